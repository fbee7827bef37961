/*
 * Builds Dublin Core items from a source UCCClientXML record, using a field-mapping config loaded
 * through TransConfigManager. convert stores the source in sourceXml and then calls buildNodes for
 * each configured TransField. buildNodes resolves that field's path against the source and turns
 * each resolved string into one node named by the field's tag. The nodes are collected, in config
 * order, into the itemlist of a new record.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;
import com.garvanix.ucc.trans.bib.config.transconfig.TransField;
import com.garvanix.ucc.trans.bib.config.transconfig.TransFields;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dublin Core transform
 *
 */
public class CALISBOOK2DC {
	public CALISBOOK2DC(){
		
	}
	//待转换的源数据
    private UCCClientXML sourceXml = null;
	
	/**
	 * 转换成Dublin Core
	 * 
	 * @param xmlIn UCCClientXML对象
	 * @param configFile 配置文件
	 * @return 新的UCCClientXML对象，其itemlist为DC格式
	 */
	public UCCClientXML convert(UCCClientXML xmlIn,String configFile,String srcName,String tgtName){
		// buildNodes reads the source from this field instead of taking it as a parameter, so it
		// must be set before the loop. It still holds the last input after convert returns.
		sourceXml = xmlIn;
		//首先加载配置文件
		TransFields config = TransConfigManager.load(configFile);
		if(config==null){
			throw new TransException("不能正确加载配置文件:" + configFile);
		}
		UCCClientXML xml = new UCCClientXML();
		List tfs = config.getFields();
		Iterator it = tfs.iterator();
		while(it.hasNext()){
			TransField tf = (TransField)it.next();
			try {
				List ucl = buildNodes(tf);
				if(ucl.size()>0){
					xml.itemlist.addAll(ucl);
				}
			} catch (IllegalArgumentException e) {
				// Reflection failures during path resolution are printed and that field is
				// skipped, so the output just lacks its nodes.
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return xml;
	}
	

	/**
	 * 根据TransField获取UCCClientXml_Node的List
	 * 
	 * @param tf TransField
	 * @return List<UCCClientXml_Node>
	 */
	private List buildNodes(TransField tf) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException{
		List ans = new ArrayList();
		//得到路径
		String path = tf.getPath();
		
		//获取值
		List values;
		// A field with no path yields no nodes.
		if(path != null){
			values = UCCClientXMLUtil.resolveValues(sourceXml, path);
		}else{
			return ans;
		}
		if(values == null)return ans;//如果未获得值
		
		//取到内容,有几个就产生几条记录
		Iterator it = values.iterator();
		while(it.hasNext()){
			String value = (String)it.next();
			String tag = tf.getTag();
			
			//处理scheme
			String scheme = null;
			// Text after the first colon becomes the node's scheme: tag "subject:LCSH" gives
			// scheme "LCSH". A colon at index 0, or a tag that ends in a colon, sets no scheme.
			int spli = tag.indexOf(":");
			if(spli>0){
				scheme = tag.substring(spli+1);
			}
			
			// The node keeps the full tag, including the scheme suffix.
			UCCClientXml_Node node = new UCCClientXml_Node(tf.getTag(),value);
			if(scheme != null && scheme.length()>0){
				node.scheme = scheme;
			}
			ans.add(node);
		}

		return ans;
	}
	
	
}
