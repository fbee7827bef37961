/*
 * Holds one bibliographic record as a 24-character leader plus an ordered Vector of Field objects,
 * and converts it to and from its byte form. The constructors store raw bytes or chars and an
 * encoding name, then parseRecord reads the leader and the directory text up to the first
 * fieldTerminator. That step sets baseAddress, and the code walks the directory in 12-character
 * entries to cut out and decode each field's data. Query methods filter the field list by tag
 * prefix, indicator or subfield code. encodeRecord reverses the process: it serializes the fields,
 * builds a directory from their lengths, patches the record length and base address into the
 * leader, and joins the parts.
 */
package com.garvanix.ucc.marc.bean;

import com.garvanix.ucc.marc.bean.marc8.AnselToUnicode;
import com.garvanix.ucc.marc.bean.marc8.UnicodeToAnsel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class Marc {

	private static String scratchText;
	public static String emptyText = "";
	private static byte leadingByte = (byte) 0;
	private static byte trailingByte = 0;
	/**
	 * These three delimiters are shared by parsing and encoding: fieldTerminator ends the
	 * directory and every field's data, subfieldDelimiter precedes each subfield code, and
	 * recordTerminator closes an encoded record. Comparing a byte against one of them promotes
	 * both to int.
	 */
	private static char recordTerminator = (char) 29;
	private static char fieldTerminator = (char) 30;
	private static char subfieldDelimiter = (char) 31;

	private static int recordCount = 0;
	/**
	 * Parsing overwrites this with the index of the fieldTerminator that ends the directory, so a
	 * field whose directory offset is N starts at baseAddress + N + 1.
	 */
	private int baseAddress = 24; //where the field data starts
	/**
	 * Fixed-width header; encodeRecord rewrites positions 0-4 with the record length and 12-16
	 * with the base address and copies the rest unchanged.
	 */
	public String leader;

	private static int undefinedIndex = -1;
	private static int typeOne = 1;
	private static int typeTwo = 2;
	private static int typeFour = 4;

    private static String statusOne = "1";
    private static String statusEmpty = "";
    private static String statusBlank = "";
    private static String statusTwo = "2";
    private static String statusThree = "3";
    private static String statusFour = "4";
    private static String statusFive = "5";

    private static String negativeOneA = "-1";
    private static String negativeOneB = "-1";

    private static String zeroCode = "0";
    private static String oneCode = "1";
    private static String twoCode = "2";
    private static String fourCode = "4";
    private static String nineCode = "9";
    private static String threeCode = "3";
	private static int noneIndex = -1;
	private static int firstIndex = 1;
	private static int secondIndex = 2;
	private static int thirdIndex = 3;

	private static int firstKind = 1;
	private static int secondKind = 2;
	private static int thirdKind = 3;
    private static String emptyKey = "";

    private static String latin1Encoding = "8859_1";
    private static String emptyPrefix = "";
    private static String emptySuffix = "";

	private String unusedText = null;

    public int recordType = 1;

	public final int getRecordType() {return recordType;}

	public final void setRecordType(int value) {recordType = value;}
	public final String getLeader() { return leader; }
	public final void setLeader(String s) {leader = s;}

	private boolean directoryMode = false; //directory mode reads the fields sequentially instead of using the directory lengths
	private String body; //the raw directory text
	/**
	 * Every parser replaces this list outright. insertField keeps it in numeric tag order, while
	 * appendField, which the parsers use, keeps directory order.
	 */
	public Vector fields;
	/**
	 * Set by the byte constructors; the legacy and stream parsers drop it after a successful pass,
	 * so the raw data cannot be parsed a second time.
	 */
	private byte[] rawBytes;
	private char[] rawChars;
	private String unusedSource;
	/**
	 * decodeField and decodeSubfield compare this name case-insensitively to choose the decoder,
	 * and parseRecord takes its character-based path when it reads "unicode".
	 */
	private String encoding = ""; //the character encoding name of the record

  public String note = null;
  private int lastIndex = -1;
  private String lastValue = null;
  private String lastName = null;

	private boolean verbose = false;

	/**
	 * Decoded characters for the "unicode" path; the char constructor supplies them, otherwise
	 * parseRecord fills them from rawBytes.
	 */
	private char[] unicodeChars = null;

  private void setLastValue(String s) {lastValue = s;}

  private void setLastIndex(int i) {lastIndex = i;}

  private String getLastValue() {return lastValue;}

  private String getLastName() {return lastName;}

  private void assignNote(String s) {note = s;}

  private int getLastIndex() {return lastIndex;}
	/**
	 * Builds an empty record with no leader; setLeader must be called before encodeRecord, because
	 * new StringBuffer(leader) throws NullPointerException when leader is null.
	 */
	public Marc() {
		fields = new Vector();
		}

	private void setLastName(String s) {lastName = s;}

	public final void setNote(String s)
  {
    note = s;
  }

	/**
	 * A null or empty subfield code makes a control field that holds only subfieldValueString;
	 * otherwise the field gets the indicator and exactly one subfield. insertField then places it
	 * by tag number, so addField("245", "10", "a", "Title") lands after any existing 2xx fields.
	 */
	public final void addField(String fieldName, String indicator, String subfieldCodeString, String subfieldValueString)
	{
		Field f = new Field();
		f.name = fieldName;

		if (subfieldCodeString == null || subfieldCodeString.equals("") ) {
			f.value = subfieldValueString;
		} else {
			f.setIndicator(indicator);
			Vector newSubfieldVector = new Vector(1,1);
			newSubfieldVector.addElement(new Subfield(subfieldCodeString,subfieldValueString));
			f.subfields = newSubfieldVector;
		}
		insertField(f);
	}

	/**
	 * Same construction as addField, but the field is returned without being placed in any record.
	 */
	private static Field createField(String fieldName, String indicator, String subfieldCodeString, String subfieldValueString)
	{
		Field f = new Field();
		f.name = fieldName;

		if (subfieldCodeString == null || subfieldCodeString.equals("") ) {
			f.value = subfieldValueString;
		} else {
			f.setIndicator(indicator);
			Vector newSubfieldVector = new Vector(1,1);
			newSubfieldVector.addElement(new Subfield(subfieldCodeString,subfieldValueString));
			f.subfields = newSubfieldVector;
		}

		return f;
	}

	/**
	 * Stores enc without alias mapping, and the verbose flag makes the directory parsers print
	 * each entry as they read it.
	 */
	private Marc(byte[] data, String enc, boolean beVerbose) throws MarcFormatException {
		rawBytes = data;
		if (enc != null) { encoding = enc; }
		verbose = beVerbose;
		parseRecord();
	}

	/**
	 * Maps a few alternate spellings, such as "MARC8" to "marc-8" and "utf8" to "utf-8", before
	 * parsing; a null enc keeps the field's initial value.
	 */
	public Marc(byte[] data, String enc) throws MarcFormatException {
		rawBytes = data;

		//compensate for any non standard encoding names
		if (enc != null && enc.equalsIgnoreCase("marc8") ) { enc = "marc-8"; }
		else if (enc != null && enc.equalsIgnoreCase("utf8") ) { enc = "utf-8"; }
		else if (enc != null && enc.equalsIgnoreCase("ISO8859_1")) { enc = "ISO8859-1"; }
        else if (enc != null && enc.equalsIgnoreCase("") ) { enc = "unicode"; }

		if (enc != null) { encoding = enc; }
		parseRecord();
	}

	/**
	 * Applies the same alias mapping as the public byte constructor; dirMode true sends parsing
	 * through parseStreamRecord instead of parseLegacyRecord.
	 */
	private Marc(byte[] data, boolean dirMode, String enc) throws MarcFormatException {
		rawBytes = data;

		//compensate for any non standard encoding names
		if (enc != null && enc.equalsIgnoreCase("marc8") ) { enc = "marc-8"; }
    else if (enc != null && enc.equalsIgnoreCase("utf8") ) { enc = "utf-8"; }
		else if (enc != null && enc.equalsIgnoreCase("ISO8859_1")) { enc = "ISO8859-1"; }

		if (enc != null) { encoding = enc; }
		directoryMode = dirMode;
		parseRecord();
	}

	/**
	 * Takes characters that are already decoded; parseRecord uses them directly, without
	 * decodeBytes, when enc is "unicode" in any case.
	 */
	private Marc(char[] chars, String enc) throws MarcFormatException {

		unicodeChars = chars;
		if (enc != null) { encoding = enc; }

		parseRecord();
	}

	/**
	 * Vector.removeElement drops only the first element equal to f, so a duplicate entry of the
	 * same object would stay.
	 */
	public final void removeField(Field f){
		fields.removeElement(f);
		}

	/**
	 * Inserts one space byte at the position of the first '?' in id and shifts the rest of
	 * rawBytes right. For id "ab?c", pos is 2, so bytes x0,x1,x2 become x0,x1,' ',x2. With no '?'
	 * in id, pos is -1 and arraycopy throws IndexOutOfBoundsException.
	 */
	private void insertPadding(String id) {

		int pos = id.indexOf("?");
		byte[] newBytes = new byte[rawBytes.length + 1];
		System.arraycopy(rawBytes, 0, newBytes, 0, pos);
		newBytes[pos] = 32; //space char
		System.arraycopy(rawBytes, pos, newBytes, pos + 1, rawBytes.length - pos);
		rawBytes = newBytes; //replace the old array with the padded one

	}

	/**
	 * The first three characters of tagIndicator are a tag prefix, and the remainder must be a
	 * suffix of the field's indicator. For example "2451" matches a 245 field with indicator "01"
	 * but not one with "10". Fields without an indicator are skipped, and an argument shorter than
	 * three characters throws StringIndexOutOfBoundsException.
	 */
	public final Vector getFieldsByTagIndicator(String tagIndicator)
	{
		Vector vec = new Vector();
		Enumeration e = fields.elements();
		while (e.hasMoreElements()) {
			Field f = (Field) e.nextElement();
			if (f.name.startsWith(tagIndicator.substring(0,3))) {
				if (f.getIndicator() == null ) {
					//do nothing
				}
				else {
					String indictorId = f.getIndicator();
					if (indictorId.endsWith(tagIndicator.substring(3))) {
					vec.addElement(f);
					}
				}
			}

		}
		return vec;
	}

	  /**
	   * Assigns no indicator itself: for every field whose name equals fieldName it passes
	   * indicatorValue to Field.removeSubfields.
	   */
	  public final void setIndicator(String fieldName, String indicatorValue)
	  {
	    Enumeration e = fields.elements();
	    while (e.hasMoreElements()) {
	      Field f = (Field) e.nextElement();
		if (f.name.equals(fieldName)) {
		  f.removeSubfields(indicatorValue);
		}

	    }
	  }

	public final void removeFieldsByTag(String tag)
	{
    	// Walks backwards so that removing an element does not shift fields that have not been
    	// checked yet.
    	for (int i=fields.size()-1; i>=0; i-- ) {
		Field f = (Field)fields.elementAt(i);
	      if (f.name.equals(tag)) {
		  fields.removeElement(f);
	      }
	    }
	}

  /**
   * rawBytes or unicodeChars must already be set. The "unicode" path decodes characters first
   * because the directory numbers count two-byte units; every other encoding works on bytes and
   * picks sequential or directory-driven field extraction by directoryMode.
   */
  private void parseRecord() throws MarcFormatException {

	//unicode handling is different - decode the bytes first

	if (encoding != null && encoding.equalsIgnoreCase("unicode")) {

		if (unicodeChars == null) {
			// Java's "Unicode" charset is UTF-16: it honours a leading byte-order mark and
			// otherwise reads big-endian. A decode failure leaves unicodeChars null.
			unicodeChars = decodeBytes(rawBytes, "Unicode");
		}

		parseUnicodeLeader();
		parseUnicodeBody(); //this grabs the raw directory as an array of chars
		parseUnicodeDirectory();

	}

	//all other types of encodings can follow the same pattern
	else
	{
		parseLeader();
    	readBody();

		if (directoryMode == true ) {
			parseStreamRecord();
	    }	else {parseLegacyRecord();}
	}
  }

  /**
   * Each 12-character entry is a 3-char tag, a 4-digit length and a 5-digit offset, both counted
   * in bytes, so both are halved to get characters. Entry "245003000012" gives length 30/2 = 15
   * and offset 12/2 = 6, and 14 chars are copied from baseAddress + 7. Fields that
   * parseUnicodeField rejects as empty are skipped.
   */
  private void parseUnicodeDirectory() throws MarcFormatException {

	  try {

		  char[] directoryChars;
		  directoryChars = body.toCharArray();

		  Field f;
		  char[] ch;
		  fields = new Vector();

		  String s;
		  String name;
		  int length;
		  int offset;
		  for (int i=0;i < directoryChars.length; i+= 12)
			{
			  s = String.copyValueOf(directoryChars, i,12);
			  //grab the name, length, and offset
			  name = s.substring(0,3);
			  length = Integer.parseInt(s.substring(3,7))/2;
			  offset = Integer.parseInt(s.substring(7,12))/2;

			  //get the chars for this field
			  ch = new char[length-1];
			  // The +1 steps past the terminator at baseAddress, and copying length-1 characters
			  // leaves out the field's own terminator.
			  System.arraycopy(unicodeChars, baseAddress+offset+1,ch,0,length-1);

			  f = parseUnicodeField(name, ch);

			  if (f != null) {
				  insertField(f);
			  }
			}
    } catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
	      throw new MarcFormatException();
	    }

  }
  /**
   * Collects characters from index 24 up to the first fieldTerminator; if no terminator is
   * present, ArrayIndexOutOfBoundsException reaches the caller.
   */
  private void parseUnicodeBody() {

	CharArrayWriter raw = new CharArrayWriter();
	int index = 24;

	while (unicodeChars[index] != fieldTerminator) {

		raw.write(unicodeChars[index]);
		index++;
	}

	baseAddress = index;

	char[] ba = raw.toCharArray();
	raw.close();
	body = new String(ba);
  }

  /**
   * Reads one character at a time into a CharArrayWriter. On an unsupported charset or an I/O
   * error it prints the exception and returns null.
   */
  private static char[] decodeBytes(byte[] source, String enc) {

	  	char[] charArray = null;

		try {
		    InputStreamReader en = new InputStreamReader(new ByteArrayInputStream(source), enc);
		    BufferedReader reader = new BufferedReader(en);
	      	CharArrayWriter raw = new CharArrayWriter();
	    	int i;
		    while ((i = reader.read()) != -1) {
    	  		raw.write(i);
	       	}

	       	charArray = raw.toCharArray();

	       	raw.close();
	       	reader.close();

		} catch (UnsupportedEncodingException e) { System.out.println (e); } catch (IOException e) { System.out.println (e); }

		return charArray;
  }
  /**
   * The leader is always the first 24 bytes, decoded with the platform default charset; fewer than
   * 24 bytes become MarcFormatException.
   */
  private void parseLeader() throws MarcFormatException {

	try {

	  byte[] ba = new byte[24];
	  System.arraycopy(rawBytes, 0, ba, 0, 24);
	  try {
	    leader = new String(ba);
	  } catch (Exception npe) {
                  // ignore the error and go on
           		 }
	} catch (ArrayIndexOutOfBoundsException e) {
	      throw new MarcFormatException();
	    }
  }

  /**
   * Byte counterpart of parseUnicodeBody; body is built with the default charset, so directory
   * tags and digits are expected to be single-byte characters. A missing terminator throws
   * ArrayIndexOutOfBoundsException, which is not caught here.
   */
  private void readBody() {
    //read the directory from the raw bytes

	try {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    int i = 24;
	    //
	    // this code skips the leader by starting at byte 24
	    //
	    while (rawBytes[i] != fieldTerminator) {
	    	out.write(rawBytes[i]);
  		i++;
  	    }
	    //important - keep track of where the base address is after the leader
	  	baseAddress = i;
	    byte[] ba = out.toByteArray();
	    out.close();
	    body = new String(ba);
	} catch (IOException e) { System.out.println (e); }
  }

  /**
   * Returns a new Vector that shares the record's Field objects, in record order.
   */
  public final Vector getFieldsStartingWith(String start) {

	//grab all fields whose name starts with the given prefix

    Vector ret = new Vector();

    Enumeration e = fields.elements();
    while (e.hasMoreElements()) {
      Field f = (Field) e.nextElement();

    	  if (f.name.startsWith(start)) {

    	      ret.addElement(f);
    	  }
    }
    return ret;

  }

  /**
   * Uses the directory as written: substring(7) takes the 5-digit offset up to the end of the
   * 12-character entry. Entry "245002500100" copies 24 bytes starting at baseAddress + 101.
   * Entries whose length is 0 or 1, a terminator at most, are skipped, and appendField preserves
   * directory order.
   */
  private void parseLegacyRecord() throws MarcFormatException {
	//loop through the dictionary entry; each entry is 12 bytes long.  the first 3 are the name, the next 4 represent the length,
	//and the last five digits represent the offset.  substring this to count entries

	char[] ch;
	ch = body.toCharArray();

	Field f;
	fields = new Vector();

	String s = null;
	String name = null;
	int length = 0;
	int offset = 0;
	int i=0;

  try {

      AnselToUnicode muc = null;
      // The ANSEL converter is created only for marc-8; for any other encoding muc stays null and
      // decodeField never uses it.
      if (encoding.equalsIgnoreCase("marc-8")) { muc = new AnselToUnicode();
		}

      for (i=0;i < ch.length; i+= 12)
      {

        s = String.copyValueOf(ch, i,12);

        //grab the name, length, and offset
        name = s.substring(0,3);
        length = Integer.parseInt(s.substring(3,7));
        offset = Integer.parseInt(s.substring(7));

			  if (verbose) {

			System.out.println(name+length+offset);
			}

        //get the bytes for this field

        byte[] ba;
        if (length > 1) { //skip over empty fields, e.g. 002
          ba = new byte[length-1]; //new byte array for each field
    	    System.arraycopy(rawBytes, baseAddress+offset+1,ba,0,length-1); //MARC fields are base 1 and not 0

          f = decodeField(ba, name, muc); //this is were we need to do all the conversions

    	    if ( f != null)
  	    {

  		f.name = name;
  		appendField(f);
  	    }
    	}

      } //grab the next record from the dictionary

	// Releasing the raw bytes here happens only after every entry has decoded; on failure they
	// stay in place for the diagnostic print.
	rawBytes = null;

  } catch (Exception e) {
	        // Every failure is reported with the entry name, the loop position and the computed
	        // copy start, then rethrown as MarcFormatException carrying the original message.
	        System.out.println("name is " + name + " " + i +  " " + ch.length + " " + rawBytes.length + " "  + (baseAddress + offset +1) + (length - 1));
		e.printStackTrace();
	    throw new MarcFormatException(e.toString());

    }
  }

  /**
   * Uses only the tag from each directory entry. Each field is taken to start right after the
   * previous field's terminator, and its length is found by scanning for the next fieldTerminator.
   * With baseAddress 60 and three data bytes before a terminator at 64, length is 4, 3 bytes are
   * copied, and offset moves to 4. A field without a terminator returns -1 and does not advance
   * offset, so the remaining entries read the same bytes.
   */
  private void parseStreamRecord() throws MarcFormatException {
	//loop through the dictionary entry; each entry is 12 bytes long.  the first 3 are the name;
	//the length and offset are computed from the field terminators in the data

	char[] ch = null;

	ch = body.toCharArray();

	byte[] ba;

	Field f;
	fields = new Vector();

	String s = null;
	String name = null;
	int length = 0;
	int offset = 0;
	int i=0;

  try {

      AnselToUnicode muc = null;
      if (encoding.equalsIgnoreCase("marc-8")) { muc = new AnselToUnicode();
		}

      for (i=0;i < ch.length; i+= 12)
      {
        s = String.copyValueOf(ch, i,12);

        //grab the name
        name = s.substring(0,3);

	//calculate the length and offset from what has been read sequentially
	byte[] remaining = new byte[rawBytes.length-baseAddress-offset-1];
	System.arraycopy(rawBytes, baseAddress+offset+1,remaining,0,rawBytes.length-baseAddress-offset-1);
      length = lengthThroughFieldTerminator(remaining); //length of the next field, or -1 if no terminator follows

	      if (verbose) {
		System.out.println(name+length+offset);
		}

	    if (length != -1 ) {//skip this if it's no good

        if (length > 1) { //skip over empty fields, e.g. 002
          ba = new byte[length-1]; //new byte array for each field
    	    System.arraycopy(rawBytes, baseAddress+offset+1,ba,0,length-1); //MARC fields are base 1 and not 0

          f = decodeField(ba, name, muc); //this is were we need to do all the conversions

	        if ( f != null)
	  	  {

  		f.name = name;
  		appendField(f);
  	    }
    	}

		offset = offset + length;
	    }


      } //grab the next record

	rawBytes = null;

  } catch (Exception e) {
	    System.out.println("name is " + name + " " + i +  " " + ch.length + " " + rawBytes.length + " "  + (baseAddress + offset +1) + (length - 1));
		e.printStackTrace();
	    throw new MarcFormatException(e.toString());
    }
  }

  /**
   * For bytes 'A','B',fieldTerminator the result is 3, so callers copy length-1 = 2 data bytes and
   * step offset past the terminator.
   */
  private static int lengthThroughFieldTerminator(byte[] bytes) {

  //returns the length up to and including the first field terminator,
  //or -1 if there is no field terminator
    int length = -1;

    for (int i=0;i<bytes.length;i++) {
      if (bytes[i] == fieldTerminator) { length = i + 1; break; }
    }
    return length;
  }

	/**
	 * The tag is matched as a prefix; a null subfieldCode accepts any matching field, otherwise
	 * Field.hasSubfield decides, and the first hit returns true.
	 */
	public boolean containsField(String tag, String subfieldCode) {

		if(tag == null) {
			return false;
		}

		Enumeration e = fields.elements();
		while (e.hasMoreElements()) {

			Field f = (Field) e.nextElement();
			if (f.name.startsWith(tag)) {
				//if they didn't specify a subfield code, then we've got a match
				if(subfieldCode == null) {
					return true;
				}
				if(f.hasSubfield(subfieldCode)) {
					return true;
				}
			}
		}

		return false;
	}

  /**
   * A field whose third byte is subfieldDelimiter is read as two indicator bytes followed by
   * delimiter-separated subfields; anything else is decoded whole as a control value. For example
   * "10", delimiter, "aTitle", delimiter, "cBy" gives indicator "10" and subfields a = "Title", c
   * = "By". An empty array returns null.
   */
  private Field decodeField(byte[] ba, String name, AnselToUnicode muc) throws IOException {

	Field f = new Field();

	int size = ba.length;//the length of the whole field, minus the terminator
	if (size <= 0 ) {return null;}//skip this

	if (ba.length > 2 && ba[2] == subfieldDelimiter) {
      //first read in the indicator - only first two chars are used

		byte[] indicatorBytes = new byte[2];

  	    System.arraycopy(ba, 0, indicatorBytes, 0, 2);
  	    // The indicator bytes use the platform default charset regardless of the record encoding,
  	    // and any character in controlChars is replaced before padding.
  	    String indicatorValue = replaceInvalidChars(new String(indicatorBytes));

  	    //make sure the spaces are right, and the indicator is at least 2 chars long
    		if (indicatorValue.length() == 1) {
    			indicatorValue = indicatorValue + " ";
    		} else if (indicatorValue.length() == 0) {
    			indicatorValue = "  ";
    		}

		f.setIndicator(indicatorValue);
        Vector fs = new Vector(5,1);


		ByteArrayOutputStream raw = new ByteArrayOutputStream(); //byte array output stream
		Subfield sf;
	    // Scanning starts at index 3, just after the delimiter that follows the indicators, so the
	    // buffer begins with a subfield code.
	    int i = 3;
	    while (i < size) {
			if ( ba[i] == subfieldDelimiter )
			{
				byte[] subfieldByte = raw.toByteArray();
				// A chunk under two bytes is a bare code or the empty gap between two delimiters;
				// it is discarded because decodeSubfield needs a code and at least one value byte.
				if ( subfieldByte.length < 2 )
				{
					//throw the bytes away
					raw.reset();
				} else {
					sf = decodeSubfield(subfieldByte, muc);
					// A subfield is kept only when Subfield.isValid reports true.
					if (sf.isValid()) { fs.addElement(sf);}
					raw.reset();
				}


			}
			else
			{
			    raw.write(ba[i]);

			}
			i++;
	    }

		// The last subfield has no trailing delimiter, so whatever remains in the buffer is
		// flushed here with the same two-byte minimum.
		byte[] subfieldByte = raw.toByteArray();

		if ( subfieldByte.length < 2 )
		{
			//throw the bytes away
		} else {
			sf = decodeSubfield(subfieldByte, muc);
			if (sf.isValid()) { fs.addElement(sf);}

		}

		f.subfields = fs;
      raw.close();

    } else {
        // do the ANSEL translation here
        String unencodedString;

    	// Control values for marc-8 go through the ANSEL converter; other names are passed to the
    	// String constructor as a Java charset, where an unknown name throws
    	// UnsupportedEncodingException, which the parsers wrap.
    	if (encoding.equalsIgnoreCase("marc-8") ) {
			unencodedString = muc.convert(ba);
		} else if (encoding.equalsIgnoreCase("")) {
			unencodedString = new String(ba, "utf-8");

		} else {
			unencodedString = new String(ba, encoding);
		}

		unencodedString = replaceInvalidChars(unencodedString);
		f.value = unencodedString;

    }
    return f;
  }

	private static boolean isInvalidChar(char c)
	{
		// Autoboxes c to Character for the set lookup.
		return controlChars.contains(c);
	}

	/**
	 * The string is copied only when the first member of controlChars is found, and each member
	 * found is replaced by replacementChar. If nothing matches, the same String instance is
	 * returned; if, say, the character at index 1 is in the set, the copy gets U+FFFD at index 1.
	 */
	private static String replaceInvalidChars(String s)
	{
		char[] clean = null;
		boolean replaced = false;

		int length = s.length();
		for(int c = 0; c < length; c++)
		{
			char current_char = s.charAt(c);

			if(controlChars.contains(current_char))
			{
				if(!replaced)
				{
					clean = s.toCharArray();
					replaced = true;
				}

				clean[c] = replacementChar;
			}
		}

		if(replaced)
		{
			return new String(clean);
		}
		else
		{
			return s;
		}
	}

	/**
	 * Must stay above the static block below, because static initializers run in textual order and
	 * the block would otherwise add to a null set.
	 */
	private static final Set controlChars = new HashSet();

	static
	{
		// The loop reads from a string constant and stops at 0x1F, so the set can never hold more
		// than 31 characters.
		for (int c = 0; c < 0x1F && c < "".length(); c++) {

			controlChars.add("".charAt(c));
		}
	}

	/**
	 * U+FFFD is the Unicode replacement character; it takes the place of each removed control
	 * character.
	 */
	private static char replacementChar = '\uFFFD';

  /**
   * Callers pass at least two bytes, so the one-byte code always has a non-empty value. The value
   * is decoded by the same encoding rules as control fields, and anu is null for every encoding
   * except marc-8.
   */
  private Subfield decodeSubfield(byte[] ba, AnselToUnicode anu) throws UnsupportedEncodingException {
	//decode each subfield; the first byte is the subfield code

    byte[] name;
    byte[] value;
    String stringValue;

    name = new byte[1];
    name[0] = ba[0];

    value = new byte[ba.length - 1];
    System.arraycopy(ba, 1, value, 0, ba.length - 1);

    if (encoding.equalsIgnoreCase("marc-8") ) {
		stringValue = anu.convert(value);
	} else if (encoding.equalsIgnoreCase("")) {
		stringValue = new String(value, "utf-8");
	} else {
		stringValue = new String(value, encoding);
	}

	stringValue = replaceInvalidChars(stringValue);
    Subfield s = new Subfield(name, stringValue);
    return s;
  }


  // replaces every occurrence of out in the trimmed text by s
  private String replaceAll(String in, String out, String s ) {

	// Any null argument returns in unchanged.
	if (in == null || out == null || s == null) {
		return in;
	}

	// Each pass trims the text and replaces only the first remaining match, so " a-b-c " with "-"
	// to "+" becomes "a+b+c" after three passes.
	while(in.indexOf(out) >= 0){
    	  if (in == null) {
    	      in = null;
    	  } else {
    	      String inx = in.trim();
    	      int ix = inx.indexOf(out);

    	      if (inx.indexOf(out) < 0) {
    	    	  in = inx;
    	      } else {
    	    	  in = inx.substring(0,ix) + s + inx.substring(ix + out.length());
    	      }
    	  }
	}
	return in;
  }

  /**
   * "UTF8" is Java's alias for UTF-8; a null argument is treated as empty text rather than
   * throwing.
   */
  public static byte[] toUtf8Bytes(String src) throws UnsupportedEncodingException {
//  convert a string to a UTF-8 byte array
    if (src == null) {
	src = "";
    }
    return src.getBytes("UTF8");
    }
  /**
   * The result is trimmed even when out is absent, so " x.y " with "." to "-" gives "x-y".
   */
  private static String replaceFirst(String in, String out, String s) {
    //replace first occurrance

    if (in == null) {
      return null;
    } else {
      String inx = in.trim();
      int ix = inx.indexOf(out);

      if (inx.indexOf(out) < 0) {
          return inx;
      } else {

          return inx.substring(0,ix) + s + inx.substring(ix + out.length());
        }
      }
  }


  /**
   * Left-pads the decimal form to five digits: 987 becomes "00987". A number with more than five
   * digits is returned unpadded, for example 123456 stays six characters, which would overflow a
   * five-character leader slot.
   */
  private static String padNumber(int number, int size) {

	String digits = String.valueOf(number);
	int digitCount = digits.length();
	StringBuffer sb = new StringBuffer();
	for (int i=0; i < 5 - digitCount; i++) {

		sb.append('0');
	}
	sb.append(digits);
	return sb.toString();
  }


  /**
   * A null enc falls back to the record's encoding, and several aliases are mapped before any
   * bytes are written. The fields are serialized first, then encodeDirectory builds the directory
   * and the leader is patched. For a 36-byte directory and 200 bytes of fields, the length is
   * 24+36+1+200+1 = 262, so positions 0-4 become "00262" and the base address 61 becomes "00061"
   * at positions 12-16.
   */
  public final byte[] encodeRecord(String enc) throws IOException {

  	byte[] directoryBytes;
  	byte[] recordOutputBytes;

  	if (enc == null) { enc = encoding; }

	if (enc.equalsIgnoreCase("UTF8") || enc.equalsIgnoreCase("UTF-8")) {enc = "";}
    else if (enc.equalsIgnoreCase("unicode")) {enc = "";}
    else if (enc.equalsIgnoreCase("marc8")) {enc = "marc-8";}


	ByteArrayOutputStream bOut = new ByteArrayOutputStream();
	Field f;

	int count = fields.size();
	// Once a field named 200 has been seen, each later field that starts with 4 or equals 604 is
	// encoded with pipeAsDelimiter true; fields before it never are, so field order changes the
	// output.
	boolean before200 = true;
	boolean pipeAsDelimiter = false;
	String name = "";
	UnicodeToAnsel muc = null;

    //encode the fields
    int index = 0;

    if (enc.equalsIgnoreCase("marc-8")) {muc = new UnicodeToAnsel(); }

	for (int i=0;i<count;i++) {

		f = (Field)fields.elementAt(i);
		name = f.name;

		if (name.equalsIgnoreCase("200")) {
			before200 = false;
		}

		if (before200 == false && (name.startsWith("4") || name.equals("604") ) ) {

			pipeAsDelimiter = true;
		} else {
			pipeAsDelimiter = false;
		}

        // Each branch writes the field's bytes followed by fieldTerminator; one branch also writes
        // a zero byte before the terminator to form a two-byte terminator.
        if (enc.indexOf("") >= 0 ) {
			byte[] data = f.encodeBytes(enc, pipeAsDelimiter);
			bOut.write(data, 0, data.length);
			bOut.write(fieldTerminator);

		}
		else if (enc.equals(latin1Encoding) ) {
			byte[] data = f.encodeBytes(latin1Encoding, pipeAsDelimiter);
			bOut.write(data, 0, data.length);
			bOut.write(fieldTerminator);
		}

		else if (enc.equals("") ) {
			byte[] data = f.toMarcBytes( pipeAsDelimiter );
			bOut.write(data, 0, data.length);
			bOut.write(0);
			bOut.write(fieldTerminator);
		} else if (enc.equals("") ) {
			byte[] data = f.toMarcBytesAlt( pipeAsDelimiter );
			bOut.write(data, 0, data.length);
			bOut.write(fieldTerminator);
		} else if (enc.equalsIgnoreCase("marc-8") ) {

	      byte[] data = f.encodeAnsel(muc, pipeAsDelimiter);
	      bOut.write(data, 0, data.length);
		  bOut.write(fieldTerminator);
		}

	}

	recordOutputBytes = bOut.toByteArray();
	bOut.close();

  	//generate the directory for these fields
  	directoryBytes = encodeDirectory(enc);


  	StringBuffer leaderBuf = new StringBuffer(leader);

    // In the MARC 21 leader, position 9 is blank for MARC-8 character coding, so a MARC-8 output
    // clears it.
    if (enc.equalsIgnoreCase("marc-8")) {leaderBuf.setCharAt(9,' ');}

	ByteArrayOutputStream recordOut = new ByteArrayOutputStream();

	 if (enc.startsWith("") || enc.equalsIgnoreCase("marc-8" )) {

		 int recordLength = 24 + directoryBytes.length + 1 + recordOutputBytes.length + 1;
		 index = 24 + directoryBytes.length + 1;

		 String raw = padNumber(recordLength, 5);


		 for (int i=0; i<5; i++)
		 {
			 leaderBuf.setCharAt(i, raw.charAt(i));
		 }

		 raw = padNumber(index, 5);
		 for (int i=0; i<5; i++)
		 {
			 leaderBuf.setCharAt(i+12, raw.charAt(i));
		 }

		 byte[] leaderBytes;
		 // only the first 24 bytes of the encoded leader are written

		leaderBytes = leaderBuf.toString().getBytes("");
		if (leaderBytes.length > 24) {
     		recordOut.write(leaderBytes, 0, 24);
     	} else {
     		recordOut.write(leaderBytes, 0, leaderBytes.length);
     	}
		 recordOut.write(directoryBytes, 0, directoryBytes.length);
		 recordOut.write(fieldTerminator);
    recordOut.write(recordOutputBytes, 0, recordOutputBytes.length);
    recordOut.write(recordTerminator);

	 } else if (enc.indexOf("8859") >= 0 ) {//if using 8859, then vary


		// Same length arithmetic as the single-byte branch, but the whole Latin-1 leader is
		// written, with no 24-byte cap.
		int marcLength = 24 + directoryBytes.length + 1 + recordOutputBytes.length + 1;
                 index = 24 + directoryBytes.length + 1; //where to put index before field data (close)
        //write out the leader

        String s = padNumber(index, 5);
        for (int i=0; i<5; i++)
        {
          leaderBuf.setCharAt(i+12, s.charAt(i));
        }

        s = padNumber(marcLength, 5);
        for (int i=0; i<5; i++)
        {
          leaderBuf.setCharAt(i, s.charAt(i));
        }
		 byte[] leaderBytes;

		 leaderBytes = leaderBuf.toString().getBytes(latin1Encoding);
		 recordOut.write(leaderBytes, 0, leaderBytes.length);
		 recordOut.write(directoryBytes, 0, directoryBytes.length);
		 recordOut.write(fieldTerminator);
    recordOut.write(recordOutputBytes, 0, recordOutputBytes.length);
    recordOut.write(recordTerminator);


	 } else if (enc.equals("") ) {


          // Every character is two bytes here, so the leader counts as 48 and each terminator as
          // 2. A 72-byte directory and 400 bytes of fields give length 524 and base address 122.
          // The FE FF mark written below is not included in either number.
          int recordLength  = 48 + directoryBytes.length + 2 + recordOutputBytes.length + 2;
          //hard coded in length
		 index = 48 + directoryBytes.length + 2;


		 String s = padNumber(index, 5);
		 for (int i=0; i<5; i++)
		 {
		 leaderBuf.setCharAt(i+12, s.charAt(i));
		 }

		 s = padNumber(recordLength, 5);
		 for (int i=0; i<5; i++)
		 {
		 leaderBuf.setCharAt(i, s.charAt(i));
		 }

		 byte[] leaderBytes = toUtf16Bytes(leaderBuf.toString());

		 // FE FF is the big-endian UTF-16 byte-order mark, which matches the high-byte-first order
		 // of toUtf16Bytes.
		 recordOut.write(new byte[]{(byte)0xfe, (byte)0xff}, 0, 2);

		 recordOut.write(leaderBytes, 0, leaderBytes.length);
		 recordOut.write(directoryBytes, 0, directoryBytes.length);
		 recordOut.write(0);
    		 recordOut.write(fieldTerminator);

         recordOut.write(recordOutputBytes, 0, recordOutputBytes.length);
         recordOut.write(0);
         recordOut.write(recordTerminator);

	 } else if (enc.equals("") ) {

		 int recordLength = 24 + directoryBytes.length + 1 + recordOutputBytes.length + 1;
		 index = 24 + directoryBytes.length + 1;

		 String raw = padNumber(index, 5);

		 for (int i=0; i<5; i++) {
			 leaderBuf.setCharAt(i+12, raw.charAt(i));
		 }

		 raw = padNumber(recordLength, 5);

		 for (int i=0; i<5; i++)
		 {
			 leaderBuf.setCharAt(i, raw.charAt(i));
		 }

		 byte[] leaderBytes;

		 // only the first 24 bytes of the encoded leader are written

		 leaderBytes = toUtf8Bytes(leaderBuf.toString());
		 if (leaderBytes.length > 24) {
      recordOut.write(leaderBytes, 0, 24);
      } else {
      recordOut.write(leaderBytes, 0, leaderBytes.length);
    	}
		 recordOut.write(directoryBytes, 0, directoryBytes.length);
		 recordOut.write(fieldTerminator);
    recordOut.write(recordOutputBytes, 0, recordOutputBytes.length);
    recordOut.write(recordTerminator);
	 }

	 // A newline byte follows the record terminator and is not counted in the leader's record
	 // length.
	 recordOut.write(new byte[]{(byte)10}, 0, 1);

	 byte[] res = recordOut.toByteArray();
	 recordOut.close();

	 return res;
  }


  /**
   * Each entry is the tag bytes, the field's lengthBytes and a five-digit offset. The offset
   * starts at 0 and grows by each field's length, so fields of lengths 25 and 40 get offsets 00000
   * and 00025, and the next field gets 00065.
   */
  private byte[] encodeDirectory(String enc) throws IOException {

	//Each entry of the directory is 12 bytes long
    //need precise logic for each type of encoding

	Field f;
	Enumeration e;
	String tag;
	ByteArrayOutputStream directoryOut = new ByteArrayOutputStream();

	int offset = 0;

    if ( enc.indexOf("") >= 0
                     || enc.equalsIgnoreCase("")
										 || enc.equalsIgnoreCase("marc-8")
                     || enc.equals("")
                     || enc.equals("") ) {
	e = fields.elements();
	while (e.hasMoreElements()) {

	  f = (Field) e.nextElement();
	  tag = f.name;

	  byte[] data = tag.getBytes("");
	  directoryOut.write(data, 0, data.length);

	  // now write the bytes that describe the length of this field

	  data = f.lengthBytes;
	  directoryOut.write(data, 0, data.length);
	  writeEncodedNumber(directoryOut, offset, ""); //write out the offset with number padding

	  offset = offset + f.length;
	}
    }  else if (enc.equals("8859_1")) {
	e = fields.elements();
	while (e.hasMoreElements()) {

	  f = (Field) e.nextElement();
	  tag = f.name;

	  byte[] data = tag.getBytes(latin1Encoding);
	  directoryOut.write(data, 0, data.length);

	  data = f.lengthBytes;
	  directoryOut.write(data, 0, data.length);
	  writeEncodedNumber(directoryOut, offset, latin1Encoding); //write out the offset with number padding

	  offset = offset + f.length;
	}

    } else if (enc.equals("")) {
	e = fields.elements();
	while (e.hasMoreElements()) {

      		f = (Field) e.nextElement();
      		tag = f.name;
      	  	// Tag and digits are two bytes per character. Each padding pair 0x00,0x30 is a
      	  	// UTF-16BE '0', so offset 130 produces 6 data bytes and two zero pairs, giving "00130"
      	  	// in 10 bytes.
      	  	byte[] data = toUtf16Bytes(tag);
      	  	directoryOut.write(data, 0, data.length);

      	  	//write out the length

      	  	data = f.lengthBytes;
      	  	directoryOut.write(data, 0, data.length);

      	  	String digits = String.valueOf(offset);
      	  	ByteArrayOutputStream baos = directoryOut;
      	  	data = toUtf16Bytes(digits);

      	  	if (data.length == 2) {
      	  	    byte[] zero = new byte[8];
      	  	    zero[1] = 48;
      	  	    zero[3] = 48;
      	  	    zero[5] = 48;
      	  	    zero[7] = 48;
      	  	    baos.write(zero, 0, zero.length);

      	  	} else if (data.length == 4) {
      	  	    byte[] zero = new byte[6];
      	  	    zero[1] = 48;
      	  	    zero[3] = 48;
      	  	    zero[5] = 48;

      	  	    baos.write(zero, 0, zero.length);

      	  	} else if (data.length == 6) {
      	  	    byte[] zero = new byte[4];
      	  	    zero[1] = 48;
      	  	    zero[3] = 48;
      	  	    baos.write(zero, 0, zero.length);
      	  	} else if (data.length == 8) {

      	  	    byte[] zero = new byte[2];
      	  	    zero[1] = 48;
      	  	    baos.write(zero, 0, 2);
      	  	}

      	  	baos.write(data, 0, data.length);
		offset = offset + f.length;
      	}

    } else if (enc.equals("")) {
	e = fields.elements();
	while (e.hasMoreElements()) {

	  f = (Field) e.nextElement();
	  tag = f.name;

	  byte[] data = toUtf8Bytes(tag);
	  directoryOut.write(data, 0, data.length);

	  data = f.lengthBytes;
	  directoryOut.write(data, 0, data.length);

	  String digits = String.valueOf(offset);
	  ByteArrayOutputStream baos = directoryOut;
	  data = toUtf8Bytes(digits);

	  // Pads to five ASCII digits; an offset of 100000 or more is written without padding and
	  // lengthens the entry.
	  if (data.length == 1) {

	    byte[] zero = {48, 48, 48, 48};
	    baos.write(zero, 0, zero.length);
	  } else if (data.length == 2) {
	    byte[] zero = {48, 48, 48};
	    baos.write(zero, 0, zero.length);
	  } else if (data.length == 3) {
	    byte[] zero = {48, 48};
	    baos.write(zero, 0, zero.length);
	  } else if (data.length == 4) {
	    byte[] zero = {48};
	    baos.write(zero, 0, zero.length);
	  }

	  baos.write(data, 0, data.length);

	  offset = offset + f.length;
	}

    }

    byte[] directoryBytes = directoryOut.toByteArray(); //convert the temp output stream to a byte array
	directoryOut.close();

    return directoryBytes;
  }

	  /**
	   * Pads to five digits with ASCII '0' bytes whatever e is, while the digits themselves are
	   * encoded with e: 42 is written as "000" then "42".
	   */
	  private static void writeEncodedNumber(ByteArrayOutputStream bout, int number, String e) throws UnsupportedEncodingException {
    String digits = String.valueOf(number);
    ByteArrayOutputStream baos = bout;
    byte[] data = digits.getBytes(e);

    if (data.length == 1) {
      byte[] zero = {48, 48, 48, 48};
      baos.write(zero, 0, zero.length);

    } else if (data.length == 2) {
      byte[] zero = {48, 48, 48};
      baos.write(zero, 0, zero.length);
    } else if (data.length == 3) {
      byte[] zero = {48, 48};
      baos.write(zero, 0, zero.length);
    } else if (data.length == 4) {
      byte[] zero = {48};
      baos.write(zero, 0, zero.length);
    }
    baos.write(data, 0, data.length);

  }

	  /**
	   * Same five-digit padding as writeEncodedNumber, with the digits encoded as UTF-8.
	   */
	  private static void writePaddedNumber(ByteArrayOutputStream bout, int number) throws UnsupportedEncodingException {
    String digits = String.valueOf(number);
    ByteArrayOutputStream baos = bout;
    byte[] data = toUtf8Bytes(digits);

    if (data.length == 1) {
      byte[] zero = {48, 48, 48, 48};
      baos.write(zero, 0, zero.length);

    } else if (data.length == 2) {
      byte[] zero = {48, 48, 48};
      baos.write(zero, 0, zero.length);
    } else if (data.length == 3) {
      byte[] zero = {48, 48};
      baos.write(zero, 0, zero.length);
    } else if (data.length == 4) {
      byte[] zero = {48};
      baos.write(zero, 0, zero.length);
    }
    baos.write(data, 0, data.length);

  }


	  /**
	   * Four-digit variant: 7 becomes "0007" and 1234 is written unpadded.
	   */
	  private static void writeShortPaddedNumber(ByteArrayOutputStream bout, int x) throws UnsupportedEncodingException {
    String digits = String.valueOf(x);
    ByteArrayOutputStream baos = bout;
    byte[] data = toUtf8Bytes(digits);

    if (data.length == 1) {
      byte[] zero = {48, 48, 48};
      baos.write(zero, 0, zero.length);
    } else if (data.length == 2) {
      byte[] zero = {48, 48};
      baos.write(zero, 0, zero.length);
    } else if (data.length == 3) {
      byte[] zero = {48};
      baos.write(zero, 0, zero.length);
    }

    baos.write(data, 0, data.length);
  }

	  /**
	   * Five-digit UTF-16BE variant, using the same zero-pair padding as the two-byte directory
	   * branch.
	   */
	  private static void writeUnicodeNumber(ByteArrayOutputStream bout, int x)  {

    	String digits = String.valueOf(x);
    	ByteArrayOutputStream baos = bout;
    	byte[] data = toUtf16Bytes(digits);

    	if (data.length == 2) {
    	    byte[] zero = new byte[8];
    	    zero[1] = 48;
    	    zero[3] = 48;
    	    zero[5] = 48;
    	    zero[7] = 48;
    	    baos.write(zero, 0, zero.length);

    	} else if (data.length == 4) {
    	    byte[] zero = new byte[6];
    	    zero[1] = 48;
    	    zero[3] = 48;
    	    zero[5] = 48;
    	    baos.write(zero, 0, zero.length);

    	} else if (data.length == 6) {
    	    byte[] zero = new byte[4];
    	    zero[1] = 48;
    	    zero[3] = 48;
    	    baos.write(zero, 0, zero.length);
    	} else if (data.length == 8) {
    	    byte[] zero = new byte[2];
    	    zero[1] = 48;
    	    baos.write(zero, 0, 2);
    	}

    	baos.write(data, 0, data.length);
	  }

  /**
   * Runs the same per-field serialization and 200/4xx delimiter rule as encodeRecord, and returns
   * only the concatenated field bytes with their terminators.
   */
  private byte[] encodeFields(String enc) throws IOException {

	ByteArrayOutputStream bOut = new ByteArrayOutputStream();

	Field f;

    int count = fields.size();
    UnicodeToAnsel muc = null;
    String name = "";
    boolean before200 = true;
    boolean pipeAsDelimiter = false;

    if (enc.equalsIgnoreCase("marc-8")) {
			muc = new UnicodeToAnsel();
		}

    for (int i=0;i<count;i++) {
			f = (Field)fields.elementAt(i);
			name = f.name;

			if (name.equalsIgnoreCase("200")) {
				before200 = false;
			}

			if (before200 == false && (name.startsWith("4") || name.equals("604") ) )
			{
				pipeAsDelimiter = true;
			} else {
				pipeAsDelimiter = false;
			}

			byte[] data;
			if (enc.indexOf("") >= 0 ) {
				data = f.encodeBytes(enc, pipeAsDelimiter);
				bOut.write(data, 0, data.length);
				bOut.write(fieldTerminator);

			}
			else if (enc.equals(latin1Encoding) )
			{
				data = f.encodeBytes(latin1Encoding, pipeAsDelimiter);
				bOut.write(data, 0, data.length);
				bOut.write(fieldTerminator);
			}

			else if (enc.equals("") ) {
				data = f.toMarcBytes( pipeAsDelimiter );
				bOut.write(data, 0, data.length);
				bOut.write(0);
				bOut.write(fieldTerminator);
			} else if (enc.equals("") ) {
				data = f.toMarcBytesAlt( pipeAsDelimiter );
				bOut.write(data, 0, data.length);
				bOut.write(fieldTerminator);
			} else if (enc.equalsIgnoreCase("marc-8") ) {
		    	      data = f.encodeAnsel(muc, pipeAsDelimiter);
			      bOut.write(data, 0, data.length);
				  bOut.write(fieldTerminator);
			}

    }

	byte[] data = bOut.toByteArray(); //convert the temp output stream to a byte array
	bOut.close();

	return data;
  }

  /**
   * Writes the first byte of "0" encoded in the record's encoding, then the first byte of the
   * decimal indicatorId, so 12 yields '0','1' and every later digit is dropped.
   */
  private void writeIndicatorPair(ByteArrayOutputStream baos, int indicatorId) throws UnsupportedEncodingException {

  	//writes a "0" followed by the first character of the indicator id
  	String it = "0";

  	byte[] indicatorDoubleBytes = it.getBytes(encoding);
  	baos.write(indicatorDoubleBytes, 0, 1);

	it = String.valueOf(indicatorId);
  	indicatorDoubleBytes = it.getBytes(encoding);

  	baos.write(indicatorDoubleBytes, 0, 1);

  }


  private static void doNothing(String s) {}


  /**
   * Writes each char high byte first with no byte-order mark, so "AB" becomes 00 41 00 42;
   * surrogate pairs pass through as two separate chars.
   */
  public static byte[] toUtf16Bytes(String s) {

	  int l = s.length();
	  int i;
	  char c;
	  byte[] newb = new byte[l << 1];
	  for (i=0; i < l; i++) {
      		c = s.charAt(i);
      		newb[i<<1] = (byte) (c>>>8);
      		newb[(i<<1)+1] = (byte) c;
	  }
	  return newb;
  	}

	/**
	 * Parses an already decoded character record: the leader is 24 chars, and directory lengths
	 * and offsets are halved as in parseUnicodeDirectory. No encoding is set, and exceptions are
	 * not wrapped in MarcFormatException.
	 */
	private Marc(char[] chars){

	rawChars = chars;
	char[] ch = null;
	char[] charArray = null;
	char[] fieldChars;
	Field f;

	ch = new char[24];
	System.arraycopy(rawChars, 0, ch, 0, 24);
	leader = new String(ch);

	CharArrayWriter raw = new CharArrayWriter();
	int index = 24;

	while (rawChars[index] != fieldTerminator) {

		raw.write(rawChars[index]);
		index++;

	}

	baseAddress = index;

	charArray = raw.toCharArray();

	raw.close();
	body = new String(charArray);

	ch = body.toCharArray();

	fields = new Vector();

	String s;
	String name;
	int length;
	int offset;
	for (int i=0;i < ch.length; i+= 12)
	{
	  s = String.copyValueOf(ch, i,12);
	  //grab the name, length, and offset
	  name = s.substring(0,3);
	  length = Integer.parseInt(s.substring(3,7))/2;
	  offset = Integer.parseInt(s.substring(7))/2;

	  //get the chars for this field
	  fieldChars = new char[length-1];
	  System.arraycopy(rawChars, baseAddress+offset+1,fieldChars,0,length-1);

	  f = parseCharField(fieldChars, name);
	  f.name = name;
	  appendField(f);

      }
      rawChars = null;

  }

  /**
   * The two indicator chars are narrowed to bytes for Field.setIndicator. Subfields are split on
   * subfieldDelimiter starting at index 3; a value that is not a data field keeps the whole text.
   */
  private Field parseCharField(char[] ca, String name){

	Field f = new Field();

	int size = ca.length;//the length of the whole field, minus the terminator

	if (ca.length > 2  && ca[2] == subfieldDelimiter) {

		  byte[] ba = new byte[2];
	      ba[0] = (byte) ca[0];
	      ba[1] = (byte) ca[1];

	      f.setIndicator(ba);

	      Vector fs = new Vector();
		  CharArrayWriter raw = new CharArrayWriter();

		  Subfield sf;

	      int i = 3;
	      while (i < size) {

	  	  if ( ca[3] == subfieldDelimiter ) {

	  	      raw.write(32);
	  	      i++;
	  	      continue;
	  	  }
	  	  // A second delimiter in a row writes a space into the buffer instead of closing an empty
	  	  // subfield, and that space then becomes the next subfield's code: "aX", delimiter,
	  	  // delimiter, "bY" yields code ' ' with value "bY".
	  	  if ( ca[i] == subfieldDelimiter && ca[i-1] == subfieldDelimiter ) {

	  	      raw.write(32);
	  	      i++;
	  	      continue;
	  	  }

	  	  if ( ca[i] == subfieldDelimiter )
	  		{
	  		  sf = parseCharSubfield(raw.toCharArray());
	  		  fs.addElement(sf);
	  		  i++;
	  		  raw.reset();
	  		}
	  		else
	  		{
	  		  raw.write(ca[i]);
	  	  	  i++;
	  	  	}
		}

		   // The final subfield has no trailing delimiter, so the buffer is flushed once more
		   // after the loop.
		   sf = parseCharSubfield(raw.toCharArray());
		   fs.addElement(sf);

		f.subfields = fs;
		raw.close();

	} else {
		String x = new String(ca);
	  	  f.value = x;
	}
	return f;

  }

  /**
   * The first char is narrowed to a single byte to form the code, and the remaining chars become
   * the value unchanged.
   */
  private static Subfield parseCharSubfield(char[] ca) {
	//decode each subfield; the first char is the subfield code

    byte[] name;
    char[] value;
    String stringValue;

    name = new byte[1];
    name[0] = (byte) ca[0];

    value = new char[ca.length - 1];
    System.arraycopy(ca, 1, value, 0, ca.length - 1);
    stringValue = new String(value);

	Subfield s;
    s = new Subfield(name, stringValue);

    return s;
  }

  /**
   * Every line, including the leader, is preceded by a newline, so the text begins with one.
   */
  @Override
  public final String toString (){

	String newl = "\n";
	StringBuffer result_string;
	Field f;

	result_string = new StringBuffer();

	result_string.append(newl + leader);

	Enumeration e = fields.elements();
	while (e.hasMoreElements()) {
		 f = (Field) e.nextElement();
		 result_string.append(newl);
		 result_string.append(f.toLine(""));
	  }
	return result_string.toString();
  }

  /**
   * The insertion threshold is the tag's own number for tags starting with 0, 1 or 9, and the
   * hundred's X99 for others, so "245" goes before the first field numbered above 299. A
   * non-numeric new tag throws NumberFormatException; a non-numeric existing name ends the scan
   * and the field is appended.
   */
  public final void insertField(Field fx) {

	Field f = fx;
	String thename = f.name;

	int lengthBase = 0;

	if (thename.startsWith("0") || thename.startsWith("1") || thename.startsWith("9")) {
		lengthBase = Integer.parseInt(thename);
	} else {
		lengthBase = Integer.parseInt(thename.substring(0,1) + "99");
	}

	try {

	for (int i=0;i<fields.size();i++) {
	    f = (Field) fields.elementAt(i);

	    int name = Integer.parseInt(f.name);
	    if (name > lengthBase) {
		   //insert just before this element
			fields.insertElementAt(fx, i);
	        	return;
		}
	  }
	} catch (Exception e) { }

	fields.addElement(fx); //add it if the number just needs to be appended
  }

  /**
   * Adds at the end with no ordering, which keeps directory order while parsing.
   */
  private void appendField(Field newField) {
	fields.addElement(newField);

  }


  /**
   * Fewer than 24 decoded characters become MarcFormatException.
   */
  private void parseUnicodeLeader() throws MarcFormatException{

	try {

		char[] ch = new char[24];
		System.arraycopy(unicodeChars, 0, ch, 0, 24);
		leader = new String(ch);
	} catch (ArrayIndexOutOfBoundsException e) {
		e.printStackTrace();
	      throw new MarcFormatException();
	    }
  }

  /**
   * An empty field returns null, and one trailing subfieldDelimiter is dropped before splitting.
   * Splitting then follows parseCharField, except that chunks rejected by parseUnicodeSubfield are
   * left out.
   */
  private Field parseUnicodeField(String name, char[] ca){

		Field f = new Field();
		f.name = name;

		if (ca.length == 0) { return null;}

		int size = ca.length;//the length of the whole field, minus the terminator
		String s = new String(ca);

		if (ca[size - 1] == subfieldDelimiter && s.length() > 1) { s = s.substring(0, s.length()-1); }
		ca = s.toCharArray();
		size = ca.length;

		if (ca.length > 2  && ca[2] == subfieldDelimiter) {

			  byte[] ba = new byte[2];
		      ba[0] = (byte) ca[0];
		      ba[1] = (byte) ca[1];
		      f.setIndicator(ba);

		      Vector fs = new Vector(5,1); //preset the capacity, but increment by 1 if necessary.
			  CharArrayWriter raw = new CharArrayWriter();

			  Subfield sf;

		      int i = 3;
		      while (i < size) {

		  	  if ( ca[3] == subfieldDelimiter ) {

		  	      raw.write(32);
		  	      i++;
		  	      continue;
		  	  }
		  	  if ( ca[i] == subfieldDelimiter && ca[i-1] == subfieldDelimiter ) {

		  	      raw.write(32);
		  	      i++;
		  	      continue;
		  	  }

		  	  if ( ca[i] == subfieldDelimiter )
		  		{

		  		  sf = parseUnicodeSubfield(f, raw.toCharArray());

		  		  if(sf!=null){
			  		  fs.addElement(sf);
			  		}


		  		  i++;
		  		  raw.reset();
		  		}
		  		else
		  		{
		  		  raw.write(ca[i]);
		  	  	  i++;
		  	  	}
			}

			   sf = parseUnicodeSubfield(f, raw.toCharArray());
	    	  if(sf!=null){
	    		  fs.addElement(sf);
	    		}

			f.subfields = fs;
			raw.close();

		} else {
			String x = new String(ca);
		  	  f.value = x;
		}
		return f;

  }

  /**
   * A null or empty chunk, or a bare code without value, returns null; "aTitle" gives code 'a' and
   * value "Title".
   */
  private static Subfield parseUnicodeSubfield(Field f, char[] ca) {
		//decode each subfield; the first char is the subfield code

		if(ca == null) {return null;}
		if(ca.length == 0) {return null;}

	    byte[] name;
	    char[] value;
	    String stringValue;

	    name = new byte[1];
	    name[0] = (byte) ca[0];

	    int valueSize = ca.length - 1;
	    if (valueSize <= 0) {
	    	return null;
	    }
	    value = new char[valueSize];
	    System.arraycopy(ca, 1, value, 0, valueSize);
	    stringValue = new String(value);

		Subfield s;
	    s = new Subfield(name, stringValue);

	    return s;


	  }

	 /**
	  * Same layout as toString, with prefix written before the leader and before each field line
	  * in place of the newline.
	  */
	 private String toStringWithPrefix (String prefix){

	    StringBuffer result_string;
	    Field f;

	    result_string = new StringBuffer();

	    result_string.append(prefix + leader);


			Enumeration e = fields.elements();
			while (e.hasMoreElements()) {
			   f = (Field) e.nextElement();
			   result_string.append(prefix);
			   result_string.append(f.toLine(""));
			  }
 			return result_string.toString();
  }

  public final Vector getFieldsByPrefix(String prefix) {

  	// A null filter is passed straight to Field.getValues.
  	return getFieldsByPrefixAndIndicator(prefix,null);

   }

   /**
    * Concatenates whatever Field.getValues returns for every field whose name starts with prefix,
    * in record order, and skips null results.
    */
   public final Vector getFieldsByPrefixAndIndicator(String prefix, String indicatorFilters) {
    Vector ret = new Vector();

    Vector v;

    Enumeration e = fields.elements();
    while (e.hasMoreElements()) {
      Field f = (Field) e.nextElement();
	 if (f.name.startsWith(prefix) ) {
	 	v = f.getValues(indicatorFilters);
	 	if (v != null) { ret.addAll(v); }
      }

     }
    return ret;

  }

  private int countFields(String name) {

    // getField always returns a Vector, so zero means no field matched.
    Vector v = getField(name);
    if (v == null) {
	return 0;
    } else {
	return v.size();
    }

  }
	/**
	 * "leader" in any case returns one synthetic field named 000 holding the leader. Otherwise
	 * tokens split on commas and spaces are looked up one by one, so "100, 245" returns the
	 * matches for 100 followed by those for 245, with repeats if tokens overlap.
	 */
	public final Vector getFieldsByList(String list) {

        Vector ret = new Vector();

        if (list.equalsIgnoreCase("leader"))
        {
        	Field f = new Field("000",null);
        	f.value = leader;
        	ret.add(f);
        }
        else
        {
			// the list holds field names separated by commas and/or spaces
    	      StringTokenizer st = new StringTokenizer(list, ", ");
    	      while (st.hasMoreTokens()) {

    	        String token = st.nextToken();
    		// This local Vector hides the record's field list inside the loop and holds only the
    		// current token's matches.
    		Vector fields = getField(token);
    	        ret.addAll(fields);
    	      }
        }

      return ret;

    }




	public Vector getField(String name)
	{
		Vector ret = new Vector();


		// A name ending in "xx" in any case is cut to its first character, so "6XX" matches every
		// field whose tag starts with 6.
		if (name.toLowerCase().endsWith("xx")) {
		  name = name.substring(0,1);
		} else if (name.toLowerCase().endsWith("")) {
		  name = name.substring(0,2);
		}

		Field f;
		Enumeration e = fields.elements();
		while (e.hasMoreElements()) {

	  		f = (Field) e.nextElement();
	  		if (f.name.startsWith(name) ) {
		    	ret.addElement(f);
		    }
		  }


		return ret;
	}

  /**
   * Checks same-named fields in order and skips any that lack the subfield, so it returns the
   * first non-null value among them, or null.
   */
  public String getFirstFieldValue(String fieldName, String subfieldCode) {
      Enumeration e = fields.elements();
      while (e.hasMoreElements()) {

        Field f = (Field) e.nextElement();

  	if (f.name.equals(fieldName)) {
	      String s = null;

	      //find the subfield of specific code
	      s = f.getSubfieldValue(subfieldCode);
	      if (s != null) { return s;}
	    }
      }
      return null;
  }


  /**
   * Requires an exact name match; a prefix such as "24" finds nothing.
   */
  public final Field getFirstField(String fieldName) {

    Enumeration e = fields.elements();
    while (e.hasMoreElements()) {
      Field f = (Field) e.nextElement();

			if (f.name.equals(fieldName)) {
				return f;
      }
    }
    return null;
  }


	/**
	 * Every value returned by getFieldsByPrefixAndIndicator must be a String, or the cast fails.
	 * Repeats keep their first position and null or empty values are skipped, so A, B, A, empty
	 * gives "A;B".
	 */
	private String getJoinedValues(String name, String indicator) {

		String ret = "";
		Vector lines = getFieldsByPrefixAndIndicator(name, indicator);
		String line;
		Vector seen = new Vector();
		for (int i=0; i < lines.size(); i++) {

			line = (String) lines.elementAt(i);

			if (seen.contains(line) == false) {

				seen.add(line);
				if (line != null && line.length() > 0) {
					ret = ret + ";" + line;
				}
			}
		}
		if (ret == "") {
		    return "";
		} else { return ret.substring(1); }
	}

}
