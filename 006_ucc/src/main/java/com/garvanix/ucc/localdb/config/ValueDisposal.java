/*
 * JAXB binding of a valuedisposal element: its text content alone is bound to value, and value
 * stays null when no element was bound.
 */
package com.garvanix.ucc.localdb.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "valuedisposal")
public class ValueDisposal {

	// The element's text: the id of a DisposeValue transform.
	@XmlValue
	protected String value;

	public String getValue() {
		return value;
	}

}
