package com.garvanix.ucc.marc.bean.marc8;

import java.util.ArrayList;

/**
 * Unicode to MARC-8 through marc4j's converter, giving one Integer per output byte.
 */
public class UnicodeToAnsel {

	private final org.marc4j.converter.impl.UnicodeToAnsel converter = new org.marc4j.converter.impl.UnicodeToAnsel();

	public ArrayList convert(String s) {
		ArrayList ret = new ArrayList();
		String ansel = converter.convert(s);
		for (int i = 0; i < ansel.length(); i++)
			ret.add(Integer.valueOf(ansel.charAt(i)));
		return ret;
	}
}
