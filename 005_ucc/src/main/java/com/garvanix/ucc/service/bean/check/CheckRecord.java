/*
 * Pairs a record in UCCClientXML form with its record type string; the check service's checkRecord
 * method takes it as input.
 */
package com.garvanix.ucc.service.bean.check;

import com.garvanix.ucc.service.bean.xml.UCCClientXML;

public class CheckRecord {
	private String recordType;
	private UCCClientXML record;
	public UCCClientXML getRecord() {
		return record;
	}
	public void setRecord(UCCClientXML record) {
		this.record = record;
	}
	public String getRecordType() {
		return recordType;
	}
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

}
