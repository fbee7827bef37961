package com.garvanix.ucc.service;

/**
 * Checked exception carrying only a message; no cause is kept.
 */
public class CheckException extends Exception {

	public CheckException(String excinfo) {
		super(excinfo);
	}
}
