package com.k_int.util.CCL;

import java.math.BigInteger;

/**
 * Stand-in for the JZKit Z39.50 toolkit's CCL attribute triple, which no Maven repository serves:
 * attribute set, attribute type and value.
 */
public class ConfigTriple {
	public ConfigTriple(String attrset, String type, BigInteger value) {
	}
}
