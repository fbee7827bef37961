package com.garvanix.ucc.trans.bib.marc2xml.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a MARC-to-XML mapping file read by Marc2CALISBOOK: a "transfields" element holding
 * "field" elements in output order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "transfields")
public class TransFields {
	/**
	 * Entries keep document order. A file with no "field" elements gives an empty list.
	 */
	@XmlElement(name = "field")
	private List<TransField> transFields = new ArrayList<TransField>();

	public List<TransField> getTransFields() {
		return transFields;
	}
}
