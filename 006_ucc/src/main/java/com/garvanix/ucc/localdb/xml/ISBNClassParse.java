package com.garvanix.ucc.localdb.xml;

import cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument;
import cn.edu.telnerel.opac.isbns.ISBNFieldType;
import cn.edu.telnerel.opac.isbns.ISBNSDocument;

/**
 * Resolves an ISBN name to its ISBN-CBD and ISBN-CBS values, extended with
 * the ISBN-CBD code looked up in the ISBN-CBD document.
 */
public class ISBNClassParse {

	/**
	 * @param doc         a loaded ISBN document.
	 * @param isbncbdDoc  a loaded ISBN-CBD document, used to extend the
	 *                    result with an ISBN-CBD code.
	 * @param type        the ISBN name, compared ignoring case.
	 * @return {@code ISBNCBD||ISBNCBS||[cbdcode]} of the last matching entry;
	 *         or {@code null} if not found.
	 */
	public static String lookupIsbnEntry(ISBNSDocument doc,ISBNCBDSDocument isbncbdDoc, String type){
		String isbnType=null;
		doc.getISBNS();
		ISBNFieldType[] fieldArr = doc.getISBNS().getISBNFieldArray();
		for (int i = 0; i < fieldArr.length; i++) {
			ISBNFieldType dataType = (ISBNFieldType) fieldArr[i];
			// There is no break, so a later entry with the same name overwrites an earlier result.
			if (dataType.getIsbnname().equalsIgnoreCase(type)) {
				String isbncbd = ((ISBNFieldType) dataType).getIsbncbd();
				
				// The trailing "||" is always present, so the third segment is empty when no CBD
				// code is found.
				isbnType=isbncbd+"||"+dataType.getIsbncbs()+"||";
				// The CBD name from this entry is the key into the second document.
				String cbdCode=ISBNCBDClassParse.lookupCbdCode(isbncbdDoc,isbncbd);
				if(cbdCode!=null){
					isbnType+=cbdCode;
				}
			}
			
		}
		return isbnType;
	}
}
