/*
 * JAXB binding of a tablefields element: each field child element is bound, in document order,
 * straight into the protected field list through field access.
 */
package com.garvanix.ucc.localdb.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "field" })
@XmlRootElement(name = "tablefields")
public class Tablefields {

	@XmlElement(required = true)
	protected List<Field> field;

	/**
	 * The index fields in document order, as a live list.
	 */
	public List<Field> getField() {
		// The list is created on first call when JAXB bound no field element, so callers can
		// always add to the list that is returned.
		if (field == null) {
			field = new ArrayList<Field>();
		}
		return this.field;
	}

}
