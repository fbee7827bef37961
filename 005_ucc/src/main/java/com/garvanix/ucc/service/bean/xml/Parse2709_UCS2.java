/*
 * Splits text into records the same way Parse2709 does, but over chars decoded with the charset
 * named Unicode. beginhandle must set the BufferedReader before readOneRecord_2709 is called.
 */
package com.garvanix.ucc.service.bean.xml;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Parse2709_UCS2 {
	public static byte MARC_END = 29;

	public static byte MARC_END2 = 30;

	BufferedReader buffer = null;

	boolean isend = false;
	
	public long totalsize = 0;
	
	public long totalrecord = 0;

	public boolean beginhandle(String filename) {
		try {
			
			File file = new File(filename);
			InputStreamReader in = new InputStreamReader(new FileInputStream(file),
					"Unicode");
			buffer = new BufferedReader(in);
			
			totalsize = file.length();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * totalsize counts file bytes while record lengths are counted in chars, so this average mixes
	 * the two units.
	 */
	public long getOneRecordSize(){
		if (isend && totalrecord>0){
			return totalsize/totalrecord;
		} else {
			return onerecordsize;
		}
	}

	int onerecordsize = 0;

	public char[] readOneRecord_2709() throws Exception {

		char[] b = null;
		CharArrayWriter out2 = new CharArrayWriter();

		try {

			int c = buffer.read();

			if (c == -1) {
				isend = true;
				return null;
			}

			int c2 = 0;

			CharArrayWriter out = new CharArrayWriter();
			if (c == 13) {
				c2 = buffer.read();
				if (c2 != 10) {
					out.write(c);
					out.write(c2);
				}
			} else if (c != 10 && c != MARC_END) {
				out.write(c);
			}

			// read until a field terminator is followed by the record terminator
			while (((c = buffer.read()) != MARC_END || c2 != MARC_END2) && c != -1) {
				// Zero chars are kept in the output but never become the previous char, so a 0
				// between char 30 and char 29 still ends the record.
				if (c != 0){
					c2 = c;
				}
				out.write(c);
			}

			if (c == -1) {
				isend = true;
				return null;
			}

			if (c == MARC_END)
				out.write(MARC_END);
			
			b = out.toCharArray();
			out.close();
			onerecordsize = b.length + 2;
			totalrecord +=1;
			return b;

		} catch (Exception e) {
			// The failure is printed, then rethrown as a plain Exception that carries only the
			// message.
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}

	}

}
