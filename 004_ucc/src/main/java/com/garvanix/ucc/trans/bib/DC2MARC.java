/*
 * Builds a MARC record from a UCCClientXML source according to a transform configuration and
 * returns that record converted back to UCCClientXML. convert loads the configuration, stores the
 * source and a new Marc in fields, then calls buildFields once per configured field. buildFields
 * reads the stored source and either sets the shared record's leader or returns new fields, which
 * convert appends. Fields whose names carry a suffix are then merged by mergeFields, and the
 * record is encoded and parsed again as UTF-8 before the final conversion.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.bib.config.transconfig.Subfieldvalue;
import com.garvanix.ucc.trans.bib.config.transconfig.TransField;
import com.garvanix.ucc.trans.bib.config.transconfig.TransFields;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DC2MARC {
	private UCCClientXML sourceXml = null;
	private Marc         marc      = null;
			
	public UCCClientXML convert(UCCClientXML srcXml, String sConfigFile, String srcName, String tgtName) {
		this.sourceXml = srcXml;
		
		TransFields configFields =
			TransConfigManager.load(sConfigFile);

		if (configFields == null) {
			throw new TransException("不能正确加载配置文件:" + sConfigFile);
		}

		marc = new Marc();

		marc.fields = new Vector();

		List fieldList = configFields.getFields();

		TransField configField;

		List fieldNodes = null;

		// A failure in one configured field, such as a leader path that resolves to no value, is
		// printed and that field is skipped; the rest of the record is still built.
		for (Iterator iterator = fieldList.iterator(); iterator.hasNext();) {
			configField = (TransField) iterator.next();
			try {
				fieldNodes = buildFields(configField);
				if (fieldNodes.size() > 0) {
					marc.fields.addAll(fieldNodes);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		
		// 合并同名字段
		mergeFields(marc);

		// Encodes the record and parses the bytes back as UTF-8; if either step throws, the record
		// built above is converted as it is.
		try {
			byte[] bytes = marc.encodeRecord(Marc.emptyText);
			marc = new Marc(bytes, "utf-8");
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return UCCClientXMLUtil.toXml(marc);
	}

	/**
	 * Merges fields by full name and keeps the order in which names first appear. Names of exactly
	 * three characters pass through untouched, even when repeated. A longer name, such as "200(1)"
	 * made from tag "2001#(1)", is cut to "200" on its first occurrence and remembered under
	 * "200(1)". Later fields named "200(1)" add their subfields to that first field and are
	 * dropped.
	 */
	private static void mergeFields(Marc marc) {
		HashMap mapping = new HashMap();
		Vector v = new Vector();
		for (Iterator iterator = marc.fields.iterator(); iterator.hasNext();) {
			Field field = (Field) iterator.next();

			String fieldName = field.name;
			if (fieldName.length() == 3) {
				v.add(field);
				continue;
			}

			// 名称超过三位的字段按完整名称合并，名称截为三位字段号
			Field fieldInMapping = (Field) mapping.get(fieldName);
			if (fieldInMapping == null) {
				field.name = fieldName.substring(0, 3);
				v.add(field);
				mapping.put(fieldName, field);
			} else {
				fieldInMapping.subfields.addAll(field.subfields);
			}
		}

		// Refills the record's own field list, so the Marc object passed in holds the merged
		// fields.
		marc.fields.removeAllElements();
		marc.fields.addAll(v);
	}

	/**
	 * Turns one configured field into zero or more MARC fields. A "leader" tag sets the record's
	 * leader to the first resolved value and returns nothing. Without a path, each value of each
	 * configured subfield becomes its own field holding that one subfield. With a path, each
	 * non-empty value becomes a field whose whole content is that value.
	 */
	private List buildFields(TransField field) {
		List nodeList  = new ArrayList();
		String  fieldTag = field.getTag();

		if (fieldTag.equalsIgnoreCase("leader")) {
			List values = UCCClientXMLUtil.resolveValues(sourceXml,
					field.getPath());
			marc.leader = ((String) values.get(0));
			return nodeList;
		}

		String valuePath = field.getPath();

		if (valuePath == null) {
			List configSubfields = field.getSubfieldvalues();

			for (Iterator iterator1 = configSubfields.iterator(); iterator1
					.hasNext();) {
				Subfieldvalue subfieldvalue = (Subfieldvalue) iterator1.next();
				String        name          = subfieldvalue.getCode();
	
				List values = UCCClientXMLUtil.resolveValues(
						sourceXml, subfieldvalue.getPath());
				if (values == null) {
					continue;
				}

				for (Iterator iterator2 = values.iterator(); iterator2
						.hasNext();) {
					String value = (String) iterator2.next();
					// Each '#' becomes a space, so "2001#(1)" becomes "2001 (1)". The suffix
					// branch below then names the field "200(1)" with indicators "1 ".
					fieldTag = fieldTag.replace('#', ' ');

					// A tag shorter than five characters has no room for the two indicator
					// positions, so no fields are built from it.
					if (fieldTag.length() < 5) {
						return nodeList;
					}
					// 前三位为字段号，第四、五位为指示符
					Field node = null;
					if (fieldTag.endsWith(")")) {
						node = new Field(fieldTag.substring(0, 3)
								+ fieldTag.substring(5), fieldTag.substring(
								3, 5));
					} else{
						node = new Field(fieldTag.substring(0, 3), fieldTag
							.substring(3, 5));
					}
					
					// Characters from position 6 encode a fixed subfield, code at 6 and value from
					// 7; for "200  $aXY" this adds subfield "a" with value "XY". An eight-character
					// tag such as "2001#(1)" adds none.
					if (fieldTag.length() > 8) {
						node.addSubfield(fieldTag.substring(6, 7), fieldTag
							.substring(7));
					}

					if (value == null) {
						continue;
					}

					// Values that are only whitespace are skipped here, while the path branch
					// below keeps them.
					if (value.trim().length() == 0) {
						continue;
					}

					node.addSubfield(name, value);
					if (node.subfields.size() > 0) {
						nodeList.add(node);
					}
				}
			}

			return nodeList;
		}else {
			List values = UCCClientXMLUtil.resolveValues(sourceXml,
					valuePath);

			if (values == null) {
				return nodeList;
			}

			for (Iterator iterator = values.iterator(); iterator
					.hasNext();) {
				String fieldValue = (String) iterator.next();

				if (fieldValue == null) {
					continue;
				}

				if (fieldValue.length() == 0) {
					continue;
				}
				// No indicators are passed; the resolved value becomes the field's whole content.
				Field node = new Field(fieldTag, null);
				node.value = fieldValue;

				nodeList.add(node);
			}
			
			return nodeList;
		}
	}

}
