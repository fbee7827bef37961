/*
 * Checked exception whose private constructor lets only this class create instances.
 */
package com.garvanix.ucc.trans.bib;

public class ConverterMarcException extends Exception{
	
	private ConverterMarcException(String message){
		super(message);
	}
}
