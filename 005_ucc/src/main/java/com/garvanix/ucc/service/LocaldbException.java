package com.garvanix.ucc.service;

/**
 * Unchecked exception for local storage errors; only the message is kept.
 */
public class LocaldbException extends RuntimeException {

	public LocaldbException(String excinfo) {
		super(excinfo);
	}
}
