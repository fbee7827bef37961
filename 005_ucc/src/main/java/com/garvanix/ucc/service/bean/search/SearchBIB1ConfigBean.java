/*
 * Holds one Z39.50 BIB-1 search attribute as an attribute-set name plus a numeric type and value.
 * The Type_ constants give the type numbers 1 to 6, and type and value stay -1 until a constructor
 * or setter fills them.
 */
package com.garvanix.ucc.service.bean.search;

public class SearchBIB1ConfigBean {
	String attrset = "";
	int type = -1;
	int value = -1;
	
	public static final int Type_Use=1;
	public static final int Type_Relation=2;
	public static final int Type_Position=3;
	public static final int Type_Structure=4;
	public static final int Type_Truncation=5;
	public static final int Type_Completeness=6;
	
	public SearchBIB1ConfigBean(){
		
	}
	
	public SearchBIB1ConfigBean(int type,int value){
		this.type = type;
		this.value = value;
	}

	public String getAttrset() {
		return attrset;
	}

	public void setAttrset(String attrset) {
		this.attrset = attrset;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	


}
