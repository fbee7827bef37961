package com.garvanix.ucc.trans.bib.config.transconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a field-mapping file read by CALISBOOK2MARC, CALISBOOK2DC, DC2MARC and Marc2DC: a
 * "transfields" element holding "field" elements in output order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "transfields")
public class TransFields {
	/**
	 * Entries keep document order. A file with no "field" elements gives an empty list.
	 */
	@XmlElement(name = "field")
	private List<TransField> fields = new ArrayList<TransField>();

	public List<TransField> getFields() {
		return fields;
	}
}
