/*
 * Checked exception that carries an optional message, so callers must catch or declare it.
 */
package com.garvanix.ucc.service.exception;

public class InitializeException extends Exception {

	public InitializeException() {
	}

	public InitializeException(String msg) {
		super(msg);
	}

}
