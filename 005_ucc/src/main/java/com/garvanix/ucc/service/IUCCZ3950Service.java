/*
 * Contract for a Z39.50 client covering session init, search, record present, sort, scan, record
 * upload and close. Optional request parameters are passed as maps keyed by per-request enums with
 * string values. Sessions are named by a reference id: close and isConnected take a refid. Almost
 * every operation can throw IOException or InitializeException.
 */
package com.garvanix.ucc.service;

import com.garvanix.ucc.service.bean.z3950.InitResponse;
import com.garvanix.ucc.service.bean.z3950.PresentResponse;
import com.garvanix.ucc.service.bean.z3950.ScanResponse;
import com.garvanix.ucc.service.bean.z3950.SearchResponse;
import com.garvanix.ucc.service.bean.z3950.SortKeySpec;
import com.garvanix.ucc.service.bean.z3950.SortResponse;
import com.garvanix.ucc.service.bean.z3950.UploadRecord;
import com.garvanix.ucc.service.bean.z3950.UploadResponse;
import com.garvanix.ucc.service.bean.z3950.ZServerInfo;
import com.garvanix.ucc.service.exception.InitializeException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

	public interface IUCCZ3950Service {
	//超时时间（毫秒）
	public static final long timeOut = 60*1000;
	
	/**
	 * Values for the truncationtype argument of search, matching the protocol's truncation
	 * attribute: 1 right, 2 left, 3 both sides, 100 no truncation, 101 processing inside the
	 * search term. TRUNCATION_DEFAULT, -1, lies outside those values.
	 */
	public static final int TRUNCATION_RIGHTTRUNCATION		= 1;
	public static final int TRUNCATION_LEFTTRUNCATION		= 2;
	public static final int TRUNCATION_LEFTANDRIGHT			= 3;
	public static final int TRUNCATION_DONOTTRUNCATE			= 100;
	public static final int TRUNCATION_PROCESSINSEARCHTERM	= 101;
	public static final int TRUNCATION_DEFAULT = -1;

	//Close reasons
	public static final int CLOSEREASON_1 = 1;
	/**
	 * Close reasons passed to close, from CLOSEREASON_1 to CLOSEREASON_7, carry only their numeric
	 * value.
	 */
	public static final int CLOSEREASON_2 = 2;
	public static final int CLOSEREASON_3 = 3;
	public static final int CLOSEREASON_4 = 4;
	public static final int CLOSEREASON_5 = 5;
	public static final int CLOSEREASON_6 = 6;
	public static final int CLOSEREASON_7 = 7;
	
	//1.初始化
	public enum InitializeRequestOptions {present, upload, presentAndupload};
	/**
	 * Keys of the paras map given to init; each one maps to a single string value.
	 */
	public enum InitializeRequestParas {referenceId,  idAuthentication, implementationId, implementationName, implementationVersion, userInformationField};
	/**
	 * option selects whether the session asks for present, upload or both, and serverinfo
	 * identifies the target.
	 */
	public InitResponse init(InitializeRequestOptions option, ZServerInfo serverinfo, Map<InitializeRequestParas, String> paras) throws IOException, InitializeException;
	//2.检索
	public enum SearchRequestParas {smallSetElementSetNames, mediumSetElementSetNames, preferredRecordSyntax, additionalSearchInfo, otherInfo, referenceId};
	/**
	 * truncationtype takes one of the TRUNCATION_ constants, and optional settings such as the
	 * preferred record syntax go in paras.
	 */
	public SearchResponse search(String databaseCodes, String setName, String attributeSet, String querystring,
			boolean isfrombatch, int truncationtype, Map<SearchRequestParas, String> paras) throws IOException, InitializeException;
	//3.书目数据取回
	public enum ResourceType {brief, full};
	public enum PresentRequestParas{additionalRanges, preferredRecordSyntax, maxSegmentCount, maxRecordSize, maxSegmentSize, otherInfo, referenceId, resultSetId};
	/**
	 * recordpositions and numbersofrecords are passed as int arrays; resourcetype picks brief or
	 * full records.
	 */
	public PresentResponse present(String setname, int[] recordpositions, int[] numbersofrecords,
			ResourceType resourcetype, String format, Map<PresentRequestParas, String> paras) throws IOException, InitializeException;
	//5.结果集SORT
	public SortResponse sort(String sequence, String filename, Vector<String> files,  String resultname, Vector<SortKeySpec> sortkeyspec) throws IOException, InitializeException;
	//6.SCAN
	public ScanResponse scan(String refid,  String termlistgroup, String termsbasis, String replacement, int position,
			int stepsize, int requiredtermsnumber) throws IOException, InitializeException;
	//7.记录上传
	public UploadResponse upload(String xml, String query, UploadRecord uploadrecord) throws IOException, InitializeException;
	/**
	 * This upload overload names the server, sequence and OID explicitly and adds flags for
	 * requesting a response and for clearPort.
	 */
	public UploadResponse upload(String xmlrecord, UploadRecord uploadrecord, String serverName,
			String sequence, boolean wantResponseRequested, String OID, boolean clearPort) throws IOException, InitializeException;
	//8.单条/批量上传样本
	public UploadResponse uploadbatch(String xmlRecord, String format, HashMap<String, Integer> serverSet) throws IOException, InitializeException;

	//9.关闭
	public void close(String refid, int closereason) throws IOException; 
	
	/**
	 * Checks, by reference id, whether that session is currently connected.
	 */
	boolean isConnected(String refid);
	
	/**
	 * Second form of init that takes only the server info and an opener string, with no option or
	 * parameter map.
	 */
	InitResponse init(ZServerInfo serverinfo, String opener) throws IOException, InitializeException;
}
