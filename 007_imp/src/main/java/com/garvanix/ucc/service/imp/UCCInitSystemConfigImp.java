package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.service.CheckException;
import com.garvanix.ucc.service.IUCCInitSystemConfig;
import com.garvanix.ucc.service.bean.search.SearchBIB1ConfigBean;
import com.garvanix.ucc.service.imp.localdb.SHisHandle;
import com.k_int.util.CCL.CCLConfig;
import com.k_int.util.CCL.ConfigTriple;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class UCCInitSystemConfigImp implements IUCCInitSystemConfig {

	@Override
	public void setSearchAttriList(Hashtable searchAttrList) {
		CCLConfig.qualifier_config.clear();
		CCLConfig.seachzattr.clear();
		for (String qurrykey : (Set<String>) searchAttrList.keySet()) {
			List<SearchBIB1ConfigBean> qulifierlist = (List<SearchBIB1ConfigBean>) searchAttrList.get(qurrykey);
			if (qulifierlist != null) {
				String defaultval = null;
				Vector attrivalue = new Vector();
				for (SearchBIB1ConfigBean pearBean : qulifierlist) {
					attrivalue.add(new ConfigTriple(pearBean.getAttrset(), String.valueOf(pearBean.getType()),
							BigInteger.valueOf(pearBean.getValue())));
					if (defaultval == null && pearBean.getType() == 1) {
						defaultval = String.valueOf(pearBean.getValue());
					}
				}
				CCLConfig.registerQualifier(qurrykey, attrivalue);
				if (defaultval != null) {
					CCLConfig.seachzattr.put(qurrykey, defaultval);
				}
			}
		}
	}

	@Override
	public void init() {
		try {
			SHisHandle.initHis();
		} catch (CheckException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		CCLConfig.qualifier_config.clear();
		CCLConfig.seachzattr.clear();
        try {
			SHisHandle.writeHis();
		} catch (CheckException e) {
			e.printStackTrace();
		}
	}

}
