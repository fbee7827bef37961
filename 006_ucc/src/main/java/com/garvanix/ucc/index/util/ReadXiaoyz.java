package com.garvanix.ucc.index.util;

import java.text.Normalizer;

/**
 * Text in the minor (non-CJK) languages: accented Latin letters are folded to their plain
 * letters, so a key matches with or without its diacritics.
 */
public class ReadXiaoyz {

	public static String normalizeText(String s) {
		// A null input is passed through unchanged.
		if (s == null)
			return null;
		// Decompose, drop the combining accents (U+0300-U+036F), then compose again so that other
		// scripts such as Hangul come back as they were.
		String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll(
				"\\p{InCombiningDiacriticalMarks}", "");
		// For example "Café" becomes "Cafe". A letter with no canonical decomposition, such as
		// "ø", stays as it is.
		return Normalizer.normalize(plain, Normalizer.Form.NFC);
	}
}
