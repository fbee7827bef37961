package com.k_int.gen.Z39_50_APDU_1995;

/**
 * Stand-in for the JZKit Z39.50 toolkit's records type, which no Maven repository serves: the
 * search and present responses only hold it.
 */
public class Records_type {
}
