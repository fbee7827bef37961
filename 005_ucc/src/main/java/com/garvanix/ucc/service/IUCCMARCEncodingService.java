package com.garvanix.ucc.service;

import com.garvanix.ucc.service.bean.xml.UCCClientXML;

/**
 * Re-encodes MARC data between character sets.
 */
public interface IUCCMARCEncodingService {
	/**
	 * UTF8 to marc8 cover both general and MARC-specific encodings; callers must name both ends.
	 */
	public enum encodingType{UTF8,Unicode,GBK,ISO8859_1,marc8}; 
	
	/**
	 * 根据类型，转换MARC数据编码
	 * @param inputData
	 * @param sourcecode
	 * @param newcode
	 * @return 字节数组
	 * @throws TransException 
	 */
	public byte[] transMarcEncoding(byte[] inputData,encodingType sourcecode,encodingType newcode) throws TransException; 
    
	/**
	 * 根据类型，转换MARC库数(XML)据编码
	 * @param inputData
	 * @param newcode
	 * @return 字节数组
	 * @throws TransException
	 */
	public byte[] transMarcEncoding(UCCClientXML inputData,encodingType newcode) throws TransException; 
}
