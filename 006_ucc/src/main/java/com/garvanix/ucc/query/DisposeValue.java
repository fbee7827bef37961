/*
 * Runs one configured value transform on a query value. Each transform is a public static method
 * named disposal_ plus its id, and every one except disposal_lowerCase hands the work to
 * DataHandle.
 */
package com.garvanix.ucc.query;

import com.garvanix.ucc.index.util.DataHandle;

import java.lang.reflect.Method;

/**
 * Applies one of the named value-normalisation transforms to a query string.
 */
public class DisposeValue {

	/**
	 * Invokes the public method named {@code disposal_<disId>} (ignoring case)
	 * on the value; returns the value unchanged if no such method succeeds.
	 */
	public static String applyDisposal(String disId, String item_info) {
		// A null value returns at once, so a chain of disposals passes null along as null.
		if (item_info == null)
			return null;
		DisposeValue dis = new DisposeValue();
		// getMethods also lists applyDisposal and Object's methods, but only a case-insensitive
		// name match is invoked, such as disId LOWERCASE for disposal_lowerCase.
		Method[] met = dis.getClass().getMethods();
		for (int i = 0; i < met.length; i++) {
			Method mthd = met[i];
			String mname = mthd.getName();
			String[] info_arr = { item_info };
			if (mname.equalsIgnoreCase("disposal_" + disId)) {
				try {
					// The array supplies the single String argument. An exception is swallowed and
					// the loop goes on, so the value stays unchanged.
					item_info = (String) mthd.invoke(dis, info_arr);
					break;
				} catch (Exception ex) {
				}

			}
		}
		return item_info;
	}

	public static String disposal_toIsbn13(String item_info) {
		return DataHandle.toIsbn13(item_info);
	}

	public static String disposal_extractNineCharCode(String item_info) {
		return DataHandle.extractNineCharCode(item_info);
	}
	
	public static String disposal_normalizeFant(String item_info) {
		return DataHandle.normalizeFant(item_info);
	}

	public static String disposal_normalizeXiaoyz(String item_info) {
		return DataHandle.normalizeXiaoyz(item_info);
	}

	public static String disposal_lowerCase(String item_info) {
		return item_info.toLowerCase();
	}

	public static String disposal_normalizeOrEmpty(String item_info) {
		String info = DataHandle.joinTokens(item_info);
		if (info == null)
			return "";
		return info;
	}

	public static String disposal_stripCalPrefix(String item_info) {
		return DataHandle.stripCalPrefix(item_info);
	}

}
