/*
 * Lifecycle contract for system configuration: an init hook, a destroy hook, and a setter for
 * search attribute lists grouped by string key.
 */
package com.garvanix.ucc.service;

import com.garvanix.ucc.service.bean.search.SearchBIB1ConfigBean;

import java.util.Hashtable;
import java.util.List;

public interface IUCCInitSystemConfig {
	//初始化配置接口
	public void init();
	
	public void destroy();

	public void setSearchAttriList(Hashtable<String, List<SearchBIB1ConfigBean>> searchAttriList);
	
}
