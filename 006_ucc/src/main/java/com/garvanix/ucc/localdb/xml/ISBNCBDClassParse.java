package com.garvanix.ucc.localdb.xml;

import cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument;
import cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType;

/**
 * Resolves an ISBN-CBD name to its code.
 */
public class ISBNCBDClassParse {

	/**
	 * @param doc  a loaded ISBN-CBD document.
	 * @param type the ISBN-CBD name, compared ignoring case.
	 * @return the corresponding code, or {@code null} if not found.
	 */
	public static String lookupCbdCode(ISBNCBDSDocument doc,String type){
		String cbdCode = null;

		ISBNcbdFieldType[] cbdArr = doc.getISBNCBDS().getISBNcbdFieldArray();
		for (int i = 0; i < cbdArr.length; i++) {
			ISBNcbdFieldType dataType = (ISBNcbdFieldType) cbdArr[i];
			// Only the first matching entry is used; a null name in the data throws here.
			if (dataType.getCbdname().equalsIgnoreCase(type)) {
				// The break makes duplicates after the first match unreachable.
				cbdCode = ((ISBNcbdFieldType) dataType).getCbdcode();
				break;
			}
		}
		return cbdCode;
		
	}
}
