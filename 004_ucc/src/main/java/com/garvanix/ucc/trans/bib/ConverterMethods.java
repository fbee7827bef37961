/*
 * Formats the subfields of bibliographic record fields into display strings for conversion. Most
 * helpers take one Field, walk its subfields in stored order and append each value with
 * punctuation chosen by the first character of its subfield code. Uppercase and digit codes are
 * usually skipped as control data. Record-level methods such as getSeriesTitles, getPriceList and
 * getPeriodicity look up fields by tag through marc.getField and fall back to another tag or a
 * fixed-position value when the first source yields nothing. The leader mappers read a slice of a
 * fixed-position value and translate it through the static TransConfigManager.mappings table, the
 * only state the methods share.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class ConverterMethods {
	/**
	 * Builds a title in subfield order. $a values are joined by ";", $c and $h get ". " before
	 * them, $e and $v get " : ", and $i gets ", " once an $h has been seen or ". " before that.
	 * $b, $f, $g, $z, uppercase and digit codes are dropped, and any other lowercase code is
	 * appended with no separator. Example: $a "Alpha" $h "2" $i "Part" gives "Alpha", then ". 2"
	 * (setting comma), then ", Part", so the result is "Alpha. 2, Part".
	 */
	private static String formatTitle(Field sourceTitleField){
		StringBuffer title = new StringBuffer();
		boolean comma = false;
		Subfield subfield = null;
		String value;
		String indicator = null;
		char ch_i = '\0';
		for(Enumeration en = sourceTitleField.subfields.elements(); en.hasMoreElements(); ){
			subfield = (Subfield) en.nextElement();
			indicator = subfield.getIndicator();

			// Null or empty values and empty codes are skipped here, before charAt(0) reads the
			// code.
			if((value = subfield.getValue()) == null
					|| value.length() == 0
					|| indicator.length() == 0){
				continue;
			}
			if(Character.isUpperCase(ch_i = indicator.charAt(0))
					|| Character.isDigit(ch_i)
					||  ch_i == 'z'
					||  ch_i == 'b'){
				continue;
			}else if(ch_i == 'a'){
				// A leading $a starts the title bare, and each later $a is joined by ";" with no
				// space.
				if(title.length() > 0){
					title.append(";");
				}
				title.append(value);
				continue;
			}else if(ch_i == 'c'){
				title.append(". ");
				title.append(value);
				continue;
			}else if(ch_i == 'h'){
				title.append(". ");
				// comma stays set for the rest of the field, so every $i after the first $h gets
				// ", " rather than ". ".
				comma = true;
			}else if(ch_i == 'e'){
				title.append(" : ");
			}else if(ch_i == 'v'){
				title.append(" : ");
			}else if(ch_i == 'f'|| ch_i == 'g'){
				continue;
			}else if(ch_i == 'i'){
				if(comma){
					title.append(", ");
				}else{
					title.append(". ");
				}
			}else if(ch_i == 'd'){
				// The first test trims and the second does not. A $d of "=x" gets a single space,
				// a $d of " =x" gets nothing, and any other $d gets " = ".
				if(!value.trim().startsWith("=")){
					title.append(" = ");
				}else if(value.startsWith("=")){
					title.append(" ");
				}
			}
			title.append(value);
		}

		return title.toString();
	}
	/**
	 * Formats a name in one of two modes. If the $d, $e or $f value returned by getSubfieldValue
	 * starts with "(" after trimming, the bracket is taken as already present, and all remaining
	 * lowercase values except $z are concatenated verbatim. Otherwise $a is written bare, $d, $e
	 * and $f form one bracketed group, $b and $c get ". ", $g and $h get a space, and other codes
	 * are dropped.
	 */
	private static String formatNameField(Field nameField){
		StringBuffer formattedName = new StringBuffer();

		boolean isFirstm = true;
		Subfield subfield = null;
		String value = null;
		String indicator = null;
		char ch_i = '\0';
		boolean isOrg = false;

		String m_d = nameField.getSubfieldValue("d");
		String m_e = nameField.getSubfieldValue("e");
		String m_f = nameField.getSubfieldValue("f");

		if(m_d != null && m_d.trim().startsWith("(")){
			isOrg = true;
		}else if(m_e != null && m_e.trim().startsWith("(")){
			isOrg = true;
		}else if(m_f != null && m_f.trim().startsWith("(")){
			isOrg = true;
		}

		if(isOrg){
			for(Enumeration en = nameField.subfields.elements(); en.hasMoreElements(); ){
				subfield = (Subfield) en.nextElement();
				indicator = subfield.getIndicator();

				if((value = subfield.getValue()) == null || value.length() == 0) continue;
				// The empty-code check runs before charAt, so a subfield with an empty code is
				// skipped.
				if(indicator.length() == 0) continue;
				if(Character.isUpperCase(ch_i = indicator.charAt(0)) || Character.isDigit(ch_i) || ch_i == 'z') continue;

				formattedName.append(value);
			}
			return formattedName.toString();
		}

		// An indexed loop is used because the lookahead below needs the current position i to scan
		// from i + 1.
		for(int i = 0; i < nameField.subfields.size(); i++){
			subfield = (Subfield) nameField.subfields.elementAt(i);
			indicator = subfield.getIndicator();

			if((value = subfield.getValue()) == null || value.length() == 0) continue;
			if(indicator.length() == 0) continue;
			if(Character.isUpperCase(ch_i = indicator.charAt(0)) || Character.isDigit(ch_i) || ch_i == 'z') continue;

			if(ch_i == 'a'){
				formattedName.append(value);
			}else if(ch_i == 'd'){
				// The first of $d, $e or $f opens "(". Because isFirstm then stays false, later
				// members join the same group. A $d is never given the " :" separator that $e and
				// $f get.
				if(isFirstm){
					formattedName.append("(");
					isFirstm = false;
				}
				formattedName.append(value);

				// the bracket is closed only when no later $d, $e or $f follows
				boolean isLast = true;
				String[] others;
				// The lookahead reuses subfield and indicator. This is harmless because the outer
				// loop reloads both on its next pass. Example: $a "Smith" $d "1900-" $e "ed" gives
				// "Smith(1900-", the lookahead sees $e so no ")", then " :ed)", which yields
				// "Smith(1900- :ed)".
				for(int i1 = i + 1; i1 < nameField.subfields.size(); i1++){
					subfield = (Subfield) nameField.subfields.elementAt(i1);

					if((indicator = subfield.getIndicator()) == null) continue;
					others = new String[] {"d", "e", "f"};
					int i2 = 0;
					while(i2 < 3){
						if(indicator.equals(others[i2])){
							isLast = false;
							break;
						}
						i2++;
					}
					if(!isLast) break;
				}
				if(isLast){
					formattedName.append(")");
				}
				continue;
			}
			// A non-first $e or $f is joined to the open group with " :".
			if(ch_i == 'e' || ch_i == 'f'){
				if(isFirstm){
					formattedName.append("(");
					isFirstm = false;
				}else{
					formattedName.append(" :");
				}

				formattedName.append(value);

				boolean isLast = true;
				String[] others;
				for(int i1 = i + 1; i1 < nameField.subfields.size(); i1++){
					subfield = (Subfield) nameField.subfields.elementAt(i1);

					if((indicator = subfield.getIndicator()) == null) continue;
					others = new String[] {"d", "e", "f"};
					int i2 = 0;
					while(i2 < 3){
						if(indicator.equals(others[i2])){
							isLast = false;
							break;
						}
						i2++;
					}
					if(!isLast) break;
				}
				if(isLast){
					formattedName.append(")");
				}
				continue;
			}
			if(ch_i == 'b' || ch_i == 'c'){
				formattedName.append(". ");
				formattedName.append(value);
				continue;
			}
			// This is the last branch. Lowercase codes not handled above, such as $i, add nothing
			// in this mode.
			if(ch_i == 'g' || ch_i == 'h'){
				formattedName.append(" ");
				formattedName.append(value);
			}
		}

		return formattedName.toString();
	}
	/**
	 * Joins every non-empty value that has a non-empty code, whatever the code. A fixed
	 * two-character separator goes between values, never before the first. A field with no usable
	 * values gives "".
	 */
	private static String joinSubfieldValues(Field field) {
		StringBuffer buffer = new StringBuffer();
		for (Enumeration enumeration = field.subfields.elements(); enumeration.hasMoreElements();) {
			Subfield subfield = (Subfield)enumeration.nextElement();
			String indicator = subfield.getIndicator();
			String value = subfield.getValue();
			if (value == null || value.length() == 0 || indicator.length() == 0) {
				continue;
			}
			if (buffer.length() > 0) {
				buffer.append("\ufffd\ufffd");
			}
			buffer.append(value);
		}
		return buffer.toString();
	}
	/**
	 * Concatenates values in order with no separator. Before each $c, one trailing "/ " or "/" is
	 * cut from what has been built so far. Example: $a "Title /" $c "by X" cuts the final "/" to
	 * leave "Title ", and the result is "Title by X".
	 */
	private static String joinStatementOfResponsibility(Field field) {
		StringBuffer buffer = new StringBuffer();
		for (Enumeration enumeration = field.subfields.elements(); enumeration.hasMoreElements();) {
			Subfield subfield = (Subfield)enumeration.nextElement();
			String indicator = subfield.getIndicator();
			String value = subfield.getValue();
			if (value == null || value.length() == 0 || indicator.length() == 0) {
				continue;
			}
			char ch_i = indicator.charAt(0);
			if (ch_i == 'c') {
				// "/ " is tested first, so both characters go. Testing "/" alone would never match
				// a buffer that ends in a space.
				if (buffer.toString().endsWith("/ ")) {
					buffer.delete(buffer.length() - 2, buffer.length());
				} else if (buffer.toString().endsWith("/")) {
					buffer.delete(buffer.length() - 1, buffer.length());
				}
				buffer.append(value);
				continue;
			}
			buffer.append(value);
		}
		return buffer.toString();
	}
	/**
	 * Takes the field's own value, falling back to $a, and returns strLength characters from
	 * startPos. Both numbers are trimmed before parsing. Example: value "abcdef", startPos "2" and
	 * strLength "3" give "cde". A non-numeric argument or a slice past the end is caught and gives
	 * null.
	 */
	private static String extractFixedField(Field field, String startPos, String strLength) {
		String value = field.getValue();
		if (value == null) {
			value = field.getSubfieldValue("a");
		}
		if (value == null) {
			return null;
		}
		try {
			int sPos = Integer.parseInt(startPos.trim());
			int len = Integer.parseInt(strLength.trim());
			return value.substring(sPos, sPos + len);
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Slices the value as extractFixedField does, then looks the slice up in the "usleader2xml"
	 * table. A slice with no entry returns that table's "default" entry, which may be null. A
	 * missing table or bad slice throws inside the try and gives null.
	 */
	private static String mapUsLeaderToXml(Field field, String startPos, String strLength) {
		String value = field.getValue();
		if (value == null) {
			value = field.getSubfieldValue("a");
		}
		if (value == null) {
			return null;
		}
		try {
			int sPos = Integer.parseInt(startPos.trim());
			int len = Integer.parseInt(strLength.trim());
			String key = value.substring(sPos, sPos + len);
			
			String mapValue = TransConfigManager.mappings.get("usleader2xml").get(key);
			if (mapValue != null) {
				return mapValue;
			}
			return TransConfigManager.mappings.get("usleader2xml").get("default");
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Same slicing and fallback as mapUsLeaderToXml, but the lookup uses the "cnleader2xml" table.
	 */
	private static String mapCnLeaderToXml(Field field, String startPos, String strLength) {
		String value = field.getValue();
		if (value == null) {
			value = field.getSubfieldValue("a");
		}
		if (value == null) {
			return null;
		}
		try {
			int sPos = Integer.parseInt(startPos.trim());
			int len = Integer.parseInt(strLength.trim());
			String key = value.substring(sPos, sPos + len);
			
			String mapValue = TransConfigManager.mappings.get("cnleader2xml").get(key);
			if (mapValue != null) {
				return mapValue;
			}
			return TransConfigManager.mappings.get("cnleader2xml").get("default");
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Same source and slicing rules as extractFixedField: own value or $a, trimmed positions, and
	 * null on any parse or range error.
	 */
	private static String extractFixedText(Field field, String startPos, String strLength) {
		String value = field.getValue();
		if (value == null) {
			value = field.getSubfieldValue("a");
		}
		if (value == null) {
			return null;
		}
		try {
			int sPos = Integer.parseInt(startPos.trim());
			int len = Integer.parseInt(strLength.trim());
			return value.substring(sPos, sPos + len);
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Collects linked series titles from tags 410, 461 and 462 using subfields a, i, h, e and v.
	 * All entries linked to 200 come before those linked to 500, and tag order is kept within each
	 * group. Only when every lookup is empty does it fall back to formatTitle on each 225 field
	 * that has subfields.
	 */
	private ArrayList getSeriesTitles(Marc marc) {
		ArrayList seriesTitleList = new ArrayList();
		seriesTitleList.addAll(collectLinkedEntries(marc, "410", "200", "aihev"));
		seriesTitleList.addAll(collectLinkedEntries(marc, "461", "200", "aihev"));
		seriesTitleList.addAll(collectLinkedEntries(marc, "462", "200", "aihev"));
		
		seriesTitleList.addAll(collectLinkedEntries(marc, "410", "500", "aihev"));
		seriesTitleList.addAll(collectLinkedEntries(marc, "461", "500", "aihev"));
		seriesTitleList.addAll(collectLinkedEntries(marc, "462", "500", "aihev"));
		if (seriesTitleList.isEmpty()) {
			Field field;
			Vector vector = marc.getField("225");
			for (int i = 0; i < vector.size(); i++) {
				if (((field = (Field)vector.elementAt(i)) != null) && (field.subfields != null) && !field.subfields.isEmpty()) {
					seriesTitleList.add(formatTitle(field));
				}
			}
			return seriesTitleList;
		}
		return seriesTitleList;
	}
	/**
	 * Gathers series entries from tags 800, 810, 811 and 830 in that order. The 440 fields are
	 * read only when those four tags give no entries.
	 */
	private void collectSeriesEntries(Marc marc) {
		ArrayList seriesEntryList = new ArrayList();
		addFieldValues(marc, "800", seriesEntryList);
		addFieldValues(marc, "810", seriesEntryList);
		addFieldValues(marc, "811", seriesEntryList);
		addFieldValues(marc, "830", seriesEntryList);
		if (seriesEntryList.isEmpty()) {
			Field field;
			Vector vector = marc.getField("440");
			for (int i = 0; i < vector.size(); i++) {
				if (((field = (Field)vector.elementAt(i)) != null) && (field.subfields != null) && !field.subfields.isEmpty()) {
					seriesEntryList.add(joinNonControlSubfields(field));
				}
			}
			return;
		}
		return;
	}
	/**
	 * Appends joinNonControlSubfields of each field with tag fid to list, in record order. A null
	 * result, from a null field or null subfields, is not added.
	 */
	private void addFieldValues(Marc marc, String fid, ArrayList list) {
		Field field;
		Vector vector = marc.getField(fid);
		String nonControl;
		for (int i = 0; i < vector.size(); i++) {
			field = (Field)vector.elementAt(i);
			if ((nonControl = joinNonControlSubfields(field)) != null) {
				list.add(nonControl);
			}
		}
	}
	/**
	 * Concatenates values with no separator, skipping uppercase codes and codes beginning with 0,
	 * 2, 3, 5 or 7. A null field or subfield list gives null, and an empty subfield list gives "".
	 */
	private static String joinNonControlSubfields(Field field) {
		if ((field == null) || (field.subfields == null)) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < field.subfields.size(); i++) {
			Subfield subfield = (Subfield) field.subfields.elementAt(i);
			String indicator = subfield.getIndicator();
			String value = subfield.getValue();
			char ch_i = indicator.charAt(0);
			if (Character.isUpperCase(ch_i)
					|| (ch_i == '3') || (ch_i == '7')
					|| (ch_i == '5') || (ch_i == '2')
					|| (ch_i == '0')){
				continue;
			}
			buffer.append(value);
		}
		return buffer.toString();
	}
	/**
	 * Keeps only $a and $n in order, with ", " before each $n. Example: $a "Smith" $n "II" gives
	 * "Smith, II".
	 */
	private static String formatPersonName(Field nameField){
		StringBuffer formattedName = new StringBuffer();
		Subfield subfield = null;
		String value = null;
		String indicator = null;
		for(Enumeration en = nameField.subfields.elements(); en.hasMoreElements(); ){
			subfield = (Subfield) en.nextElement();
			value = subfield.getValue();
			indicator = subfield.getIndicator();
			char ch_i;
			if((ch_i = (char)indicator.charAt(0)) != 'a' && ch_i != 'n') continue;
			if(ch_i == 'n') formattedName.append(", ");
			if(ch_i == 'a'){
				formattedName.append(value);
			}else{
				formattedName.append(value);
			}
		}
		return formattedName.toString();
	}
	/**
	 * Reads tag 010, or tag 091 only when the record has no 010 fields. Each field with a $d
	 * contributes the price followed by its bracketed binding, such as $d "12" $b "pbk" giving
	 * "12(pbk)". Fields without $d are skipped.
	 */
	private static ArrayList getPriceList(Marc marc) {
		ArrayList priceList = new ArrayList();
		Vector vector;
		String price;
		String binding;
		if ((vector = marc.getField("010")).size() == 0) {
			vector = marc.getField("091");
		}
		if (vector.size() == 0) {
			return priceList;
		}
		for (int i = 0; i < vector.size(); i++) {
			Field field = (Field)vector.elementAt(i);
			if ((price = field.getSubfieldValue("d")) == null) continue;
			// A missing $b leaves binding empty, so a price of 12 with no $b is stored as "12".
			if ((binding = field.getSubfieldValue("b")) != null) {
				binding = new StringBuilder("(").append(binding).append(")").toString();
			} else {
				binding = "";
			}
			// Identical price and binding strings are kept once, in first-seen order.
			if (priceList.contains(new StringBuilder(String.valueOf(price)).append(binding).toString())) continue;
			priceList.add(new StringBuilder(String.valueOf(price)).append(binding).toString());
		}
		return priceList;
	}
	/**
	 * Each 856 field with a $u gives "key=location". The key is $2 when present, otherwise the $u
	 * itself, so $u "x" with no $2 gives "x=x". Fields without $u are skipped.
	 */
	private static ArrayList getElectronicLocations(Marc marc) {
		ArrayList dataList = new ArrayList();
		Vector vector = marc.getField("856");
		String location;
		String scheme;
		String value;
		for (int i = 0; i < vector.size(); i++) {
			Field field = (Field)vector.elementAt(i);
			if ((location = field.getSubfieldValue("u")) == null) continue;
			if ((scheme = field.getSubfieldValue("2")) != null) {
				value = new StringBuilder(String.valueOf(scheme)).append("=").toString();
			} else {
				value = new StringBuilder(String.valueOf(location)).append("=").toString();
			}
			dataList.add(new StringBuilder(String.valueOf(value)).append(location).toString());
		}
		return dataList;
	}
	/**
	 * Returns the $a value from getSubfieldValue, or null when the field has none.
	 */
	private static String getTitle(Field titleField) {
		StringBuffer title = new StringBuffer();
		String title_a = titleField.getSubfieldValue("a");
		if (title_a == null) {
			return null;
		}
		return title_a;
	}
	/**
	 * Joins values with " -- " in subfield order, keeping every code except $1, including
	 * uppercase and digit codes. Example: $a "A" $1 "7xx" $x "B" gives "A" then "B" with no
	 * separator, so the result is "AB".
	 */
	private static String formatSubjectHeading(Field sourceTitleField){
		boolean omit = false;
		StringBuffer heading = new StringBuffer();
		Subfield subfield = null;
		String value = null;
		String indicator = null;
		char ch_i;
		for(Enumeration en = sourceTitleField.subfields.elements(); en.hasMoreElements(); ){
			subfield = (Subfield) en.nextElement();
			value = subfield.getValue();
			indicator = subfield.getIndicator();

			// A $1 link whose value starts with "7" turns on omit, so the subfields after it are
			// appended with no " -- " separator. Any other $1 turns omit off. The $1 subfields
			// themselves are never appended, and the first value has no separator before it.
			if((ch_i = (char)indicator.charAt(0)) == '1' && value.startsWith("7")){
				omit = true;
				continue;
			}else if(ch_i == '1'){
				omit = false;
				continue;
			}

			if(!omit && heading.length() > 0){
				heading.append(" -- ");
			}
			heading.append(value);
		}

		return heading.toString();
	}
	private static String getFieldValue(Field field) {
		return field.getValue();
	}
	/**
	 * For each $1 whose value starts with lable, appends the following subfields up to the next
	 * $1. $a is written bare, $h gets ". ", $i gets ", " after an $h in that link or ". " before
	 * one, $e gets " : " and $v gets " ; ". Other codes are ignored. Every matching link writes
	 * into the same buffer with no separator between links. Example: $1 "200x" $a "Series" $v "3"
	 * gives "Series ; 3".
	 */
	private static String extractLinkedText(Field bibField, String lable) {
		Subfield subfield;
		int j;
		String value;
		String indicator;
		Vector vector = bibField.subfields;
		if (vector == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < vector.size(); i++) {
			subfield = (Subfield)vector.elementAt(i);
			value = subfield.getValue();
			indicator = subfield.getIndicator();
			if (!indicator.equals("1") || !value.startsWith(lable)) continue;
			// j records whether an $h has been seen. It is reset for each matched link, so the $i
			// punctuation does not carry across links.
			j = 0;
			// Moves past the matched $1 so that the inner loop starts at its first content
			// subfield.
			i ++;
			// The inner loop advances the shared index i, so subfields consumed here are not
			// rescanned by the outer loop.
			while (i < vector.size()) {
				char ch_i;
				subfield = (Subfield)vector.elementAt(i);
				indicator = subfield.getIndicator();
				ch_i = indicator.charAt(0);
				if (indicator.equals("1")) {
					// step back so the next $1 link is examined by the outer loop
					i --;
					break;
				} else {
					value = subfield.getValue();
					if (ch_i == 'a') {
						buffer.append(value);
					} else if (ch_i == 'i' && j != 0) {
						buffer.append(", ".concat(String.valueOf(String.valueOf(value))));
					} else if (ch_i == 'i' && j == 0) {
						buffer.append(". ".concat(String.valueOf(String.valueOf(value))));
					} else if (ch_i == 'h') {
						buffer.append(". ".concat(String.valueOf(String.valueOf(value))));
						j = 1;
					} else if (ch_i == 'e') {
						buffer.append(" : ".concat(String.valueOf(String.valueOf(value))));
					} else if (ch_i == 'v') {
						buffer.append(" ; ".concat(String.valueOf(String.valueOf(value))));
					}
				}
				i ++;
			}
		}
		return buffer.toString();
	}
	// Builds one entry for each $1 link whose value starts with entryTag, from the subfields listed in includedSubfields
	private Vector collectLinkedEntries(Marc marc, String linkTag, String entryTag, String includedSubfields) {
		StringBuilder buffer;
		Vector seriesEntryList = new Vector();
		
		// Each character of includedSubfields becomes a one-letter code; only subfields whose code is
		// in this set are written into an entry. For example "aihev" keeps $a, $i, $h, $e and $v.
		Vector includedCodes = splitCharacters(includedSubfields);
		
		Vector vector_linkTag = marc.getField(linkTag);
		for (int i = 0; i < vector_linkTag.size(); i++) {
			Vector fields = ((Field)vector_linkTag.elementAt(i)).subfields;
			if (fields == null) {
				continue;
			}
			for (int j = 0; j < fields.size(); j++) {
				Subfield subfieldOfLink = (Subfield)fields.elementAt(j);
				String fieldValue = subfieldOfLink.getValue();
				String indicatorOfLink = subfieldOfLink.getIndicator();
				// Only a $1 whose value begins with entryTag starts an entry. With entryTag "200",
				// a link value such as "2001" matches and "500" does not.
				if (!indicatorOfLink.equals("1") || !fieldValue.startsWith(entryTag)) continue;
				buffer = new StringBuilder();
				// commaBeforeh is fresh for each entry, so ", " for $i applies only after an $h in
				// the same link.
				boolean commaBeforeh = false;
				int last461index = j + 1;
				int k = j + 1;
				while (k < fields.size()) {
					char ch_i;
					subfieldOfLink = (Subfield)fields.elementAt(k);
					indicatorOfLink = subfieldOfLink.getIndicator();
					ch_i = indicatorOfLink.charAt(0);
					// j and k advance together, so k is always j + 1 here and the first later $1
					// ends the entry. The outer j++ then lands on that $1, which can start the
					// next entry.
					if (indicatorOfLink.equals("1") && k == j + 1) {
						break;
					}
					if (!indicatorOfLink.equals("1")) {
						// The whole code must equal one listed character, so a multi-character
						// code never matches.
						if (includedCodes.contains(indicatorOfLink)) {
							fieldValue = subfieldOfLink.getValue();
							if (ch_i == 'a') {
								buffer.append(fieldValue);
							} else if (ch_i == 'i' && commaBeforeh) {
								buffer.append(", ".concat(String.valueOf(String.valueOf(fieldValue))));
							} else if (ch_i == 'i' && !commaBeforeh) {
								buffer.append(". ".concat(String.valueOf(String.valueOf(fieldValue))));
							} else if (ch_i == 'h') {
								buffer.append(". ".concat(String.valueOf(String.valueOf(fieldValue))));
								commaBeforeh = true;
							} else if (ch_i == 'e') {
								buffer.append(" : ".concat(String.valueOf(String.valueOf(fieldValue))));
							} else if (ch_i == 'v') {
								buffer.append(" ; ".concat(String.valueOf(String.valueOf(fieldValue))));
							}
						}
						// j moves with k so that the outer loop does not revisit subfields already
						// consumed by this entry.
						j++;
						k++;
						continue;
					}
					if (k != last461index) {
						j--;
					}
					break;
				}
				// Links that carry only subfields absent from includedSubfields add nothing, so empty
				// entries are dropped.
				if (buffer.toString().length() > 0) {
					seriesEntryList.add(buffer.toString());
				}
			}
		}
		return seriesEntryList;
	}
	/**
	 * Returns each character of text as a one-character string, in order. An empty text gives an
	 * empty vector.
	 */
	private static Vector splitCharacters(String text) {
		char[] chars = text.toCharArray();
		Vector vector = new Vector();
		for (int i=0; i<chars.length; i++) {
			vector.add(String.valueOf(chars[i]));
		}
		return vector;
	}
	/**
	 * toLowerCase never returns null, so the first pass, with i equal to the length, returns all
	 * of $a in lowercase. An empty $a never enters the loop and gives null.
	 */
	private static String getLowerCaseValue(Field field) {
		String value = field.getSubfieldValue("a");
		if (value == null) {
			return null;
		}
		for (int i = value.length(); i > 0; i--) {
			String lowerCase;
			if ((lowerCase = value.substring(0, i).toLowerCase()) != null) {
				return lowerCase;
			}
		}
		return null;
	}
	/**
	 * Uses $a with the label "原版" when present, otherwise $b with the label "影印". The publisher
	 * comes from $c or a fixed default. A $z is appended after ";" with the marker "(无效)".
	 * Example: $a "2nd" $c "Pub" $z "X" gives "2nd(Pub,原版);X(无效)". Without $a or $b the result is
	 * null.
	 */
	private static String formatEditionNote(Field field) {
		String imprint;
		String edition = field.getSubfieldValue("a");
		String publisher = field.getSubfieldValue("c");
		if (publisher == null) {
			publisher = "CNPIEC";
		}
		String invalid = field.getSubfieldValue("z");
		if (invalid == null) {
			invalid = "";
		} else {
			invalid = new StringBuilder(";").append(invalid).append("(无效)").toString();
		}
		if (edition != null) {
			imprint = new StringBuilder(String.valueOf(edition)).append("(").append(publisher).append(",原版)").append(invalid).toString();
			return imprint;
		}
		if ((edition = field.getSubfieldValue("b")) != null) {
			imprint = new StringBuilder(String.valueOf(edition)).append("(").append(publisher).append(",影印)").append(invalid).toString();
			return imprint;
		}
		return null;
	}
	
	// 刊期
	private static ArrayList getPeriodicity(Marc marc) {
		Field field;
		String text;
		char ch_j;
		StringBuffer buffer = new StringBuffer();
		ArrayList periodicitys = new ArrayList();
		Vector vector = marc.getField("310");
		// The 321 fields follow all 310 fields, so the joined text keeps that order.
		vector.addAll(marc.getField("321"));
		for (int i = 0; i < vector.size(); i++) {
			field = (Field)vector.elementAt(i);
			text = field.getSubfieldValue("a");
			// Fields are separated by ";", and each field adds its $a followed by an optional
			// "($b)". Example: $a "M" $b "1990" then $a "Q" gives "M(1990);Q".
			if (buffer.length() > 0) {
				buffer.append(";");
			}
			buffer.append(text);
			if ((text = field.getSubfieldValue("b")) == null) continue;
			buffer.append(new StringBuilder("(").append(text).append(")").toString());
		}
		
		// The 008 fallback is tried only when 310 and 321 gave no text. Otherwise the joined text
		// becomes the single list entry.
		if (buffer.length() == 0 && marc.containsField("008", null)) {
			String num008;
			if ((num008 = marc.getFirstFieldValue("008", null)).length() >= 19) {
				// The character at index 18 picks one fixed label, so 'm' gives "月刊". A character
				// with no case leaves the list empty.
				switch (ch_j = num008.charAt(18)) {
					case ' ': {
						periodicitys.add("无明确的出版周期");
						break;
					}
					case 'z': {
						periodicitys.add("其它");
						break;
					}
					case 'a': {
						periodicitys.add("年刊");
						break;
					}
					case 'b': {
						periodicitys.add("双月刊");
						break;
					}
					case 'c': {
						periodicitys.add("半周刊");
						break;
					}
					case 'd': {
						periodicitys.add("日刊");
						break;
					}
					case 'e': {
						periodicitys.add("双周刊");
						break;
					}
					case 'f': {
						periodicitys.add("半年刊");
						break;
					}
					case 'g': {
						periodicitys.add("双年刊");
						break;
					}
					case 'h': {
						periodicitys.add("三年刊");
						break;
					}
					case 'i': {
						periodicitys.add("每周三期");
						break;
					}
					case 'j': {
						periodicitys.add("每月三期");
						break;
					}
					case 'm': {
						periodicitys.add("月刊");
						break;
					}
					case 'q': {
						periodicitys.add("季刊");
						break;
					}
					case 's': {
						periodicitys.add("半月刊");
						break;
					}
					case 't': {
						periodicitys.add("每年三期");
						break;
					}
					case 'u': {
						periodicitys.add("刊期不详");
						break;
					}
					case 'w': {
						periodicitys.add("周刊");
					}
				}
				return periodicitys;
			}
			
		} else {
			if (buffer.length() > 0) {
				periodicitys.add(buffer.toString());
			}
			return periodicitys;
		}
		// Reached only when the 008 value is shorter than 19 characters. The buffer is empty here,
		// so the list is returned empty.
		if (buffer.length() > 0) {
			periodicitys.add(buffer.toString());
		}
		return periodicitys;
	}
	
	// 出版频率
	private static ArrayList getPublicationFrequency(Marc marc) {
		Field field;
		String text;
		char ch_k;
		
		StringBuffer buffer = new StringBuffer();
		ArrayList periodicitys = new ArrayList();
		Vector vector = marc.getField("326");
		for (int i = 0; i < vector.size(); ++i) {
			field = (Field)vector.elementAt(i);
			text = field.getSubfieldValue("a");
			if (buffer.length() > 0) {
				buffer.append(";");
			}
			buffer.append(text);
			if ((text = field.getSubfieldValue("b")) == null) continue;
			buffer.append(new StringBuilder("(").append(text).append(")").toString());
		}
		if (buffer.length() == 0 && marc.containsField("110", "a")) {
			text = marc.getFirstFieldValue("110", "a");
			// Example: 'f' adds "月". A character with no case returns an empty list.
			switch (ch_k = text.charAt(1)) {
				case 'y': {
					periodicitys.add("没有出版周期");
					break;
				}
				case 'u': {
					periodicitys.add("出版周期不详");
					break;
				}
				case 'a': {
					periodicitys.add("日");
					break;
				}
				case 'b': {
					periodicitys.add("半周");
					break;
				}
				case 'c': {
					periodicitys.add("周");
					break;
				}
				case 'd': {
					periodicitys.add("双周");
					break;
				}
				case 'e': {
					periodicitys.add("半月");
					break;
				}
				case 'f': {
					periodicitys.add("月");
					break;
				}
				case 'g': {
					periodicitys.add("双月");
					break;
				}
				case 'h': {
					periodicitys.add("季");
					break;
				}
				case 'i': {
					periodicitys.add("一年三期");
					break;
				}
				case 'j': {
					periodicitys.add("半年");
					break;
				}
				case 'k': {
					periodicitys.add("年");
					break;
				}
				case 'l': {
					periodicitys.add("双年");
					break;
				}
				case 'm': {
					periodicitys.add("三年一期");
					break;
				}
				case 'n': {
					periodicitys.add("一周三期");
					break;
				}
				case 'o': {
					periodicitys.add("一月三期");
					break;
				}
				case 'z': {
					periodicitys.add("其它");
				}
			}
			return periodicitys;
		} else {
			if (buffer.length() > 0) {
				periodicitys.add(buffer.toString());
			}
			return periodicitys;
		}
	}
	
	private static String getFirstSubfieldValue(Field field) {
		String text;
		return text = field.getSubfieldValue("a");
	}
	/**
	 * Returns the $z value, or null when the field has none.
	 */
	private static String getInvalidNumber(Field field) {
		String text;
		if ((text = field.getSubfieldValue("z")) == null) {
			return null;
		}
		return text;
	}
}
