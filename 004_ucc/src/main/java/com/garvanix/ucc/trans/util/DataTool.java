/*
 * Normalizes bibliographic field values held as strings. Edition statements become Chinese
 * numerals with punctuation removed, years are reduced to four characters or a negative number,
 * page counts are reduced to their largest number, and ISBN or ISSN numbers are cut out of free
 * text. getPublishYear reads a Marc record: it takes the year from fixed positions of field 008 or
 * 100$a, or else from the first non-empty subfield in a fallback list, passed through
 * normalizeYear. The static numeralMap, filled once in the static initializer, is shared read-only
 * state for edition normalization. Several helpers print to standard output or read files from the
 * working directory.
 */
package com.garvanix.ucc.trans.util;

import com.garvanix.ucc.marc.bean.Marc;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * 数据处理工具。
 */
public class DataTool {
	

	/**
	 * Each character is a separate delimiter for joinTokens, covering ASCII punctuation and the
	 * Chinese book-title brackets. Because tokens are rejoined with spaces, these characters
	 * vanish from the result.
	 */
	private static String delimiters = "《》`~!@#$%^&*()_+=|\\{}[]:;'\"<>,.?/";
	
	/**
	 * Maps a written numeral form to its Chinese numeral. The shown lookups pass one character at
	 * a time, so they only consult single-character keys such as "2", "贰", "Ⅱ" or a lone "i", "v",
	 * "x" or "l".
	 */
	private static Hashtable<String, String> numeralMap = null;

	static {

		// The capacity 4 is only a starting size; the table rehashes as the entries below are put.
		numeralMap = new Hashtable<String, String>(4);
		// Each group maps the Chinese form to itself, plus its Arabic, financial, Roman-letter and
		// Unicode Roman forms. A character that is already normalized therefore looks up to
		// itself.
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
		// From eleven upward only Roman forms are listed, mapped to compound Chinese numerals such
		// as 十一.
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
		// Place-value characters and their Arabic and financial forms. 亿 maps only to itself.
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
	
	
	

	/**
	 * 抽取一串字符中的ISBN号码。
	 * 用于处理字符串中的异常，抽取出其中的ISBN号码。
	 * @param isbnstring 一串字符
	 * @return 传递进来的字符串中的ISBN号码
	 */
	private static String extractIsbn(String isbnstring) {
		// Reads ASCII digits from the default-charset bytes, accepting X or x only after nine
		// digits are collected, and returns once ten characters are held, or thirteen when they
		// start with 978 or 979. "ISBN 7-5053-1234-X" gives "750531234X". Returns null for input
		// under ten characters or with too few digits.
		if(isbnstring==null || isbnstring.length()<10)
			return null;
		// Digits, X and x are found by comparing bytes with the ASCII codes 48 to 57, 88 and 120.
		// The result therefore depends on the default charset writing those characters as single
		// bytes.
		byte[] bytes = isbnstring.getBytes();
		String isbn = "";
		for (int i = 0; i < bytes.length; i++) {
			if (isbn.length() < 9) {
				// 处理由10个数字组成的isbn号码
				if (bytes[i] >= 48 && bytes[i] <= 57) {
					byte[] temp = new byte[1];
					temp[0] = bytes[i];
					isbn += new String(temp);
				}
			} else {
				// 处理以X结尾的ISBN号码
				if ((bytes[i] >= 48 && bytes[i] <= 57)
						|| (bytes[i] == 88 || bytes[i] == 120)) {
					byte[] temp = new byte[1];
					temp[0] = bytes[i];
					isbn += new String(temp);
				}
			}
			// The test runs after every byte, so the first complete number wins and later digits
			// are ignored. A value starting with 978 keeps collecting past ten characters:
			// "978-7-5053-1234-5" returns "9787505312345".
			if ((isbn.length() == 10 && !isbn.startsWith("978") && !isbn.startsWith("979"))
					|| isbn.length() == 13)
				return isbn.toUpperCase();
		}
		// a 978 or 979 number that does not reach thirteen characters is an ISBN-10
		return isbn.length() >= 10 ? isbn.substring(0, 10).toUpperCase() : null;
	}

	/**
	 * 抽取一串字符中的ISSN号码。
	 * @param issnstring 含有ISSN号码的字符串
	 * @return  ISSN号码
	 */
	private static String extractIssn(String issnstring) {
		// The shortest possible ISSN text, NNNN-NNNN, is nine characters.
		if(issnstring==null || issnstring.length()<9) return null;
		int pos = 0;
		// Only the first hyphen is used, and it must have at least four characters before it.
		// "ISSN 1234-567X" finds the hyphen at index 9.
		if ((pos = issnstring.indexOf("-")) < 4)
			return null;
		try {
			// Takes the four characters before the hyphen through the four after it. If fewer than
			// four follow, substring throws and the outer catch returns null.
			String numberstring = issnstring.substring(pos - 4, pos + 5);
			String temp = numberstring.substring(8);
			try {
				// Returns the nine characters upper-cased, so a lowercase check character x comes
				// back as X.
				return numberstring.toUpperCase();
			} catch (Exception e) {
				if (temp.equalsIgnoreCase("x")) {
					return numberstring.toUpperCase();
				}
			}
			return null;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns null for null or for text under eight characters after trimming. The loop exits on
	 * its first pass, so "  12345678X " gives "12345678".
	 */
	private static String firstEightChars(String string) {
		if (string == null)
			return null;
		string = string.trim();
		if (string.length() < 8)
			return null;
		String start = null;
		for (int i = 0; i < string.length() - 8 + 1; i++) {
			start = string.substring(i, i + 8);
			break;
		}
		return start;
	}

	/**
	 * Left-pads the decimal form of i with zeros to the given length and never truncates.
	 * padZeros(42, 5) gives "00042", while padZeros(123456, 5) keeps all six digits.
	 */
	private static String padZeros(int i, int length) {
		String str = String.valueOf(i);
		int len = str.length();
		StringBuffer ret = new StringBuffer();
		for (int j = 0; j < length - len; j++) {
			ret.append('0');
		}
		ret.append(str);
		return ret.toString();
	}

	/**
	 * field must not be null, and for 463$1 value must not be null either. A 463$1 value such as
	 * "001CAL..." loses its first three characters; other fields pass unchanged.
	 */
	private static String stripCalPrefix(String field, String value) {
		if (field.equals("463$1")) {
			if (value.startsWith("001CAL")) {
				value = value.substring(3);
			}
		}

		return value;
	}

	/**
	 * Chooses a rule by field name, ignoring case: 210$d goes through normalizeYear, 205$a is
	 * rewritten as an edition statement, and 215$a keeps only its largest number. Any other field
	 * is returned unchanged.
	 */
	private static String normalizeField(String field, String value) {

		if (field.equalsIgnoreCase("210$d")) {
			value = normalizeYear(value);
		}
		// This branch repeats normalizeEdition step for step. Change both together, or 205$a
		// values and direct edition calls will give different results.
		if (field.equalsIgnoreCase("205$a")) {
			String ret = null;
			if (value != null) {
				value = value.trim();
				String replaceTemp = "本";
				String byTemp = "版";
				value = replaceAll(value, replaceTemp, byTemp);

				replaceTemp = "次";
				byTemp = "";
				value = replaceAll(value, replaceTemp, byTemp);

				String temp = "";
				if (value.startsWith("第")) {
					value = value.substring(1);
				}
				String numbers = extractMaxNumber(value);
				if (numbers != null && numbers.length() > 0) {
					StringTokenizer st = new StringTokenizer(numbers, " ", false);
					while (st.hasMoreTokens()) {
						numbers = st.nextToken();
						if (value.indexOf("年") >= 0) {
							if (value.indexOf(numbers + "年") >= 0) {
								continue;
							}
						}
						value = replaceAll(value, numbers,
								toChineseNumeral(numbers));
					}
				}

				char[] chars = value.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					String s = String.valueOf(chars[i]);
					String r = numeralMap.get(s);
					if (r != null) {
						temp += r;
					} else {
						temp += String.valueOf(chars[i]);
					}
				}
				value = temp;
				value = joinTokens(value);
				value = joinTokensWith(value, "（） ");
				value = value.trim();
				while (value.indexOf(" ") >= 0) {
					value = replaceAll(value, " ", "");
				}
				ret = value;
			}
			value = ret;
		}
		// For example, "xii, 356页" gives "356", because Roman numerals are not counted as digits.
		if (field.equalsIgnoreCase("215$a")) {
			value = extractMaxNumber(value);
		}
		return value;
	}
	

	/**
	 * targetString must not be null, because indexOf would throw. An empty target matches at index
	 * 0, so the replacement is put in front.
	 */
	private static String replaceFirst(String string, String targetString,
			String replacementString) {
		if (string == null)
			return null;
		int startIndex = string.indexOf(targetString);
		if (string.indexOf(targetString) < 0)
			return string;
		string = string.substring(0, startIndex) + replacementString
				+ string.substring(startIndex + targetString.length());
		return string;
	}

	/**
	 * Replaces the first match over and over, rescanning from the start each time. This differs
	 * from String.replace when a replacement forms a new match: replaceAll("aab", "ab", "b") gives
	 * "aab", then "ab", then "b".
	 */
	private static String replaceAll(String string, String targetString,
			String replacementString) {
		if (string == null || targetString == null || replacementString == null)
			return string;
		// These guards stop an endless loop. A replacement that contains the target, including the
		// case of an empty target, would keep creating new matches, so the string is returned
		// unchanged instead.
		if (targetString.equals(replacementString))
			return string;
		if (replacementString.indexOf(targetString) >= 0)
			return string;
		while (string.indexOf(targetString) >= 0) {
			string = replaceFirst(string, targetString, replacementString);
		}
		return string;
	}

	/**
	 * For example, "第2版" becomes "2版" and then "二版", and "第10版" becomes "十版" through
	 * toChineseNumeral. Null input returns null.
	 */
	private static String normalizeEdition(String edition) {
		if (edition == null) {
			return null;
		}
		edition = edition.trim();

		// For example, "修订本" becomes "修订版".
		String replaceTemp = "本";
		String byTemp = "版";
		edition = replaceAll(edition, replaceTemp, byTemp);

		replaceTemp = "次";
		byTemp = "";
		edition = replaceAll(edition, replaceTemp, byTemp);

		String temp = "";
		// Only one leading 第 is removed.
		if (edition.startsWith("第")) {
			edition = edition.substring(1);
		}
		// extractMaxNumber returns a single number, so the tokenizer yields at most one token. A
		// number directly followed by 年 is skipped here but is still mapped digit by digit below:
		// "2003年第3版" becomes "二零零三年第三版".
		String numbers = extractMaxNumber(edition);
		if (numbers != null && numbers.length() > 0) {
			StringTokenizer st = new StringTokenizer(numbers, " ", false);
			while (st.hasMoreTokens()) {
				numbers = st.nextToken();
				if (edition.indexOf("年") >= 0) {
					if (edition.indexOf(numbers + "年") >= 0) {
						continue;
					}
				}
				// For a one-digit number toChineseNumeral returns the same digit, so replaceAll
				// leaves the text unchanged and the numeral map converts the digit below.
				edition = replaceAll(edition, numbers,
						toChineseNumeral(numbers));
			}
		}

		// Converts each character through numeralMap, keeping characters that have no entry.
		char[] chars = edition.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			String s = String.valueOf(chars[i]);
			String r = numeralMap.get(s);
			if (r != null) {
				temp += r;
			} else {
				temp += String.valueOf(chars[i]);
			}
		}
		edition = temp;
		// First ASCII and book-title punctuation, then full-width parentheses, are turned into
		// single spaces. The loop below then removes every space, so "(修订版)" ends as "修订版".
		edition = joinTokens(edition);
		edition = joinTokensWith(edition, "（） ");
		edition = edition.trim();
		while (edition.indexOf(" ") >= 0) {
			edition = replaceAll(edition, " ", "");
		}
		return edition;
	}

	/**
	 * Gives digits of two to five places their place characters but keeps the digits Arabic;
	 * numeralMap converts them later. For "105", the loop gives "1百0", the last digit makes it
	 * "1百05", and mapping yields 一百零五. A null argument reaches the catch and comes back as null.
	 */
	private static String toChineseNumeral(String string) {
		String ret = "";
		try {
			String[] tens = { "十", "百", "千", "万" };
			int d = string.length();
			if (d <= 5 && d > 1) {
				for (int i = 0; i < d - 1; i++) {
					String s = string.substring(i, i + 1);
					if (s.equals("0")) {
						ret += s;
					} else {
						ret += s + tens[d - 2 - i];
					}
				}
			}
			// A leading "1十" is shortened so that "10" reads 十, not 一十.
			if (ret.startsWith("1十")) {
				ret = ret.substring(1);
			}
			if (!string.endsWith("0")) {
				ret += string.substring(string.length() - 1);
			}
			int start = 0;
			// The first run of three zeros, then the first run of two, is collapsed to a single 零.
			start = ret.indexOf("000");
			if (start >= 0) {
				ret = ret.substring(0, start) + "零" + ret.substring(start + 3);
			}
			start = ret.indexOf("00");
			if (start >= 0) {
				ret = ret.substring(0, start) + "零" + ret.substring(start + 2);
			}
		} catch (Exception e) {
			ret = string;
		}
		return ret;
	}
	
	/**
	 * Collects runs of ASCII digit bytes, each run preceded by a space, and returns the largest as
	 * a decimal string. "第3至12页" builds " 3 12", then "3 12", then "12". Text with no digits
	 * returns null.
	 */
	private static String extractMaxNumber(String value){
		if(value==null){		
			return null;	
		}
		String numbers = "";
		byte[] bytes = value.getBytes();
		boolean lastIsDigital = false;
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] >= 48 && bytes[i] <= 57){
				if(!lastIsDigital) {
					numbers += " " + String.valueOf(bytes[i]-48);
				}else{
					numbers += String.valueOf(bytes[i]-48);
				}
				lastIsDigital = true;
			}else{
				lastIsDigital = false;
			}
		}
		if(numbers.length()>1){		
			numbers = numbers.substring(1);
		}
		if(numbers.equals("")){		
			return null;	
		}
		numbers = maxOfNumbers(numbers);
		return numbers;
	}

	/**
	 * Tokens that do not parse as an int, such as runs longer than ten digits, are skipped. The
	 * search starts from 0, so it returns "0" if no token parses.
	 */
	private static String maxOfNumbers(String numbers){
		if(numbers==null) return null;
		StringTokenizer st = new StringTokenizer( numbers, " " );
		int temp = 0;
		while( st.hasMoreElements() ){
			String token = (String)st.nextElement();
			try{
				if(temp<Integer.parseInt(token)) temp = Integer.parseInt(token);
			}catch(Exception e){				
			}
		}
		return String.valueOf(temp);
	}
	/**
	 * 
	 * @param field
	 *            要处理哪个字段的内容。
	 * @param value
	 *            需要处理的原始值。
	 * @return 已经加工处理过的值。
	 */
	@SuppressWarnings("unused")
	private static String normalizeFieldValue(String field, String value) {
		// 出版年字段选取合适的规则处理
		if (field.equalsIgnoreCase("260$c")) {
			value = normalizeYear(value);
		}
		// Same operations as the 210$d and 215$a branches of normalizeField, but under the tags
		// 260$c and 300$a. Any other field is returned unchanged.
		if (field.equalsIgnoreCase("300$a")) {
			value = extractMaxNumber(value);
		}
		return value;
	}

	/**
	 * 一个空方法，当某些字段不需要处理时，可以使用此方法。
	 * 
	 * @param value
	 *            原始值。
	 * @return 原始值。
	 */
	private static String passThrough(String value) {
		return value;
	}

	/**
	 * 用于调试目的的函数。
	 */
	private static void printBytes(byte[] bytes) {
		System.out.println("-----------------------------------------");
		// Decodes the bytes with the platform default charset.
		System.out.println(new String(bytes));
		System.out.println("-----------------------------------------");
	}

	/**
	 * Decodes the bytes one character at a time in the named charset. If the charset is
	 * unsupported or a read fails, it prints the exception and returns null.
	 */
	private static char[] decodeBytes(byte[] bytes, String code) {
		String encoding = code;
		char[] ret = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			InputStreamReader reader = new InputStreamReader(bais, encoding);
			BufferedReader input = new BufferedReader(reader);
			int data;
			CharArrayWriter writer = new CharArrayWriter();
			while ((data = input.read()) != -1) {
				writer.write(data);
			}
			ret = writer.toCharArray();
			writer.close();
			input.close();
		} catch (UnsupportedEncodingException e) {
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		}
		return ret;
	}

	/**
	 * 将target容器中不存在的，但是在source容器里面存在的元素添加到target中去。
	 * @param target 目标容器，利用source容器中的某些元素扩展此target容器
	 * @param source 源容器，从其中取出某些元素插入到target中去
	 * @param allowed 一个容器，规定了从source中取出int值的范围
	 */
	@SuppressWarnings("unused")
	private static void mergeMissingIntegers(Vector target, Vector source,
			Vector allowed) {
		// Elements must be Integers, or the casts throw ClassCastException. Values are compared by
		// int value, and allowed.contains matches by Integer equality. Target's length is taken
		// before anything is added, so a value that appears twice in source and is missing from
		// target is appended twice: target [1], source [2,2], allowed [2] gives [1,2,2].
		Vector<Integer> addedVector = new Vector<Integer>();
		int length1 = target.size();
		int length2 = source.size();
		int i = 0;
		for (i = 0; i < length2; i++) {
			boolean found = false;
			Integer e2 = (Integer) source.elementAt(i);
			int v2 = e2.intValue();
			for (int j = 0; j < length1; j++) {
				Integer e1 = (Integer) target.elementAt(j);
				int v1 = e1.intValue();
				if (v1 == v2) {
					found = true;
					break;
				}
			}
			if (found == false) {
				if (allowed.contains(v2)) {
					addedVector.addElement(e2);
				}
			}
		}
		target.addAll(addedVector);

		// Prints every element of the target after the merge, one per line.
		Enumeration enumeration = target.elements();
		while (enumeration.hasMoreElements()) {
			Integer ee = (Integer) enumeration.nextElement();
			System.out.println(ee.intValue());
		}
	}

	/**
	 * 将target容器中不存在的，但是在source容器里面存在的元素添加到target中去。
	 * @param target 目标容器，利用source容器中的某些元素扩展此target容器
	 * @param source 源容器，从其中取出某些元素插入到target中去
	 */
	@SuppressWarnings("unused")
	private static void addAllMissing(Vector target, Vector source) {
		// Same merge as mergeMissingIntegers without the allowed filter. Duplicates in source are
		// kept for the same reason.
		Vector<Integer> addedVector = new Vector<Integer>();
		int length1 = target.size();
		int length2 = source.size();
		int i = 0;
		for (i = 0; i < length2; i++) {
			boolean found = false;
			Integer e2 = (Integer) source.elementAt(i);
			for (int j = 0; j < length1; j++) {
				Integer e1 = (Integer) target.elementAt(j);
				if (e1.intValue() == e2.intValue()) {
					found = true;
					break;
				}
			}
			if (found == false) {
				addedVector.addElement(e2);
			}
		}
		target.addAll(addedVector);

		Enumeration enumeration = target.elements();
		while (enumeration.hasMoreElements()) {
			Integer ee = (Integer) enumeration.nextElement();
			System.out.println(ee.intValue());
		}
	}

	/**
	 * 用于调试目的的函数。
	 */
	private static void printTokenizedLines(StreamTokenizer tokenizer) {
		try {
			String temp = "";
			String m = "";
			// Number tokens must have at least six digits, or substring throws
			// StringIndexOutOfBoundsException, which is not caught. The double is cast to int, so
			// 123456789 prints as "123456:789" when the line ends. Word tokens are ignored.
			tokenizer.eolIsSignificant(true);
			int ttype = -1;
			while ((ttype = tokenizer.nextToken()) != StreamTokenizer.TT_EOF) {
				if (ttype == StreamTokenizer.TT_EOL) {
					System.out.println(temp + ":" + m);
					temp = "";
					m = "";
					continue;
				} else if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
					String number = String.valueOf((int) tokenizer.nval);
					temp = number.substring(0, 6);
					m = number.substring(6);
					continue;
				}
			}
			// Restores the tokenizer setting only when the loop reaches EOF without an exception.
			tokenizer.eolIsSignificant(false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用于调试目的的函数。
	 */
	@SuppressWarnings("unused")
	private static void testVectorRemove(int n) {
		Vector<Integer> v = new Vector<Integer>();
		v.addElement(1);
		v.addElement(3);
		v.addElement(3);
		v.addElement(5);
		v.addElement(1);
		v.addElement(1);
		v.addElement(3);
		v.addElement(8);
		v.addElement(8);
		v.addElement(8);
		v.addElement(1);
		v.addElement(8);
		if (v.contains(n)) {
			System.out.println("contains.");
			// removeElement removes only the first occurrence. For n = 8 the element at index 7
			// goes, and the later 8s remain in the printed list.
			v.removeElement(n);
		} else {
			System.out.println("NO");
		}
		int m = 0;
		Enumeration enumeration = v.elements();
		while (enumeration.hasMoreElements()) {
			Integer ee = (Integer) enumeration.nextElement();
			System.out.println(m + " : " + ee.intValue());
			m++;
		}
	}

	/**
	 * 找出一本图书的出版年。
	 * @param marc 一条书目记录
	 * @return 此书目记录所代表的图书的出版年
	 */
	public static String getPublishYear(Marc marc){
		Vector<String> v = new Vector<String>();
		// Records that have field 008 are read through 008, 260, 046 and 533. Other records use
		// 100$a and 210.
		if (marc.containsField("008", null)) {
			Vector temp = marc.getFieldsByPrefix("008");
			String tmp = null;
			if (temp != null && temp.size() > 0 && (tmp = (String) temp.elementAt(0)) != null
					&& tmp.length() >= 15 ) {
				// The year is the four characters at positions 7 to 10 of the first 008 value,
				// returned without checking that they are digits.
				String timeString = tmp.substring(7, 15);
				String patternY4 = timeString.substring(0, 4);
				return patternY4;
			}
			// Fallbacks are tried in the order 260$c, 046$b, 046$d, 046$c, 046$e, 533$d. The first
			// non-empty result is returned through normalizeYear, and null is returned if all are
			// empty.
			Vector adVector = marc.getFieldsByPrefixAndIndicator("260", "c");
			if (adVector.size() > 0) {
				return normalizeYear((String) adVector.elementAt(0));
			}
			adVector = marc.getFieldsByPrefixAndIndicator("046", "b");
			if (adVector.size() > 0) {
				return normalizeYear((String) adVector.elementAt(0));
			}
			adVector = marc.getFieldsByPrefixAndIndicator("046", "d");
			if (adVector.size() > 0) {
				return normalizeYear((String) adVector.elementAt(0));
			}
			adVector = marc.getFieldsByPrefixAndIndicator("046", "c");
			if (adVector.size() > 0) {
				return normalizeYear((String) adVector.elementAt(0));
			}
			adVector = marc.getFieldsByPrefixAndIndicator("046", "e");
			if (adVector.size() > 0) {
				return normalizeYear((String) adVector.elementAt(0));
			}
			adVector = marc.getFieldsByPrefixAndIndicator("533", "d");
			if (adVector.size() > 0) {
				return normalizeYear((String) adVector.elementAt(0));
			}
		} else {
			String tmp;
			Vector temp = marc.getFieldsByPrefixAndIndicator("100", "a");
			if (temp.size() > 0 && (tmp = (String) temp.elementAt(0)) != null
					&& tmp.length() >= 17 ){
				// The year is the four characters at positions 9 to 12 of the first 100$a value.
				// Shorter values fall through to 210$d and then 210$h.
				String timeString = tmp.substring(9, 9 + 8);
				String patternY4 = timeString.substring(0, 4);
				return patternY4;
			}

			temp = marc.getFieldsByPrefixAndIndicator("210", "d");
			if (temp.size() > 0) {
				return normalizeYear((String) temp.elementAt(0));
			}
			temp = marc.getFieldsByPrefixAndIndicator("210", "h");
			if (temp.size() > 0) {
				return normalizeYear((String) temp.elementAt(0));
			}
		}
		return null;
	}

	private static void loadReplaceProperties(){
		try {
			// Reads replace.ini from the working directory and prints each value. The properties
			// are not kept after the call.
			FileInputStream in = new FileInputStream("replace.ini");
			Properties prop = new Properties();
			prop.load( in );
			Enumeration en = prop.propertyNames();
			while( en.hasMoreElements() ){
				String key = (String)en.nextElement();
				System.out.println( prop.getProperty(key) );
			}			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static String normalizeYear( String string ){
		// Text under four characters, or null, is returned unchanged.
		if(string ==null || string.length()<4) return string;
		// Keep the B.C. test ahead of the 公元 test. "公元前" also contains "公元", so without this order
		// a B.C. value would come back as a padded positive year. A B.C. value becomes "-" plus
		// its largest number, e.g. "221 B.C." and "公元前221年" give "-221".
		if(string.indexOf("B.C")>=0 || string.indexOf("BC")>=0 || string.indexOf("公元前")>=0){
			string = "-"+extractMaxNumber(string);
			return string;
		}
		if(string.indexOf("公元")>=0){
			// Years written with 公元 are zero-padded to four digits: "公元618年" gives "0618".
			string = extractMaxNumber(string);
			int length = string.length();
			// 补足四位年份
			for(int i=0;i<4-length;i++){
				string = "0"+string;
			}
			return string;
		}
		// Any other value keeps the four characters from its first digit: "1998年" and "[1998]"
		// give "1998".
		String value = null;
		for (int i = 0; i < string.length() - 4 + 1; i++) {
			value = string.substring(i, i + 4);
			if (Character.isDigit(value.charAt(0))) break;
		}
		// If no four-character window starts with a digit, the first four characters are returned,
		// so "unknown" gives "unkn".
		if (value != null && !Character.isDigit(value.charAt(0))) value = string.substring(0, 4);
		return value;
	}
	

	private static void printTestTokens(){
		Vector<String> v = new Vector<String>();
		try {
			FileReader read = new FileReader("test.dat");
			StreamTokenizer tokenizer = new StreamTokenizer(read);
			// Making digits ordinary means each digit is returned as a single-character token with
			// a null sval. Numbers therefore add null elements, which print as "null".
			tokenizer.ordinaryChars('0', '9');
			tokenizer.whitespaceChars(',',',');
			int ttype = -1;
			// Reading stops at end of file or at the first '[' token.
			while( (ttype = tokenizer.nextToken())!=-1 && ttype != '['){
				v.addElement( tokenizer.sval );
			}
			Iterator iterator = v.iterator();
			while( iterator.hasNext() ){
				String ee = (String)iterator.next();
				System.out.println( ee );
			}
			tokenizer.resetSyntax();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 将两两相连的字母所表示的字节转换为相应的字符。
	 */
	private static String decodeLetterPairs( String string ){
		char[] data = string.toCharArray();
		String ret = "";
		for(int i=0;i<data.length-2; i=i+2 ){
			char temp1 = data[i];
			char temp2 = data[i+1];
			// Character.getNumericValue gives 10 for 'A' through 35 for 'Z', in either case, so
			// each letter pair is read as two base-26 digits. "BC" is 1*26+2 = 28. byteValue keeps
			// the low eight bits, so "ZZ" (675) is stored as 163.
			Integer val = (Character.getNumericValue(temp1)-Character.getNumericValue('A')) * 26 + Character.getNumericValue(temp2)-Character.getNumericValue('A');
			byte[] bytes = new byte[1];
			bytes[0] = val.byteValue();
			// Each byte is decoded alone with the default charset.
			ret += new String(bytes);
		}
		return ret;
	}
	
	private static String joinTokens( String string ){
		String ret = "";
		// Runs of delimiter characters collapse into one space. Spaces are not delimiters, so they
		// stay inside tokens: "《红楼梦》,第一版" gives "红楼梦 第一版".
		StringTokenizer st = new StringTokenizer(string,delimiters,false);
		while( st.hasMoreTokens() ){
			String temp = st.nextToken();
			ret += " " + temp;
		}		
		ret = ret.trim();
		return ret;
	}

	private static String joinTokensWith( String string, String delimiters ){
		String ret = "";
		// The delimiters parameter hides the static field of the same name, so only the characters
		// passed in split the text.
		StringTokenizer st = new StringTokenizer(string,delimiters,false);
		while( st.hasMoreTokens() ){
			String temp = st.nextToken();
			ret += " " + temp;
		}		
		ret = ret.trim();
		return ret;
	}	
}
