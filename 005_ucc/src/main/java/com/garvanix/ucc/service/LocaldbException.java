package com.garvanix.ucc.service;

/**
 * Checked exception for local storage errors; only the message is kept.
 */
public class LocaldbException extends Exception {

	public LocaldbException(String excinfo) {
		super(excinfo);
	}
}
