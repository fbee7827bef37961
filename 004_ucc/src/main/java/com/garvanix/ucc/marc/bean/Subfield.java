package com.garvanix.ucc.marc.bean;

import com.garvanix.ucc.marc.bean.marc8.UnicodeToAnsel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One subfield of a data field: its one-character code (indicator) and its text.
 */
public class Subfield {

	public Subfield(String code, String value) {
		this.indicator = code;
		this.value = value;
	}

	public Subfield(byte code[], String value) {
		this(new String(code), value);
	}

	public String getIndicator() {
		return indicator;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The value may be empty but not null; the code needs at least one character.
	 */
	public boolean isValid() {
		return indicator != null && indicator.length() > 0 && value != null;
	}

	// Code byte then the MARC-8 bytes of the value; with pipeAsDelimiter '|' becomes the delimiter 31,
	// as Field.encodeBytes does.
	public byte[] toAnselBytes(UnicodeToAnsel unicodeAnsel, boolean pipeAsDelimiter) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The code is written with the platform default charset, not through the MARC-8 converter.
		out.write(indicator.getBytes());
		if (value != null) {
			if (pipeAsDelimiter)
				value = value.replace('|', '\037');
			ArrayList anselCodes = unicodeAnsel.convert(value);
			for (int i = 0; i < anselCodes.size(); i++)
				out.write(((Integer) anselCodes.get(i)).byteValue());
		}
		return out.toByteArray();
	}

	public String indicator;
	public String value;
}
