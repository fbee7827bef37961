package com.garvanix.ucc.localdb.xml;

import cn.edu.telnerel.opac.cutter.CutterdataType;
import cn.edu.telnerel.opac.cutter.DatarootDocument;
import cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot;

import java.util.List;

/**
 * Locates the Cutter entry for the given sort key, and also returns a window
 * of neighbouring Cutter entries ({@code index+low} through
 * {@code index+high}) around the lookup result.
 */
public class CutterClassParse {
	
	/**
	 * @param key  the lookup key.
	 * @param low  lower offset of the window to extract, relative to the match.
	 * @param high upper offset of the window to extract, relative to the match.
	 * @param list output list; an entry {@code name||cutter} is appended for each
	 *             Cutter in the window.
	 * @return the Cutter code of the last entry not greater than the key; or
	 *         {@code ""} if the key sorts before the first entry or after all
	 *         entries.
	 */
	public static String parseCutterRange(DatarootDocument doc,String key, int low, int high,List list) {

		String nearerCutter="";
		
		Dataroot root=doc.getDataroot();
		CutterdataType[] dataArr=root.getCutterdataArray();
		for(int i=0;i<dataArr.length;i++){
			CutterdataType cutter=(CutterdataType)dataArr[i];
			String cutter_name=cutter.getName().trim();
			// Both ASCII and full-width commas trigger the rewrite, but only ASCII commas are
			// replaced; a full-width comma stays in the name.
			if(cutter_name.indexOf(",")!=-1||cutter_name.indexOf("，")!=-1){
				cutter_name=cutter_name.replaceAll(",", " ");
				cutter_name=cutter_name.replaceAll("  ", " ");
			}
			// Entries are assumed sorted ascending by name; the first name not less than the key
			// ends the scan.
			if (cutter_name.compareTo(key) < 0) {
				continue;
			}
			// On an exact match, stepping i past the match makes dataArr[i-1] the match itself
			// rather than its predecessor.
			if (cutter_name.compareTo(key) == 0) {
				i++;
			}
			// When i is 0 the key sorts before every entry, so the result stays empty and nothing
			// is added to the list.
			if(i>0){
				CutterdataType c=(CutterdataType) dataArr[i-1];
				nearerCutter=c.getChar()+c.getCutter();
				// The window is centred on i-1 and clamped to the array; e.g. i=5, low=-2, high=2
				// gives entries 2 through 6.
				int start=i-1+low,end=i-1+high;
				if(start<0)start=0;
				if(end>=dataArr.length){
					end=dataArr.length-1;
				}
				for(int j=start;j<=end;j++){
					CutterdataType cd=(CutterdataType)dataArr[j];
					String cutterCode=cd.getChar()+cd.getCutter();
					list.add(cd.getName()+"||"+cutterCode);
				}
			}
			break;
		}
		// If no entry is >= key the loop ends without a break and "" is returned.
		return nearerCutter;
	}

}
