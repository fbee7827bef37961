package com.garvanix.ucc.trans.util;

import com.garvanix.ucc.trans.authority.MainAuthorityData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The headings of one authority record as ConvertMainAuthority parses them: main and link (5XX)
 * headings keyed by script code (jt, ft, ec, ba; parseCmarc also uses a null key), kept in the
 * order the keys were first put, and the unkeyed headings in the order they were added.
 */
public class StandardAuthority {
	/**
	 * Putting a key that is already present replaces its heading but keeps its first position. A
	 * null key is allowed here.
	 */
	public LinkedHashMap headings = new LinkedHashMap();
	public LinkedHashMap linkHeadings = new LinkedHashMap();
	public ArrayList otherHeadings = new ArrayList();

	/**
	 * Returns null when no heading has that key.
	 */
	public MainAuthorityData getHeading(String key) {
		return (MainAuthorityData) headings.get(key);
	}

	public MainAuthorityData getLinkHeading(String key) {
		return (MainAuthorityData) linkHeadings.get(key);
	}

	public void putHeading(String key, MainAuthorityData mad) {
		headings.put(key, mad);
	}

	public void putLinkHeading(String key, MainAuthorityData mad) {
		linkHeadings.put(key, mad);
	}

	public void addOtherHeading(MainAuthorityData mad) {
		otherHeadings.add(mad);
	}
}
