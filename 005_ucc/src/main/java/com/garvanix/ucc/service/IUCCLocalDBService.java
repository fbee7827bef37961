package com.garvanix.ucc.service;

import com.garvanix.ucc.service.bean.check.DBRecord;
import com.garvanix.ucc.service.bean.check.OperlogRecord;
import com.garvanix.ucc.service.bean.z3950.ZServerInfo;

import java.util.List;

/**
 * Local storage for MARC records, authority MARC records and the operation log; each call names
 * its table with DBType.
 */
public interface IUCCLocalDBService {
	public enum DBType{MARC,guifanMARC,operLog};
	
	
	/**
	 * 取最后的 ID
	 * @param datatype
	 * @return
	 */
	public int getlastid(IUCCLocalDBService.DBType datatype) throws LocaldbException;
	/**
	 * Counts every record in the chosen table.
	 */
	public int getcount(IUCCLocalDBService.DBType datatype) throws LocaldbException;
	/**
	 * Counts records matching query; queryType selects how the query is read.
	 */
	public int getquerycount(String query,int queryType,IUCCLocalDBService.DBType datatype) throws LocaldbException;
	public void clear(IUCCLocalDBService.DBType datatype) throws LocaldbException;
	/**
	 * Returns false when the record could not be stored.
	 */
	public boolean insert(DBRecord dbrecord,IUCCLocalDBService.DBType datatype) throws LocaldbException;
	public boolean delete(int id,IUCCLocalDBService.DBType datatype) throws LocaldbException;
	public boolean update(DBRecord dbrecord,IUCCLocalDBService.DBType datatype) throws LocaldbException;
	/**
	 * Fills the caller's list with a page of matches starting at index, at most size records.
	 */
	public void listRecord(String wherepart,int queryType,IUCCLocalDBService.DBType datatype,List<DBRecord> recordlist, int index, int size) throws LocaldbException;
	/**
	 * Same paging as listRecord but with no filter.
	 */
	public void listAllRecord(IUCCLocalDBService.DBType datatype, List<DBRecord> recordlist, int index, int size) throws LocaldbException;
	/**
	 * Points the chosen table at another storage location.
	 */
	public void setPath(String path, IUCCLocalDBService.DBType datatype) throws LocaldbException;
	
	/**
	 * 单条日志插入数据库
	 * @param logrecord
	 * @return
	 * @throws LocaldbException
	 */
	public boolean insertlog(OperlogRecord logrecord) throws LocaldbException;   
	
	/**
	 * 查询日志符合条件记录数目
	 * @param wherepart
	 * @return
	 * @throws LocaldbException
	 */
	public int getquerylogcount(String wherepart) throws LocaldbException;   
	
	/**
	 * 输出指定日志数据段
	 * @param query
	 * @param recordlist
	 * @param index
	 * @param size
	 * @throws LocaldbException
	 */
	public void listlogRecord(String query, List<OperlogRecord> recordlist, int index, int size) throws LocaldbException;   
	
	/**
	 * 输出全部日志数据段
	 * @param recordlist
	 * @param index
	 * @param size
	 * @throws LocaldbException
	 */
	public void listAlllogRecord(List<OperlogRecord> recordlist, int index, int size) throws LocaldbException;   
	
	
	/**
	 * 取当前用户类型
	 * @param serverinfo
	 * @param opener
	 * @return
	 * @throws LocaldbException
	 */
	public String getuserClass(ZServerInfo serverinfo, String opener) throws LocaldbException;
	
	
}
