package com.garvanix.ucc.marc.bean;

/**
 * Thrown when bytes cannot be read as an ISO 2709 record.
 */
public class MarcFormatException extends Exception {

	/**
	 * No message is set, so getMessage returns null.
	 */
	public MarcFormatException() {
	}

	public MarcFormatException(String message) {
		super(message);
	}
}
