package com.garvanix.ucc.marc.bean.marc8;

/**
 * MARC-8 to Unicode: convert(byte[]) is marc4j's converter.
 */
public class AnselToUnicode extends org.marc4j.converter.impl.AnselToUnicode {
}
