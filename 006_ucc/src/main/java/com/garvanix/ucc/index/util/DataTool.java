/*
 * Static helpers for indexing bibliographic records: they clean and convert ISBN and ISSN strings,
 * pick publication years out of a Marc record, merge Vectors without duplicates, map codes to
 * display labels and do literal string replacement. extractYears and extractYearString search the
 * same fields in the same order: the fixed-length 008 data, then 260 c, 046 and 533 d, or 100 a
 * when 008 is absent, then 210 d and h. Both pass free-text dates through normalizeYear, which
 * uses digitsToNumbers and maxOfNumbers. The class has no fields, every method is static, and none
 * keeps state between calls.
 */
package com.garvanix.ucc.index.util;

import com.garvanix.ucc.marc.bean.Field;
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
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataTool {
	
	/**
	 * Keeps the first nine digits, then any digit, 'X' or 'x' after that; bytes 48–57 are ASCII
	 * '0'–'9', and 88 and 120 are 'X' and 'x'. A kept run that starts with 978 or 979 and has 13
	 * or more characters gives its first 13, otherwise the first 10. For example, "0-306-40615-2"
	 * gives "0306406152", and fewer than 10 kept characters gives null. The length check before
	 * the loop counts hyphens and spaces, so input that is too short is rejected before any
	 * filtering.
	 */
	private static String normalizeIsbn(String isbn){
		if(isbn==null || isbn.length()<10) return null;
		byte[] byteArray = isbn.getBytes();
		String newStr = new String("");
		byte[] bytes = null;
		for(int i=0;i<byteArray.length;i++){
			if(newStr.length()<9){
				if((byteArray[i]>=48) && (byteArray[i]<=57)){
					bytes = new byte[1];
					bytes[0] = byteArray[i];
					newStr = newStr + new String(bytes);
				}
			}else{
				if( ((byteArray[i] >= 48) && (byteArray[i] <= 57))
						|| (byteArray[i] == 88) || (byteArray[i] == 120)
				){
					bytes = new byte[1];
					bytes[0] = byteArray[i];
					newStr = newStr + new String(bytes);
				}
			}
			
		}
		if( ((newStr.startsWith("978") || newStr.startsWith("979") )
			&& (newStr.length() >= 13)) 
		) return newStr.substring(0, 13);
		else if(newStr.length() >= 10 ) return newStr.substring(0, 10);
		else return null;
	}
	
	/**
	 * Filters exactly like normalizeIsbn but returns twelve characters with no check digit. A
	 * 978/979 run keeps its first 12, and anything else gets "978" put in front of its first nine,
	 * so "0306406152" gives "978030640615".
	 */
	public static String toIsbn13Prefix(String isbn){
		if(isbn==null || isbn.length()<10) return null;
		byte[] byteArray = isbn.getBytes();
		String newStr = new String("");
		byte[] bytes = null;
		for(int i=0;i<byteArray.length;i++){
			if(newStr.length()<9){
				if((byteArray[i]>=48) && (byteArray[i]<=57)){
					bytes = new byte[1];
					bytes[0] = byteArray[i];
					newStr = newStr + new String(bytes);
				}
			}else{
				if( ((byteArray[i] >= 48) && (byteArray[i] <= 57))
						|| (byteArray[i] == 88) || (byteArray[i] == 120)
				){
					bytes = new byte[1];
					bytes[0] = byteArray[i];
					newStr = newStr + new String(bytes);
				}
			}
			
		}
		if( ((newStr.startsWith("978") || newStr.startsWith("979") )
			&& (newStr.length() >= 13)) 
		) return newStr.substring(0, 12);
		else if(newStr.length() >= 10 ) return "978"+ newStr.substring(0, 9);
		else return null;
	}
	
	
	
	/**
	 * Expects an already filtered string: a 10-character value is returned as is, and 13
	 * characters with a 978 prefix lose the prefix and get a new check digit. For "9780306406157"
	 * the digits 030640615, weighted 10 down to 2, sum to 130; 130 % 11 is 9 and 11 - 9 = 2, which
	 * gives "0306406152". Any other length gives null.
	 */
	private static String toIsbn10(String isbn){
		if(isbn == null) return null;
		else if(isbn.length() == 10) return isbn;
		else if(isbn.length() == 13 && ( 
				(isbn.substring(0, 3).equals("978")) || (isbn.substring(0, 3).equals("97\uff19"))
			)
		){
			String isbn9 = isbn.substring(3);
			int sum = 0;
			// parseInt throws NumberFormatException if any of these nine positions is not a digit.
			for(int i=0;i<9;i++) {
				sum += (10-i)*Integer.parseInt(isbn9.substring(i,i+1));
			}
			int checkDigit = 11-(sum % 11);
			// A remainder of 0 would give 11, which becomes 0; a result of 10 is written as 'X'.
			if(checkDigit == 11) checkDigit = 0;
			if(checkDigit == 10) return new StringBuilder(isbn9.substring(0,9)).append("X").toString();
			else return new StringBuilder(isbn9.substring(0,9)).append(String.valueOf(checkDigit)).toString();
		}
		else return null;
	}
	
	/**
	 * Puts 978 in front of a ten-character value and recomputes the final digit, so the old check
	 * digit is dropped. For "0306406152", the first twelve digits of "9780306406152", weighted
	 * alternately 1 and 3, sum to 93; (10 - 3) % 10 = 7, which gives "9780306406157". Thirteen
	 * characters pass through unchanged, and other lengths give null.
	 */
	private static String toIsbn13(String isbn10){
		if(isbn10 == null) return null;
		else if(isbn10.length() == 13) return isbn10;
		else if(isbn10.length() == 10){
			String isbn13 = "978" + isbn10;
			int sum = 0;
			for(int i=0;i<12;i++) if (i % 2 == 0) {
				sum += 1*Integer.parseInt(isbn13.substring(i,i+1));
			} else {
				sum += 3*Integer.parseInt(isbn13.substring(i,i+1));
			}
			// The outer % 10 maps a sum that is already a multiple of ten to 0 instead of 10.
			int checkDigit = (10-(sum % 10)) % 10;
			return new StringBuilder(isbn13.substring(0,12)).append(String.valueOf(checkDigit)).toString();
		}
		else return null;
	}
	
	/**
	 * Takes the nine characters from four before the first hyphen to four after it and upper-cases
	 * them, so "ISSN 0317-847x" gives "0317-847X". The result is null when the input has fewer
	 * than nine characters, when there is no hyphen or it sits before index 4, or when fewer than
	 * four characters follow it; in that last case substring throws and the outer catch swallows
	 * the exception.
	 */
	public static String extractIssn(String issn){
		if(issn == null || issn.length()<9) return null;
		String newIssn = null;
		int markPosition = issn.indexOf("-");
		if(markPosition < 4) return null;
		try {
			newIssn = issn.substring(markPosition-4, markPosition+5);
			String fourth_last = newIssn.substring(8);
			try {
				return newIssn.toUpperCase();
			} catch (Exception e) {
				if(fourth_last.equalsIgnoreCase("x")) return newIssn.toUpperCase();
				else return null;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	

	/**
	 * Appends to vector each Field of vector1 whose name is absent from vector and listed in
	 * string_vector. New fields are gathered in tmp_vector and added at the end, so the inner loop
	 * only checks vector's original vector_size elements. Two fields with the same name in vector1
	 * can therefore both be appended.
	 */
	@SuppressWarnings("unchecked")
	private static void addMissingFields(Vector vector, Vector vector1, Vector string_vector) {
		Vector tmp_vector = new Vector();
		int vector_size = vector.size();
		int vector1_size = vector1.size();
		Field f, g;
		for(int i=0;i<vector1_size; i++){
			boolean exist = false;
			f = (Field)vector1.elementAt(i);
			String vector1_name = f.name;
			for(int j=0; j<vector_size; j++){ 
				
				g = (Field)vector.elementAt(j);
				String vector_name = g.name;
				if(vector1_name.equals(vector_name)) {
					exist = true;
					break;
				}
			}
			if(!exist && string_vector.contains(vector1_name) ){
				tmp_vector.addElement(f);
			}
		}
		vector.addAll(tmp_vector);
	}
	
	/**
	 * Returns the first eight characters of the trimmed string, or null for null input or fewer
	 * than eight characters; the break means the loop only ever runs with i = 0.
	 */
	private static String leadingEightChars(String string){
		if(string == null) return null;
		String newStr = string.trim();
		if(newStr.length() < 8) return null;
		else{
			String rtnStr = null;
			for(int i=0; i < newStr.length() - 7 ; i++){ 
				rtnStr = newStr.substring(i, i+8); 
				break;
			}
			return rtnStr;
		}
	}
	
	/**
	 * Left-pads with zeros up to digit characters, so padNumber(7, 3) gives "007"; a number that
	 * already has digit or more characters is returned unpadded.
	 */
	private static String padNumber(int num, int digit){
		
		   String numStr = String.valueOf(num);
		   int len = numStr.length();
		   StringBuffer sb = new StringBuffer();
			for(int i=0; i<(digit-len);i++){
				sb.append('0');
			}
			sb.append(numStr);
		   return sb.toString();
	}
	
	/**
	 * A three-character code goes whole into parts[0]; a four-character code splits into its first
	 * three characters and its last one, so "abc1" gives "abc" and "1". Any other length gives two
	 * nulls, and s must not be null.
	 */
	private static String[] splitCode(String s){
	    String[] parts = new String[2];
	    switch(s.length()){
	    case 3:
	    	parts[0] = s; parts[1] = null;
	    	break;
	    case 4:
	    	parts[0] = s.substring(0, 3);
	    	parts[1] = s.substring(3);
	    	break;
	    default:
	    	parts[0] = null; parts[1] = null;
	    	break;
	    } 
	    return parts;
	}
	
	/**
	 * Only for the "463$1" field does a value starting with "001CAL" lose its first three
	 * characters, so "001CALX" becomes "CALX"; every other field returns instId unchanged.
	 */
	private static String stripCalPrefix(String dsField, String instId) {
		if(dsField.equals("463$1"))
			if(instId.startsWith("001CAL")){
				instId = instId.substring(3);
			}
		return instId;
	}
	
	private static String identity(String key) {
		return key;
	}
	
	/**
	 * The first indicator character is read, and a space stands in when the indicator is null or
	 * empty. Names are compared ignoring case: corporate author names need '0', conference names
	 * need '1', and every other name passes.
	 */
	private static boolean isValidAuthorIndicator(Field f, String name){
		String ind = f.getIndicator();
		char ind0 = ' '; if(ind!=null && !ind.equals("")) ind0 = ind.charAt(0);
		if(name.equalsIgnoreCase("author_name_corporate") && ind0!='0') return false;
		if(name.equalsIgnoreCase("author_name_conference") && ind0!='1') return false;
		else return true;
	}
		
	private static boolean alwaysTrue() {
		return true;
	}
	private static boolean alwaysAccept() {
		return true;
	}

	/**
	 * Only the codes "0", "1" and "9" map to fixed labels; any other key gives "Unknown Material",
	 * and a null key throws.
	 */
	private static String toMaterialName(String key){
		String number_code = "Unknown Material";
		if(key.equalsIgnoreCase("0")) number_code = "书目";
		if(key.equalsIgnoreCase("1")) number_code = "期刊";
		if(key.equalsIgnoreCase("9")) number_code = "目次";
		return number_code;
	}
	/**
	 * Only 0 and 1 have labels; any other value returns the empty string.
	 */
	private static String toDuplicateCheckLabel(int key){
		String lable = "";
		switch(key){
			case 0 : lable = "不查重"; break;
			case 1 : lable = "查重"; break;
			default : break;
		}
		return lable;
	}
	/**
	 * Only 1 and 2 have labels; any other level falls back to "Unknown data level".
	 */
	private static String toDataLevelName(int key){
		String modified_number = "Unknown data level";
		switch(key){
			case 1 : modified_number = "简编"; break;
			case 2 : modified_number = "详编"; break;
			default : break;
		}
		return modified_number;
	}
	
    /**
     * Reads the bytes through a reader for the named charset one char at a time and collects them
     * in a CharArrayWriter. An unknown encoding name or a read error is printed, and null is
     * returned instead of an array. Empty input gives an empty array.
     */
    private static char[] decodeBytes(byte[] key, String encoding) {
	    char[] result = null;
	    try{
		    InputStreamReader in = new InputStreamReader(new ByteArrayInputStream(key), encoding);
		    BufferedReader bufferedreader = new BufferedReader(in);
		    CharArrayWriter cw = new CharArrayWriter();
		    int chr;
		    while ((chr = bufferedreader.read()) != -1){
		        cw.write(chr);
		    }
		    result = cw.toCharArray();
		    cw.close();
		    bufferedreader.close();		    
	    }
	    catch(UnsupportedEncodingException e){
	    	System.out.println(e);
	    }
	    catch(IOException e){
	    	System.out.println(e);
	    }     
	    return result;
    }
	
    
	/**
	 * Same merge as addMissingFields, but for Integer values compared numerically. The allow-list
	 * check passes an autoboxed Integer to contains, so listInt must hold Integer objects for
	 * equals to match.
	 */
	private static void addMissingIntegers(Vector vector, Vector vector1, Vector listInt) {
		Vector tmp_vector = new Vector();
		int vector_size = vector.size();
		int vector1_size = vector1.size();
		Integer f, g;
		for(int i=0;i<vector1_size; i++){
			boolean exist = false;
			f = (Integer)vector1.elementAt(i);
			int vector1_name = (int)f;
			for(int j=0; j<vector_size; j++){ 
				
				g = (Integer)vector.elementAt(j);
				int vector_name = (int)g;
				if(vector1_name == vector_name) {
					exist = true;
					break;
				}
			}
			if(!exist && listInt.contains(vector1_name) ){
				tmp_vector.addElement(f);
			}
		}
		vector.addAll(tmp_vector);
		
		Enumeration enum_element = vector.elements();
		while (enum_element.hasMoreElements()) {
			enum_element.nextElement();
		}
	}

	/**
	 * Like addMissingIntegers but without an allow-list. Only vector's original elements are
	 * checked, so vector [1,3] with vector1 [3,5,5] becomes [1,3,5,5].
	 */
	private static void appendMissingIntegers(Vector vector, Vector vector1) {
		Vector tmp_vector = new Vector();
		int vector_size = vector.size();
		int vector1_size = vector1.size();
		Integer g, g1;
		for(int i=0;i<vector1_size; i++){
			boolean exist = false;
			g1 = (Integer)vector1.elementAt(i);
			int vector1_name = (int)g1;
			for(int j=0; j<vector_size; j++){ 
				
				g = (Integer)vector.elementAt(j);
				int vector_name = (int)g;
				if(vector1_name == vector_name) {
					exist = true;
					break;
				}
			}
			if(!exist){
				tmp_vector.addElement(g1);
			}
		}
		vector.addAll(tmp_vector);
		
		Enumeration enum_element = vector.elements();
		while (enum_element.hasMoreElements()) {
			enum_element.nextElement();
		}
	}

	
	/**
	 * Reads to the end of the stream with line ends reported as separate tokens, then switches
	 * eolIsSignificant back off; the tokenizer is left at end of stream.
	 */
	private static void scanTokens(StreamTokenizer st){
				 
		  try {
			st.eolIsSignificant(true);
			int i = 0;
			while ((i=st.nextToken()) != StreamTokenizer.TT_EOF) {
		      if (i == StreamTokenizer.TT_EOL)
		        continue;
		      if (st.ttype == StreamTokenizer.TT_NUMBER) {
		    	  double d = st.nval;
		      }
		    }
		    st.eolIsSignificant(false);
		  } catch (FileNotFoundException e) {
		    e.printStackTrace();
		  } catch (IOException e) {
		    e.printStackTrace();
		  }
	}

	/**
	 * removeElement drops only the first match. With i = 1, eleven of the twelve values are
	 * printed, numbered from 0, and three 1s remain. A value not in the list prints "NO" and then
	 * all twelve values.
	 */
	private static void demoRemoveInteger(int i){
		Vector v = new Vector();
		v.addElement(1);
		v.addElement(3);
		v.addElement(3);
		v.addElement(5);
		v.addElement(1);
		v.addElement(1);
		v.addElement(3);
		v.addElement(8); v.addElement(8); v.addElement(8); v.addElement(1);
		v.addElement(8);
		Integer vi = i;
		if(v.contains(vi)){
			v.removeElement(vi);
		}else System.out.println("NO");
		
		Enumeration enu_v = v.elements();
		int count = 0;
		while(enu_v.hasMoreElements()){
			Integer iv = (Integer)enu_v.nextElement();
			System.out.println(count + " : "+ iv.intValue());
			count++;
		}
	}
	/**
	 * Loads replace.ini from the working directory as a Properties file and prints each value in
	 * the order propertyNames yields, which need not be the order in the file.
	 */
	private static void printReplaceProperties(){
		try {
			FileInputStream fis = new FileInputStream("replace.ini");
			Properties p = new Properties();
			p.load(fis);
			Enumeration enu_p = p.propertyNames();

			while(enu_p.hasMoreElements()){
				String ps = (String)enu_p.nextElement();
				System.out.println(p.getProperty(ps));
				
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void printTestData(){
		Vector v = new Vector();
		try {
			FileReader fr = new FileReader("test.dat");
			StreamTokenizer st = new StreamTokenizer(fr);

			
			// Making digits ordinary stops them from being parsed into nval, so each digit comes
			// back as its own token; commas become separators.
			st.ordinaryChars('0', '9');
			st.whitespaceChars(',', ',');
			int i = 0;
			// Stops at the end of the file or at the first '['
			while ((i=st.nextToken()) != StreamTokenizer.TT_EOF && i != 91) { 
				v.addElement(st.sval);
		    }
			Iterator iterator = v.iterator();
			while(iterator.hasNext()){
				String t = (String)iterator.next();
				System.out.println(t);
			}
			
			st.resetSyntax();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns at most two year strings. With 008 present, character 6 is the date type and
	 * characters 7–14 hold two four-character dates. Type e keeps only the first date; otherwise
	 * the second is added too unless it is 9999 or not numeric. So "19851990" gives [1985, 1990]
	 * and "19859999" gives [1985]. The first date is added without a numeric check, so a usable
	 * 008 always ends the search, and the fallbacks below run only when the 008 data is missing or
	 * 13 characters or shorter.
	 */
	public static Vector extractYears(Marc m){
		Vector years = new Vector();
		String date = null;
		Vector v100 = null;
		Vector v533 = null;
		Vector v046 = null;
		Vector v260 = null;
		
		if(m.containsField("008", null)){
			Vector vec008 = m.getFieldsByPrefix("008");
			if (vec008 != null && vec008.size() > 0 ){
				String f008 = (String)vec008.elementAt(0);
				if (f008!=null && f008.length()>13) {
					String ff = f008.substring(6, 7); 
					date = f008.substring(7,15);
					if(ff.equals("e")){
						try { years.addElement(date.substring(date.length()-8, date.length()-4)); return years; } catch (Exception e) {}
						
					}else{
						try { years.addElement(date.substring(date.length()-8, date.length()-4)); } catch (Exception e) {}
						try{
							int y1 = Integer.parseInt(date.substring(date.length()-4, date.length()));
							if(y1!= 9999) years.addElement(date.substring(date.length()-4, date.length()));
						}catch (Exception e){}
						if(years.size()>0) return years;
					}
				}
			}
			
			// When 260 c is present it alone is returned; a null from normalizeYear is still added
			// as an element.
			if ( (v260 = m.getFieldsByPrefixAndIndicator("260", "c")).size()>0 ){
				String y = (String)v260.elementAt(0);
				y = normalizeYear(y);
				try{ years.addElement(y); return years; }catch (Exception e1){}
			}
			
			// 046 b and 046 d can both be added before the size check returns; 046 c and 046 e are
			// tried only when neither gave a value.
			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "b")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ years.addElement(y); }catch (Exception e1){}
			}
			
			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "d")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ years.addElement(y); }catch (Exception e1){}
			}
			if(years.size()>0) return years;
			
			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "c")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ years.addElement(y); }catch (Exception e1){}
			}

			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "e")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ years.addElement(y); }catch (Exception e1){}
			}
			if(years.size()>0) return years;
			
			// 533 d is the last fallback on the 008 path; if it is absent the empty Vector is
			// returned, so 210 is never read for records that have 008.
			if ((v533 = m.getFieldsByPrefixAndIndicator("533", "d")).size()>0) {
				String y = (String)v533.elementAt(0);
				y = normalizeYear(y);
				try{ years.addElement(y); }catch (Exception e1){}
				return years;
			}
			
			return years;
		}
		else{
			// Without 008, the 100 a value holds the type at character 8 and two dates at
			// characters 9–16; type j keeps only the first date, and the other rules match the 008
			// case.
			if ((v100 = m.getFieldsByPrefixAndIndicator("100", "a")).size()>0){
				String f100 = (String)v100.elementAt(0);
				if (f100!=null && f100.length()>16) {
					String ff = f100.substring(8, 9); 
					date = f100.substring(9,17);
					if(ff.equals("j")){
						try { years.addElement(date.substring(date.length()-8, date.length()-4)); return years; } catch (Exception e) {}
						
					}else{
						try { years.addElement(date.substring(date.length()-8, date.length()-4)); } catch (Exception e) {}
						try{
							int y1 = Integer.parseInt(date.substring(date.length()-4, date.length()));
							if(y1!=9999) years.addElement(date.substring(date.length()-4, date.length()));
						}catch (Exception e){}
						if(years.size()>0) return years;
					}
				}
			}
		}
		
		Vector v210d = null;
		// Reached only when there is no 008 and 100 a gave nothing. 210 d is preferred over 210 h,
		// and only the first value of either is used.
		if((v210d = m.getFieldsByPrefixAndIndicator("210", "d")).size()>0){
			String dd = (String)v210d.elementAt(0);
			dd = normalizeYear(dd);
			try{ years.addElement(dd); return years;}catch (Exception e1){}
		}
		if((v210d = m.getFieldsByPrefixAndIndicator("210", "h")).size()>0){
			String dd = (String)v210d.elementAt(0);
			dd = normalizeYear(dd);
			try{ years.addElement(dd); return years;}catch (Exception e1){}
		}
		return years;
	}

	/**
	 * Uses the same search order as extractYears but builds one string. On the 008 path the two
	 * dates are joined by a space ("1985 1990"), while on the 100 a path they are run together
	 * ("19851990"). Unlike extractYears, a 046 b value returns at once without also reading 046 d.
	 */
	private static String extractYearString(Marc m){
		StringBuffer yearsBuffer = new StringBuffer();
		
		String date = null;
		Vector v100 = null;
		Vector v533 = null;
		Vector v046 = null;
		Vector v260 = null;
		
		if(m.containsField("008", null)){
			Vector vec008 = m.getFieldsByPrefix("008");
			if (vec008 != null && vec008.size() > 0 ){
				String f008 = (String)vec008.elementAt(0);
				if (f008!=null && f008.length()>13) {
					String ff = f008.substring(6, 7); 
					date = f008.substring(7,15);
					if(ff.equals("e")){
						try { yearsBuffer.append(date.substring(date.length()-8, date.length()-4)); return yearsBuffer.toString(); } catch (Exception e) {}						
					}else{
						try { yearsBuffer.append(date.substring(date.length()-8, date.length()-4)); } catch (Exception e) {}
						try{
							int y1;
							// A second date of 9999 is left out, as is a non-numeric one, whose
							// parse throws.
							if((y1 = Integer.parseInt(date.substring(date.length()-4, date.length())))!= 9999) {
								yearsBuffer.append(" ");
								yearsBuffer.append(date.substring(date.length()-4, date.length()));
							}
						}catch (Exception e){}
						if(yearsBuffer.length()>0) return yearsBuffer.toString();
					}
				}
			}
			
			if ( (v260 = m.getFieldsByPrefixAndIndicator("260", "c")).size()>0 ){
				String y = (String)v260.elementAt(0);
				y = normalizeYear(y);
				try{ yearsBuffer.append(y); return yearsBuffer.toString(); }catch (Exception e1){}
			}
			
			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "b")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ yearsBuffer.append(y); return yearsBuffer.toString(); }catch (Exception e1){}
			}
			
			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "d")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ yearsBuffer.append(y); return yearsBuffer.toString(); }catch (Exception e1){}
			}
			if(yearsBuffer.length()>0) return yearsBuffer.toString();
			
			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "c")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ yearsBuffer.append(y); return yearsBuffer.toString(); }catch (Exception e1){}
			}

			if ((v046 = m.getFieldsByPrefixAndIndicator("046", "e")).size()>0){
				String y = (String)v046.elementAt(0);
				y = normalizeYear(y);
				try{ yearsBuffer.append(y); return yearsBuffer.toString(); }catch (Exception e1){}
			}
			if(yearsBuffer.length()>0) return yearsBuffer.toString();
			
			if ((v533 = m.getFieldsByPrefixAndIndicator("533", "d")).size()>0) {
				String y = (String)v533.elementAt(0);
				y = normalizeYear(y);
				try{ yearsBuffer.append(y); return yearsBuffer.toString(); } catch (Exception e1){}
				return yearsBuffer.toString();
			}
			
			return yearsBuffer.toString();
		}
		else{
			if ((v100 = m.getFieldsByPrefixAndIndicator("100", "a")).size()>0){
				String f100 = (String)v100.elementAt(0);
				if (f100!=null && f100.length()>16) {
					String ff = f100.substring(8, 9); 
					date = f100.substring(9,17);
					if(ff.equals("j")){
						try { yearsBuffer.append(date.substring(date.length()-8, date.length()-4)); return yearsBuffer.toString(); } catch (Exception e) {}
						
					}else{
						try { yearsBuffer.append(date.substring(date.length()-8, date.length()-4)); } catch (Exception e) {}
						try{
							int y1 = Integer.parseInt(date.substring(date.length()-4, date.length()));
							if(y1!=9999) yearsBuffer.append(date.substring(date.length()-4, date.length()));
						}catch (Exception e){}
						if(yearsBuffer.length()>0) return yearsBuffer.toString();
					}
				}
			}
		}
		
		Vector v210d = null;
		if((v210d = m.getFieldsByPrefixAndIndicator("210", "d")).size()>0){
			String dd = (String)v210d.elementAt(0);
			dd = normalizeYear(dd);
			try{ yearsBuffer.append(dd); return yearsBuffer.toString();}catch (Exception e1){}
		}
		if((v210d = m.getFieldsByPrefixAndIndicator("210", "h")).size()>0){
			String dd = (String)v210d.elementAt(0);
			dd = normalizeYear(dd);
			try{ yearsBuffer.append(dd); return yearsBuffer.toString();}catch (Exception e1){}
		}
		return yearsBuffer.toString();
	}
	
	// Collects the digit runs of the string and returns the largest of them
	private static String digitsToNumbers(String key){
		if(key == null) return null;
		String string = key;
		byte[] byteArray = string.getBytes();
		String newStr = new String("");
		boolean numPatternBefore = false;
		// Each digit byte becomes its value (byte - 48), and a space starts each new run. So
		// "12-345ab6" builds " 12 345 6", the leading space is cut, and maxOfNumbers returns
		// "345".
		for(int i=0;i<byteArray.length;i++){
			if((byteArray[i]>=48) && (byteArray[i]<=57)){
				if(!numPatternBefore)
					newStr = newStr + " " + String.valueOf((int)byteArray[i]-48);
				else
					newStr = newStr + String.valueOf((int)byteArray[i]-48);
				numPatternBefore = true;
			}else{
				numPatternBefore = false;
			}
		}
		if(newStr.length()>1) newStr = newStr.substring(1);
		// Input with no digits gives null.
		if(newStr.equals("")) return null;
		else return maxOfNumbers(newStr);
	}
	/**
	 * Parses each space-separated token and keeps the largest, starting from 0. Tokens that fail
	 * to parse, such as those too large for an int, are skipped, so only such tokens give "0".
	 * Leading zeros are dropped, so "0079" gives "79".
	 */
	private static String maxOfNumbers(String key){
		if(key == null) return null;
		StringTokenizer st = new StringTokenizer(key, " ");
		int max = 0;
		while(st.hasMoreElements()){
			String sd = (String)st.nextElement();
			try{
				if(max < Integer.parseInt(sd))
					max = Integer.parseInt(sd);
			}catch (Exception e) {

			}
		}
		return String.valueOf(max);
	}
	/**
	 * A null key or one shorter than four characters comes back unchanged. A B.C or BC marker, or
	 * the first escaped marker, returns the largest digit run with a minus sign, so "BC 221" gives
	 * "-221". The first escaped marker starts with the second one, so it must be tested first;
	 * otherwise negative years would take the unsigned branch.
	 */
	private static String normalizeYear(String key){
		if(key == null || key.length()<4) return key;
		if(key.indexOf("B.C") >= 0 || key.indexOf("BC")>=0 || key.indexOf("\u516C\u5143\u524D")>=0){
			String newStr = "-"+digitsToNumbers(key);
			return newStr;
		}else if(key.indexOf("\u516C\u5143") >= 0){
			String newStr = digitsToNumbers(key);
			int k = newStr.length();
			for(int i=0; i<k-4;i++){
				newStr = "0" + newStr;
			}
			return newStr;
		}else{
			String newStr = null;
			// Without a marker, the four characters from the first digit are returned: "[1998]"
			// gives "1998"; a key with no digit keeps its first four characters.
			for(int i=0; i < key.length() - 3 ; i++){
				newStr = key.substring(i, i+4); 
				if (Character.isDigit(newStr.charAt(0))) break;
			}
			if (newStr != null && !Character.isDigit(newStr.charAt(0))) newStr = key.substring(0, 4);
			return newStr;
		}
	}
	
	// Each pair of letters encodes one byte in base 26
	private static String decodeLetterPairs(String key){
		char[] numberPairs = key.toCharArray();
		String cons = "";
		for (int i = 0; i < numberPairs.length - 2; i += 2) {
			char a = numberPairs[i];
			char b = numberPairs[i + 1];
			// getNumericValue gives 10 for 'A' through 35 for 'Z' in either case, so subtracting
			// the value of 'A' yields 0–25, and "BC" becomes 1 * 26 + 2 = 28. byteValue keeps the
			// low eight bits, and new String decodes the byte with the platform charset.
			Integer c = (Character.getNumericValue(a) - Character
					.getNumericValue('A'))
					* 26 + (Character.getNumericValue(b) - Character
					.getNumericValue('A'));
			byte[] bytes = new byte[1];
			bytes[0] = c.byteValue();
			cons += new String(bytes);
		}
		return cons;
	}
	/**
	 * Replaces the first occurrence literally, with no regular expressions, so "a.b.c" with "."
	 * replaced by "-" gives "a-b.c". from must not be null, and an empty from puts to at the
	 * front.
	 */
	private static String replaceFirst(String key, String from, String to) {
		if (key == null) {
			return null;
		}

		int index = key.indexOf(from);
		if(key.indexOf(from)<0) 
			return key;
		String s0 = key.substring(0, index);
		String newS = s0 + to;

		String remainder = key.substring(index + from.length());
		newS += remainder;
		return newS;
	}
	
	/**
	 * Repeats replaceFirst until from no longer occurs. The guard returns key unchanged when to
	 * contains from, which covers equal strings and an empty from, because each pass would
	 * otherwise put from back and the loop would never end. A replacement can create a new match:
	 * replacing "ab" with "b" in "aab" gives "ab" and then "b".
	 */
	private static String replaceAll(String key, String from, String to) {
		if (key == null || from == null || to == null
				|| (from.equals(to)) || to.indexOf(from)>=0 ) {
			return key;
		}
		String newStr = key;
		while(newStr.indexOf(from)>=0)
			newStr = replaceFirst(newStr, from, to);
		return newStr;
	}

	
	
}
