/*
 * Collects the outcome of a search: totals and counts of records returned, per-database figures as
 * DataBase objects, the next result set position, a boolean search status, result set and present
 * statuses, a reference id, records as Records_type from the Z39.50 1995 APDU classes, and extra
 * info in raw Vectors. errorCode and errorMsg describe a failure separately from searchStatus. All
 * values are filled through setters, and no method derives one field from another.
 */
package com.garvanix.ucc.service.bean.z3950;

import com.k_int.gen.Z39_50_APDU_1995.Records_type;

import java.util.List;
import java.util.Vector;

public class SearchResponse {
	private long total;
	private int resultCount;
	private int numberOfRecordsReturned;
	private int fromnumberOfRecordsReturned;
	/**
	 * One DataBase per database, each holding its own total, counts and dbname alongside the
	 * overall total here.
	 */
	private List<DataBase> dbsearchResult;
	private int nextResultSetPosition;
	private boolean searchStatus;
	@SuppressWarnings("rawtypes")
	private Vector additionalSearchInfo;
	@SuppressWarnings("rawtypes")
	private Vector otherInfo;

	/**
	 * Package-private, so other classes in this package can read it directly as well as through
	 * getRecords.
	 */
	Records_type records;

	private ResultSetStatus resultSetStatus;
	private PresentStatus presentStatus;
	private String referenceId;

	/**
	 * Three result set states; the field stays null until a setter runs.
	 */
	public enum ResultSetStatus {
		subset, interim, none
	}

	/**
	 * Has the same constants as PresentResponse.PresentStatus but is a distinct enum type, so
	 * moving a status between the two needs mapping, e.g. by name().
	 */
	public enum PresentStatus {
		success, partial_1, partial_2, partial_3, partial_4, failure
	}

	/**
	 * Default 0 and null stay in place until a setter runs, so code that only sets one of the two
	 * leaves the other at its default.
	 */
	private int errorCode = 0;
	private String errorMsg = null;

	public void setTotal(long total) {
		this.total = total;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public int getNumberOfRecordsReturned() {
		return numberOfRecordsReturned;
	}

	public void setNumberOfRecordsReturned(int numberOfRecordsReturned) {
		this.numberOfRecordsReturned = numberOfRecordsReturned;
	}

	public int getFromnumberOfRecordsReturned() {
		return fromnumberOfRecordsReturned;
	}

	public void setFromnumberOfRecordsReturned(int fromnumberOfRecordsReturned) {
		this.fromnumberOfRecordsReturned = fromnumberOfRecordsReturned;
	}

	public List<DataBase> getDbsearchResult() {
		return dbsearchResult;
	}

	public void setDbsearchResult(List<DataBase> dbsearchResult) {
		this.dbsearchResult = dbsearchResult;
	}

	public int getNextResultSetPosition() {
		return nextResultSetPosition;
	}

	public void setNextResultSetPosition(int nextResultSetPosition) {
		this.nextResultSetPosition = nextResultSetPosition;
	}

	public boolean isSearchStatus() {
		return searchStatus;
	}

	public void setSearchStatus(boolean searchStatus) {
		this.searchStatus = searchStatus;
	}

	public Records_type getRecords() {
		return records;
	}

	public void setRecords(Records_type records) {
		this.records = records;
	}

	public ResultSetStatus getResultSetStatus() {
		return resultSetStatus;
	}

	public void setResultSetStatus(ResultSetStatus resultSetStatus) {
		this.resultSetStatus = resultSetStatus;
	}

	public PresentStatus getPresentStatus() {
		return presentStatus;
	}

	public void setPresentStatus(PresentStatus presentStatus) {
		this.presentStatus = presentStatus;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	@SuppressWarnings("rawtypes")
	public Vector getAdditionalSearchInfo() {
		return additionalSearchInfo;
	}

	@SuppressWarnings("rawtypes")
	public void setAdditionalSearchInfo(Vector additionalSearchInfo) {
		this.additionalSearchInfo = additionalSearchInfo;
	}

	@SuppressWarnings("rawtypes")
	public Vector getOtherInfo() {
		return otherInfo;
	}

	@SuppressWarnings("rawtypes")
	public void setOtherInfo(Vector otherInfo) {
		this.otherInfo = otherInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
