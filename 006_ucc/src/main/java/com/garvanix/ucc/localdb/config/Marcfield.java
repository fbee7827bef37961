package com.garvanix.ucc.localdb.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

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
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="py" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="gf" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "marcfield")
public class Marcfield {

	// @XmlValue maps the element's text content here; JAXB allows it only because the class has no
	// child elements, just attributes.
	@XmlValue
	protected String value;
	// The py and gf attributes are boxed, so null means the attribute was absent from the
	// marcfield element, not false.
	@XmlAttribute
	protected Boolean py;
	@XmlAttribute
	protected Boolean gf;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return the string value
	 * 
	 */
	public String getValue() {
		// Returns the text exactly as unmarshalled, with no trimming done here.
		return value;
	}

	/**
	 * Sets the value property.
	 * 
	 * @param value
	 *            value of the string
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the py property.
	 * 
	 * @return py value to Boolean
	 * 
	 */
	public Boolean isPy() {
		return py;
	}

	/**
	 * Sets the value of the py property.
	 * 
	 * @param value
	 *            py attribute
	 * 
	 */
	public void setPy(Boolean value) {
		this.py = value;
	}

	/**
	 * Gets the value of the gf property.
	 * 
	 * @return gf value to Boolean
	 * 
	 */
	public Boolean isGf() {
		return gf;
	}

	/**
	 * Sets the value of the gf property.
	 * 
	 * @param value
	 *            gf attribute
	 * 
	 */
	public void setGf(Boolean value) {
		this.gf = value;
	}

}
