/*
 * Lays two MARC records side by side as a list of MarcValue rows for comparison. Both client XML
 * records are converted to Marc. The first record fills the list with a leader row and one row per
 * field. The second record is then matched against those rows by tag, filling in second values or
 * adding rows of its own. insertSortedMarcValue keeps the list grouped by tag, while the pinyin
 * and variant-character helpers delegate to HandlePY and ReadFant.
 */
package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.imp.bean.MarcValue;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;
import com.garvanix.ucc.trans.util.HandlePY;
import com.garvanix.ucc.trans.util.ReadFant;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class MarcUtilImp {
	private static Vector mergeMarcRecords(UCCClientXML uccdesRC, UCCClientXML uccdesRC2) {
		Marc mainMarc = UCCClientXMLUtil.uCCClientXML2Marc(uccdesRC);
		Marc secondMarc = UCCClientXMLUtil.uCCClientXML2Marc(uccdesRC2);
		Vector rows = new Vector();
		// The main record must go first, because the pass for the second record can only pair
		// against rows that already exist.
		appendMarcFields(mainMarc, false, rows);
		if (secondMarc != null) {
			appendMarcFields(secondMarc, true, rows);
		}
		return rows;
	}

	/**
	 * When isSecondRecord is false, a leader row "000" comes first and then each field is inserted by tag
	 * order. When it is true, each field fills the first row whose name starts with its tag and
	 * has no second value yet. Otherwise it is inserted as a new row with a blank first value.
	 */
	private static void appendMarcFields(Marc descRC, boolean isSecondRecord, Vector rows) {
		try {
			if (!isSecondRecord) {
				if (descRC == null) {
					return;
				}
				descRC.containsField("245", null);
				Vector fields = descRC.fields;
				String leaderstr = descRC.leader;
				rows.addElement(new MarcValue("000", "", leaderstr));
				for (int i = 0; i < fields.size(); i++) {
					Field t = (Field) fields.elementAt(i);
					String indicators = t.getIndicator();
					if (indicators == null) {
						indicators = "";
					}
					// A row name joins the tag and its indicators, so tag 245 with indicators 10
					// becomes "24510"; the pairing pass below compares only the tag prefix.
					String name = t.name + indicators;
					String value = t.toPipeString();
					insertSortedMarcValue(rows, new MarcValue(name, "", value));
				}
			} else {
				// 追加字段
				Vector fields = descRC.fields;

				for (int i = 0; i < fields.size(); i++) {
					Field t = (Field) fields.elementAt(i);
					String indicators = t.getIndicator();
					if (indicators == null) {
						indicators = "";
					}
					String name = t.name + indicators;
					String value = t.toPipeString();
					String leaderstr = descRC.leader;
					boolean f = false;
					for (int j = 0; j < rows.size();  j++) {
						MarcValue mv = (MarcValue) rows.elementAt(j);
						// Rows are scanned from the top, so repeated tags pair in order: the
						// second record's first 650 fills the first 650 row still lacking a second
						// value, and its next 650 fills the next such row.
						if (mv.fieldName.startsWith(t.name)
								&& mv.secondValue == null) {
							mv.setSecondTag(indicators);
							mv.secondValue = value;
							f = true;
							break;
						}
						// The leader row is checked before any match can occur, so the second
						// record's leader is set as soon as any of its fields is processed.
						if (mv.fieldName.equals("000")) {
							mv.secondValue = leaderstr;
							mv.setSecondTag("");
						}
					}
					if (!f) {
						MarcValue mvCopy = new MarcValue(name.substring(0,3), "", " ", value);
						mvCopy.setSecondTag(t.name + indicators);
						insertSortedMarcValue(rows, mvCopy);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a bad tag thrown from insertSortedMarcValue, is printed and
			// ends the pass, so the remaining fields of that record are left out.
			e.printStackTrace();
		}

	}
	
	/**
	 * Does the same work as the first-record branch of appendMarcFields, except that the null
	 * check comes before the try.
	 */
	private static void appendMainMarcFields(Marc descRC, Vector rows) {
		if (descRC == null) {
			return;
		}
		try {
			descRC.containsField("245", null);
			Vector fields = descRC.fields;
			String leaderstr = descRC.leader;
			rows.addElement(new MarcValue("000", "", leaderstr));
			for (int i = 0; i < fields.size(); i++) {
				Field t = (Field) fields.elementAt(i);
				String indicators = t.getIndicator();
				if (indicators == null) {
					indicators = "";
				}
				String name = t.name + indicators;
				String value = t.toPipeString();
				insertSortedMarcValue(rows, new MarcValue(name, "", value));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tags starting with 0, 1 or 9 sort by their numeric value; any other tag is keyed as its
	 * first digit followed by 99. A new row goes before the first row with a larger tag number, so
	 * rows with equal keys keep their arrival order. For example, with rows 000, 200, 245, 300,
	 * inserting 260 gives key 299, so it lands before 300 and after every 2xx row. Parsing the new
	 * tag happens outside the try, so a non-numeric or too-short tag throws to the caller; a
	 * failure during the scan appends the row at the end.
	 */
	private static void insertSortedMarcValue(Vector rows, Object o) {
		int ival = 0;
		int temp = 0;
		String filedname = ((MarcValue) o).fieldName;
		if (!(filedname.startsWith("0") || filedname.startsWith("1")
				|| filedname.startsWith("9"))) {// 非0、1、9开头的，按首位归类为X99
			ival = Integer.parseInt(filedname.substring(0, 1) + "99");
		} else {
			ival = Integer.parseInt(filedname.substring(0, 3));
		}
		try {
			for (int i = 0; i < rows.size(); i++) {
				MarcValue ci = (MarcValue) rows.elementAt(i);
				temp = Integer.parseInt(ci.fieldName.substring(0, 3));
				if (temp > ival) {
					rows.insertElementAt(o, i);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		rows.addElement(o);

	}

	/**
	 * 繁简体转换为简体
	 */
	private static String toReadFantValue(String key) {
		return ReadFant.convertVariantChars(key);
	}
	
	
	
	private static String toReadFantKey(String key) {
		return ReadFant.toSimplified(key);
	}

	private static String toPinyin(String s) {
		return HandlePY.toPinyin(s);
	}

	private static Hashtable getPinyinTable() {
		return HandlePY.getTable();
	}

	private static void loadPinyinTable(HashMap pinyintoHanzi) {
		HandlePY.loadTable(pinyintoHanzi);
	}

}
