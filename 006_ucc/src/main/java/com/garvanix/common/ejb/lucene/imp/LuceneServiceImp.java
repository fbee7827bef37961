package com.garvanix.common.ejb.lucene.imp;

import com.garvanix.common.convert.ConvertException;
import com.garvanix.common.ejb.lucene.LuceneIndexConfig;
import com.garvanix.common.ejb.lucene.LuceneIndexConfig.Column;
import com.garvanix.common.ejb.manage.EntityQuery;
import com.garvanix.common.ejb.manage.SortFieldInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.KeywordAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TotalHitCountCollector;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * One table of the store in a Lucene index folder. Rows are Object[] in the column order of the
 * table file; the first column is the key. Values come back as text, null where none was stored.
 * Between open and close the service holds the index's write lock; queries see every change made
 * since open, committed or not.
 */
public class LuceneServiceImp {
	private LuceneIndexConfig config;
	private Directory directory;
	private IndexWriter writer;

	public LuceneServiceImp(LuceneIndexConfig config) {
		this.config = config;
	}

	/** Every row; the callers pass null. */
	public static EntityQuery buildAllAndQuery(List<EntityQuery> queries) {
		return new EntityQuery(new MatchAllDocsQuery());
	}

	/** Opens the index folder, making it when missing. */
	public void open() throws IOException {
		// The default create-or-append mode keeps existing rows and makes a new index only where
		// none exists. KeywordAnalyzer keeps each value as a single token.
		directory = FSDirectory.open(new File(config.getLuceneIndexLocation()));
		writer = new IndexWriter(directory, new IndexWriterConfig(Version.LUCENE_36,
				new KeywordAnalyzer()));
	}

	public void close() throws IOException {
		// Closing the writer commits changes still pending.
		try {
			if (writer != null) {
				writer.close();
			}
		} finally {
			writer = null;
			// Runs even when closing the writer fails, so the folder is still released.
			if (directory != null) {
				directory.close();
			}
		}
	}

	public void commit() throws IOException {
		// Valid only between open and close; at other times writer is null.
		writer.commit();
	}

	/** Removes every row. */
	public void clear() throws IOException {
		// Like every write, this stays uncommitted until commit or close, but queries see it at
		// once.
		writer.deleteAll();
	}

	public void optimize() throws IOException {
		// Merges the index into one segment by rewriting all of it, which is slow on a large
		// table.
		writer.forceMerge(1);
	}

	public void insert(Object[] row) throws ConvertException, IOException {
		writer.addDocument(toDocument(row));
	}

	/** Replaces the row with the same key. */
	public void update(Object[] row) throws ConvertException, IOException {
		// Deletes every row whose key term matches, then adds this row, so duplicate keys collapse
		// to one row.
		writer.updateDocument(keyTerm(row[0]), toDocument(row));
	}

	/** Removes the rows with these keys. */
	public void delete(List<String> ids) throws ConvertException, IOException {
		for (String id : ids) {
			// Each id goes through the key column's conversion. A bad id throws after the ids
			// before it are already deleted.
			writer.deleteDocuments(keyTerm(id));
		}
	}

	public long queryCount(EntityQuery q) throws IOException {
		IndexSearcher searcher = openSearcher();
		try {
			TotalHitCountCollector counter = new TotalHitCountCollector();
			// Counts every match; start and count play no part here.
			searcher.search(q.getQuery(), counter);
			return counter.getTotalHits();
		} finally {
			closeSearcher(searcher);
		}
	}

	/**
	 * Whole rows, count of them from start, in index order. Declares the exceptions listRecord
	 * catches; nothing here raises a ParseException or a ConvertException.
	 */
	public List<Object[]> query(EntityQuery q, int start, int count) throws IOException,
			ParseException, ConvertException {
		return search(q, Sort.INDEXORDER, null, start, count);
	}

	/** Whole rows, count of them from start. */
	public List<Object[]> query(EntityQuery q, List<SortFieldInfo> sortFields, int start, int count)
			throws IOException {
		return search(q, toSort(sortFields), null, start, count);
	}

	/** Rows of the named columns only, in the order named; count of them from start. */
	public List<Object[]> query(EntityQuery q, List<SortFieldInfo> sortFields,
			List<String> fieldNames, int count, int start) throws IOException {
		// Here count comes before start, unlike the other overloads.
		return search(q, toSort(sortFields), fieldNames, start, count);
	}

	private List<Object[]> search(EntityQuery q, Sort sort, List<String> fieldNames, int start,
			int count) throws IOException {
		List<String> names = fieldNames;
		if (names == null) {
			names = new ArrayList<String>();
			for (Column c : config.getColumns()) {
				names.add(c.getName());
			}
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		IndexSearcher searcher = openSearcher();
		try {
			// Only the first start+count hits are fetched, capped at maxDoc. The sum is taken as
			// long so a large count cannot overflow. For example, start 20, count 10 and maxDoc 25
			// give n = 25 and at most 5 rows.
			int n = (int) Math.min((long) start + count, searcher.maxDoc());
			// A start at or past the cap returns an empty list without searching, which also keeps
			// n above zero.
			if (n <= start) {
				return rows;
			}
			ScoreDoc[] hits = searcher.search(q.getQuery(), null, n, sort).scoreDocs;
			// hits may be shorter than n when fewer rows match.
			for (int i = start; i < hits.length; i++) {
				Document doc = searcher.doc(hits[i].doc);
				Object[] row = new Object[names.size()];
				for (int c = 0; c < row.length; c++) {
					// A column with no stored value in this row, because its value was null, gives
					// null.
					row[c] = doc.get(names.get(c));
				}
				rows.add(row);
			}
		} finally {
			closeSearcher(searcher);
		}
		return rows;
	}

	private IndexSearcher openSearcher() throws IOException {
		// Near-real-time reader on the writer: it sees uncommitted changes, with deletes applied.
		return new IndexSearcher(IndexReader.open(writer, true));
	}

	private static void closeSearcher(IndexSearcher searcher) throws IOException {
		// A searcher built from a reader does not close that reader, so the reader is closed here.
		searcher.close();
		searcher.getIndexReader().close();
	}

	private Sort toSort(List<SortFieldInfo> sortFields) {
		SortField[] fields = new SortField[sortFields.size()];
		for (int i = 0; i < fields.length; i++) {
			SortFieldInfo info = sortFields.get(i);
			Column column = column(info.getFieldName());
			// Unknown column names sort as text; only "long" columns sort as numbers.
			int type = column != null && "long".equals(column.getType()) ? SortField.LONG
					: SortField.STRING;
			// The third argument is reverse, so isAsc false sorts descending.
			fields[i] = new SortField(info.getFieldName(), type, !info.isAsc());
		}
		return new Sort(fields);
	}

	private Column column(String name) {
		for (Column c : config.getColumns()) {
			if (c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	private Document toDocument(Object[] row) throws ConvertException {
		List<Column> columns = config.getColumns();
		Document doc = new Document();
		for (int i = 0; i < row.length; i++) {
			// A null value adds no field, so doc.get returns null for it later.
			if (row[i] == null) {
				continue;
			}
			// A row longer than the column list throws IndexOutOfBoundsException here.
			Column column = columns.get(i);
			// Columns that are not "stored" are indexed as one whole, unnormalised term, so only
			// an exact match finds them.
			Field.Index index = "stored".equals(column.getType()) ? Field.Index.NO
					: Field.Index.NOT_ANALYZED_NO_NORMS;
			doc.add(new Field(column.getName(), toValue(column, row[i]), Field.Store.YES, index));
		}
		return doc;
	}

	private Term keyTerm(Object id) throws ConvertException {
		Column key = config.getColumns().get(0);
		// The key is converted the same way as in insert, so " 42" and "42" on a long key both
		// match the stored term "42".
		return new Term(key.getName(), toValue(key, id));
	}

	private static String toValue(Column column, Object value) throws ConvertException {
		String s = value.toString();
		if ("long".equals(column.getType())) {
			try {
				// Normalises the number: " 007" becomes "7" and "-0" becomes "0".
				return String.valueOf(Long.parseLong(s.trim()));
			} catch (NumberFormatException e) {
				throw new ConvertException("column " + column.getName() + " takes a number, not "
						+ s);
			}
		}
		return s;
	}
}
