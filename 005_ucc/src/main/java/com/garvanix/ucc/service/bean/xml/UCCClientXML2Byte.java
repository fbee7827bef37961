/*
 * Turns a UCCClientXML record into an ISO 2709 byte record. encodeFields runs first; it writes
 * every non-leader field followed by a field terminator and stores each node's length.
 * encodeDirectory then builds one entry per field from those lengths, so the two calls must keep
 * this order. getByte patches the record length and base address into the leader. It then writes
 * the leader, the directory, a field terminator, the field data and a record terminator.
 */
package com.garvanix.ucc.service.bean.xml;

import com.garvanix.ucc.service.TransException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class UCCClientXML2Byte {
	UCCClientXML xml = null;
	String encoding = "utf-8";
	final static char RECORD_TERMINATOR = 0x1D;
	final static char FIELD_TERMINATOR = 0x1E;
	final static char SUBFIELD_DELIMITER = 0x1F;

	public UCCClientXML2Byte(UCCClientXML xml) {
		this.xml = xml;
	}

	/**
	 * The first "leader" value must exist and have at least 17 characters, or get(0) or setCharAt
	 * throws; any failure is rethrown as TransException.
	 */
	public byte[] getByte() throws TransException {
		try {
			byte[] con = encodeFields();
			byte[] b = encodeDirectory();
			StringBuffer head = new StringBuffer(
					xml.getItemValues("leader").get(0));

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// With fields of 39 and 14 content bytes and three-character tags, the directory is 24
			// bytes and the field data 55 bytes, so baseaddr = 24+24+1 = 49 and total =
			// 24+24+1+55+1 = 105.
			int baseaddr = b.length + 24 + 1;
			int total = 24 + b.length + 1 + con.length + 1;

			String s = int2str(baseaddr, 5);

			for (int i = 0; i < 5; i++) {
				head.setCharAt((12 + i), s.charAt(i));
			}

			s = int2str(total, 5);
			for (int i = 0; i < 5; i++) {
				head.setCharAt(i, s.charAt(i));
			}

			int length = head.length();
			for (int i = length; i < 24; i++) {
				head.append(" ");
			}

			byte[] h = getUTF8Bytes(head.toString());

			// The leader is written as at most 24 bytes.
			if (h.length > 24) {
				out.write(h, 0, 24);
			} else {
				out.write(h, 0, h.length);
			}

			out.write(b, 0, b.length);
			out.write(FIELD_TERMINATOR);
			out.write(con, 0, con.length);
			out.write(RECORD_TERMINATOR);

			byte[] outBytes = out.toByteArray();
			out.close();
			return outBytes;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TransException("生成2709时出现问题：" + e.toString());
		}
	}// end getByte

	/**
	 * Left-pads with zeros to loc digits, e.g. int2str(105, 5) gives "00105".
	 */
	String int2str(int num, int loc) {
		String str = String.valueOf(num);
		int strlen = str.length();

		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < loc - strlen; i++) {
			tmp.append('0');
		}
		tmp.append(str);
		return tmp.toString();
	}// end int2str

	byte[] getUTF8Bytes(String s) throws UnsupportedEncodingException {
		if (s == null) {
			s = "";
		}
		return s.getBytes("UTF8");
	}// end getUTF8Bytes

	private byte[] encodeFields() throws UnsupportedEncodingException,
			IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int size = xml.itemlist.size();
		// '|' becomes the subfield delimiter only in fields tagged 4xx or 604 that come after a
		// field tagged "200"; fields written before it are never rewritten.
		boolean isMARC21 = true;
		for (UCCClientXml_Node node : xml.itemlist) {
			// Leader nodes are skipped here and in encodeDirectory, which keeps both loops aligned
			// field for field.
			if (node.tagname.endsWith("leader")) {
				continue;
			}
			byte[] b1 = null;

			if (isMARC21) {
				b1 = makeUTFNode(node, false);
			} else {
				if (node.tagname.startsWith("4") || node.tagname.equals("604")) {
					b1 = makeUTFNode(node, true);
				} else {
					b1 = makeUTFNode(node, false);
				}
			}

			out.write(b1, 0, b1.length);
			out.write(FIELD_TERMINATOR);

			if (node.tagname.equalsIgnoreCase("200")) {
				isMARC21 = false;
			}

		}

		byte[] outBytes = out.toByteArray();
		out.close();
		return outBytes;
	}// end encodeFields

	/**
	 * A node with attributes is a data field: two indicator characters, then each subfield as
	 * delimiter, code and recursively encoded content. Other nodes emit only their value, or
	 * nothing when it is null.
	 */
	byte[] makeUTFNode(UCCClientXml_Node node, boolean isREPLACE)
			throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (node.attrnodelist != null && node.attrnodelist.size() > 0) {
			String indicator = null;
			// If any exception occurs while joining ind1 and ind2 or cutting them to two
			// characters, two spaces are used instead.
			try {
				String indi1=node.getAttriValue("ind1").get(0);
				String indi2=node.getAttriValue("ind2").get(0);
				indicator=indi1+indi2;
				indicator=indicator.substring(0,2);
			} catch (Exception e) {
				indicator = "  ";
			}
			byte[] b1 = indicator.getBytes(encoding);
			out.write(b1, 0, b1.length);

			out.write(SUBFIELD_DELIMITER);
			byte[] b = null;
			int len = node.subnodelist.size();
			int i = 0;
			for (UCCClientXml_Node subnode : node.subnodelist) {
				String code = subnode.tagname;
				b = getUTF8Bytes(code);

				out.write(b, 0, b.length);
				byte[] b2 = makeUTFNode(subnode, isREPLACE);
				out.write(b2, 0, b2.length);
				if (i != len - 1) {
					out.write(SUBFIELD_DELIMITER);
				}
				i++;
			}// end for
		} else {
			String val = node.value;
			if (val != null) {
				if (isREPLACE) {
					val = val.replace('|',SUBFIELD_DELIMITER);
				}
				byte[] b = val.getBytes(encoding);
				out.write(b, 0, b.length);
			}
		}

		byte[] o = out.toByteArray();
		out.close();
		// Every node gets its length stored, subfields included, but encodeDirectory reads only
		// the top-level ones.
		makeLength(node, o);

		return o;
	}// end makeUTFNode

	/**
	 * leng is the content bytes plus one for the terminator added by encodeFields, and len is that
	 * count zero-padded to four digits, so 39 bytes give 40 and "0040".
	 */
	public void makeLength(UCCClientXml_Node node, byte[] b)
			throws UnsupportedEncodingException, IOException {
		node.leng = b.length + 1;
		String s = String.valueOf(node.leng);
		byte[] t = s.getBytes(encoding);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (t.length == 1) {
			byte[] tmp = { '0', '0', '0' };
			out.write(tmp, 0, tmp.length);
		} else if (t.length == 2) {
			byte[] tmp = { '0', '0' };
			out.write(tmp, 0, tmp.length);
		} else if (t.length == 3) {
			byte[] tmp = { '0' };
			out.write(tmp, 0, tmp.length);
		}
		out.write(t, 0, t.length);

		node.len = out.toByteArray();
		out.close();
	}// end makeLength

	/**
	 * Each entry is the tag bytes, the four-digit len and a five-digit offset counted from the
	 * start of the field data.
	 */
	private byte[] encodeDirectory() throws UnsupportedEncodingException,
			IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset = 0;
		java.util.Iterator ii;
		ii = xml.itemlist.iterator();
		while (ii.hasNext()) {
			UCCClientXml_Node node = (UCCClientXml_Node) ii.next();
			String tagname = node.tagname;
			if (tagname.endsWith("leader")) {
				continue;
			}
			byte[] n = getUTF8Bytes(tagname);
			out.write(n, 0, n.length);
			out.write(node.len, 0, node.len.length);
			encodeUTF8Offset(node, out, offset);

			// The first field sits at 00000, and after a field with leng 40 the next one sits at
			// 00040.
			offset += node.leng;
		}// end while

		byte[] outBytes = out.toByteArray();
		out.close();
		return outBytes;
	}// end encodeDirectory

	private void encodeUTF8Offset(UCCClientXml_Node node,
			ByteArrayOutputStream out, int offset)
			throws UnsupportedEncodingException {
		String s = String.valueOf(offset);
		byte[] t = getUTF8Bytes(s);
		if (t.length == 1) {
			byte[] tmp = { '0', '0', '0', '0' };
			out.write(tmp, 0, tmp.length);
		} else if (t.length == 2) {
			byte[] tmp = { '0', '0', '0' };
			out.write(tmp, 0, tmp.length);
		} else if (t.length == 3) {
			byte[] tmp = { '0', '0' };
			out.write(tmp, 0, tmp.length);
		} else if (t.length == 4) {
			byte[] tmp = { '0' };
			out.write(tmp, 0, tmp.length);
		}
		out.write(t, 0, t.length);
	}// end encodeUTF8Offset

}
