/*
 * Turns a MARC record into index column values, driven by the Indextable passed to the
 * constructor. extractFields decides once per configured column whether the record is MARC21 (it
 * has a 245 field) or CNMARC. It then reads that format's Marcfield specs, which are "method="
 * converter calls, "show" field dumps or tag/subfield selectors resolved through getMarcFields,
 * and optionally filters the collected strings. formatFieldValues takes the map extractFields
 * returns and joins each column's list into one delimited, normalized string. getMarcFields,
 * getFieldValues and getRecordType are static helpers that also work on their own.
 */
package com.garvanix.ucc.localdb.index;

import com.garvanix.ucc.index.util.DataHandle;
import com.garvanix.ucc.index.util.HandleAuthority;
import com.garvanix.ucc.trans.util.ReadFant;
import com.garvanix.ucc.index.util.ReadXiaoyz;
import com.garvanix.ucc.localdb.config.Field;
import com.garvanix.ucc.localdb.config.Indextable;
import com.garvanix.ucc.localdb.config.Marcfield;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import static java.lang.Character.UnicodeBlock.*;

/**
 * Holds only the index table configuration, which both extractFields and formatFieldValues walk in
 * the same column order.
 */
public class GetCucccindex {
	private Marc marc;
	private Indextable indexTable;

	public GetCucccindex(Indextable indexTable) {
		this.indexTable = indexTable;
	}

	/**
	 * Returns one entry per configured column, keyed by dbname. The value is null when the column
	 * has no rule set for the record's format, and a later column with the same dbname overwrites
	 * an earlier one.
	 */
	public final HashMap extractFields(Marc marc) {
		HashMap fields = new HashMap();
		Marc cn_track3 = marc;
		for (Field table_field : this.indexTable.getTablefields().getField()) {
			List marc_values = null;
			// a 245 field marks a MARC21 record, otherwise the record is treated as CNMARC
			if (cn_track3.containsField("245", null)) {
				if (table_field.getMarc21Values() != null) {

					marc_values = collectMarcValues(cn_track3, table_field.getMarc21Values().getMarcfield());

					// The Boolean flag is optional, and null counts as false, as with every other
					// isXx() flag checked in this class.
					if (table_field.getMarc21Values().isQk() != null
							&& table_field.getMarc21Values().isQk().booleanValue()) {
						applyXiaoyzFilter(marc_values);
					}
				}
			} else if (table_field.getCnmarcvalues() != null) {
				marc_values = collectMarcValues(cn_track3, table_field.getCnmarcvalues().getMarcfield());
				if (table_field.getCnmarcvalues().isFt() != null
						&& table_field.getCnmarcvalues().isFt().booleanValue()) {
					applyFantFilter(marc_values);
				}
			}
			// The list is stored even when it is null, so formatFieldValues sees the key and
			// produces "" for it.
			fields.put(table_field.getDbname(), marc_values);
		}
		return fields;
	}

	/**
	 * Rewrites the list in place so the list already held by the caller changes. Values that the
	 * conversion turns into null or "" are dropped.
	 */
	private static void applyFantFilter(List values) {
		List result = new ArrayList();
		Iterator iter = values.iterator();

		while (iter.hasNext()) {
			String val = (String) iter.next();
			val = ReadFant.convertVariantChars(val);
			if (val != null && val.length() > 0) {
				result.add(val);
			}
		}
		values.clear();
		values.addAll(result);
	}

	/**
	 * Same in-place rewrite as applyFantFilter, but null entries are skipped before normalizing,
	 * and results that become null or empty are dropped.
	 */
	private static void applyXiaoyzFilter(List values) {
		List result = new ArrayList();
		Iterator iter = values.iterator();

		while (iter.hasNext()) {
			String val = (String) iter.next();
			if (val != null) {
				val = ReadXiaoyz.normalizeText(val);
				if (val != null && val.length() > 0) {
					result.add(val);
				}
			}
		}
		values.clear();
		values.addAll(result);
	}

	/**
	 * Replaces each value by the list the authority lookup returns for it. Values with a null
	 * lookup result disappear, so the list may shrink or grow.
	 */
	private static void expandAuthority(List values) {
		List result = new ArrayList();
		Iterator iter = values.iterator();

		while (iter.hasNext()) {
			String val = (String) iter.next();
			List cur = HandleAuthority.lookupAuthors(val);
			if (cur != null) {
				result.addAll(cur);
			}
		}
		values.clear();
		values.addAll(result);
	}

	/**
	 * All Marcfield specs of one column append into a single shared list. The py and gf post-steps
	 * therefore act on everything gathered so far, including values from earlier specs, and py
	 * wins when both flags are set.
	 */
	private List collectMarcValues(Marc marc, List<Marcfield> marcfields) {
		List field_value = new ArrayList();
		for (Marcfield marcfield : marcfields) {
			Marcfield marcfield2 = marcfield;
			Marc marc2 = marc;
			GetCucccindex getCucccindex = this;

			List list = field_value;
			String value = marcfield2.getValue();

			if (value != null) {
				// Order matters here: "method=" is tested before "show", and any other text is
				// treated as a tag/subfield selector.
				if (value.startsWith("method=")) {
					getCucccindex.invokeConverterMethod(list, marc2, value);
				} else if (value.startsWith("show")) {
					getCucccindex.appendShowFields(list, marc2, value);
				} else {
					getCucccindex.collectSubfieldValues(list, marc2, value);
				}
			}
			if (marcfield2.isPy() != null && marcfield2.isPy().booleanValue()) {
				// Initials go into a separate list first and are appended afterwards, because
				// adding to field_value while iterating over it would fail. Example: ["Wang Xiao"]
				// becomes ["Wang Xiao", "WX"].
				List pinYin = new ArrayList();
				Iterator iterator = field_value.iterator();
				while (iterator.hasNext()) {
					String str = (String) iterator.next();
					pinYin.add(keepAlphanumeric(str));
				}
				field_value.addAll(pinYin);
			} else if (marcfield2.isGf() != null && marcfield2.isGf().booleanValue()) {
				expandAuthority(field_value);
			}
		}
		return field_value;
	}

	/**
	 * Strips the four-character "show" prefix and dumps each selected field as tag plus raw value,
	 * or tag plus indicator plus "|" code value per subfield. Pipes inside subfield values become
	 * spaces so "|" stays the separator. Example: 200, indicator "1 ", a="T", f="A" gives "2001
	 * |aT|fA".
	 */
	private void appendShowFields(List values, Marc marc, String value) {
		String show_fields = value.substring(4);
		List show_values = getMarcFields(marc, show_fields);
		Iterator i = show_values.iterator();
		while (i.hasNext()) {
			com.garvanix.ucc.marc.bean.Field f = (com.garvanix.ucc.marc.bean.Field) i.next();
			StringBuffer sb = new StringBuffer();
			sb.append(f.name);
			if (f.getIndicator() == null) {
				sb.append(f.value);
			} else {
				sb.append(f.getIndicator());
				if (f.subfields != null) {
					Enumeration e = f.subfields.elements();
					while (e.hasMoreElements()) {
						Subfield subfield = (Subfield) e.nextElement();
						String indicator = subfield.getIndicator();
						if (subfield != null) {
							String valueTemp = subfield.getValue();
							valueTemp = valueTemp.replace('|', ' ');
							sb.append("|" + indicator + valueTemp);
						}
					}

				}
			}
			values.add(sb.toString());
		}
	}

	/**
	 * Produces the same rendering as appendShowFields, but returns right after the indicator when
	 * the field has no subfields.
	 */
	private static String fieldToString(com.garvanix.ucc.marc.bean.Field f) {
		StringBuffer sb = new StringBuffer();
		sb.append(f.name);
		if (f.getIndicator() == null)
			sb.append(f.value);
		else {
			sb.append(f.getIndicator());
			if (f.subfields == null)
				return sb.toString();
			Enumeration e = f.subfields.elements();
			while (e.hasMoreElements()) {
				com.garvanix.ucc.marc.bean.Subfield subfield = (com.garvanix.ucc.marc.bean.Subfield) e.nextElement();
				String indicator = subfield.getIndicator();
				if (subfield != null) {
					String valueTemp = subfield.getValue();
					valueTemp = valueTemp.replace('|', ' ');
					sb.append("|" + indicator + valueTemp);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Dispatches one Marcfield with the same three-way rule used inline in collectMarcValues,
	 * appending into the given list.
	 */
	private void collectFieldValue(Marc marc, Marcfield marcfield, List values) {
		String value = marcfield.getValue();
		if (value == null)
			return;
		if (value.startsWith("method=")) {
			invokeConverterMethod(values, marc, value);
		} else if (value.startsWith("show")) {
			appendShowFields(values, marc, value);
		} else {
			collectSubfieldValues(values, marc, value);
		}
	}

	/**
	 * Splits on commas with StringTokenizer, so empty pieces vanish: "a,,b" gives ["a","b"], and
	 * the array is sized by countTokens.
	 */
	private static String[] splitArgs(String valuesStr) {
		StringTokenizer st = new StringTokenizer(valuesStr, ",");
		String values[] = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++)
			values[i] = st.nextToken();

		return values;
	}

	/**
	 * A null input is returned unchanged.
	 */
	private static String replaceHashWithSpace(String str) {
		if (str == null)
			return null;
		else
			return str.replace('#', ' ');
	}

	/**
	 * Builds initials from space-separated tokens of at least two characters whose first character
	 * is a digit or a Java letter, which also admits '$' and '_'. Example: "Li Ming A" gives "LM",
	 * because the one-letter token is dropped.
	 */
	private static String keepAlphanumeric(String str) {
		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer(str, " ");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token != null && token.length() > 1) {
				char c = token.charAt(0);
				if (Character.isDigit(c) || Character.isJavaLetter(c)) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	// Calls the ConverterMethods method named after "method=", passing the record, the value list and the arguments in brackets
	private void invokeConverterMethod(List values, Marc marc, String method) {
		// Keeps everything after the first "=", for example "method=name(a,b)" becomes
		// "name(a,b)".
		method = method.substring(method.indexOf("=") + 1);
		ConverterMethods converter = new ConverterMethods();
		Class ConverterMethods = null;
		try {
			// If the class cannot be loaded, the error is printed and nothing is added to the
			// values.
			ConverterMethods = Class.forName("com.garvanix.ucc.localdb.index.ConverterMethods");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// getMethods lists every public method, including inherited ones, and names are matched
		// case-insensitively against method_str.
		Method methods[] = ConverterMethods.getMethods();
		int bracket_index = method.indexOf("(");
		int right_barcket_index = method.indexOf(")");
		String method_str = method;
		String[] valuesStr = null;
		// Arguments are parsed only when "(" comes after a name. "name(a,b)" gives method_str
		// "name" and args ["a","b"], while a bare "name" passes a null argument array.
		if (bracket_index > 0) {
			method_str = method.substring(0, bracket_index).trim();
			valuesStr = splitArgs(method.substring(bracket_index + 1, right_barcket_index));
		}
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			if (m.getName().equalsIgnoreCase(method_str)) {
				Object param[] = new Object[3];
				param[0] = marc;
				param[1] = values;
				param[2] = valuesStr;
				try {
					// The first successful call ends the search. A same-named method that rejects
					// the three arguments throws, the error is printed, and the loop tries the
					// next match.
					m.invoke(converter, param);
					return;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// A leading "o" joins the listed subfields of a field, a leading "s" adds each listed subfield separately
	private void collectSubfieldValues(List values, Marc marc, String marcfields) {
		boolean joinSubfields = false;
		boolean separateSubfields = false;

		// Prefixes are stripped in the order "o" then "s", so "os200$a" sets both flags, but the
		// join mode wins at dispatch.
		if (marcfields.startsWith("o")) {
			joinSubfields = true;
			marcfields = marcfields.substring(1);
		}
		if (marcfields.startsWith("s")) {
			separateSubfields = true;
			marcfields = marcfields.substring(1);
		}
		int split_index = marcfields.indexOf("$");
		String marcfield = marcfields;
		String subfieldstr = null;
		// The subfield string keeps its leading "$": "200$ae" gives tag "200" and subfields "$ae".
		// The appendXxx helpers either skip the "$" or only look up actual subfield codes in it.
		if (split_index > 0) {
			marcfield = marcfields.substring(0, split_index);
			subfieldstr = marcfields.substring(split_index);
		}
		List marc_values = getMarcFields(marc, marcfield);
		Iterator i = marc_values.iterator();
		while (i.hasNext()) {
			com.garvanix.ucc.marc.bean.Field f = (com.garvanix.ucc.marc.bean.Field) i.next();
			if (joinSubfields)
				appendJoinedSubfields(f, values, subfieldstr);
			else if (separateSubfields)
				appendIndicatedValues(f, values, subfieldstr);
			else
				appendSubfieldValues(f, values, subfieldstr);
		}
	}

	/**
	 * Works like the default selector path but adds one entry per matching subfield instead of a
	 * joined string. Example: "200$ae" on a="T", e="S" gives ["T","S"].
	 */
	public static List getFieldValues(Marc marc, String marcfields) {
		List values = new ArrayList();
		int split_index = marcfields.indexOf("$");
		String marcfield = marcfields;
		String subfieldstr = null;
		if (split_index > 0) {
			marcfield = marcfields.substring(0, split_index);
			subfieldstr = marcfields.substring(split_index);
		}
		List marc_values = getMarcFields(marc, marcfield);
		Iterator i = marc_values.iterator();
		while (i.hasNext()) {
			com.garvanix.ucc.marc.bean.Field f = (com.garvanix.ucc.marc.bean.Field) i.next();
			values.addAll(getSubfieldValues(f, subfieldstr));
		}

		return values;
	}

	/**
	 * A field without subfields contributes its whole value only when no subfield filter is given.
	 * Otherwise it contributes nothing.
	 */
	private static List getSubfieldValues(com.garvanix.ucc.marc.bean.Field field, String subfields) {
		List outlist = new ArrayList();
		if (field == null)
			return outlist;
		if (field.subfields == null) {
			if (subfields != null)
				return outlist;
			else {
				outlist.add(field.getValue(null));
				return outlist;
			}
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < field.subfields.size(); i++) {
			com.garvanix.ucc.marc.bean.Subfield subfield = (com.garvanix.ucc.marc.bean.Subfield) field.subfields
					.elementAt(i);
			String indicator = subfield.getIndicator();
			String value = subfield.getValue();
			if (subfields == null)
				outlist.add(value);
			else if (subfields.indexOf(indicator) >= 0)
				outlist.add(value);
		}

		return outlist;
	}

	/**
	 * With a filter, the chosen subfield values are joined by single spaces and trimmed. Without a
	 * filter, subfields whose code is not a digit or an uppercase letter are concatenated with no
	 * separator, so a="Ti", 6="x", b="tle" gives "Title". An empty result is not added.
	 */
	private static void appendSubfieldValues(com.garvanix.ucc.marc.bean.Field field, List values, String subfields) {
		if (field == null)
			return;
		if (field.subfields != null && field.getIndicator() != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < field.subfields.size(); i++) {
				com.garvanix.ucc.marc.bean.Subfield subfield = (com.garvanix.ucc.marc.bean.Subfield) field.subfields
						.elementAt(i);
				String indicator = subfield.getIndicator();
				String value = subfield.getValue();
				if (subfields == null) {
					// This assumes every subfield code has at least one character.
					char indicator_char = indicator.charAt(0);
					if (indicator_char < '0' || indicator_char > '9'){
						if( indicator_char < 'A' || indicator_char > 'Z'){
							sb.append(value);
						}
					}
				} else if (subfields.indexOf(indicator) >= 0) {
					sb.append(value);
					sb.append(" ");
				}
			}

			if (sb.length() > 0)
				values.add(sb.toString().trim());
		} else {
			if (subfields != null)
				return;
			values.add(field.getValue(null));
		}
	}

	/**
	 * Adds every occurrence of each listed subfield as a separate entry, in the order the codes
	 * appear in the spec. Without a filter, data fields contribute nothing.
	 */
	private static void appendIndicatedValues(com.garvanix.ucc.marc.bean.Field field, List values, String subfields) {
		if (field == null)
			return;
		if (field.subfields != null && field.getIndicator() != null) {
			if (subfields == null)
				return;
			for (int i = 0; i < subfields.length(); i++) {
				String indicator = subfields.substring(i, i + 1);
				if (!indicator.equals("$")) {
					List subfieldValue = field.getSubfieldValues(indicator);
					values.addAll(subfieldValue);
				}
			}
		} else {
			if (subfields != null)
				return;
			values.add(field.getValue(null));
		}
	}

	/**
	 * The field contributes only if every listed subfield has a non-empty value. Example:
	 * "o200$ae" on a="T", e="S" gives "T S", but if e is missing the whole field is skipped.
	 */
	private static void appendJoinedSubfields (com.garvanix.ucc.marc.bean.Field field, List values, String subfields)
	{
		if (field == null)
			return;
		if (field.subfields != null && field.getIndicator() != null) {
			StringBuffer sb = new StringBuffer();
			if (subfields == null)
				return;
			for (int i = 0; i < subfields.length(); i++) {
				String indicator = subfields.substring(i, i + 1);
				if (!indicator.equals("$")) {
					String s = field.getSubfieldValue(indicator);
					// Returning here discards the partly built string for this field, so no value
					// is added.
					if (s == null || s.length() == 0)
						return;
					sb.append(s);
					sb.append(" ");
				}
			}
			if (sb.length() > 0)
				values.add(sb.toString().trim());
		} else {
			if (subfields != null)
				return;
			values.add(field.getValue(null));
		}
	}

	/**
	 * The "|"-separated list may hold full tags or one- or two-character prefixes. "no2|30" drops
	 * every 2xx and 30x field and keeps all others in record order.
	 */
	private static List getFieldsExcluding(Marc marc, String excludeFieldStr) {
		List returnlist = new ArrayList();
		StringTokenizer st = new StringTokenizer(excludeFieldStr, "|");
		List excludeList = new ArrayList();
		while (st.hasMoreTokens())
			excludeList.add(st.nextToken());

		for (int i = 0; i < marc.fields.size(); i++) {
			com.garvanix.ucc.marc.bean.Field field = (com.garvanix.ucc.marc.bean.Field) marc.fields.elementAt(i);
			com.garvanix.ucc.marc.bean.Field out = field;
			String fieldtag = field.name;
			if (excludeList.contains(fieldtag))
				continue;
			if (excludeList.contains(fieldtag.substring(0, 2)))
				continue;
			if (excludeList.contains(fieldtag.substring(0, 1)))
				continue;
			returnlist.add(out);
		}
		return returnlist;
	}

	// Accepts "no<tags>" for exclusion, "<tag>/<prefix>" for fields embedded via subfield 1, or "|"-separated tags with optional indicators
	public static List getMarcFields(Marc marc, String marcfield) {
		// The "no" form is tested first, so it takes priority over the "/" and "|" forms.
		if (marcfield.startsWith("no"))
			return getFieldsExcluding(marc, marcfield.substring(2));

		List returnValue = new ArrayList();
		int subValue_index = marcfield.indexOf("/");
		// For "tag/prefix", each $1 subfield inside the tag's fields starts an embedded field
		// whose $1 value begins with the prefix. Its first three characters are the tag, the
		// character at index 3 is dropped, and the rest is the value. Following subfields belong
		// to it until the next $1.
		if (subValue_index > 0) {
			String conditionValue = marcfield.substring(subValue_index + 1);
			String marcfield_str = marcfield.substring(0, subValue_index);

			Vector conditional_fields = marc.getField(marcfield_str);

			for (int i = 0; i < conditional_fields.size(); i++) {
				com.garvanix.ucc.marc.bean.Field conditional_field = (com.garvanix.ucc.marc.bean.Field) conditional_fields
						.elementAt(i);
				if (conditional_field.subfields == null)
					continue;
				com.garvanix.ucc.marc.bean.Field out = null;
				for (int s = 0; s < conditional_field.subfields.size(); s++) {
					com.garvanix.ucc.marc.bean.Subfield subfield = (com.garvanix.ucc.marc.bean.Subfield) conditional_field.subfields
							.elementAt(s);
					String subfield_name = subfield.getIndicator();
					String subfield_value = subfield.getValue();
					if (subfield_name.equals("1")) {
						// A new $1 closes the embedded field in progress, so it is added before
						// the next one starts.
						if (out != null)
							returnValue.add(out);
						if (subfield_value.startsWith(conditionValue)) {
							// Values of fewer than four characters give an embedded field with a
							// null value.
							if (subfield_value.length() < 4)
								out = new com.garvanix.ucc.marc.bean.Field(subfield_value.substring(0, 3), null);
							else
								out = new com.garvanix.ucc.marc.bean.Field(subfield_value.substring(0, 3), subfield_value
										.substring(4));
						} else {
							out = null;
						}
					} else if (out != null)
						out.addSubfield(subfield_name, subfield_value);
				}

				// Adds the last embedded field of this host field, since no further $1 follows to
				// close it.
				if (out != null)
					returnValue.add(out);
			}

			return returnValue;
		}
		// Each "|" token is a bare tag (three characters or fewer, or "leader") or a
		// five-character tag plus two indicators, where 'i' means any. Tokens of other lengths
		// select nothing. "200|7011i" gives all 200 fields plus 701 fields with first indicator
		// '1'.
		StringTokenizer st = new StringTokenizer(marcfield, "|");
		do {
			if (!st.hasMoreTokens())
				break;
			String currentfield = st.nextToken();
			if (currentfield.length() > 3 && !currentfield.equalsIgnoreCase("leader")) {
				if (currentfield.length() == 5) {
					Vector fields = marc.getField(currentfield.substring(0, 3));
					for (int i = 0; i < fields.size(); i++) {
						com.garvanix.ucc.marc.bean.Field field = (com.garvanix.ucc.marc.bean.Field) fields.elementAt(i);
						String indicator = field.getIndicator();
						// Fields without a two-character indicator cannot be matched against the
						// pattern, so they are skipped.
						if (indicator == null || indicator.length() < 2)
							continue;
						// 'i' matches any indicator value
						char ind1 = currentfield.charAt(3);
						char ind2 = currentfield.charAt(4);
						if (ind1 == 'i' || indicator.charAt(0) == ind1)
							if (ind2 == 'i' || indicator.charAt(1) == ind2)
								returnValue.add(field);
					}

					continue;
				}
			} else {
				Vector fields = marc.getField(currentfield);
				returnValue.addAll(fields);
			}
		} while (true);
		return returnValue;
	}

	/**
	 * The show, nospace and semi flags are read only from the CNMARC rule set, even for MARC21
	 * records, and default to false. An exception stops the loop, so the map returned holds only
	 * the columns processed before it.
	 */
	public final HashMap formatFieldValues(HashMap values) {
		HashMap out = new HashMap();
		try {
			for (Iterator iter = indexTable.getTablefields().getField().iterator(); iter.hasNext();) {
				Field field = (Field) iter.next();
				boolean show = false;
				boolean nospace = false;
				boolean split = false;
				if (field.getCnmarcvalues() != null && field.getCnmarcvalues().isShow() != null)
					show = field.getCnmarcvalues().isShow().booleanValue();
				if (field.getCnmarcvalues() != null && field.getCnmarcvalues().isNospace() != null)
					nospace = field.getCnmarcvalues().isNospace().booleanValue();
				if (field.getCnmarcvalues() != null && field.getCnmarcvalues().isSemi() != null)
					split = field.getCnmarcvalues().isSemi().booleanValue();
				out.put(field.getDbname(), joinValues((List) values.get(field.getDbname()), show, nospace, split, field
						.getDbtype()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * Normalizes each value, skips repeats of an already-normalized value, and prefixes each kept
	 * value with a separator. The first separator is then removed. Example: show=true with
	 * ["A","B","A"] gives "A||B".
	 */
	private String joinValues(List values, boolean show, boolean nospace, boolean semicolon, String type) {
		if (values == null)
			return "";
		StringBuffer sb = new StringBuffer();
		List test = new ArrayList();
		for (Iterator iter = values.iterator(); iter.hasNext();) {
			String val = (String) iter.next();
			if (val == null)
				continue;
			// nospace lowercases the value. show or a "number…" type without nospace leaves the
			// value as is. All other values get the CJK/Latin spacing rules.
			if (nospace || show || type.startsWith("number")) {
				if (nospace)
					val = toLowerNormalized(val);
			} else {
				val = spaceCjkAndLatin(val);
			}
			if (test.contains(val))
				continue;
			// semi overrides show, so the separator is "||" only when show is set and semi is not.
			if (semicolon)
				sb.append(";");
			else if (show)
				sb.append("||");
			else
				sb.append(";");
			sb.append(val);
			test.add(val);
		}

		if (sb.length() > 0)
			if (semicolon)
				sb.deleteCharAt(0);
			else if (show) {
				// "||" is two characters, so two deletions strip the leading separator.
				sb.deleteCharAt(0);
				sb.deleteCharAt(0);
			} else {
				sb.deleteCharAt(0);
			}
		return sb.toString();
	}

	/**
	 * Rebuilds the text one character at a time, deciding from the last kept character whether to
	 * keep a pending space. Repeated spaces collapse, a space before a digit is added after an
	 * ASCII letter, and spaces are removed next to CJK text. The result is lowercased and becomes
	 * null when empty. If joinTokens leaves "Java 程序 2 版" unchanged, the result is "java程序2版".
	 */
	private String spaceCjkAndLatin(String srcVal) {
		srcVal = DataHandle.joinTokens(srcVal);
		if (srcVal == null || srcVal.length() == 0)
			return srcVal;
		char val[] = srcVal.toCharArray();
		int l = val.length;
		StringBuffer result = new StringBuffer();
		result.append(val[0]);
		for (int i = 1; i < l; i++) {
			char lastChar = result.charAt(result.length() - 1);
			boolean flag = false;
			if ((lastChar < 'a' || lastChar > 'z') && (lastChar < 'A' || lastChar > 'Z')) {
				// After a non-ASCII character the next character is kept as is. A space that
				// follows is judged only when the character after it arrives.
				if (lastChar > 128) {
					result.append(val[i]);
					continue;
				}
				if (Character.isSpaceChar(lastChar)) {
					if (Character.isSpaceChar(val[i]))
						continue;
					// Looks past the pending space at the character before it to decide whether
					// the space stays.
					lastChar = result.charAt(result.length() - 2);
					if ((lastChar < 'a' || lastChar > 'z') && (lastChar < 'A' || lastChar > 'Z')) {
						// Digit then space: the space stays only if a digit follows, so "12 34" is
						// kept but "12 ab" becomes "12ab".
						if (Character.isDigit(lastChar)) {
							if (!Character.isDigit(val[i]))
								result.deleteCharAt(result.length() - 1);
							result.append(val[i]);
							continue;
						}
						Character.UnicodeBlock block = Character.UnicodeBlock.of(lastChar);
						if (block == CJK_UNIFIED_IDEOGRAPHS || block == CJK_COMPATIBILITY_IDEOGRAPHS
								|| block == CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == GENERAL_PUNCTUATION
								|| block == CJK_SYMBOLS_AND_PUNCTUATION || block == HALFWIDTH_AND_FULLWIDTH_FORMS || block == CJK_COMPATIBILITY
								|| block == CJK_COMPATIBILITY_FORMS || block == CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
								|| block == CJK_RADICALS_SUPPLEMENT || block == CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B 
								|| block == HIRAGANA|| block == KATAKANA || block == KATAKANA_PHONETIC_EXTENSIONS
								|| block == HANGUL_SYLLABLES || block == HANGUL_COMPATIBILITY_JAMO || block == HANGUL_JAMO )
						{
							flag = true;
						}
						// After a character in these CJK or punctuation blocks, the space is
						// dropped unless an ASCII letter follows.
						if (flag) {
							if ((val[i] < 'a' || val[i] > 'z') && (val[i] < 'A' || val[i] > 'Z'))
								result.deleteCharAt(result.length() - 1);
							result.append(val[i]);
							continue;
						}
						// After other ASCII characters such as punctuation the space is dropped.
						// After other non-ASCII characters it is kept.
						if (lastChar < 128)
							result.deleteCharAt(result.length() - 1);
						result.append(val[i]);
					} else {
						// An ASCII letter, a space, then a character above 128: the space is
						// removed, so "abc 中" becomes "abc中".
						if (val[i] > 128)
							result.deleteCharAt(result.length() - 1);
						result.append(val[i]);
					}
				} else if (Character.isDigit(lastChar) || lastChar < 128)
					result.append(val[i]);
				else
					result.append(val[i]);
			} else if (Character.isDigit(val[i]))
				result.append(" ").append(val[i]);
			else
				result.append(val[i]);
		}

		if ((result = new StringBuffer(result.toString().toLowerCase())).length() == 0)
			return null;
		else
			return result.toString();
	}

	/**
	 * Lowercases after joinTokens and returns null instead of an empty string.
	 */
	private static String toLowerNormalized(String str) {
		str = DataHandle.joinTokens(str);
		if ((str = str.toLowerCase()).length() == 0)
			return null;
		else
			return str;
	}

	/**
	 * Uses the same block set as spaceCjkAndLatin, which also counts general punctuation and
	 * halfwidth/fullwidth forms, not only ideographs.
	 */
	private static boolean isCjkChar(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		if (block == CJK_UNIFIED_IDEOGRAPHS || block == CJK_COMPATIBILITY_IDEOGRAPHS || block == CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == GENERAL_PUNCTUATION || block == CJK_SYMBOLS_AND_PUNCTUATION || block == HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == CJK_COMPATIBILITY || block == CJK_COMPATIBILITY_FORMS || block == CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
				|| block == CJK_RADICALS_SUPPLEMENT || block == CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == HIRAGANA
				|| block == KATAKANA || block == KATAKANA_PHONETIC_EXTENSIONS || block == HANGUL_SYLLABLES
				|| block == HANGUL_COMPATIBILITY_JAMO || block == HANGUL_JAMO)
			return true;
		else
			return false;
	}

	/**
	 * Tests tags in a fixed order, and the first present tag decides: 200 gives 0; 210 gives 2 if
	 * its first indicator is '1', else 1; 220 gives 0; 230 gives 3 if field 154 $a equals "z" in
	 * any case, else 4; 240 gives 5; anything else gives 0.
	 */
	public static int getRecordType(Marc marc) {
		if (marc.containsField("200", null))
			return 0;
		if (marc.containsField("210", null)) {
			com.garvanix.ucc.marc.bean.Field f = marc.getFirstField("210");
			String indicator = f.getIndicator();
			if (indicator.charAt(0) == '1')
				return 2;
			else
				return 1;
		}
		if (marc.containsField("220", null))
			return 0;
		if (marc.containsField("230", null)) {
			com.garvanix.ucc.marc.bean.Field f = marc.getFirstField("154");
			if (f != null && f.hasSubfield("a")) {
				String value = f.getSubfieldValue("a");
				if (value.equalsIgnoreCase("z"))
					return 3;
			}
			return 4;
		}
		if (marc.containsField("240", null))
			return 5;
		else
			return 0;
	}
}
