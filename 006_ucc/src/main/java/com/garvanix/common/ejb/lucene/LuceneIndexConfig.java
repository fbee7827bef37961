package com.garvanix.common.ejb.lucene;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One table of the store, read from a table file (config/table_*.xml):
 * <pre>
 * &lt;luceneIndexConfig luceneIndexLocation="index/table_marc">
 *   &lt;column name="id" type="long"/>   the first column is the key
 *   &lt;column name="recorddata" type="stored"/>
 *   &lt;column name="title"/>
 * &lt;/luceneIndexConfig>
 * </pre>
 * A row is an Object[] in column order. Column types: "long" (whole numbers, sorted as numbers),
 * "stored" (kept but not searchable), none (text, searched and sorted as one whole term).
 */
@XmlRootElement(name = "luceneIndexConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class LuceneIndexConfig {

	/** The index folder; a relative path is taken from the working directory. */
	@XmlAttribute
	protected String luceneIndexLocation;
	/**
	 * Order is the row layout: row[i] goes to column i, and column 0 is the key that update and
	 * delete match on.
	 */
	@XmlElement(name = "column")
	protected List<Column> columns = new ArrayList<Column>();

	/**
	 * Null when the attribute is missing from the table file.
	 */
	public String getLuceneIndexLocation() {
		return luceneIndexLocation;
	}

	/**
	 * Returns the live list JAXB filled; changes to it change every later row mapping.
	 */
	public List<Column> getColumns() {
		return columns;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Column {
		@XmlAttribute
		protected String name;
		@XmlAttribute
		protected String type;

		public String getName() {
			return name;
		}

		/**
		 * Null when the column has no type attribute, which makes it a text column.
		 */
		public String getType() {
			return type;
		}
	}
}
