package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Subfield;

import java.util.ArrayList;

/**
 * This holds one parsed authority heading and renders it as MARC fields of several tag families.
 * Tag must be set before any to...Field method is called, or they throw.
 */
public class MainAuthorityData 
{

	// Raw subfield values
	String surname = null;
	String forename = null;
	String dates = null;
	String title = null;
	String occupation = null;
	String additional = null;
	String years = null;

	// Header values
	String scriptCode = null;
	String tag = null;
	String indicators = null;

	// other subfields
	public ArrayList subfields = new ArrayList();

	// Chinese compound surnames, matched before falling back to a
	// single-character surname.
	private static String[] compoundSurnames =
	{
		"百里",
		"淳于",
		"第五",
		"东方",
		"东郭",
		"东门",
		"公孙",
		"呼延",
		"拓跋",
		"完颜",
		"皇甫",
		"令狐",
		"万俟",
		"慕容",
		"欧阳",
		"申屠",
		"上官",
		"司空",
		"司寇",
		"司马",
		"司徒",
		"闻人",
		"西门",
		"端木",
		"夏侯",
		"鲜于",
		"羊舌",
		"尉迟",
		"长孙",
		"钟离",
		"诸葛",
		"乙力",
		"上成",
		"乞活",
		"夕姑",
		"子人",
		"尸突",
		"鬼方",
		"卷子",
		"斟戈",
		"豢龙",
		"鉤弋",
		"歌逻",
		"漆雕",
		"陸費",
		"投胶",
		"宇文",
	};

	private String getTag() {
		return tag;
	}

	/**
	 * Set the field tag of this piece of heading data.
	 *
	 * @param newTag
	 *            the new marc field tag as a 3 digit string e.g. "670"
	 */
	public final void setTag(String newTag) 
	{
		tag = newTag;
	}

	/**
	 * Split a name into surname and forename, at a comma, a space, a known
	 * compound surname or else after the first character.
	 */
	public final void setHeading(String name) {
		int pos = name.indexOf(",");
		// A comma only counts when it has text on both sides. A leading or trailing comma falls
		// through to the space and character rules.
		if ((pos > 0) && (pos < name.length() - 1)) {
			// The comma stays on the surname, for example "Smith,John" gives "Smith," and "John".
			// The heading builders test for this trailing comma.
			surname = name.substring(0, pos + 1);
			forename = name.substring(pos + 1);
			return;
		}
		pos = name.indexOf(" ");
		if (pos > 0) {
			// The space is kept on the surname, so surname + forename rebuilds the original name.
			surname = name.substring(0, pos + 1);
			forename = name.substring(pos + 1);
			return;
		}
		// Name must be non-empty here, or charAt throws. Only ASCII letters count as Latin, so
		// accented Latin initials go on to the compound-surname check.
		char c0 = name.charAt(0);
		if (((c0 >= 'a') && (c0 <= 'z')) || ((c0 >= 'A') && (c0 <= 'Z'))) {
			// Take the whole of name to be a surname and return
			surname = name;
			forename = "";
			return;
		}
		// The compound list is matched in array order and the first prefix found wins, so a longer
		// surname that shares a prefix must be listed before the shorter one.
		for (int i = 0; i < compoundSurnames.length; i++) {
			if (name.startsWith(compoundSurnames[i])) {
				surname = compoundSurnames[i];
				forename = name.substring(compoundSurnames[i].length());
				return;
			}
		}
		// This is the fallback for single-character surnames, for example a three-character name
		// splits into one plus two characters. A one-character name yields an empty forename.
		surname = name.substring(0, 1);
		forename = name.substring(1);
	}

	/**
	 * Add a special subfield to this main authority entry Typically the
	 * original subfield value.
	 */
	public final void appendSubfield(Subfield newSubfield) {
		// The stored list is shared, so adding subfields changes what every later to...Field call
		// emits for non-author tags.
		subfields.add(newSubfield);
	}

	/**
	 * Convenience method to add a special subfield
	 */
	public final void addSubfield(String newIndicator, String newValue) {
		Subfield sub = new Subfield(newIndicator, newValue);
		subfields.add(sub);
	}

	/**
	 * Gets the subfields attribute of the MainAuthorityData object
	 *
	 * @return The subfields value accumulated thus far
	 */
	public final ArrayList getSubfields() {
		// This returns the live list rather than a copy, so callers can change the entry's
		// subfields through it.
		return subfields;
	}

	/**
	 * Convert the data to a raw MARC 4xx Entry Field.
	 *
	 * @param mode
	 *            2=> indicator " 1" for name tags; 1=> the stored indicator
	 *            for name tags; otherwise the computed indicator. Dates are
	 *            cleaned when mode > 0.
	 */
	final Field toEntryField(int mode) {
		// Handle the header
		String ind = computeIndicator1();
		// Modes 2 and 1 only override the indicator for the five name tags. Any other mode value
		// keeps the computed indicator.
		if ((mode == 2)
				&& (tag.equals("400") || tag.equals("500") || tag.equals("200") || tag
						.equals("100") || tag.equals("700"))) {
			ind = " 1";
		}
		if ((mode == 1)
				&& (tag.equals("400") || tag.equals("500") || tag.equals("200")
						|| tag.equals("100") || tag.equals("700"))) {
			// In mode 1 the raw stored indicator is used, so it may be null if setIndicator-style
			// data was never supplied.
			ind = indicators;
		}
		// The first digit of the tag is always replaced by "4", for example "200" becomes "400"
		// and "510" becomes "410".
		Field f = new Field("4" + tag.substring(1), ind);
		// add subfields $a
		if ((forename != null) && (forename.length() != 0)) {
			// If we are a 400 reference then invert the name
			if (f.name.equals("400") && ind.equals(" 1")) {
				f.addSubfield("a", surname.trim().substring(0, 1).toUpperCase() + surname.trim().substring(1));
				f.addSubfield("b", forename.trim().substring(0, 1).toUpperCase() + forename.trim().substring(1));
			} else {
				f.addSubfield("a", surname + forename);
			}
		} else {
			f.addSubfield("a", surname);
		}
		// If this is an 'author' type field, add the complete set of
		// subfields.
		if (tag.equals("200") || tag.equals("400") || tag.equals("500")
				|| tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				// The comma goes onto the previous subfield before $f is added, so the order of
				// steps matters here.
				appendComma(f);
				if (mode > 0) {
					// Cleaning overwrites the stored dates, so later calls see the cleaned value
					// whatever mode they use.
					dates = cleanValue(dates);
				}
				f.addSubfield("f", dates);
			}
			if (additional != null) {
				f.addSubfield("g", additional);
			}
		} else {
			// For non-author tags only the accumulated raw subfields follow $a. Title, dates and
			// the other parsed values are ignored.
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Creates a raw MARC 4xx name field, with the name (without a trailing
	 * comma) in $a.
	 */
	final Field toNameField() {
		String ind = computeIndicator1();
		Field f = new Field("4" + tag.substring(1), ind);
		// Add the name.
		String temp = surname + forename;
		// Concatenation with a null forename yields the text "null", so the null case must replace
		// temp afterwards rather than before.
		if (forename == null)
			temp = surname;
		// If ends in comma, remove it.
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		f.addSubfield("a", temp);
		// If this is an 'author' type field, add the complete set of
		// subfields.
		if (tag.equals("200") || tag.equals("400") || tag.equals("500")
				|| tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("f", dates);
			}

		} else {
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Build a BIBLIO equivalent field (field which has authority code embedded
	 * in $7) for use in BIBLIO records. 5xx tags are kept, others become 2xx.
	 */
	final Field toRecordField() {
		String ind = computeIndicator1();
		Field f;
		// Tags starting with "5" keep their number. All others take "2" as the first digit, for
		// example "400" becomes "200".
		if (tag.startsWith("5"))
			f = new Field(tag, ind);
		else
			f = new Field("2" + tag.substring(1), ind);
		// Add the authority Code
		f.addSubfield("7", scriptCode + "0y" + scriptCode + "0y");
		// Add the name.
		if (forename == null)
			f.addSubfield("a", surname);
		else {
			// Forename is split into $b only when the computed indicator ends in "1", which for
			// x00 tags means a forename was present.
			if (ind.endsWith("1")) {
				f.addSubfield("a", surname);
				f.addSubfield("b", forename);
			} else
				f.addSubfield("a", surname + forename);
		}

		// If this is an 'author' type field, add the
		// remaining subfields.
		if (tag.equals("100") || tag.equals("200") || tag.equals("400")
				|| tag.equals("500") || tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("f", dates);
			}
			if (additional != null) {
				f.addSubfield("g", additional);
			}
		} else {
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Build a BIBLIO link field ($5 z, authority code embedded in $7) for use
	 * in BIBLIO records. 5xx tags are kept, others become 2xx.
	 */
	final Field toLinkField() {
		String ind = computeIndicator1();
		Field f;
		if (tag.startsWith("5"))
			f = new Field(tag, ind);
		else
			f = new Field("2" + tag.substring(1), ind);
		f.addSubfield("5", "z");
		// Add the authority Code
		f.addSubfield("7", scriptCode + "0y" + scriptCode + "0y/1");
		// Add the name.
		if (forename == null)
			f.addSubfield("a", surname);
		else
			f.addSubfield("a", surname + forename);

		// If this is an 'author' type field, add the
		// remaining subfields.
		if (tag.equals("100") || tag.equals("200") || tag.equals("500")
				|| tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("f", dates);
			}
			if (additional != null) {
				f.addSubfield("g", additional);
			}
		} else {
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Like toRecordField this creates a combination authority/record field. But
	 * the authority Code is *not* incorporated into the link. Just the
	 * name+dates, with the forename in $b. 5xx tags are kept, others become
	 * 2xx.
	 */
	final Field toSimpleField() {
		String ind = computeIndicator1();
		// For these name tags the indicator is always " 1", even when there is no forename.
		if (tag.equals("200") || tag.equals("500") || tag.equals("100")
				|| tag.equals("700"))
			ind = " 1";
		Field f;
		if (tag.startsWith("5"))
			f = new Field(tag, ind);
		else
			f = new Field("2" + tag.substring(1), ind);
		// Add the name.
		f.addSubfield("a", surname);
		if ((forename != null) && (forename.length() > 0))
			f.addSubfield("b", forename);

		// If this is an 'author' type field, add the
		// remaining subfields.
		if (tag.equals("100") || tag.equals("200") || tag.equals("500")
				|| tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				// Dates are cleaned unconditionally here, and the cleaned value is stored back
				// into the field.
				dates = cleanValue(dates);
				f.addSubfield("f", dates);
			}
			if (additional != null) {
				f.addSubfield("g", additional);
			}
		} else {
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Build an alternative BIBLIO equivalent field (field which does not have
	 * authority code embedded in $7) for use in BIBLIO records. 5xx tags are
	 * kept, others become 2xx.
	 */
	final Field toAltField() {
		String ind = computeIndicator1();
		Field f;
		if (tag.startsWith("5"))
			f = new Field(tag, ind);
		else
			f = new Field("2" + tag.substring(1), ind);
		// Add the name.
		String temp = surname + forename;
		if (forename == null)
			temp = surname;
		f.addSubfield("a", temp);

		// If this is an 'author' type field, add the
		// remaining subfields.
		if (tag.equals("100") || tag.equals("200") || tag.equals("500")
				|| tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			// Additional goes in $c here, after title and occupation, rather than in $g.
			if (additional != null) {
				f.addSubfield("c", additional);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("f", dates);
			}
		} else {
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Convert the data to a raw MARC English 4XX Entry Field, with $7 ba and
	 * $8 eng.
	 *
	 * @param mode
	 *            2=> indicator " 1" for name tags; 1=> the stored indicator
	 *            for name tags; otherwise the computed indicator.
	 */
	final Field toEngEntryField(int mode) {
		// Handle the header
		String indicator1 = computeIndicator1();
		if ((mode == 2)
				&& (tag.equals("200") || tag.equals("500") || tag.equals("400")
						|| tag.equals("100") || tag.equals("700"))) {
			indicator1 = " 1";
		}
		if ((mode == 1)
				&& (tag.equals("200") || tag.equals("500") || tag.equals("400")
						|| tag.equals("100") || tag.equals("700"))) {
			indicator1 = indicators;
		}
		Field f = new Field("4" + tag.substring(1), indicator1);
		// $7 and $8 are added before the name, so they precede $a in the output field.
		f.addSubfield("7", "ba");
		f.addSubfield("8", "eng");
		// add subfields $a
		if ((forename != null) && (forename.length() != 0)) {
			// If we are at 400 reference then invert the name
			if (f.name.equals("400") && indicator1.equals(" 1")) {
				f.addSubfield("a", surname.trim().substring(0, 1).toUpperCase() + surname.trim().substring(1));
				f.addSubfield("b", forename.trim().substring(0, 1).toUpperCase() + forename.trim().substring(1));
			} else
				f.addSubfield("a", surname + forename);
		} else {
			f.addSubfield("a", surname);
		}

		// If this is an 'author' type field, add the complete set of
		// subfields.
		if (tag.equals("100") || tag.equals("200") || tag.equals("500")
				|| tag.equals("700")) {
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (additional != null) {
				f.addSubfield("c", additional);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				// Cleaning always happens here regardless of mode, unlike toEntryField.
				dates = cleanValue(dates);
				f.addSubfield("f", dates);
			}
		} else {
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				f.addSubfield(sub.indicator, sub.value);
			}
		}
		return f;
	}

	/**
	 * Build an alternative BIBLIO equivalent field with $7 ba for use in
	 * BIBLIO records. 5xx tags are kept, others become 2xx. For non-name tags
	 * the $b subfields are appended to the $a name.
	 */
	final Field toBaField() {
		String ind = computeIndicator1();
		Field f;
		if (tag.startsWith("5"))
			f = new Field(tag, ind);
		else
			f = new Field("2" + tag.substring(1), ind);
		f.addSubfield("7", "ba");
		// Add the name.
		String temp = surname + forename;
		if (forename == null)
			temp = surname;
		// One trailing comma or full stop is dropped before any $b text is appended.
		if ((temp.endsWith(",")) || (temp.endsWith(".")))
			temp = temp.substring(0, temp.length() - 1);
		if (!(tag.equals("100") || tag.equals("200") || tag.equals("500")
				|| tag.equals("400") || tag.equals("700"))) {
			// Append every $b to the name, then put the $a in afterwards.
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				// Each $b is joined after a space, with its first letter lowercased and one
				// trailing full stop of the running name removed. For example "Dept." with $b
				// "Sales" gives "Dept sales". An empty $b value makes substring throw.
				if ("b".equals(sub.indicator)) {
					String temp2 = temp.trim();
					if (temp2.endsWith("."))
						temp = temp2.substring(0, temp2.length() - 1) + " "
								+ sub.value.substring(0, 1).toLowerCase()
								+ sub.value.substring(1);
					else
						temp = temp2 + " "
								+ sub.value.substring(0, 1).toLowerCase()
								+ sub.value.substring(1);
				}
			}
			f.addSubfield("a", temp);
			// Pass on all subfields other than $b.
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				if (sub.indicator.equals("b")) {
					continue;
				}
				f.addSubfield(sub.indicator, sub.value);
			}
			return f;
		} else {
			// Author type field: add the name and the remaining subfields.
			f.addSubfield("a", temp);
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (additional != null) {
				f.addSubfield("c", additional);
			}
			if (years != null) {
				f.addSubfield("d", years);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("f", dates);
			}
			return f;
		}
	}

	/**
	 * Convert the data to a raw MARC 1xx Heading Field (5xx tags are kept).
	 */
	final Field toHeadingField() {
		// Handle the header
		String ind = computeIndicator2();
		Field f;
		if (tag.startsWith("5"))
			f = new Field(tag, ind);
		else
			f = new Field("1" + tag.substring(1), ind);

		// add subfields $a
		// For an author entry, write the name as "surname, forename".
		if (tag.equals("200") || tag.equals("400") || tag.equals("500")
				|| tag.equals("700")) {
			if ((forename == null) || (forename.length() == 0)) {
				// A heading surname is given exactly one comma. For example "Smith" with no
				// forename becomes "Smith,", and "Smith," is kept as is.
				if (surname.trim().endsWith(",")) {
					f.addSubfield("a", surname);
				} else
					f.addSubfield("a", surname + ",");

			} else if (surname.trim().endsWith(","))
				f.addSubfield("a",
						surname.trim() + " " + forename.trim());
			else
				f.addSubfield("a", surname.trim() + ", " + forename);
			if (years != null) {
				// In the heading layout, years go to $b and dates to $d. This differs from the
				// 2xx/4xx builders, which use $d and $f.
				f.addSubfield("b", years);
			}
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("d", dates);
			}
			if (additional != null) {
				f.addSubfield("q", additional);
			}

		} else {
			// Just turn $a into $a and map the known subfields.
			f.addSubfield("a", surname);
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				// For corporate tags 210/510/710, $b passes through unchanged. Other non-author
				// tags map $b to $e. Subfield codes outside b to f are dropped.
				if (sub.indicator.equals("b")) {
					if (tag.equals("210") || tag.equals("510")
							|| tag.equals("710"))
						f.addSubfield(sub.indicator, sub.value);
					else
						f.addSubfield("e", sub.value);
				} else if (sub.indicator.equals("c")) {
					// Incoming $c, $d, $e and $f become $g, $n, $c and $d respectively. Because of
					// this crossing mapping, each subfield is tested exactly once.
					f.addSubfield("g", sub.value);
				} else if (sub.indicator.equals("d")) {
					f.addSubfield("n", sub.value);
				} else if (sub.indicator.equals("e")) {
					f.addSubfield("c", sub.value);
				} else if (sub.indicator.equals("f")) {
					f.addSubfield("d", sub.value);
				}
			}

		}
		return f;
	}

	/*
	 * Convert the data to a 4xx, mapping the known subfields.
	 */
	final Field toFourXXField() {
		// Handle the header
		String ind = computeIndicator2();
		Field f = new Field("4" + tag.substring(1), ind);

		// add subfields $a

		if (tag.equals("200") || tag.equals("400") || tag.equals("500")
				|| tag.equals("700")) {
			if (forename == null) {
				f.addSubfield("a", surname);
			} else if (surname.endsWith(","))
				f
						.addSubfield("a", surname + " " + forename.trim());
			else
				f.addSubfield("a", surname + forename);
			if (years != null) {
				f.addSubfield("b", years);
			}
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("d", dates);
			}
		} else {
			// Just turn $a into $a and map the known subfields.
			f.addSubfield("a", surname);
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				if (sub.indicator.equals("b")) {
					if (tag.equals("210") || tag.equals("510")
							|| tag.equals("710"))
						f.addSubfield(sub.indicator, sub.value);
					else
						f.addSubfield("e", sub.value);
				} else if (sub.indicator.equals("c")) {
					f.addSubfield("g", sub.value);
				} else if (sub.indicator.equals("d")) {
					f.addSubfield("n", sub.value);
				} else if (sub.indicator.equals("e")) {
					f.addSubfield("c", sub.value);
				} else if (sub.indicator.equals("f")) {
					f.addSubfield("d", sub.value);
				}
			}

		}
		return f;
	}

	/*
	 * Convert the data to a 7xx, mapping the known subfields.
	 */
	final Field toSevenXXField() {
		String ind = computeIndicator2();

		// Handle the header
		Field f = new Field("7" + tag.substring(1), ind);

		// add subfields $a
		if (tag.equals("200") || tag.equals("500") || tag.equals("700")) {
			if (forename == null) {
				if (surname.endsWith(","))
					f.addSubfield("a", surname.substring(0,
							surname.length() - 1));
				else
					f.addSubfield("a", surname);
			} else if (surname.endsWith(","))
				f
						.addSubfield("a", surname.substring(0,
								surname.length() - 1)
								+ forename);
			else
				f.addSubfield("a", surname + forename);
			if (years != null) {
				f.addSubfield("b", years);
			}
			if ((title != null) && (title.length() > 0)) {
				f.addSubfield("c", title);
			}
			if ((occupation != null) && (occupation.length() > 0)) {
				f.addSubfield("c", occupation);
			}
			if (dates != null) {
				appendComma(f);
				f.addSubfield("d", dates);
			}
			if (additional != null) {
				f.addSubfield("q", additional);
			}
		} else {
			// Just turn $a into $a and map the known subfields.
			f.addSubfield("a", surname);
			for (int i = 0; i < subfields.size(); i++) {
				Subfield sub = (Subfield) subfields.get(i);
				if (sub.indicator.equals("b")) {
					if (tag.equals("210") || tag.equals("510")
							|| tag.equals("710"))
						f.addSubfield(sub.indicator, sub.value);
					else
						f.addSubfield("e", sub.value);
				} else if (sub.indicator.equals("c")) {
					f.addSubfield("g", sub.value);
				} else if (sub.indicator.equals("d")) {
					f.addSubfield("n", sub.value);
				} else if (sub.indicator.equals("e")) {
					f.addSubfield("c", sub.value);
				} else if (sub.indicator.equals("f")) {
					f.addSubfield("d", sub.value);
				}
			}

		}
		return f;
	}

	private String getCode() {
		return scriptCode;
	}

	/**
	 * Sets the code attribute of the MainAuthorityData object
	 *
	 * @param newCode The new code value
	 */
	public final void setCode(String newCode) {
		scriptCode = newCode;
	}

	private String getSurname() {
		return surname;
	}

	/**
	 * Sets the surname attribute of the MainAuthorityData object
	 *
	 * @param newSurname The new surname value
	 */
	public final void setSurname(String newSurname) {
		surname = newSurname;
	}

	private String getForename() {
		return forename;
	}

	/**
	 * Sets the forename attribute of the MainAuthorityData object
	 *
	 * @param newForename
	 *            The new forename value
	 */
	public final void setForename(String newForename) {
		forename = newForename;
	}

	private String getDates() {
		return dates;
	}

	/**
	 * Sets the dates attribute of the MainAuthorityData object
	 *
	 * @param newDates
	 *            The new dates value
	 */
	public final void setDates(String newDates) {
		dates = newDates;
	}

	private String getTitle() {
		return title;
	}

	/**
	 * Sets the title attribute of the MainAuthorityData object
	 *
	 * @param newTitle The new title value
	 */
	public final void setTitle(String newTitle) {
		title = newTitle;
	}

	private String getOccupation() {
		return occupation;
	}

	/**
	 * Sets the occupation attribute of the MainAuthorityData object
	 *
	 * @param newOccupation
	 *            The new occupation value
	 */
	public final void setOccupation(String newOccupation) {
		occupation = newOccupation;
	}

	private String getAdditional() {
		return additional;
	}

	/**
	 * Sets the additional attribute of the MainAuthorityData object
	 *
	 * @param newAdditional
	 *            The new additional value
	 */
	public final void setAdditional(String newAdditional) {
		additional = newAdditional;
	}

	private String getYears() {
		return years;
	}

	/**
	 * Sets the years attribute of the MainAuthorityData object
	 *
	 * @param newYears
	 *            The new years value
	 */
	public final void setYears(String newYears) {
		years = newYears;
	}

	/****************************************************************************
	 * Private get from data methods. *
	 ***************************************************************************/
	/**
	 * Indicator for the 2xx/4xx fields: the stored indicator for corporate and
	 * meeting tags, " 1" for x00 tags with a forename, otherwise " 0".
	 */
	private String computeIndicator1() {
		// Tags outside the list and not ending in "00" fall through to " 0". The stored indicator
		// is only consulted for the listed tags, so it may be null for the others.
		String indicator = " 0";

		if (tag.equals("110") || tag.equals("510") || tag.equals("710")
				|| tag.equals("111") || tag.equals("511") || tag.equals("711")
				|| tag.equals("410") || tag.equals("411") || tag.equals("210")
				|| tag.equals("211")) {
			indicator = indicators;
		}

		// The x00 rule runs after the list check and overrides it, so every x00 tag gets " 1" with
		// a forename and " 0" without, whatever the stored indicator holds.
		if (tag.endsWith("00") && (forename != null))
			indicator = " 1";
		else if (tag.endsWith("00") && (forename == null))
			indicator = " 0";
		return indicator;
	}

	/**
	 * Indicator for the 1xx/4xx/7xx fields: the second character of the stored
	 * indicator followed by a space for the listed tags, otherwise "0 ".
	 */
	private String computeIndicator2() {
		// Tags not in the list get "0 ", with the zero in the first position rather than the
		// second as in computeIndicator1.
		String indicator = "0 ";
		if (tag.equals("400") || tag.equals("110") || tag.equals("510")
				|| tag.equals("710") || tag.equals("210") || tag.equals("410")
				|| tag.equals("111") || tag.equals("511") || tag.equals("711")
				|| tag.equals("211") || tag.equals("411")) {
			// The stored indicator is assumed to be at least one character long, and for the
			// listed tags it must be set. For example, " 2" becomes "2 ", moving the second
			// character into the first position.
			indicator = indicators.substring(1) + " ";
		}
		return indicator;
	}

	/**
	 * Clean up a subfield value, by removing trailing ')' and leading '('
	 * and replacing tildes with dashes.
	 */
	private static String cleanValue(String s) {
		// For example " (1900~1950) " becomes "1900-1950". Only one bracket is removed from each
		// end.
		s = s.trim();
		if (s.endsWith(")"))
			s = s.substring(0, s.length() - 1);
		if (s.startsWith("("))
			s = s.substring(1);
		// Now clean up the tildes.
		s = s.replace('~', '-');
		return s;
	}

	/**
	 * Make sure the last subfield of the field ends with a comma.
	 */
	private static void appendComma(Field f) {
		// A field with no subfields is left unchanged, so the comma only ever lands on a subfield
		// that some earlier step added.
		if (f.getLastSubfield() == null)
			return;
		// The value is extended in place on the existing last subfield, so the comma joins the
		// preceding $c, $d or $a text rather than becoming a new subfield.
		if (!f.getLastSubfield().getValue().toString().endsWith(","))
			if (!f.getLastSubfield().getValue().toString().endsWith("\ufffd\ufffd")) {
				Subfield sub = f.getLastSubfield();
				sub.value = f.getLastSubfield().getValue().toString()
						+ ",";
			}
	}
}
