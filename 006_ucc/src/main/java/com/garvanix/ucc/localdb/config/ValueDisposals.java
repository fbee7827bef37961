package com.garvanix.ucc.localdb.config;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "valuedisposal" })
@XmlRootElement(name = "valuedisposals")
public class ValueDisposals {

	// Not lazily created, unlike the marcfield lists, so this stays null when the document has no
	// valuedisposal children.
	@XmlElement(required = true)
	protected List<ValueDisposal> valuedisposal;

	/**
	 * Gets the value of the valuedisposal property. This accessor method
	 * returns a reference to the live list, not a snapshot, or null if no
	 * list has been set.
	 * 
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link ValueDisposal }
	 * 
	 * 
	 * @return the value disposal
	 */
	public List<ValueDisposal> getValuedisposal() {
		// Can be null; callers must check before iterating or adding, because nothing here creates
		// an empty list.
		return valuedisposal;
	}

}
