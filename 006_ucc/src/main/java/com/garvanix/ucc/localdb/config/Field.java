package com.garvanix.ucc.localdb.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element order on marshalling; adding a field here without listing it
 * in propOrder makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "dbname", "showname", "dbtype", "opacattri",
		"opacsupply", "z3950Attri", "z3950Supply", "websupply", "groupsupply",
		"cnmarcvalues", "marc21Values","dbcon","dbdefault","valuedisposals" })
@XmlRootElement(name = "field")
public class Field {

	@XmlElement(required = true)
	protected String dbname;
	@XmlElement(required = true)
	protected String showname;
	@XmlElement(required = true)
	protected String dbtype;
	@XmlElement(required = true)
	protected String opacattri;
	@XmlElement(required = true)
	protected String opacsupply;
	// Unlike the other children this is a primitive short and not required, so a missing
	// z3950attri element reads as 0 rather than null, and Indextable.getField(0) would then match
	// it.
	@XmlElement(name = "z3950attri")
	protected short z3950Attri;
	@XmlElement(name = "z3950supply", required = true)
	protected String z3950Supply;
	@XmlElement(required = true)
	protected String websupply;
	@XmlElement(required = true)
	protected String groupsupply;
	// The required flags do not stop unmarshalling of incomplete documents; any of these object or
	// String fields can still be null after reading a config.
	@XmlElement(required = true)
	protected Cnmarcvalues cnmarcvalues;
	// The element name is lowercase marc21values, while the Java name is camel case; the XML tag
	// must keep the lowercase form.
	@XmlElement(name = "marc21values", required = true)
	protected Marc21Values marc21Values;
	@XmlElement(required = true)
	protected String dbcon;
	@XmlElement(required = true)
	protected String dbdefault;
	
	// Needs a separate ValueDisposals wrapper because the valuedisposals element holds a list of
	// valuedisposal children.
	@XmlElement(name = "valuedisposals", required = true)
	protected ValueDisposals valuedisposals;

	/**
	 * Gets the value of the dbname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDbname() {
		return dbname;
	}

	/**
	 * Sets the value of the dbname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDbname(String value) {
		this.dbname = value;
	}

	/**
	 * Gets the value of the showname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShowname() {
		return showname;
	}

	/**
	 * Sets the value of the showname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setShowname(String value) {
		this.showname = value;
	}

	/**
	 * Gets the value of the dbtype property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDbtype() {
		return dbtype;
	}

	/**
	 * Sets the value of the dbtype property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDbtype(String value) {
		this.dbtype = value;
	}

	/**
	 * Gets the value of the opacattri property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOpacattri() {
		return opacattri;
	}

	/**
	 * Sets the value of the opacattri property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOpacattri(String value) {
		this.opacattri = value;
	}

	/**
	 * Gets the value of the opacsupply property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOpacsupply() {
		return opacsupply;
	}

	/**
	 * Sets the value of the opacsupply property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOpacsupply(String value) {
		this.opacsupply = value;
	}

	/**
	 * Gets the value of the z3950Attri property.
	 * 
	 * @return the short value
	 * 
	 */
	public short getZ3950Attri() {
		// The attribute is a short, but Indextable.getField compares it with an int, so values
		// outside the short range never match.
		return z3950Attri;
	}

	/**
	 * Sets the value of the z3950Attri property.
	 * 
	 * @param value
	 *            the short value
	 * 
	 */
	public void setZ3950Attri(short value) {
		this.z3950Attri = value;
	}

	/**
	 * Gets the value of the z3950Supply property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getZ3950Supply() {
		return z3950Supply;
	}

	/**
	 * Sets the value of the z3950Supply property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setZ3950Supply(String value) {
		this.z3950Supply = value;
	}

	/**
	 * Gets the value of the websupply property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWebsupply() {
		return websupply;
	}

	/**
	 * Sets the value of the websupply property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWebsupply(String value) {
		this.websupply = value;
	}

	/**
	 * Gets the value of the groupsupply property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGroupsupply() {
		return groupsupply;
	}

	/**
	 * Sets the value of the groupsupply property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGroupsupply(String value) {
		this.groupsupply = value;
	}

	/**
	 * Gets the value of the cnmarcvalues property.
	 * 
	 * @return possible object is {@link Cnmarcvalues }
	 * 
	 */
	public Cnmarcvalues getCnmarcvalues() {
		return cnmarcvalues;
	}

	/**
	 * Sets the value of the cnmarcvalues property.
	 * 
	 * @param value
	 *            allowed object is {@link Cnmarcvalues }
	 * 
	 */
	public void setCnmarcvalues(Cnmarcvalues value) {
		this.cnmarcvalues = value;
	}

	/**
	 * Gets the value of the marc21Values property.
	 * 
	 * @return possible object is {@link Marc21Values }
	 * 
	 */
	public Marc21Values getMarc21Values() {
		return marc21Values;
	}

	/**
	 * Sets the value of the marc21Values property.
	 * 
	 * @param value
	 *            allowed object is {@link Marc21Values }
	 * 
	 */
	public void setMarc21Values(Marc21Values value) {
		this.marc21Values = value;
	}

	
	/**
	 * Gets the value of the dbcon property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDbcon() {
		return dbcon;
	}

	/**
	 * Sets the value of the dbcon property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDbcon(String value) {
		this.dbcon = value;
	}
	
	/**
	 * Gets the value of the dbdefault property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDbdefault() {
		return dbdefault;
	}

	/**
	 * Sets the value of the dbdefault property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDbdefault(String value) {
		this.dbdefault = value;
	}

	// Can return null when the valuedisposals element is absent from the XML.
	public ValueDisposals getValuedisposals() {
		return valuedisposals;
	}

	public void setValuedisposals(ValueDisposals valuedisposals) {
		this.valuedisposals = valuedisposals;
	}


}
