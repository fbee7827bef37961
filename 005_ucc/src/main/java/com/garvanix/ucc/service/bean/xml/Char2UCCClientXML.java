/*
 * Builds a UCCClientXML tree from a 2709 record that is already held as chars, in the same way as
 * the byte-array parser. getUCCClientXML runs getUnicodeHead, getUnicodeDirectory and
 * getUnicodeNode in that order, sharing content, xml, ptr and dir. The directory states sizes in
 * bytes, so they are halved into char counts. No charset decoding or CNMARC linking-field rule is
 * applied, and content is cleared after a parse, so each instance converts one record.
 */
package com.garvanix.ucc.service.bean.xml;

import com.garvanix.ucc.service.TransException;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Char2UCCClientXML {
	char[] content = null;
	UCCClientXML xml = null;
	String encoding = "Unicode";

	public Char2UCCClientXML(char[] content) {
		this.content = content;
	}

	public Char2UCCClientXML(char[] content, String encoding) {
		this.content = content;
		this.encoding = encoding;
	}

	/**
	 * Any failure comes out as a TransException that does not carry the original exception.
	 */
	public UCCClientXML getUCCClientXML() throws TransException {
		try {
			xml = new UCCClientXML();
			parseUnicode();
			return xml;
		} catch (Exception e) {
			throw new TransException("");
		}
	}

	void parseUnicode() throws TransException {
		getUnicodeHead();
		getUnicodeDirectory();
		getUnicodeNode();
	}

	/**
	 * Content shorter than 24 chars raises TransException; the first 24 chars become the leader
	 * node.
	 */
	public void getUnicodeHead() throws TransException {
		try {
			char[] out = new char[24];
			System.arraycopy(content, 0, out, 0, 24);
			try {
				xml.addNode("leader", new String(out));
			} catch (Exception e) {
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new TransException("");
		}
	}

	int ptr = 0;
	char[] dir = null;

	/**
	 * Collects chars from index 24 up to the first field terminator. ptr stays on that terminator,
	 * so field offsets count from ptr + 1.
	 */
	private void getUnicodeDirectory() {
		CharArrayWriter out = new CharArrayWriter();
		int i;
		for (i = 24; content[i] != UCCClientXML2Byte.FIELD_TERMINATOR; i++) {
			out.write(content[i]);
		}

		ptr = i;
		dir = out.toCharArray();
		out.close();
	}

	boolean isdebug = false;

	private void getUnicodeNode() throws TransException {

		String name = null;
		int i = 0;
		int len = 0;
		int offset = 0;

		try {

			// For example, the entry "245004000300" gives length 20 and offset 150 chars, so 19
			// chars are copied from ptr + 151, leaving out the field terminator.
			for (i = 0; i < dir.length; i += 12) {

				String entry = String.copyValueOf(dir, i, 12);

				name = entry.substring(0, 3);

				// directory lengths and offsets count bytes; two bytes per char
				len = Integer.parseInt(entry.substring(3, 7)) / 2;

				offset = Integer.parseInt(entry.substring(7)) / 2;

				if (isdebug)
					System.out.println(name + "" + len + offset);

				// Integer halving turns a byte length of 2 or 3 into 1, so such a field is skipped
				// like an empty one.
				if (len > 1) {

					char[] val = new char[len - 1];

					System.arraycopy(content, ptr + offset + 1, val, 0, len - 1);

					UCCClientXml_Node node = analyseUnicodeNode(val, name);

					if (node != null) {

						xml.itemlist.add(node);
					}
				}
			}

			char[] val = (char[])null;
			content = null;

		} catch (Exception e) {

			e.printStackTrace();
			throw new TransException("解析2709出现问题" + e.toString());
		}
	}

	/**
	 * Returns null for empty data. A delimiter in the third char marks two indicators followed by
	 * subfields; otherwise the chars become the node's value unchanged.
	 */
	private UCCClientXml_Node analyseUnicodeNode(char[] b, String name)throws TransException {

		UCCClientXml_Node node = new UCCClientXml_Node();
		node.tagname = name;
		int len = b.length;
		if (len < 1) {
			return null;
		}
		if (b.length>2 && b[2] == UCCClientXML2Byte.SUBFIELD_DELIMITER) {// two indicators followed by a subfield delimiter

			char[] indicator = new char[2];
			System.arraycopy(b, 0, indicator, 0, 2);
			String indi = new String(indicator);

			indi = escapeCharacters(indi);

			// Pads the indicator text to two characters so that both substring calls succeed.
			if (indi.length() == 1)
				indi += " ";
			else if (indi.length() == 0)
				indi = "  ";
			UCCClientXml_Attri attr1 = new UCCClientXml_Attri("", indi.substring(0, 1));
			UCCClientXml_Attri attr2 = new UCCClientXml_Attri("", indi.substring(1));
			node.attrnodelist.add(attr1);
			node.attrnodelist.add(attr2);
			node.subnodelist = new ArrayList();

			CharArrayWriter out = new CharArrayWriter();
			
			// Every delimiter closes the current subfield, and consecutive delimiters produce no
			// node.
			for (int i = 3; i < len; i++) {

				if (b[i] == UCCClientXML2Byte.SUBFIELD_DELIMITER) {
					
					char[] ba = out.toCharArray();

					if (ba.length < 1)// 连续的1F1F，视为非法连续出现，不并入原有的子字段内
						out.reset();
					else {
						UCCClientXml_Node subnode = analyseUnicodeSubNode(ba, name);
						if (subnode != null)
							node.subnodelist.add(subnode);
						out.reset();
					}
				} else {
					out.write(b[i]);
				}
			}

			char[] ba = out.toCharArray();
			// The trailing segment needs at least two chars, a code plus data. A final code with
			// no value is therefore dropped, while code-only segments met earlier in the loop
			// still become empty subfields.
			if (ba.length >= 2) {
				UCCClientXml_Node subnode = analyseUnicodeSubNode(ba, name);
				if (subnode != null)
					node.subnodelist.add(subnode);
			}

			b = null;
		} else {
			node.value = new String(b);
		}
		return node;
	}

	/**
	 * The first char is the subfield code. The rest, passed through escapeCharacters, is the
	 * value, or empty when only the code is present.
	 */
	private UCCClientXml_Node analyseUnicodeSubNode(char[] con, String name) throws TransException {

		char[] b = new char[1];
		b[0] = con[0];

		int len = con.length - 1;

		if (len > 0) {

			char[] b1 = new char[len];

			System.arraycopy(con, 1, b1, 0, len);

			String val = null;
			val = new String(b1);
			
			val = escapeCharacters(val);

			UCCClientXml_Node sub = new UCCClientXml_Node(new String(b), val);

			return sub;
		} else {
			UCCClientXml_Node sub = new UCCClientXml_Node(new String(b), "");
			return sub;
		}
	}

	private static final Set hashSet = new HashSet();

	static {
		for (int i = 0; i < "".length(); i++) {
			hashSet.add(new Character(""
					.charAt(i)));
		}
	}

	static boolean isIllegal(char c) {
		return hashSet.contains(new Character(c));
	}

	static final char substitute = 65533;

	/**
	 * Returns the input when no char is in hashSet; otherwise it replaces each such char with
	 * U+FFFD in a single copy.
	 */
	static String escapeCharacters(String string) {
		char[] copy = (char[])null;
		boolean copied = false;
		for (int i = 0; i < string.length(); i++) {
			if (isIllegal(string.charAt(i))) {
				if (!copied) {
					copy = string.toCharArray();
					copied = true;
				}
				copy[i] = substitute;
			}
		}
		return copied ? new String(copy) : string;
	}


	/**
	 * Reads up to eleven records through Parse2709_UCS2, printing each tree and ignoring
	 * per-record errors. It ends early when the reader returns null.
	 */
	public static void main(String[] args) {

		Parse2709_UCS2 parse = new Parse2709_UCS2();
		parse.beginhandle("");
		char[] b = (char[])null;

		for (int i = 0; i == 0 || b != null; i++) {
			try {
				b = parse.readOneRecord_2709();

				Char2UCCClientXML b2ucc = new Char2UCCClientXML(b);

				UCCClientXML xml = b2ucc.getUCCClientXML();

				xml.println();

				new UCCClientXML2Byte(xml);

				if (i == 10)
					break;
			} catch (Exception e) {
				e.toString();
			}
		}

	}

}
