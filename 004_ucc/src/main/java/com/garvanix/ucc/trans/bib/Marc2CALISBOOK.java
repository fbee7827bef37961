/*
 * Converts a MARC record carried in UCCClientXML into a list of UCCClientXml_Node items, as
 * directed by a MARC-to-XML configuration. convert parses the record into the shared marc field
 * and calls buildNodes for each configured field. buildNodes routes tags 000, 225, 210 and 260 to
 * their own builders and, for any other tag, builds one node per matching field. Values come from
 * formatValue or collectValues, which either call a named ConverterMethods method by reflection or
 * fill a '+'-separated template of "@code" parts from subfield values. copyNode lets the builders
 * reuse one parent node as a template.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;
import com.garvanix.ucc.trans.bib.marc2xml.config.Subfieldvalue;
import com.garvanix.ucc.trans.bib.marc2xml.config.TransField;
import com.garvanix.ucc.trans.bib.marc2xml.config.TransFields;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class Marc2CALISBOOK {
	private Marc marc = null;
	
	public UCCClientXML convert(UCCClientXML xmlRecord, String sConfigFile, String srcName, String tgtName) {
		this.marc = UCCClientXMLUtil.uCCClientXML2Marc(xmlRecord);

		UCCClientXML uCCClientXML = new UCCClientXML();

		TransFields configFields =
			TransConfigManager.loadMarc2XmlConfig(sConfigFile);

		if (configFields == null) {
			throw new TransException("不能正确加载配置文件:" + sConfigFile);
		}

		List fieldList = configFields.getTransFields();

		TransField configField;

		List nodes = null;

		// Reflection failures and IllegalArgumentException are printed and that configured field
		// is skipped; any other runtime exception ends the conversion.
		for (Iterator iterator = fieldList.iterator(); iterator.hasNext();) {
			configField = (TransField) iterator.next();
			try {
				nodes = buildNodes(configField);
				if (nodes.size() > 0) {
					uCCClientXML.itemlist.addAll(nodes);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		uCCClientXML.println();

		return uCCClientXML;
	}

	/**
	 * Dispatches on the configured MARC tag. A four-character tag is looked up with
	 * getFieldsByTagIndicator and any other tag with getField. Each occurrence gives one node
	 * through buildNode, and occurrences that yield nothing are dropped.
	 */
	private List buildNodes(TransField configField)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		List nodeList = new ArrayList();
		
		String marcField = configField.getMarcField();

		if (marcField.equals("000") ) return buildLeaderNodes(configField);
		
		if (marcField.equals("225") ) return buildSeriesNodes(configField);
		
		if (marcField.equals("210") ) return buildPublicationNodes(configField);
		
		if (marcField.equals("260") ) return buildImprintNodes(configField);

		Vector fields;
		
		if (marcField.length() == 4) {
			fields = marc.getFieldsByTagIndicator(marcField);
		}else {
			fields = marc.getField(marcField);
		}
		
		if (fields.size() <= 0) {
			return nodeList;
		}

		for (int i = 0; i < fields.size(); i++) {
			Field mField = (Field) fields.elementAt(i);
			UCCClientXml_Node node = buildNode(configField, mField);
			if (node != null) {
				nodeList.add(node);
			}
		}
		
		return nodeList;
	}

	/**
	 * Builds nodes from record-wide values. The configured name sets up a parent: "name:scheme"
	 * gives tag name with that scheme, and "name|type" gives tag name plus a sublist entry, so
	 * "form|x" adds "formType" = "x". Each top-level rule value is emitted as a copy of the parent
	 * carrying that value. All subfield values are then gathered as children of the one parent,
	 * which is emitted once if any child was added.
	 */
	private List buildLeaderNodes(TransField configField)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		List nodeList = new ArrayList();
		
		String name = configField.getNodeName();
		UCCClientXml_Node parent = null;
		
		int ppos = name.indexOf(":");
		if (ppos > 0) {
			parent = new UCCClientXml_Node(name.substring(0,ppos));
			parent.scheme = name.substring(ppos+1);
		} else {
			ppos = name.indexOf("|");
			if (ppos > 0) {
				parent = new UCCClientXml_Node(name.substring(0,ppos));
				parent.addSublist(name.substring(0,ppos)+"Type",name.substring(ppos+1));
			}else {
				parent = new UCCClientXml_Node(name);
			}
		}
		
		boolean isNodeEmpty = true;
		
		if (configField.getRule() != null) {
			// With a null tag, collectValues returns null for anything but a method= rule, so only
			// a method rule produces values here.
			ArrayList values = collectValues(configField.getRule(), null);
			if (values != null) {
				for (Iterator it2 = values.iterator(); it2.hasNext();){
					String value = (String)it2.next();
					if (value != null) {
						UCCClientXml_Node node = parent;
						// This sets the value on the shared parent, so the last value stays on it
						// and is also carried by the combined node copied at the end.
						node.value = value;
						nodeList.add(copyNode(node));
					}
				}
			}
		}
		
		if (configField.getSubfieldvalues() != null) {
			for (Iterator itSub = configField.getSubfieldvalues().iterator(); itSub.hasNext();) {
				Subfieldvalue subField = (Subfieldvalue) itSub.next();
				ArrayList values = collectValues(subField.getRule(), subField.getMarcField());
				if (values != null) {
					for (Iterator it2 = values.iterator(); it2.hasNext();){
						String value = (String)it2.next();
						if (value != null) {
							name = subField.getNodeName();
							UCCClientXml_Node node;
							int ppos3 = name.indexOf(":");
							if (ppos3 >= 0) {
								node = new UCCClientXml_Node(name.substring(0,name.indexOf(":")), value);
								node.scheme = name.substring(ppos3+1);
			
							} else {
								// 名称含“.”时，挂到同名的上级子节点下
								if (name.indexOf(".") > 0) {
									// A name such as "date.start" puts a "start" child under the
									// parent's last "date" subnode, and creates that subnode when
									// none exists, so later values of the same group join it.
									UCCClientXml_Node previous = parent.getLastSubNode(name.substring(0,name.indexOf(".")));
									if (previous == null) {
										previous = new UCCClientXml_Node(name.substring(0,name.indexOf(".")), null);
										parent.subnodelist.add(previous);
									}
									node = new UCCClientXml_Node(name.substring(name.indexOf(".")+1), value); 
									previous.subnodelist.add(node);
									isNodeEmpty = false;
									// The child is already attached, so the shared add below is
									// skipped.
									continue;
								} else {
									// The first three characters of the value go to the third
									// constructor argument and the rest become the value; a value
									// shorter than three characters throws here.
									if (name.equalsIgnoreCase("marcField")) {
										node = new UCCClientXml_Node(name, value.substring(3), value.substring(0,3));
									}else {
										node = new UCCClientXml_Node(name, value);
									}
								}
								
							}
							
							parent.subnodelist.add(node);
							isNodeEmpty = false;
						}
					}
				}
			}
		}
		
		// The combined node is emitted only when at least one subfield value was added, even if
		// the parent already carries a rule value.
		if (!isNodeEmpty) {
			nodeList.add(copyNode(parent));
		}
		
		
		return nodeList;
	}

	/**
	 * Copies the tag, scheme, value and all subnodes, including deeper ones.
	 */
	private static UCCClientXml_Node copyNode(UCCClientXml_Node originalNode) {
		UCCClientXml_Node newNode = new UCCClientXml_Node(originalNode.tagname);
		newNode.scheme = originalNode.scheme;
		newNode.value = originalNode.value;
		
		// Each subnode is copied recursively, so later changes to the original's list or children
		// leave the copy untouched; the builders rely on this when they reuse one parent.
		for (Iterator it = originalNode.subnodelist.iterator(); it.hasNext();) {
			UCCClientXml_Node node= (UCCClientXml_Node)it.next();
			newNode.subnodelist.add(copyNode(node));
		}
		return newNode;
	}

	/**
	 * Handles field 210 using only its first occurrence. With at most one $c the whole field goes
	 * through buildNode as usual. With several, each $c becomes a node with the configured name,
	 * valued by that $c and tagged with the most recent $a before it: $aX $cP $aY $cQ gives P with
	 * place X and Q with place Y. A $c before any $a gets no place.
	 */
	private List buildPublicationNodes(TransField configField)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		List nodeList = new ArrayList();

		Field field = marc.getFirstField("210");
		if (field == null) {
			return nodeList;
		}
		
		int count = field.countSubfields("c");
		if (count <= 1) {
			// Sets the configuration's tag back to 210 before delegating; buildNode itself reads
			// only the node names and rules.
			configField.setMarcField("210");
			UCCClientXml_Node node = buildNode(configField, field);
			if  (node != null) {
				nodeList.add(node);
			}
			return nodeList;
		}
		
		String place = null;
		
		for (int i = 0 ; i < field.subfields.size(); i++) {
			Subfield s = (Subfield)field.subfields.get(i);
			
			String indi = s.getIndicator();
			if (indi.equals("a")) {
				place = s.getValue();
			}
			if (indi.equals("c")) {
				UCCClientXml_Node node = new UCCClientXml_Node(configField.getNodeName());
				node.value = s.getValue();
				if (place != null) {
					node.addSublist("place", place);
				}
				nodeList.add(node);
			}
		}
		
		return nodeList;
	}

	/**
	 * Follows the same pattern as buildPublicationNodes for the first 260 field, splitting on $b
	 * instead of $c, with $a still supplying the place.
	 */
	private List buildImprintNodes(TransField configField)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		List nodeList = new ArrayList();

		Field field = marc.getFirstField("260");
		if (field == null) {
			return nodeList;
		}
		
		int count = field.countSubfields("b");
		if (count <= 1) {
			configField.setMarcField("260");
			UCCClientXml_Node node = buildNode(configField, field);
			if  (node != null) {
				nodeList.add(node);
			}
			return nodeList;
		}
		
		String place = null;
		
		for (int i = 0 ; i < field.subfields.size(); i++) {
			Subfield s = (Subfield)field.subfields.get(i);
			
			String indi = s.getIndicator();
			if (indi.equals("a")) {
				place = s.getValue();
			}
			if (indi.equals("b")) {
				UCCClientXml_Node node = new UCCClientXml_Node(configField.getNodeName());
				node.value = s.getValue();
				if (place != null) {
					node.addSublist("place", place);
				}
				nodeList.add(node);
			}
		}
		
		return nodeList;
	}

	/**
	 * Builds series nodes from record-wide values. The parent is named as in buildLeaderNodes, but
	 * each subfield value yields its own copy of the parent holding only that one child. Two
	 * values therefore give two separate series nodes, and the parent itself is never emitted with
	 * children.
	 */
	private List buildSeriesNodes(TransField configField)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		List nodeList = new ArrayList();
		
		String name = configField.getNodeName();
		UCCClientXml_Node parent = null;
		
		int ppos = name.indexOf(":");
		if (ppos > 0) {
			parent = new UCCClientXml_Node(name.substring(0,ppos));
			parent.scheme = name.substring(ppos+1);
		} else {
			ppos = name.indexOf("|");
			if (ppos > 0) {
				parent = new UCCClientXml_Node(name.substring(0,ppos));
				parent.addSublist(name.substring(0,ppos)+"Type",name.substring(ppos+1));
			}else {
				parent = new UCCClientXml_Node(name);
			}
		}
		
		
		if (configField.getRule() != null) {
			ArrayList values = collectValues(configField.getRule(), null);
			if (values != null) {
				for (Iterator it2 = values.iterator(); it2.hasNext();){
					String value = (String)it2.next();
					if (value != null) {
						// As in the leader case, parent is modified and then copied, so each value
						// becomes its own node.
						UCCClientXml_Node node = parent;
						node.value = value;
						nodeList.add(copyNode(node));
					}
				}
			}
		}
		
		if (configField.getSubfieldvalues() != null) {
			for (Iterator itSub = configField.getSubfieldvalues().iterator(); itSub.hasNext();) {
				Subfieldvalue subField = (Subfieldvalue) itSub.next();
				ArrayList values = collectValues(subField.getRule(), subField.getMarcField());
				if (values != null) {
					for (Iterator it2 = values.iterator(); it2.hasNext();){
						String value = (String)it2.next();
						if (value != null) {
							name = subField.getNodeName();
							
							// 每个值生成一个独立的丛编节点
							UCCClientXml_Node newNode = copyNode(parent);
							UCCClientXml_Node node = new UCCClientXml_Node(name,value);
							newNode.subnodelist.add(node);
							nodeList.add(newNode);
						}
					}
				}
			}
		}
		
		return nodeList;
	}
	
	/**
	 * Builds one node from one field occurrence. The node name is split as in buildLeaderNodes. A
	 * top-level rule fills the node's value, and each subfield rule that yields text adds a child,
	 * named either "name:scheme" or plainly. Returns null when neither produced anything, and
	 * callers then drop the occurrence.
	 */
	private UCCClientXml_Node buildNode(TransField configField, Field mField)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		String name = configField.getNodeName();
		UCCClientXml_Node node = null;
		
		int ppos = name.indexOf(":");
		if (ppos > 0) {
			node = new UCCClientXml_Node(name.substring(0,ppos));
			node.scheme = name.substring(ppos+1);
		}else {
			ppos = name.indexOf("|");
			if (ppos > 0) {
				node = new UCCClientXml_Node(name.substring(0,ppos));
				node.addSublist(name.substring(0,ppos)+"Type",name.substring(ppos+1));
			}else {
				node = new UCCClientXml_Node(name);
			}
		}
		
	
		boolean isNodeEmpty = true;
		
		UCCClientXml_Node subNode;
		
		if (configField.getRule() != null) {
			String value = formatValue(mField, configField.getRule(), null);
			if (value != null) {
				node.value = value;
				isNodeEmpty = false;
			}
		}
		
		if (configField.getSubfieldvalues() != null) {
			for (Iterator itSub = configField.getSubfieldvalues().iterator(); itSub.hasNext();) {
				Subfieldvalue subField = (Subfieldvalue) itSub.next();
				String value = formatValue(mField, subField.getRule(), subField.getMarcField());
				if (value != null) {
					name = subField.getNodeName();
					int ppos2 = name.indexOf(":");
					if (ppos2 >= 0) {
						subNode = new UCCClientXml_Node(name.substring(0,name.indexOf(":")), value);
						subNode.scheme = name.substring(ppos2+1);
	
					} else {
						subNode = new UCCClientXml_Node(name, value);
					}
					
					node.subnodelist.add(subNode);
					isNodeEmpty = false;
				}
			}
		}
		
		if (isNodeEmpty) {
			return null;
		} else {
			return node;
		}
	}

	/**
	 * Produces text for one field occurrence from a rule. "method=name" calls the public
	 * ConverterMethods method whose name matches ignoring case, passing the field and marcTag;
	 * when no name matches, the rule falls through and is used as a template.
	 */
	private static String formatValue(Field field, String rule, String marcTag)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		// 规则以 method= 开头时，通过反射调用 ConverterMethods 中的同名方法
		if (rule.startsWith("method=")) {
			Class clazz = null;
			Method method = null;
			Method [] amethod =null;
			com.garvanix.ucc.trans.bib.marc2xml.adapter.ConverterMethods uConverterMethods = new com.garvanix.ucc.trans.bib.marc2xml.adapter.ConverterMethods();
			
			String sClassName = "com.garvanix.ucc.trans.bib.marc2xml.adapter.ConverterMethods";
			clazz = Class.forName(sClassName);
			amethod = clazz.getMethods();
			for (int i =0; i<amethod.length; i++){
				method = amethod[i];
				if (method.getName().equalsIgnoreCase(rule.substring(7))) {
					return (String)method.invoke(uConverterMethods, new Object[]{field, marcTag});
				}
			}
		}
		
		
		
		// The template is split on '+', and each part containing '@' is keyed by the one character
		// after its first '@'. A later part with the same code replaces an earlier one, and parts
		// without '@' are dropped. Each '@' must be followed by a character, or substring throws.
		StringTokenizer tokens =new StringTokenizer(rule,"+");
		HashMap mapping = new HashMap();
		while (tokens.hasMoreTokens()) {
			String sub_rule = tokens.nextToken();
			if (sub_rule.length() == 0) continue;
			
			int tagPos = sub_rule.indexOf("@");
			if (tagPos<0) continue;
			
			mapping.put(sub_rule.substring(tagPos+1,tagPos+2), sub_rule);
		}
		
		if (field == null || field.subfields == null || field.subfields.size() <=0)
			return null;
		
		StringBuffer sb = new StringBuffer();
		// Walks the subfields in record order, so the output follows the field rather than the
		// rule, and a repeated subfield repeats its part. With rule "@a+ : @b", the field $aTitle
		// $bSub gives "Title" then " : Sub", which is "Title : Sub".
		for (int i =0; i<field.subfields.size(); i++ ) {
			Subfield subField = (Subfield)field.subfields.elementAt(i);
			String subcode = subField.getIndicator();
			
			String value = subField.getValue();
			if (value == null) continue;

			String sub_rule = (String)mapping.get(subcode);
			if (sub_rule == null) continue;
			
			// If the value itself contains "@code", replaceAll leaves the part as it is, and the
			// part is appended with the placeholder still in it.
			sub_rule = replaceAll(sub_rule, "@"+subcode, value);
			
			sb.append(sub_rule);
		}
		
		if (sb.length() > 0) {
			return sb.toString();
		}
		
		return null;
	}
	
	/**
	 * Replaces only the first occurrence; when the target is absent, the source comes back
	 * unchanged.
	 */
	private static String replaceFirst(String source, String target, String replacement) {
		if (source == null) return null;
		int pos = source.indexOf(target);
		if (source.indexOf(target) < 0) return source;
		return source.substring(0,pos) + replacement + source.substring(pos+target.length());
	}
	
	/**
	 * Replaces occurrences one at a time until none remain. Each pass searches from the start
	 * again, so a replacement that contains the target would loop forever; in that case, and when
	 * the replacement equals the target, nothing is replaced.
	 */
	private static String replaceAll(String source, String target, String replacement) {
		if (source == null || target == null || replacement == null)
			return source;
		
		
		if (target.equals(replacement)) {//防止死循环
			return source;
		}
		
		if (replacement.indexOf(target) >=0 ) {//防止死循环
			return source;
		}
		
		while (source.indexOf(target)>=0) {
			source = replaceFirst(source, target, replacement);
		}
		
		return source;
	}
	
	/**
	 * Collects one formatted value per occurrence of the field named by marcTag. Without a
	 * method rule and with a null marcTag it returns null, and it also returns null when no
	 * method name matches.
	 */
	private ArrayList collectValues(String rule,String marcTag)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException
	{
		// A method rule here receives the whole record and the tag instead of a single field, and
		// its result is used as the list of values.
		if (rule.startsWith("method=")) {
			Class clazz = null;
			Method method = null;
			Method [] amethod =null;
			com.garvanix.ucc.trans.bib.marc2xml.adapter.ConverterMethods uConverterMethods = new com.garvanix.ucc.trans.bib.marc2xml.adapter.ConverterMethods();
			
			String sClassName = "com.garvanix.ucc.trans.bib.marc2xml.adapter.ConverterMethods";
			clazz = Class.forName(sClassName);
			amethod = clazz.getMethods();
			for (int i =0; i<amethod.length; i++){
				method = amethod[i];
				if (method.getName().equalsIgnoreCase(rule.substring(7))) {
					return (ArrayList)method.invoke(uConverterMethods, new Object[]{marc, marcTag});
				}
			}
		}else {
			// Otherwise the template is applied to every occurrence of the tag, and occurrences
			// that produce no text are skipped, so the list may be empty but is not null.
			ArrayList v = new ArrayList();
	
			if (marcTag == null) return null;
			Field field = null;
			Vector fields = marc.getField(marcTag);
			for (int i = 0; i < fields.size(); i++) {
				field = (Field) fields.elementAt(i);
				String value = formatValue(field, rule, marcTag);
				if (value != null) {
					v.add(value);
				}
			}
			
			return v;
		}
		return null;
	}
	
}
