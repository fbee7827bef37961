/*
 * Splits a byte stream into records, each ending with byte 30 directly followed by byte 29, and
 * returns one record per readOneRecord_2709 call. A beginhandle overload must set input_file
 * first. Each read then consumes the stream in order and updates isend, onerecordsize and
 * totalrecord, which getOneRecordSize combines into a size estimate.
 */
package com.garvanix.ucc.service.bean.xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Parse2709 {
	public static byte MARC_END = 29;

	public static byte MARC_END2 = 30;

	InputStream input_file = null;

	boolean isend = false;
	
	public long totalsize = 0;
	
	public long totalrecord = 0;

	/**
	 * Keeps the file length in totalsize for the average in getOneRecordSize; any failure prints a
	 * stack trace and returns false.
	 */
	public boolean beginhandle(String filename) {
		try {
			File file = new File(filename);
			
			input_file = new FileInputStream(file);
			totalsize = file.length();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean beginhandle(InputStream in) {
		try {
			input_file = in;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * Once the end is reached with records read, this is the average, e.g. 50000 bytes over 40
	 * records gives 1250; before that, it is the last record's length plus two.
	 */
	public long getOneRecordSize(){
		if (isend && totalrecord>0){
			return totalsize/totalrecord;
		} else {
			return onerecordsize;
		}
	}

	int onerecordsize = 0;

	public static void main(String[] args) {
		Parse2709 parse = new Parse2709();
		parse.beginhandle("C:\\Users\\user\\Desktop\\module_utf8\\cnbk0.cmu_out.iso");
		byte[] b = null;
		for (int count = 0;;count++) {
			try {
				if (count==0 || b!=null)
				{
					b = parse.readOneRecord_2709();
					Byte2UCCClientXML b2ucc = new Byte2UCCClientXML(b);
					UCCClientXML xml = b2ucc.getUCCClientXML();
					xml.println();
					UCCClientXML2Byte xml2byte = new UCCClientXML2Byte(xml);
					if (count==10) return;
				} else {
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}

	}
	
    /**
     * Returns the first record of the file, or null when there is none.
     */
    public static byte[] getByte(String filepath){
        
        Parse2709 parse = new Parse2709();
        parse.beginhandle(filepath);
        byte[] b = null;
        for (int count = 0;;count++) {
            try {
                if (count==0 || b!=null)
                {
                    b = parse.readOneRecord_2709();
                }
                return b;
            }
            catch (Exception e){
                e.toString();
            }
        }
    }

	public byte[] readOneRecord_2709() throws Exception {

		byte[] b = null;

		try {

			int c = input_file.read();

			if (c == -1) {
				isend = true;
				return null;
			}

			int c2 = 0;

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A leading CR LF pair or a lone LF is dropped, as is a leading byte 29, so line
			// breaks between records are skipped; a CR followed by any other byte keeps both
			// bytes.
			if (c == 13) {
				c2 = input_file.read();
				if (c2 != 10) {
					out.write(c);
					out.write(c2);
				}
			} else if (c != 10 && c != MARC_END) {
				out.write(c);
			}

			// read until a field terminator is followed by the record terminator
			while (((c = input_file.read()) != MARC_END || c2 != MARC_END2) && c != -1) {
				c2 = c;
				out.write(c);
			}

			// Input that ends before the terminator pair discards the partial record, and that
			// record is not counted.
			if (c == -1) {
				isend = true;
				return null;
			}

			if (c == MARC_END)
				out.write(MARC_END);
			b = out.toByteArray();
			out.close();
			onerecordsize = b.length + 2;
			totalrecord +=1;
			return b;

		} catch (Exception e) {
			throw e;
		}

	}

}
