/*
 * Keeps a local store of bibliographic and authority MARC records and an operation log, each kept
 * as a Lucene index described by an XML table config under the config directory. Every public
 * method parses that config again, opens a LuceneServiceImp, does one query or write, and closes
 * it in a finally block, so nothing stays open between calls. Records go in through a MARC
 * conversion that extracts index fields. They come back out by parsing their stored XML again. A
 * DBType of MARC picks table_marc.xml and guifanMARC picks table_gfmarc.xml; some methods send any
 * other value to table_statistics.xml, while the query and listing methods send it to
 * table_gfmarc.xml.
 */
package com.garvanix.ucc.service.imp.localdb;

import com.garvanix.common.convert.ConvertException;
import com.garvanix.common.ejb.lucene.LuceneIndexConfig;
import com.garvanix.common.ejb.lucene.imp.LuceneServiceImp;
import com.garvanix.common.ejb.manage.EntityQuery;
import com.garvanix.common.ejb.manage.SortFieldInfo;
import com.garvanix.common.log.ILog;
import com.garvanix.common.xml.IEasyObjectXMLTransformer;
import com.garvanix.common.xml.XMLParseException;
import com.garvanix.common.xml.impl.EasyObjectXMLTransformerImpl;
import com.garvanix.ucc.localdb.config.Field;
import com.garvanix.ucc.localdb.config.Indextable;
import com.garvanix.ucc.localdb.index.GetCucccindex;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.query.QueryUtility;
import com.garvanix.ucc.service.DataTypesConfig;
import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCLocalDBService;
import com.garvanix.ucc.service.LocaldbException;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.check.DBRecord;
import com.garvanix.ucc.service.bean.check.OperlogRecord;
import com.garvanix.ucc.service.bean.xml.ParseXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXML2Byte;
import com.garvanix.ucc.service.bean.z3950.ZServerInfo;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.queryParser.ParseException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Holds no open index between calls. The only state kept across calls is the static config
 * directory and the two static field tables, which every instance in the JVM shares.
 */
public class UCCLocalDBServiceImp implements IUCCLocalDBService {
	private ILog log;
	/**
	 * Set by initConfigDir or reloadConfigDir; the constructor runs reloadConfigDir.
	 */
	static private String configDir = null;
	/**
	 * Each method that reads a table config first puts a fresh EasyObjectXMLTransformerImpl here,
	 * so no parser state carries over from one call to the next.
	 */
	private IEasyObjectXMLTransformer xmlTransformer;
	/**
	 * Field layout for bibliographic MARC records, loaded from calisindex.xml the first time it is
	 * needed and reused after that; authorityIndextable below does the same for
	 * calisauthorityIndex.xml.
	 */
	private static Indextable marcIndextable = null;
	private static Indextable authorityIndextable = null;
	/**
	 * These three constants are the only queryType values that getquerycount and listRecord
	 * accept; any other number builds no query, so the count is 0 and the list stays unchanged.
	 */
	private static int prefixQueryType = 1;
	private static int likeQueryType = 3;
	private static int exactQueryType = 100;

	/**
	 * Sets the static configDir before any method builds a File from it; without this, new
	 * File(null, name) would resolve the table configs against the working directory instead of
	 * its config subfolder.
	 */
	public UCCLocalDBServiceImp() {
		reloadConfigDir();
	}

	/**
	 * Builds the same path as reloadConfigDir, but from a static context: with a working directory
	 * of /opt/app the result is /opt/app/config/ plus the platform separator.
	 */
	private static void initConfigDir() {
		InitConfig.init();
		configDir = System.getProperty("user.dir") + File.separator + "config"
				+ File.separator;
	}
	/**
	 * Runs InitConfig.init() and then resets the shared static configDir on every construction, so
	 * a new instance overwrites whatever directory an earlier one set.
	 */
	private void reloadConfigDir(){
		InitConfig.init();
		configDir = System.getProperty("user.dir") + File.separator + "config"
				+ File.separator;
	}
	// reads the id of the first record when sorted by id
	private static int readLastId(LuceneServiceImp luceneService) {
		// Matches every document in the index with no filter, and asks only for the id column so
		// that each result row holds a single value.
		EntityQuery q = LuceneServiceImp.buildAllAndQuery(null);
		ArrayList<String> fieldNames = new ArrayList<String>();
		fieldNames.add("id");
		ArrayList<SortFieldInfo> sortFields = new ArrayList<SortFieldInfo>();
		sortFields.add(new SortFieldInfo("id", 0, false));
		int total = 0;
		try {
			List results = luceneService.query(q, sortFields, fieldNames,
					100, 0);
			// With an empty index the method returns 0; otherwise the first row's id is parsed
			// from its string form, so a stored id that is not numeric throws
			// NumberFormatException.
			if (results.size() > 0) {
				Object[] fields = (Object[]) (results.get(0));
				total = Integer.valueOf(fields[0].toString());
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return total;
	}

	/**
	 * Returns the id from the first row of an all-records query sorted on id, or 0 when the index
	 * is empty. For MARC and guifanMARC this is the record index; any other type reads the
	 * statistics (log) index.
	 */
	@Override
	public int getlastid(DBType type) {
		int total = 0;
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		LuceneServiceImp luceneService = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else if (type == DBType.guifanMARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_statistics.xml")),
						LuceneIndexConfig.class);
			}
			// A new service is built and opened on every call; the finally block below closes it
			// even when the query throws.
			luceneService = new LuceneServiceImp(conf);

			luceneService.open();
			EntityQuery q = LuceneServiceImp.buildAllAndQuery(null);
			ArrayList<String> fieldNames = new ArrayList<String>();
			fieldNames.add("id");
			ArrayList<SortFieldInfo> sortFields = new ArrayList<SortFieldInfo>();
			sortFields.add(new SortFieldInfo("id", 0,
					false));
			// Each result row is an Object[] holding the requested field names in order, so index
			// 0 is the id.
			List results = luceneService.query(q, sortFields, fieldNames,
					100, 0);
			if (results.size() > 0) {
				Object[] fields = (Object[]) (results.get(0));
				total = Integer.valueOf(fields[0].toString());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("获取id失败：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		} finally {
			try {
				if (luceneService != null) {
					luceneService.close();
				}
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total;
	}

	/**
	 * Counts every document in the chosen index with an all-match query. Config errors are thrown
	 * before the service exists, so the finally block only ever closes a service that was built.
	 */
	@Override
	public int getcount(DBType type) {
		int total = 0;
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		LuceneServiceImp luceneService = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else if (type == DBType.guifanMARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_statistics.xml")),
						LuceneIndexConfig.class);
			}
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		}
		luceneService = new LuceneServiceImp(conf);
		try {
			luceneService.open();
			EntityQuery q = LuceneServiceImp.buildAllAndQuery(null);
			// queryCount returns a long, which is narrowed to int here.
			total = (int) luceneService.queryCount(q);
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("获取recordid失败：" + e.toString());
		}
		finally {
			try {
				luceneService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total;
	}

	/**
	 * Removes every document from the chosen index through LuceneServiceImp.clear; the type
	 * selects the file just as getcount does, so any type other than MARC and guifanMARC clears
	 * the statistics (log) index.
	 */
	@Override
	public void clear(DBType type) {
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		LuceneServiceImp luceneService = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else if (type == DBType.guifanMARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_statistics.xml")),
						LuceneIndexConfig.class);
			}
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		}
		luceneService = new LuceneServiceImp(conf);
		try {
			luceneService.open();
			// Corrupt-index and I/O failures during clear both become LocaldbException; the
			// service is closed in finally either way.
			luceneService.clear();
		} catch (CorruptIndexException e1) {
			e1.printStackTrace();
			throw new LocaldbException("清除临时库失败：" + e1.toString());
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new LocaldbException("清除临时库失败：" + e1.toString());
		} finally {
			try {
				luceneService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens and returns a live index for a caller that must close it, for example with
	 * closeQuietly. It also loads the matching static field table, which insertRecord needs
	 * already in place because insertRecord never loads one itself.
	 */
	private LuceneServiceImp openIndex(DBType type) {

		if (type == DBType.MARC) {
			if (marcIndextable == null) {
				marcIndextable = InitConfig.initIndextable("calisindex.xml");
			}
		}
		else if (type == DBType.guifanMARC) {
			if (authorityIndextable == null) {
				authorityIndextable = InitConfig
						.initIndextable("calisauthorityIndex.xml");
			}
		}
		// Only MARC reads table_marc.xml; every other type, including the statistics type, opens
		// table_gfmarc.xml here.
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		LuceneServiceImp luceneService = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}else
			{
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
			luceneService = new LuceneServiceImp(conf);
			luceneService.open();
			// Returns with the service still open; any failure in parsing or opening turns into a
			// LocaldbException before a service can be handed back.
			return luceneService;
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件被破坏：" + e.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("不能打开临时库：" + e.toString());
		}
	}
	/**
	 * Closes the service and prints, rather than throws, any close error; a null argument is a
	 * no-op, so it can be called on a service whose open never happened.
	 */
	private static void closeQuietly(LuceneServiceImp luceneService)
	{
		  try {
			  if(luceneService==null)
			  {
				  return;
			  }
			  luceneService.close();
		} catch (CorruptIndexException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ;
	}
	/**
	 * Writes one record into an index the caller has already opened, and commits it. The record
	 * type must match the DBType: eight MARC variants for MARC, only ACALISMARC for guifanMARC.
	 */
	private static boolean insertRecord(LuceneServiceImp luceneService,
			DBRecord record, DBType type) {
		Indextable currenttable = null;
		if (type == DBType.MARC) {
			if ((record.getMarctype() == dataType.CNMARCXML)
					|| (record.getMarctype() == dataType.MARC21XML)
					|| (record.getMarctype() == dataType.CNMARC2709)
					|| (record.getMarctype() == dataType.MARC212709)
					|| (record.getMarctype() == dataType.MARCTEXT)
					|| (record.getMarctype() == dataType.GJCNMARC2709)
					|| (record.getMarctype() == dataType.INTERVIEWCNMARC)
					|| (record.getMarctype() == dataType.INTERVIEWUSMARC)) {
				currenttable = marcIndextable;
			}
		}
		else if (type == DBType.guifanMARC) {
			if (record.getMarctype() == dataType.ACALISMARC) {
				currenttable = authorityIndextable;
			}
		}
		// Also reached when the matching static table has not been loaded yet, since this method
		// does not call initIndextable; openIndex does that loading.
		if (currenttable == null) {
			throw new LocaldbException("临时库暂不支持此记录类型！");
		}
		// Builds the stored timestamp as year-month-dayThour:minute:second:millisecond with no
		// zero padding. Calendar.MONTH counts from 0, hence the +1, so March gives "3", and nine
		// past the hour gives minute "9", not "09".
		Calendar cal = Calendar.getInstance();
		String datecnow = cal.get(cal.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(cal.DATE) + "T" + cal.get(cal.HOUR_OF_DAY) + ":"
				+ cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND) + ":"
				+ cal.get(cal.MILLISECOND);
		// The record is turned into a Marc object, fields are extracted by the table's rules and
		// then formatted; the formatted map is keyed by each Field's dbname.
		GetCucccindex instance = new GetCucccindex(currenttable);
		UCCClientXML uccxml = record.getRecordData();

		try {
			Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(uccxml);
			HashMap<String, Object> map = instance.extractFields(marc);
			HashMap<String, Object> formatted = instance.formatFieldValues(map);

			// The row has eight fixed columns followed by one slot per configured field. With 5
			// fields that is an array of 13, filled at indexes 8 to 12 in the table's field order.
			Object[] ob = new Object[8 + currenttable.getTablefields()
					.getField().size()];
			ob[0] = record.getRecordid();
			ob[1] = datecnow;
			ob[2] = uccxml.createXML("record", null);
			ob[3] = record.getRecordSchema();
			ob[4] = record.getMarctype().toString();
			ob[5] = record.getFontName();
			ob[6] = record.getMessage();
			ob[7] = record.getSource();
			int index = 8;

			for (Iterator iterator2 = currenttable.getTablefields().getField()
					.iterator(); iterator2.hasNext();) {
				Field field = (Field) iterator2.next();
				ob[index] = formatted.get(field.getDbname());
				index++;
			}
			// Columns are passed only by position, so the fixed order id, timestamp, XML, schema,
			// type name, font, message, source is what the listing methods later read back as
			// fields[0] to fields[7].
			luceneService.insert(ob);
			luceneService.commit();
			formatted.clear();
			map.clear();
			map = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new LocaldbException("临时库插入数据失败：" + e.toString());
		}
	}

	/**
	 * Opens its own index, unlike insertRecord, and returns true after a commit. A null record
	 * returns false at once.
	 */
	@Override
	public boolean insert(DBRecord record, DBType type) {
		// Everything below needs a non-null record, since getMarctype and getRecordData are called
		// on it.
		if (record == null)
			return false;
		boolean result = false;
		LuceneServiceImp luceneService = null;
		Calendar cal = Calendar.getInstance();
		String datecnow = cal.get(cal.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(cal.DATE) + "T" + cal.get(cal.HOUR_OF_DAY) + ":"
				+ cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND) + ":"
				+ cal.get(cal.MILLISECOND);
		Indextable currenttable = null;
		if (type == DBType.MARC) {
			if ((record.getMarctype() == dataType.CNMARCXML)
					|| (record.getMarctype() == dataType.MARC21XML)
					|| (record.getMarctype() == dataType.CNMARC2709)
					|| (record.getMarctype() == dataType.MARC212709)
					|| (record.getMarctype() == dataType.MARCTEXT)
					|| (record.getMarctype() == dataType.GJCNMARC2709)
					|| (record.getMarctype() == dataType.INTERVIEWCNMARC)
					|| (record.getMarctype() == dataType.INTERVIEWUSMARC)) {
				// Lazily loads the static MARC field table on first use; later calls reuse it
				// without reading calisindex.xml again.
				if (marcIndextable == null) {
					marcIndextable = InitConfig.initIndextable("calisindex.xml");
				}
				currenttable = marcIndextable;
			}
		}
		else if (type == DBType.guifanMARC) {
			if (record.getMarctype() == dataType.ACALISMARC) {
				if (authorityIndextable == null) {
					authorityIndextable = InitConfig
							.initIndextable("calisauthorityIndex.xml");
				}
				currenttable = authorityIndextable;
			}
		}
		// Thrown for a MARC type under guifanMARC, for any type other than ACALISMARC under
		// guifanMARC, and for any DBType other than MARC or guifanMARC.
		if (currenttable == null) {
			throw new LocaldbException("临时库暂不支持此记录类型！");
		}

		GetCucccindex instance = new GetCucccindex(currenttable);
		UCCClientXML uccxml = record.getRecordData();

		try {
			// Extraction happens before the index is opened, so a record that cannot be converted
			// raises TransException without the index being touched.
			Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(uccxml);
			HashMap<String, Object> map = instance.extractFields(marc);
			HashMap<String, Object> formatted = instance.formatFieldValues(map);
			cal = Calendar.getInstance();
			xmlTransformer = new EasyObjectXMLTransformerImpl();
			LuceneIndexConfig conf = null;
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
				// The check above already limits this branch to guifanMARC with ACALISMARC, so
				// this inner test always holds here. guifantype is added to the formatted map, and
				// it is stored only if the authority table lists a field with that dbname.
				if (record.getMarctype() == dataType.ACALISMARC) {

					formatted.put("guifantype",
							String.valueOf(GetCucccindex.getRecordType(marc)));
				}
			}
			cal = Calendar.getInstance();
			luceneService = new LuceneServiceImp(conf);
			luceneService.open();

			// Same column layout as insertRecord, so rows written by either method read back the
			// same way.
			Object[] ob = new Object[8 + currenttable.getTablefields()
					.getField().size()];
			ob[0] = record.getRecordid();
			ob[1] = datecnow;
			ob[2] = uccxml.createXML("record", null);
			ob[3] = record.getRecordSchema();
			ob[4] = record.getMarctype().toString();
			ob[5] = record.getFontName();
			ob[6] = record.getMessage();
			ob[7] = record.getSource();
			int index = 8;

			// A configured field with no extracted value gets null from the map, and its slot is
			// left null.
			for (Iterator iterator2 = currenttable.getTablefields().getField()
					.iterator(); iterator2.hasNext();) {
				Field field = (Field) iterator2.next();
				ob[index] = formatted.get(field.getDbname());
				index++;
			}
			// The commit follows at once, so the document is written before the finally block
			// closes the service.
			luceneService.insert(ob);
			luceneService.commit();
			formatted.clear();
			map.clear();
			map = null;
			cal = Calendar.getInstance();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("不能打开临时库：" + e.toString());
		} catch (TransException e) {
			e.printStackTrace();
			throw new LocaldbException("转换为MARC对象出现问题：" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new LocaldbException("临时库插入数据失败：" + e.toString());
		} finally {
			try {
				cal = Calendar.getInstance();
				if (luceneService != null) {
					luceneService.close();
				}
				cal = Calendar.getInstance();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same flow as insert, but it returns the record id that was written, or -1 for a null record
	 * or a table config that fails to parse. After the commit it prints a time-of-day line to
	 * standard output.
	 */
	private int insertAndGetId(DBRecord record, DBType type) {
		if (record == null)
			return -1;
		int result = -1;
		LuceneServiceImp luceneService = null;
		Calendar cal = Calendar.getInstance();
		String datecnow = cal.get(cal.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(cal.DATE) + "T" + cal.get(cal.HOUR_OF_DAY) + ":"
				+ cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND) + ":"
				+ cal.get(cal.MILLISECOND);
		Indextable currenttable = null;
		if (type == DBType.MARC) {
			if ((record.getMarctype() == dataType.CNMARCXML)
					|| (record.getMarctype() == dataType.MARC21XML)
					|| (record.getMarctype() == dataType.CNMARC2709)
					|| (record.getMarctype() == dataType.MARC212709)
					|| (record.getMarctype() == dataType.MARCTEXT)
					|| (record.getMarctype() == dataType.GJCNMARC2709)
					|| (record.getMarctype() == dataType.INTERVIEWCNMARC)
					|| (record.getMarctype() == dataType.INTERVIEWUSMARC)) {
				if (marcIndextable == null) {
					marcIndextable = InitConfig.initIndextable("calisindex.xml");
				}
				currenttable = marcIndextable;
			}
		}
		else if (type == DBType.guifanMARC) {
			if (record.getMarctype() == dataType.ACALISMARC) {
				if (authorityIndextable == null) {
					authorityIndextable = InitConfig
							.initIndextable("calisauthorityIndex.xml");
				}
				currenttable = authorityIndextable;
			}
		}
		if (currenttable == null) {
			throw new LocaldbException("临时库暂不支持此记录类型！");
		}

		GetCucccindex instance = new GetCucccindex(currenttable);
		UCCClientXML uccxml = record.getRecordData();

		try {
			Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(uccxml);
			HashMap<String, Object> map = instance.extractFields(marc);
			HashMap<String, Object> formatted = instance.formatFieldValues(map);
			cal = Calendar.getInstance();
			xmlTransformer = new EasyObjectXMLTransformerImpl();
			LuceneIndexConfig conf = null;
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
				if (record.getMarctype() == dataType.ACALISMARC) {

					formatted.put("guifantype",
							String.valueOf(GetCucccindex.getRecordType(marc)));
				}
			}
			cal = Calendar.getInstance();
			luceneService = new LuceneServiceImp(conf);
			luceneService.open();

			Object[] ob = new Object[8 + currenttable.getTablefields()
					.getField().size()];
			ob[0] = record.getRecordid();
			ob[1] = datecnow;
			ob[2] = uccxml.createXML("record", null);
			ob[3] = record.getRecordSchema();
			ob[4] = record.getMarctype().toString();
			ob[5] = record.getFontName();
			ob[6] = record.getMessage();
			ob[7] = record.getSource();
			int index = 8;

			for (Iterator iterator2 = currenttable.getTablefields().getField()
					.iterator(); iterator2.hasNext();) {
				Field field = (Field) iterator2.next();
				ob[index] = formatted.get(field.getDbname());
				index++;
			}
			luceneService.insert(ob);
			luceneService.commit();
			formatted.clear();
			map.clear();
			map = null;
			cal = Calendar.getInstance();
			System.out
					.println("database save:" + cal.get(cal.HOUR_OF_DAY) + ":"
							+ cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND)
							+ ":" + cal.get(cal.MILLISECOND));
			// ob[0] holds record.getRecordid() and is cast back to Integer, so the returned value
			// is whatever id the caller set on the record, not one the index assigns.
			result = (Integer) ob[0];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("不能打开临时库：" + e.toString());
		} catch (TransException e) {
			e.printStackTrace();
			throw new LocaldbException("转换为MARC对象出现问题：" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new LocaldbException("临时库插入数据失败：" + e.toString());
		} finally {
			try {
				cal = Calendar.getInstance();
				if (luceneService != null) {
					luceneService.close();
				}
				cal = Calendar.getInstance();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Deletes by id in the chosen index, then commits and optimizes. It returns true whenever no
	 * exception is thrown, even if no document had that id.
	 */
	@Override
	public boolean delete(int recordid, DBType type) {

		LuceneIndexConfig conf = null;
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else if (type == DBType.guifanMARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_statistics.xml")),
						LuceneIndexConfig.class);
			}
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		}
		LuceneServiceImp luceneService = new LuceneServiceImp(conf);
		try {
			luceneService.open();
			ArrayList<String> ids = new ArrayList<String>();
			// The service's delete takes a list of ids as strings, so the int id is wrapped in a
			// one-element list.
			ids.add(String.valueOf(recordid));
			luceneService.delete(ids);
			luceneService.commit();
			// optimize runs after the commit, so the deletion is already written before the index
			// is compacted.
			luceneService.optimize();
		} catch (CorruptIndexException e1) {
			e1.printStackTrace();
			throw new LocaldbException("删除记录失败：" + e1.toString());
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new LocaldbException("删除记录失败：" + e1.toString());
		} catch (ConvertException e) {
			e.printStackTrace();
			throw new LocaldbException("删除记录失败：" + e.toString());
		} finally {
			try {
				luceneService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Replaces a stored record with newly extracted fields, passing a row of the same layout to
	 * LuceneServiceImp.update. A null record returns false, and a config that fails to parse also
	 * ends in false.
	 */
	@Override
	public boolean update(DBRecord record, DBType type) {
		if (record == null)
			return false;
		boolean result = false;
		LuceneServiceImp luceneService = null;
		Calendar cal = Calendar.getInstance();
		String datecnow = cal.get(cal.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(cal.DATE) + "T" + cal.get(cal.HOUR_OF_DAY) + ":"
				+ cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND) + ":"
				+ cal.get(cal.MILLISECOND);
		Indextable currenttable = null;
		if (type == DBType.MARC) {
			if ((record.getMarctype() == dataType.CNMARCXML)
					|| (record.getMarctype() == dataType.MARC21XML)
					|| (record.getMarctype() == dataType.CNMARC2709)
					|| (record.getMarctype() == dataType.MARC212709)
					|| (record.getMarctype() == dataType.MARCTEXT)
					|| (record.getMarctype() == dataType.GJCNMARC2709)
					|| (record.getMarctype() == dataType.INTERVIEWCNMARC)
					|| (record.getMarctype() == dataType.INTERVIEWUSMARC)) {
				InitConfig.initIndextable("calisindex.xml");
				if (marcIndextable == null) {
					marcIndextable = InitConfig.initIndextable("calisindex.xml");
				}
				currenttable = marcIndextable;
			}
		}
		else if (type == DBType.guifanMARC) {
			if (record.getMarctype() == dataType.ACALISMARC) {
				if (authorityIndextable == null) {
					authorityIndextable = InitConfig
							.initIndextable("calisauthorityIndex.xml");
				}
				currenttable = authorityIndextable;
			}
		}
		if (currenttable == null) {
			throw new LocaldbException("临时库暂不支持此记录类型！");
		}

		// UCCClientXML2Byte is built from the record data, but nothing below uses the instance it
		// creates.
		GetCucccindex instance = new GetCucccindex(currenttable);
		UCCClientXML uccxml = record.getRecordData();
		UCCClientXML2Byte uccxmltobyte = new UCCClientXML2Byte(uccxml);
		try {
			Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(uccxml);
			HashMap<String, Object> map = instance.extractFields(marc);
			HashMap<String, Object> formatted = instance.formatFieldValues(map);
			xmlTransformer = new EasyObjectXMLTransformerImpl();
			LuceneIndexConfig conf = null;
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
				// The earlier type check means only guifanMARC with ACALISMARC reaches this else
				// branch, so guifantype is always added for authority updates.
				formatted.put("guifantype",
						String.valueOf(GetCucccindex.getRecordType(marc)));
			}
			luceneService = new LuceneServiceImp(conf);
			luceneService.open();

			Object[] ob = new Object[8 + currenttable.getTablefields()
					.getField().size()];
			ob[0] = record.getRecordid();
			ob[1] = datecnow;
			// Serializes the record data for the stored XML column, under the element path
			// collection.record.
			ob[2] = new String(uccxml.createXML("collection.record", null));
			ob[3] = record.getRecordSchema();
			ob[4] = record.getMarctype().toString();
			ob[5] = record.getFontName();
			ob[6] = record.getMessage();
			ob[7] = record.getSource();
			int index = 8;

			for (Iterator iterator2 = currenttable.getTablefields().getField()
					.iterator(); iterator2.hasNext();) {
				Field field = (Field) iterator2.next();
				ob[index] = formatted.get(field.getDbname());
				index++;
			}
			// Passes the whole row to update, with the record id in ob[0].
			luceneService.update(ob);
			luceneService.commit();
			formatted.clear();
			map.clear();
			map = null;
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
		} catch (TransException e) {
			e.printStackTrace();
			throw new LocaldbException("转换为MARC对象出现问题：" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("不能打开临时库：" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new LocaldbException("更新临时库数据失败：" + e.toString());
		} finally {
			try {
				if (luceneService != null) {
					luceneService.close();
				}
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Counts the records that match a query string. The string is parsed into cells, the cells are
	 * resolved against the DBType, and the query is built in the mode chosen by queryType. An
	 * empty parse, an unknown queryType, or an I/O error while searching all give 0.
	 */
	@Override
	public int getquerycount(String queryString, int queryType, DBType type) {
		QueryUtility queryUtility = new QueryUtility(queryString);
		List cells = queryUtility.parseExpression();

		// A query string that parses to no cells returns 0 without reading any config.
		if (cells.size() == 0) {
			return 0;
		}

		// Cell resolution depends on the DBType, so the same string can become a different query
		// for MARC than for guifanMARC.
		QueryUtility.resolveCells(cells,type);

		// Each builder is given the whole cell list and the index of its last cell, cells.size() -
		// 1; for three cells that is index 2.
		EntityQuery eq = null;
		if (queryType == prefixQueryType) {
			eq = queryUtility.buildPrefixQuery(cells, cells.size() - 1);
		} else if (queryType == likeQueryType) {
			eq = queryUtility.buildLikeQuery(cells, cells.size() - 1);
		} else if (queryType == exactQueryType) {
			eq = queryUtility.buildExactQuery(cells, cells.size() - 1);
		}

		if (eq == null) {
			return 0;
		}

		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		}
		// Unlike getcount, any type other than MARC opens table_gfmarc.xml here, and a search
		// failure gives 0 instead of an exception.
		LuceneServiceImp luceneService = new LuceneServiceImp(conf);
		try {
			luceneService.open();
			return (int) luceneService.queryCount(eq);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			try {
				luceneService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends a matching page of records to the caller's list. Query parsing and mode selection
	 * are the same as in getquerycount; the page comes from LuceneServiceImp.query with the given
	 * offset and limit. Search and parse errors are printed, leaving the list holding whatever was
	 * added before the failure.
	 */
	@Override
	public void listRecord(String queryString, int queryType, DBType type,
			List records, int offset, int limit) {

		QueryUtility queryUtility = new QueryUtility(queryString);
		List cells = queryUtility.parseExpression();

		if (cells.size() == 0) {
			return;
		}

		QueryUtility.resolveCells(cells, type);

		EntityQuery eq = null;
		if (queryType == prefixQueryType) {
			eq = queryUtility.buildPrefixQuery(cells, cells.size() - 1);
		} else if (queryType == likeQueryType) {
			eq = queryUtility.buildLikeQuery(cells, cells.size() - 1);
		} else if (queryType == exactQueryType) {
			eq = queryUtility.buildExactQuery(cells, cells.size() - 1);
		}

		if (eq == null) {
			return;
		}

		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		}
		LuceneServiceImp luceneService = new LuceneServiceImp(conf);
		try {
			luceneService.open();
			// Each result row is an Object[] in the column order that insert writes, which is why
			// the loop below reads id from index 0, the XML from index 2 and the metadata from 3
			// to 7.
			List results = luceneService.query(eq, offset, limit);

			if (results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					Object[] fields = (Object[]) (results.get(i));

					// The stored XML is parsed for a record element; if that parse fails, the
					// error is printed and the record is still added with null data.
					ParseXML parseXML = new ParseXML("record", null);
					parseXML.beginhandle(fields[2].toString());
					UCCClientXML recordData = null;
					try {
						recordData = parseXML.getNextRecord();
					} catch (Exception e) {
						e.printStackTrace();
					}

					DBRecord record = new DBRecord();
					// The id column is stored as text and parsed back to an int here.
					record.setRecordid(Integer.valueOf(fields[0].toString()));
					record.setRecordData(recordData);
					if (fields[3] == null) {
						record.setRecordSchema(null);
					} else {
						record.setRecordSchema(fields[3].toString());
					}
					if (fields[4] == null) {
						record.setMarctype(null);
					} else {
						// Enum valueOf throws IllegalArgumentException for a stored name that is
						// not a dataType constant; that exception is not among those caught, so it
						// leaves the method after the finally block closes the index.
						record.setMarctype(DataTypesConfig.dataType
								.valueOf(fields[4].toString()));
					}
					if (fields[5] == null) {
						record.setFontName(null);
					} else {
						record.setFontName(fields[5].toString());
					}
					if (fields[6] == null) {
						record.setMessage(null);
					} else {
						record.setMessage(fields[6].toString());
					}
					if (fields[7] == null) {
						record.setSource(null);
					} else {
						record.setSource(fields[7].toString());
					}
					// Records are appended, not replaced, so calling this twice with the same list
					// gives both pages in order.
					records.add(record);
				}

			}
		} catch (ConvertException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			try {
				luceneService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends one page of every record to the caller's list, sorted on id, and rebuilds each
	 * DBRecord the way listRecord does. Search failures are rethrown as LocaldbException, not
	 * swallowed.
	 */
	@Override
	public void listAllRecord(DBType type, List records, int offset, int limit) {
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		try {
			if (type == DBType.MARC) {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_marc.xml")), LuceneIndexConfig.class);
			}
			else {
				conf = (LuceneIndexConfig) xmlTransformer.parse(
						new FileInputStream(new File(configDir,
								"table_gfmarc.xml")), LuceneIndexConfig.class);
			}
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立临时库文件有错误：" + e.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		}
		LuceneServiceImp luceneService = new LuceneServiceImp(conf);
		try {
			luceneService.open();
			// buildAllAndQuery(null) matches every document; with an empty index the list is left
			// unchanged.
			EntityQuery q = LuceneServiceImp.buildAllAndQuery(null);
			ArrayList<SortFieldInfo> sortFields = new ArrayList<SortFieldInfo>();
			sortFields.add(new SortFieldInfo("id", 0,
					false));
			List results = luceneService.query(q, sortFields, offset, limit);
			if (results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					Object[] fields = (Object[]) (results.get(i));
					ParseXML parseXML = new ParseXML("record", null);
					parseXML.beginhandle(fields[2].toString());
					UCCClientXML recordData = null;
					try {
						recordData = parseXML.getNextRecord();
					} catch (Exception e) {
						e.printStackTrace();
					}

					DBRecord record = new DBRecord();
					record.setRecordid(Integer.valueOf(fields[0].toString()));
					record.setRecordData(recordData);
					if (fields[3] == null) {
						record.setRecordSchema(null);
					} else {
						record.setRecordSchema(fields[3].toString());
					}
					if (fields[4] == null) {
						record.setMarctype(null);
					} else {
						record.setMarctype(DataTypesConfig.dataType
								.valueOf(fields[4].toString()));
					}
					if (fields[5] == null) {
						record.setFontName(null);
					} else {
						record.setFontName(fields[5].toString());
					}
					if (fields[6] == null) {
						record.setMessage(null);
					} else {
						record.setMessage(fields[6].toString());
					}
					// As in listRecord, a missing source column is tolerated here.
					if (fields[7] == null) {
						record.setSource(null);
					} else {
						record.setSource(fields[7].toString());
					}
					records.add(record);
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new LocaldbException("获取记录失败：" + e1.toString());
		} finally {
			try {
				luceneService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rewrites the luceneIndexLocation attribute in the chosen table config, so the index files
	 * move to a new directory. Every method parses the config again on each call, so the new
	 * location is used from the next call on, with no restart.
	 */
	@Override
	public void setPath(String path, DBType type) {
		SAXBuilder builder = new SAXBuilder();
		// the config file is read without resolving external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		File file = null;
		if (type == DBType.MARC) {
			file = new File(configDir, "table_marc.xml");
		} else if (type == DBType.guifanMARC) {
			file = new File(configDir, "table_gfmarc.xml");
		} else {
			file = new File(configDir, "table_statistics.xml");
		}
		// The file has to exist as a regular file, or LocaldbException is thrown and nothing is
		// written.
		if ((file.isFile()) && (file.exists())) {
			Document rightdoc = null;
			try {//配置文件格式为UTF-8
				rightdoc = builder.build(new InputStreamReader(new FileInputStream(file),
						"UTF-8"));
			} catch (JDOMException e2) {
				e2.printStackTrace();
				throw new LocaldbException("临时库配置文件解析错误！");
			} catch (IOException e2) {
				e2.printStackTrace();
				throw new LocaldbException("临时库配置文件有错误！");
			}

			// Only the root element's attribute changes; the rest of the document is written back
			// as parsed.
			Element element = rightdoc.getRootElement();
			// The location is the given path plus the config file's name without .xml. With path
			// /data and the MARC type on a Unix file system, the location becomes
			// /data/table_marc.
			element.getAttribute("luceneIndexLocation").setValue(
					path + File.separator + file.getName().replace(".xml", ""));
			// XMLOutputter is created with its default format, so the rewritten file may differ in
			// layout from the original while keeping the same elements.
			XMLOutputter outputter = new XMLOutputter();
			String tmpXML = outputter.outputString(rightdoc);
			OutputStreamWriter w;
			try {//文件要使用UTF-8编码
				w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				BufferedWriter bfw = new BufferedWriter(w);
				bfw.write(tmpXML);
				bfw.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new LocaldbException("修改路径失败！");
			}
		}
		else {
			throw new LocaldbException("临时库配置文件不存在！");
		}
	}

	/**
	 * Adds one operation-log entry to the statistics index and commits it. It returns false only
	 * for a null record; any other failure throws LocaldbException, and every path that returns
	 * does so with true.
	 */
	@Override
	public boolean insertlog(OperlogRecord record) {

		if (record == null)
			return false;
		LuceneServiceImp luceneService = null;
		Calendar cal = Calendar.getInstance();
		// Same unpadded format as the record timestamps, but it stops at seconds, with no
		// millisecond part.
		String datecnow = cal.get(cal.YEAR) + "-" + (cal.get(Calendar.MONTH)+1) + "-"
				+ cal.get(cal.DATE) + "T" + cal.get(cal.HOUR_OF_DAY) + ":"
				+ cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND);

		xmlTransformer = new EasyObjectXMLTransformerImpl();
		try {
			LuceneIndexConfig conf = (LuceneIndexConfig) xmlTransformer.parse(
					new FileInputStream(new File(configDir,
							"table_statistics.xml")), LuceneIndexConfig.class);
			luceneService = new LuceneServiceImp(conf);
			// An open failure is rethrown at once; luceneService has already been assigned, so the
			// outer finally still calls close on it.
			try {
				luceneService.open();
			} catch (IOException e2) {
				e2.printStackTrace();
				throw new LocaldbException("不能打开操作日志库!");
			}
			// Log rows have seven columns by position: id, date, operation type, subtype, message,
			// record number and file name. The log listing methods read them back by these
			// indexes.
			Object[] ob = new Object[7];
			ob[0] = record.getLogid();
			ob[1] = datecnow;
			ob[2] = record.getOpertype();
			ob[3] = record.getOpersubtype();
			ob[4] = record.getMessage();
			ob[5] = record.getRecordnumber();
			ob[6] = record.getFilename();
			try {
				luceneService.insert(ob);
				luceneService.commit();
			} catch (Exception e) {
				e.printStackTrace();
				throw new LocaldbException("操作日志库插入数据失败,原因："
						+ e.getMessage());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("操作日志库被破坏！");
			
		} finally
		{
			try {
				if (luceneService != null) {
					luceneService.close();
				}
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Counts log entries that match a query string. Unlike getquerycount there is no DBType, no
	 * cell resolution and no queryType; buildMatchQuery is always used.
	 */
	@Override
	public int getquerylogcount(String queryString) {
		QueryUtility queryUtility = new QueryUtility(queryString);
		List cells = queryUtility.parseExpression();
		if (cells.size() == 0) {
			return 0;
		}
		// Given the full cell list and the index of its last cell, as in the record queries; a
		// null query gives 0.
		EntityQuery eq = queryUtility.buildMatchQuery(cells, cells.size() - 1);
		if (eq == null) {
			return 0;
		}
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneServiceImp luceneService = null;
		LuceneIndexConfig conf = null;
		try {
			conf = (LuceneIndexConfig) xmlTransformer.parse(
					new FileInputStream(new File(configDir,
							"table_statistics.xml")), LuceneIndexConfig.class);

			luceneService = new LuceneServiceImp(conf);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立操作日志库文件有错误：" + e.toString());
		}
		try {

			luceneService.open();

			return (int) luceneService.queryCount(eq);

		} catch (IOException e) {
			e.printStackTrace();
			throw new LocaldbException("获取id失败：" + e.toString());
		} finally {
			try {
				if (luceneService != null) {
					luceneService.close();
				}
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends a page of matching log entries, sorted on id, to the caller's list. An empty parse
	 * or no query leaves the list unchanged, and a search I/O error is only printed.
	 */
	@Override
	public void listlogRecord(String queryString, List records, int offset,
			int limit) {

		QueryUtility queryUtility = new QueryUtility(queryString);
		List cells = queryUtility.parseExpression();

		if (cells.size() == 0) {
			return;
		}
		EntityQuery eq = queryUtility.buildMatchQuery(cells, cells.size() - 1);
		if (eq == null) {
			return;
		}
		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneServiceImp luceneService = null;
		LuceneIndexConfig conf = null;
		try {
			conf = (LuceneIndexConfig) xmlTransformer.parse(
					new FileInputStream(new File(configDir,
							"table_statistics.xml")), LuceneIndexConfig.class);
			luceneService = new LuceneServiceImp(conf);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立操作日志库文件有错误：" + e.toString());
		}

		try {
			luceneService.open();
			ArrayList<SortFieldInfo> sortFields = new ArrayList<SortFieldInfo>();
			sortFields.add(new SortFieldInfo("id", 0,
					false));
			List results = luceneService.query(eq, sortFields, offset, limit);

			if (results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					Object[] fields = (Object[]) (results.get(i));
					OperlogRecord record = new OperlogRecord();
					record.setLogid(Integer.valueOf(fields[0].toString()));

					// Missing numeric columns become -1 and missing text columns become null, so
					// callers can tell an absent value from a stored 0.
					if (fields[2] == null) {
						record.setOpertype(-1);
					} else {
						record.setOpertype(Integer.valueOf(fields[2].toString()));
					}
					if (fields[3] == null) {
						record.setOpersubtype(-1);
					} else {
						record.setOpersubtype(Integer.valueOf(fields[3]
								.toString()));
					}
					if (fields[4] == null) {
						record.setMessage(null);
					} else {
						record.setMessage(fields[4].toString());
					}

					if (fields[5] == null) {
						record.setRecordnumber(null);
					} else {
						record.setRecordnumber(fields[5].toString());
					}
					if (fields[6] == null) {
						record.setFilename(null);
					} else {
						record.setFilename(fields[6].toString());
					}
					// The date is read from index 1, where insertlog stores its timestamp string.
					if (fields[1] == null) {
						record.setSubmitdate(null);
					} else {
						record.setSubmitdate(fields[1].toString());
					}

					records.add(record);
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (luceneService != null) {
					luceneService.close();
				}
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends a page of every log entry sorted on id, filling each OperlogRecord the same way
	 * listlogRecord does; search failures throw LocaldbException.
	 */
	@Override
	public void listAlllogRecord(List records, int offset, int limit) {

		xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig conf = null;
		LuceneServiceImp luceneService = null;
		try {
			conf = (LuceneIndexConfig) xmlTransformer.parse(
					new FileInputStream(new File(configDir,
							"table_statistics.xml")), LuceneIndexConfig.class);
			luceneService = new LuceneServiceImp(conf);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LocaldbException("临时库配置文件不存在：" + e.toString());
		} catch (XMLParseException e) {
			e.printStackTrace();
			throw new LocaldbException("建立操作日志库文件有错误：" + e.toString());
		}
		try {
			luceneService.open();
			EntityQuery q = LuceneServiceImp.buildAllAndQuery(null);
			ArrayList<SortFieldInfo> sortFields = new ArrayList<SortFieldInfo>();
			sortFields.add(new SortFieldInfo("id", 0,
					false));
			List results = luceneService.query(q, sortFields, offset, limit);
			if (results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					Object[] fields = (Object[]) (results.get(i));

					OperlogRecord record = new OperlogRecord();
					record.setLogid(Integer.valueOf(fields[0].toString()));
					if (fields[2] == null) {
						record.setOpertype(-1);
					} else {
						record.setOpertype(Integer.valueOf(fields[2].toString()));
					}
					if (fields[3] == null) {
						record.setOpersubtype(-1);
					} else {
						record.setOpersubtype(Integer.valueOf(fields[3]
								.toString()));
					}
					if (fields[4] == null) {
						record.setMessage(null);
					} else {
						record.setMessage(fields[4].toString());
					}
					if (fields[5] == null) {
						record.setRecordnumber(null);
					} else {
						record.setRecordnumber(fields[5].toString());
					}
					if (fields[6] == null) {
						record.setFilename(null);
					} else {
						record.setFilename(fields[6].toString());
					}
					if (fields[1] == null) {
						record.setSubmitdate(null);
					} else {
						record.setSubmitdate(fields[1].toString());
					}

					records.add(record);
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new LocaldbException("获取记录失败：" + e1.toString());
		} finally {
			try {
				if (luceneService != null) {
					luceneService.close();
				}
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "2" for every server and database list; neither argument is read.
	 */
	@Override
	public String getuserClass(ZServerInfo zserver, String dbNames) {
		return "2";
	}
	/**
	 * Builds the service, which sets the config directory, and calls getuserClass with sample
	 * server settings; the result is assigned and not used.
	 */
	public static void main(String[] args)
	{

		UCCLocalDBServiceImp test=new UCCLocalDBServiceImp();
		ZServerInfo zserver=new ZServerInfo();
		zserver.setId("z1002");
		zserver.setIp("zserver.example");
		zserver.setPort(2100);
		zserver.setUsername("demo");
		zserver.setPassword("changeme");
		String className="";
		try {
			className = test.getuserClass(zserver, "cn_cat;we_cat;jp_cat;ru_cat;ab_cat");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
