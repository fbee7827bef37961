package com.garvanix.ucc.service;

/**
 * Checked exception for conversion and encoding errors; only the message is kept.
 */
public class TransException extends Exception {

	public TransException(String excinfo) {
		super(excinfo);
	}
}
