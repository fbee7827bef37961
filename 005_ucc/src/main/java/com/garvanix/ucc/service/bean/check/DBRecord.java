/*
 * Holder for one record in local storage. It carries a numeric id, a schema string, a
 * DataTypesConfig.dataType value, a font name, the record content, a browse message and a source.
 * The local database service's insert, update and listing methods pass it in and out.
 */
package com.garvanix.ucc.service.bean.check;

import com.garvanix.ucc.service.DataTypesConfig;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;

public class DBRecord {
	/**
	 * This is a long that reads 0 until set.
	 */
	private long recordid;    //主键 ID
	private String recordSchema;  //格式信息
	/**
	 * Unlike recordSchema, which is a free string, this field is limited to the dataType enum
	 * constants and reads null until set.
	 */
	private  DataTypesConfig.dataType marctype;    //数据类型
	private String FontName;	//字体名称
	
	private UCCClientXML recordData;               //记录内容
	private String Message;				//题名或摘要，用于浏览
	private String source;				//来源
	public String getFontName() {
		return FontName;
	}
	public void setFontName(String fontName) {
		FontName = fontName;
	}
	public DataTypesConfig.dataType getMarctype() {
		return marctype;
	}
	public void setMarctype(DataTypesConfig.dataType marctype) {
		this.marctype = marctype;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

	public UCCClientXML getRecordData() {
		return recordData;
	}
	public void setRecordData(UCCClientXML recordData) {
		this.recordData = recordData;
	}
	public long getRecordid() {
		return recordid;
	}
	public void setRecordid(long recordid) {
		this.recordid = recordid;
	}
	public String getRecordSchema() {
		return recordSchema;
	}
	public void setRecordSchema(String recordSchema) {
		this.recordSchema = recordSchema;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
