/*
 * Builds normalized comparison strings from Marc records. Subfield values are fetched by tag and
 * subfield code, stripped of punctuation, uppercased and, for tags other than 245, have full-width
 * letters and digits folded and ASCII digits rewritten as Chinese numerals. Volume and edition
 * text loses its marker characters, and Arabic or Roman numerals are rewritten as Chinese numerals
 * through the shared numeralMap, with place units added for 2 to 5 digit numbers. Other helpers
 * read call numbers from 091 fields and a four-character year from fixed positions or fallback
 * subfields. All members are static; the only shared state is built once in the static
 * initializer, and the public removePunctuation is the first step of most text helpers.
 */
package com.garvanix.ucc.localdb.index;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CheckRepUtil
{
	/**
	 * Each character is its own StringTokenizer delimiter in removePunctuation; space and hyphen
	 * are not in the set, so they pass through.
	 */
	private static String punctuationChars = "《》`~!@#$%^&*()_+=|\\{}[]:;'\"<>,.?/·";		// 过滤标点符号
	/**
	 * Keys are single characters or whole Roman-numeral strings; per-character passes can only hit
	 * single-character keys, so a stray letter such as v or l becomes 五 or 五十 there, while keys
	 * like xii are reached only by the whole-string lookup in normalizeVolumeNumber.
	 */
	private static Hashtable	numeralMap;
	static
	{
		numeralMap = new Hashtable(4);
		numeralMap.put("一", "一");
		numeralMap.put("1", "一");
		numeralMap.put("壹", "一");
		numeralMap.put("i", "一");
		numeralMap.put("I", "一");
		numeralMap.put("Ⅰ", "一");
		numeralMap.put("ⅰ", "一");
		numeralMap.put("二", "二");
		numeralMap.put("2", "二");
		numeralMap.put("贰", "二");
		numeralMap.put("ii", "二");
		numeralMap.put("II", "二");
		numeralMap.put("Ⅱ", "二");
		numeralMap.put("ⅱ", "二");
		numeralMap.put("三", "三");
		numeralMap.put("3", "三");
		numeralMap.put("叁", "三");
		numeralMap.put("iii", "三");
		numeralMap.put("III", "三");
		numeralMap.put("Ⅲ", "三");
		numeralMap.put("ⅲ", "三");
		numeralMap.put("四", "四");
		numeralMap.put("4", "四");
		numeralMap.put("肆", "四");
		numeralMap.put("iv", "四");
		numeralMap.put("IV", "四");
		numeralMap.put("Ⅳ", "四");
		numeralMap.put("ⅳ", "四");
		numeralMap.put("五", "五");
		numeralMap.put("5", "五");
		numeralMap.put("伍", "五");
		numeralMap.put("v", "五");
		numeralMap.put("V", "五");
		numeralMap.put("Ⅴ", "五");
		numeralMap.put("ⅴ", "五");
		numeralMap.put("六", "六");
		numeralMap.put("6", "六");
		numeralMap.put("陆", "六");
		numeralMap.put("vi", "六");
		numeralMap.put("VI", "六");
		numeralMap.put("Ⅵ", "六");
		numeralMap.put("ⅵ", "六");
		numeralMap.put("七", "七");
		numeralMap.put("7", "七");
		numeralMap.put("柒", "七");
		numeralMap.put("vii", "七");
		numeralMap.put("VII", "七");
		numeralMap.put("Ⅶ", "七");
		numeralMap.put("ⅶ", "七");
		numeralMap.put("八", "八");
		numeralMap.put("8", "八");
		numeralMap.put("捌", "八");
		numeralMap.put("viii", "八");
		numeralMap.put("VIII", "八");
		numeralMap.put("Ⅷ", "八");
		numeralMap.put("ⅷ", "八");
		numeralMap.put("九", "九");
		numeralMap.put("9", "九");
		numeralMap.put("玖", "九");
		numeralMap.put("ix", "九");
		numeralMap.put("IX", "九");
		numeralMap.put("Ⅸ", "九");
		numeralMap.put("ⅸ", "九");
		numeralMap.put("十", "十");
		numeralMap.put("10", "十");
		numeralMap.put("拾", "十");
		numeralMap.put("x", "十");
		numeralMap.put("X", "十");
		numeralMap.put("Ⅹ", "十");
		numeralMap.put("ⅹ", "十");
		numeralMap.put("XI", "十一");
		numeralMap.put("Ⅺ", "十一");
		numeralMap.put("xi", "十一");
		numeralMap.put("Ⅻ", "十二");
		numeralMap.put("XII", "十二");
		numeralMap.put("xii", "十二");
		numeralMap.put("XIII", "十三");
		numeralMap.put("xiii", "十三");
		numeralMap.put("XIV", "十四");
		numeralMap.put("xiv", "十四");
		numeralMap.put("XV", "十五");
		numeralMap.put("xv", "十五");
		numeralMap.put("XVI", "十六");
		numeralMap.put("xvi", "十六");
		numeralMap.put("XVII", "十七");
		numeralMap.put("xvii", "十七");
		numeralMap.put("XVIII", "十八");
		numeralMap.put("xviii", "十八");
		numeralMap.put("XIX", "十九");
		numeralMap.put("xix", "十九");
		numeralMap.put("XX", "二十");
		numeralMap.put("xx", "二十");
		numeralMap.put("XXI", "二十一");
		numeralMap.put("xxi", "二十一");
		numeralMap.put("XXII", "二十二");
		numeralMap.put("xxii", "二十二");
		numeralMap.put("XXIII", "二十三");
		numeralMap.put("xxiii", "二十三");
		numeralMap.put("XXIV", "二十四");
		numeralMap.put("xxiv", "二十四");
		numeralMap.put("XXV", "二十五");
		numeralMap.put("xxv", "二十五");
		numeralMap.put("XXVI", "二十六");
		numeralMap.put("xxvi", "二十六");
		numeralMap.put("XXVII", "二十七");
		numeralMap.put("xxvii", "二十七");
		numeralMap.put("XXVIII", "二十八");
		numeralMap.put("xxviii", "二十八");
		numeralMap.put("XXIX", "二十九");
		numeralMap.put("xxix", "二十九");
		numeralMap.put("XXX", "三十");
		numeralMap.put("xxx", "三十");
		numeralMap.put("XXXI", "三十一");
		numeralMap.put("xxxi", "三十一");
		numeralMap.put("XXXII", "三十二");
		numeralMap.put("xxxii", "三十二");
		numeralMap.put("XXXIII", "三十三");
		numeralMap.put("xxxiii", "三十三");
		numeralMap.put("XXXIV", "三十四");
		numeralMap.put("xxxiv", "三十四");
		numeralMap.put("XXXV", "三十五");
		numeralMap.put("xxxv", "三十五");
		numeralMap.put("XXXVI", "三十六");
		numeralMap.put("xxxvi", "三十六");
		numeralMap.put("XXXVII", "三十七");
		numeralMap.put("xxxvii", "三十七");
		numeralMap.put("XXXVIII", "三十八");
		numeralMap.put("xxxviii", "三十八");
		numeralMap.put("XXXIX", "三十九");
		numeralMap.put("xxxix", "三十九");
		numeralMap.put("XL", "四十");
		numeralMap.put("xl", "四十");
		numeralMap.put("XLI", "四十一");
		numeralMap.put("xli", "四十一");
		numeralMap.put("XLII", "四十二");
		numeralMap.put("xlii", "四十二");
		numeralMap.put("XLIII", "四十三");
		numeralMap.put("xliii", "四十三");
		numeralMap.put("XLIV", "四十四");
		numeralMap.put("xliv", "四十四");
		numeralMap.put("XLV", "四十五");
		numeralMap.put("xlv", "四十五");
		numeralMap.put("XLVI", "四十六");
		numeralMap.put("xlvi", "四十六");
		numeralMap.put("XLVII", "四十七");
		numeralMap.put("xlvii", "四十七");
		numeralMap.put("XLVIII", "四十八");
		numeralMap.put("xlviii", "四十八");
		numeralMap.put("XLIX", "四十九");
		numeralMap.put("xlix", "四十九");
		numeralMap.put("L", "五十");
		numeralMap.put("l", "五十");
		numeralMap.put("百", "百");
		numeralMap.put("100", "百");
		numeralMap.put("佰", "百");
		numeralMap.put("千", "千");
		numeralMap.put("1000", "千");
		numeralMap.put("仟", "千");
		numeralMap.put("万", "万");
		numeralMap.put("10000", "万");
		numeralMap.put("零", "零");
		numeralMap.put("0", "零");
		numeralMap.put("亿", "亿");
	}
	private static int counter;

	/**
	 * Concatenates every value of the listed subfield codes, in code order then value order, into
	 * one uppercase string, or "" when nothing matches. Tag 245 reads a, b, n, p with punctuation
	 * removal only; any other tag reads a, e, h, i, c and also folds full-width characters and
	 * squeezes spaces. Because convertFullWidth runs before normalizeVolumeNumber on h values,
	 * digits are already Chinese by then: 第12卷 ends as 第一二卷, not 第十二卷.
	 */
	private static String collectFieldText(Marc marc, String tag)
	{
		String[] sub_type_array;
		int f;
		if (tag.equals("245"))
		{
			sub_type_array = new String[] { "a", "b", "n", "p" };
			f = 0;
		}
		else
		{
			sub_type_array = new String[] { "a", "e", "h", "i", "c" };
			f = 1;
		}
		String fixed_field_v = "";
		for (int k = 0; k < sub_type_array.length; k++)
		{
			// Elements are cast to String and size() is read directly, so the call must return a
			// non-null vector of strings.
			Vector field_v = marc.getFieldsByPrefixAndIndicator(tag, sub_type_array[k]);
			if (field_v.size() != 0)
			{
				for (int i = 0; i < field_v.size(); i++)
				{
					String tmp = (String)field_v.elementAt(i);
					tmp = removePunctuation(tmp);
					if (f != 0)
						tmp = convertFullWidth(tmp);
					if (f != 0)
					{
						if (sub_type_array[k].equals("h"))
							tmp = normalizeVolumeNumber(tmp);
					}
					// Each value is prefixed with a space; the pass below trims the leading one.
					fixed_field_v = new StringBuilder(String.valueOf(fixed_field_v)).append(" ").append(tmp).toString();
				}
			}
		}
		fixed_field_v = removePunctuation(fixed_field_v);
		if (f != 0)
			fixed_field_v = squeezeSpaces(fixed_field_v);
		return fixed_field_v.toUpperCase();
	}

	/**
	 * The loop returns on its first pass, so the result is the first eight characters of the
	 * trimmed input, or null for null input or fewer than eight characters; "  19991231x" gives
	 * "19991231".
	 */
	private static String getFirstEightChars(String s)
	{
		if (s == null)
			return null;
		s = s.trim();
		if (s.length() < 8)
			return null;
		for (int i = 0; i < s.length() - 7; i++)
			return s.substring(i, i + 8);
		return null;
	}

	/**
	 * No trimming here; null or shorter input is returned as is, otherwise the first four
	 * characters: "1999年" gives "1999", "c98" stays "c98".
	 */
	private static String getFirstFourChars(String s)
	{
		if ((s == null) || (s.length() < 4))
			return s;
		for (int i = 0; i < s.length() - 3; i++)
			return s.substring(i, i + 4);
		return null;
	}

	/**
	 * Same steps as collectNormalizedFieldText with code a: null when the subfield is absent or
	 * everything is stripped away, and no volume-number handling.
	 */
	private static String collectFieldTextUpper(Marc marc, String tag)
	{
		String s = "a";
		boolean f;
		if (tag.equals("245"))
			f = false;
		else
			f = true;
		String fixed_field_v = "";
		Vector field_v = marc.getFieldsByPrefixAndIndicator(tag, s);
		if (field_v.size() == 0)
			return null;
		for (int i = 0; i < field_v.size(); i++)
		{
			String tmp = (String)field_v.elementAt(i);
			tmp = removePunctuation(tmp);
			if (f)
				tmp = convertFullWidth(tmp);
			fixed_field_v = new StringBuilder(String.valueOf(fixed_field_v)).append(" ").append(tmp).toString();
		}
		fixed_field_v = removePunctuation(fixed_field_v);
		if (f)
			fixed_field_v = squeezeSpaces(fixed_field_v);
		if ((fixed_field_v = fixed_field_v.toUpperCase()).length() > 0)
			return fixed_field_v;
		return null;
	}

	/**
	 * Unlike the other collectors, every value goes through normalizeVolumeNumber and squeezing
	 * regardless of tag, and no full-width folding happens first, so ASCII digits arrive intact:
	 * 第12卷 becomes 第十二卷. Returns "" when the subfield is absent.
	 */
	private static String collectFieldTextByCode(Marc marc, String tag, String sub_type)
	{
		String fixed_field_v = "";
		Vector field_v = marc.getFieldsByPrefixAndIndicator(tag, sub_type);
		if (field_v.size() != 0)
			for (int i = 0; i < field_v.size(); i++)
			{
				String tmp = (String)field_v.elementAt(i);
				tmp = removePunctuation(tmp);
				tmp = normalizeVolumeNumber(tmp);
				fixed_field_v = new StringBuilder(String.valueOf(fixed_field_v)).append(" ").append(tmp).toString();
			}
		fixed_field_v = removePunctuation(fixed_field_v);
		fixed_field_v = squeezeSpaces(fixed_field_v);
		return fixed_field_v.toUpperCase();
	}

	/**
	 * Null is returned both for a missing subfield and for a result that is empty after stripping,
	 * so callers can tell absence from content.
	 */
	private static String collectNormalizedFieldText(Marc marc, String tag, String sub_type)
	{
		boolean f;
		if (tag.equals("245"))
			f = false;
		else
			f = true;
		String fixed_field_v = "";
		Vector field_v = marc.getFieldsByPrefixAndIndicator(tag, sub_type);
		if (field_v.size() == 0)
			return null;
		for (int i = 0; i < field_v.size(); i++)
		{
			String tmp = (String)field_v.elementAt(i);
			tmp = removePunctuation(tmp);
			if (f)
				tmp = convertFullWidth(tmp);
			fixed_field_v = new StringBuilder(String.valueOf(fixed_field_v)).append(" ").append(tmp).toString();
		}
		fixed_field_v = removePunctuation(fixed_field_v);
		if (f)
			fixed_field_v = squeezeSpaces(fixed_field_v);
		if ((fixed_field_v = fixed_field_v.toUpperCase()).length() > 0)
			return fixed_field_v;
		return null;
	}

	/**
	 * Full-width uppercase letters and digits are rewritten one by one and everything else is
	 * copied; digitsToChinese then turns every ASCII digit, including those just produced, into a
	 * Chinese numeral.
	 */
	private static String convertFullWidth(String s)
	{
		char[] char_array = s.toCharArray();
		String converted_string = "";
		for (int i = 0; i < char_array.length; i++)
		{
			char c = char_array[i];
			// 全角大写字母及数字
			if (((c >= 65313) && (c <= 65338)) || ((c >= 65296) && (c <= 65305)))
			{
				char[] tmp = new char[1];
				tmp[0] = c;
				// Encodes with the platform default charset, takes the second byte (or the only
				// one), subtracts 128 and decodes that single byte again, so the output depends on
				// that charset.
				byte[] b = new String(tmp).getBytes();
				byte lowByte;
				if (b.length > 1)
					lowByte = b[1];
				else
					lowByte = b[0];
				int low = (lowByte & 0xFF) - 128;
				byte lowb = ((Integer)low).byteValue();
				byte[] bs = new byte[1];
				bs[0] = lowb;
				converted_string = new StringBuilder(String.valueOf(converted_string)).append(new String(bs)).toString();
			}
			else
			{
				converted_string = new StringBuilder(String.valueOf(converted_string)).append(String.valueOf(char_array[i])).toString();
			}
		}
		// The mapping is per digit without place units: "2008" becomes "二零零八".
		converted_string = digitsToChinese(converted_string);
		return converted_string;
	}

	/**
	 * One replaceAllOccurrences pass per digit; order does not matter because no replacement
	 * contains an ASCII digit.
	 */
	private static String digitsToChinese(String s)
	{
		String[] map = new String[10];
		map[0] = "零";
		map[1] = "一";
		map[2] = "二";
		map[3] = "三";
		map[4] = "四";
		map[5] = "五";
		map[6] = "六";
		map[7] = "七";
		map[8] = "八";
		map[9] = "九";
		for (int i = 0; i < 10; i++)
		{
			String val = String.valueOf(i);
			String nv = map[i];
			s = replaceAllOccurrences(s, val, nv);
		}
		return s;
	}

	/**
	 * After punctuation removal, an inner space survives only when both neighbours are at most
	 * code 128 and are not digits: "中 文 ABC DEF 1 2" becomes "中文ABC DEF12".
	 */
	private static String squeezeSpaces(String s)
	{
		s = removePunctuation(s);
		char[] char_array = s.toCharArray();
		String processed_string = "";
		int iLen = char_array.length;
		for (int i = 0; i < iLen; i++)
			if (char_array[i] == ' ')
			{
				// 只保留两个非数字的 ASCII 字符之间的空格
				if ((i <= 0) || (i >= iLen - 1))
					processed_string = new StringBuilder(String.valueOf(processed_string)).append(String.valueOf(char_array[i])).toString();
				else if ((char_array[(i - 1)] <= 128) && ((char_array[(i - 1)] < '0') || (char_array[(i - 1)] > '9')) && (char_array[(i + 1)] <= 128)
						&& ((char_array[(i + 1)] < '0') || (char_array[(i + 1)] > '9')))
					processed_string = new StringBuilder(String.valueOf(processed_string)).append(" ").toString();
			}
			else
			{
				processed_string = new StringBuilder(String.valueOf(processed_string)).append(String.valueOf(char_array[i])).toString();
			}
		return processed_string;
	}

	/**
	 * Returns null for null input and the input unchanged when the pattern is absent; an empty
	 * oldPattern matches at index 0, so newPattern is prefixed.
	 */
	private static String replaceFirstOccurrence(String errorString, String oldPattern, String newPattern)
	{
		if (errorString == null)
			return null;
		int index = 0;
		index = errorString.indexOf(oldPattern);
		if (errorString.indexOf(oldPattern) < 0)
			return errorString;
		errorString = new StringBuilder(String.valueOf(errorString.substring(0, index))).append(newPattern).append(errorString.substring(index + oldPattern.length())).toString();
		return errorString;
	}

	/**
	 * Each round rescans from the start, so text formed by a replacement and its neighbours is
	 * replaced again: replacing "aa" with "a" turns "aaa" into "a".
	 */
	private static String replaceAllOccurrences(String errorString, String oldPattern, String newPattern)
	{
		if ((errorString == null) || (oldPattern == null) || (newPattern == null))
			return errorString;
		// Without this check, a newPattern containing oldPattern would be matched again forever;
		// it also stops an empty oldPattern, which every string contains.
		if ((oldPattern.equals(newPattern)) || (newPattern.indexOf(oldPattern) >= 0))
			return errorString;
		while (errorString.indexOf(oldPattern) >= 0)
			errorString = replaceFirstOccurrence(errorString, oldPattern, newPattern);
		return errorString;
	}

	/**
	 * Input must be non-null. Unifies 本 to 版, drops 次 and a leading 第, writes the largest Arabic
	 * number positionally unless it is followed by 年, maps remaining numeral characters through
	 * numeralMap, then removes punctuation and all spaces.
	 */
	private static String normalizeEdition(String edition)
	{
		edition = edition.trim();
		edition = replaceAllOccurrences(edition, "本", "版");
		edition = replaceAllOccurrences(edition, "次", "");
		String numberStr = "";
		if (edition.startsWith("第"))
			edition = edition.substring(1);
		// Only the largest number survives, so the token loop below sees a single token; in
		// "2版,第1999年" that is 1999.
		String digits = extractDigitsNormalized(edition);
		if ((digits != null) && (digits.length() > 0))
		{
			StringTokenizer st = new StringTokenizer(digits, " ", false);
			while (st.hasMoreTokens())
			{
				// With 1999年 present, 1999 keeps its digits and the character pass below gives
				// 一九九九年, whereas 1999版 becomes 一千九百九十九版.
				String tk = st.nextToken();
				// 年份数字不转换
				if ((edition.indexOf("年") < 0) || (edition.indexOf(new StringBuilder(String.valueOf(tk)).append("年").toString()) < 0))
					edition = replaceAllOccurrences(edition, tk, arabicToChineseNumber(tk));
			}
		}
		// Finishes the numbers: digits left by the positional step or the year rule and any
		// financial or Roman characters become plain Chinese numerals.
		char[] cArray = edition.toCharArray();
		for (int i = 0; i < cArray.length; i++)
		{
			String c = String.valueOf(cArray[i]);
			String nc = (String)numeralMap.get(c);
			if (nc != null)
				numberStr = new StringBuilder(String.valueOf(numberStr)).append(nc).toString();
			else
				numberStr = new StringBuilder(String.valueOf(numberStr)).append(String.valueOf(cArray[i])).toString();
		}
		numberStr = removePunctuation(numberStr);
		// Splits again on full-width parentheses and spaces, and the loop below deletes every
		// remaining space.
		numberStr = joinTokensWithDelimiters(numberStr, "（） ");
		for (numberStr = numberStr.trim(); numberStr.indexOf(" ") >= 0;)
			numberStr = replaceAllOccurrences(numberStr, " ", "");
		return numberStr;
	}

	/**
	 * Digits except the last get the unit at index length-2-i, zeros stay as "0", a leading 1十
	 * loses its 1, and a final nonzero digit is appended: "15" gives "十5", "1999" gives "1千9百9十9".
	 * Input longer than five characters keeps only its last nonzero digit; the ASCII digits are
	 * left for the caller's numeralMap pass.
	 */
	private static String arabicToChineseNumber(String arabicNumber)
	{
		String chineseNumber = "";
		try
		{
			String[] dw = new String[4];
			dw[0] = "十";
			dw[1] = "百";
			dw[2] = "千";
			dw[3] = "万";
			int numberOfSigns = arabicNumber.length();
			if ((numberOfSigns <= 5) && (numberOfSigns > 1))
				for (int i = 0; i < numberOfSigns - 1; i++)
				{
					String num = arabicNumber.substring(i, i + 1);
					if (num.equals("0"))
						chineseNumber = new StringBuilder(String.valueOf(chineseNumber)).append(num).toString();
					else
						chineseNumber = new StringBuilder(String.valueOf(chineseNumber)).append(num).append(dw[(numberOfSigns - 2 - i)]).toString();
				}
			if (chineseNumber.startsWith("1十"))
				chineseNumber = chineseNumber.substring(1);
			if (!arabicNumber.endsWith("0"))
				chineseNumber = new StringBuilder(String.valueOf(chineseNumber)).append(arabicNumber.substring(arabicNumber.length() - 1)).toString();
			int index = 0;
			// Only the first run of three zeros and then the first run of two are collapsed: "105"
			// stays "1百05" and "1000" becomes "1千零".
			index = chineseNumber.indexOf("000");
			if (index >= 0)
				chineseNumber = new StringBuilder(String.valueOf(chineseNumber.substring(0, index))).append("零").append(chineseNumber.substring(index + 3)).toString();
			index = chineseNumber.indexOf("00");
			if (index >= 0)
				chineseNumber = new StringBuilder(String.valueOf(chineseNumber.substring(0, index))).append("零").append(chineseNumber.substring(index + 2)).toString();
		}
		catch (Exception localException)
		{
			// A null argument fails on length() and is returned unchanged, that is null.
			return arabicNumber;
		}
		return chineseNumber;
	}

	/**
	 * Works on default-charset bytes; each run of ASCII digit bytes becomes one space-separated
	 * token and the largest is returned, or null when there are none.
	 */
	private static String extractDigitsNormalized(String str)
	{
		if (str == null)
			return null;
		byte[] b = str.getBytes();
		String c = "";
		boolean flag = false;
		for (int i = 0; i < b.length; i++)
			if ((b[i] >= 48) && (b[i] <= 57))
			{
				if (!flag)
					c = new StringBuilder(String.valueOf(c)).append(" ").append(String.valueOf(b[i] - 48)).toString();
				else
					c = new StringBuilder(String.valueOf(c)).append(String.valueOf(b[i] - 48)).toString();
				flag = true;
			}
			else
			{
				flag = false;
			}
		// Drops the space added before the first token.
		if (c.length() > 1)
			c = c.substring(1);
		if (c.equals(""))
			return null;
		return maxNumericToken(c);
	}

	/**
	 * Tokens that do not parse as int, such as ones beyond int range, are skipped; the maximum
	 * starts at 0, so "0" comes back when nothing parses, and leading zeros are lost ("007" gives
	 * "7").
	 */
	private static String maxNumericToken(String str)
	{
		if (str == null)
			return null;
		StringTokenizer st = new StringTokenizer(str, " ");
		int num = 0;
		while (st.hasMoreElements())
		{
			String token = (String)st.nextElement();
			try
			{
				if (num < Integer.parseInt(token))
					num = Integer.parseInt(token);
			}
			catch (Exception localException)
			{
			}
		}
		return String.valueOf(num);
	}

	/**
	 * By the steps in normalizeEdition these print 一千九百九十九版, 一九九九年第二版 and 二版第一九九九年.
	 */
	private static void printSamples()
	{
		System.out.println(normalizeEdition(" 第1999版"));
		System.out.println(normalizeEdition(" 第1999年,第二版"));
		System.out.println(normalizeEdition(" 第2版,第1999年"));
	}

	/**
	 * Returns "" for null or empty input and the input unchanged when only markers remain. Plain
	 * numbers get place units (第12卷 gives 第十二卷), Roman numerals go through a whole-string lookup
	 * (第iv卷 gives 第四卷), and other text only has numeral characters mapped.
	 */
	private static String normalizeVolumeNumber(String volumeNumber)
	{
		if ((volumeNumber == null) || (volumeNumber.length() <= 0))
			return "";
		String original = volumeNumber;
		volumeNumber = stripVolumeMarkers(volumeNumber);
		if ((volumeNumber == null) || (volumeNumber.length() <= 0))
			return original;
		String val = "";
		String result = "";
		try
		{
			// The parse is only a test; the positional build below mirrors arabicToChineseNumber
			// and leaves ASCII digits for the finally block.
			Integer.parseInt(volumeNumber);
			String[] dw = new String[4];
			dw[0] = "十";
			dw[1] = "百";
			dw[2] = "千";
			dw[3] = "万";
			int numberOfSigns = volumeNumber.length();
			if ((numberOfSigns <= 5) && (numberOfSigns > 1))
				for (int i = 0; i < numberOfSigns - 1; i++)
				{
					String num = volumeNumber.substring(i, i + 1);
					if (num.equals("0"))
						val = new StringBuilder(String.valueOf(val)).append(num).toString();
					else
						val = new StringBuilder(String.valueOf(val)).append(num).append(dw[(numberOfSigns - 2 - i)]).toString();
				}
			if (val.startsWith("1十"))
				val = val.substring(1);
			if (!volumeNumber.endsWith("0"))
				val = new StringBuilder(String.valueOf(val)).append(volumeNumber.substring(volumeNumber.length() - 1)).toString();
			int index = 0;
			index = val.indexOf("000");
			if (index >= 0)
				val = new StringBuilder(String.valueOf(val.substring(0, index))).append("零").append(val.substring(index + 3)).toString();
			index = val.indexOf("00");
			if (index >= 0)
				val = new StringBuilder(String.valueOf(val.substring(0, index))).append("零").append(val.substring(index + 2)).toString();
		}
		catch (Exception e)
		{
			if ((volumeNumber.indexOf("i") < 0) && (volumeNumber.indexOf("I") < 0) && (volumeNumber.indexOf("v") < 0) && (volumeNumber.indexOf("V") < 0)
					&& (volumeNumber.indexOf("x") < 0) && (volumeNumber.indexOf("X") < 0))
			{
				val = volumeNumber;
			}
			else
			{
				// A string missing from numeralMap yields null, and replaceAllOccurrences then
				// returns original unchanged.
				String tmp = (String)numeralMap.get(volumeNumber);
				tmp = replaceAllOccurrences(original, volumeNumber, tmp);
				// The finally block still runs after this return, but its result is discarded.
				return tmp;
			}
		}
		finally
		{
			// Runs on every path and maps each character of val through numeralMap, turning "十2"
			// into "十二".
			char[] cArray = val.toCharArray();
			for (int i = 0; i < cArray.length; i++)
			{
				String c = String.valueOf(cArray[i]);
				String nc = (String)numeralMap.get(c);
				if (nc == null)
					nc = String.valueOf(cArray[i]);
				result = new StringBuilder(String.valueOf(result)).append(nc).toString();
			}
		}
		// Splices the converted text back in place of the stripped text; if that text is not
		// contiguous in original, as with 第1卷2 stripping to "12", nothing is found and original is
		// returned.
		return replaceFirstOccurrence(original, volumeNumber, result);
	}

	/**
	 * Every character of filteringWord is a separate delimiter, so the letters p, a, r, t in
	 * either case are removed wherever they occur: "Part 3" gives "3". The remaining pieces are
	 * joined without separators and trimmed.
	 */
	private static String stripVolumeMarkers(String volumeNumber)
	{
		if (volumeNumber == null)
			return null;
		String filteringWord = "第卷partPART回正续篇";
		String tmp = "";
		StringTokenizer tokenizer = new StringTokenizer(volumeNumber, filteringWord, false);
		while (tokenizer.hasMoreTokens())
			tmp = new StringBuilder(String.valueOf(tmp)).append(tokenizer.nextToken()).toString();
		tmp = tmp.trim();
		return tmp;
	}

	/**
	 * One entry per 091 field, in field order; an entry is null when the chosen subfield is
	 * missing.
	 */
	private static Vector collectCallNumbers(Marc marc)
	{
		Vector v = marc.getField("091");
		Vector cn = new Vector(2);
		for (int i = 0; i < v.size(); i++)
		{
			Field f = (Field)v.elementAt(i);
			String callnumber = f.getSubfieldValue("a");
			// When subfield a reads "cn" in any case, the number is taken from subfield b instead.
			if ((callnumber != null) && (callnumber.equalsIgnoreCase("cn")))
				callnumber = f.getSubfieldValue("b");
			if ((callnumber != null) && (callnumber.length() > 0))
				callnumber = removePunctuation(callnumber);
			cn.addElement(callnumber);
		}
		return cn;
	}

	/**
	 * For "008" the year is characters 7 to 10 of the first 008 value when it has at least 15
	 * characters, otherwise the first four characters of 260$c, 046$b, $d, $c, $e or 533$d, tried
	 * in that order. Any other source reads characters 9 to 12 of 100$a when it has at least 17
	 * characters, then 210$d and 210$h. Null when no source is present.
	 */
	private static String extractYear(Marc marc, String dateSrc)
	{
		Vector field_v = new Vector(1);
		if (dateSrc.equals("008"))
		{
			field_v = marc.getFieldsByPrefix("008");
			if ((field_v != null) && (field_v.size() > 0))
			{
				String tmp = (String)field_v.elementAt(0);
				if ((tmp != null) && (tmp.length() >= 15))
				{
					tmp = tmp.substring(7, 15);
					tmp = tmp.substring(0, 4);
					return tmp;
				}
			}
			field_v = marc.getFieldsByPrefixAndIndicator("260", "c");
			if (field_v.size() > 0)
				return getFirstFourChars((String)field_v.elementAt(0));
			field_v = marc.getFieldsByPrefixAndIndicator("046", "b");
			if (field_v.size() > 0)
				return getFirstFourChars((String)field_v.elementAt(0));
			field_v = marc.getFieldsByPrefixAndIndicator("046", "d");
			if (field_v.size() > 0)
				return getFirstFourChars((String)field_v.elementAt(0));
			field_v = marc.getFieldsByPrefixAndIndicator("046", "c");
			if (field_v.size() > 0)
				return getFirstFourChars((String)field_v.elementAt(0));
			field_v = marc.getFieldsByPrefixAndIndicator("046", "e");
			if (field_v.size() > 0)
				return getFirstFourChars((String)field_v.elementAt(0));
			field_v = marc.getFieldsByPrefixAndIndicator("533", "d");
			if (field_v.size() > 0)
				return getFirstFourChars((String)field_v.elementAt(0));
		}
		else
		{
			field_v = marc.getFieldsByPrefixAndIndicator("100", "a");
			if (field_v.size() > 0)
			{
				String tmp = (String)field_v.elementAt(0);
				if ((tmp != null) && (tmp.length() >= 17))
				{
					tmp = tmp.substring(9, 17);
					tmp = tmp.substring(0, 4);
					return tmp;
				}
			}
			field_v = marc.getFieldsByPrefixAndIndicator("210", "d");
			if (field_v.size() > 0) {
				return getFirstFourChars((String)field_v.elementAt(0));
			}
			field_v = marc.getFieldsByPrefixAndIndicator("210", "h");
			if (field_v.size() > 0) {
				return getFirstFourChars((String)field_v.elementAt(0));
			}
		}
		return null;
	}

	/**
	 * 去除字符串中的标点符号，剩余各段之间以一个空格连接，并去掉首尾空格
	 * @param errorStr 原字符串
	 * @return 处理后的字符串，原字符串为 null 时返回 null
	 */
	public static String removePunctuation(String errorStr)
	{
		if (errorStr == null)
			return null;
		String result = "";
		// Runs of punctuation produce no empty tokens, so "a,,b" gives "a b", but spaces are not
		// delimiters and are kept: "a , b" gives "a   b".
		StringTokenizer st = new StringTokenizer(errorStr, punctuationChars, false);
		while (st.hasMoreTokens())
			result = new StringBuilder(String.valueOf(result)).append(" ").append(st.nextToken()).toString();
		return result.trim();
	}

	/**
	 * Same joining as removePunctuation with caller-chosen delimiters; unlike it, null input is
	 * not checked.
	 */
	private static String joinTokensWithDelimiters(String str, String delimiters)
	{
		String result = "";
		StringTokenizer st = new StringTokenizer(str, delimiters, false);
		while (st.hasMoreTokens())
			result = new StringBuilder(String.valueOf(result)).append(" ").append(st.nextToken()).toString();
		return result.trim();
	}
}
