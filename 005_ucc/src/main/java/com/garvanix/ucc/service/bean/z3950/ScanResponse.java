/*
 * Gathers the outcome of a scan: a ScanStatus, the number of entries returned, the step size, the
 * term position, a reference id, the entries as a Vector of ScanTerm, diagnostics as a List of
 * Diagnostic, and extra info in a raw Vector. Object fields start null and int fields zero. Each
 * setter replaces the whole value it is given.
 */
package com.garvanix.ucc.service.bean.z3950;

import java.util.List;
import java.util.Vector;

public class ScanResponse {
	
	private ScanStatus scanStatus ;
	private int numberOfEntriesReturned ;
	private String referenceId;
	private int stepSize;
	private int positionOfTerm;
	private Vector otherInfo;
	
	
	/**
	 * Stored by reference; numberOfEntriesReturned is kept separately and is not derived from this
	 * Vector's size, so callers set both.
	 */
	private Vector<ScanTerm> entries;
	
	
	
	/**
	 * Null until set, so a reader must handle null as well as an empty list.
	 */
	private List<Diagnostic> diagnosticList;
	
	/**
	 * success 全部成功
	 * partial_1 部分成功 /失败
	 * partial_2  部分成功 /失败 
	 * partial_3 部分成功 /失败
	 * partial_4 部分成功 /失败
	 * partial_5 部分成功 /失败
	 * failure 全部失败
	 */
	public enum ScanStatus {
		success,partial_1,partial_2,partial_3,partial_4,partial_5,failure
	}

	public ScanStatus getScanStatus() {
		return scanStatus;
	}

	public void setScanStatus(ScanStatus scanStatus) {
		this.scanStatus = scanStatus;
	}

	public int getNumberOfEntriesReturned() {
		return numberOfEntriesReturned;
	}

	public void setNumberOfEntriesReturned(int numberOfEntriesReturned) {
		this.numberOfEntriesReturned = numberOfEntriesReturned;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public int getStepSize() {
		return stepSize;
	}

	public void setStepSize(int stepSize) {
		this.stepSize = stepSize;
	}

	public int getPositionOfTerm() {
		return positionOfTerm;
	}

	public void setPositionOfTerm(int positionOfTerm) {
		this.positionOfTerm = positionOfTerm;
	}

	@SuppressWarnings("rawtypes")
	public Vector getOtherInfo() {
		return otherInfo;
	}

	@SuppressWarnings("rawtypes")
	public void setOtherInfo(Vector otherInfo) {
		this.otherInfo = otherInfo;
	}

	public Vector<ScanTerm> getEntries() {
		return entries;
	}

	public void setEntries(Vector<ScanTerm> entries) {
		this.entries = entries;
	}

	public List<Diagnostic> getDiagnosticList() {
		return diagnosticList;
	}

	public void setDiagnosticList(List<Diagnostic> diagnosticList) {
		this.diagnosticList = diagnosticList;
	}

}
