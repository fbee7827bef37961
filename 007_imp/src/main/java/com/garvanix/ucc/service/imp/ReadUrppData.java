/*
 * Converts a text dump of CALIS book records into one ISO 2709 file. Each line at an even position
 * (0, 2, 4, ...) holds one XML record, and odd lines are skipped. Each kept line is parsed with
 * dom4j and turned into a UCCClientXML tree by toClientXml and parseNode. The tree is then
 * converted from CALISBOOK to CNMARC2709 by UCCDataTransServiceImp, encoded as UTF-8 MARC and
 * appended to the output stream. main and convertFile run the same loop, with convertFile going
 * through parseRecord, and the namespace prefix set in the constructor decides which elements are
 * kept.
 */
package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCMARCEncodingService.encodingType;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Attri;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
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

public class ReadUrppData {
	/**
	 * Only elements whose namespace prefix equals this value become nodes; the constructor sets it
	 * to CALIS_book.
	 */
	private String namespaceFilter = null;

	public ReadUrppData() {
		namespaceFilter = "CALIS_book";
	}
	
	public static void main(String[] args) {
		ReadUrppData d = new ReadUrppData();
		String path = "G:\\urpp-exp\\fz\\data_dmd_data_fz_1-10000.txt";
		try {
			FileOutputStream out = new FileOutputStream("g:\\test.iso");
			BufferedReader buff = new BufferedReader(new FileReader(path));
			String line;
			int i = 0;
			UCCDataTransServiceImp uccDataTransServiceImp = new UCCDataTransServiceImp();
			UCCMARCEncodingServiceImp encodingServiceImp = new UCCMARCEncodingServiceImp();
			while ((line = buff.readLine()) != null) {
				// Records are read only from even-numbered lines, counting from zero.
				if ( i % 2 == 0) {
					ByteArrayInputStream xmlStream = new ByteArrayInputStream(line.getBytes("UTF-8"));
					SAXReader reader = new SAXReader();

					Document document = reader.read(xmlStream);

					StringTokenizer records = new StringTokenizer("book", ".");
					ArrayList<Element> parentlist = new ArrayList();
					parentlist.add(document.getRootElement());
					UCCClientXML uccClientXML = d.toClientXml(document.getRootElement());
					byte[] isodata = encodingServiceImp.transMarcEncoding(uccDataTransServiceImp.trans(uccClientXML, dataType.CALISBOOK, dataType.CNMARC2709), encodingType.UTF8);
					out.write(isodata);
					
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void convertFile(String path) {
		try {
			FileOutputStream out = new FileOutputStream("g:\\test.iso");
			BufferedReader buff = new BufferedReader(new FileReader(path));
			String line;
			int i = 0;
			UCCDataTransServiceImp uccDataTransServiceImp = new UCCDataTransServiceImp();
			UCCMARCEncodingServiceImp encodingServiceImp = new UCCMARCEncodingServiceImp();
			while ((line = buff.readLine()) != null) {
				if ( i % 2 == 0) {
					UCCClientXML uccClientXML = parseRecord(line);
					byte[] isodata = encodingServiceImp.transMarcEncoding(uccDataTransServiceImp.trans(uccClientXML, dataType.CALISBOOK, dataType.CNMARC2709), encodingType.UTF8);
					out.write(isodata);
					
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private UCCClientXML parseRecord(String line) throws UnsupportedEncodingException, DocumentException {
		ByteArrayInputStream xmlStream;
		xmlStream = new ByteArrayInputStream(line.getBytes("UTF-8"));
		SAXReader reader = new SAXReader();

		Document document = reader.read(xmlStream);

		StringTokenizer records = new StringTokenizer("book", ".");
		ArrayList<Element> parentlist = new ArrayList();
		parentlist.add(document.getRootElement());
		UCCClientXML uccClientXML = toClientXml(document.getRootElement());
		return uccClientXML;
	}


	/**
	 * The root element is neither filtered nor turned into a node. Only its direct children reach
	 * parseNode, and any child rejected by the namespace filter is dropped.
	 */
	private UCCClientXML toClientXml(Element e) {
		UCCClientXML ret = new UCCClientXML();
		for (Iterator iterator = e.elements().iterator(); iterator.hasNext();) {
			Element el = (Element) iterator.next();
			UCCClientXml_Node node = parseNode(el);
			if (node != null) {
				ret.itemlist.add(node);
			}
		}
		return ret;
	}

	/**
	 * The node name starts as the element name and is replaced by a tag attribute if one exists. A
	 * leading "Field" is then stripped when a digit follows it, and a code attribute, if present,
	 * replaces the name entirely. For example, an element with tag="Field200" becomes "200", and a
	 * subfield element with code="a" becomes "a".
	 */
	@SuppressWarnings("deprecation")
	private UCCClientXml_Node parseNode(Element e) {
		String name = e.getName();
		String val2 = e.attributeValue("tag");
		if (val2 != null) {
			name = val2;
		}
		val2 = e.attributeValue("code");
		if (name.length() >= 6 && name.startsWith("Field")
				&& name.charAt(5) >= '0' && name.charAt(5) <= '9') {
			name = name.substring(5);
		}
		if (val2 != null) {
			name = val2;
		}

		// 如果名字空间为空，则用默认补齐
		if (namespaceFilter == null) {
			namespaceFilter = "";
		}
		// 获取节点名称的名字空间
		String nameSpace = e.getNamespacePrefix();
		// With the guard above, only the prefix comparison decides here. An element that fails it
		// is dropped together with its whole subtree.
		if (namespaceFilter == null
				|| (nameSpace != null && nameSpace.equals(namespaceFilter))) {
			String val = e.getText();
			// Empty text is stored as null, so a node without content carries no value.
			if (val != null && val.length() == 0) {
				val = null;
			}
			UCCClientXml_Node node = new UCCClientXml_Node(name, val);
			// 处理属性相关的内容
			if (e.attributeCount() > 0) {
				// The scheme comes from the scheme attribute, or from the name attribute when
				// scheme is absent.
				node.scheme = e.attributeValue("scheme");
				if (node.scheme == null) {
					node.scheme = e.attributeValue("name");
				}
				// 取属性值
				for (DefaultAttribute attr : (List<DefaultAttribute>) (List) e.attributes()) {
					// The tag and code attributes have already set the node name, so they are not
					// repeated as attributes.
					if (!attr.getName().equalsIgnoreCase("tag")
							&& !attr.getName().equalsIgnoreCase("code")) {
						UCCClientXml_Attri att = new UCCClientXml_Attri(
								attr.getName(), attr.getValue(),null);
						node.attrnodelist.add(att);
					}
				}
			}

			// 处理子节点，添加到节点中
			if (e.elements().size() > 0) {
				for (Element e2 : (List<Element>) (List) e.elements()) {
					UCCClientXml_Node subnode = parseNode(e2);
					if (subnode != null) {
						node.subnodelist.add(subnode);
					}
				}
			}

			return node;
		} else {
			return null;
		}
	}
	
}
