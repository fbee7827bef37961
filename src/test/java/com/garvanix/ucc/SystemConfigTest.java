/*
 * Checks two pieces of system setup. First, search history written through SHisHandle must be
 * saved by UCCInitSystemConfigImp.destroy and read back by init. Second, setSearchAttriList must
 * fill CCLConfig's qualifier tables. Both tests touch static state that is shared for the whole
 * run. For that reason the history test deletes its stored table first and clears vHis before the
 * second init.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.service.bean.search.SearchBIB1ConfigBean;
import com.garvanix.ucc.service.imp.UCCInitSystemConfigImp;
import com.garvanix.ucc.service.imp.localdb.SHis;
import com.garvanix.ucc.service.imp.localdb.SHisHandle;
import com.k_int.util.CCL.CCLConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/** Job 6: the search history outlives destroy and init; the CCL qualifiers are registered. */
public class SystemConfigTest {

	/**
	 * Deletes depth-first; listFiles gives null for a plain or missing file, so those go straight
	 * to f.delete, whose result is ignored.
	 */
	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}

	@Test
	public void searchHistoryIsKeptAcrossDestroyAndInit() {
		// the test table file on the classpath puts the history under target/test-index
		delete(new File("target/test-index/table_SHis"));
		UCCInitSystemConfigImp config = new UCCInitSystemConfigImp();
		config.init();
		// With the stored table removed, init starts from an empty history.
		assertEquals(0, SHisHandle.vHis.size());
		Hashtable keys = new Hashtable();
		keys.put("title", "4");
		keys.put("isbn", "7");
		// One query with two terms is expected to leave two entries, one per term.
		SHisHandle.writeSHis("title=\"Data  Structures\" and isbn=\"978-7-302-02368-5\"", 1,
				"lib1", keys);
		config.destroy();

		// Clearing vHis makes the second init's count come from the stored table, not from the
		// list left in memory.
		SHisHandle.vHis = null;
		config.init();
		assertEquals(2, SHisHandle.vHis.size());
		Hashtable<String, String> words = new Hashtable<String, String>();
		for (Object o : SHisHandle.vHis) {
			SHis his = (SHis) o;
			assertEquals("lib1", his.getDbname());
			// %tF formats today as yyyy-MM-dd, so the entry must carry today's date.
			assertTrue(his.getSubmittime().startsWith(String.format("%tF", new Date())));
			words.put(his.getStype(), his.getSword());
		}
		// The stored word is lowercased and the double space reduced to one.
		assertEquals("data structures", words.get("title"));
		// an ISBN-13 is kept without its check digit
		assertEquals("978730202368", words.get("ISBN"));
	}

	@Test
	public void qualifierDefaultIsItsFirstUseAttribute() {
		Hashtable<String, List<SearchBIB1ConfigBean>> attrs = new Hashtable<String, List<SearchBIB1ConfigBean>>();
		// The first bean whose first value is 1 is (1,4), so 4 is expected as the ti default;
		// (2,3) is passed over despite coming first.
		attrs.put("ti", Arrays.asList(new SearchBIB1ConfigBean(2, 3),
				new SearchBIB1ConfigBean(1, 4), new SearchBIB1ConfigBean(1, 5)));
		// kw has no bean with first value 1, so it gets one qualifier entry but no default in
		// seachzattr.
		attrs.put("kw", Arrays.asList(new SearchBIB1ConfigBean(5, 1)));
		new UCCInitSystemConfigImp().setSearchAttriList(attrs);
		assertEquals(3, CCLConfig.qualifier_config.get("ti").size());
		assertEquals("4", CCLConfig.seachzattr.get("ti"));
		assertEquals(1, CCLConfig.qualifier_config.get("kw").size());
		assertNull(CCLConfig.seachzattr.get("kw"));
	}
}
