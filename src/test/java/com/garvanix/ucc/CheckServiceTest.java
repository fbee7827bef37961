/*
 * Tests UCCCheckServiceImp on small MARC records built in code. record turns compact tag lines
 * into a UCCClientXML, and checkRecord wraps one as a CheckRecord of type 01. The tests cover ISBN
 * and ISSN check digits, whole-record checks and the order of their messages, and repeat detection
 * through a history entry written with SHisHandle. They also cover index-change detection,
 * publisher, Russian author and Cutter lookups, CheckException on bad input, and the linking
 * fields built from one full record.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.CheckException;
import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCCheckService.JiluType;
import com.garvanix.ucc.service.IUCCCheckService.KeyType;
import com.garvanix.ucc.service.bean.check.CheckMsg;
import com.garvanix.ucc.service.bean.check.CheckRecord;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.imp.localdb.SHisHandle;
import com.garvanix.ucc.service.imp.localdb.UCCCheckServiceImp;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/** Jobs 7-9: record checks, look-ups in the config/ tables, linking fields. */
public class CheckServiceTest {
	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own service.
	 */
	UCCCheckServiceImp service = new UCCCheckServiceImp();

	/** A record from lines "TAG" + two indicators + "|aValue|bValue", or "TAG" + value for a control field. */
	static UCCClientXML record(String... lines) {
		Marc marc = new Marc();
		// The leader is 24 characters long; index 17 is blank here, and the type-code test reads
		// it back.
		marc.leader = "00000nam0 2200000   450 ";
		for (String line : lines) {
			// A line holding '|' is a data field. Its characters 3-4 are the indicators, character
			// 5 is the '|' and is skipped, so "2001 |a数据结构|f严蔚敏" gives tag 200, indicators "1 ",
			// and subfields a and f. A line without '|' gets a null indicator and its rest as the
			// value.
			Field f = new Field(line.substring(0, 3), line.indexOf('|') < 0 ? null : line.substring(3, 5));
			if (f.getIndicator() == null)
				f.value = line.substring(3);
			else
				for (String sub : line.substring(6).split("\\|"))
					f.addSubfield(sub.substring(0, 1), sub.substring(1));
			marc.fields.add(f);
		}
		return UCCClientXMLUtil.toXml(marc);
	}

	static CheckRecord checkRecord(UCCClientXML xml) {
		CheckRecord r = new CheckRecord();
		// Type 01 is used for the CNMARC records here; the MARC 21 test changes it to 02.
		r.setRecordType("01");
		r.setRecord(xml);
		return r;
	}

	/**
	 * A complete CNMARC book with a valid ISBN. The linking-field tests below read their expected
	 * values from these fields.
	 */
	static final String[] BOOK = {"001012000123456", "010  |a7201032704", "099  |aCAL 012000123456",
			"2001 |a数据结构|f严蔚敏", "205  |a第2版", "210  |a北京|c清华大学出版社|d2007", "215  |a300页|d26cm",
			"606  |a数据结构", "690  |aTP311.12", "701 0|a严蔚敏|4著"};

	@Test
	public void checksRecords() throws Exception {
		assertTrue(service.checkISValue("7-201-03270-4", KeyType.ISBN, null));
		// The ISBN-13 form of the same number, which has its own check digit 2.
		assertTrue(service.checkISValue("978-7-201-03270-2", KeyType.ISBN, null));
		assertTrue(service.checkISValue("1050-124X", KeyType.ISSN, null));

		List<CheckMsg> messages = new ArrayList<CheckMsg>();
		// The complete book passes and adds no message, so the list is still empty for the faulty
		// record.
		assertTrue(service.checkRecord(checkRecord(record(BOOK)), "J", false, 1, true, null, messages));
		assertTrue(messages.isEmpty());
		// a wrong ISBN check digit, and no 215
		UCCClientXML faulty = record("001012000123456", "010  |a7201032705", "2001 |a数据结构", "210  |a北京|c清华大学出版社");
		assertFalse(service.checkRecord(checkRecord(faulty), "J", false, 1, true, null, messages));
		// The missing required field is reported before the field-level ISBN error on 010.
		assertEquals("必备字段：215不存在;", messages.get(0).getContent());
		assertEquals("010", messages.get(1).getFilename());
		assertEquals("ISBN错误;", messages.get(1).getContent());

		// a record repeats an ISBN searched before in the same database, not one searched elsewhere
		Hashtable<String, String> keys = new Hashtable<String, String>();
		keys.put("ISBN", "7");
		// Writes a history entry for db1 only. The record below holds the ISBN without hyphens,
		// and it still counts as a repeat there.
		SHisHandle.writeSHis("ISBN=\"7-201-03270-4\"", 1, "db1", keys);
		UCCClientXML local = record("010  |a7201032704", "2001 |a数据结构");
		assertTrue(service.isCheckRepeat(local, dataType.CNMARCXML, "db1"));
		assertFalse(service.isCheckRepeat(local, dataType.CNMARCXML, "db2"));

		// Identical records report no index change. The retitled copy changes 200 and lacks
		// several BOOK fields, so it must report a change.
		assertFalse(service.checkIndexChange(record(BOOK), record(BOOK)));
		UCCClientXML retitled = record("001012000123456", "099  |aCAL 012000123456", "2001 |a算法导论", "606  |a数据结构",
				"690  |aTP311.12");
		assertTrue(service.checkIndexChange(retitled, record(BOOK)));
	}

	@Test
	public void lastFieldAndTypeCodeFromInput() {
		List<CheckMsg> messages = new ArrayList<CheckMsg>();
		// Copies BOOK with one extra slot, so the 801 line is the record's last field.
		String[] lines = Arrays.copyOf(BOOK, BOOK.length + 1);
		lines[BOOK.length] = "801 0|aCHN|bCAL";
		service.checkRecord(checkRecord(record(lines)), "J", false, 1, true, null, messages);
		assertEquals("801", messages.get(messages.size() - 1).getFilename());
		// a type code read from input is compared by its value
		CheckRecord book = checkRecord(record(BOOK));
		// After the check with type J, leader index 17, blank in the built record, must hold '3'.
		service.checkRecord(book, new String("J"), false, 1, true, null, messages);
		assertEquals('3', UCCClientXMLUtil.uCCClientXML2Marc(book.getRecord()).leader.charAt(17));
	}

	@Test
	public void marc21DatesAreComparedWithThe260InTheirOrder() {
		List<CheckMsg> messages = new ArrayList<CheckMsg>();
		// Both 008 records carry the same 260 date of 1990-1995. Only 19901996 disagrees with it,
		// so exactly one 008 message is expected.
		for (String dates : new String[] {"19901995", "19901996"}) {
			CheckRecord book = checkRecord(record("001ocm12345678", "008970101m" + dates + "cc a          000 0 chi d",
					"24510|aData structures", "260  |aBeijing|bPress|c1990-1995"));
			// Type 02 goes with the MARC 21 tags 008, 245 and 260 used here.
			book.setRecordType("02");
			service.checkRecord(book, "X", false, 1, true, null, messages);
		}
		List<String> dateErrors = new ArrayList<String>();
		for (CheckMsg message : messages)
			if (message.getFilename().equals("008"))
				dateErrors.add(message.getContent());
		assertEquals(Arrays.asList("008/11-14与260不对应;"), dateErrors);
	}

	@Test
	public void isbnCheckDigits() {
		// Each of these numbers differs from a valid one only in its check digit.
		assertFalse(service.checkISValue("7-201-03270-5", KeyType.ISBN, null));
		assertFalse(service.checkISValue("978-7-201-03270-3", KeyType.ISBN, null));
		assertFalse(service.checkISValue("1050-1241", KeyType.ISSN, null));
		// too short, or a letter where a digit belongs
		assertFalse(service.checkISValue("7-201-0327", KeyType.ISBN, null));
		assertFalse(service.checkISValue("7-2O1-03270-4", KeyType.ISBN, null));
	}

	@Test
	public void looksUp() {
		assertEquals("天津||天津人民出版社||120000", service.getPublicationByISBN("7-201-03270-4"));
		assertEquals("П93", service.getRucAuthorCode(null, null, "Пушкин"));
		// З, О and Ч look like digits and are kept apart from the number
		assertEquals("З-8", service.getRucAuthorCode(null, null, "Зощенко"));
		List<String> near = new ArrayList<String>();
		// near receives the table entries as name||code, with the matched entry between its
		// neighbours before and after.
		assertEquals("S663", service.getCutterCode(3, "Smith, John", -1, 1, near));
		assertEquals(Arrays.asList("Smith||S655", "Smith, J||S663", "Smith, M||S675"), near);
		// "St." stands for Saint, and only there
		assertEquals("S81", service.getCutterCode(1, "Stone", 0, 0, new ArrayList<String>()));
	}

	@Test
	public void publisherCodeLengthFollowsItsFirstDigit() {
		// After group 7 the publisher code is two digits in 02 and four in 5327. 7-209 has no
		// table entry and gives null rather than an exception.
		assertEquals("北京||人民文学出版社||110000", service.getPublicationByISBN("7-02-003220-3"));
		assertEquals("上海||上海译文出版社||310000", service.getPublicationByISBN("978-7-5327-4509-2"));
		assertNull(service.getPublicationByISBN("7-209-01234-5"));
	}

	@Test
	public void refusesMalformedInput() {
		try {
			// A truncated ISBN throws, unlike an unknown publisher, which gives null.
			service.getPublicationByISBN("7-201");
			fail();
		} catch (CheckException e) {
			assertEquals("ISBN值有误！", e.getMessage());
		}
		try {
			// Type 2 is refused; only 1 and 3 are accepted.
			service.getCutterCode(2, "Smith", 0, 0, new ArrayList<String>());
			fail();
		} catch (CheckException e) {
			assertEquals("type只能为1或3", e.getMessage());
		}
		try {
			// A heading that the Cutter table cannot place is refused with its own message.
			service.getCutterCode(3, "Adams", 0, 0, new ArrayList<String>());
			fail();
		} catch (CheckException e) {
			assertEquals("标目内容不正确", e.getMessage());
		}
	}

	@Test
	public void buildsLinkingFields() {
		// A 200 and a 500 source give the same 701: indicator 1, a comma after $a, and the given
		// id in $3.
		assertEquals("7011 |a张三,|f1950-|3A000123",
				service.getAuthority("2001 |a张三|f1950-", null, "A000123", dataType.CNMARCXML, "701", null));
		assertEquals("7011 |a张三,|f1950-|3A000123",
				service.getAuthority("5001 |a张三|f1950-", null, "A000123", dataType.CNMARCXML, "701", null));
		// $a joins title / author. -- edition. -- place : publisher, date; $3 is the base URL
		// joined to the 001 number by '/'.
		assertEquals("810  |a数据结构 / 严蔚敏. -- 第2版. -- 北京 : 清华大学出版社, 2007|3http://ucc/012000123456",
				service.getAuth810(record(BOOK), "http://ucc", false, false));
		// Each embedded field starts with $1, followed by the whole field: tag, indicators and
		// subfields.
		assertEquals("423 0|1001012000123456|12001 |a数据结构|1205  |a第2版|1701 0|a严蔚敏|4著",
				service.getHekeYuanb(record(BOOK), JiluType.heke));
		// The same embedding without a tag of its own, and 210 keeps only its $d.
		assertEquals("|1001012000123456|12001 |a数据结构|1205  |a第2版|1210  |d2007",
				service.get4XXLianjie(record(BOOK)));
	}
}
