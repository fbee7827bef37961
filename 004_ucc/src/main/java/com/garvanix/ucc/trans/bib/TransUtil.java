/*
 * String helpers for escaping XML output and for normalizing text for comparison. tokenizeLower
 * removes punctuation and lowercases the text. normalizeSpacing runs tokenizeLower first, then
 * adjusts spaces between letters, digits and characters above 0x80.
 */
package com.garvanix.ucc.trans.bib;

import java.util.StringTokenizer;

/**
 *  Function List: wrapCdata,unescapeXml,tokenizeLower,normalizeSpacing
 */
public class TransUtil {
	/**
	 * Each character is a separate StringTokenizer delimiter, so repeats in the set have no
	 * effect. The plain space is not among them, so existing spaces survive tokenizeLower.
	 */
	private static String punctuationChars="\u300a\u300b`~!@#$%^&*()_+\uff0b=-|\\{}[]:;'\"<>,.\uff0e\uff1f\u3002\uff0c?/\uff01!?\uff1f|/\u2026\u2026\u2026---\u2014\u2014\u2014_()\uff08\uff09\ufe59\ufe5a<>\u3008\u3009\u300a\u300b<<>>{}[]\u3010\u3011\u300c\u300d\u300e\u300f\ufe3b\ufe3c\ufe41\ufe42\ufe43\ufe44.\uff0e\u3002\u00b7\u00b7?\uff1a:;\uff1b\uff0c,\u201c\u201d\u201c\u201d\u301d\u301e\u2018\u2019\u2018\u2019\ufe51\u3001\u02cb`\u02ca'~\uff5e^";
	
	/**
	 * [Function:Node] 输出时候用.简单替换为CDATA
	 */
	private static String wrapCdata(String source){
		if(source==null) return "";
		// The whole string is wrapped once in CDATA if it contains any of these characters.
		// Otherwise it is returned unchanged, and null becomes "".
		if(source.indexOf("&")>=0 || source.indexOf("'")>=0 || source.indexOf("\\")>=0
				|| source.indexOf(">")>=0 || source.indexOf("<")>=0
				|| source.indexOf("\"")>=0){
			return "<![CDATA["+source+"]]>";
		}
		return source;
	}

	/**
	 * [Function:Value,tags ] tag的内容进行反转义<br>
	 * &apos;：单引号<br>
	 * &quot;引号<br>
	 * &gt:大于号<br>
	 * &lt :小于号<br>
	 * &amp; 缩写形式 &<br>
	 */
	private static String unescapeXml(String source){
		if(source==null) return "";
		// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<". &apos; becomes
		// U+2019, not an ASCII apostrophe.
		return source.replaceAll("&apos;","\u2019").replaceAll("&quot;","\"").replaceAll("&gt;",">").replaceAll("&lt;","<").replaceAll("&amp;","&");
	}

	/**
	 * [Function:Tag,Token] 去掉所有的标点符号，以空格连接并转为小写
	 */
	private static String tokenizeLower(String source){
		if(source==null) return source;
		String result = "";
		// A run of delimiters acts as one separator, and leading or trailing delimiters give no
		// empty tokens, so "Foo--Bar!" becomes "foo bar". Input made only of delimiters returns
		// "".
		StringTokenizer s = new StringTokenizer(source,TransUtil.punctuationChars);
		while(s.hasMoreTokens()){
			if(result.length()==0){
				result = s.nextToken();
			}else{
				result = result+" "+s.nextToken();
			}
		}
		return result.toLowerCase();
	}
	
	/**
	 * [Function:Token] 十分关键的接口，考虑一下情况<br>
	 * 1. 中文移开, other，-，中文 <br> 
	 * 2. 、,{,[,.]中文部分脱掉<br> 
	 * 3. 清理出新的词
	 */
	private static String normalizeSpacing(String source){
		String tmp = source;
		tmp = source==null?source:TransUtil.tokenizeLower(source);	// 清洗干净
		// null stays null, and an empty cleaned string is returned as "" rather than null.
		if(tmp==null || tmp.length()==0)
			return tmp;
		
		char[] src = tmp.toCharArray(); int cc=src.length;
		StringBuffer value = new StringBuffer();
		// The first character is copied as is. Each later character is judged against the last
		// character already written, so a space inserted or removed here affects the next
		// decision.
		value.append(src[0]);
		for(int i=1;i<cc;i++){
			// 如果前一个是英文字母，当前是数字，则加上空格
			char ctmp = value.charAt(value.length()-1);
			// A letter followed by a digit gets a space between them, so "abc123" becomes "abc
			// 123". A digit followed by a letter stays joined.
			if(ctmp >= 'a' && ctmp <= 'z'|| ctmp >= 'A' && ctmp <= 'Z' ){
				if(Character.isDigit(src[i])) value.append(" ");
				value.append(src[i]);				
			}else if(ctmp > 0x80){
				// 如果前一个是汉字，当前是英文字母，则加上空格
				if(src[i]>='a' && src[i]<='z' || src[i]>='A' && src[i]<='Z')
					value.append(" ");
				value.append(src[i]);				
			}else if(Character.isSpaceChar(ctmp)){
				// 前一个是空格时，根据再前一个字符决定是否保留该空格
				if(Character.isSpaceChar(src[i]))
					continue;
				int posx = value.length()-2;
				// A space that is the first character written has nothing before it, so it is
				// kept.
				if(posx<0){
					value.append(src[i]);
				}else{
					// For a single space, the character before it decides. After a letter the
					// space stays. After a digit it stays only before another digit, so "12 34" is
					// kept but "12 ab" becomes "12ab". After a character above 0x80 it stays only
					// before a letter. After other ASCII it is removed.
					ctmp = value.charAt(value.length()-2);
					if(ctmp >= 'a' && ctmp <= 'z'|| ctmp >= 'A' && ctmp <= 'Z' ){
						value.append(src[i]);								
					}else if(Character.isDigit(ctmp)){
						if(!Character.isDigit(src[i])) value.deleteCharAt(value.length()-1);								
						value.append(src[i]);												
					}else if(ctmp > 0x80){
						// 如果是英文字母，则加上，否则删除前一个空格加上
						if(!(src[i]>='a' && src[i]<='z' || src[i]>='A' && src[i]<='Z'))
								value.deleteCharAt(value.length()-1);								
						value.append(src[i]);				
					}else if(ctmp < 0x80){
						value.deleteCharAt(value.length()-1);								
						value.append(src[i]);				
					}else{
						value.append(src[i]);				
					}
				}
			}else if(Character.isDigit(ctmp)){		// 数字加上即可
				value.append(src[i]);				
			}else if(ctmp >= 0x80){					// 汉字加上即可
				value.append(src[i]);
			}else{									// 其它加上即可
				value.append(src[i]);
			}				
		}
		String finalValue = value.toString();
		if(finalValue.length()==0)
			return null;
		return finalValue;
	}
}
