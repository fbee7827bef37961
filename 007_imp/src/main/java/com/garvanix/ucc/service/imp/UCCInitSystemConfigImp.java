/*
 * Fills the static CCL query configuration from a table of search attributes, and loads or saves
 * the search history around the service's life.
 */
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
		// Both maps are cleared first, so each call replaces the whole configuration rather than
		// adding to it.
		CCLConfig.qualifier_config.clear();
		CCLConfig.seachzattr.clear();
		for (String qualifier : (Set<String>) searchAttrList.keySet()) {
			List<SearchBIB1ConfigBean> attributeBeans = (List<SearchBIB1ConfigBean>) searchAttrList.get(qualifier);
			// A qualifier mapped to null is neither registered nor given a default.
			if (attributeBeans != null) {
				String defaultUse = null;
				Vector triples = new Vector();
				for (SearchBIB1ConfigBean bean : attributeBeans) {
					triples.add(new ConfigTriple(bean.getAttrset(), String.valueOf(bean.getType()),
							BigInteger.valueOf(bean.getValue())));
					// The first bean of type Type_Use supplies the qualifier's default use value.
					// Later Use beans are still registered as triples but do not change the
					// default.
					if (defaultUse == null && bean.getType() == SearchBIB1ConfigBean.Type_Use) {
						defaultUse = String.valueOf(bean.getValue());
					}
				}
				CCLConfig.registerQualifier(qualifier, triples);
				if (defaultUse != null) {
					CCLConfig.seachzattr.put(qualifier, defaultUse);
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
