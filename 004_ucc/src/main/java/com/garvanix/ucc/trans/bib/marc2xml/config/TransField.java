package com.garvanix.ucc.trans.bib.marc2xml.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One "field" entry: the MARC field read (a tag, or tag plus first indicator), the node written
 * ("name", "name:scheme" or "name|type"), the rule for the node value ("@a" pieces joined by
 * "+", or "method=name"), and the "subfield" children that become subnodes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransField {
	@XmlAttribute
	private String marcField;
	@XmlAttribute
	private String nodeName;
	@XmlAttribute
	private String rule;
	/**
	 * Each "subfield" child is appended in document order. With no such children the list stays
	 * empty.
	 */
	@XmlElement(name = "subfield")
	private List<Subfieldvalue> subfieldvalues = new ArrayList<Subfieldvalue>();

	public String getMarcField() {
		return marcField;
	}

	/**
	 * This is the only setter, and it changes the loaded entry in place.
	 */
	public void setMarcField(String marcField) {
		this.marcField = marcField;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getRule() {
		return rule;
	}

	public List<Subfieldvalue> getSubfieldvalues() {
		return subfieldvalues;
	}
}
