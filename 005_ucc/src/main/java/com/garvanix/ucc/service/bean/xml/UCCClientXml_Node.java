/*
 * Models one element of a tree made of tag names, text values, attributes and child nodes, and
 * renders that tree in three forms: a colon-separated text line, a pipe-separated text line and
 * XML markup. Callers build the tree through the constructors and addSublist, then look up
 * children by tag with the get methods. Each render method recurses into subnodelist in insertion
 * order, writing attributes through createAttriTxt or createAttriXML. Attribute values and XML
 * text pass through strval2xmlval, and xmlval2strval turns entity-escaped text back into plain
 * characters.
 */
package com.garvanix.ucc.service.bean.xml;

import java.util.ArrayList;
import java.util.Iterator;

public class UCCClientXml_Node {
	public String tagname;
	public String value;
	public byte[] len;
	/**
	 * When non-empty, all three render methods write it after the tag as scheme="...".
	 */
	public String scheme;
	public int leng;
	/**
	 * Attributes in insertion order; the render methods call size() on this list before any null
	 * check, so it must stay non-null.
	 */
	public ArrayList<UCCClientXml_Attri> attrnodelist=new ArrayList<UCCClientXml_Attri>();
	/**
	 * Child nodes in insertion order; renders emit them in this order, and lookups scan them front
	 * to back.
	 */
	public ArrayList<UCCClientXml_Node> subnodelist=new ArrayList<UCCClientXml_Node>();
	
	public UCCClientXml_Node(){		
	}
	public UCCClientXml_Node(String tagname,String value){
		this.value=value;
		this.tagname=tagname;
	}
	public UCCClientXml_Node(String key,String value,String scheme){
		this.tagname=key;
		this.value=value;
		this.scheme=scheme;
	}
	public UCCClientXml_Node(String tagname){
		this.tagname=tagname;
	}
	/**
	 * Appends a new child carrying name, value and scheme; a duplicate tag is added again rather
	 * than replacing the earlier child.
	 */
	public void addSublist(String name,String value,String scheme){
		UCCClientXml_Node node=new UCCClientXml_Node(name,value);
		node.scheme=scheme;
		this.subnodelist.add(node);
	}
	/**
	 * Scans from the front and returns the first child whose tag equals key ignoring case, or null
	 * if no child matches.
	 */
	public UCCClientXml_Node getLastSubNode(String key){
		if(this.subnodelist==null){
			return null;
		}
		ArrayList<UCCClientXml_Node > l=new ArrayList<UCCClientXml_Node >();
		Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			if(node.tagname.equalsIgnoreCase(key)){
				return node;
			}
		}
		return null;
	}
	public void addSublist(String name,String value){
		UCCClientXml_Node node=new UCCClientXml_Node(name,value);
		this.subnodelist.add(node);
	}
	/**
	 * Collects the value of every attribute whose key equals key ignoring case, in list order;
	 * returns an empty list when none match, and null only when the list field itself is null.
	 */
	public ArrayList<String> getAttriValue(String key){
		if(this.attrnodelist==null){
			return null;
		}
		ArrayList<String> l=new ArrayList<String>();
		Iterator<UCCClientXml_Attri> ii=this.attrnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Attri node=ii.next();
			if(node.key.equalsIgnoreCase(key)){
				l.add(node.value);
			}
		}
		return l;
	}
	/**
	 * Returns the values of all children whose tag equals key ignoring case, in list order; the
	 * list is empty when none match or when subnodelist is null.
	 */
	public ArrayList<String> getSubNodeValue(String key){
		if(this.subnodelist==null){
			return new ArrayList<String>();
		}
		ArrayList<String> l=new ArrayList<String>();
		Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			if(node.tagname.equalsIgnoreCase(key)){
				l.add(node.value);
			}
		}
		return l;
	}
	/**
	 * Matches by case-sensitive suffix, not equality: key "Type" selects children tagged
	 * "RecordType" and "Type" but not "type".
	 */
	public ArrayList<UCCClientXml_Node> getSubNodeList(String key){
		if(this.subnodelist==null){
			return new ArrayList<UCCClientXml_Node>();
		}
		ArrayList<UCCClientXml_Node > l=new ArrayList<UCCClientXml_Node >();
		Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			if(node.tagname.endsWith(key)){
				l.add(node);
			}
		}
		return l;
	}
	/**
	 * Returns the first case-insensitive match's value; null means either no match or a match
	 * whose value is null.
	 */
	public String getFirstSubNodeValue(String key){
		if(this.subnodelist==null){
			return null;
		}
		ArrayList<UCCClientXml_Node > l=new ArrayList<UCCClientXml_Node >();
		Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			if(node.tagname.equalsIgnoreCase(key)){
				return node.value;
			}
		}
		return null;
	}
	/**
	 * Returns the value of the first child whose tag ends with "Type" (case-sensitive), or null if
	 * there is none.
	 */
	public String getFirstSubTypeValue(){
		if(this.subnodelist==null){
			return null;
		}
		ArrayList<UCCClientXml_Node > l=new ArrayList<UCCClientXml_Node >();
		Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Node node=ii.next();
			if(node.tagname.endsWith("Type")){
				return node.value;
			}
		}
		return null;
	}
	public String createTxt(){
		// Only a null value counts as empty here, so a node with value "" and no attributes or
		// children still yields its tag and a colon, e.g. "x:".
		if(this.value==null&&this.attrnodelist.size()==0&&this.subnodelist.size()==0){
			return "";
		}
		// For tag "title", scheme "s", value "A" and no attributes the result is title:
		// scheme="s"A, followed directly by each child's own text with no separator.
		StringBuffer buff=new StringBuffer();
		buff.append(this.tagname);
		buff.append(createAttriTxt());
		buff.append(":");
		if(this.scheme!=null&&this.scheme.length()>0){
			buff.append(" scheme=");
			buff.append("\"");
			buff.append(scheme);
			buff.append("\"");
		}
		if(this.value!=null&&this.value.length()>0){
			buff.append(this.value);
		}
		if(this.subnodelist!=null&&this.subnodelist.size()>0){
			Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
			while(ii.hasNext()){
				UCCClientXml_Node node=ii.next();
				buff.append(node.createTxt());
			}
		}
		return buff.toString();
	}
	public String getTxt(boolean issubnode){
		if(this.value==null&&this.attrnodelist.size()==0&&this.subnodelist.size()==0){
			return "";
		}
		StringBuffer buff=new StringBuffer();
		// Children are rendered with true, so each gets a leading |; a tag equal to leader in any
		// case is left out, so root record with children leader=abc and 245=x gives
		// record|abc|245x.
		if(issubnode){
			buff.append("|");
		}
		if(!this.tagname.equalsIgnoreCase("leader")){
			buff.append(this.tagname);
		}
		
		buff.append(createAttriTxt());
		
		if(this.scheme!=null&&this.scheme.length()>0){
			buff.append(" scheme=");
			buff.append("\"");
			buff.append(scheme);
			buff.append("\"");
		}
		if(this.value!=null&&this.value.length()>0){
			buff.append(this.value);
		}
		if(this.subnodelist!=null&&this.subnodelist.size()>0){
			Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
			while(ii.hasNext()){
				UCCClientXml_Node node=ii.next();
				buff.append(node.getTxt(true));
			}
		}
		return buff.toString();
	}
	public String createXML(String metaprefix){
		// Unlike the text forms, an empty value also counts as empty, so a node with only "" as
		// its value renders to nothing.
		if((this.value==null||this.value.length()==0)&&this.attrnodelist.size()==0&&this.subnodelist.size()==0){
			return "";
		}
		StringBuffer buff=new StringBuffer();
		buff.append("<");
		if(metaprefix!=null&&metaprefix.length()>0){
			buff.append(metaprefix);
			buff.append(":");
		}
		// A tag starting with a digit, or a single non-letter character, gets the prefix Field:
		// 245 becomes <Field245>, while a stays <a>. charAt(0) requires a non-empty tagname.
		if(this.tagname.charAt(0)>=(byte)'0'&&this.tagname.charAt(0)<=(byte)'9'){
			buff.append("Field");
		}
		else if(this.tagname.length()==1){
			if((this.tagname.charAt(0)>=(byte)'a'&&this.tagname.charAt(0)<=(byte)'z')
				||(this.tagname.charAt(0)>=(byte)'A'&&this.tagname.charAt(0)<=(byte)'Z')){
				
			}else{
				buff.append("Field");
			}
		}
		
		buff.append(this.tagname);
		buff.append(createAttriXML());
		if(this.scheme!=null&&this.scheme.length()>0){
			buff.append(" scheme=");
			buff.append("\"");
			buff.append(scheme);
			buff.append("\"");
		}
		buff.append(">");
		if(this.value!=null&&this.value.length()>0){
			// The value goes through strval2xmlval before children are appended; each child reuses
			// the same metaprefix.
			buff.append(strval2xmlval(this.value));
		}
		if(this.subnodelist!=null&&this.subnodelist.size()>0){
			Iterator<UCCClientXml_Node> ii=this.subnodelist.iterator();
			while(ii.hasNext()){
				UCCClientXml_Node node=ii.next();
				buff.append(node.createXML(metaprefix));
			}
		}
		buff.append("</");
		if(metaprefix!=null&&metaprefix.length()>0){
			buff.append(metaprefix);
			buff.append(":");
		}
		// Repeats the opening tag's naming rule so the closing tag matches it; the two blocks must
		// be changed together.
		if(this.tagname.charAt(0)>=(byte)'0'&&this.tagname.charAt(0)<=(byte)'9'){
			buff.append("Field");
		}
		else if(this.tagname.length()==1){
			if((this.tagname.charAt(0)>=(byte)'a'&&this.tagname.charAt(0)<=(byte)'z')
				||(this.tagname.charAt(0)>=(byte)'A'&&this.tagname.charAt(0)<=(byte)'Z')){
				
			}else{
				buff.append("Field");
			}
		}
		
		buff.append(this.tagname);
		buff.append(">");
		return buff.toString();
	}
	public String createAttriXML(){
		StringBuffer buff=new StringBuffer();
		Iterator<UCCClientXml_Attri> ii=this.attrnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Attri node=ii.next();
			buff.append(" ");
			buff.append(node.key);
			buff.append("=\"");
			buff.append(UCCClientXml_Node.strval2xmlval(node.value));
			buff.append("\"");
		}
		return buff.toString();
	}
	
	public String createAttriTxt(){
		StringBuffer buff=new StringBuffer();
		Iterator<UCCClientXml_Attri> ii=this.attrnodelist.iterator();
		while(ii.hasNext()){
			UCCClientXml_Attri node=ii.next();
			// Keys starting with ind contribute their bare value with no key, space or quotes:
			// ind1=0, ind2=1, code=a give 0, then 1, then code="..." holding a passed through
			// strval2xmlval.
			if(node.key.startsWith("ind")){
				buff.append(node.value);
				continue;
			}
			buff.append(" ");
			buff.append(node.key);
			buff.append("=\"");
			buff.append(UCCClientXml_Node.strval2xmlval(node.value));
			buff.append("\"");
		}
		return buff.toString();
	}
	/**
	 * Delegates to TransUtil.filter; createXML text and every non-ind attribute value are written
	 * through this method.
	 */
	public static String strval2xmlval(String strval){
		return TransUtil.filter(strval);
	}
	public static String xmlval2strval(String xmlval){
		if(xmlval==null){
			return xmlval;
		}
		// Turns the five named entities back into characters using regex replaceAll; a null input
		// is returned unchanged.
		xmlval=xmlval.replaceAll("\\&apos;", "'");
		xmlval=xmlval.replaceAll("\\&quot;", "\"");	
		xmlval=xmlval.replaceAll("\\&gt;", ">");
		xmlval=xmlval.replaceAll("\\&lt;", "<");
		// decoded last so an escaped entity such as "&amp;lt;" is not decoded twice
		xmlval=xmlval.replaceAll("\\&amp;", "&");
		
		return xmlval;
	}
}
