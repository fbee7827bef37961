package com.garvanix.ucc.localdb.config;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}tablename"/>
 *         &lt;element ref="{}tablefields"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "tablename", "tablefields" })
@XmlRootElement(name = "indextable")
public class Indextable {

	@XmlElement(required = true)
	protected String tablename;
	@XmlElement(required = true)
	protected Tablefields tablefields;

	/**
	 * Gets the value of the tablename property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTablename() {
		return tablename;
	}

	/**
	 * Sets the value of the tablename property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTablename(String value) {
		this.tablename = value;
	}

	/**
	 * Gets the value of the tablefields property.
	 * 
	 * @return possible object is {@link Tablefields }
	 * 
	 */
	public Tablefields getTablefields() {
		return tablefields;
	}

	/**
	 * Sets the value of the tablefields property.
	 * 
	 * @param value
	 *            allowed object is {@link Tablefields }
	 * 
	 */
	public void setTablefields(Tablefields value) {
		this.tablefields = value;
	}
	
	/**
	 * Returns the first field whose Z39.50 attribute matches, or null if none does.
	 */
	public Field getField(int z3950Attri){
		// Reads the tablefields list field directly, so this throws NullPointerException when
		// tablefields is null or its list was never filled.
		List<Field> field = tablefields.field;
		// Linear scan in document order; if two fields share an attribute number, the earlier one
		// always wins and the later one is never returned.
		for (int i = 0; i < field.size(); i++) {
			Field fieldcell = field.get(i);
			// The short is widened to int, so a negative short such as -1 still matches an int
			// argument of -1.
			int nz3950attr = fieldcell.getZ3950Attri();
			if(nz3950attr==z3950Attri){
				return fieldcell;
			}
		}
		// Null here means no field has this attribute, and callers must handle it.
		return null;
	}

}
