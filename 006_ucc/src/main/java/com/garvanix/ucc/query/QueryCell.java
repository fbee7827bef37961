/*
 * Holds one entry of the flat list that QueryUtility builds. A leaf carries a field name, a value
 * and a match mode. An operator cell has kind 1, and/or/not as its field name, and left and right
 * indexes that point to other list positions.
 */
package com.garvanix.ucc.query;

/**
 * One leaf or logical-operator cell in a parsed query tree
 * (built by {@link QueryUtility}).
 */
public class QueryCell {
	private String fieldName;

	private String value;

	private int kind;

	/**
	 * Counts the parentheses this leaf opens (kind 0) or closes (kind 2); it is not a nesting
	 * level.
	 */
	private int depth = 0;

	private int leftIndex;

	private int rightIndex;

	private int matchMode;

	public QueryCell(String fieldName1, String value1, int kind1, int depth1,
			int match) {
		fieldName = fieldName1;
		value = value1;
		kind = kind1;
		leftIndex = -1;
		rightIndex = -1;
		depth = depth1;
		setMatchMode(match);
	}

	/**
	 * matchType is ignored here, so depth and matchMode stay 0.
	 */
	public QueryCell(String fieldName1, int matchType, int leftTree,
			int rightTree) {

		fieldName = fieldName1;
		value = null;
		kind = 1;
		leftIndex = leftTree;
		rightIndex = rightTree;
	}

	public final String getFieldName() {
		return fieldName;
	}

	public final String getValue() {
		return value;
	}

	public final int getKind() {
		return kind;
	}

	public final void setFieldName(String fieldName1) {
		fieldName = fieldName1;
	}

	public final void setValue(String value1) {
		value = value1;
	}

	public final int getLeftIndex() {
		return leftIndex;
	}

	public final int getRightIndex() {
		return rightIndex;
	}

	public final int getDepth() {
		return depth;
	}

	public final void setDepth(int depth1) {
		depth = depth1;
	}

	/**
	 * The argument is ignored; kind always becomes -1.
	 */
	public final void resetKind(int depth1) {
		kind = -1;
	}

	public final void setLeftIndex(int leftTree) {
		leftIndex = leftTree;
	}

	public final void setRightIndex(int rightTree) {
		rightIndex = rightTree;
	}

	/** Returns the match mode code chosen by the parser. */
	public final int getMatchMode() {
		return matchMode;
	}

	private void setMatchMode(int matchMode) {
		this.matchMode = matchMode;
	}
}
