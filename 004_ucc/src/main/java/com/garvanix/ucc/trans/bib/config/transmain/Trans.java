package com.garvanix.ucc.trans.bib.config.transmain;

/**
 * One row of the conversion table (config/TransConfig.xml): the converter class for a
 * "SRC|TGT" pair and the parameter handed to its convert method (the converter's mapping file).
 * A row without a class passes the record through unchanged.
 */
public class Trans {
	private String implClass;
	private String parameter;

	/**
	 * Either value is null when the row lacks that attribute. A null implClass means the record
	 * passes through unchanged.
	 */
	public Trans(String implClass, String parameter) {
		this.implClass = implClass;
		this.parameter = parameter;
	}

	public String getImplClass() {
		return implClass;
	}

	public String getParameter() {
		return parameter;
	}
}
