/*
 * Adds upload details to Record's bytes: an action code, a database name and a record type string,
 * with string constants for the record type codes. action starts at 1 and has a getter but no
 * setter, so it is 1 for every instance.
 */
package com.garvanix.ucc.service.bean.z3950;

public class UploadRecord extends Record {
	private int action = 1;
	private String dbName;
	private String recordType;
	public static final String RECORDTYPE_01 = "01";
	public static final String RECORDTYPE_11 = "11";
	public static final String RECORDTYPE_02 = "02";
	public static final String RECORDTYPE_12 = "12";
	public static final String RECORDTYPE_03 = "03";
	public static final String RECORDTYPE_13 = "13";
	public static final String RECORDTYPE_04 = "04";
	public static final String RECORDTYPE_14 = "14";
	/**
	 * These two codes begin with a space, so any comparison must keep that leading character;
	 * every constant here is two characters long.
	 */
	public static final String RECORDTYPE_n = " n";
	public static final String RECORDTYPE_t = " t";

	public int getAction() {
		return action;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

}
