package com.garvanix.ucc.localdb.xml;

import cn.edu.telnerel.opac.rucauthors.RucAuthorType;
import cn.edu.telnerel.opac.rucauthors.RucauthorsDocument;

/**
 * Looks up an author code by matching the beginning of the author name
 * against the author entries.
 */
public class RUCAuthorClassParse {
	/**
	 * @param doc    a loaded author document.
	 * @param author the author name; an entry matches if the name starts with
	 *               the entry's name, after trailing {@code '.'} characters
	 *               have been stripped from the entry's name.
	 * @return the author code of the last matching entry; or an empty string.
	 */
	public static String lookupAuthorCode(RucauthorsDocument doc,String author) {
		
		String result="";
		
		doc.getRucauthors();
		RucAuthorType[] authorArr=doc.getRucauthors().getRucAuthorArray();
		for(int i=0;i<authorArr.length;i++){
			RucAuthorType rauthor=(RucAuthorType)authorArr[i];
			String authorName=rauthor.getAuthorName();
			// Every trailing dot is stripped, so "Li.." is compared as "Li".
			while(authorName.endsWith(".")){
				authorName=authorName.substring(0, authorName.length()-1);
			}
			// A name made only of dots becomes empty and is skipped, otherwise it would match
			// every author.
			if(authorName.length()>0&&author.startsWith(authorName)){
				String authorCode=rauthor.getAuthorCode();
				// There is no break, so the last matching entry in document order wins.
				result=authorCode;
			}
		}
		return result;
	}
}
