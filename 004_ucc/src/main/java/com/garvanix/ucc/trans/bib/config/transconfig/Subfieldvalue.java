package com.garvanix.ucc.trans.bib.config.transconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One "subfield" entry of a field: the subfield code and the template its values come from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Subfieldvalue {
	/**
	 * Both values are attributes of the element. An attribute missing from the entry leaves its
	 * field null.
	 */
	@XmlAttribute
	private String code;
	@XmlAttribute
	private String path;

	public String getCode() {
		return code;
	}

	public String getPath() {
		return path;
	}
}
