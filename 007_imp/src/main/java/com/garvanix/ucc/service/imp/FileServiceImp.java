/*
 * Writes a list of client XML records to one file, with the format chosen from the data type's
 * entry in DataTypesConfig.systemDataMap. Types with a parent path are written as UTF-8 XML: a
 * header built from the dotted parent path, then one line per record, then the parent close tags
 * in reverse order. Other types are written either as MARC text lines or as MARC records encoded
 * by UCCMARCEncodingServiceImp. Every tag builder splits its path with splitDottedPath, so the
 * open and close tags for the same path mirror each other.
 */
package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.marc.bean.ISO2709ToMarcXml;
import com.garvanix.ucc.service.DataTypesConfig;
import com.garvanix.ucc.service.IUCCMARCEncodingService.encodingType;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.bib.config.datatype.Data;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FileServiceImp {

	/**
	 * Writes every record to one file. Data types with a parent path get an XML wrapper; all
	 * others are written as raw bytes with no separators. Any exception, including an unknown data
	 * type, is rethrown wrapped in a RuntimeException.
	 */
	private void exportToFile(List uccClientXMlList, String dataType, String fileName, encodingType enc) {
		try {
			Data dt = DataTypesConfig.systemDataMap.get(dataType);
			if (dt == null) {
				throw new TransException("\u7cfb\u7edf\u4e0d\u652f\u6301\u7684\u6570\u636e\u7c7b\u578b\uff1a" + dataType);
			}
			FileOutputStream out = new FileOutputStream(fileName);
			if (dt.getParent() != null) {
				out.write(buildXmlHeader(dt).getBytes("UTF-8"));
				for (UCCClientXML elem : (List<UCCClientXML>)uccClientXMlList) {
					// CALISBOOK and DC records serialize themselves with the configured record tag
					// and element prefix. Every other XML type goes through ISO2709ToMarcXml. Each
					// record ends with a newline.
					if (dataType.equalsIgnoreCase("CALISBOOK") || dataType.equalsIgnoreCase("DC")) {
						String xmlText = elem.createXML(dt.getRecordTag(), dt.getElePreix());
						xmlText += "\n";
						out.write(xmlText.getBytes("UTF-8"));
					} else {
						String marcxml = ISO2709ToMarcXml.toMarcXml(elem);
						marcxml += "\n";
						out.write(marcxml.getBytes("UTF-8"));
					}
				}

				out.write(buildParentCloseTags(dt).getBytes("UTF-8"));
			} else {
				UCCMARCEncodingServiceImp uccMARCEncodingServiceImp = new UCCMARCEncodingServiceImp();
				for (UCCClientXML elem : (List<UCCClientXML>)uccClientXMlList) {
					if (dataType.equalsIgnoreCase(DataTypesConfig.dataType.MARCTEXT.name())) {
						String txt = elem.getTxt();
						if (txt != null) {
							byte[] textBytes = null;
							if (enc == encodingType.UTF8) {
								textBytes = txt.getBytes("utf-8");
							}else if (enc == encodingType.marc8) {								
								textBytes = txt.getBytes();
							}else {
								textBytes = txt.getBytes(enc.name());
							}
							out.write(textBytes);
							out.write('\n');
						}
					} else {
						// Encoded records are written back to back exactly as returned, with no
						// separator between them.
						out.write(uccMARCEncodingServiceImp.transMarcEncoding(elem, enc));
					}
				}
			}
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the outermost element gets the file prefix, placed inside its start tag. For parent
	 * "a.b" with prefix P, the result is the XML declaration followed by "<a P>\n<b>\n".
	 */
	private String buildXmlHeader(Data dt) {
		StringBuffer parentOpenTags = new StringBuffer();

		ArrayList<String> parentTags = splitDottedPath(dt.getParent());
		parentOpenTags.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n ");
		for (int i = 0; i < parentTags.size(); i++) {
			parentOpenTags.append("<").append(parentTags.get(i));
			if (i == 0 && dt.getFilePreix() != null
					&& dt.getFilePreix().length() > 0) {
				parentOpenTags.append(" ").append(dt.getFilePreix());
			}
			parentOpenTags.append(">\n");
		}
		return parentOpenTags.toString();
	}

	private String buildRecordOpenTags(Data dt) {
		ArrayList<String> recordTags = splitDottedPath(dt.getRecordTag());
		StringBuffer recordOpenTags = new StringBuffer();
		for (int i = 0; i < recordTags.size(); i++) {
			recordOpenTags.append("<").append(recordTags.get(i)).append(">\n");
		}
		return recordOpenTags.toString();
	}

	private String buildRecordCloseTags(Data dt) {
		ArrayList<String> recordTags = splitDottedPath(dt.getRecordTag());
		StringBuffer recordCloseTags = new StringBuffer();
		for (int i = recordTags.size() - 1; i >= 0; i--) {
			recordCloseTags.append("</").append(recordTags.get(i)).append(">\n");
		}
		return recordCloseTags.toString();
	}

	private String buildParentCloseTags(Data dt) {
		ArrayList<String> parentTags = splitDottedPath(dt.getParent());
		StringBuffer parentCloseTags = new StringBuffer();
		// Walks the path backwards so the innermost tag closes first: "a.b" gives "</b>\n</a>\n".
		for (int i = parentTags.size() - 1; i >= 0; i--) {
			parentCloseTags.append("</").append(parentTags.get(i)).append(">\n");
		}
		return parentCloseTags.toString();
	}

	/**
	 * A null path yields an empty list, so the builders emit no tags. StringTokenizer skips empty
	 * segments, so "a..b" gives [a, b].
	 */
	private static ArrayList<String> splitDottedPath(String path) {
		ArrayList<String> nameElements = new ArrayList<>();
		if (path != null) {
			StringTokenizer st = new StringTokenizer(path, ".");
			while (st.hasMoreTokens()) {
				String name = st.nextToken();
				nameElements.add(name);
			}
			return nameElements;
		}
		return nameElements;
	}
	
	
}
