package com.k_int.util.CCL;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the JZKit Z39.50 toolkit's CCL query configuration, which no Maven repository
 * serves: the qualifier tables that the system configuration fills.
 */
public class CCLConfig {
	/** Qualifier name to its attribute triples (a Vector of ConfigTriple). */
	public static Hashtable<String, Vector> qualifier_config = new Hashtable<String, Vector>();
	/** Qualifier name to its default use attribute value. */
	public static Hashtable<String, String> seachzattr = new Hashtable<String, String>();

	public static void registerQualifier(String name, Vector triples) {
		qualifier_config.put(name, triples);
	}
}
