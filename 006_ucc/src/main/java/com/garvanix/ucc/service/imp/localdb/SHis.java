package com.garvanix.ucc.service.imp.localdb;

/**
 * One search-history entry: the database searched, the kind of key (ISBN, ISSN, title, creator,
 * calisany, with "3" appended for a contains search), the normalised key and when it was searched.
 */
public class SHis {
	private String dbname;
	/**
	 * For example "ISBN" for an exact key, or "title3" for a contains search on titles.
	 */
	private String stype;
	private String sword;
	/**
	 * Kept as text; its format is whatever the writer of the entry puts in.
	 */
	private String submittime;

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getSword() {
		return sword;
	}

	public void setSword(String sword) {
		this.sword = sword;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}
}
