package com.garvanix.ucc.trans.init;

/**
 * Would decrypt a DES-encrypted file (ReadFant's hidden table config/jianf.xls) into a text
 * file. The table stays hidden, so this decodes nothing: it reports that the file can't be read
 * and writes no output, and ReadFant goes on without the table.
 */
public class DESHelper {
	/**
	 * Returns normally without creating target, so callers must not assume the output file exists.
	 */
	public static void decryptFile(String source, String target, String key) {
		System.err.println("DESHelper: " + source + " can't be read (not decoded)");
	}
}
