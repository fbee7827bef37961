/*
 * Reads data type definitions from the classpath resource config/DataTypeConfig.xml with JAXB and
 * stores them in a static map keyed by each definition's name. This happens once, when the class
 * loads. The dataType enum is a separate list of format identifiers.
 */
package com.garvanix.ucc.service;

import com.garvanix.ucc.trans.bib.config.datatype.Data;
import com.garvanix.ucc.trans.bib.config.datatype.Datas;
import com.garvanix.ucc.trans.bib.config.datatype.ObjectFactory;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class DataTypesConfig {
	public enum dataType {CNMARCXML,MARC21XML,DC,CALISBOOK,CNMARC2709,MARC212709,ACNMARC,AMARC21,ACALISMARC,MARCTEXT,GJCNMARC2709,HKMARC212709,INTERVIEWCNMARC,INTERVIEWUSMARC};
	public static HashMap <String, Data> systemDataMap = new HashMap<String, Data>();

	static {
		// Runs when the class is initialized, so a TransException thrown here reaches the caller
		// wrapped in an ExceptionInInitializerError.
		init();
	}

	public static void init() throws TransException
	{
		try {
			JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			InputStream is = DataTypesConfig.class.getClassLoader().getResourceAsStream("config/DataTypeConfig.xml");
			Datas datas = (Datas) unmarshaller.unmarshal(is);
			// The map is never cleared, so calling init again re-adds entries, and a later entry
			// with the same name replaces the earlier one.
			for( Data data : datas.getData())
			{
				systemDataMap.put(data.getName(), data);
			}

		}
		catch (Exception e) {
			// Any failure, including a missing resource, becomes this one message, and the
			// original cause is dropped.
			throw  new TransException("无法正确解析配置文件DataTypeConfig.xml");
		}

	}

}
