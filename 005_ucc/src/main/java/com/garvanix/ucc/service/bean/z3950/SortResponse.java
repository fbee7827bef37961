/*
 * Records the result of a sort: a SortStatus, a reference id, a result set status, a list of
 * Diagnostic and extra info in a raw Vector. Every field starts null and is replaced as a whole by
 * its setter.
 */
package com.garvanix.ucc.service.bean.z3950;

import java.util.List;
import java.util.Vector;

public class SortResponse {

	private SortStatus sortStatus;

	public enum SortStatus {
		success, partial_1, failure
	}

	private String referenceId;

	/**
	 * Adds the states empty and unchanged and is a distinct type from
	 * SearchResponse.ResultSetStatus, so the two cannot be assigned to each other.
	 */
	public enum SortResultSetStatus {
		empty, subset, unchanged, none
	}

	private SortResultSetStatus resultSetStatus;
	@SuppressWarnings("rawtypes")
	private Vector otherInfo;
	private List<Diagnostic> diagnosticList;

	public SortStatus getSortStatus() {
		return sortStatus;
	}

	public void setSortStatus(SortStatus sortStatus) {
		this.sortStatus = sortStatus;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public SortResultSetStatus getResultSetStatus() {
		return resultSetStatus;
	}

	public void setResultSetStatus(SortResultSetStatus resultSetStatus) {
		this.resultSetStatus = resultSetStatus;
	}

	public List<Diagnostic> getDiagnosticList() {
		return diagnosticList;
	}

	public void setDiagnosticList(List<Diagnostic> diagnosticList) {
		this.diagnosticList = diagnosticList;
	}

	@SuppressWarnings("rawtypes")
	public Vector getOtherInfo() {
		return otherInfo;
	}

	@SuppressWarnings("rawtypes")
	public void setOtherInfo(Vector otherInfo) {
		this.otherInfo = otherInfo;
	}

}
