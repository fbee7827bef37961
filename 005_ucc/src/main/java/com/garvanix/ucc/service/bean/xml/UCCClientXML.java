/*
 * Holds one record as an ordered list of top-level nodes and answers path lookups over them.
 * getItemValues reads "tag" or "tag.sub" and may add one selector: ':' for the node scheme, '|'
 * for the first sub-type value, '/' for a value prefix, or '%' for a subfield scheme. Each
 * selector is handed to its own helper. The same list is rendered as text or as XML. For XML, the
 * root tag and element prefix come from DataTypesConfig.systemDataMap for a given data type.
 */
package com.garvanix.ucc.service.bean.xml;

import com.garvanix.ucc.service.DataTypesConfig;
import com.garvanix.ucc.trans.bib.config.datatype.Data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class UCCClientXML {
	
	/**
	 * Insertion order is kept and is the order of every lookup result and every rendering;
	 * UCCClientXML2Byte reads this field directly.
	 */
	public ArrayList<UCCClientXml_Node> itemlist = new ArrayList<UCCClientXml_Node>();// 整个记录的子节点（含属性）
	String catalog;
	public String identifier = null;
	public String datatagname = null;
	


	public UCCClientXML() {}
	
	public ArrayList<UCCClientXml_Node> getItemlist(String tagname) {
		ArrayList<UCCClientXml_Node> list=new ArrayList<UCCClientXml_Node>();
		for (UCCClientXml_Node node : itemlist) {
			if (node.tagname.equals(tagname)) {
				list.add(node);
			}
		}
		return list;
	}
	
	public void addNode(String tagname,String value){
		UCCClientXml_Node node=new UCCClientXml_Node(tagname,value);
		itemlist.add(node);
	}

	/**
	 * Selectors are tested in the order ':', '|', '/', '%', and only the first one found is used,
	 * so "a/b:c" goes to the scheme lookup with tag "a/b"; a selector at position 0 is ignored
	 * because the index must be above 0.
	 */
	public ArrayList<String> getItemValues(String tagname) {
		int index = tagname.indexOf(":");
		String schema = null;
		String type=null;
		if (index > 0) {
			// For "606.a:LCSH" this gives tagname "606.a" and schema "LCSH".
			schema = tagname.substring(index + 1);
			tagname = tagname.substring(0, index);
			return getItemValues(tagname, schema);
		}
		
		index=tagname.indexOf("|");
		if (index > 0) {
			type = tagname.substring(index + 1);
			tagname = tagname.substring(0, index);
			return getItemValuesByType(tagname, type);
		}
		
		//根据前缀返回内容
		index=tagname.indexOf("/");
		if (index > 0) {
			type = tagname.substring(index + 1);
			tagname = tagname.substring(0, index);
			return getItemValuesByStartVal(tagname, type);
		}
		//根据二级schema返回内容
		index=tagname.indexOf("%");
		if (index > 0) {
			type = tagname.substring(index + 1);
			tagname = tagname.substring(0, index);
			return getItemValuesBySubSchema(tagname, type);
		}
		
		// A third dot-separated part is ignored, and an empty or all-dot path makes nextToken
		// throw NoSuchElementException.
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer token = new StringTokenizer(tagname, ".");
		String tag = token.nextToken();
		String subtag = null;
		if (token.hasMoreTokens()) {
			subtag = token.nextToken();
		}
		// list.contains drops repeated values, so each value appears once, at its first position
		// across all matching nodes.
		for (UCCClientXml_Node node : itemlist) {
			if (node.tagname.equals(tag)) {
				if (subtag == null && !list.contains(node.value)) {
					list.add(node.value);
					continue;
				}
				for (String str : node.getSubNodeValue(subtag)) {
					if (!list.contains(str)) {
						list.add(str);
					}
				}

			}
		}
		
		return list;
	}

	/**
	 * The subtag is required, because the second nextToken throws without it. A node's first value
	 * of that subfield is taken when its first sub-type value equals type ignoring case, or when
	 * it has none and type is "NULL". Duplicates are kept.
	 */
	ArrayList<String> getItemValuesByType(String tagname, String type) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer token = new StringTokenizer(tagname, ".");
		String tag = token.nextToken();
		String subtag = token.nextToken();
		for (UCCClientXml_Node node : itemlist) {
			if (node.tagname.equals(tag)) {
				String type1 = node.getFirstSubTypeValue();
				if (type1 == null&&(type==null||type.equalsIgnoreCase("NULL"))) {
					list.add(node.getFirstSubNodeValue(subtag));
				}
				if (type1 != null) {
					if (type1.equalsIgnoreCase(type)) {
						list.add(node.getFirstSubNodeValue(subtag));
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Only values of the form prefix=rest are kept, and rest is returned. When the prefix starts
	 * with "CALIS", rest must also start with "CAL": "CALIS=CAL001" gives "CAL001", while
	 * "CALIS=X1" is dropped.
	 */
	ArrayList<String> getItemValuesByStartVal(String tagname, String val) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer token = new StringTokenizer(tagname, ".");
		String tag = token.nextToken();
		String subtag = null;
		if (token.hasMoreTokens()) {
			subtag = token.nextToken();
		}
		for (UCCClientXml_Node node : itemlist) {
			if (node.tagname.equals(tag)) {
				String scheme=node.scheme;
				
				if (subtag == null) {
					// Without a subtag the "CAL" filter likewise applies only when the prefix
					// starts with "CALIS".
					if(node.value!=null&&node.value.startsWith(val+"=")){
						String vv=node.value.substring(val.length() + 1);
						if(!val.startsWith("CALIS")||vv.startsWith("CAL")){
							list.add(vv);
						}
					}
				} else {
					List<String> vs=node.getSubNodeValue(subtag);
					for(String v:vs){
						if(v.startsWith(val+"=")){
							v= v.substring(val.length() + 1);
							if(val.startsWith("CALIS")&&v.startsWith("CAL")){
								list.add(v);
							}else if(!val.startsWith("CALIS")){
								list.add(v);
							}
						}
					}
				}

			}
		}
		return list;
	}
	
	/**
	 * 根据二级 subfield中的scheme值返回指对应的定节点值
	 * @param tagname 一级节点名称，如856
	 * @param scheme 二级节点的scheme值
	 * @return
	 */
	ArrayList<String> getItemValuesBySubSchema(String tagname, String scheme) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer token = new StringTokenizer(tagname, ".");
		String tag = token.nextToken();
		String subtag = null;
		if (token.hasMoreTokens()) {
			subtag = token.nextToken();
		}
		for (UCCClientXml_Node node : itemlist) {
			if (node.tagname.equals(tag)) {
				String scheme2=node.scheme;
				List<UCCClientXml_Node> sublist=node.getSubNodeList(subtag);
				for(UCCClientXml_Node subnode:sublist){
					// The comparison is exact and case-sensitive, and subfields without a scheme
					// never match.
					if(subnode.scheme!=null&&subnode.scheme.equals(scheme)){
						list.add(subnode.value);
					}
					
				}
				
			}
		}
		
		return list;
	}
	
	/**
	 * 获取节点固定或模糊scheme的值
	 * @param tagname
	 * @param scheme
	 * @return
	 */
	ArrayList<String> getItemValues(String tagname, String scheme) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer token = new StringTokenizer(tagname, ".");
		String tag = token.nextToken();
		String subtag = null;
		if (token.hasMoreTokens()) {
			subtag = token.nextToken();
		}
		for (UCCClientXml_Node node : itemlist) {
			if (node.tagname.equals(tag)) {
				String scheme2=node.scheme;
				// "NULL" in any case selects nodes without a scheme; otherwise the scheme must
				// match exactly. addAll keeps duplicates, unlike the plain path.
				if (scheme2 == null&&(scheme==null||scheme.equalsIgnoreCase("NULL"))) {
					if(subtag == null){
						list.add(node.value);
					}else{
						list.addAll(node.getSubNodeValue(subtag));
					}
				} else if (scheme2 != null&&scheme!=null) {
					if (scheme2.equals(scheme)) {
						if(subtag == null){
							list.add(node.value);
						}else{
							list.addAll(node.getSubNodeValue(subtag));
						}
						
					}
				}
			}
		}
		
		return list;
	}
	
	public void println(){
		String output=createXML("record","");
		System.out.println(output);
	}

	public void printTxt(){
		StringBuffer buff=new StringBuffer();
		Iterator<UCCClientXml_Node> ii=itemlist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			buff.append(node.createTxt());
			buff.append("\n");
		}
	}
	
	/**
	 * Each top-level node gives one line, and the last line also ends with a newline.
	 */
	public String getTxt(){
		StringBuffer buff=new StringBuffer();
		Iterator<UCCClientXml_Node> ii=itemlist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			buff.append(node.getTxt(false));
			buff.append("\n");
		}
		return buff.toString();
	}
	
	/**
	 * Returns true at the first node with this tag whose scheme equals scheme exactly.
	 */
	public boolean includeScheme(String tagname,String scheme){
		for(UCCClientXml_Node node:itemlist){
			if(node.tagname.equals(tagname)){
				String schemenode=node.scheme;
				if(schemenode!=null&&schemenode.equals(scheme)){
					return true;
				}
			}
		}
		return false;
		
	}
	
	/**
	 * metaprefix is passed to every node, and no XML declaration is written.
	 */
	public String createXML(String firstmetaname,String metaprefix){
		StringBuffer buff=new StringBuffer();
		buff.append(("<"+firstmetaname+">"));
		Iterator<UCCClientXml_Node> ii=itemlist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			buff.append(node.createXML(metaprefix));
		}
		buff.append(("</"+firstmetaname+">"));
		return buff.toString();
	}
	
	/**
	 * An unregistered datatype falls back to a "record" root and an empty prefix, as println uses.
	 */
	public String createXML(String datatype){
		Data data=DataTypesConfig.systemDataMap.get(datatype);
		String firstmetaname=null;
		String metaprefix=null;
		if(data==null){
			firstmetaname="record";
			metaprefix="";
		}else{
			firstmetaname=data.getRecordTag();
			metaprefix=data.getElePreix();
		}
		return createXML(firstmetaname,metaprefix);
		
	}
	

	/**
	 * Cuts at the first ')' unless it is the first character, then splits on commas, so "a,b)rest"
	 * gives ["a", "b"].
	 */
	String[] getArgs(String configstr) {
		int index = configstr.indexOf(")");
		if (index > 0) {
			configstr = configstr.substring(0, index);
		}
		return configstr.split(",");
	}

}
