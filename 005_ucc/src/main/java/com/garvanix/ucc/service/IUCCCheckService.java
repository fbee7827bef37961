package com.garvanix.ucc.service;

import com.garvanix.ucc.service.bean.check.CheckMsg;
import com.garvanix.ucc.service.bean.check.CheckRecord;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Checking and lookup operations for MARC records; most report failure through CheckException.
 */
public interface IUCCCheckService {
	/**
	 * Selects which standard number a checkISValue call validates.
	 */
	public enum KeyType{ISBN,ISSN};//接口ISxN取值类型
	/**
	 * Record kind read by getHekeYuanb.
	 */
	public enum JiluType{heke,yuanban};//记录类型
	/**
	 * Target variant when converting CNMARC to MARC21.
	 */
	public enum ConvertType{hongkong,USA};//cnmarc转marc21转换类型
	
	/**
	 * 检查记录是否重复
	 * @param UCCClientXML
	 * @param recordSchema
	 * @param queryattri
	 * @return
	 * @throws CheckException
	 */
	public boolean isCheckRepeat(UCCClientXML UCCClientXML,DataTypesConfig.dataType recordSchema,String queryattri )throws CheckException;

	/**
	 * 检查ISxN是否合法
	 * @param keyValue
	 * @param keytype
	 * @param recordType
	 * @return
	 * @throws CheckException
	 */
	public boolean checkISValue(String keyValue, KeyType keytype, String recordType) throws CheckException;
	
	/**
	 * 检查MARC记录
	 * @param checkRecord
	 * @param fourcode
	 * @param isbook
	 * @param fixfield
	 * @param isuniq
	 * @param Message
	 * @param lst
	 * @return
	 * @throws CheckException
	 */
	public boolean checkRecord(CheckRecord checkRecord,String fourcode,boolean isbook,int fixfield,boolean isuniq,String Message,List<CheckMsg> lst)throws CheckException;
	
	/**
	 * 删除空字段并编码
	 * @param UCCClientXML
	 * @param recordtype
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public byte[] delEmptyEncode(UCCClientXML UCCClientXML,String recordtype) throws UnsupportedEncodingException, IOException;
	
	/**
	 * 根据ISBN取出版物信息
	 * @param IS
	 * @return
	 * @throws CheckException
	 */
	public String getPublicationByISBN(String IS) throws CheckException;
	
	/**
	 * 取权威数据
	 * @param controlfield
	 * @param subfield
	 * @param heading
	 * @param datatype
	 * @param catalogScheme
	 * @param country
	 * @return 字符串。
	 */
	public String getAuthority(String controlfield,String subfield,String heading,DataTypesConfig.dataType datatype,String catalogScheme,String country);

	
	/**
	 * 取著者号
	 * @param name
	 * @param nationality
	 * @param sourcelanguage
	 * @return
	 */
	public String getRucAuthorCode(String name,String nationality,String sourcelanguage);

	
	/**
	 * 获取作者号
	 * @param type
	 * @param name
	 * @param class_subclass
	 * @param class_data_caption
	 * @param country
	 * @return
	 * @throws CheckException
	 */
	public String getCutterCode(int type,String name,int class_subclass,int class_data_caption,List<String>country)throws CheckException;
	
	/**
	 * 生成810字段
	 * @param UCCClientXML
	 * @param strtitleid
	 * @param iscmark21
	 * @param isbook
	 * @return
	 * @throws CheckException
	 */
	public String getAuth810(UCCClientXML UCCClientXML,String strtitleid,boolean iscmark21,boolean isbook)throws CheckException;
	
	
	
	/**
	 * 按记录类型（核刊、原版）取值
	 * @param UCCClientXML
	 * @param jilu
	 * @return
	 */
	public String getHekeYuanb(UCCClientXML UCCClientXML,JiluType jilu)throws CheckException;
	
	/**
	 * 拆取4XX链接字段
	 * @param UCCClientXML
	 * @return
	 * @throws CheckException
	 */
	public String get4XXLianjie(UCCClientXML UCCClientXML)throws CheckException;
	
	/**
	 * cnmarc转marc21格式
	 * @param UCCClientXML
	 * @param CMAC_M21
	 * @return
	 * @throws CheckException
	 */
	public UCCClientXML cnmarc2MARC21(UCCClientXML UCCClientXML,ConvertType CMAC_M21)throws CheckException;
	
	/**
	 * 判断检索项是否发生变化
	 * @param UCCnewXML
	 * @param UCColdXML
	 * @return
	 * @throws CheckException
	 */
	public boolean checkIndexChange(UCCClientXML UCCnewXML,UCCClientXML UCColdXML)throws CheckException;
	
}
