/*
 * Builds the search-index rows for one authority record held in a Marc object. It collects
 * normalized heading strings from the 2xx, 4xx and 5xx fields. It classifies the record to choose
 * the author or the title heading table. It then clears and refills that table, the control-number
 * table and the 810 table for the record id, all through one Statement shared by the helper calls.
 * A group of static text helpers strips punctuation, splits and re-spaces Latin, digit and
 * wide-character runs, and uppercases the result into index keys.
 */
package com.garvanix.ucc.localdb.index;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.marc8.HandleSort;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class AuthorityIndex {
	/**
	 * Set by both constructors; the public one creates its own instance.
	 */
	private HandleSort handleSort = null;
	/**
	 * Holds the same fifteen tags as the local TAGS list in rebuildIndex.
	 */
	private String authorityTags[] = new String[] { "200", "210", "220", "230",
			"240", "400", "410", "420", "430", "440", "500", "510", "520",
			"530", "540" };

	public AuthorityIndex() {
		handleSort = new HandleSort();
	}

	/**
	 * Takes a supplied HandleSort instead of creating a new one.
	 */
	private AuthorityIndex(HandleSort handleSort) {
		this.handleSort = handleSort;
	}



	/**
	 * Each table is cleared for this id before its inserts, so a rerun for the same record
	 * replaces its rows instead of adding to them. Headings go to the author or title table, 099
	 * $a values to the control-number table and 810 CAL values to the 810 table. Any SQLException
	 * is passed on after both statements are closed.
	 */
	private void rebuildIndex(Connection dbCon, int id, Marc marc) throws SQLException {
		Vector indexRecords = new Vector();

		// Iteration order decides entry order, so the first entry comes from the earliest tag here
		// with a field whose indicator is non-null.
		String TAGS[] = { "200", "210", "220", "230", "240", "400", "410",
				"420", "430", "440", "500", "510", "520", "530", "540" };

		Statement statement = null;
		PreparedStatement insertStatement = null;
		try {
			statement=dbCon.createStatement();
			// Runs on the shared statement and closes its own result set before the deletes below
			// reuse that statement.
			loadLanguagePrivileges(statement,id);
			collectHeadings(indexRecords, marc, TAGS);
			// Types 0 to 2 select the author table and 3 to 5 the title table; for example, a
			// record with a 230 field and 154 $a "z" gives 3, so its rows go to A_N_titleINDEX.
			int indexType = getIndexType(marc);
			String table = "A_N_AUTHORINDEX";
			if (indexType >= 3)
				table = "A_N_titleINDEX";

			statement.execute("delete from " + table + " where id = " + id);

			String indexSql = "insert into " + table + " values(?,?,?,?,?,?,?,?)";
			insertStatement = dbCon.prepareStatement(indexSql);
			insertIndexEntries(insertStatement,id, indexRecords);

			// The control-number rows copy link type, location and weight from the first heading
			// entry. With no headings collected, that table is not cleared or refilled.
			if (indexRecords.isEmpty() == false) {
				IndexEntry entry = (IndexEntry) indexRecords.firstElement();
				insertControlNumber(dbCon, statement, id,  getCallNumbers(marc),
						"A_CONTROLNUMBERINDEX ", entry);

			}
			// The table name does not contain A_CONTROL, so insertValues strips punctuation from
			// each value and skips duplicates.
			insertValues(statement,id, get810CalNumbers(marc),
					"A_n_810iNDEX ");
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			// Errors while closing are swallowed so they cannot replace an exception already
			// thrown from the try block.
			try {
				if (insertStatement != null)
					insertStatement.close();
				if (statement != null)
					statement.close();
			} catch (SQLException ex2) {
			}
		}
	}

	/**
	 * Returns a map from language type to "privilege:count". For example, a count row ("chi", 3)
	 * and a privilege row of type "chi" with privilege 2 give "chi" → "2:3". A type with no count
	 * row gets "0", and a later row for the same type overwrites the earlier one.
	 */
	private static HashMap loadLanguagePrivileges(Statement statement,int id) throws SQLException
	{
		HashMap<String,String> languageCountMap =new HashMap<String,String>();
		HashMap<String,String> cnlanPrivilegesMap=new HashMap<String, String>();
		// The first query collects, per language, the count joined through the record's
		// control-number value.
		String sql="select a.LANGUAGE,a.num from A_ACTL_COUNT a,a_controlnumber b where a.actl =b.value and b.id= "+String.valueOf(id);
		ResultSet rs=null;
		try {
			rs=statement.executeQuery(sql);
			while(rs.next())
			{
				languageCountMap.put(rs.getString(1),String.valueOf(rs.getInt(2)));
			}
			sql="select c.value fa,a.ALANUAGETYPE fb,a.APRIVI fc from A_FIELDPRIVI a,a_controlnumber c where a.id =c.id and a.id="+String.valueOf(id);
			rs=statement.executeQuery(sql);
			while(rs.next())
			{
				String actl=rs.getString(1);
				String languageType=rs.getString(2);
				int privi=rs.getInt(3);
				String num=languageCountMap.get(languageType);
				if(num==null)
					num="0";
				String cnlanPrivilege=String.valueOf(privi)+":"+num;
				cnlanPrivilegesMap.put(languageType, cnlanPrivilege);	
			}
			return cnlanPrivilegesMap;
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException ex2) {
			}
		}
	}
	/**
	 * Deletes the rows for id, then inserts one row for each non-empty value in otherControlNum.
	 * Unlike insertValues, it does not skip duplicates and does not strip punctuation.
	 */
	private static void insertControlNumber(Connection con, Statement statment,
			int id, Vector otherControlNum, String table, IndexEntry entry) throws SQLException {
		try {
			statment.execute("delete from  " + table + " where id = " + id);
			String indexSql = "insert into " + table
					+ " values(?,?,?,?,?,?,?,?)";
			PreparedStatement insertStatement = null;
			try {
				insertStatement = con.prepareStatement(indexSql);
				// JDBC keeps a parameter's value across executions until it is set again, so only
				// parameter 2 changes inside the loop.
				insertStatement.setInt(1, id);
				insertStatement.setString(3, entry.linkType);
				insertStatement.setString(4, entry.location);
				insertStatement.setInt(8, entry.weight);

				Vector writtenValues = new Vector();
				for (int i = 0; i < otherControlNum.size(); i++) {
					String indata = (String) otherControlNum.elementAt(i);
					if (indata == null || indata.length() == 0)
						continue;
					insertStatement.setString(2, indata);
					insertStatement.execute();
				}
				
			} catch (SQLException sqle) {
				throw sqle;
			} finally {
				try {
					if (insertStatement != null)
						insertStatement.close();
				} catch (SQLException ex2) {
				}
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Deletes the rows for id, then inserts each distinct non-empty value. Punctuation is stripped
	 * first unless the table name contains A_CONTROL, so duplicates are compared after stripping.
	 */
	private static void insertValues(Statement statement,int id, Vector values,
			String table) throws SQLException {
		statement.execute("delete from  " + table + " where id = " + id);
		Vector writtenValues = new Vector();
		PreparedStatement insertStatement = statement.getConnection().prepareStatement(
				"INSERT INTO " + table + "(id, value) VALUES(?,?)");
		try {
			for (int i = 0; i < values.size(); i++) {
				String indata = (String) values.elementAt(i);
				if (table.indexOf("A_CONTROL") < 0)
					indata = CheckRepUtil.removePunctuation(indata);
				if (indata == null || indata.length() == 0
						|| writtenValues.contains(indata))
					continue;
				insertStatement.setInt(1, id);
				insertStatement.setString(2, indata);
				insertStatement.execute();
				writtenValues.addElement(indata);
			}
		} finally {
			// Closes the prepared statement even when an insert throws.
			insertStatement.close();
		}
	}
	/**
	 * Executes one insert per entry in list order, binding parameters 1 to 4 and 8 from the entry.
	 */
	private static void insertIndexEntries(PreparedStatement insertStatement,int id,
			Vector entries) throws SQLException {
		for (int i = 0; i < entries.size(); i++) {
			IndexEntry entry = (IndexEntry) entries.elementAt(i);
			insertStatement.setInt(1, id);
			insertStatement.setString(2, entry.term);
			insertStatement.setString(3, entry.linkType);
			insertStatement.setString(4, entry.location);
			insertStatement.setInt(8, entry.weight);
			insertStatement.execute();	
		}
	}

	/**
	 * The old rows for id are deleted even when nothing is inserted afterwards. With selectField
	 * "f", a value is written only if it contains a character above 255. For example, "Smith" with
	 * "f" leaves the table empty for this id.
	 */
	private static void insertSelectField(Statement statment, int id,String data, String table, String selectField) throws SQLException {
		statment.execute("delete from  " + table + " where id = " + id);
		data = CheckRepUtil.removePunctuation(data);
		if (data == null || data.length() == 0)
			return;

		if (selectField.equalsIgnoreCase("f")) {
			boolean isContainChiese = false;
			for (int i = 0; i < data.length(); i++) {
				char ch = data.charAt(i);
				if ((int) ch > 255) {
					isContainChiese = true;
					break;
				}
			}
			if (!isContainChiese)
				return;
		}
		
		PreparedStatement insertStatement = statment.getConnection().prepareStatement(
				"INSERT INTO " + table + "(id, value," + "selectfield) VALUES(?,?,?)");
		try {
			insertStatement.setInt(1, id);
			insertStatement.setString(2, data);
			insertStatement.setString(3, selectField);
			insertStatement.execute();
		} finally {
			insertStatement.close();
		}
	}

	/**
	 * Rewrites the vector returned by Marc in place, dropping the first four characters of each
	 * value. A value shorter than four characters makes substring throw.
	 */
	private static Vector getCallNumbers(Marc marc) {
		Vector raw099S = marc.getFieldsByPrefixAndIndicator("099", "a");
		for (int i = 0; i < raw099S.size(); i++) {
			String value = (String) raw099S.elementAt(i);
			value = value.substring(4);
			raw099S.setElementAt(value, i);
		}
		return raw099S;
	}

	/**
	 * Keeps the text from the first "CAL" onward, but only when "CAL" appears after position 0.
	 * For example, "3 CAL 12" gives "CAL 12", while a value that begins with "CAL" is left out.
	 */
	private static Vector get810CalNumbers(Marc marc) {
		Vector raw810S = marc.getFieldsByPrefixAndIndicator("810", "3");
		Vector calNumbers = new Vector();
		for (int i = 0; i < raw810S.size(); i++) {
			String value = (String) raw810S.elementAt(i);
			if (value.indexOf("CAL") > 0)
				calNumbers.add(value.substring(value.indexOf("CAL")));
		}
		return calNumbers;
	}

	/**
	 * tags is wrapped in a one-element array, so the outer loop runs once for that single tag.
	 * Fields with a null indicator are always skipped. With hasAuthorityControl true, every other
	 * field is taken. Otherwise the uncontrolled pass takes indicators starting with "0" and the
	 * controlled pass takes indicators ending with "1".
	 */
	private void collectFieldValues(Vector values, Marc marc, String tags,
			boolean unContralled, boolean hasAuthorityControl) {
		String fieldTags[] = new String[] { tags };
		for (int i = 0; i < fieldTags.length; i++) {
			Vector fields = marc.getField(fieldTags[i]);
			for (int j = 0; j < fields.size(); j++) {
				Field field = (Field) fields.elementAt(j);
				String indicator = field.getIndicator();
				if (indicator != null) {
					if (hasAuthorityControl == false) {
						// The empty statement keeps the field, and the else branch skips it.
						if ((indicator.startsWith("0") && unContralled)
								|| (indicator.endsWith("1") && (unContralled == false)))
							;
						else
							continue;
					}
				} else
					continue;
				try {
					String value = normalizeFieldHeading(field);
					if (value != null && value.length() > 0)
						values.addElement(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Classifies the record by its heading tag; 3 and above are title headings.
	private static int getIndexType(Marc marc) {
		// The checks run in a fixed priority: a 200 field wins over everything, then 210, 220, 230
		// and 240. A record with none of these falls back to type 0.
		if (marc.containsField("200", null)) {
			return 0;
		}

		if (marc.containsField("210", null)) {
			Field field210 = marc.getFirstField("210");
			String indicator = field210.getIndicator();
			// Only the first indicator character is tested, so a 210 field needs a non-empty
			// indicator here; '1' gives type 2 and anything else gives type 1.
			char end = indicator.charAt(0);
			if (end == '1') {
				return 2;
			}
			return 1;
		} else if (marc.containsField("220", null)) {
			return 0;
		} else if (marc.containsField("230", null)) {
			Field field154 = marc.getFirstField("154");

			if ((field154 != null) && field154.hasSubfield("a")) {
				String a = field154.getSubfieldValue("a");
				if (a.equalsIgnoreCase("z"))
					return 3;
				else
					return 4;
			} else
				return 4;
		} else if (marc.containsField("240", null)) {
			return 5;
		} else
			return 0;
	}

	/**
	 * Adds up to three normalized forms of the field: subfields a and b, then a, b and f when $f
	 * exists, then the full field. The first two are added only if not already in the list. The
	 * full form is dropped when it equals either of them ignoring case. The ab form must be
	 * non-null for the comparison.
	 */
	private void addFieldHeadings(Field headingField, Vector headings) {
		String abHeading = normalizeHeading(headingField.concatValuesFiltered("ab"));
		if (!headings.contains(abHeading))
			headings.add(abHeading);
		String abfHeading = null;
		if (headingField.hasSubfield("f")) {
			abfHeading = normalizeHeading(headingField.concatValuesFiltered("abf"));

			if (!headings.contains(abfHeading))
				headings.add(abfHeading);
		}
		String fullHeading = normalizeHeading(headingField.concatValuesFiltered(null));
		if (!(abHeading.equalsIgnoreCase(fullHeading)
				|| (abfHeading != null && abfHeading.equalsIgnoreCase(fullHeading)))) {
			headings.add(fullHeading);
		}
		String standardNum = headingField.concatValuesFiltered("g");
		if (standardNum != null) {
			standardNum = normalizeHeading(standardNum);
		}
	}

	/**
	 * The suffix is the text from the first "/" of linkType onward, slash included, and a slash at
	 * position 0 gives no suffix. Only fields of the same tag whose $7 starts with prefix can
	 * contribute. For example, linkType "jt0y/ab" with prefix "ft" has suffix "/ab", so a field
	 * with $7 "ft0y/ab" adds its headings.
	 */
	private void addLinkedHeadings(Vector fields, String linkType,
			Vector headings, String prefix) {
		String suffix = null;
		int linkIndex = linkType.indexOf("/");
		if (linkIndex > 0) 
			suffix = linkType.substring(linkIndex);
		
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.elementAt(i);
			String ff = f.getSubfieldValue("7");
			// Fields without a $7 are skipped.
			if (ff == null || !ff.startsWith(prefix))
				continue;
			// Without a suffix, a partner field contributes only when its whole $7 is the prefix
			// and "0y" written twice, compared ignoring case.
			if (suffix == null && ff.equalsIgnoreCase(prefix+"0y"+prefix+"0y")) {
				addFieldHeadings(f, headings);
			}
			if (suffix != null && ff.endsWith(suffix))
				addFieldHeadings(f, headings);
		}
	}

	/**
	 * For each field with a non-null indicator, gathers its heading forms and defaults the link
	 * type to "400" when there is no $7. A "jt" link also draws in "ft" partner fields of the same
	 * tag, and an "ft" link draws in "jt" ones. Each heading not already seen becomes one
	 * IndexEntry.
	 */
	private void collectHeadings(Vector indexEntries, Marc marc,
			String[] TAGS) {
		Vector indexTerms = new Vector();
		int indexType = getIndexType(marc);
		for (int i = 0; i < TAGS.length; i++) {
			String tag = TAGS[i];
			Vector fields = marc.getField(tag);
			for (int j = 0; j < fields.size(); j++) {
				Field heading = (Field) fields.elementAt(j);
				Vector headings = new Vector();
				String indicator = heading.getIndicator();
				if (indicator != null) {
					String linkType = heading.getSubfieldValue("7");
					if (linkType == null)
						linkType = "400";
					addFieldHeadings(heading, headings);
					if (linkType.startsWith("jt")) {
						addLinkedHeadings(fields, linkType, headings, "ft");
					}
					if (linkType.startsWith("ft")) 
						addLinkedHeadings(fields, linkType, headings, "jt");

					for (int k = 0; k < headings.size(); k++) {
						String key = (String) headings.elementAt(k);
						if (indexTerms.contains(key)) {
							// The empty body is deliberate: through short-circuit evaluation,
							// removeMatchingLink runs only for link types starting with "ba" or
							// "da", and it drops an earlier jt or ft entry with the same term.
							if (linkType == null
									|| !(linkType.startsWith("ba") || linkType.startsWith("da"))
									|| removeMatchingLink(key, indexEntries))
								;
						} else {
							// The location is the tag and the 1-based field position, so the
							// second 400 field gives "400/2".
							IndexEntry entry = new IndexEntry(this, tag + "/"
									+ (j + 1), linkType, key, indexType);
							indexEntries.add(entry);
							indexTerms.add(key + linkType);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the ab, abf and full forms, each punctuation-stripped and uppercased. The forms are
	 * nested: the abf form is considered only if the ab form was new, and the full form only if
	 * the abf form was new. Link types starting with "ec" never trigger removeMatchingLink.
	 */
	private void collectHeadingsWithMap(Vector indexEntries, Marc marc,
			String TAGS[], HashMap headingMap) {
		Vector indexTerms = new Vector();
		int indexType = getIndexType(marc);
		for (int i = 0; i < TAGS.length; i++) {
			String tag = TAGS[i];
			Vector fields = marc.getField(tag);
			for (int j = 0; j < fields.size(); j++) {
				Field heading = (Field) fields.elementAt(j);
				String indicator = heading.getIndicator();
				if (indicator != null) {
					String stired = normalizeHeading(heading.concatValuesFiltered("ab"));
					String sired = normalizeHeading(heading.concatValuesFiltered("abf"));
					String sted = normalizeHeading(heading.concatValuesFiltered(null));
					String linkType = heading.getSubfieldValue("7");
					if (linkType == null)
						linkType = "400";
					String key = CheckRepUtil.removePunctuation(stired);
					key = key.toUpperCase();

					sired = CheckRepUtil.removePunctuation(sired);
					sired = sired.toUpperCase();

					sted = CheckRepUtil.removePunctuation(sted);
					sted = sted.toUpperCase();

					if (indexTerms.contains(key)) {
						if (linkType == null
								|| linkType.startsWith("ec")
								|| removeMatchingLink(key, indexEntries))
							;
					} else {
						indexTerms.add(key);
						headingMap.get(linkType);
						indexEntries.add(new IndexEntry(this, tag + "/"
								+ (j + 1), linkType, key, indexType));
						if (indexTerms.contains(sired)) {
							if (linkType == null
									|| linkType.startsWith("ec")
									|| removeMatchingLink(sired, indexEntries))
								;
						} else {
							indexTerms.add(sired);
							headingMap.get(linkType);
							indexEntries.add(new IndexEntry(this, tag + "/"
									+ (j + 1), linkType, sired, indexType));
							if (indexTerms.contains(sted)) {
								if (linkType == null
										|| linkType.startsWith("ec")
										|| removeMatchingLink(sted, indexEntries))
									;
							} else {
								indexTerms.add(sted);
								headingMap.get(linkType);
								indexEntries
										.add(new IndexEntry(this, tag + "/"
												+ (j + 1), linkType, sted,
												indexType));
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Removes the first entry whose term equals matchingTerm exactly, case-sensitively, and whose
	 * link type starts with "jt" or "ft". Returns whether such an entry was found.
	 */
	private static boolean removeMatchingLink(String matchingTerm,
			Vector indexEntries) {
		for (int i = 0; i < indexEntries.size(); i++) {
			IndexEntry check = (IndexEntry) indexEntries.elementAt(i);
			if (check.term.equals(matchingTerm)
					&& (check.linkType.startsWith("jt") || check.linkType
							.startsWith("ft"))) {
				indexEntries.remove(check);
				return true;
			}
		}
		return false;
	}

	/**
	 * A 4xx level always yields null. A 2xx level returns the first field of that tag whose $7
	 * starts with "ec". A 5xx level also requires that $7 to end with the text after the last "0y"
	 * in linkVal; for example, "jt0yab" gives "ab". If linkVal has no "0y", lastIndexOf returns -1
	 * and only the first character is dropped.
	 */
	private static Field findLinkedField(Marc marc, String linkVal, String level) {
		if (level.startsWith("4"))
			return null;

		Vector fields = marc.getField(level);
		for (int i = 0; i < fields.size(); i++) {
			Field field = (Field) fields.elementAt(i);
			String otherLink = field.getSubfieldValue("7");
			if (otherLink == null)
				continue;
			if (level.startsWith("2") && otherLink.startsWith("ec"))
				return field;
			if (level.startsWith("5")) {
				String linkHead = linkVal.substring(linkVal.lastIndexOf("0y") + 2);
				if (otherLink.endsWith(linkHead) && otherLink.startsWith("ec"))
					return field;
			}
		}
		return null;
	}

	/**
	 * Returns null when the normalized pipe-string form is empty or when any exception occurs; the
	 * exception's stack trace is printed.
	 */
	private String normalizeFieldHeading(Field field) {
		try {
			String suppliedValue = normalizeHeading(field.toPipeString());
			if (suppliedValue != null && suppliedValue.length() > 0)
				return suppliedValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like normalizeFieldHeading but appends the result to values instead of returning it.
	 */
	private void addFieldValue(Field field, Vector values) {
		try {
			String suppliedValue = normalizeHeading(field.toPipeString());
			if (suppliedValue != null && suppliedValue.length() > 0)
				values.addElement(suppliedValue);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty input is returned unchanged. Each space-separated token is re-spaced by
	 * separateWords, and the tokens are rejoined with a space unless both boundary characters are
	 * 256 or above. For example, tokens "AB" and "12" give "AB 12", while two wide-character
	 * tokens are glued together.
	 */
	private String normalizeHeading(String suppliedValue) {
		if ((suppliedValue == null) || (suppliedValue.length() == 0)) {
			return suppliedValue;
		}
		suppliedValue = CheckRepUtil.removePunctuation(suppliedValue);

		String tokens[] = splitTokens(suppliedValue, " ");
		// Input made only of spaces has no tokens and is returned stripped but not uppercased.
		if (tokens.length == 0) {
			return suppliedValue;
		}
		String token = separateWords(tokens[0]);
		suppliedValue = token;
		// separateWords only inserts spaces and never changes the last character, so taking it
		// from the raw token is equivalent.
		char lastWord = tokens[0].charAt(tokens[0].length() - 1);
		for (int i = 1; i < tokens.length; i++) {
			tokens[i] = separateWords(tokens[i]);
			if (shouldSeparate(lastWord, tokens[i].charAt(0))) {
				suppliedValue = token + " " + tokens[i];
			} else {
				suppliedValue = token + tokens[i];
			}
			lastWord = tokens[i].charAt(tokens[i].length() - 1);
			token = suppliedValue;
		}

		if (suppliedValue != null) {
			suppliedValue = CheckRepUtil.removePunctuation(suppliedValue);
			suppliedValue = suppliedValue.toUpperCase();
		}
		return suppliedValue;
	}

	/**
	 * countTokens sizes the array exactly, and runs of delimiters produce no empty tokens, so "A
	 * B" gives ["A", "B"].
	 */
	private static String[] splitTokens(String toSplit, String delimiter) {
		StringTokenizer tokenizer = new StringTokenizer(toSplit, delimiter);
		String tokens[] = new String[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			tokens[i] = tokenizer.nextToken();
			i++;
		}
		return tokens;
	}

	/**
	 * Inserts a space between two adjacent characters unless both are letters, both are digits, or
	 * both are above 256. For example, "ABC123" becomes "ABC 123" and "A-B" becomes "A - B". The
	 * input must be non-empty because chars[0] is read first.
	 */
	private static String separateWords(String suppliedValue) {
		char chars[] = suppliedValue.toCharArray();
		String returnedValue = String.valueOf(chars[0]);
		for (int i = 1; i < chars.length; i++) {
			if ((Character.isLetter(chars[i - 1]) && Character
					.isLetter(chars[i]))
					|| (Character.isDigit(chars[i - 1]) && Character
							.isDigit(chars[i]))
					|| ((int) chars[i - 1] > 256 && (int) chars[i] > 256))
				returnedValue = returnedValue + String.valueOf(chars[i]);
			else
				returnedValue = returnedValue + " " + String.valueOf(chars[i]);
		}
		return returnedValue;
	}

	/**
	 * Returns false only when both characters are at or above 256; every other pair is separated.
	 */
	private static boolean shouldSeparate(char prev, char cur) {
		if ((int) prev >= 256 && (int) cur >= 256)
			return (false);
		return (true);
	}

	/**
	 * Adds the subfields joined with spaces. When there are two or more subfields, it also adds
	 * them joined with nothing, provided that differs from the spaced form. A null subfields list
	 * stops after the first value.
	 */
	private static void addSubfieldValues(Field field, Vector values) {
		String st21 = field.joinValues(" ");
		if (st21 != null && st21.length() > 0)
			values.addElement(st21);
		if (field.subfields == null) {
			return;
		}
		String st22 = null;
		if (field.subfields.size() > 1) {
			st22 = field.joinValues("");
			if ((st22 != null) && (st22.length() > 0)
					&& (st22.equals(st21) == false)) {
				values.addElement(st22);
			}
		}
		return;
	}

	/**
	 * Characters that stripLeadingPunctuation cuts from the start and that removePunctuation uses
	 * as token delimiters.
	 */
	private static String leadingPunctuation = "《》`~!@#$%^&*()_+=-|\\{}[]:;'\"<>,.?/";

	/**
	 * Characters that spaceAroundPunctuation surrounds with single spaces; the space character
	 * itself is handled earlier by its own branch.
	 */
	private static String spacedPunctuation = ":;/=+*()[]…\\：；＝＋×（）【】”—— \"";

	/**
	 * Characters that spaceAroundPunctuation follows with one space but does not precede with one.
	 */
	private static String listPunctuation = ",.，。";

	/**
	 * Cuts only the leading run of listed characters, so ",.Title" becomes "Title" and an
	 * all-punctuation value becomes empty.
	 */
	private static String stripLeadingPunctuation(String suppliedValue) {
		if (suppliedValue == null || suppliedValue.length() <= 0)
			return suppliedValue;
		char valChars[] = suppliedValue.toCharArray();
		int cutIndex = 0;
		for (int i = 0; i < valChars.length; i++) {
			if (leadingPunctuation.indexOf(valChars[i]) >= 0)
				cutIndex++;
			else
				break;
		}
		suppliedValue = suppliedValue.substring(cutIndex);
		return suppliedValue;
	}

	/**
	 * Maps each non-space position of the normalized text, offset by start, to the matching
	 * position in the original, offset by userIndex. Both are stored as strings. Each search
	 * resumes just after the previous match.
	 */
	private static String mapOffsets(String suppliedValue,HashMap offsetMap, int start, int userIndex) {
		if (suppliedValue == null)
			return suppliedValue;
		String sortedValue = normalizeSpacing(suppliedValue);

		char chars1[] = suppliedValue.toCharArray();
		char chars2[] = sortedValue.toCharArray();
		int startIndex = 1;
		for (int i = 0; i < chars2.length; i++) {
			char ch = chars2[i];
			if ((int) ch == 32) {
				continue;
			}
			for (int j = startIndex - 1; j < chars1.length; j++) {
				char ch2 = chars1[j];
				if ((int) ch == (int) ch2) {
					offsetMap.put(String.valueOf(start + i), String.valueOf(userIndex+ j));
					// startIndex is one past the next search position because the loop starts at
					// startIndex - 1. For "A,B" with start 0 and userIndex 10, the normalized "A
					// B" maps 0 to 10 and 2 to 12.
					startIndex = j + 2;
					break;
				}
			}
		}
		return sortedValue;
	}

	// Keeps the part from the first digit on; hyphens are replaced by zero padding toward nine characters.
	private static String padHyphenatedNumber(String value) {

		if (value.length() == 0)
			return value;
		String initialSection = "";
		for (int i = 0; i < value.length(); i++) {
			char intChar = value.charAt(i);
			if ((int) (intChar) >= 0x30 && (int) (intChar) <= 0x39) {
				initialSection = value.substring(i);
				break;
			}
		}

		// The padding is computed once from the whole section and used for every hyphen. For
		// example, "AB12-345" gives section "12-345" (length 6, padding 3) and the result
		// "12000345". "1-2-3" gives "10000200003". A section of nine or more characters simply
		// loses its hyphens.
		int hyphen = initialSection.indexOf("-");
		if (hyphen >= 0) {
			int IsbnLength = initialSection.length();
			int padding = 0;
			if (IsbnLength < 9)
				padding = 9 - IsbnLength;
			String padChars = "";
			for (int i = 0; i < padding; i++)
				padChars = padChars + "0";
			value = replaceAllOccurrences(initialSection, "-", padChars);
			return value;
		}
		return initialSection;
	}

	private static String replaceFirstOccurrence(String s, String find,
			String replace) {
		if (s == null)
			return null;
		int first = s.indexOf(find);
		if (s.indexOf(find) < 0) {
			return s;
		}
		s = s.substring(0, first) + replace
				+ s.substring(first + find.length());
		return s;
	}

	/**
	 * The loop replaces one occurrence per pass, so it ends only if each pass removes an
	 * occurrence. The guards return s unchanged when replace equals or contains find, and that
	 * also covers an empty find.
	 */
	private static String replaceAllOccurrences(String s, String find,
			String replace) {
		if ((s == null) || (replace == null)) {
			return s;
		}
		if (find.equals(replace)) {
			return s;
		}
		if (replace.indexOf(find) >= 0) {
			return s;
		}
		while (s.indexOf(find) >= 0) {
			String ex = s;
			s = replaceFirstOccurrence(ex, find, replace);
		}
		return s;
	}

	/**
	 * Splits on leadingPunctuation characters and joins the pieces with single spaces, then trims.
	 * Existing spaces are not delimiters, so "A, B" becomes "A  B" with two spaces, while "A,B.C"
	 * becomes "A B C".
	 */
	private static String removePunctuation(String toStrip) {
		if (toStrip == null)
			return toStrip;
		String sorted = "";
		String break_chars = leadingPunctuation;
		StringTokenizer st = new StringTokenizer(toStrip, break_chars, false);
		while (st.hasMoreTokens()) {
			sorted = sorted + " " + st.nextToken();
		}
		sorted = sorted.trim();
		return sorted;
	}

	/**
	 * After punctuation removal, it adds a space where Latin letters meet characters above 0x80
	 * and collapses space runs. It then removes a remaining space when a letter precedes a digit,
	 * when a digit precedes a non-digit, or when a wide character precedes anything but a Latin
	 * letter. For example, "12 AB" becomes "12AB" and "12 34" stays as is.
	 */
	private static String normalizeSpacing(String toSort) {
		String sorted = removePunctuation(toSort);
		if (sorted == null || sorted.length() == 0)
			return sorted;
		char[] chars = sorted.toCharArray();
		int len = chars.length;
		StringBuffer sb = new StringBuffer();
		sb.append(chars[0]);

		for (int i = 1; i < len; i++) {
			char lastChar = sb.charAt(sb.length() - 1);
			if ((lastChar >= 0x61 && lastChar <= 0x7a)
					|| (lastChar >= 0x41 && lastChar <= 0x5a)) {
				if ((int) chars[i] > 0x80)
					sb.append(" ");
				sb.append(chars[i]);
			} else if (Character.isDigit(lastChar)) {

				sb.append(chars[i]);
			} else if ((int) lastChar > 0x80) {

				if ((chars[i] >= 0x61 && chars[i] <= 0x7a)
						|| (chars[i] >= 0x41 && chars[i] <= 0x5a))
					sb.append(" ");
				sb.append(chars[i]);

			} else if (Character.isSpaceChar(lastChar)) {

				if (Character.isSpaceChar(chars[i]))

					continue;
				// Reading two back is safe because a space is never the first character after the
				// trim in removePunctuation.
				char charAt = sb.charAt(sb.length() - 2);
				if ((charAt >= 0x61 && charAt <= 0x7a)
						|| (charAt >= 0x41 && charAt <= 0x5a)) {
					if (Character.isDigit(chars[i]))
						sb.deleteCharAt(sb.length() - 1);
					sb.append(chars[i]);

				}
				if (Character.isDigit(charAt)) {
					if (!Character.isDigit(chars[i]))
						sb.deleteCharAt(sb.length() - 1);
					sb.append(chars[i]);

				}
				if ((int) charAt > 0x80) {

					if (!(((chars[i] >= 0x61 && chars[i] <= 0x7a)) || ((chars[i] >= 0x41 && chars[i] <= 0x5a))))

						sb.deleteCharAt(sb.length() - 1);
					sb.append(chars[i]);
				}
			} else {
				sb.append(chars[i]);
			}
		}

		sorted = sb.toString();
		if (sorted.length() == 0)
			sorted = null;
		return sorted;
	}

	/**
	 * After punctuation removal, it adds a space when a Latin-letter run or a digit run ends, and
	 * after every character above 0x80, unless a space already follows. For example, "AB12"
	 * becomes "AB 12". Existing repeated spaces are kept.
	 */
	private static String spaceSeparateText(String toSort) {
		if (toSort == null || toSort.length() == 0)
			return toSort;
		String sorted = removePunctuation(toSort);
		char[] chars = sorted.toCharArray();
		int len = chars.length;
		StringBuffer sb = new StringBuffer();
		sb.append(chars[0]);
		for (int i = 1; i < len; i++) {
			char lastChar = sb.charAt(sb.length() - 1);
			if ((lastChar >= 0x61 && lastChar <= 0x7a)
					|| (lastChar >= 0x41 && lastChar <= 0x5a)) {
				if (!(((chars[i] >= 0x61 && chars[i] <= 0x7a)) || ((chars[i] >= 0x41 && chars[i] <= 0x5a))) && (chars[i] != ' '))
					sb.append(" ");
				sb.append(chars[i]);
			} else if (Character.isDigit(lastChar)) {
				if (!Character.isDigit(chars[i]) && (chars[i] != ' '))
					sb.append(" ");
				sb.append(chars[i]);
			} else if ((int) lastChar > 0x80) {
				if (chars[i] != ' ')
					sb.append(" ");
				sb.append(chars[i]);
			} else {
				sb.append(chars[i]);
			}
		}
		sorted = sb.toString();
		if (sorted.length() == 0)
			sorted = null;
		return sorted;
	}

	/**
	 * Strips punctuation, normalizes spacing with normalizeSpacing, then uppercases the result.
	 */
	private static String normalizeUpperKey(String toTransform) {
		if (toTransform == null)
			return null;
		String sorted = removePunctuation(toTransform);
		sorted = normalizeSpacing(sorted);
		sorted = sorted.toUpperCase();
		return sorted;
	}

	/**
	 * Produces the spaceSeparateText form in upper case; only null input returns null.
	 */
	private static String normalizeUpperText(String toTransform) {
		if (toTransform == null)
			return null;
		String sorted = toTransform;
		sorted = spaceSeparateText(toTransform);
		sorted = sorted.toUpperCase();
		return sorted;
	}

	private static void addAllStrings(Vector vector, String strings[]) {
		for (int i = 0; i < strings.length; i++) {
			vector.add(strings[i]);
		}
		return;
	}

	/**
	 * The first character is copied as is. A double hyphen becomes " -- ", and a space is not
	 * doubled when one is already there. Characters in spacedPunctuation get a space on each side,
	 * characters in listPunctuation are followed by one space, and runs of spaces collapse to one.
	 * For example, "A--B" becomes "A -- B", "A:B" becomes "A : B" and "A,B" becomes "A, B".
	 */
	private static String spaceAroundPunctuation(String toSpace) {
		if (toSpace == null || toSpace.length() == 0)
			return null;
		String sorted = toSpace;
		char[] chars = toSpace.toCharArray();
		int len = chars.length;
		StringBuffer sb = new StringBuffer();
		sb.append(chars[0]);

		for (int i = 1; i < len; i++) {
			int sbLen = sb.length();
			if (chars[i] == '-') {
				// A hyphen in the last position has no following character to test, so it is
				// copied and the loop ends.
				if (i == (len - 1)) {
					sb.append(chars[i]);
					break;
				}
				if (chars[i + 1] == '-') {
					if (sb.charAt(sbLen - 1) != ' ') {
						sb.append(" -- ");
						i++;
					} else {
						sb.append("-- ");
						i++;
					}
				} else {
					sb.append(chars[i]);
				}
			} else if (chars[i] == ' ') {
				if (sb.charAt(sbLen - 1) != ' ') {
					sb.append(" ");
				}
			} else if (spacedPunctuation.indexOf(chars[i]) >= 0) {
				if (sb.charAt(sbLen - 1) != ' ') {
					sb.append(" ");
				}
				sb.append(chars[i]);
				sb.append(" ");
			} else if (listPunctuation.indexOf(chars[i]) >= 0) {
				sb.append(chars[i]);
				sb.append(" ");
			} else {
				sb.append(chars[i]);
			}
		}
		sorted = sb.toString();
		if (sorted.length() == 0)
			sorted = null;
		return sorted;
	}
}
