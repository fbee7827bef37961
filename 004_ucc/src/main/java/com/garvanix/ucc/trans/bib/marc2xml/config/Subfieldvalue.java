package com.garvanix.ucc.trans.bib.marc2xml.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One "subfield" entry of a field: the subnode name, its rule, and the MARC field the rule is
 * read from where the builder collects values from the whole record.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Subfieldvalue {
	/**
	 * Attributes missing from the entry stay null. marcField is read only where the builder
	 * collects values from the whole record.
	 */
	@XmlAttribute
	private String marcField;
	@XmlAttribute
	private String nodeName;
	@XmlAttribute
	private String rule;

	public String getMarcField() {
		return marcField;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getRule() {
		return rule;
	}
}
