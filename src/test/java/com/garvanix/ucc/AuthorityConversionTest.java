/*
 * Checks authority-record conversion by running ConvertAuthority from a named source format to a
 * named target format and comparing fields of the result as printed lines. Source records come
 * from two places: by index from the binary test file authority.mrc, or built in memory as one
 * heading. The in-memory record is turned into XML, then bytes, then parsed again. That way its
 * subfields come back the way they do when a record is read from a file. lines renders every
 * occurrence of a tag, so a repeated field can be checked as one list.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.bean.xml.UCCClientXML2Byte;
import com.garvanix.ucc.trans.authority.ConvertAuthority;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 4: authority records converted by ConvertAuthority, as MainAuthority does it. */
public class AuthorityConversionTest {

	/**
	 * record is a zero-based index into the records readAll returns; the bytes are decoded as
	 * UTF-8 and converted from AMARC21 to ACALISMARC.
	 */
	static Marc toCalis(int record) throws Exception {
		byte[] b = RecordReadWriteTest.readAll("src/test/resources/authority.mrc").get(record);
		return new ConvertAuthority("AMARC21", "ACALISMARC", new Marc(b, "utf-8")).convert();
	}

	static List<String> lines(Marc marc, String tag) {
		// Fields are added in the order getField yields them, so the expected lists below are
		// order-sensitive.
		List<String> lines = new ArrayList<String>();
		for (Object f : marc.getField(tag))
			lines.add(((Field) f).toLine(""));
		return lines;
	}

	@Test
	public void convertsMarc21PersonalNameToCalis() throws Exception {
		Marc calis = toCalis(0);
		assertEquals("n79021164", calis.getFirstField("001").value);
		assertEquals("n79021164", calis.getFirstFieldValue("035", "a"));
		assertEquals("19790301amul|50      ||0", calis.getFirstFieldValue("100", "a"));
		assertEquals("und", calis.getFirstFieldValue("101", "a"));
		// Two 801 fields are expected from one source record, differing only in the second
		// indicator, 0 and 1.
		assertEquals(Arrays.asList("801 0 |aCN|bDLC", "801 1 |aCN|bDLC"), lines(calis, "801"));
		// the 100 heading becomes the 200 with its script code, the 400 reference a 400
		assertEquals(Arrays.asList("200 1 |7ba0yba0y|aSmith,|bJohn,|f1900-1980."), lines(calis, "200"));
		assertEquals(Arrays.asList("400 1 |aSmith,|bJ.,|f1900-1980|g(John),"), lines(calis, "400"));
	}

	/**
	 * Record 1 of the test file holds a Chinese personal name, and four 200 headings are expected
	 * in exactly this order.
	 */
	@Test
	public void chineseHeadingGetsSimplifiedTraditionalAndPinyinForms() throws Exception {
		// 700 (traditional) gives jt, ft and ec headings; the 100 stays the ba heading
		assertEquals(Arrays.asList("200 1 |7jt0yjt0y|a刘,|b爱华,|f1950-",
				"200 1 |7ft0yft0y|a劉,|b愛華,|f1950-",
				"200 1 |7ec0yec0y|aLiu,|bAihua,|f1950-",
				"200 1 |7ba0yba0y|aLiu,|bAihua,|f1950-"), lines(toCalis(1), "200"));
	}

	// a record of one heading, read from bytes as a record is: its subfield codes are not the
	// literals of the code
	static Marc heading(String tag, String indicators, String a, String b) throws Exception {
		Marc marc = new Marc();
		marc.leader = "00000nx  a2200000   45  ";
		// A coded-data 100 with subfield a comes first, so the heading is always the second field.
		marc.addField("100", "  ", "a", "20190101aengy0chiy50      ea");
		marc.addField(tag, indicators, "a", a);
		((Field) marc.fields.lastElement()).addSubfield("b", b);
		// The round trip through toXml and UCCClientXML2Byte yields bytes that are parsed again as
		// UTF-8, as a file record would be.
		return new Marc(new UCCClientXML2Byte(UCCClientXMLUtil.toXml(marc)).getByte(), "utf-8");
	}

	@Test
	public void simplifiedCopyTakesTheSimplifiedForm() throws Exception {
		// Traditional characters in both |a and |b come out simplified, under the jt script code.
		Marc calis = new ConvertAuthority("CMARC", "ACALISMARC", heading("200", " 1", "劉", "強處余")).convert();
		assertEquals("200 1 |7jt0yjt0y|a刘|b强处余", lines(calis, "200").get(0));
	}

	@Test
	public void cmarcLinkingHeadingBecomesAReference() throws Exception {
		Marc cmarc = heading("200", " 1", "劉", "愛華");
		// The 700 is added after the round trip, and it comes out as the only 400, with indicators
		// changed from " 1" to "0 ".
		cmarc.addField("700", " 1", "a", "Liu");
		assertEquals(Arrays.asList("400 0 |aLiu"), lines(new ConvertAuthority("CMARC", "ACALISMARC", cmarc).convert(), "400"));
	}

	@Test
	public void cmarcRecordCodeComesFromItsHeading() throws Exception {
		Marc cmarc = heading("200", " 1", "Liu", "Aihua");
		// The ec script code on the 200 is what the expected 008 and the BDM in 040 |e are taken
		// from.
		cmarc.getFirstField("200").addSubfield("7", "ec0yec0y");
		Marc marc21 = new ConvertAuthority("CMARC", "AMARC21", cmarc).convert();
		// A null subfield code reads the whole 008 value.
		assertEquals("190101|b az|nba|bn           a |ua    |d", marc21.getFirstFieldValue("008", null));
		assertEquals("BDM", marc21.getFirstFieldValue("040", "e"));
		// a ba heading without a 120 takes its agency from the ba 998
		Marc calis = heading("210", "02", "MIT", "Press");
		calis.getFirstField("210").addSubfield("7", "ba0yba0y");
		calis.addField("998", "  ", "7", "ba");
		calis.getFirstField("998").addSubfield("a", "MIT");
		assertEquals("MIT", new ConvertAuthority("ACALISMARC", "AMARC21", calis).convert().getFirstFieldValue("040", "a"));
	}

	@Test
	public void corporateSubunitJoinsTheBaHeading() throws Exception {
		// contains is used because only this 210 is checked: the name and subunit joined as one
		// pinyin |a under the ba code.
		Marc cn = new ConvertAuthority("ACNMARC", "ACNMARC", heading("210", "02", "北京大学", "图书馆")).convert();
		assertTrue(lines(cn, "210").contains("21002 |7ba|abeijingdaxue tushuguan"));
	}
}
