/*
 * Collects the result of a present operation: records as Records_type from the Z39.50 1995 APDU
 * classes, the number of records returned, the next result set position, a PresentStatus, a
 * reference id and extra info in a raw Vector. errorCode starts at 0 and errorMsg at null. No
 * method here ties the error fields to presentStatus, so a caller must check both to see the
 * outcome.
 */
package com.garvanix.ucc.service.bean.z3950;

import com.k_int.gen.Z39_50_APDU_1995.Records_type;

import java.util.Vector;

public class PresentResponse {
	@SuppressWarnings("rawtypes")
	private Vector otherInfo;
	private String referenceId;
	private int numberOfRecordsReturned;
	private int nextResultSetPosition;
	private PresentStatus presentStatus;
	/**
	 * Six outcome states, from full success through four partial states to failure; the field
	 * stays null until set.
	 */
	public enum PresentStatus {
		success,partial_1,partial_2,partial_3,partial_4,failure
	}
	/**
	 * Package-private unlike the other fields, so classes in this package can reach it without
	 * going through getRecords.
	 */
	Records_type records;

	private int errorCode = 0;
	private String errorMsg = null;

	public int getNumberOfRecordsReturned() {
		return numberOfRecordsReturned;
	}

	public void setNumberOfRecordsReturned(int numberOfRecordsReturned) {
		this.numberOfRecordsReturned = numberOfRecordsReturned;
	}

	public int getNextResultSetPosition() {
		return nextResultSetPosition;
	}

	public void setNextResultSetPosition(int nextResultSetPosition) {
		this.nextResultSetPosition = nextResultSetPosition;
	}

	public PresentStatus getPresentStatus() {
		return presentStatus;
	}

	public void setPresentStatus(PresentStatus presentStatus) {
		this.presentStatus = presentStatus;
	}

	public Records_type getRecords() {
		return records;
	}

	public void setRecords(Records_type records) {
		this.records = records;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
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
