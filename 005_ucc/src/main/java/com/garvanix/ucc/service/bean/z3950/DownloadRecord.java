/*
 * Adds a record position, extra record data text and a database name to Record's raw bytes, all
 * set and read through plain accessors; the position defaults to zero.
 */
package com.garvanix.ucc.service.bean.z3950;

public class DownloadRecord extends Record {
	private int recordPosition;
	private String extraRecordData;

	private String dbName;

	public int getRecordPosition() {
		return recordPosition;
	}

	public void setRecordPosition(int recordPosition) {
		this.recordPosition = recordPosition;
	}

	public String getExtraRecordData() {
		return extraRecordData;
	}

	public void setExtraRecordData(String extraRecordData) {
		this.extraRecordData = extraRecordData;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

}
