package com.garvanix.ucc.service;

/**
 * Unchecked exception for conversion and encoding errors; only the message is kept.
 */
public class TransException extends RuntimeException {

	public TransException(String excinfo) {
		super(excinfo);
	}
}
