package com.garvanix.ucc.service;

/**
 * Unchecked exception carrying only a message; no cause is kept.
 */
public class CheckException extends RuntimeException {

	public CheckException(String excinfo) {
		super(excinfo);
	}
}
