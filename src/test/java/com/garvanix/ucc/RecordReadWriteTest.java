/*
 * Reads ISO 2709 records from a sample file, checks their subfields and writes them back. The
 * round trip goes from bytes through UCCClientXML, then Marc, then record XML, and back to bytes,
 * comparing text at each step. Further cases cover indicators named in XML attributes, an empty
 * stream, a record missing its final byte, and a leader that fails conversion.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.Byte2UCCClientXML;
import com.garvanix.ucc.service.bean.xml.Parse2709;
import com.garvanix.ucc.service.bean.xml.ParseXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXML2Byte;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 1: ISO 2709 and record XML read and written, and UCCClientXML to Marc and back. */
public class RecordReadWriteTest {

	/**
	 * beginhandle must come first. readOneRecord_2709 is then called until it returns null, and
	 * each array is one record.
	 */
	static List<byte[]> readAll(String path) throws Exception {
		Parse2709 parse = new Parse2709();
		parse.beginhandle(path);
		List<byte[]> records = new ArrayList<byte[]>();
		byte[] b;
		while ((b = parse.readOneRecord_2709()) != null)
			records.add(b);
		return records;
	}

	@Test
	public void readsWritesAndConvertsRecords() throws Exception {
		// The sample file holds a CNMARC record, read by 200/210, and a MARC21 record, read by
		// 245/001.
		List<byte[]> records = readAll("example/records.iso");
		assertEquals(2, records.size());

		UCCClientXML cn = new Byte2UCCClientXML(records.get(0)).getUCCClientXML();
		assertEquals(Arrays.asList("数据结构"), cn.getItemValues("200.a"));
		assertEquals(Arrays.asList("清华大学出版社"), cn.getItemValues("210.c"));
		// written back, the record keeps every tag and subfield value (its indicators, held under a
		// blank attribute name, come back as two spaces)
		UCCClientXML back = new Byte2UCCClientXML(new UCCClientXML2Byte(cn).getByte()).getUCCClientXML();
		// The two records are compared as XML text produced through Marc, rather than as objects.
		assertEquals(UCCClientXMLUtil.toXml(UCCClientXMLUtil.uCCClientXML2Marc(cn)).createXML("record", null),
				UCCClientXMLUtil.toXml(UCCClientXMLUtil.uCCClientXML2Marc(back)).createXML("record", null));

		UCCClientXML us = new Byte2UCCClientXML(records.get(1)).getUCCClientXML();
		Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(us);
		assertEquals("Introduction to algorithms /", marc.getFirstField("245").getSubfieldValue("a"));
		assertEquals("ocm12345678", marc.getFirstField("001").value);
		// The indicator is changed so the later steps show it surviving XML and the trip back to
		// ISO bytes.
		marc.getFirstField("245").setIndicator("10");

		// record XML: written with createXML, read with ParseXML, written again unchanged
		String xml = UCCClientXMLUtil.toXml(marc).createXML("record", null);
		// Records are the record elements under collection, so the XML is wrapped in a collection
		// element; a second getNextRecord gives null.
		ParseXML parser = new ParseXML("collection.record", null);
		assertTrue(parser.beginhandle("<collection>" + xml + "</collection>"));
		UCCClientXML fromXml = parser.getNextRecord();
		assertNull(parser.getNextRecord());
		assertEquals(Arrays.asList("Cormen, Thomas H."), fromXml.getItemValues("100.a"));
		assertEquals(xml, fromXml.createXML("record", null));
		byte[] iso = new UCCClientXML2Byte(fromXml).getByte();
		assertEquals("10", UCCClientXMLUtil.uCCClientXML2Marc(fromXml).getFirstField("245").getIndicator());
		// In ISO 2709, 0x1E ends the previous field and 0x1F opens a subfield. So this is field
		// 245 with indicators "10" and then subfield a.
		assertTrue(new String(iso, "UTF-8").contains("\u001e10\u001faIntroduction"));
	}

	@Test
	public void indicatorsAreTakenByName() throws Exception {
		// ind2 comes before ind1 in the attributes, yet the indicator is "14", so the order is
		// taken from the names, not the positions.
		ParseXML parser = new ParseXML("collection.record", null);
		assertTrue(parser.beginhandle("<collection><record><leader>00000nam  2200000   4500</leader>"
				+ "<Field245 ind2=\"4\" ind1=\"1\"><a>The art</a></Field245></record></collection>"));
		Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(parser.getNextRecord());
		assertEquals("14", marc.getFirstField("245").getIndicator());
	}

	@Test
	public void emptyFileHasNoRecord() throws Exception {
		Parse2709 parse = new Parse2709();
		parse.beginhandle(new ByteArrayInputStream(new byte[0]));
		assertNull(parse.readOneRecord_2709());
		assertEquals(0, parse.totalrecord);
	}

	@Test
	public void recordWithoutTerminatorIsDropped() throws Exception {
		byte[] first = Parse2709.getByte("example/records.iso");
		Parse2709 parse = new Parse2709();
		// Without its final byte the data has no closing terminator, and the first read returns
		// null rather than a partial record.
		parse.beginhandle(new ByteArrayInputStream(Arrays.copyOf(first, first.length - 1)));
		assertNull(parse.readOneRecord_2709());
	}

	@Test(expected = TransException.class)
	public void malformedRecordIsRefused() {
		// The string is 24 bytes: a leader alone, declaring a length of 00026 and a base address
		// of 00025, with no directory or data.
		new Byte2UCCClientXML("00026nam0 2200025   450 ".getBytes()).getUCCClientXML();
	}
}
