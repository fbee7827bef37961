/*
 * String helpers for XML text and for normalizing values. filter and xmlfilter wrap or decode XML
 * special characters. space builds on filterString, which splits on the chars of TOKEN_DELIMITER
 * and lowercases, and then tidies the spacing between letters, digits and non-ASCII text.
 */
package com.garvanix.ucc.service.bean.xml;

import java.util.StringTokenizer;

public class TransUtil {
	/**
	 * Null yields an empty string. Text holding any of & ' \ > < " is wrapped whole in a CDATA
	 * section, e.g. a<b becomes <![CDATA[a<b]]>; other text is returned unchanged.
	 */
	public static String filter(String str) {

		String value = "";
		if (str == null) {
			return value;
		}
		if (str.indexOf("&") >= 0 || str.indexOf("'") >= 0
				|| str.indexOf("\\") >= 0 || str.indexOf(">") >= 0
				|| str.indexOf("<") >= 0 || str.indexOf("\"") >= 0) {
			str = "<![CDATA[" + str + "]]>";
		}
		return str;
	}

	/**
	 * Null yields an empty string; otherwise the entity references for quote, greater-than,
	 * less-than and ampersand are turned back into characters.
	 */
	public static String xmlfilter(String str) {
		String value = "";
		if (str == null) {
			return value;
		}
		// Entity names are replaced before "&amp;" so that an escaped entity like "&amp;lt;" ends
		// up as "&lt;" and is not decoded twice.
		str = str.replaceAll("&apos;", "\ufffd\ufffd").replaceAll("&quot;", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&amp;","&");
		return str;
	}

	public static String TOKEN_DELIMITER = "\ufffd\ufffd\ufffd\ufffd`~!@#$%^&*()_+\ufffd\ufffd=-|\\{}[]:;'\"<>,.\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd?/\ufffd\ufffd!?\ufffd\ufffd|/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd---\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd_()\ufffd\ufffd\ufffd\ufffd\ufffdv\ufffdw<>\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd<<>>{}[]\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd?\ufffd\ufffd:;\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdp\ufffd\ufffd\ufffdA`\ufffd@'~\ufffd\ufffd^";

	/**
	 * StringTokenizer treats each char of TOKEN_DELIMITER as a separator, so runs of them
	 * collapse. Tokens are joined by single spaces and lowercased, e.g. "X,y;Z" becomes "x y z".
	 * Null is returned as is, and a string of only delimiters gives an empty string.
	 */
	public static String filterString(String str) {
		if (str == null) {
			return str;
		}
		String res = "";
		StringTokenizer st = new StringTokenizer(str, TOKEN_DELIMITER);
		while (st.hasMoreTokens()) {
			if (res.length() == 0) {
				res = st.nextToken();
			} else {
				res = res + " " + st.nextToken();
			}
		}
		return res.toLowerCase();
	}

	/**
	 * Filters the value and normalizes the spacing between Latin letters,
	 * digits and non-ASCII characters.
	 * 
	 * @param value
	 * @return
	 */
	public static String space(String value) {
		value = filterString(value);
		if (value == null || value.length() == 0)
			return value;
		char[] ch = value.toCharArray();
		int len = ch.length;
		StringBuffer buff = new StringBuffer();
		buff.append(ch[0]);
		// Each char is judged by the last char already kept, and after a space by the char before
		// it, e.g. abc123 becomes abc 123.
		for (int i = 1; i < len; i++) {
			char lastch = buff.charAt(buff.length() - 1);
			// Latin letter
			if ((lastch >= 'a' && lastch <= 'z')
					|| (lastch >= 'A' && lastch <= 'Z')) {
				if (Character.isDigit(ch[i]))
					buff.append(' ');
				buff.append(ch[i]);
			}
			// non-ASCII character
			else if (lastch > 128) {
				// separate a following Latin letter with a space
				if ((ch[i] >= 'a' && ch[i] <= 'z')
						|| (ch[i] >= 'A' && ch[i] <= 'Z'))
					buff.append(' ');
				buff.append(ch[i]);
			}
			// whitespace
			else if (Character.isSpaceChar(lastch)) {
				// Repeated spaces are skipped, so a run collapses to one; a space char above 128
				// takes the non-ASCII branch instead.
				if (Character.isSpaceChar(ch[i])) {
					continue;
				} else {
					// The space stays after a letter, between two digits, and before a Latin
					// letter after non-ASCII text; it is dropped after other ASCII symbols, e.g.
					// 12 ab becomes 12ab.
					int length = buff.length() - 2;
					// A space at the very start has nothing before it to judge by and is kept.
					if (length < 0) {
						buff.append(ch[i]);
					} else {
						char lastlastch = buff.charAt(buff.length() - 2);
						// Latin letter before the space
						if ((lastlastch >= 'a' && lastlastch <= 'z')
								|| (lastlastch >= 'A' && lastlastch <= 'Z')) {
							buff.append(ch[i]);
							continue;
						}
						// digit before the space
						else if (Character.isDigit(lastlastch)) {
							if (!Character.isDigit(ch[i])) {
								buff.deleteCharAt(buff.length() - 1);
							}
							buff.append(ch[i]);
							continue;
						}
						// non-ASCII character before the space
						else if (lastlastch > 128) {
							if ((ch[i] >= 'a' && ch[i] <= 'z')
									|| (ch[i] >= 'A' && ch[i] <= 'Z')) {
								buff.append(ch[i]);
							} else {
								buff.deleteCharAt(buff.length() - 1);
								buff.append(ch[i]);
							}
							continue;
						}
						// other ASCII symbol before the space
						else if (lastlastch < 128) {
							buff.deleteCharAt(buff.length() - 1);
							buff.append(ch[i]);
							continue;
						} else {
							buff.append(ch[i]);
							continue;
						}
					}
				}
			}
			// digit
			else if (Character.isDigit(lastch)) {
				buff.append(ch[i]);
			}
			// wide character
			else if (lastch >= 128) {
				buff.append(ch[i]);
			} else
				buff.append(ch[i]);
		}
		String str = buff.toString();
		return (str.length() == 0) ? null : str;
	}
}
