/*
 * Turns each node of a UCC XML into a node with the same tag name whose value is plain text,
 * keeping node order. nodeToText builds each text.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;

import java.util.Iterator;

/**
 *  MARC 转换到文本
 */
public class Marc2TXT {
	private Marc marcRecord=null;

	/**
	 * 输出为 UCC XML
	 * @param xml UCCClientXML 数据
	 * @return UCCClientXML节点为所有文本
	 */
	public UCCClientXML convert(UCCClientXML xml,String parameter,String srcName,String tgtName){
		UCCClientXML ucc = new UCCClientXML();
		for(Iterator ite=xml.itemlist.iterator();ite.hasNext();){
			UCCClientXml_Node node = (UCCClientXml_Node)ite.next();
			UCCClientXml_Node result = new UCCClientXml_Node(node.tagname);	
			result.value = nodeToText(node);
			ucc.itemlist.add(result);
		}

		return ucc;
	}


	/**
	 * A node with a value returns it unchanged. Otherwise, if it has attributes, the text is the
	 * two indicator characters followed by '|', code and value for each subnode: ind1 "1", ind2
	 * "0" and subnodes a="T", b="x" give "10|aT|bx". Missing or short indicators fall back to two
	 * spaces. A node with neither a value nor attributes gives "".
	 */
	private static String nodeToText(UCCClientXml_Node node) {
		if(node.value != null)
			return node.value;
		StringBuffer s = new StringBuffer();
		String indi = "  ";
		if(node.attrnodelist!=null && node.attrnodelist.size() > 0) {
			try{
				String ind1 = (String)node.getAttriValue("ind1").get(0);
				String ind2 = (String)node.getAttriValue("ind2").get(0);
				indi = ind1 + ind2;
				indi = indi.substring(0,2);
			}catch(Exception e){
				indi = "  ";
			}
			s.append(indi);
			
			for(Iterator ite = node.subnodelist.iterator();ite.hasNext();){
				UCCClientXml_Node sub = (UCCClientXml_Node)ite.next();
				s.append("|");
				s.append(sub.tagname);
				s.append(sub.value);
			}
		}
		return s.toString();
	}
	
}
