package com.garvanix.ucc.trans.bib.config.transconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One "field" entry: tag is the target (MARC tag plus indicators, "leader", or a DC element
 * name), path the value template read from the source, sourceTag the MARC tag read by Marc2DC,
 * and the "subfield" children the per-subfield templates of a MARC data field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransField {
	/**
	 * Attributes missing from the entry read back as null.
	 */
	@XmlAttribute
	private String tag;
	@XmlAttribute
	private String path;
	@XmlAttribute
	private String sourceTag;
	/**
	 * Each "subfield" child is appended in document order. With no such children the list stays
	 * empty rather than null.
	 */
	@XmlElement(name = "subfield")
	private List<Subfieldvalue> subfieldvalues = new ArrayList<Subfieldvalue>();

	public String getTag() {
		return tag;
	}

	public String getPath() {
		return path;
	}

	public String getSourceTag() {
		return sourceTag;
	}

	public List<Subfieldvalue> getSubfieldvalues() {
		return subfieldvalues;
	}
}
