/*
 * Static helpers that each return a List of strings, derived from a UCCClientXML record's item
 * values or, for currentDate, from the clock. Every helper that takes a key drops the key's first
 * character before calling getItemValues, so key "Xtitle" looks up "title". Several helpers act
 * only on the first item value, trimming, padding or mapping it.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * UCC转换方法
 *
 */
public class CALISBOOK2MARCMethods {
		
	//	取第一项,如果多于一项时
	private static List keepFirstItem(UCCClientXML ucc,String key){
		List result = ucc.getItemValues(key.substring(1));
		int count = result.size();
		// Removes entries from the end down to index 1, leaving only the first value. An empty
		// list is returned as is.
		for(int i=count-1;i>0;i--){
			result.remove(i);//删除第i项
		}
		return result;
	}	
	//取第一项,如果第一项为"1"则返回空
	private static List keepFirstItemUnlessOne(UCCClientXML ucc,String key){
		List result = ucc.getItemValues(key.substring(1));
		int count = result.size();
		for(int i=count-1;i>0;i--){
			result.remove(i);//删除第i项
		}
		if(result.size()>0){
			String value = (String)result.get(0); 
			// Only an exact "1" empties the result; " 1" or "01" is kept.
			if(value.equals("1")){
				result.clear();
			}
		}
		return result;
	}

	
	//除掉第一项
	private static List dropFirstItem(UCCClientXML ucc,String key){
		List result = ucc.getItemValues(key.substring(1));
		if(result.size()>0)result.remove(0);//删除第1项
		return result;
	}
	
	//截取前N个字符,不足添加空格,N由key前面指定
	private static List truncateItem(UCCClientXML ucc,String N,String key){
		List result = ucc.getItemValues(key.substring(1));
		List ans = new ArrayList();
		
		int n2 = 0;
		try{
			// N is trimmed before parsing; a non-numeric N yields an empty list.
			n2 = Integer.parseInt(N.trim());
		}catch(Exception e){
			return ans;
		}
				
		Iterator it = result.iterator();
		while(it.hasNext()){
			String value = (String)it.next();
			if(value.length()<n2){//如果长度不够，则添加空格
				for(int c=value.length();c<n2;c++){
					value = value + " ";
				}
				ans.add(value);
			}else{//否则,直接取出
				String value2 = value.substring(0, n2);
				ans.add(value2);
			}
			// The break means only the first value is used: N "3" turns "abcdef" into "abc" and
			// "a" into "a  ".
			break;
		}
		
		// With no values, one entry of N spaces is still returned, so the caller always gets a
		// fixed-width string.
		if(result.size()==0){
			String value2 = "";
			for(int i=0;i<n2;i++){
				value2 = value2 + " ";
			}
			ans.add(value2);
		}
		
		return ans;
	}
	
	//根据maptype对应的映射表转换第一项的值,找不到时取default,仍无则为"a"
	private static List mapItemValue(UCCClientXML ucc,String maptype,String key){
		List result = ucc.getItemValues(key.substring(1));
		List ans = new ArrayList();
		String newValue = null;
		
		if(result.size()>0){
			TransConfigManager.valueMaps.keySet();
			
			// The first value is looked up in the map named maptype. A miss falls back to that
			// map's "default" entry, and an empty input or a missing default gives "a".
			newValue = TransConfigManager.valueMaps.get(maptype).get(result.get(0));
			if(newValue == null){
				newValue = TransConfigManager.valueMaps.get(maptype).get("default");
			}
		}
		
		if(newValue != null){
			ans.add(newValue);
		}else{
			ans.add("a");	
		}
		
		return ans;
	}	
	
	//排除http/HTTP开头的URL
	private static List excludeUrls(UCCClientXML ucc,String key){
		List result = ucc.getItemValues(key.substring(1));
		
		List ans = new ArrayList();
		Iterator it = result.iterator();
		while(it.hasNext()){
			String value = (String)it.next();
			if(value.startsWith("http://") || value.startsWith("HTTP://")){
				continue;
			}else{
				ans.add(value);
			}
		}
		return ans;
	}	
	
	//	选择http开头的url
	private static List selectUrls(UCCClientXML ucc,String key){
		List result = ucc.getItemValues(key.substring(1));
		
		List ans = new ArrayList();
		Iterator it = result.iterator();
		while(it.hasNext()){
			String value = (String)it.next();
			if(value.startsWith("http://") || value.startsWith("HTTP://")){
				ans.add(value);
			}else{
				continue;
			}
		}
		return ans;
	}
	

	private static List currentDate(String dateformat){
		List ans = new ArrayList();
		
		// An invalid pattern makes SimpleDateFormat throw, which leaves the list empty.
		try{
			SimpleDateFormat df = new SimpleDateFormat(dateformat);
			String dt = df.format(new Date());
			// A pattern such as "yyyy-MM-dd HH:mm:ss" gives 19 characters, which are cut here down
			// to year-to-minute.
			if(dt != null && dt.length()>16){//取16位
				dt = dt.substring(0, 16);
			}
			ans.add(dt);
		}catch(Exception e){
			
		}
		
		return ans;
	}
	
}
