/*
 * Looks up the conversion configured for a source and target data type and runs it through a class
 * loaded by name.
 */
package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCDataTransService;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.bib.config.transmain.Trans;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.lang.reflect.Method;

public class UCCDataTransServiceImp implements IUCCDataTransService {

	@Override
	public UCCClientXML trans(UCCClientXML clientXml, dataType dt_s, dataType dt_t) {
		// The configuration loads lazily, on the first call that finds the map empty.
		if (TransConfigManager.transMap.isEmpty()) {
			TransConfigManager.loadConfig();
		}
		// The lookup key joins the two enum names with a bar, for example "CALISBOOK|CNMARC2709".
		String desTypeName = dt_s + "|" + dt_t;
		Trans trans = TransConfigManager.transMap.get(desTypeName);
		if (trans == null) {
			throw new TransException("\u4e0d\u652f\u6301\u4ece"+ dt_s +"\u5230" +dt_t+ "\u7684\u8f6c\u5316");
		}
		// 判断是否需要数据翻译
		String implClass = trans.getImplClass();
		// With no implementing class configured, the input is returned unchanged.
		if (implClass != null) {
			try {
				ClassLoader classloader = UCCDataTransServiceImp.class.getClassLoader();
				Class clazz = classloader.loadClass(implClass);
				Object obj = clazz.newInstance();
				clazz = Class.forName(implClass);
				Method[] method = clazz.getMethods();
				// Each public method named convert, ignoring case, is called with the record, the
				// configured parameter and both type names. Each call's result is passed to the
				// next call, and any reflection or conversion failure becomes a TransException.
				for (int i = 0; i < method.length; i++) {
					Method t = method[i];
					if (t.getName().equalsIgnoreCase("convert")) {
						Object[] methodargs = new Object[4];
						methodargs[0] = clientXml;
						methodargs[1] = trans.getParameter();
						methodargs[2] = dt_s.name();
						methodargs[3] = dt_t.name();
						clientXml = (UCCClientXML) t.invoke(obj, methodargs);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new TransException("\u8f6c\u5316\u65f6\u51fa\u73b0\u4f8b\u5916\uff1a" + e.toString());
			}
		}
		return clientXml;
	}

}
