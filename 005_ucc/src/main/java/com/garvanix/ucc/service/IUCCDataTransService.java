package com.garvanix.ucc.service;

import com.garvanix.ucc.service.bean.xml.UCCClientXML;

/**
 * Converts a record between two of the configured data types.
 */
public interface IUCCDataTransService {
	
	/**
	 * uccclientxml 转换成uccclientxml
	 * @param oldObject
	 * @param oldType
	 * @param newType
	 * @return
	 * @throws TransException
	 */
	public UCCClientXML trans(UCCClientXML oldObject,DataTypesConfig.dataType oldType,DataTypesConfig.dataType newType) throws TransException;

}
