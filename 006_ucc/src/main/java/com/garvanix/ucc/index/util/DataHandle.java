/*
 * Normalizes catalog text into index keys. It turns raw ISBN strings into 12-character ISBN-13
 * prefixes, splits text on a shared punctuation set into space-joined tokens, and adds or removes
 * spaces where Latin letters, digits and characters above the ASCII range meet. separateScripts
 * and spaceMixedScripts first run joinTokens and then walk the result one character at a time.
 * Lookup keys and highlighted results go through separateScripts, uppercasing and
 * ReadFant.convertVariantChars, while mapCharPositions fills a caller-supplied map that links
 * positions in the normalized text back to positions in the raw string.
 */
package com.garvanix.ucc.index.util;

import com.garvanix.ucc.trans.util.ReadFant;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataHandle
{
	/**
	 * joinTokens and its variants use every character here as a StringTokenizer delimiter, and
	 * stripLeadingPunctuation drops them from the front; repeated characters change nothing.
	 */
	private static String punctuation = "\u300a\u300b`~!@#$%^&*()_+\uff0b=-|\\{}[]:;'\"<>,.\uff0e\uff1f\u3002\uff0c?/\uff01!?\uff1f|/\u2026\u2026\u2026---\u2014\u2014\u2014_()\uff08\uff09\ufe59\ufe5a<>\u3008\u3009\u300a\u300b<<>>{}[]\u3010\u3011\u300c\u300d\u300e\u300f\ufe3b\ufe3c\ufe41\ufe42\ufe43\ufe44.\uff0e\u3002\u00b7\u00b7?\uff1a:;\uff1b\uff0c,\u201c\u201d\u201c\u201d\u301d\u301e\u2018\u2019\u2018\u2019\ufe51\u3001\u02cb`\u02ca'~\uff5e^ ";
	/**
	 * spacePunctuation puts a space on both sides of these characters.
	 */
	private static String spacedSymbols = ":;/=+*()[]\u2026\\\uff1a\uff1b\uff1d\uff0b\u00d7\uff08\uff09\u3010\u3011\u201d\u2014\u2014 \"";
	/**
	 * spacePunctuation puts a space after these characters but not before them.
	 */
	private static String commas = ",.\uff0c\u3002";
	/**
	 * parseHighlight takes the text between this prefix at the very start and the first
	 * highlightSuffix as the highlighted part.
	 */
	private static String highlightPrefix = "<font color='green'><br>";
	private static String highlightSuffix = "</br></font>";

	public DataHandle()
	{
	}

	// Builds a 12-character ISBN-13 key (without check digit) from a raw ISBN string.
	public static String toIsbn13(String paramString)
	{
		// The check runs before any filtering, so "ISBN 12345" passes it even though only five
		// digits survive and the method then returns null.
		if ((paramString == null) || (paramString.length() < 10)) return null;

		byte[] b = paramString.getBytes();
		String result = "";
		// getBytes uses the platform default charset; bytes 48 to 57 are ASCII digits, and only
		// once nine digits are kept may a following 88 or 120 (X or x) also be kept.
		for(int i=0; i < b.length; i++)
		{
			int len = result.length();
			if (len < 9)
			{
				if ((b[i] >= 48) && (b[i] <= 57))
				{
					byte[] bb = new byte[1];
					bb[0] = b[i];
					result = result + new String(bb);
				}
			}
			else if (((b[i] >= 48) && (b[i] <= 57)) || (b[i] == 88) || (b[i] == 120))
			{
				byte[] bb = new byte[1];
				bb[0] = b[i];
				result = result + new String(bb);
			}
		}
		// Example: "978-7-5012-3456-1" keeps "9787501234561", which has 13 characters and a 978
		// prefix, so the key is "978750123456".
		if (((result.startsWith("978")) || (result.startsWith("979"))) && (result.length() >= 13))
		{
			return(result.substring(0, 12));
		}
		else {
			// Example: "7-5012-3456-X" keeps "750123456X", so the key is "978" plus "750123456". A
			// 978 or 979 string of 10 to 12 characters also lands here and gets a second prefix.
			if (result.length() >= 10) return("978" + result.substring(0, 9));
			else
			{
				// With 8 or 9 kept characters the key is 11 or 12 characters long; with 7 or fewer
				// the result is null.
				if ((result.length() < 10) && (result.length() > 7)) return("978" + result);
				else {
					return null;
				}
			}
		}
	}

	public static String normalizeFant(String s)
	{
		return ReadFant.convertVariantChars(s);
	}

	public static String normalizeXiaoyz(String s)
	{
		return ReadXiaoyz.normalizeText(s);
	}

	/**
	 * The prefix test is case-sensitive and runs before uppercasing, so a lowercase "cal " stays
	 * in the result.
	 */
	public static String stripCalPrefix(String s)
	{
		if (s == null) return null;
		if ((s.startsWith("CAL ")) || (s.startsWith("CALB"))) s = s.substring(4);
		return s .toUpperCase();
	}

	public static String extractNineCharCode(String s)
	{
	    String result = s;

	    if (s == null) return null;
	    if (s.length() < 5) return null;

		// The character at index 4 must be a hyphen.
		if (s.charAt(4) !='-') return null;

	    try {

			// Length 8 makes charAt(8) throw, and the catch turns that into null. Lengths 6 and 7
			// skip both branches and return s whole. From length 9 up, a digit, x or X at index 8
			// gives the first nine characters, e.g. "1234-5678ab" becomes "1234-5678".
			if (s.length() >= 8)
			{
				char c = s.charAt(8);
				if (((c >= '0') && (c <= '9')) || (c=='x') || (c == 'X')) result = s.substring(0,9); 
				else {
					return null;
				}
			} else if (s.length() == 5) return result;
	    } catch(Exception e) {
	    	return null;
	    }

	    return result;
	}

	private static String stripLeadingPunctuation(String s)
	{
		if ((s == null) || (s.length() <= 0)) return s;

		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			if (punctuation.indexOf(chars[i]) < 0) break;

			i++;
		}

		// If every character is punctuation, the result is the empty string.
		return s.substring(i);
	}
	
	private static String padLeadingZeros(String s)
	{
		if (s.length() == 0) return s;

		String part1 = "";
		// Everything before the first ASCII digit is dropped; with no digit, part1 stays "".
		for(int i=0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if ((c >= '0') && (c <= '9'))
			{
				part1 = s.substring(i);
				break;

			}
		}
		
		if (part1.indexOf("-") >= 0)
		{
		    int gap = 0;
		    // Each hyphen is replaced by (9 minus part1's length) zeros, or by none once part1 has
		    // 9 or more characters. Example: "ab12-345" gives part1 "12-345" and gap 3, so the
		    // result is "12000345".
		    if (part1.length() < 9) gap = 9 - part1.length();

		    String zeros = "";
		    for(int j=0; j < gap; j++)
		    {
			   zeros = zeros + "0";
		    }
		
		    String result = replaceAllOccurrences(part1, "-", zeros);
		    return result;
		}
		
		else return part1;

	}

	private static String replaceFirst(String s, String targetString, String newString)
	{
		if (s == null) return null;
	    int end = s.indexOf(targetString);
		// If the target is absent, s comes back unchanged.
		if (s.indexOf(targetString) < 0) return s;

	    s = s.substring(0, end) + newString + s.substring(end + targetString .length());

	    return s;
	}

	private static String replaceAllOccurrences(String s, String targetString, String newString)
	{
		if ((s == null) || (newString == null)) return s;
		// This guard keeps the loop below finite, since a replacement that contained the target
		// would put it back on every pass.
		if ((targetString.equals(newString)) || (newString.indexOf(targetString) >= 0)) return s;

		while (s.indexOf(targetString) >= 0)
		{
			s = replaceFirst(s, targetString, newString);
		}

		return s;
	}

	private static void printSample()
	{
		String s = "CALS\u8054\u673a\u5408\u4f5c\u7f16\u76ee\u4e2d\u5fc3";
		s = separateScripts(s);
		System.out.println(s);
	}

	/**
	 * The delimiter set includes the space, so runs of spaces or punctuation become one space.
	 * Example: "a,,b  c" gives "a b c"; input made only of delimiters gives "".
	 */
	public static String joinTokens(String s)
	{
		if (s == null) return s;
		StringTokenizer st = new StringTokenizer(s, punctuation);

		String result = "";
		while (st.hasMoreTokens())
		{
			if (result.length() == 0)
			{
				result = st.nextToken();
				continue;
			}
			result = result + " " + st.nextToken();
		}
		result = result.trim();

		return result;
	}
	/**
	 * Tokens are split and joined the same way as in joinTokens.
	 */
	public static String joinTokensCollapsed(String s, boolean bCollapse)
	{
		if (s == null) return s;
		StringTokenizer st = new StringTokenizer(s, punctuation);

		String result = "";
		while (st.hasMoreTokens())
		{
			if (result.length() == 0)
			{
				result = st.nextToken();
				continue;
			}
			result = result + " " + st.nextToken();
		}
		result = result.replaceAll("  ", " ");
		result = result.trim();

		return result;
	}

	/**
	 * Tokens are joined with nothing between them. Example: removeDelimiters("12-34 5", "- ")
	 * gives "12345".
	 */
	public static String removeDelimiters(String s, String delim)
	{
		if (s == null) return s;
		StringTokenizer st = new StringTokenizer(s, delim);

		String result = "";
		while (st.hasMoreTokens())
		{
			if (result.length() == 0)
			{
				result = st.nextToken();
				continue;
			}
			result = result + st.nextToken();
		}
		result = result.trim();

		return result;
	}

	// Inserts or removes spaces at boundaries between Latin letters, digits and non-ASCII characters.
	private static String separateScripts(String s)
	{
	    // Running joinTokens first means only single spaces and no punctuation reach the loop.
	    s = joinTokens(s);
		if ((s == null) || (s.length() == 0)) return s;

	    char[] chars = s.toCharArray();
	    int len = chars.length;
	    StringBuffer sb = new StringBuffer();
	    sb.append(chars[0]);

	    for(int i=1; i < len; i++)
		{
		    // The loop compares against the last character in the buffer, not the previous input
		    // character, because spaces may have been deleted from the buffer.
		    char c1 = sb.charAt(sb.length() - 1);

		    if (((c1 >= 'a') && (c1 <= 'z')) || ((c1 >= 'A') && (c1 <= 'Z')))

		    {
		    	// After a Latin letter, a digit gets a space in front ("ISBN7" becomes "ISBN 7");
		    	// the braced block after this line runs in every case.
		    	if (Character.isDigit(chars[i])) sb.append(" ");
		    	{
		    		sb.append(chars[i]);
		    	}
		    }
		    else if (c1 > 128) {
		    	if (((chars[i] >= 'a') && (chars[i] <= 'z')) || ((chars[i] >= 'A') && (chars[i] <= 'Z')))
		    		sb.append(" ");
		    	sb.append(chars[i]);
		    } else if (Character.isSpaceChar(c1))
		    {
			   if((Character.isSpaceChar(chars[i]) == false))
			   {
				   int pos = sb.length() - 2;
				   if (pos < 0) sb.append(chars[i]);
				   else {
					   char c2 = sb.charAt(sb.length() - 2);

					   if (((c2 >= 'a') && (c2 <= 'z')) || ((c2 >= 'A') && (c2 <= 'Z')))
					   {
						   sb.append(chars[i]);
					   } else if (Character.isDigit(c2))
					   {
						   if (Character.isDigit(chars[i]) == false)
							   sb.deleteCharAt(sb.length() - 1);
						   sb.append(chars[i]);
					   } else if (c2 > 128)
					   {
						   if (!(((chars[i] >= 'a') && (chars[i] <= 'z')) || ((chars[i] >= 'A') && (chars[i] <= 'Z'))))
							   sb.deleteCharAt(sb.length() - 1);
						   sb.append(chars[i]);
					   } else if (c2 < 128)
					   {
						   sb.deleteCharAt(sb.length() - 1);

						   sb.append(chars[i]);
					   } else {
						   sb.append(chars[i]);
					   }
				   }
			   }
		   } else if (Character.isDigit(c1))
		   {			   
			   sb.append(chars[i]);
		   } else if (c1 >= 128)
		   {
			   sb.append(chars[i]);
		   } else {
			   sb.append(chars[i]);
		   }
		}

	    s = sb.toString();
	    if (s.length() == 0) s = null;

	    return s;
	}

	public static String collapseSpaces(String s, int mode)
	{
		// s must be non-null, and also non-empty unless mode is 1, because chars[0] is read. Mode
		// 1 removes every ASCII space; any other mode drops each space character that follows
		// another one.
		if (mode == 1) return s.replaceAll(" ", "");
		char[] chars = s.toCharArray();
		int len = chars.length;
		StringBuffer sb = new StringBuffer();
		sb.append(chars[0]);

		for(int i=1; i < len; i++)
		{
			char c1 = sb.charAt(sb.length() - 1);

			if ((Character.isSpaceChar(c1) == false) || (Character.isSpaceChar(chars[i]) == false))
			{
				sb.append(chars[i]);
			}
		}

		s = sb.toString();
		if (s.length() == 0) s = null;

		return s;
	}

	private static String spaceMixedScripts(String s)
	{
		if ((s == null) || (s.length() == 0)) return s;

		s = joinTokens(s);
		char[] chars = s.toCharArray();
		int len = chars.length;
		if (len <= 0) return s;

		StringBuffer sb = new StringBuffer();
		sb.append(chars[0]);
		for(int i=1; i < len; i++)
		{
			char c1 = sb.charAt(sb.length() - 1);
			if (((c1 >= 'a') && (c1 <= 'z')) || ((c1 >= 'A') && (c1 <= 'Z')))
			{
				// Letters and spaces continue a letter run; any other character gets a space in
				// front. Example: "AB12" becomes "AB 12".
				if (((chars[i] >= 'a') && (chars[i] <= 'z')) || ((chars[i] >= 'A') && (chars[i] <= 'Z')) || (chars[i] == ' ')) sb.append(chars[i]);
				else
				{
					sb.append(" ");
					sb.append(chars[i]);
				}
			} else if (Character.isDigit(c1))
			{
				// After a digit, a character that is not a digit and not a space gets a space in
				// front, so "12AB" becomes "12 AB".
				if ((!Character.isDigit(chars[i])) && (chars[i] != ' ')) sb.append(" ");
				sb.append(chars[i]);
			} else if (c1 > 128)
			{
				if (chars[i] != ' ') sb.append(" ");
				sb.append(chars[i]);
			} else {
				sb.append(chars[i]);
			}
		}
		s = sb.toString();
		if (s.length() == 0) s = null;

		return s;
	}

	private static String normalizeToUpper(String s) {
		if (s == null) return null;
		// separateScripts runs joinTokens again, so the text is tokenized twice before it is
		// uppercased.
		s = joinTokens(s);
		s = separateScripts(s);

		s = s.toUpperCase();

		return s;
	}

	private static String spaceAndUpper(String s)
	{
		if (s == null) return null;
		s = spaceMixedScripts(s);

		String temp = s.toUpperCase();

		return temp;
	}

	private static String spacePunctuation(String s)
	{
		// s must be non-null. The first character is copied as it is, without spacing.
		if (s.length() == 0) return null;

		char[] chars = s.toCharArray();
		StringBuffer sb = new StringBuffer();

		int len = chars.length;
		sb.append(chars[0]);
		for (int i = 1; i < len; i++)
		{
			int sbLen = sb.length();

			if (chars[i] == '-')
			{
			   if (i == len - 1)
			   {
				   sb.append(chars[i]);
				   break;
			   }
			   // A pair of hyphens becomes " -- ", with no extra space if the buffer already ends
			   // in one; i++ consumes the second hyphen. A single hyphen, or one at the end, is
			   // kept as it is.
			   if (chars[(i + 1)] == '-')
			   {
				   if (sb.charAt(sbLen - 1) != ' ')
				   {
					   sb.append(" -- ");
					   i++;
				   } else {
					   sb.append("-- ");
					   i++;
				   }
			   } else {
				   sb.append(chars[i]);
			   }
			} else if (chars[i] == ' ')
			{
			   if (sb.charAt(sbLen - 1) != ' ') sb.append(" ");
			} else if (spacedSymbols.indexOf(chars[i]) >= 0)
			{
			   if (sb.charAt(sbLen - 1) != ' ') sb.append(" ");
			   sb.append(chars[i]);
			   sb.append(" ");
			} else if (commas.indexOf(chars[i]) >= 0)
			{
			   sb.append(chars[i]);
			   sb.append(" ");
			} else {
			   sb.append(chars[i]);
			}
		}

		s = sb.toString();
	    if (s.length() == 0)
	    {
   	      s = null;
		}

		return s;
	}
	private static String normalizeLookupKey(String key)
	{
		if (key == null) return null;
		// Script spacing and uppercasing happen before variant-character conversion.
		key = separateScripts(key).toUpperCase().trim();
		key = key.trim();
		key = ReadFant.convertVariantChars(key);

		return key;
	}

	// Extracts the text of a highlighted or linked result and records character positions in charMap.
	private static String parseHighlight(String result, HashMap<String, String> charMap)
	{
		int hiPrefixLen = highlightPrefix.length();
		int hiSuffixLen = highlightSuffix.length();
		String highlightText = null;
		int start = 0;

		// start is where the body begins in the raw string, just after the suffix; it stays 0 when
		// no highlight is found.
		if (result.startsWith(highlightPrefix))
		{
		    int len = result.indexOf(highlightSuffix);
		    if (len >= 0)
		    {
		        highlightText = result.substring(hiPrefixLen, len);
		        start = len + hiSuffixLen;
		    }
		}

		// For a link, only the text between the first "')\">" and the first "</a>" is used. Map
		// values are shifted by pos, and this branch returns before the highlight text is added.
		if ((result.indexOf("</a>") > 0) && (result.indexOf("')\">") > 0))
		{
			int pos = result.indexOf("')\">") + 4;
		    int len = result.indexOf("</a>");
		    result = result.substring(pos, len);
		    result = mapCharPositions(result, charMap, 0, pos);
			result = result.toUpperCase();

			result = ReadFant.convertVariantChars(result);

		    return result;
		}

		String highlightMark = "";
		int highlightStart = 0;
		if (highlightText != null)
		{
			highlightText = mapCharPositions(highlightText, charMap, 0, hiPrefixLen);
			// The highlighted text and two spaces go in front of the body, so body keys in charMap
			// start at the highlight length plus 2 and match the joined result.
			highlightStart = highlightText.length() + 2;
			highlightMark = highlightText + "  ";
		}

		result = result.substring(start);

		int pos = result.lastIndexOf("/");
		// Text from the last slash onward is cut off, unless that slash is the first character;
		// this does not shift the positions that start provides.
		if (pos > 0) result = result.substring(0, pos);

		result = mapCharPositions(result, charMap, highlightStart, start);
		result = highlightMark + result;

		result = ReadFant.convertVariantChars(result);

		result = result.toUpperCase();

		return result;
	}

	// Maps each non-space character of the normalized text to its position in the original text.
	private static String mapCharPositions(String s, HashMap<String, String> charMap, int absPos, int relPos)
	{
		// The search moves only forward. For each non-space character at index i of the normalized
		// text, it looks for the next equal character in the original after the previous match,
		// then stores the key absPos+i with the value relPos+j. Example: "AB1" normalizes to "AB
		// 1" and maps 0 to 0, 1 to 1 and 3 to 2. A character with no match gets no entry and does
		// not move the search.
		if (s == null) return s;
		String temp = separateScripts(s);
		char[] originChars = s.toCharArray();
		char[] mappedChars = temp.toCharArray();
		int startPos = 1;

		for (int i = 0; i < mappedChars.length; i++)
		{
			char c1 = mappedChars[i];

			if (c1 != ' ')
			{
				for(int j = startPos - 1; j < originChars.length; j++)
				{
					if (c1 == originChars[j])
					{
						charMap.put(String.valueOf(absPos + i), String.valueOf(relPos + j));
						startPos = j + 2;
						break;
					}
				}
			}
		}

		return temp;
	}

	private static String lookupMap(HashMap<String, String> charMap, String key)
	{
		// Keys are decimal strings of normalized positions; a position with no mapping gives null.
		return charMap.get(key);
	}
	public static boolean isDigits(String s)
	{
		// An empty string returns true; s must be non-null.
		for(int i=0; i < s.length(); i++)
		{
			if (!Character.isDigit(s.charAt(i))) return false;
		}

		return true;
	}
	private static void addAllStrings(Vector v, String[] tokens)
	{
		for(int i=0; i < tokens.length; i++)
		{
			v.add(tokens[i]);
		}
	}

	public static void main(String[] args)
	{
		// Prints spacePunctuation applied to a fixed sample with commas and a hyphenated range.
		System.out.println(spacePunctuation("\u0429\u0435\u0434\u0440\u043e\u0432\u0438\u0446\u043a\u0438\u0439, \u0413\u0435\u043e\u0440\u0433\u0438\u0439 \u041f\u0435\u0442\u0440\u043e\u0432\u0438\u0447,1929-1994"));
	}
}
