/*
 * Converts one authority MARC record from one of four formats (ACALISMARC, ACNMARC, CMARC,
 * AMARC21) into a list of fields for another of them. toAuthorityEntries runs two stages: a parser
 * chosen by sourceFormat reads the record's 1XX/2XX, 4XX, 5XX and 7XX fields into a
 * StandardAuthority, and a builder chosen by targetFormat walks that object to emit fields. The
 * StandardAuthority is the only state passed between the stages. It holds main headings and link
 * headings keyed by a script code (jt, ft, ec or ba), plus a list of other headings. When a parser
 * reads a heading in one script, it derives the other forms through copyToTraditional,
 * copyToSimplified and copyWithPinyinHeading. Each builder first emits fields for particular
 * script keys in a fixed order, then the remaining keyed headings in key-set order, and last the
 * other headings.
 */
package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.trans.util.HandlePY;
import com.garvanix.ucc.trans.util.ReadFant;
import com.garvanix.ucc.trans.util.StandardAuthority;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Holds the two format names and the record given to the constructor; toCmarcList and
 * copyWithPinyinHeading also read the format names, which is why they are instance methods.
 */
public class ConvertMainAuthority {
	/** 源格式 */
	private String sourceFormat = null;
	/** 目标格式 */
	private String targetFormat = null;
	private Vector mainEntries = null;
	private Vector otherEntries = null;
	/** 待转换的MARC记录 */
	private Marc marc = null;

	/**
	 * Format names are matched exactly and case-sensitively against sourceFormat and targetFormat.
	 */
	private static String acalisFormat = "ACALISMARC";
	private static String acnmarcFormat = "ACNMARC";
	private static String cmarcFormat = "CMARC";
	private static String amarc21Format = "AMARC21";

	/**
	 * Script-code keys for the heading maps. As the copy methods used to fill each key show, jt
	 * holds the simplified form, ft the traditional form and ec the pinyin form.
	 */
	private static String jtKey = "jt";
	private static String ftKey = "ft";
	private static String ecKey = "ec";

	/**
	 * The ba key is set from $7 in ACALIS and ACNMARC, from a 400/410/411 carrying both $7 and $8
	 * in CMARC, and from 1XX and the first 5XX in AMARC21. The ACNMARC, CMARC and AMARC21 builders
	 * take it ahead of ec.
	 */
	private static String baKey = "ba";

	/**
	 * 构造
	 * 
	 * @param sf
	 *            源格式
	 * @param tf
	 *            目标格式
	 * @param m
	 *            待转换的MARC记录
	 */
	public ConvertMainAuthority(String sf, String tf, Marc m) {
		// Nothing is parsed here. Both format strings are later used as receivers of equals, so a
		// null format makes toAuthorityEntries throw.
		sourceFormat = sf;
		targetFormat = tf;
		marc = m;
	}

	/**
	 * 转换
	 * 
	 * @return
	 */
	public final ArrayList toAuthorityEntries() {
		// Parsing must finish before building, because every builder reads only the
		// StandardAuthority that the parser filled.
		StandardAuthority sa = parseBySourceFormat(marc);
		ArrayList re = buildByTargetFormat(sa);
		return re;
	}

	/**
	 * 按照源格式将MARC转到myauthority中
	 * 
	 * @param m
	 * @return
	 */
	private StandardAuthority parseBySourceFormat(Marc m) {
		StandardAuthority sa = null;

		// If no format name matches, sa stays null and the builder is handed null.
		if (sourceFormat.equals(acalisFormat))
			sa = parseAcalis(m);
		else if (sourceFormat.equals(acnmarcFormat))
			sa = parseAcnmarc(m);
		else if (sourceFormat.equals(cmarcFormat))
			sa = parseCmarc(m);
		else if (sourceFormat.equals(amarc21Format))
			sa = parseAmarc21(m);

		return sa;
	}

	/**
	 * 按照目标格式将myauthority转换成相应的List
	 * 
	 * @param sa
	 * @return
	 */
	private ArrayList buildByTargetFormat(StandardAuthority sa) {
		ArrayList resultAL = null;

		// An unmatched target format leaves resultAL null, so the caller gets null rather than an
		// empty list.
		if (targetFormat.equals(acalisFormat))
			resultAL = toAcalisList(sa);
		else if (targetFormat.equals(acnmarcFormat))
			resultAL = toAcnmarcList(sa);
		else if (targetFormat.equals(cmarcFormat))
			resultAL = toCmarcList(sa);
		else if (targetFormat.equals(amarc21Format))
			resultAL = toAmarc21List(sa);

		return resultAL;
	}

	/**
	 * ACALIS output has four parts: record fields for the jt, ft, ec and ba main headings; link
	 * fields for the same four link keys; then every other main heading; then the other headings
	 * as entry fields with argument 0.
	 */
	private static ArrayList toAcalisList(StandardAuthority sa) {
		ArrayList resultAL = new ArrayList();

		/* 首先加入主要字段 */
		MainAuthorityData mad = null;

		if ((mad = sa.getHeading(jtKey)) != null)
			resultAL.add(mad.toRecordField());

		if ((mad = sa.getHeading(ftKey)) != null)
			resultAL.add(mad.toRecordField());

		if ((mad = sa.getHeading(ecKey)) != null)
			resultAL.add(mad.toRecordField());

		if ((mad = sa.getHeading(baKey)) != null)
			resultAL.add(mad.toRecordField());

		if ((mad = sa.getLinkHeading(jtKey)) != null)
			resultAL.add(mad.toLinkField());

		if ((mad = sa.getLinkHeading(ftKey)) != null)
			resultAL.add(mad.toLinkField());

		if ((mad = sa.getLinkHeading(ecKey)) != null)
			resultAL.add(mad.toLinkField());

		if ((mad = sa.getLinkHeading(baKey)) != null)
			resultAL.add(mad.toLinkField());

		/* 加入a字段 */
		Object[] mainKeys = sa.headings.keySet().toArray();

		// Covers main headings under any key outside the four fixed ones already written above;
		// link headings under such keys are not emitted.
		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];

			if (key.equals(baKey))
				continue;

			if (key.equals(jtKey))
				continue;

			if (key.equals(ftKey))
				continue;

			if (key.equals(ecKey))
				continue;

			mad = sa.getHeading(key);
			// A heading tagged 400 becomes an entry field; any other tag is written as a record
			// field.
			if (mad != null && mad.tag.equals("400")) {
				resultAL.add(mad.toEntryField(0));
			} else
				resultAL.add(mad.toRecordField());
		}

		for (int i = 0; i < sa.otherHeadings.size(); i++) {
			mad = (MainAuthorityData) sa.otherHeadings.get(i);
			resultAL.add(mad.toEntryField(0));
		}

		return resultAL;
	}

	/**
	 * ACNMARC output begins with the jt heading as an alternate field, then ba as a ba field. If
	 * there is no ba, ec is written in that slot instead. The link headings follow the same
	 * pattern, and then the remaining keys.
	 */
	private static ArrayList toAcnmarcList(StandardAuthority sa) {
		ArrayList resultAL = new ArrayList();

		MainAuthorityData mad = null;

		if ((mad = sa.getHeading(jtKey)) != null)
			resultAL.add(mad.toAltField());

		if ((mad = sa.getHeading(baKey)) != null) {
			resultAL.add(mad.toBaField());
		} else if ((mad = sa.getHeading(ecKey)) != null) {
			resultAL.add(mad.toBaField());
		}

		/* 把b放进去 */
		if ((mad = sa.getLinkHeading(jtKey)) != null)
			resultAL.add(mad.toAltField());

		if ((mad = sa.getLinkHeading(baKey)) != null) {
			resultAL.add(mad.toBaField());
		} else if ((mad = sa.getLinkHeading(ecKey)) != null) {
			resultAL.add(mad.toBaField());
		}

		Object[] mainKeys = sa.headings.keySet().toArray();

		// Only jt and ba are skipped, so ft, ec and any other keyed heading reach this loop and
		// are written in simple form.
		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];

			if (key.equals(jtKey))
				continue;

			if (key.equals(baKey))
				continue;

			mad = sa.getHeading(key);

			resultAL.add(mad.toSimpleField());
		}

		// Runs the same pass over the link headings, again skipping only jt and ba.
		mainKeys = sa.linkHeadings.keySet().toArray();
		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];

			if (key.equals(jtKey))
				continue;

			if (key.equals(baKey))
				continue;

			mad = sa.getLinkHeading(key);
			resultAL.add(mad.toSimpleField());
		}

		for (int i = 0; i < sa.otherHeadings.size(); i++) {
			mad = (MainAuthorityData) sa.otherHeadings.get(i);
			resultAL.add(mad.toSimpleField());
		}

		return resultAL;
	}

	/**
	 * CMARC output uses ft as the alternate field and ba (or ec when ba is absent) as the English
	 * entry field. Every entry call passes 1 when the source was AMARC21 and 2 otherwise.
	 */
	private ArrayList toCmarcList(StandardAuthority sa) {
		ArrayList resultAL = new ArrayList();

		MainAuthorityData mad = null;

		if ((mad = sa.getHeading(ftKey)) != null)
			resultAL.add(mad.toAltField());

		if ((mad = sa.getHeading(baKey)) != null) {
			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEngEntryField(1));
			else
				resultAL.add(mad.toEngEntryField(2));
		} else if ((mad = sa.getHeading(ecKey)) != null) {
			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEngEntryField(1));
			else
				resultAL.add(mad.toEngEntryField(2));
		}

		/* 把b放进去 */
		if ((mad = sa.getLinkHeading(ftKey)) != null)
			resultAL.add(mad.toAltField());

		if ((mad = sa.getLinkHeading(baKey)) != null) {
			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEngEntryField(1));
			else
				resultAL.add(mad.toEngEntryField(2));
		} else if ((mad = sa.getLinkHeading(ecKey)) != null) {
			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEngEntryField(1));
			else
				resultAL.add(mad.toEngEntryField(2));
		}

		// Emits the remaining main headings except ft and ba as entry fields, in key-set order.
		Object[] mainKeys = sa.headings.keySet().toArray();

		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];

			if (key.equals(ftKey))
				continue;

			if (key.equals(baKey))
				continue;

			mad = sa.getHeading(key);

			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEntryField(1));
			else
				resultAL.add(mad.toEntryField(2));
		}

		mainKeys = sa.linkHeadings.keySet().toArray();
		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];

			if (key.equals(ftKey))
				continue;

			if (key.equals(baKey))
				continue;

			mad = sa.getLinkHeading(key);

			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEntryField(1));
			else
				resultAL.add(mad.toEntryField(2));
		}

		for (int i = 0; i < sa.otherHeadings.size(); i++) {
			mad = (MainAuthorityData) sa.otherHeadings.get(i);
			if (sourceFormat.equals(amarc21Format))
				resultAL.add(mad.toEntryField(1));
			else
				resultAL.add(mad.toEntryField(2));
		}

		return resultAL;
	}

	/**
	 * AMARC21 output: ba (or ec) becomes the heading field, the ft main heading a 7XX field, and
	 * the ft link a 4XX field. Everything else except the ft and ba keys becomes a 4XX field.
	 */
	private static ArrayList toAmarc21List(StandardAuthority sa) {
		ArrayList resultAL = new ArrayList();

		MainAuthorityData mad = null;

		/* 北美主标目在前 */
		if ((mad = sa.getHeading(baKey)) != null) {
			resultAL.add(mad.toHeadingField());
		} else if ((mad = sa.getHeading(ecKey)) != null) {
			resultAL.add(mad.toHeadingField());
		}

		if ((mad = sa.getHeading(ftKey)) != null)
			resultAL.add(mad.toSevenXXField());

		if ((mad = sa.getLinkHeading(ftKey)) != null)
			resultAL.add(mad.toFourXXField());

		/* 把b放进去 */
		if ((mad = sa.getLinkHeading(baKey)) != null) {
			resultAL.add(mad.toHeadingField());
		} else if ((mad = sa.getLinkHeading(ecKey)) != null) {
			resultAL.add(mad.toHeadingField());
		}

		// Main headings under keys other than ft and ba, jt and ec included, are all written as
		// 4XX fields.
		Object[] mainKeys = sa.headings.keySet().toArray();

		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];

			// A null key is tested first so that equals is never called on null.
			if (key == null)
				resultAL.add(sa.getHeading(key).toFourXXField());
			else if (key.equals(ftKey))
				continue;
			else if (key.equals(baKey))
				continue;
			else {
				mad = sa.getHeading(key);
				resultAL.add(mad.toFourXXField());
			}
		}

		// Link headings get the same treatment as main headings: ft and ba are skipped and the
		// rest become 4XX fields.
		mainKeys = sa.linkHeadings.keySet().toArray();
		for (int i = 0; i < mainKeys.length; i++) {
			String key = (String) mainKeys[i];
			if (key.equals(ftKey))
				continue;
			else if (key.equals(baKey))
				continue;
			else {
				mad = sa.getLinkHeading(key);
				resultAL.add(mad.toFourXXField());
			}
		}

		for (int i = 0; i < sa.otherHeadings.size(); i++) {
			mad = (MainAuthorityData) sa.otherHeadings.get(i);
			resultAL.add(mad.toFourXXField());
		}

		return resultAL;
	}

	/**
	 * 解析2XX、4XX和5XX字段
	 * 
	 * @param m
	 * @return
	 */
	private static StandardAuthority parseAcalis(Marc m) {
		// Fields are gathered personal group first (200/400/500). The corporate group
		// (210/410/510) is tried only if that is empty, and the meeting group (211/411/511) only
		// if both are empty. For example, a record with just a 210 and a 510 yields those two
		// fields.
		StandardAuthority sa = new StandardAuthority();

		Vector retVector = m.getField("200");
		Vector re = null;

		re = m.getField("400");
		retVector.addAll(re);

		re = m.getField("500");
		retVector.addAll(re);

		if (retVector.size() == 0) {
			re = m.getField("210");
			retVector.addAll(re);

			re = m.getField("410");
			retVector.addAll(re);

			re = m.getField("510");
			retVector.addAll(re);
		}
		if (retVector.size() == 0) {
			re = m.getField("211");
			retVector.addAll(re);

			re = m.getField("411");
			retVector.addAll(re);

			re = m.getField("511");
			retVector.addAll(re);
		}

		// key stays null unless the field has a $7. It decides where the parsed heading is filed.
		for (int i = 0; i < retVector.size(); i++) {
			Field field = (Field) retVector.elementAt(i);
			String key = null;

			MainAuthorityData mad = new MainAuthorityData();
			mad.tag = field.name;
			mad.indicators = field.getIndicator();

			for (int j = 0; j < field.subfields.size(); j++) {
				Subfield sub = (Subfield) field.subfields.elementAt(j);

				String indicator = sub.indicator;
				String value = sub.value;

				// Personal-name tags map subfields into the name parts. The corporate and meeting
				// tags below keep $a as surname and carry $b to $f as subfields.
				if (mad.tag.equals("200") || mad.tag.equals("400")
						|| mad.tag.equals("500")) {
					if (indicator.equals("a"))
						mad.setHeading(value);
					else if (indicator.equals("c"))
						mad.title = value;
					else if (indicator.equals("b"))
						mad.forename = value;
					else if (indicator.equals("d"))
						mad.years = value;
					else if (indicator.equals("f"))
						mad.dates = value;
					else if (indicator.equals("g"))
						mad.additional = value;
					else if (indicator.equals("7")) {
						// For personal tags the key is the first two characters of $7, so $7 must
						// be at least two characters long. The corporate branch below uses the
						// whole $7 value.
						key = value.substring(0, 2);
						mad.scriptCode = key;
					}
				} else {
					if (indicator.equals("a"))
						mad.surname = value;
					else if (indicator.equals("7")) {
						key = value;
						mad.scriptCode = key;
					} else if (indicator.equals("b") || indicator.equals("c")
							|| indicator.equals("d") || indicator.equals("e")
							|| indicator.equals("f"))
						mad.addSubfield(indicator, value);
				}
			}

			// Fields without $7 go to the other headings. Only a field named 500 goes to the link
			// map; every other coded field becomes a main heading under its $7 key.
			if (key == null)
				sa.addOtherHeading(mad);
			else if (field.name.equals("500"))
				sa.putLinkHeading(key, mad);
			else
				sa.putHeading(key, mad);
		}

		return sa;
	}

	/**
	 * 按ACNMARC格式解析
	 * 
	 * @param m
	 * @return
	 */
	private StandardAuthority parseAcnmarc(Marc m) {
		// Collects fields like parseAcalis but adds 700, 710 and 711 to their groups. Within each
		// group, fields are taken in the order 2XX, 4XX, then 7XX and 5XX as listed.
		StandardAuthority sa = new StandardAuthority();
		Vector retVector = m.getField("200");
		Vector re = null;

		re = m.getField("400");
		retVector.addAll(re);

		re = m.getField("500");
		retVector.addAll(re);

		re = m.getField("700");
		retVector.addAll(re);

		if (retVector.size() == 0) {
			re = m.getField("210");
			retVector.addAll(re);

			re = m.getField("410");
			retVector.addAll(re);

			re = m.getField("710");
			retVector.addAll(re);

			re = m.getField("510");
			retVector.addAll(re);
		}

		if (retVector.size() == 0) {
			re = m.getField("211");
			retVector.addAll(re);

			re = m.getField("411");
			retVector.addAll(re);

			re = m.getField("711");
			retVector.addAll(re);

			re = m.getField("511");
			retVector.addAll(re);
		}

		// True until the first collected field has been filed. That field, whatever its tag,
		// always becomes the jt main heading.
		boolean isFirstAdd = true;

		for (int i = 0; i < retVector.size(); i++) {
			Field field = (Field) retVector.elementAt(i);
			String key = null;
			// Per field, so the first $c fills title and every later $c of the same field
			// overwrites occupation.
			boolean isFirstQualifier = true;

			MainAuthorityData mad = new MainAuthorityData();

			/* Indicator */
			mad.indicators = field.getIndicator();
			mad.tag = field.name;

			for (int j = 0; j < field.subfields.size(); j++) {
				Subfield sub = (Subfield) field.subfields.elementAt(j);

				String indicator = sub.indicator;
				String value = sub.value;
				if (mad.tag.equals("200") || mad.tag.equals("400")
						|| mad.tag.equals("500") || mad.tag.equals("700")) {
					if (indicator.equals("a"))
						mad.setHeading(value);
					else if (indicator.equals("c") && isFirstQualifier == true) {
						isFirstQualifier = false;
						mad.title = value;
					} else if (indicator.equals("c") && !isFirstQualifier)
						mad.occupation = value;
					else if (indicator.equals("7")) {
						key = value;
						mad.scriptCode = key;
					} else if (indicator.equals("f"))
						mad.dates = value;
					else if (indicator.equals("d"))
						mad.years = value;
				} else {
					if (indicator.equals("a"))
						mad.surname = value;
					else if (indicator.equals("7")) {
						key = value;
						mad.scriptCode = key;
					} else if (indicator.equals("b") || indicator.equals("c")
							|| indicator.equals("d") || indicator.equals("e")
							|| indicator.equals("f"))
						mad.addSubfield(indicator, value);
				}
			}

			// 第一个字段作为简体主标目，同时生成繁体和拼音形式
			if (isFirstAdd) {
				mad.scriptCode = jtKey;
				sa.putHeading(jtKey, mad);

				MainAuthorityData ftMad = copyToTraditional(mad);
				ftMad.scriptCode = ftKey;
				sa.putHeading(ftKey, ftMad);

				MainAuthorityData ecMad = copyWithPinyinHeading(mad);
				ecMad.scriptCode = ecKey;
				sa.putHeading(ecKey, ecMad);

				isFirstAdd = false;
			} else if (key != null && key.equals(baKey)
					&& (mad.tag.equalsIgnoreCase("200")
							|| mad.tag.equalsIgnoreCase("210") || mad.tag
							.equalsIgnoreCase("211"))) {
				// Only a later 200/210/211 whose $7 equals ba reaches here. It copies its dates
				// from the jt heading built from the first field.
				mad.scriptCode = baKey;

				MainAuthorityData temp = sa.getHeading(jtKey);
				if (temp != null)
					mad.dates = temp.dates;

				sa.putHeading(key, mad);
			} else if (mad.tag.equalsIgnoreCase("500")
					|| mad.tag.equalsIgnoreCase("510")
					|| mad.tag.equalsIgnoreCase("511")) {
				// A see-also field coded ba is filed as the ba link and takes its dates from the
				// jt link heading, when one has already been filed.
				if (key != null && key.equals(baKey)) {
					mad.scriptCode = baKey;

					MainAuthorityData temp = sa.getLinkHeading(jtKey);
					if (temp != null) {
						mad.dates = temp.dates;

					}
					sa.putLinkHeading(key, mad);
				} else {
					// An uncoded see-also is treated as simplified. It is stored as the jt link
					// along with ft and ec copies derived from it.
					mad.scriptCode = jtKey;
					sa.putLinkHeading(jtKey, mad);

					MainAuthorityData ftMad = copyToTraditional(mad);
					ftMad.scriptCode = ftKey;
					sa.putLinkHeading(ftKey, ftMad);

					MainAuthorityData ecMad = copyWithPinyinHeading(mad);
					ecMad.scriptCode = ecKey;
					sa.putLinkHeading(ecKey, ecMad);
				}
			} else {
				// Fields that fall into no other case, such as 400 or 700, become other headings.
				// When a jt heading exists, they take its dates and lose their script code.
				MainAuthorityData temp = sa.getHeading(jtKey);
				if (temp != null) {
					mad.dates = temp.dates;
					mad.scriptCode = null;
				}
				sa.addOtherHeading(mad);
			}
		}

		return sa;
	}

	/**
	 * Only the name parts and the corporate/meeting subfields are converted to traditional; dates,
	 * additional and years are copied unchanged.
	 */
	private static MainAuthorityData copyToTraditional(MainAuthorityData mad) {
		// Produces a new object; the source heading is left unchanged.
		MainAuthorityData ret = new MainAuthorityData();

		ret.dates = mad.dates;

		ret.surname = convertFant(mad.surname);
		ret.forename = convertFant(mad.forename);
		ret.title = convertFant(mad.title);
		ret.occupation = convertFant(mad.occupation);

		ret.additional = mad.additional;
		ret.years = mad.years;
		ret.scriptCode = mad.scriptCode;

		ret.tag = mad.tag;
		ret.indicators = mad.indicators;

		// Subfields are copied only for corporate and meeting tags; any other tag yields a copy
		// with no subfields.
		if (mad.tag.equals("710") || mad.tag.equals("510") || mad.tag.equals("711")
				|| mad.tag.equals("511") || mad.tag.equals("210")
				|| mad.tag.equals("211")) {
			for (int i = 0; i < mad.subfields.size(); i++) {
				Subfield subB = (Subfield) mad.subfields.get(i);
				ret.addSubfield(subB.indicator, convertFant(subB.value));
			}
		}

		return ret;
	}

	/**
	 * Builds a pinyin copy of title and occupation only. Surname, forename and subfields are not
	 * carried over.
	 */
	private static MainAuthorityData copyPinyin(MainAuthorityData mad) {
		MainAuthorityData ret = new MainAuthorityData();
		ret.dates = mad.dates;
		ret.title = HandlePY.toPinyin(mad.title);
		ret.occupation = HandlePY.toPinyin(mad.occupation);
		ret.additional = mad.additional;
		ret.years = mad.years;
		ret.scriptCode = mad.scriptCode;

		ret.tag = mad.tag;
		ret.indicators = mad.indicators;

		return ret;
	}

	/**
	 * Passes the value through ReadFant.convertVariantChars; copyToTraditional uses this for every
	 * converted field.
	 */
	private static String convertFant(String in) {
		return ReadFant.convertVariantChars(in);
	}

	/**
	 * Mirrors copyToTraditional, but runs each name part and corporate subfield through
	 * ReadFant.toSimplified. It is used when the source heading is the traditional form (CMARC and
	 * AMARC21).
	 */
	private static MainAuthorityData copyToSimplified(MainAuthorityData mad) {
		MainAuthorityData ret = new MainAuthorityData();

		ret.dates = mad.dates;

		ret.surname = ReadFant.toSimplified(mad.surname);
		ret.forename = ReadFant.toSimplified(mad.forename);
		ret.title = ReadFant.toSimplified(mad.title);
		ret.occupation = ReadFant.toSimplified(mad.occupation);

		ret.additional = mad.additional;
		ret.years = mad.years;
		ret.scriptCode = mad.scriptCode;

		ret.tag = mad.tag;
		ret.indicators = mad.indicators;

		if (mad.tag.equals("710") || mad.tag.equals("510") || mad.tag.equals("711")
				|| mad.tag.equals("511") || mad.tag.equals("210")
				|| mad.tag.equals("211")) {
			for (int i = 0; i < mad.subfields.size(); i++) {
				Subfield subB = (Subfield) mad.subfields.get(i);
				ret.addSubfield(subB.indicator, ReadFant.toSimplified(subB.value));
			}
		}

		return ret;
	}

	/**
	 * 将传入的mad拷贝，并将其中的参照标目变成拼音的
	 * 
	 * @param mad
	 * @return
	 */
	private MainAuthorityData copyWithPinyinHeading(MainAuthorityData mad) {
		// Reads targetFormat, so the pinyin form depends on the conversion direction as well as
		// the source heading.
		MainAuthorityData ret = new MainAuthorityData();
		ret.dates = mad.dates;

		ret.surname = HandlePY.toPinyin(mad.surname);
		// 拼音首字母大写
		if (ret.surname == null || !ret.surname.endsWith(",")) {
			ret.surname = ret.surname + " ";
		}
		if (ret.surname != null && ret.surname.length() > 0) {
			// Only personal-name tags 100, 200, 500 and 700 are capitalised, so "wang " becomes
			// "Wang ". Tag 400 and the corporate tags keep their case.
			if (mad.tag.equals("500") || mad.tag.equals("200")
					|| mad.tag.equals("100") || mad.tag.equals("700")) {
				ret.surname = ret.surname.substring(0, 1).toUpperCase() + ret.surname.substring(1);
			}
		}
		ret.forename = HandlePY.toPinyin(mad.forename);
		// 拼音首字母大写
		if (ret.forename != null && ret.forename.length() > 0) {
			if (mad.tag.equals("500") || mad.tag.equals("200")
					|| mad.tag.equals("100") || mad.tag.equals("700")) {
				// The forename gets the same capitalisation as the surname, but no trailing space.
				ret.forename = ret.forename.substring(0, 1).toUpperCase() + ret.forename.substring(1);
			}
		}
		ret.title = HandlePY.toPinyin(mad.title);
		ret.occupation = HandlePY.toPinyin(mad.occupation);
		ret.additional = mad.additional;
		ret.years = mad.years;
		ret.scriptCode = mad.scriptCode;

		ret.tag = mad.tag;
		ret.indicators = mad.indicators;

		// For corporate and meeting tags, every subfield is converted to pinyin. Only a $b matched
		// by the test below is handled differently.
		if (mad.tag.equals("710") || mad.tag.equals("510") || mad.tag.equals("711")
				|| mad.tag.equals("511") || mad.tag.equals("210")
				|| mad.tag.equals("211")) {
			for (int i = 0; i < mad.subfields.size(); i++) {
				Subfield subB = (Subfield) mad.subfields.get(i);
				if (subB.indicator == "b"
						&& this.targetFormat.equals("CNMARC")) {
					// 去掉末尾句点并追加b子字段
					String tempA = ret.surname.trim();
					// The trailing period is stripped so the merged form reads "name subunit"
					// rather than "name. subunit".
					if (tempA.endsWith(".")) {
						tempA = tempA.substring(0, tempA.length() - 1);
						ret.surname = tempA;
					}
					// This assumes forename is non-null; a corporate record has no b in
					// forename, so a null here throws.
					String tempB = ret.forename.trim();
					if (tempB.endsWith("."))
						ret.forename = tempB.substring(0, tempB.length() - 1);
					// The pinyin $b is appended to the forename instead of being kept as a
					// separate subfield.
					ret.forename = ret.forename + " " + HandlePY.toPinyin(subB.value);
				} else {
					ret.addSubfield(subB.indicator, HandlePY.toPinyin(subB.value));
				}

			}
		}

		return ret;
	}

	/**
	 * Gathers fields like parseAcnmarc, but ignores $7 while reading. Unlike ACNMARC, the first
	 * field is taken as the traditional heading.
	 */
	private StandardAuthority parseCmarc(Marc m) {
		StandardAuthority sa = new StandardAuthority();

		Vector retVector = m.getField("200");
		Vector re = null;

		re = m.getField("400");
		retVector.addAll(re);

		re = m.getField("500");
		retVector.addAll(re);

		re = m.getField("700");
		retVector.addAll(re);

		if (retVector.size() == 0) {
			re = m.getField("210");
			retVector.addAll(re);

			re = m.getField("410");
			retVector.addAll(re);

			re = m.getField("710");
			retVector.addAll(re);

			re = m.getField("510");
			retVector.addAll(re);
		}

		if (retVector.size() == 0) {
			re = m.getField("211");
			retVector.addAll(re);

			re = m.getField("411");
			retVector.addAll(re);

			re = m.getField("711");
			retVector.addAll(re);

			re = m.getField("511");
			retVector.addAll(re);
		}

		boolean isFirstAdd = true;

		for (int i = 0; i < retVector.size(); i++) {
			Field field = (Field) retVector.elementAt(i);
			String key = null;
			String name = field.name;
			// Per field, so the first qualifier of a field fills title and each later one
			// overwrites occupation.
			boolean isFirstQualifier = true;

			MainAuthorityData mad = new MainAuthorityData();
			mad.tag = field.name;
			mad.indicators = field.getIndicator();

			for (int j = 0; j < field.subfields.size(); j++) {
				Subfield sub = (Subfield) field.subfields.elementAt(j);

				String indicator = sub.indicator;
				String value = sub.value;

				if (mad.tag.equals("200") || mad.tag.equals("400")
						|| mad.tag.equals("700") || mad.tag.equals("500")) {
					// Subfield $c of any of these tags, and $s of a 200 or 400, are qualifiers.
					// The first of them fills title and the rest fill occupation.
					// Subfield $a, unlike in the other parsers, is stored directly without
					// setHeading.
					if ((!indicator.equals("c"))
							&& ((!name.equals("200") && !name.equals("400")) || !indicator
									.equals("s"))) {
						if (indicator.equals("a"))
							mad.surname = value;
						else if (indicator.equals("b"))
							mad.forename = value;
						else if (indicator.equals("f"))
							mad.dates = value;
						else if (indicator.equals("d"))
							mad.years = value;
					} else if (isFirstQualifier) {
						/* 第一个c（或200、400的s）子字段 */
						isFirstQualifier = false;
						mad.title = value;
					} else
						mad.occupation = value;
				} else {
					if (indicator.equals("a"))
						mad.surname = value;
					else if (indicator.equals("b") || indicator.equals("c")
							|| indicator.equals("d") || indicator.equals("e")
							|| indicator.equals("f"))
						mad.addSubfield(indicator, value);
				}
			}

			// 第一个字段作为繁体主标目，同时生成简体和拼音形式
			if (isFirstAdd) {
				// The first field is kept as the ft heading. The jt heading is its simplified copy
				// and the ec heading is the pinyin made from the traditional text.
				mad.scriptCode = ftKey;
				MainAuthorityData jtMad = copyToSimplified(mad);
				jtMad.scriptCode = jtKey;
				sa.putHeading(jtKey, jtMad);

				sa.putHeading(ftKey, mad);

				MainAuthorityData ecMad = copyWithPinyinHeading(mad);
				ecMad.scriptCode = ecKey;
				sa.putHeading(ecKey, ecMad);

				isFirstAdd = false;
			} else if (mad.tag.equalsIgnoreCase("500")
					|| mad.tag.equalsIgnoreCase("510")
					|| mad.tag.equalsIgnoreCase("511")) {
				// See-also fields are taken as simplified: the jt link holds the field itself, and
				// the ft and ec links are derived from it.
				mad.scriptCode = jtKey;
				sa.putLinkHeading(jtKey, mad);

				MainAuthorityData ftMad = copyToTraditional(mad);
				ftMad.scriptCode = ftKey;
				sa.putLinkHeading(ftKey, ftMad);

				MainAuthorityData ecMad = copyWithPinyinHeading(mad);
				ecMad.scriptCode = ecKey;
				sa.putLinkHeading(ecKey, ecMad);
			} else {
				if (name.equals("400") || name.equals("410")
						|| name.equals("411")) {
					// A see-from field counts as the ba heading only when it carries both $7 and
					// $8. Without them it becomes an other heading.
					if ((field.hasSubfield("7")) && (field.hasSubfield("8"))) {
						key = baKey;
						mad.scriptCode = key;
						sa.putHeading(key, mad);
					} else
						sa.addOtherHeading(mad);
				} else
					sa.addOtherHeading(mad);
			}
		}

		return sa;
	}

	/**
	 * Collects 100/400/700/500, then falls back to the 110 group and then the 111 group when
	 * nothing was found. Each field's subfields are remapped into the layout the other parsers
	 * produce.
	 */
	private StandardAuthority parseAmarc21(Marc m) {
		StandardAuthority sa = new StandardAuthority();

		Vector retVector = m.getField("100");
		Vector re = null;

		re = m.getField("400");
		retVector.addAll(re);

		re = m.getField("700");
		retVector.addAll(re);

		re = m.getField("500");
		retVector.addAll(re);

		if (retVector.size() == 0) {
			re = m.getField("110");
			retVector.addAll(re);

			re = m.getField("410");
			retVector.addAll(re);

			re = m.getField("710");
			retVector.addAll(re);

			re = m.getField("510");
			retVector.addAll(re);
		}

		if (retVector.size() == 0) {
			re = m.getField("111");
			retVector.addAll(re);

			re = m.getField("411");
			retVector.addAll(re);

			re = m.getField("711");
			retVector.addAll(re);

			re = m.getField("511");
			retVector.addAll(re);
		}

		for (int i = 0; i < retVector.size(); i++) {
			Field field = (Field) retVector.elementAt(i);

			String name = field.name;

			MainAuthorityData mad = new MainAuthorityData();
			mad.tag = field.name;

			// Corporate and meeting tags get a new indicator pair: 0 or 1 followed by the first
			// source indicator. For example, a 110 with indicators "2 " gets "02" and a 111 with
			// "2 " gets "12". Personal tags keep theirs as is.
			String tempJ = field.getIndicator();
			if (mad.tag.equals("110") || mad.tag.equals("410")
					|| mad.tag.equals("510") || mad.tag.equals("710"))
				mad.indicators = "0" + tempJ.substring(0, 1);
			else if (mad.tag.equals("111") || mad.tag.equals("411")
					|| mad.tag.equals("511") || mad.tag.equals("711"))
				mad.indicators = "1" + tempJ.substring(0, 1);
			else
				mad.indicators = tempJ;

			// The test reduces to the name being 100, 110 or 111. Those main headings start out
			// coded ba.
			if ((!name.equals("700")) && (!name.equals("710"))
					&& (!name.equals("711"))
					&& ((name.equals("100")) || (name.equals("110"))
							|| (name.equals("111")))) {
				mad.scriptCode = baKey;
			}

			for (int j = 0; j < field.subfields.size(); j++) {
				Subfield sub = (Subfield) field.subfields.elementAt(j);

				String indicator = sub.indicator;
				String value = sub.value;

				/*
				 * CNMARC的参照主标目：a放姓或作为单一成分，b是名字不用分开，放到名字与名字间即可
				 */
				if (indicator.equals("c")) {
					// In personal names $c becomes the title. In corporate and meeting names it
					// becomes subfield e.
					if ((name.equals("100")) || (name.equals("400"))
							|| (name.equals("700")) || (name.equals("500")))
						mad.title = value;
					else
						mad.appendSubfield(new Subfield("e", value));
				} else if (indicator.equals("a")) {
					if ((name.equals("100")) || (name.equals("400"))
							|| (name.equals("700")) || (name.equals("500"))) {
						// Splits "Surname, Forename" at the first ", ": for "Li, Ming" li is 2, so
						// surname becomes "Li," with the comma kept and forename becomes
						// "Ming". With no ", ", with it at index 0, or with it only at the very
						// end (as in "Li, "), the whole value stays in surname and forename
						// is null.
						int li = value.indexOf(", ");
						if (li > 0 && li != (value.length() - 2)) {
							mad.surname = value.substring(0, li + 1);
							mad.forename = value.substring(li + 2);
						} else {
							mad.surname = value;
							mad.forename = null;
						}

					} else
						mad.surname = value;
				} else if (indicator.equals("d")) {
					// $d holds dates for personal names. For the other tags it is moved to
					// subfield f.
					if ((name.equals("100")) || (name.equals("400"))
							|| (name.equals("700")) || (name.equals("500")))
						mad.dates = value;
					else
						mad.appendSubfield(new Subfield("f", value));
				} else if (indicator.equals("b")) {
					if ((name.equals("100")) || (name.equals("400"))
							|| (name.equals("700")) || (name.equals("500")))
						mad.years = value;
					else
						mad.appendSubfield(new Subfield("b", value));
				} else if (indicator.equals("q")) {
					// $q is kept only for personal names, as additional. For the other tags it is
					// dropped.
					if ((name.equals("100") || (name.equals("400"))
							|| (name.equals("700")) || (name.equals("500"))))
						mad.additional = value;
				} else if (indicator.equals("g")) {
					if (!((name.equals("100")) || (name.equals("400"))
							|| (name.equals("700")) || (name.equals("500"))))
						mad.appendSubfield(new Subfield("c", value));
				} else if (indicator.equals("n")) {
					if ((!name.equals("100")) && (!name.equals("400"))
							&& (!name.equals("700")) && (!name.equals("500"))) {
						mad.appendSubfield(new Subfield("d", value));
					}
				} else if (indicator.equals("e")
						&& ((name.equals("111")) || (name.equals("411"))
								|| (name.equals("711")) || (name.equals("511")))) {
					// For meeting tags only, $e becomes subfield b. For other tags $e is not
					// carried over.
					mad.appendSubfield(new Subfield("b", value));
				}
			}
			// See-from fields become other headings, 7XX fields become the traditional heading
			// set, 5XX fields go to the link headings, and the 1XX main heading is stored under
			// ba.
			if (name.equals("400") || name.equals("410")
					|| name.equals("411")) {
				sa.addOtherHeading(mad);
			} else if (name.endsWith("700") || name.endsWith("710")
					|| name.endsWith("711")) {
				// The 7XX field is treated as traditional. The jt and ec headings are derived from
				// it just as parseCmarc does for its first field.
				mad.scriptCode = ftKey;
				MainAuthorityData jtMad = copyToSimplified(mad);
				jtMad.scriptCode = jtKey;
				sa.putHeading(jtKey, jtMad);
				sa.putHeading(ftKey, mad);
				MainAuthorityData ecMad = copyWithPinyinHeading(mad);
				ecMad.scriptCode = ecKey;
				sa.putHeading(ecKey, ecMad);
			} else if (name.endsWith("500") || name.endsWith("510")
					|| name.endsWith("511")) {
				// The first 5XX becomes the ba link. Every later one is treated as traditional and
				// fills the jt, ft and ec links.
				if (sa.linkHeadings.size() == 0) {
					mad.scriptCode = baKey;
					sa.putLinkHeading(baKey, mad);
				} else {
					mad.scriptCode = ftKey;
					MainAuthorityData jtMad = copyToSimplified(mad);
					jtMad.scriptCode = jtKey;
					sa.putLinkHeading(jtKey, jtMad);
					sa.putLinkHeading(ftKey, mad);
					MainAuthorityData ecMad = copyWithPinyinHeading(mad);
					ecMad.scriptCode = ecKey;
					sa.putLinkHeading(ecKey, ecMad);
				}
			} else
				sa.putHeading(baKey, mad);
		}

		return sa;
	}
}
