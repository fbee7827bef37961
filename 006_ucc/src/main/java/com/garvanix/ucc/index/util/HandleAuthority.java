package com.garvanix.ucc.index.util;

import com.garvanix.ucc.localdb.index.CheckRepUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Author names of an index field marked gf (authority form).
 */
public class HandleAuthority {

	/**
	 * The name as an authority heading is keyed: without punctuation, upper-cased (as
	 * AuthorityIndex keys its headings); null when nothing is left.
	 */
	public static List lookupAuthors(String name) {
		String heading = CheckRepUtil.removePunctuation(name);
		// Returns null rather than an empty list, so callers must test for null.
		if (heading == null || heading.length() == 0)
			return null;
		List headings = new ArrayList();
		// Always a single heading; e.g. "Smith, J." comes back as one upper-cased key.
		headings.add(heading.toUpperCase());
		return headings;
	}
}
