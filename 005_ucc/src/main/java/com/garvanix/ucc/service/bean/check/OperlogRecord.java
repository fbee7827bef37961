/*
 * Holds one operation-log entry: id, operation type and subtype, message, related record number,
 * batch name and submit date. The local database service's insertlog method stores it, and
 * listlogRecord and listAlllogRecord fill lists of it.
 */
package com.garvanix.ucc.service.bean.check;

/**日志信息类
 */
public class OperlogRecord {

	
	/**
	 * This is a long that reads 0 until set; unlike the type fields, it has no -1 marker for an
	 * unset value.
	 */
	private long logid;   	//主键 ID
	private int opertype=-1;  			//操作类型，-1 表示未设置
	private int opersubtype=-1;		//操作子类型，-1 表示未设置
	private String message=null; 	//日志信息
	private String recordnumber=null;  	//相关数据记录号
	
	
	private String filename=null;  			//数据批次名称
	/**
	 * The submit date is kept as a plain string with no parsing, so its format is whatever the
	 * caller stores, and it reads null until set.
	 */
	private String submitdate=null;
	
	
	public long getLogid() {
		return logid;
	}
	public void setLogid(long logId) {
		this.logid = logId;
	}
	public int getOpertype() {
		return opertype;
	}
	public void setOpertype(int operType) {
		this.opertype = operType;
	}
	public int getOpersubtype() {
		return opersubtype;
	}
	public void setOpersubtype(int operSubType) {
		this.opersubtype = operSubType;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRecordnumber() {
		return recordnumber;
	}
	public void setRecordnumber(String recordnumber) {
		this.recordnumber = recordnumber;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getSubmitdate() {
		return submitdate;
	}
	public void setSubmitdate(String string) {
		this.submitdate = string;
	}
}
