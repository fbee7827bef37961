package com.garvanix.common.ejb.manage;

/**
 * One sort key of a query: a column, ascending or descending.
 */
public class SortFieldInfo {
	private String fieldName;
	private boolean asc;

	/**
	 * sortType: every caller passes 0, the one kind there is: the column is sorted by its type in
	 * the table file (numbers for "long" columns, text otherwise).
	 */
	public SortFieldInfo(String fieldName, int sortType, boolean asc) {
		this.fieldName = fieldName;
		this.asc = asc;
	}

	public String getFieldName() {
		return fieldName;
	}

	public boolean isAsc() {
		return asc;
	}
}
