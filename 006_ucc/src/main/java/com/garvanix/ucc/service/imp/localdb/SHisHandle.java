/*
 * Keeps a shared in-memory search history and saves it to a Lucene index set up from
 * table_SHis.xml. initHis loads up to 200 stored rows into vHis and schedules writeSHis to run
 * every hour. writeSHis turns query terms into normalized history entries for each listed
 * database, first dropping any matching older entry. handleSHis trims vHis to 100 entries.
 * writeHis replaces the whole index with the current vHis. writeSHis and handleSHis call initHis
 * first while vHis is still null.
 */
package com.garvanix.ucc.service.imp.localdb;

import com.garvanix.common.convert.ConvertException;
import com.garvanix.common.ejb.lucene.LuceneIndexConfig;
import com.garvanix.common.ejb.lucene.imp.LuceneServiceImp;
import com.garvanix.common.ejb.manage.EntityQuery;
import com.garvanix.common.ejb.manage.SortFieldInfo;
import com.garvanix.common.xml.IEasyObjectXMLTransformer;
import com.garvanix.common.xml.XMLParseException;
import com.garvanix.common.xml.impl.EasyObjectXMLTransformerImpl;
import com.garvanix.ucc.index.util.DataHandle;
import com.garvanix.ucc.query.QueryCell;
import com.garvanix.ucc.query.QueryUtility;
import com.garvanix.ucc.service.CheckException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.Vector;

import org.apache.lucene.index.CorruptIndexException;

public class SHisHandle {
	/**
	 * History entries in list order: trimming removes from index 0 and new entries are added at
	 * the end. Stays null until initHis gets as far as building it.
	 */
	public static Vector vHis = null;

	public static void handleSHis() {
		if (vHis == null) {
			initHis();
		} else {
			// 超过100条则删除最前面多出的记录
			if (vHis.size() > 100) {
				// Example: 130 entries gives a count of 30, so index 0 is removed 30 times and the
				// last 100 remain.
				int count = vHis.size() - 100;
				for (int i = 0; i < count; i++)
					vHis.remove(0);
			}
		}
	}

	/**
	 * keys maps a cell's field name to a field code. dbNames may be split by ASCII or full-width
	 * semicolons and commas, and each name gets its own entry.
	 */
	public static void writeSHis(String expression, int dbType, String dbNames,
			Hashtable keys) {
		if (vHis == null)
			initHis();

		QueryUtility qu = new QueryUtility(expression);
		List h = qu.parseExpression();
		for (int i = 0; i < h.size(); i++) {
			// 对检索表达式进行处理
			QueryCell cell = (QueryCell) h.get(i);
			// 对检索式中标题/创建者/ISSN/ISBN/年限进行格式化处理
			if (cell.getKind() == -1) {
				// 根据字段名获取字段类型
				String keyType = null;
				// A field name missing from keys leaves keyType null. The cell then keeps its own
				// name and raw value, and is still recorded below if that name is non-null.
				String fieldCode = (String) keys.get(cell.getFieldName());
				// The list checks wrap both sides in commas so only a whole code matches, for
				// example 4 but not 40 or 104.
				if (fieldCode != null) {
					fieldCode = fieldCode.toLowerCase();
					// ISBN字段或key
					if (fieldCode.equals("7"))
						keyType = "ISBN";
					// ISSN字段或key
					else if (fieldCode.equals("8"))
						keyType = "ISSN";
					// 题名字段(4/5/6/1050)
					else if (",4,5,6,1050,".indexOf("," + fieldCode + ",") != -1)
						keyType = "title";
					// 责任者字段
					else if (",1003,1004,1005,1006,2003,2004,2005,2006,"
							.indexOf("," + fieldCode + ",") != -1)
						keyType = "creator";
					// 出版年限字段
					else if (fieldCode.equals("1016"))
						keyType = "calisany";
				}
				String keyword = cell.getValue();
				if (keyType != null) {
					String formatWord = null;
					if (keyType.endsWith("ISBN")) {
						String normalized = keyword.replaceAll("-", "");
						normalized = normalized.replaceAll("—", "");
						normalized = normalized.replaceAll(" ", "");
						formatWord = normalized;
						// A value of 6 characters or fewer, or one whose first six are not all
						// digits, clears keyType. Example: 978-7-111-12345-6 becomes 9787111123456
						// (13 characters) and keeps its first 12, 978711112345.
						if (normalized.length() > 6
								&& DataHandle.isDigits(normalized.substring(0, 6))) {
							// ISBN以978或979开头，都视为13位，此时ISBN号不容许在末位前加X
							if (normalized.startsWith("978") || normalized.startsWith("979")) {
								// A 978/979 value of 9 characters or fewer, or with a non-digit in
								// its first nine, is dropped. Values of 10 to 12 characters are
								// kept whole.
								if (normalized.length() > 9
										&& DataHandle.isDigits(normalized.substring(0,
												9))) {
									if (normalized.length() >= 13) {
										formatWord = normalized.substring(0, 12);
									}
								} else {
									// 不记入历史
									keyType = null;
								}
							}
							// ISBN不以978或979开头，视为10位，此时ISBN号容许在末位前加X
							else {
								// Example: 7-111-12345-X becomes 711112345X and is cut to
								// 711112345. Lengths 7 to 9 keep the whole string.
								if (normalized.length() >= 10) {
									formatWord = normalized.substring(0, 9);
								}
							}
						} else {
							// 不记入历史
							keyType = null;
						}
					} else if (keyType.endsWith("ISSN")) {
						String normalized = keyword.replaceAll("-", "");
						normalized = normalized.replaceAll("—", "");
						normalized = normalized.replaceAll(" ", "");
						formatWord = normalized;
						// Only an 8-character result is kept, e.g. 1234-5678 becomes 12345678.
						if (normalized.length() != 8) {
							// 不记入历史
							keyType = null;
						}
					} else {
						// Title, creator and calisany words are lowercased and passed through the
						// DataHandle token and space helpers. They are then capped at 80
						// characters and run through normalizeXiaoyz and normalizeFant.
						String normalized = keyword.toLowerCase();
						String tmpWord = DataHandle.collapseSpaces(
								DataHandle.joinTokensCollapsed(normalized, true), 0);
						if (tmpWord.length() > 80)
							tmpWord = tmpWord.substring(0, 80);
						// This gives types such as title3. With dbType 3, removeHis also matches
						// the type without its last character, so an older title entry is replaced
						// too.
						if (dbType == 3)
							keyType += "3";
						formatWord = DataHandle.normalizeFant(DataHandle
								.normalizeXiaoyz(tmpWord));
					}
					// This also runs when a check above cleared keyType. The field name then
					// becomes null, and the recording test below skips the cell.
					cell.setFieldName(keyType);
					cell.setValue(formatWord);
				}
			}

			if (cell.getKind() == -1
					&& cell.getFieldName() != null) {
				// 按指定的每个数据库记入历史
				StringTokenizer stDbNames = new StringTokenizer(dbNames, ";；,，");
				// Removing before adding keeps one entry per database, type and word, and moves it
				// to the end as the newest.
				while (stDbNames.hasMoreTokens()) {
					String dbName = stDbNames.nextToken();
					// 先移除数据库名、字段名、字段值相同的旧记录
					removeHis(dbName, cell.getFieldName(), cell.getValue(),
							dbType);
					Calendar cl = Calendar.getInstance();
					// zero-padded ISO form, e.g. 2026-03-05T09:07:02, as initHis sorts on this
					// string as stored
					String submitTime = String.format("%1$tY-%1$tm-%1$tdT%1$tH:%1$tM:%1$tS", cl);
					SHis his = new SHis();
					his.setDbname(dbName);
					his.setStype(cell.getFieldName());
					his.setSword(cell.getValue());
					his.setSubmittime(submitTime);
					// 加入历史
					vHis.add(his);
				}
			}
		}

	}

	/**
	 * 初始化查询历史并启动定时器
	 */
	public static void initHis() {
		// A parse failure or a null config throws CheckException before the index is opened, and
		// vHis is left unchanged.
		IEasyObjectXMLTransformer xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig config;
		try {
			// 获取lucene索引库配置文件信息
			config = (LuceneIndexConfig) xmlTransformer.parse(
					UCCLocalDBServiceImp.class
							.getResourceAsStream("table_SHis.xml"),
					LuceneIndexConfig.class);
		} catch (XMLParseException ex1) {
			throw new CheckException("不能打开检索历史库:" + ex1.getMessage());
		}
		if (config == null) {
			throw new CheckException("不能打开检索历史库!");
		}

		LuceneServiceImp lService = new LuceneServiceImp(config);
		try {
			// An IOException from open or query is only printed, and vHis then keeps its previous
			// value.
			lService.open();

			// 获取历史表中所有词,按日期递减排列
			EntityQuery eq = LuceneServiceImp.buildAllAndQuery(null);
			List fieldNames = new ArrayList();
			fieldNames.add("submittime");
			fieldNames.add("stype");
			fieldNames.add("sword");
			fieldNames.add("dbname");
			ArrayList sortedFields = new ArrayList();
			sortedFields.add(new SortFieldInfo("submittime", 0, true));
			// 标引数只取前200个
			List ls = lService.query(eq, sortedFields, fieldNames, 200, 0);
			// vHis is replaced by a new Vector, so in-memory entries not yet saved by writeHis are
			// discarded.
			vHis = new Vector();
			for (int i = 0; i < ls.size(); i++) {
				SHis sh = new SHis();
				// Each row's columns follow the fieldNames order: submittime, stype, sword,
				// dbname.
				sh.setSubmittime(((Object[]) ls.get(i))[0].toString());
				sh.setStype(((Object[]) ls.get(i))[1].toString());
				sh.setSword(((Object[]) ls.get(i))[2].toString());
				sh.setDbname(((Object[]) ls.get(i))[3].toString());
				vHis.add(sh);
			}

			// 设置定时器,在1个小时后,每1个小时写一次数据到历史库
			Timer timer = new Timer();
			// 1000 * 3600 ms is one hour, used both as the first delay and as the period.
			timer.schedule(new writeSHis(), 1000 * 3600, 1000 * 3600);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs even after a failed query. Close errors are only printed.
				lService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scans backwards so that removing index i-1 does not shift entries not yet checked. An entry
	 * must match on both database and word before its type is compared.
	 */
	private static void removeHis(String dbName, String stype, String sword,
			int dbType) {
		if (vHis == null || vHis.size() == 0)
			return;

		for (int i = vHis.size(); i > 0; i--) {
			boolean flag = false;
			SHis ss = (SHis) vHis.elementAt(i - 1);
			if (ss.getDbname().equals(dbName) && ss.getSword().equals(sword)) {
				if (dbType == 3) {
					// 字段名相同,或去掉末位后相同
					if (ss.getStype().equals(stype)
							|| ss.getStype().equals(
									stype.substring(0, stype.length() - 1)))
						flag = true;
				} else {
					if (ss.getStype().equals(stype))
						flag = true;
				}
			}
			if (flag)
				vHis.remove(i - 1);
		}
	}

	/**
	 * Clears the index in one open, then reopens it and inserts every entry. When vHis is null or
	 * empty it returns at once, so the index is not cleared.
	 */
	public static void writeHis() {
		if (vHis == null || vHis.size() == 0)
			return;

		IEasyObjectXMLTransformer xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig config;
		try {
			// 获取lucene索引库配置文件信息
			config = (LuceneIndexConfig) xmlTransformer.parse(
					UCCLocalDBServiceImp.class
							.getResourceAsStream("table_SHis.xml"),
					LuceneIndexConfig.class);
		} catch (XMLParseException ex1) {
			throw new CheckException("不能打开检索历史库:" + ex1.getMessage());
		}
		if (config == null) {
			throw new CheckException("不能打开检索历史库!");
		}

		LuceneServiceImp lService = new LuceneServiceImp(config);
		// 清空索引库数据
		try {
			lService.open();
			// A failed clear throws CheckException, so nothing is inserted afterwards.
			lService.clear();
		} catch (CorruptIndexException e) {
			e.printStackTrace();
			throw new CheckException("清除检索历史库失败：" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new CheckException("清除检索历史库失败：" + e.toString());
		} finally {
			try {
				lService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 将历史表写到历史库中
		IEasyObjectXMLTransformer xmlTransformer1 = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig config1;
		try {
			// 获取lucene索引库配置文件信息
			config1 = (LuceneIndexConfig) xmlTransformer1.parse(
					UCCLocalDBServiceImp.class
							.getResourceAsStream("table_SHis.xml"),
					LuceneIndexConfig.class);
		} catch (XMLParseException ex1) {
			throw new CheckException("不能打开检索历史库:" + ex1.getMessage());
		}
		if (config1 == null) {
			throw new CheckException("不能打开检索历史库!");
		}
		LuceneServiceImp lService1 = new LuceneServiceImp(config1);

		int id = 0;
		try {
			lService1.open();
			// Iterates over a copy, so entries that writeSHis adds during the write do not disturb
			// the loop. Those entries are written on a later run.
			for (Iterator it = new ArrayList(vHis).iterator(); it.hasNext();) {
				SHis shis = (SHis) it.next();
				Object[] fieldValues = new Object[5];
				// Ids restart at 1 on each run, matching the freshly cleared index.
				fieldValues[0] = ++id;
				fieldValues[1] = shis.getSubmittime();
				fieldValues[2] = shis.getStype();
				fieldValues[3] = shis.getSword();
				fieldValues[4] = shis.getDbname();
				lService1.insert(fieldValues);
				// Committing after each insert keeps earlier rows if a later insert fails. Such
				// failures are only printed.
				lService1.commit();
			}
		} catch (ConvertException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			try {
				lService1.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empties the history index with the same config and error handling as the first step of
	 * writeHis, and leaves vHis untouched.
	 */
	private static void clearIndex() {
		IEasyObjectXMLTransformer xmlTransformer = new EasyObjectXMLTransformerImpl();
		LuceneIndexConfig config;
		try {
			// 获取lucene索引库配置文件信息
			config = (LuceneIndexConfig) xmlTransformer.parse(
					UCCLocalDBServiceImp.class
							.getResourceAsStream("table_SHis.xml"),
					LuceneIndexConfig.class);
		} catch (XMLParseException ex1) {
			throw new CheckException("不能打开检索历史库:" + ex1.getMessage());
		}
		if (config == null) {
			throw new CheckException("不能打开检索历史库!");
		}

		LuceneServiceImp lService = new LuceneServiceImp(config);
		// 清空索引库数据
		try {
			lService.open();
			lService.clear();
		} catch (CorruptIndexException e) {
			e.printStackTrace();
			throw new CheckException("清除检索历史库失败：" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new CheckException("清除检索历史库失败：" + e.toString());
		} finally {
			try {
				lService.close();
			} catch (CorruptIndexException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
