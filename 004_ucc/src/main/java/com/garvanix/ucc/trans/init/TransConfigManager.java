/*
 * loadConfig parses TransConfig.xml with dom4j into the three shared static maps, while load and
 * loadMarc2XmlConfig bind one mapping file with JAXB to one of the two TransFields classes.
 * loadConfig adds to the maps without clearing them, so a second call replaces same-named rows and
 * keeps the rest.
 */
package com.garvanix.ucc.trans.init;

import com.garvanix.ucc.trans.bib.config.transconfig.TransFields;
import com.garvanix.ucc.trans.bib.config.transmain.Trans;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The conversion configuration, read from the classpath. config/TransConfig.xml holds the
 * conversion table ("trans" rows keyed "SRC|TGT") and the value maps ("valuemap" and "mapping"
 * elements of key/value "entry" rows, with "default" as the fallback key); each converter's
 * mapping file is named by its row's parameter. Loaders return null on failure.
 */
public class TransConfigManager {
	/**
	 * Keyed by each row's name attribute, so a later row with the same name replaces the earlier
	 * one.
	 */
	public static HashMap<String, Trans> transMap = new HashMap<String, Trans>();
	public static HashMap<String, HashMap<String, String>> valueMaps = new HashMap<String, HashMap<String, String>>();
	public static HashMap<String, HashMap<String, String>> mappings = new HashMap<String, HashMap<String, String>>();

	/**
	 * Any failure is printed and swallowed, and rows already read stay: if the mapping elements
	 * fail, transMap and valueMaps are already filled.
	 */
	public static void loadConfig() {
		try {
			InputStream is = TransConfigManager.class.getClassLoader().getResourceAsStream("config/TransConfig.xml");
			Element root = new SAXReader().read(is).getRootElement();
			for (Iterator it = root.elementIterator("trans"); it.hasNext();) {
				Element e = (Element) it.next();
				transMap.put(e.attributeValue("name"), new Trans(e.attributeValue("implClass"), e.attributeValue("parameter")));
			}
			loadMaps(root, "valuemap", valueMaps);
			loadMaps(root, "mapping", mappings);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each element with the given name becomes its own map, keyed by its name attribute. A
	 * repeated name replaces the whole earlier map, and a repeated key within one element replaces
	 * the earlier value.
	 */
	private static void loadMaps(Element root, String name, HashMap<String, HashMap<String, String>> maps) {
		for (Iterator it = root.elementIterator(name); it.hasNext();) {
			Element e = (Element) it.next();
			HashMap<String, String> map = new HashMap<String, String>();
			for (Iterator it2 = e.elementIterator("entry"); it2.hasNext();) {
				Element entry = (Element) it2.next();
				map.put(entry.attributeValue("key"), entry.attributeValue("value"));
			}
			maps.put(e.attributeValue("name"), map);
		}
	}

	/**
	 * A new JAXBContext is built on each call, and a missing file or any bind error yields null.
	 */
	private static Object unmarshal(String file, Class clazz) {
		try {
			InputStream is = TransConfigManager.class.getClassLoader().getResourceAsStream(file);
			return JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(is);
		} catch (Exception e) {
			return null;
		}
	}

	public static TransFields load(String file) {
		return (TransFields) unmarshal(file, TransFields.class);
	}

	public static com.garvanix.ucc.trans.bib.marc2xml.config.TransFields loadMarc2XmlConfig(String file) {
		return (com.garvanix.ucc.trans.bib.marc2xml.config.TransFields) unmarshal(file, com.garvanix.ucc.trans.bib.marc2xml.config.TransFields.class);
	}
}
