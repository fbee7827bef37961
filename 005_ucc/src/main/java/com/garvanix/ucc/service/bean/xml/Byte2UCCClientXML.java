/*
 * Turns one binary ISO 2709 record (leader, directory, fields) into a UCCClientXML tree of tagged
 * nodes with indicator attributes and subfield children. getUCCClientXML drives parse, which reads
 * the 24-byte leader and may pick MARC-8 or UTF-8 from it. It then scans the directory into dir
 * and ptr, walks each 12-character entry and decodes the matching field bytes. These steps share
 * the content, xml, encoding, ptr and dir fields, so they must run in that order on one instance.
 * content is cleared at the end, so a second call on the same instance fails.
 */
package com.garvanix.ucc.service.bean.xml;

import com.garvanix.ucc.marc.bean.marc8.AnselToUnicode;
import com.garvanix.ucc.service.TransException;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Byte2UCCClientXML {
	byte[] content = null;
	UCCClientXML xml = null;
	String encoding = "utf-8";

	public Byte2UCCClientXML(byte[] content) {
		this.content = content;
	}

	public Byte2UCCClientXML(byte[] content, String encoding) {
		this.content = content;
		this.encoding = encoding;
	}

	/**
	 * Any failure, including a malformed record, comes out as a TransException that does not carry
	 * the original exception.
	 */
	public UCCClientXML getUCCClientXML() throws TransException {
		try {
			xml = new UCCClientXML();
			parse();
			return xml;
		} catch (Exception e) {
			throw new TransException("");
		}
	}

	void parse() throws TransException {
		
			getHead();

			// Only the literal "utf8" triggers detection: a blank at leader position 9 means
			// MARC-8, anything else UTF-8. The leader must already be stored, so this has to
			// follow getHead.
			if (encoding.equals("utf8")) {
				if (xml.getItemValues("leader").get(0).charAt(9) == ' ')
					encoding = "marc-8";
				else
					encoding = "utf-8";
			}

			getDirectory();

			getNode();
		
		
	}

	/**
	 * Records shorter than 24 bytes raise TransException; the leader is decoded with the platform
	 * default charset, and any failure from addNode is ignored.
	 */
	public void getHead() throws TransException {
		try {
			byte[] out = new byte[24];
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
	 * Copies directory bytes from index 24 up to the first field terminator. ptr is left on that
	 * terminator, so field data starts at ptr + 1 and entry offsets count from there; a record
	 * with no terminator throws, which getUCCClientXML reports as TransException.
	 */
	private void getDirectory() {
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

	private void getNode() throws TransException {

		String name = null;
		int i = 0;
		int len = 0;
		int offset = 0;

		boolean isMARC21 = true;

		try {

			// Each entry is 3 tag chars, 4 length digits and 5 offset digits. For example,
			// "245002000150" gives tag 245, length 20 and offset 150, so 19 bytes are copied from
			// ptr + 151, leaving out the field's own terminator.
			for (i = 0; i < dir.length; i += 12) {

				String entry = String.copyValueOf(dir, i, 12);

				name = entry.substring(0, 3);

				len = Integer.parseInt(entry.substring(3, 7));

				offset = Integer.parseInt(entry.substring(7));

				if (isdebug)
					System.out.println(name + "" + len + offset);

				// A length of 0 or 1 (only a terminator) produces no node.
				if (len > 1) {

					byte[] val = new byte[len - 1];

					System.arraycopy(content, ptr + offset + 1, val, 0, len - 1);

					UCCClientXml_Node node = analyseNode(val, name, isMARC21);

					// Once a 200 field has been added, later fields follow CNMARC rules, which
					// change how 4xx and 604 subfields are split; fields before it still use
					// MARC21 rules.
					if (node != null) {

						xml.itemlist.add(node);

						if (name.equalsIgnoreCase("200")) { // 察看是否MARC21
							isMARC21 = false;
						}
					}
				}
			}

			byte[] val = (byte[])null;
			content = null;

		} catch (Exception e) {

			e.printStackTrace();
			throw new TransException("解析2709出现问题" + e.toString());
		}
	}

	/**
	 * Returns null for empty data. When the third byte is a subfield delimiter, the first two
	 * bytes become the two indicator attributes and the rest is split into subfields; otherwise
	 * the whole field is decoded as one value, like a control field.
	 */
	private UCCClientXml_Node analyseNode(byte[] b, String name, boolean isMARC21)throws TransException {

		UCCClientXml_Node node = new UCCClientXml_Node();
		node.tagname = name;
		int len = b.length;
		if (len < 1) {
			return null;
		}
		if (b.length>2 && b[2] == UCCClientXML2Byte.SUBFIELD_DELIMITER) {// two indicators followed by a subfield delimiter

			byte[] indicator = new byte[2];
			System.arraycopy(b, 0, indicator, 0, 2);
			String indi = new String(indicator);

			indi = escapeCharacters(indi);

			// Pads the indicator text to two characters so that both substring calls below
			// succeed.
			if (indi.length() == 1)
				indi += " ";
			else if (indi.length() == 0)
				indi = "  ";
			UCCClientXml_Attri attr1 = new UCCClientXml_Attri("", indi.substring(0, 1));
			UCCClientXml_Attri attr2 = new UCCClientXml_Attri("", indi.substring(1));
			node.attrnodelist.add(attr1);
			node.attrnodelist.add(attr2);
			node.subnodelist = new ArrayList();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			boolean isReplace = false;

			if (!isMARC21) {// 若CNMARC，则需要判断

				if (name.startsWith("4") || name.equals("604"))// 关联子字段
					isReplace = true;
			}

			// In CNMARC 4xx and 604 linking fields, only a delimiter followed by '1' starts a new
			// subfield. Other delimiters stay inside the current subfield's bytes and become '|'
			// in analyseSubNode.
			for (int i = 3; i < len; i++) {

				if (b[i] == UCCClientXML2Byte.SUBFIELD_DELIMITER &&
					(isMARC21 || //如果是CNMARC添加以下 
						(!isReplace) ||//不是特殊label
						(isReplace && i+1 < len && b[i+1]==0x31))) {// only a $1 delimiter splits a linking field
					
					byte[] ba = out.toByteArray();

					if (ba.length < 1)// 连续的1F1F，视为非法连续出现，不并入原有的子字段内
						out.reset();
					else {
						UCCClientXml_Node subnode = analyseSubNode(ba, name, isReplace);
						if (subnode != null)
							node.subnodelist.add(subnode);
						out.reset();
					}
				} else {
					out.write(b[i]);
				}
			}

			// The bytes after the last delimiter are flushed here, because the loop only emits a
			// subfield when it meets the next delimiter.
			byte[] ba = out.toByteArray();
			if (ba.length >= 1) {
				UCCClientXml_Node subnode = analyseSubNode(ba, name, isReplace);
				if (subnode != null)
					node.subnodelist.add(subnode);
			}

			b = null;
		} else {
			String val = null;
			try {
				if (encoding.equalsIgnoreCase("marc-8")) {
					AnselToUnicode ansel = new AnselToUnicode();
					val = ansel.convert(b);
				} else {
					val = new String(b, encoding);
				}
				node.value = val;
			} catch (UnsupportedEncodingException e) {
				throw new TransException("" + e.toString());
			}
		}
		return node;
	}

	/**
	 * The first byte is the subfield code, kept as a one-char string; the remaining bytes are
	 * decoded with the current encoding and passed through escapeCharacters. A segment that holds
	 * only a code yields a subfield with an empty value.
	 */
	private UCCClientXml_Node analyseSubNode(byte[] con, String name, boolean isReplace) throws TransException {

		byte[] b = new byte[1];
		b[0] = con[0];

		int len = con.length - 1;

		if (len > 0) {

			byte[] b1 = new byte[len];

			System.arraycopy(con, 1, b1, 0, len);

			String val = null;

			try {
				if (encoding.equalsIgnoreCase("marc-8")) {
					AnselToUnicode ansel = new AnselToUnicode();
					val = ansel.convert(b1);
				} else {
					val = new String(b1, encoding);
				}
				
				if(isReplace){
					val = val.replace(UCCClientXML2Byte.SUBFIELD_DELIMITER,'|');
				}
			} catch (UnsupportedEncodingException e) {
				throw new TransException("" + e.toString());
			}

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
	 * Returns the same string when no char is in hashSet. Otherwise it copies the chars once and
	 * replaces each listed char with U+FFFD (65533), so the length stays unchanged.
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
	 * Reads records with Parse2709 and prints each converted tree, swallowing per-record errors.
	 * It stops after the eleventh record, or once the reader returns null.
	 */
	public static void main(String[] args) {

		Parse2709 parse = new Parse2709();
		parse.beginhandle("");
		byte[] b = (byte[])null;

		for (int i = 0; i == 0 || b != null; i++) {
			try {
				b = parse.readOneRecord_2709();

				Byte2UCCClientXML b2ucc = new Byte2UCCClientXML(b);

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

	/**
	 * Must be called before getUCCClientXML. The value "utf8" enables leader-based detection,
	 * "marc-8" selects the ANSEL converter, and any other name is used as a charset by new String.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
