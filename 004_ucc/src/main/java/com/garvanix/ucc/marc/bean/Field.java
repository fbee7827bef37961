/*
 * Holds one record field: a name, an indicator string, and either a single value or an ordered
 * Vector of Subfield entries. A null indicator marks the single-value form, and most methods
 * branch on that. Lookups scan the subfields in order and differ in what they return: the first
 * match, the last match, or all matches. They also differ in how a code matches: by equality, by
 * its first character, or by appearing in a string of codes. Text helpers join or filter values,
 * some after sorting by code. The encoders emit byte-31-delimited bytes and, as a side effect, set
 * the public length and lengthBytes fields.
 */
package com.garvanix.ucc.marc.bean;

import com.garvanix.ucc.marc.bean.marc8.UnicodeToAnsel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class Field {

	/**
	 * Leaves subfields null, so the subfield methods that skip a null check (addSubfield,
	 * insertSubfield, the join and encode methods) need setSubfields to be called first.
	 */
	public Field() {}

	/**
	 * Starts with an empty subfield Vector, so subfields can be added right away; passing a null
	 * indicator still selects the single-value form.
	 */
	public Field(String name, String indicator) {
		this.name = name;
		this.indicator = indicator;
		this.subfields = new Vector();
	}

	public String getValue() {
		return value;
	}

	public final void setValue(String fieldValue) {
		value = fieldValue;
	}

	public final Vector getSubfields() {
		return subfields;
	}

	/**
	 * Returns the first subfield whose code equals key exactly, or null when there are no
	 * subfields or no match; findSubfield returns the last match instead.
	 */
	public final Subfield getSubfield(String key) {
		if (subfields == null)
			return null;
		Subfield sf;
		String fconstant;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			fconstant = sf.getIndicator();
			if (fconstant.equals(key))
				return sf;
		}

		return null;
	}

	public final Subfield getLastSubfield() {
		if (subfields == null || subfields.isEmpty())
			return null;
		else
			return (Subfield) subfields.lastElement();
	}

	/**
	 * Builds the name followed by "$" plus code plus value for each subfield, or the name plus the
	 * value when the indicator is null. For example, name "245" with a="Title" and b="Sub" gives
	 * "245$aTitle$bSub".
	 */
	public final String formatDisplay() {
		Enumeration en;
		StringBuffer sb = new StringBuffer();
		sb.append(name);
		if (indicator != null) {
			for (en = subfields.elements(); en.hasMoreElements();) {
				Subfield sf = (Subfield) en.nextElement();
				String sfKey = sf.getIndicator();
				if (sf != null) {
					sb.append("$");
					sb.append(sfKey);
					sb.append(sf.getValue());
				}
			}
		} else {
			sb.append(value);
		}
		return sb.toString().trim();
	}

	public final int countSubfields(String indChar) {
		int i;
		i = 0;
		if (subfields == null)
			return 0;
		Subfield sf;
		String fConstant;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			fConstant = sf.getIndicator();
			if (fConstant.equals(indChar))
				i++;
		}

		return i;
	}

	/**
	 * Selects subfields whose code occurs anywhere in the indicator argument, so "ab" picks both a
	 * and b. The delimiter is skipped when the text so far ends with ",", and it is never used
	 * when delim is "NULL" in any case. For example, a="Smith," and b="John" with delim " " give
	 * "Smith,John".
	 */
	public final String joinSubfieldValues(String indicator, String delim) {
		StringBuffer sb;
		sb = new StringBuffer();
		if (this.indicator != null) {
			for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
				Subfield sf = (Subfield) en.nextElement();
				if (indicator.indexOf(sf.getIndicator()) >= 0 && sf != null) {
					String value = sf.getValue();
					if (sb.length() > 0 && !sb.toString().endsWith(",") && !delim.equalsIgnoreCase("NULL"))
						sb.append(delim);
					sb.append(value);
				}
			}

		} else {
			sb.append(this.value);
		}
		return sb.toString().trim();
	}

	/**
	 * An empty key asks for the plain value. That gives a one-element Vector for a single-value
	 * field and null for a field with subfields.
	 */
	public final Vector getSubfieldValues(String key) {
		Vector ret = new Vector(2);
		if (key.equals("")) {
			if (indicator == null) {
				ret.add(value);
				return ret;
			} else {
				return null;
			}
		}
		if (indicator == null)
			return null;
		byte keyBytes[] = new byte[1];
		keyBytes[0] = (byte) key.charAt(0);
		Subfield sf;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			// A subfield matches when its code appears in key, so a multi-letter key gathers the
			// values of several codes in subfield order.
			if (key.indexOf(sf.getIndicator()) >= 0)
				ret.add(sf.getValue());
		}

		return ret;
	}

	/**
	 * Scans every subfield without stopping, so the last subfield with an equal code wins. For
	 * example, codes a, b, a return the second a.
	 */
	public final Subfield findSubfield(String indicator) {
		if (subfields == null)
			return null;
		Subfield result = null;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			Subfield sf = (Subfield) en.nextElement();
			String fconstant = sf.getIndicator();
			if (fconstant.equals(indicator))
				result = sf;
		}

		return result;
	}

	/**
	 * Puts the new subfield at index 0, ahead of all existing ones.
	 */
	public final void insertSubfield(String indicator, String value) {
		Subfield subfield = new Subfield(indicator, value);
		subfields.insertElementAt(subfield, 0);
	}

	private void dump() {
		if (indicator == null) {
			System.out.println((new StringBuilder(String.valueOf(name))).append(" ").append(value).toString());
			return;
		}
		for (Enumeration en = subfields.elements(); en.hasMoreElements(); en.nextElement())
			;
	}

	/**
	 * Decodes the bytes with the platform default charset.
	 */
	public final void setIndicator(byte bytes[]) {
		indicator = new String(bytes);
	}

	/**
	 * Unlike getSubfield, this tolerates subfields with a null code and stops at the first match.
	 */
	public final boolean hasSubfield(String indicator) {
		boolean ret = false;
		if (subfields == null)
			return false;
		Subfield sf;
		String fconstant;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			fconstant = sf.getIndicator();
			if (fconstant != null && fconstant.equals(indicator)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Only the first character of key is compared, narrowed to one byte, so "ab" matches only code
	 * a. An empty or null key behaves as in getSubfieldValues.
	 */
	public final Vector getValues(String key) {
		Vector ret = new Vector(2);
		if (key == null || key.equals("")) {
			if (indicator == null) {
				ret.add(value);
				return ret;
			} else {
				return null;
			}
		}
		if (indicator == null)
			return null;
		byte tempBytes[] = new byte[1];
		tempBytes[0] = (byte) key.charAt(0);
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			Subfield sf = (Subfield) en.nextElement();
			String lmpConstant = sf.getIndicator();
			if (lmpConstant.equals(new String(tempBytes)))
				ret.add(sf.getValue());
		}

		return ret;
	}

	public final void setIndicator(String v) {
		indicator = v;
	}

	public String getIndicator() {
		return indicator;
	}

	public final void setSubfields(Vector v) {
		subfields = v;
	}

	public final void setFieldValue(String v) {
		value = v;
	}

	/**
	 * A delimiter is added before a value only once the buffer is non-empty. So a="x" and b="y"
	 * with "; " give "x; y", and leading empty values produce no leading delimiter.
	 */
	public final String joinValues(String delim) {
		StringBuffer sb = new StringBuffer();
		Subfield sf;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			if (sb.length() > 0)
				sb.append(delim);
			if (sf != null)
				sb.append(sf.getValue());
		}

		return sb.toString();
	}

	/**
	 * Before each delimiter, one trailing '.' is removed from the text so far; the last value
	 * keeps its dot. For example, "Title." and "Sub." with " : " give "Title : Sub.".
	 */
	public final String joinValuesDropDot(String delim) {
		StringBuffer sb = new StringBuffer();
		Subfield sf;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			if (sb.length() > 0) {
				char tempc = sb.charAt(sb.length() - 1);
				if (tempc == '.')
					sb.deleteCharAt(sb.length() - 1);
				sb.append(delim);
			}
			if (sf != null)
				sb.append(sf.getValue());
		}

		return sb.toString();
	}

	/**
	 * Each subfield becomes prefix, code and trimmed value with no separator. A single-value field
	 * returns its value unchanged and ignores the prefix.
	 */
	private String formatWithPrefix(String prefix) {
		StringBuffer sb = new StringBuffer();
		if (indicator == null)
			return value;
		Subfield sf;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			if (sf != null)
				sb.append((new StringBuilder(String.valueOf(prefix))).append(sf.getIndicator()).append(sf.getValue().trim()).toString());
		}

		return sb.toString();
	}

	/**
	 * Values are run together without any separator.
	 */
	private String concatValues() {
		StringBuffer sb = new StringBuffer();
		if (indicator == null)
			return value;
		Subfield sf;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			if (sf != null)
				sb.append(sf.getValue());
		}

		return sb.toString();
	}

	public final void setName(String n) {
		name = n;
	}

	public final String getName() {
		return name;
	}

	/**
	 * A null code or value is ignored rather than stored.
	 */
	public final void addSubfield(String s, String val) {
		if (val == null || s == null)
			return;
		Subfield sf;
		sf = new Subfield(s, val);
		subfields.addElement(sf);
	}

	/**
	 * Removes every subfield with an equal code; Iterator.remove keeps the iteration valid while
	 * elements are deleted.
	 */
	public final void removeSubfields(String indicator) {
		Subfield sf;
		String fconstant;
		for (Iterator iter = subfields.iterator(); iter.hasNext();)
			if ((fconstant = (sf = (Subfield) iter.next()).getIndicator()) != null && fconstant.equals(indicator))
				iter.remove();

	}

	/**
	 * A null key returns the plain value field even when the field has subfields. Otherwise the
	 * first exact code match is returned.
	 */
	public final String getSubfieldValue(String key) {
		if (key == null)
			return value;
		if (subfields == null)
			return null;
		Subfield sf;
		String fconstant;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			fconstant = sf.getIndicator();
			if (fconstant.equals(key))
				return sf.getValue();
		}

		return null;
	}

	/**
	 * For example, prefix "=", name "245", indicator "10" and a="Title" give "=24510 |aTitle". A
	 * single-value field gives prefix, name, a space and the value.
	 */
	public final String toLine(String prefix) {
		StringBuffer sb = new StringBuffer();
		if (indicator != null) {
			sb.append((new StringBuilder(String.valueOf(prefix))).append(name).append(indicator).append(" ").toString());
			Subfield sf;
			for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
				sf = (Subfield) en.nextElement();
				if (sf != null)
					sb.append((new StringBuilder("|")).append(sf.getIndicator()).append(sf.getValue()).toString());
			}

		} else {
			sb.append((new StringBuilder(String.valueOf(prefix))).append(name).append(" ").append(value).toString());
		}
		return sb.toString();
	}

	/**
	 * Same subfield layout as toLine without the prefix, name and indicator; a single-value field
	 * yields just its value.
	 */
	public final String toPipeString() {
		StringBuffer sb = new StringBuffer();
		if (indicator != null) {
			Subfield sf;
			for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
				sf = (Subfield) en.nextElement();
				if (sf != null)
					sb.append((new StringBuilder("|")).append(sf.getIndicator()).append(sf.getValue()).toString());
			}

		} else {
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * Codes starting with '0' through '8' are skipped, while '9' and letters are kept. A null
	 * theVal keeps every such code; otherwise the code must occur in theVal. For example, codes a,
	 * b, 6, 9 with theVal "ab" join only a and b.
	 */
	public final String concatValuesFiltered(String theVal) {
		String ret = "";
		if (subfields == null)
			return ret;
		Subfield sf;
		char temp;
		String v;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			v = sf.getIndicator();
			temp = v.charAt(0);
			if (temp < '0' || temp > '8') {
				if (theVal == null || theVal.indexOf(v) >= 0)
					ret = (new StringBuilder(String.valueOf(ret))).append(sf.getValue()).toString();
			}
		}

		return ret.trim();
	}

	/**
	 * Like toLine but with no prefix and no space after the indicator or name.
	 */
	private String formatEntry() {
		StringBuffer sb = new StringBuffer();
		Subfield sf;
		if (indicator != null) {
			sb.append((new StringBuilder(String.valueOf(name))).append(indicator).toString());
			for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
				sf = (Subfield) en.nextElement();
				if (sf != null)
					sb.append((new StringBuilder("|")).append(sf.getIndicator()).append(sf.getValue()).toString());
			}

		} else {
			sb.append((new StringBuilder(String.valueOf(name))).append(value).toString());
		}
		return sb.toString();
	}

	/**
	 * Replaces only the first subfield with an equal code, putting a new Subfield in its position;
	 * nothing changes when no code matches.
	 */
	private void replaceSubfield(String indicator, String newValue) {
		for (int i = 0; i < subfields.size(); i++) {
			Subfield subField = (Subfield) subfields.elementAt(i);
			String fConstant = subField.getIndicator();
			if (fConstant.equals(indicator)) {
				Subfield newSf = new Subfield(indicator, newValue);
				subfields.setElementAt(newSf, i);
				return;
			}
		}

	}

	/**
	 * Works on the code-sorted copy, so output order follows codes, not storage order. It drops
	 * any code starting with a digit and the exact codes "g" and "A", and joins the rest without
	 * separators.
	 */
	public final String getTextExcludingCodes() {
		boolean keep;
		String ret = "";
		if (subfields == null)
			return ret;
		Vector fields = sortSubfields();
		Subfield sf;
		String sc;
		char temp;
		for (Enumeration en = fields.elements(); en.hasMoreElements();) {
			keep = true;
			sf = (Subfield) en.nextElement();
			sc = sf.getIndicator();
			temp = sc.charAt(0);
			if ((temp >= '0' && temp <= '9') || sc.equals("g") || sc.equals("A"))
				keep = false;
			if (keep)
				ret = new StringBuilder(String.valueOf(ret)).append(sf.getValue()).toString();
		}

		return ret.trim();
	}

	// Returns a copy of the subfields ordered by indicator (insertion sort).
	private Vector sortSubfields() {
		Vector ret = new Vector();
		if (subfields == null)
			return ret;
		Subfield sf;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			if (ret.isEmpty())
				ret.add(sf);
			else {
				Subfield sf2;
				String mycode;
				String code2;
				boolean inserted = false;
				int i = 0;
				mycode = sf.getIndicator();
				for (Enumeration en2 = ret.elements(); en2.hasMoreElements();) {
					sf2 = (Subfield) en2.nextElement();
					code2 = sf2.getIndicator();
					// Inserting before the first strictly greater code keeps equal codes in
					// arrival order. For example, input b1, a, b2 comes out as a, b1, b2.
					if (code2 != null && code2.compareTo(mycode) > 0) {
						ret.insertElementAt(sf, i);
						inserted = true;
						break;
					}
					i++;
				}

				if (!inserted)
					ret.add(sf);
			}
		}

		return ret;
	}

	/**
	 * Uses the code-sorted copy and takes codes whose first character is a, b or q, each preceded
	 * by a space. A 7 is also taken when returnSevens is set.
	 */
	public final String getHeadingText(boolean returnSevens) {
		String ret = "";
		if (subfields == null)
			return ret;
		Vector fields = sortSubfields();
		Subfield sf;
		String sc;
		for (Enumeration en = fields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			sc = sf.getIndicator();
			char ci = sc.charAt(0);
			if (ci == 'a' || ci == 'b' || ci == 'q')
				ret = (new StringBuilder(String.valueOf(ret))).append(" ").append(sf.getValue()).toString();
			if (ci == '7' && returnSevens) {
				String temp = sf.getValue();
				// The 7 value is cut at the first "/" only when the slash is not the first
				// character. So "abc/def" becomes "abc", while "/x" stays whole.
				if (temp.indexOf("/") > 0)
					temp = temp.substring(0, temp.indexOf("/"));
				ret = (new StringBuilder(String.valueOf(ret))).append(" ").append(temp).toString();
			}
		}

		return ret.trim();
	}

	/**
	 * A single-value field is passed through unicodeAnsel.convert and each Integer is written as
	 * one byte. Otherwise the indicator's default-charset bytes are written, then byte 31, then
	 * each subfield's toAnselBytes output, with byte 31 only between subfields.
	 */
	public final byte[] encodeAnsel(UnicodeToAnsel unicodeAnsel, boolean pipeAsDelimiter) throws IOException {
		ByteArrayOutputStream tb = new ByteArrayOutputStream();
		if (indicator == null) {
			ArrayList anselCodes = unicodeAnsel.convert(value);
			for (int i = 0; i < anselCodes.size(); i++) {
				Integer code = (Integer) anselCodes.get(i);
				tb.write(code.byteValue());
			}

		} else {
			byte ic[] = indicator.getBytes();
			tb.write(ic, 0, ic.length);
			tb.write(31);
			int size = subfields.size();
			for (int i = 0; i < size; i++) {
				Subfield sr = (Subfield) subfields.elementAt(i);
				ic = sr.toAnselBytes(unicodeAnsel, pipeAsDelimiter);
				tb.write(ic, 0, ic.length);
				if (i != size - 1)
					tb.write(31);
			}

		}
		byte t[] = tb.toByteArray();
		tb.close();
		// The returned bytes hold no field terminator; updateLength counts one anyway.
		updateLength(t);
		return t;
	}

	/**
	 * Same layout as encodeAnsel, but all text is encoded with the named charset. A subfield whose
	 * value is null contributes only its code bytes.
	 */
	public final byte[] encodeBytes(String charset, boolean pipeAsDelimiter) throws IOException {
		ByteArrayOutputStream tb = new ByteArrayOutputStream();
		if (indicator != null) {
			byte ic[] = indicator.getBytes(charset);
			tb.write(ic, 0, ic.length);
			tb.write(31);
			int size = subfields.size();
			for (int i = 0; i < size; i++) {
				Subfield sr = (Subfield) subfields.elementAt(i);
				ByteArrayOutputStream bs1 = new ByteArrayOutputStream();
				byte bytes[] = sr.indicator.getBytes(charset);
				bs1.write(bytes, 0, bytes.length);
				if (sr.value != null) {
					// This writes the replaced text back into the subfield, so the '|' characters
					// are gone from it after encoding.
					if (pipeAsDelimiter)
						sr.value = sr.value.replace('|', '\037');
					byte vb[] = sr.value.getBytes(charset);
					bs1.write(vb, 0, vb.length);
					bytes = bs1.toByteArray();
				}
				bs1.close();
				ic = bytes;
				tb.write(ic, 0, ic.length);
				if (i != size - 1)
					tb.write(31);
			}

		} else {
			byte ic[] = value.getBytes(charset);
			tb.write(ic, 0, ic.length);
		}
		byte b[] = tb.toByteArray();
		tb.close();
		updateLength(b);
		return b;
	}

	// Stores the field length (data plus terminator) as four zero-padded digits.
	private void updateLength(byte bytes[]) throws IOException {
		// For example, 57 data bytes give length 58 and lengthBytes "0058". A length of 10000 or
		// more gets no padding and yields five or more digits.
		length = bytes.length + 1;
		String lstring = String.valueOf(length);
		byte lbytes[] = lstring.getBytes("GBK");
		ByteArrayOutputStream lb = new ByteArrayOutputStream();
		byte bytes1[];
		if (lbytes.length == 1) {
			bytes1 = new byte[3];
			bytes1[0] = 48;
			bytes1[1] = 48;
			bytes1[2] = 48;
			lb.write(bytes1, 0, 3);
		} else if (lbytes.length == 2) {
			bytes1 = new byte[2];
			bytes1[0] = 48;
			bytes1[1] = 48;
			lb.write(bytes1, 0, 2);
		} else if (lbytes.length == 3) {
			bytes1 = new byte[1];
			bytes1[0] = 48;
			lb.write(bytes1, 0, 1);
		}
		lb.write(lbytes, 0, lbytes.length);
		lengthBytes = lb.toByteArray();
		lb.close();
	}

	/**
	 * Two-byte counterpart of encodeBytes. The delimiter is written as the byte pair 0, 31, and
	 * the field length and lengthBytes are set inline instead of through a helper.
	 */
	public final byte[] toMarcBytes(boolean pipeAsDelimiter) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		if (indicator != null) {
			byte ic[] = Marc.toUtf16Bytes(indicator);
			bs.write(ic, 0, ic.length);
			bs.write(0);
			bs.write(31);
			int size = subfields.size();
			for (int i = 0; i < size; i++) {
				Subfield subfield = (Subfield) this.subfields.elementAt(i);
				byte bytes[];
				ByteArrayOutputStream bs1 = new ByteArrayOutputStream();
				byte ic1[] = Marc.toUtf16Bytes(subfield.indicator);
				bs1.write(ic1, 0, ic1.length);
				// A null value is stored back as "", so the subfield is changed even when
				// pipeAsDelimiter is false.
				if (subfield.value == null)
					subfield.value = "";
				// When pipeAsDelimiter is set, '|' in the value becomes the delimiter character 31 and
				// the subfield object keeps the replaced text, so encoding again does not restore
				// the pipes.
				if (pipeAsDelimiter)
					subfield.value = subfield.value.replace('|', '\037');
				byte vb[] = Marc.toUtf16Bytes(subfield.value);
				bs1.write(vb, 0, vb.length);
				bytes = bs1.toByteArray();
				bs1.close();
				ic = bytes;
				bs.write(ic, 0, ic.length);
				// The 0, 31 pair goes only between subfields, never after the last one.
				if (i != size - 1) {
					bs.write(0);
					bs.write(31);
				}
			}

		} else {
			byte ic[] = Marc.toUtf16Bytes(this.value);
			bs.write(ic, 0, ic.length);
		}
		byte tw[] = bs.toByteArray();
		bs.close();
		// Two-byte characters: the length is padded to four digits of two bytes each.
		this.length = tw.length + 2;
		String lens = String.valueOf(this.length);
		byte bl[] = Marc.toUtf16Bytes(lens);
		ByteArrayOutputStream blw = new ByteArrayOutputStream();
		// The branches expect two bytes per digit from Marc.toUtf16Bytes, and each padding zero is
		// a pair with 48 in the second byte. For example, length 58 gives 4 bytes, which are
		// padded with 4 zero bytes to eight bytes.
		if (bl.length == 2) {
			byte zs[] = new byte[6];
			zs[1] = 48;
			zs[3] = 48;
			zs[5] = 48;
			blw.write(zs, 0, 6);
		} else if (bl.length == 4) {
			byte zs[] = new byte[4];
			zs[1] = 48;
			zs[3] = 48;
			blw.write(zs, 0, 4);
		} else if (bl.length == 6) {
			byte zs[] = new byte[2];
			zs[1] = 48;
			blw.write(zs, 0, 2);
		}
		blw.write(bl, 0, bl.length);
		this.lengthBytes = blw.toByteArray();
		blw.close();
		return tw;
	}

	/**
	 * One-byte counterpart of toMarcBytes. It uses single byte-31 delimiters and a length of data
	 * plus one, padded to four digits like updateLength.
	 */
	public final byte[] toMarcBytesAlt(boolean pipeAsDelimiter) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		if (indicator != null) {
			byte ic[] = Marc.toUtf8Bytes(indicator);
			bs.write(ic, 0, ic.length);
			bs.write(31);
			int size = subfields.size();
			for (int i = 0; i < size; i++) {
				Subfield subfield = (Subfield) this.subfields.elementAt(i);
				byte bytes[];
				ByteArrayOutputStream bs1 = new ByteArrayOutputStream();
				byte ic1[] = Marc.toUtf8Bytes(subfield.indicator);
				bs1.write(ic1, 0, ic1.length);
				if (subfield.value == null)
					subfield.value = "";
				if (pipeAsDelimiter)
					subfield.value = subfield.value.replace('|', '\037');
				byte vb[] = Marc.toUtf8Bytes(subfield.value);
				bs1.write(vb, 0, vb.length);
				bytes = bs1.toByteArray();
				bs1.close();
				ic = bytes;
				bs.write(ic, 0, ic.length);
				if (i != size - 1)
					bs.write(31);
			}

		} else {
			byte ic[] = Marc.toUtf8Bytes(this.value);
			bs.write(ic, 0, ic.length);
		}
		byte tw[] = bs.toByteArray();
		bs.close();
		this.length = tw.length + 1;
		String lens = String.valueOf(this.length);
		byte bl[] = Marc.toUtf8Bytes(lens);
		ByteArrayOutputStream blw = new ByteArrayOutputStream();
		byte bytes1[];
		if (bl.length == 1) {
			bytes1 = new byte[3];
			bytes1[0] = 48;
			bytes1[1] = 48;
			bytes1[2] = 48;
			blw.write(bytes1, 0, 3);
		} else if (bl.length == 2) {
			bytes1 = new byte[2];
			bytes1[0] = 48;
			bytes1[1] = 48;
			blw.write(bytes1, 0, 2);
		} else if (bl.length == 3) {
			bytes1 = new byte[1];
			bytes1[0] = 48;
			blw.write(bytes1, 0, 1);
		}
		blw.write(bl, 0, bl.length);
		this.lengthBytes = blw.toByteArray();
		blw.close();
		return tw;
	}

	/**
	 * Same padding as updateLength, but the digits come from Marc.toUtf8Bytes instead of the GBK
	 * charset.
	 */
	private void updateLengthAlt(byte bytes[]) throws IOException {
		length = bytes.length + 1;
		String lstring = String.valueOf(length);
		byte lbytes[] = Marc.toUtf8Bytes(lstring);
		ByteArrayOutputStream lb = new ByteArrayOutputStream();
		byte bytes1[];
		if (lbytes.length == 1) {
			bytes1 = new byte[3];
			bytes1[0] = 48;
			bytes1[1] = 48;
			bytes1[2] = 48;
			lb.write(bytes1, 0, 3);
		} else if (lbytes.length == 2) {
			bytes1 = new byte[2];
			bytes1[0] = 48;
			bytes1[1] = 48;
			lb.write(bytes1, 0, 2);
		} else if (lbytes.length == 3) {
			bytes1 = new byte[1];
			bytes1[0] = 48;
			lb.write(bytes1, 0, 1);
		}
		lb.write(lbytes, 0, lbytes.length);
		lengthBytes = lb.toByteArray();
		lb.close();
	}

	/**
	 * Two-byte length form: data plus two, padded with zero pairs to eight bytes, as in
	 * toMarcBytes.
	 */
	private void updateLengthHex(byte bytes[]) throws IOException {
		length = bytes.length + 2;
		String lstring = String.valueOf(length);
		byte lbytes[] = Marc.toUtf16Bytes(lstring);
		ByteArrayOutputStream lb = new ByteArrayOutputStream();
		byte bytes1[];
		if (lbytes.length == 2) {
			bytes1 = new byte[6];
			bytes1[1] = 48;
			bytes1[3] = 48;
			bytes1[5] = 48;
			lb.write(bytes1, 0, 6);
		} else if (lbytes.length == 4) {
			bytes1 = new byte[4];
			bytes1[1] = 48;
			bytes1[3] = 48;
			lb.write(bytes1, 0, 4);
		} else if (lbytes.length == 6) {
			bytes1 = new byte[2];
			bytes1[1] = 48;
			lb.write(bytes1, 0, 2);
		}
		lb.write(lbytes, 0, lbytes.length);
		lengthBytes = lb.toByteArray();
		lb.close();
	}

	/**
	 * Every code except "7" (compared ignoring case) is included; each trimmed value is followed
	 * by joinPiece, including the last. For example, a="x " and b="y" with "," give "x,y,".
	 * Returns null, not "", when subfields is null.
	 */
	public final String joinValuesExcept7(String joinPiece) {
		String result = "";
		Vector ovector = subfields;
		if (ovector == null)
			return null;
		for (Enumeration elist = subfields.elements(); elist.hasMoreElements();) {
			Subfield sf = (Subfield) elist.nextElement();
			if (sf != null) {
				String index = sf.getIndicator();
				if (!index.equalsIgnoreCase("7")) {
					String temp = sf.getValue();
					if (temp != null)
						result = (new StringBuilder(String.valueOf(result))).append(sf.getValue().trim()).append(joinPiece).toString();
				}
			}
		}

		return result;
	}

	/**
	 * Returns the first value whose code equals the first character of key. An empty or null key
	 * returns the plain value for a single-value field and null otherwise.
	 */
	public String getValue(String key) {
		if (key == null || key.equals("")) {
			if (indicator == null)
				return value;
			else
				return null;
		}
		if (indicator == null)
			return null;
		byte tempBytes[] = new byte[1];
		tempBytes[0] = (byte) key.charAt(0);
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			Subfield sf = (Subfield) en.nextElement();
			String lmpConstant = sf.getIndicator();
			if (lmpConstant.equals(new String(tempBytes)))
				return sf.getValue();
		}

		return null;
	}

	/**
	 * Collects all values with an exactly equal code in subfield order. An absent code gives an
	 * empty Vector; a null subfields gives null.
	 */
	public final Vector getValuesForCode(String indicator) {
		if (subfields == null)
			return null;
		Vector ret = new Vector();
		Subfield sf;
		String fconstant;
		for (Enumeration en = subfields.elements(); en.hasMoreElements();) {
			sf = (Subfield) en.nextElement();
			fconstant = sf.getIndicator();
			if (fconstant.equals(indicator))
				ret.add(sf.getValue());
		}

		return ret;
	}

	/**
	 * Selects by containment like joinSubfieldValues and separates values with single spaces; the
	 * final trim removes the trailing one.
	 */
	public final String joinWithSpaces(String indicator) {
		String ret = "";
		if (subfields == null)
			return ret;
		StringBuffer sb;
		Subfield sf;
		sb = new StringBuffer();
		for (Enumeration en = subfields.elements(); en.hasMoreElements();)
			if (indicator.indexOf((sf = (Subfield) en.nextElement()).getIndicator()) >= 0) {
				sb.append(sf.getValue());
				sb.append(" ");
			}

		return sb.toString().trim();
	}

	/**
	 * Field name, written first by formatDisplay, toLine and formatEntry.
	 */
	public String name;
	/**
	 * Null selects the single-value form. Otherwise these characters precede the subfields in text
	 * and encoded output.
	 */
	private String indicator;
	/**
	 * Used only when indicator is null, except that getSubfieldValue returns it for a null key in
	 * either form.
	 */
	public String value;
	/**
	 * Order matters: encoders, joins and first-match lookups follow it. Null until set by the
	 * two-argument constructor or setSubfields.
	 */
	public Vector subfields;
	/**
	 * Set by the encoders to the data length plus one or two; zero until one of them runs.
	 */
	public int length;
	/**
	 * Zero-padded digit form of length, set together with it by each encoder.
	 */
	public byte lengthBytes[];
}
