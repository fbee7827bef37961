package com.garvanix.ucc.service.imp.bean;

/**
 * One row of two records shown side by side: the field name (tag and indicators), the first
 * record's tag and value, and the second record's tag and value.
 */
public class MarcValue {
	public String fieldName;
	private String tag;
	private String value;
	/**
	 * fieldName and secondValue are public and read directly, while the others are private.
	 */
	public String secondValue;
	private String secondTag;

	/**
	 * With this constructor secondValue and secondTag stay null, so the row shows only the first
	 * record.
	 */
	public MarcValue(String fieldName, String tag, String value) {
		this.fieldName = fieldName;
		this.tag = tag;
		this.value = value;
	}

	/**
	 * secondTag is still null here; it is set only through setSecondTag.
	 */
	public MarcValue(String fieldName, String tag, String value, String secondValue) {
		this(fieldName, tag, value);
		this.secondValue = secondValue;
	}

	public void setSecondTag(String secondTag) {
		this.secondTag = secondTag;
	}
}
