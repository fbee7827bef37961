/*
 * Holds a record's raw bytes; UploadRecord and DownloadRecord extend it with their own details.
 */
package com.garvanix.ucc.service.bean.z3950;

public class Record {
	private byte[] recordData;

	public byte[] getRecordData() {
		return recordData;
	}

	public void setRecordData(byte[] recordData) {
		this.recordData = recordData;
	}

}
