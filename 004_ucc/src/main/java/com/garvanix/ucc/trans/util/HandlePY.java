package com.garvanix.ucc.trans.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Hanyu pinyin of Chinese text, handed on to pinyin4j: lower case, no tones, one reading (the
 * first) per character, syllables written together. Characters with no reading are kept as they
 * are. A table loaded with loadTable (pinyin to the characters read that way) is looked at first.
 */
public class HandlePY {
	/**
	 * The table is shared by all callers and by every call to loadTable.
	 */
	private static Hashtable table = new Hashtable();
	private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	static {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as the Unicode letter rather than as "v" or "u:".
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
	}

	public static String toPinyin(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String py = null;
			// Every table entry is scanned for each character, and the first entry whose
			// characters include c wins. Hashtable iteration order is not defined, so a character
			// listed under two readings may get either one.
			for (Iterator it = table.entrySet().iterator(); py == null && it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (String.valueOf(e.getValue()).indexOf(c) >= 0)
					py = (String) e.getKey();
			}
			try {
				// pinyin4j is asked only when the table gave nothing. For a non-Chinese character
				// it returns null, and the character is kept as it is.
				String[] pys = py != null ? null : PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (pys != null && pys.length > 0)
					py = pys[0];
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			sb.append(py == null ? String.valueOf(c) : py);
		}
		return sb.toString();
	}

	public static Hashtable getTable() {
		return table;
	}

	public static void loadTable(HashMap pinyintoHanzi) {
		// Keys already in the table are replaced. A null key or value throws NullPointerException.
		table.putAll(pinyintoHanzi);
	}
}
