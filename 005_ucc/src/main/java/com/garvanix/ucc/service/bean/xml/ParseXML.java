/*
 * Parses an XML document with dom4j, picks out record elements by the dot-separated path in
 * prextag, and turns each one into a UCCClientXML tree of nodes and attributes. A beginhandle call
 * parses the input and stores an iterator over the records. getNextRecord then converts them one
 * at a time through trans and the recursive getNodebyElement. Parsing also sets totalrecord and
 * onerecordsize, an average size per record, and prex filters nodes by namespace prefix.
 */
package com.garvanix.ucc.service.bean.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultAttribute;
import org.xml.sax.SAXException;

public class ParseXML {

	long onerecordsize = 0;

	Iterator recorditer = null;

	String prextag = null;
	
	String prex = null;
	
	public long totalrecord = 0;

	public ParseXML(String prextag, String prex) {
		this.prextag = prextag;
		this.prex = prex;
	}

	/**
	 * Creates a reader that does not resolve external entities.
	 */
	private static SAXReader newReader() {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return reader;
	}

	/**
	 * The first token of prextag is skipped and the root element stands in for it. The second
	 * token names the root's children, and each further token descends one level through
	 * getSubElement. For "collection.record" the records are the root's record children; a path
	 * with one token or none makes the root the only record.
	 */
	public void parseXML(File file) throws FileNotFoundException,
			DocumentException {

		long totalsize = file.length();
		SAXReader reader = newReader();

		Document document = reader.read(file);

		StringTokenizer token = new StringTokenizer(prextag, ".");

		List<Element> recordlist = null;
		if (token.countTokens() >= 2) {
			token.nextToken();
			Element root = document.getRootElement();
			recordlist = root.elements(token.nextToken());
			while (token.hasMoreTokens()) {
				recordlist = getSubElement(recordlist, token.nextToken());
			}
		} else {
			recordlist = new ArrayList();
			recordlist.add(document.getRootElement());
		}
		
		totalrecord = recordlist.size();

		if (!recordlist.isEmpty()) {
			// For example, a 10000-byte file with 4 records gives 2500; with no records,
			// recorditer is left unset, so beginhandle reports false.
			onerecordsize = totalsize / totalrecord;
			recorditer = recordlist.iterator();
		} else {
			onerecordsize = totalsize;
		}
	}
	
	public void parseXML(String xml) throws FileNotFoundException,
			DocumentException, UnsupportedEncodingException {

		// Size is measured in chars of the string, not in the UTF-8 bytes that are parsed.
		long totalsize = xml.length();
		ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		SAXReader reader = newReader();

		Document document = reader.read(in);

		StringTokenizer token = new StringTokenizer(prextag, ".");

		List<Element> recordlist = null;
		if (token.countTokens() >= 2) {
			token.nextToken();
			Element root = document.getRootElement();
			recordlist = root.elements(token.nextToken());
			while (token.hasMoreTokens()) {
				recordlist = getSubElement(recordlist, token.nextToken());
			}
		} else {
			recordlist = new ArrayList();
			recordlist.add(document.getRootElement());
		}

		int size = recordlist.size();

		if (!recordlist.isEmpty()) {
			onerecordsize = totalsize / size;
			recorditer = recordlist.iterator();
		} else {
			onerecordsize = totalsize;
		}
		
		System.out.println("共计"+size+"条");
	}

	/**
	 * Collects the children named tagname of every element in eles, in order, so one path step can
	 * fan out across many parents.
	 */
	List<Element> getSubElement(List<Element> eles, String tagname) {
		List<Element> subeles = new ArrayList();
		for (Element ele : eles) {
			subeles.addAll(ele.elements(tagname));
		}
		return subeles;
	}

	/**
	 * The string goes to parseXML(String), so it is parsed as XML text, not opened as a file.
	 */
	public boolean beginhandle(String filename) {
		try {
			parseXML(filename);
			if (recorditer != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean beginhandle(File filename) {
		try {
			parseXML(filename);
			if (recorditer != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void main(String[] args) {

		try {

			ParseXML pxml = new ParseXML("record", null);
			String xml = "<record><leader>01607cx a2200385 45</leader><Field001>CAL n2004316413</Field001><Field005>20111228101954.5</Field005></record>";
			pxml.beginhandle(xml);
			UCCClientXML edubookxml = null;
			while ((edubookxml = pxml.getNextRecord()) != null) {
				System.out.println("111");
				edubookxml.printTxt();
				System.out.println(edubookxml.createXML("record", null));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public long getOneRecordSize(){
		return onerecordsize;
	}
	
	/**
	 * Needs a successful beginhandle first, since recorditer is set only when records were found;
	 * returns null once every record has been read.
	 */
	public UCCClientXML getNextRecord() throws Exception {

		UCCClientXML nlcxml = null;

		if (recorditer.hasNext()) {
			nlcxml = trans((Element) recorditer.next());
		} else {
			return null;
		}
		return nlcxml;
	}

	/**
	 * Only direct children of the record become top-level nodes; a child whose namespace prefix
	 * does not match prex is dropped.
	 */
	public UCCClientXML trans(Element record) {
		UCCClientXML nlcxml = new UCCClientXML();

		UCCClientXml_Node node;

		List<Element> sublist = record.elements();
		for (Element ele : sublist) {
			
			node = getNodebyElement(ele);
			if (node != null){
				nlcxml.itemlist.add(node);
			}
		}
		return nlcxml;
	}

	/**
	 * "Field" is stripped from the tag attribute or element name when a digit follows, so Field001
	 * becomes 001. It is also stripped when the name is six chars long and the last char is not a
	 * letter. A code attribute then replaces the name.
	 */
	public UCCClientXml_Node getNodebyElement(Element ele) {

		String name = ele.getName();
		String tagname = ele.attributeValue("tag");

		if (tagname != null) {
			name = tagname;
		}
		
		tagname = ele.attributeValue("code");
		
		if (name
                .length() >= 6
                && (name
                        .startsWith("Field"))
                && (name
                        .charAt(5) >= '0' && name
                        .charAt(5) <= '9')) {
            name = name.substring(5);
        }
        else if ((name
                .length() == 6)
                &&
                (name
                        .startsWith("Field"))
                &&
                (!((name
                        .charAt(5) >= 'a' && name
                        .charAt(5) <= 'z')
                        || (name
                                .charAt(5) >= 'A' && name
                                .charAt(5) <= 'Z')))) {
            name = name.substring(5);
        }
		
		if (tagname!=null){
			name = tagname;
		}
		
		// A null prefix becomes empty, so past this point only elements whose namespace prefix
		// equals prex are turned into nodes.
		if (prex == null){
			prex = "";
		}

		String namesp = ele.getNamespacePrefix();
		if (prex == null || (namesp != null && namesp.equals(prex))) {

			String text = null;
			text = ele.getText();
			
			// Empty text is stored as null, the same as no text.
			if (text != null && text.length() == 0) {
				text = null;
			}
			UCCClientXml_Node node = new UCCClientXml_Node(name, text);
			if (ele.attributeCount() > 0) {
				// scheme falls back to the name attribute; both still go into attrnodelist, since
				// only tag and code are skipped there.
				node.scheme = ele.attributeValue("scheme");
				if (node.scheme == null) {
					node.scheme = ele.attributeValue("name");
				}
				for (Iterator<DefaultAttribute> i = ele.attributes()
						.iterator(); i.hasNext();) {
					DefaultAttribute elenode = i.next();
					String elename = elenode.getName();
					//记录内部已使用字符
					if (elename.equalsIgnoreCase("tag") || elename.equalsIgnoreCase("code")){
						continue;
					}
					UCCClientXml_Attri subnode = new UCCClientXml_Attri(
							elenode.getName(), elenode.getValue(), null);
					node.attrnodelist.add(subnode);
				}
			}

			// Child elements are converted recursively, so nested elements become subnodelist
			// entries under the same naming rules and prefix filter.
			if (ele.elements().size() > 0) {
				for (Iterator<Element> i = ele.elements().iterator(); i.hasNext();) {
					UCCClientXml_Node subnode = getNodebyElement(i.next());
					if (subnode != null) {
						node.subnodelist.add(subnode);
					}
				}
				return node;
			} else {
				return node;
			}
		}else
		{
			return null;
		}

	}

}
