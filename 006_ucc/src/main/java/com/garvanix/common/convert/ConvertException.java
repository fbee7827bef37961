package com.garvanix.common.convert;

/**
 * A row value that does not fit its column in the table file.
 */
public class ConvertException extends Exception {

	/**
	 * The message names the column and the value it rejected.
	 */
	public ConvertException(String message) {
		super(message);
	}
}
