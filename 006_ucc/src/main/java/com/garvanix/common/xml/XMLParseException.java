/*
 * Checked failure raised when XML cannot be read into a bean; it keeps the cause.
 */
package com.garvanix.common.xml;

public class XMLParseException extends Exception {

	public XMLParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
