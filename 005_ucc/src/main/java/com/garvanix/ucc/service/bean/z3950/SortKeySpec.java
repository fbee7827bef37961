/*
 * Describes one sort key: a field name, a SortRelation giving ascending, descending or
 * frequency-based order, and a CaseSensitivity rule. sortfield is package-private while the other
 * two fields are private. All three start null until set.
 */
package com.garvanix.ucc.service.bean.z3950;

public class SortKeySpec {
	String sortfield;
	private SortRelation sortRelation;
	private CaseSensitivity caseSensitivity;

	public enum CaseSensitivity {
		caseSensitive, caseInsensitive
	}

	public enum SortRelation {
		ascending, descending, ascendingByFrequency, descendingByfrequency
	}

	public String getSortfield() {
		return sortfield;
	}

	public void setSortfield(String sortfield) {
		this.sortfield = sortfield;
	}

	public SortRelation getSortRelation() {
		return sortRelation;
	}

	public void setSortRelation(SortRelation sortRelation) {
		this.sortRelation = sortRelation;
	}

	public CaseSensitivity getCaseSensitivity() {
		return caseSensitivity;
	}

	public void setCaseSensitivity(CaseSensitivity caseSensitivity) {
		this.caseSensitivity = caseSensitivity;
	}
}
