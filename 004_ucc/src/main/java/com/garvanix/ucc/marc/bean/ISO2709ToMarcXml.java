package com.garvanix.ucc.marc.bean;

import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXML2Byte;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import org.marc4j.MarcStreamReader;
import org.marc4j.MarcXmlWriter;

/**
 * Writes a record as MARCXML: the record is encoded as ISO 2709 and marc4j turns it into XML.
 */
public class ISO2709ToMarcXml {

	/**
	 * The record round-trips through ISO 2709 bytes so that marc4j, which reads only that form,
	 * can write the MARCXML.
	 */
	public static String toMarcXml(UCCClientXML xml) throws UnsupportedEncodingException {
		byte[] iso = new UCCClientXML2Byte(xml).getByte();
		MarcStreamReader reader = new MarcStreamReader(new ByteArrayInputStream(iso), "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MarcXmlWriter writer = new MarcXmlWriter(out, "UTF-8");
		while (reader.hasNext())
			writer.write(reader.next());
		writer.close();
		// Decodes with the same charset the writer was given; a different name here would garble
		// non-ASCII text.
		return out.toString("UTF-8");
	}
}
