/*
 * Pairs a term with its diaplayTerm text and a globalOccurrences count; both strings start null
 * and the count zero, and the setters take any value without checks.
 */
package com.garvanix.ucc.service.bean.z3950;

public class ScanTerm {
	private String term =null ;
	private String diaplayTerm = null;
	private int globalOccurrences = 0;

	
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getDiaplayTerm() {
		return diaplayTerm;
	}
	public void setDiaplayTerm(String diaplayTerm) {
		this.diaplayTerm = diaplayTerm;
	}
	public int getGlobalOccurrences() {
		return globalOccurrences;
	}
	public void setGlobalOccurrences(int globalOccurrences) {
		this.globalOccurrences = globalOccurrences;
	}

	

}
