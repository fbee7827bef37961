/*
 * Tests UCCDataTransServiceImp.trans between data types. A CALISBOOK record built node by node
 * goes to CNMARC XML and then on to DC, and MARC records built with Marc go to DC and CALISBOOK.
 * The tests check how grouped entries, template pieces and method pieces place the values. They
 * also check that an unsupported type pair and a missing mapping file both throw TransException.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;
import com.garvanix.ucc.service.imp.UCCDataTransServiceImp;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

import java.util.Arrays;

import org.junit.Test;

/** Job 2: IUCCDataTransService.trans through the conversion table and the converters. */
public class DataTransTest {
	UCCDataTransServiceImp service = new UCCDataTransServiceImp();

	@Test
	public void calisbookToCnmarcXmlAndOnToDc() {
		UCCClientXML book = new UCCClientXML();
		book.addNode("title", "数据结构");
		UCCClientXml_Node author = new UCCClientXml_Node("creator", "严蔚敏");
		author.addSublist("role", "编著");
		book.itemlist.add(author);
		book.addNode("creator", "清华大学计算机系");
		UCCClientXml_Node publisher = new UCCClientXml_Node("publisher", "清华大学出版社");
		publisher.addSublist("place", "北京");
		book.itemlist.add(publisher);
		book.addNode("date", "1997");
		// The third constructor argument marks this identifier as an ISBN, and the test expects it
		// back in 010 $a.
		book.itemlist.add(new UCCClientXml_Node("identifier", "7-302-02368-9", "ISBN"));
		book.addNode("subject", "数据结构");
		book.addNode("subject", "程序设计");

		UCCClientXML cnmarc = service.trans(book, dataType.CALISBOOK, dataType.CNMARCXML);
		Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(cnmarc);
		// Only indices 5-11 and 20-22 are filled, so record length and addresses stay blank.
		assertEquals("     nam0 22        450 ", marc.leader);
		assertEquals("7-302-02368-9", marc.getFirstFieldValue("010", "a"));
		assertEquals("数据结构", marc.getFirstFieldValue("200", "a"));
		// the "(1)" entries gather their subfields into one field
		Field f210 = marc.getFirstField("210");
		assertEquals("北京|清华大学出版社|1997", f210.getSubfieldValue("a") + "|" + f210.getSubfieldValue("c") + "|" + f210.getSubfieldValue("d"));
		// Each of the two subject nodes becomes its own 606.
		assertEquals(2, marc.getFieldsByList("606").size());
		// a personal name goes to 701 with its role in $4, a long name without "." to 711 as a body
		assertEquals("编著", marc.getFirstFieldValue("701", "4"));
		assertEquals("02", marc.getFirstField("711").getIndicator());

		UCCClientXML dc = service.trans(cnmarc, dataType.CNMARCXML, dataType.DC);
		assertEquals(Arrays.asList("数据结构"), dc.getItemValues("title"));
		// Both creators come back to DC in input order, the one from 701 first.
		assertEquals(Arrays.asList("严蔚敏", "清华大学计算机系"), dc.getItemValues("creator"));
		assertEquals(Arrays.asList("清华大学出版社"), dc.getItemValues("publisher"));
		assertEquals(Arrays.asList("1997"), dc.getItemValues("date"));
		assertEquals(Arrays.asList("7-302-02368-9"), dc.getItemValues("identifier"));
		assertEquals(Arrays.asList("数据结构", "程序设计"), dc.getItemValues("subject"));
		// The DC output has a record root and a dc: prefix on each element.
		assertTrue(dc.createXML("DC").startsWith("<record><dc:title>数据结构</dc:title>"));
	}

	@Test
	public void templatePiecesFollowTheSubfields() {
		Marc marc = new Marc();
		marc.addField("200", "1 ", "a", "数据结构");
		((Field) marc.fields.lastElement()).addSubfield("e", "C语言版");
		marc.addField("606", " 0", "a", "数据结构");
		((Field) marc.fields.lastElement()).addSubfield("y", "中国");
		// The record holds only a 200 with $a and $e and a 606 with $a and $y.
		UCCClientXML dc = service.trans(UCCClientXMLUtil.toXml(marc), dataType.CNMARC2709, dataType.DC);
		// "@a+ : @e": each subfield brings its own piece; "@a+--@x+--@y+--@z" skips the missing $x, $z
		assertEquals(Arrays.asList("数据结构 : C语言版"), dc.getItemValues("title"));
		assertEquals(Arrays.asList("数据结构--中国"), dc.getItemValues("subject"));
	}

	@Test
	public void methodPiecesCallConverterMARCMethods() {
		UCCClientXML book = new UCCClientXML();
		book.addNode("subject", "数据结构");
		book.addNode("subject", "程序设计");
		// resolveValues evaluates a method= expression on the record's nodes directly, without
		// going through trans.
		assertEquals(Arrays.asList("数据结构"), UCCClientXMLUtil.resolveValues(book, "method=keepFirstItem(@subject)"));
		assertEquals(Arrays.asList("程序设计"), UCCClientXMLUtil.resolveValues(book, "method=dropFirstItem(@subject)"));
	}

	@Test
	public void dateBesideTwoPublishers() {
		Marc marc = new Marc();
		marc.addField("210", "  ", "a", "北京");
		Field f210 = (Field) marc.fields.lastElement();
		f210.addSubfield("c", "外语出版社");
		f210.addSubfield("c", "联合出版社");
		f210.addSubfield("d", "2019");
		// The two $c values become two publisher nodes, and the single $d still gives one date.
		UCCClientXML book = service.trans(UCCClientXMLUtil.toXml(marc), dataType.CNMARCXML, dataType.CALISBOOK);
		assertEquals(Arrays.asList("外语出版社", "联合出版社"), book.getItemValues("publisher"));
		assertEquals(Arrays.asList("2019"), book.getItemValues("date"));
	}

	@Test(expected = TransException.class)
	public void unsupportedPairThrows() {
		// No conversion is defined from DC to CALISBOOK, so trans must throw.
		service.trans(new UCCClientXML(), dataType.DC, dataType.CALISBOOK);
	}

	@Test(expected = TransException.class)
	public void missingMappingFileThrows() {
		// Calls the converter directly with a mapping path that does not exist under config/trans.
		new com.garvanix.ucc.trans.bib.CALISBOOK2DC().convert(new UCCClientXML(), "config/trans/none.xml", "CALISBOOK", "DC");
	}
}
