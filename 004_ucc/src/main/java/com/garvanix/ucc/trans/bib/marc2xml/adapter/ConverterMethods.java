package com.garvanix.ucc.trans.bib.marc2xml.adapter;

/**
 * Holds the methods that Marc2CALISBOOK calls by name for a "method=name" rule, as
 * name(Field, String) returning String or name(Marc, String) returning ArrayList. The shipped
 * mapping files name none, so it has none.
 */
public class ConverterMethods {
}
