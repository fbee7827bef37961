/*
 * Holds one database's search figures as plain mutable properties: a long total, the int counts
 * resultCount, fromnumberOfRecords and numberOfRecords, and dbname. The counts start at zero and
 * dbname at null. No setter checks ranges, so callers must keep the values consistent with each
 * other.
 */
package com.garvanix.ucc.service.bean.z3950;

public class DataBase {
	private long total=0;
	private int resultCount=0;
	private int fromnumberOfRecords=0;
	private int numberOfRecords=0;
	private String dbname;
	

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public int getFromnumberOfRecords() {
		return fromnumberOfRecords;
	}

	public void setFromnumberOfRecords(int fromnumberOfRecords) {
		this.fromnumberOfRecords = fromnumberOfRecords;
	}

	public int getNumberOfRecords() {
		return numberOfRecords;
	}

	public void setNumberOfRecords(int numberOfRecords) {
		this.numberOfRecords = numberOfRecords;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	

}
