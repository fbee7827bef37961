/*
 * Holds one check result: file name, message type, field number and text content, read and written
 * through plain accessors.
 */
package com.garvanix.ucc.service.bean.check;

public class CheckMsg {
	private String filename;
	private String msgtype;
	/**
	 * This is a primitive int, so it reads 0 until set, while the string fields read null.
	 */
	private int fieldNO;
	private String content;
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getFieldNO() {
		return fieldNO;
	}
	public void setFieldNO(int fieldNO) {
		this.fieldNO = fieldNO;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	
	
}
