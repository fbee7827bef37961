/*
 * Checks the local record store and its operation log against a throwaway copy of the settings.
 * Each test first copies the working directory's config folder into a temporary root and points
 * user.dir there. It then builds a fresh UCCLocalDBServiceImp and gives every DBType that root as
 * its path, so all tables are created in the temporary folder. Afterwards the real user.dir is
 * restored and InitConfig.init runs again. The tests drive insert, update, delete and clear, query
 * expressions with a match mode, and the log table.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCLocalDBService.DBType;
import com.garvanix.ucc.service.LocaldbException;
import com.garvanix.ucc.service.bean.check.DBRecord;
import com.garvanix.ucc.service.bean.check.OperlogRecord;
import com.garvanix.ucc.service.imp.localdb.InitConfig;
import com.garvanix.ucc.service.imp.localdb.UCCLocalDBServiceImp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 5: the local record store and the operation log, in a temporary folder. */
public class LocalStoreTest {
	/**
	 * JUnit creates a new folder for each test and removes it when the test ends, so no test sees
	 * another's tables.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Kept so tearDown can put back the real working directory that setUp replaces.
	 */
	private String userDir;
	private UCCLocalDBServiceImp db;

	@Before
	public void setUp() throws Exception {
		// the service reads <user.dir>/config/: a copy of the shipped settings, its tables moved here
		userDir = System.getProperty("user.dir");
		// The working directory must hold a config folder, since listFiles gives null for a
		// missing one and the loop would then fail.
		File config = tmp.newFolder("config");
		for (File f : new File(userDir, "config").listFiles())
			Files.copy(f.toPath(), new File(config, f.getName()).toPath());
		// Must come after the copy and before the service is built, so the service finds the
		// copied settings under the new root.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		db = new UCCLocalDBServiceImp();
		// Every table type, not just MARC, is pointed at the temporary root, so guifanMARC records
		// land there too.
		for (DBType type : DBType.values())
			db.setPath(tmp.getRoot().getPath(), type);
	}

	@After
	public void tearDown() {
		// The directory is restored before InitConfig.init runs, so that call sees the real
		// user.dir and not the folder the rule deletes.
		System.setProperty("user.dir", userDir);
		InitConfig.init();
	}

	/**
	 * Record data comes from CheckServiceTest.record, one line per field; the asserts below read
	 * 200.a back from "2001 |a算法导论". The source is always "test" unless a test overwrites it.
	 */
	static DBRecord record(long id, dataType type, String... lines) {
		DBRecord r = new DBRecord();
		r.setRecordid(id);
		r.setMarctype(type);
		r.setRecordData(CheckServiceTest.record(lines));
		r.setSource("test");
		return r;
	}

	@Test
	public void storesQueriesUpdatesAndDeletesRecords() {
		// Each table keeps its own rows, so the guifanMARC insert does not change the MARC count,
		// and getlastid returns 2, the highest MARC id.
		assertTrue(db.insert(record(1, dataType.CNMARCXML, "010  |a978-7-302-02368-5",
				"2001 |a数据结构", "701 0|a严蔚敏"), DBType.MARC));
		assertTrue(db.insert(record(2, dataType.CNMARCXML, "2001 |a算法导论"), DBType.MARC));
		assertTrue(db.insert(record(7, dataType.ACALISMARC, "200 0|a严蔚敏"), DBType.guifanMARC));
		assertEquals(2, db.getcount(DBType.MARC));
		assertEquals(2, db.getlastid(DBType.MARC));
		assertEquals(1, db.getcount(DBType.guifanMARC));

		// As these asserts show, the number after the expression is a match mode. With 1, "数据"
		// matches 数据结构 by its leading part; with 3, "结构" matches inside it; with 100 only the
		// whole value matches. Field 4 searches the 200.a title, 7 the 010 number and 1003 the
		// names.
		assertEquals(1, db.getquerycount("4=\"数据\"", 1, DBType.MARC));
		assertEquals(1, db.getquerycount("4=\"结构\"", 3, DBType.MARC));
		assertEquals(0, db.getquerycount("4=\"结构\"", 100, DBType.MARC));
		assertEquals(1, db.getquerycount("7=\"978-7-302-02368-5\"", 100, DBType.MARC));
		assertEquals(1, db.getquerycount("1003=\"严蔚敏\"", 100, DBType.guifanMARC));
		List records = new ArrayList();
		// The last two arguments are a start and a limit: the log test below gets two of three
		// rows with 0 and 2.
		db.listRecord("4=\"算法\"", 1, DBType.MARC, records, 0, 10);
		assertEquals(1, records.size());
		DBRecord found = (DBRecord) records.get(0);
		assertEquals(2, found.getRecordid());
		assertEquals("[算法导论]", found.getRecordData().getItemValues("200.a").toString());

		// The update goes by record id, so the old title no longer matches and the count stays at
		// 2.
		assertTrue(db.update(record(2, dataType.CNMARCXML, "2001 |a算法设计"), DBType.MARC));
		assertEquals(0, db.getquerycount("4=\"算法导论\"", 100, DBType.MARC));
		assertEquals(1, db.getquerycount("4=\"算法设计\"", 100, DBType.MARC));
		assertEquals(2, db.getcount(DBType.MARC));

		assertTrue(db.delete(1, DBType.MARC));
		records.clear();
		db.listAllRecord(DBType.MARC, records, 0, 10);
		assertEquals(1, records.size());
		assertEquals("[算法设计]",
				((DBRecord) records.get(0)).getRecordData().getItemValues("200.a").toString());

		// clear empties only the given table; the guifanMARC record survives.
		db.clear(DBType.MARC);
		assertEquals(0, db.getcount(DBType.MARC));
		assertEquals(1, db.getcount(DBType.guifanMARC));

		// A null source is stored and read back as null, not turned into a value.
		DBRecord unsourced = record(3, dataType.CNMARCXML, "2001 |a编译原理");
		unsourced.setSource(null);
		db.insert(unsourced, DBType.MARC);
		records.clear();
		db.listRecord("4=\"编译\"", 1, DBType.MARC, records, 0, 10);
		assertNull(((DBRecord) records.get(0)).getSource());
	}

	@Test
	public void combinesConditionsWithAndOrNot() {
		// Record 1 matches both conditions, record 2 only the title and record 3 only the author.
		// So "and" gives 1, "or" gives 3, and "not" leaves record 2.
		db.insert(record(1, dataType.CNMARCXML, "2001 |a数据结构", "701 0|a严蔚敏"), DBType.MARC);
		db.insert(record(2, dataType.CNMARCXML, "2001 |a数据库", "701 0|a萨师煊"), DBType.MARC);
		db.insert(record(3, dataType.CNMARCXML, "2001 |a算法", "701 0|a严蔚敏"), DBType.MARC);
		assertEquals(1, db.getquerycount("4=\"数据\" and 1003=\"严\"", 1, DBType.MARC));
		assertEquals(3, db.getquerycount("4=\"数据\" or 1003=\"严\"", 1, DBType.MARC));
		List records = new ArrayList();
		db.listRecord("4=\"数据\" not 1003=\"严\"", 3, DBType.MARC, records, 0, 10);
		assertEquals(1, records.size());
		assertEquals(2, ((DBRecord) records.get(0)).getRecordid());
		assertEquals(2, db.getquerycount("(4=\"算法\" or 4=\"数据库\") and 1003=\"\"", 1, DBType.MARC));
		// Redundant parentheses, with spaces, parse like a single group.
		assertEquals(2, db.getquerycount("( (4=\"数据\" or 4=\"算法\") ) and 1003=\"严\"", 1, DBType.MARC));
	}

	@Test
	public void queryValuesTakeTheStoredFormAndGroupsMayFollowAnOperatorOrNest() {
		db.insert(record(1, dataType.MARC21XML, "245 0|aGardening Basics", "100 0|aZhou"), DBType.MARC);
		db.insert(record(2, dataType.MARC21XML, "245 0|aBirds and Bees", "100 0|aLin"), DBType.MARC);
		// Lower-case "garden" below still matches "Gardening", so these asserts show the
		// comparison ignores case.
		assertEquals(1, db.getquerycount("4=\"Gardening\"", 1, DBType.MARC));
		assertEquals(1, db.getquerycount("4=\"Bees.\"", 3, DBType.MARC));
		assertEquals(1, db.getquerycount("4=\"garden\" and (1003=\"zhou\" or 1003=\"lin\")", 1, DBType.MARC));
		assertEquals(1, db.getquerycount("4=\"garden\" not (1003=\"lin\" or 1003=\"wang\")", 1, DBType.MARC));
		assertEquals(1, db.getquerycount("(1003=\"zhou\" or 1003=\"lin\" or 1003=\"wang\") and 4=\"b\"", 1, DBType.MARC));
		db.insert(record(3, dataType.CNMARCXML, "010  |a978-7-111-40701-0", "2001 |aHTML5 Canvas",
				"701 0|aZhou"), DBType.MARC);
		assertEquals(1, db.getquerycount("4=\"HTML5 Canvas\"", 100, DBType.MARC));
		// an ISBN by its plain digits and by its ISBN-10 form
		assertEquals(1, db.getquerycount("7=\"9787111407010\"", 100, DBType.MARC));
		// The ISBN-10 form drops the 978 prefix and gets a new check digit: 7,1,1,1,4,0,7,0,1
		// weighted 10 down to 2 sum to 148, 148 mod 11 is 5, and 11 - 5 = 6.
		assertEquals(1, db.getquerycount("7=\"7-111-40701-6\"", 100, DBType.MARC));
		assertEquals(1, db.getquerycount("(1003=\"zhou\" and (4=\"html\" or 4=\"birds\"))", 1, DBType.MARC));
	}

	@Test
	public void updatedAuthorityKeepsItsType() {
		// The update keeps the 210 heading, and the 1031="2" match must hold both before and after
		// it.
		db.insert(record(7, dataType.ACALISMARC, "2101 |a北京大学"), DBType.guifanMARC);
		assertEquals(1, db.getquerycount("1031=\"2\"", 100, DBType.guifanMARC));
		db.update(record(7, dataType.ACALISMARC, "2101 |a北京大学图书馆"), DBType.guifanMARC);
		assertEquals(1, db.getquerycount("1031=\"2\"", 100, DBType.guifanMARC));
	}

	/**
	 * An unknown field number throws, while a malformed expression only finds nothing.
	 */
	@Test(expected = LocaldbException.class)
	public void unknownSearchFieldIsRefused() {
		db.getquerycount("9999=\"x\"", 100, DBType.MARC);
	}

	@Test
	public void malformedExpressionFindsNothing() {
		db.insert(record(1, dataType.CNMARCXML, "2001 |a数据结构"), DBType.MARC);
		assertEquals(0, db.getquerycount("4 数据结构", 100, DBType.MARC));
	}

	@Test
	public void keepsTheOperationLog() {
		// Logs 1 and 3 get type 1 and log 2 gets type 2, so "=1" counts 2, and ">=2" and "!=1"
		// each count 1.
		for (int i = 1; i <= 3; i++) {
			OperlogRecord log = new OperlogRecord();
			log.setLogid(i);
			log.setOpertype(i == 2 ? 2 : 1);
			log.setMessage("op" + i);
			assertTrue(db.insertlog(log));
		}
		assertEquals(2, db.getquerylogcount("opertype=\"1\""));
		assertEquals(1, db.getquerylogcount("opertype>=\"2\""));
		assertEquals(1, db.getquerylogcount("opertype!=\"1\""));
		List logs = new ArrayList();
		db.listlogRecord("opertype=\"2\"", logs, 0, 10);
		assertEquals(1, logs.size());
		assertEquals("op2", ((OperlogRecord) logs.get(0)).getMessage());
		logs.clear();
		// With a limit of 2, only the two highest log ids come back.
		db.listAlllogRecord(logs, 0, 2);
		// newest first
		assertEquals(3, ((OperlogRecord) logs.get(0)).getLogid());
		assertEquals(2, ((OperlogRecord) logs.get(1)).getLogid());
		assertEquals(2, logs.size());
	}
}
