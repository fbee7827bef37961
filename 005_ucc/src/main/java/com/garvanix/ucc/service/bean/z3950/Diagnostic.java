/*
 * Carries one diagnostic as an int array set id, an int condition and addinfo text. The setter
 * stores the array reference itself, and the getter returns that same reference.
 */
package com.garvanix.ucc.service.bean.z3950;

public class Diagnostic {
	private int[] diagnosticSetId;
	private int condition;
	private String addinfo;
	
	public int[] getDiagnosticSetId() {
		return diagnosticSetId;
	}
	public void setDiagnosticSetId(int[] diagnosticSetId) {
		this.diagnosticSetId = diagnosticSetId;
	}
	public int getCondition() {
		return condition;
	}
	public void setCondition(int condition) {
		this.condition = condition;
	}
	public String getAddinfo() {
		return addinfo;
	}
	public void setAddinfo(String addinfo) {
		this.addinfo = addinfo;
	}
	
}
