package com.garvanix.ucc.service.imp.localdb;

import cn.edu.telnerel.opac.cutter.DatarootDocument;
import cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument;
import cn.edu.telnerel.opac.isbns.ISBNSDocument;
import cn.edu.telnerel.opac.rucauthors.RucauthorsDocument;

import com.garvanix.common.xml.impl.EasyObjectXMLTransformerImpl;
import com.garvanix.ucc.localdb.config.Caliscuccindex;
import com.garvanix.ucc.localdb.config.Indextable;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads the settings files in the config folder, <user.dir>/config/.
 */
public class InitConfig {
	private static String configDir;

	static {
		// Runs once, when the class is first used. A later change to user.dir is seen only after
		// init() is called again.
		init();
	}

	/**
	 * Takes the config folder from the working directory as it is now.
	 */
	public static void init() {
		configDir = System.getProperty("user.dir") + File.separator + "config"
				+ File.separator;
	}

	/**
	 * The index table of an index file (caliscuccindex/indextable), or null when it cannot be
	 * read.
	 */
	public static Indextable initIndextable(String fileName) {
		try {
			// A missing file fails in the constructor, before parse. A root element of another
			// type fails at the cast. Both end in null below.
			Caliscuccindex index = (Caliscuccindex) new EasyObjectXMLTransformerImpl().parse(
					new FileInputStream(new File(configDir, fileName)), Caliscuccindex.class);
			return index.getIndextable();
		} catch (Exception e) {
			// Failures are only printed, so the caller must test for null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The lookup tables (XMLBeans documents) in the config folder; null when a table can't be
	 * read.
	 */
	public static ISBNSDocument getIsbnDocument(String fileName) {
		try {
			// The table is parsed again on every call; nothing is cached here.
			return ISBNSDocument.Factory.parse(new File(configDir, fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ISBNCBDSDocument getIsbnCbdsDocument(String fileName) {
		try {
			return ISBNCBDSDocument.Factory.parse(new File(configDir, fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static RucauthorsDocument getRucAuthorsDocument(String fileName) {
		try {
			return RucauthorsDocument.Factory.parse(new File(configDir, fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static DatarootDocument getCutterDocument(String fileName) {
		try {
			return DatarootDocument.Factory.parse(new File(configDir, fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
