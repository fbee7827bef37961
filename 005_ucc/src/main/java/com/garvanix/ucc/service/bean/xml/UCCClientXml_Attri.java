/*
 * Holds a key/value attribute with an optional scheme and a list of child attributes. Children can
 * be looked up by key, ignoring case, and the attribute renders as one XML attribute.
 */
package com.garvanix.ucc.service.bean.xml;

import java.util.ArrayList;
import java.util.Iterator;

public class UCCClientXml_Attri {
	public String key=null;
	public String value=null;
	public String scheme=null;
	public ArrayList<UCCClientXml_Attri> subnodelist = new ArrayList<UCCClientXml_Attri>();//子节点（含属性）
	
	public UCCClientXml_Attri(){}
	
	public UCCClientXml_Attri(String key,String value){
		this.key=key;
		this.value=value;
	}
	
	public UCCClientXml_Attri(String key,String value,String scheme){
		this.key=key;
		this.value=value;
		this.scheme=scheme;
	}
	
	/**
	 * Returns the values of all children with this key, in order. It returns null only when
	 * subnodelist has been set to null, and each child needs a non-null key.
	 */
	public ArrayList<String> getSubValue(String key) {
		if(subnodelist==null){
			return null;
		}
		ArrayList<String> l = new ArrayList<String>();
		Iterator<UCCClientXml_Attri> ii = subnodelist.iterator();
		while (ii.hasNext()) {
			UCCClientXml_Attri node = ii.next();
			if(node.key.equalsIgnoreCase(key)){
				l.add(node.value);
			}
		}
		return l;
	}
	
	/**
	 * Returns the first matching child's value, or null when none matches.
	 */
	public String getFirstSubValue(String key) {
		if(subnodelist==null){
			return null;
		}
		ArrayList<String> l = new ArrayList<String>();
		for (UCCClientXml_Attri node : subnodelist) {
			if(node.key.equalsIgnoreCase(key)){
				return node.value;
			}
		}
		return null;
	}
	
	public void addSublist(String name,String value){
		UCCClientXml_Attri node=new UCCClientXml_Attri(name,value);
		subnodelist.add(node);
	}

	/**
	 * Renders ` key="value"` with a leading space; a null value prints as the text null.
	 */
	public String createXML(){
		return " "+this.key+"=\""+this.value+"\"";
	}
	
	
}
