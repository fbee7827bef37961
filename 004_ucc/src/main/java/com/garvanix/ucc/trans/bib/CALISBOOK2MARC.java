/*
 * Turns a source UCCClientXML record into a MARC record, driven by a TransFields config, and
 * returns that record converted back to UCCClientXML. convert sets the shared sourceXml and marc
 * fields, then calls buildFields for each configured TransField. buildFields does one of four
 * things: sets the leader, routes four keyword paths to the name parsers, builds data fields from
 * subfield paths, or builds control fields from a direct path. mergeFields then folds fields whose
 * names carry a suffix after the three-character tag into one field per name. Finally the record
 * is encoded and re-parsed before conversion.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;
import com.garvanix.ucc.trans.bib.config.transconfig.Subfieldvalue;
import com.garvanix.ucc.trans.bib.config.transconfig.TransField;
import com.garvanix.ucc.trans.bib.config.transconfig.TransFields;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * CALIS图书记录转换MARC
 */
public class CALISBOOK2MARC {//提供对xml格式的转换
	public CALISBOOK2MARC(){
		
	}
	//待转换的源数据
    private UCCClientXML sourceXml = null;
    /**
     * Record under construction. buildFields writes its leader and convert collects fields into
     * it, so it is only meaningful during convert.
     */
    private Marc marc = null;
	/**
	 * 转换成MARC字段
	 * @param xmlIn UCCClientXML对象
	 * @param configFile 配置文件
	 * @return 由MARC记录生成的UCCClientXML对象
	 */
	public UCCClientXML convert(UCCClientXML xmlIn,String configFile,String srcName,String tgtName){
		sourceXml = xmlIn;
		//首先加载配置文件
		TransFields config = TransConfigManager.load(configFile);
		if(config==null){
			throw new TransException("不能正确加载配置文件:" + configFile);
		}
		
		marc = new Marc();
		// A Vector is needed because mergeFields empties this list with removeAllElements.
		marc.fields = new Vector();
		
		List tfs = config.getFields();
		Iterator it = tfs.iterator();
		while(it.hasNext()){
			TransField tf = (TransField)it.next();
			try {
				List ucl = buildFields(tf);
				if(ucl.size()>0){
					marc.fields.addAll(ucl);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		//合并子字段
		mergeFields(marc);
		
		//重新初始化
		try {
			// Encoding and re-parsing as UTF-8 rebuilds the record from its own bytes. If either
			// step throws, the merged record from above is converted unchanged.
			byte[] b = marc.encodeRecord(Marc.emptyText);
			marc = new Marc(b,"utf-8");
		} catch (Exception e) {
			//nothing to do
		}
		
		return UCCClientXMLUtil.toXml(marc);
	}
	

	/**
	 * 合并字段
	 * @param marc 待合并字段的记录
	 */
	private static void mergeFields(Marc marc) {
		// hm maps each suffixed name to the first field that carried it. fs holds the output
		// fields in first-seen order.
		HashMap hm = new HashMap();
		Vector fs = new Vector();
		Iterator it = marc.fields.iterator();
		while(it.hasNext()){
			Field f = (Field)it.next();
			String key = f.name;
			// Plain three-character names are never merged, so repeated 200 fields stay separate.
			if(key.length()==3){
				fs.add(f);
				continue;
			}
			
			Field f1 = (Field)hm.get(key);//找到相同字段
			if(f1 == null){
				// Example: fields named "200(1)", "700", "200(1)". The first is renamed "200", and
				// the third's subfields are appended to it, giving two fields, 200 then 700. The
				// map key stays the suffixed name.
				f.name = key.substring(0,3);
				fs.add(f);
				hm.put(key, f);
			}else{
				f1.subfields.addAll(f.subfields);
			}
		}
		
		// The list is replaced in place, so the caller's record sees the merged fields.
		marc.fields.removeAllElements();
		marc.fields.addAll(fs);
	}
	
	//format：  701 #0 ==> $a name (age) $c (country)
	/**
	 * 根据路径path 生产一条或多个MARC字段
	 * 
	 * @param path 路径
	 * @param name 字段名
	 * @param format 指示符
	 * @return 生成的字段List
	 */
	private List buildCreatorFields(String path,String name,String format){
		// Each item under path yields one field. Trace for "(US)Smith, J.(1900-1980)": the leading
		// parenthesis gives country "US"; the trailing one sets age and leaves "Smith, J."; the
		// text after the comma starts with a letter, so there are no dates. Result: $a "Smith,
		// J.", $c "US", $f "US".
		List values = sourceXml.getItemlist(path);
		List ans = new ArrayList();
		Iterator it = values.iterator();
		while(it.hasNext()){
			UCCClientXml_Node node = (UCCClientXml_Node)it.next();
			Field field = new Field(name,format);
			ans.add(field);
			
			String value = node.value;
			if(value == null) value = "";
			//去结尾的 ...
			if(value != null && value.endsWith(" ...")){
				value = value.substring(0, value.length()-4);
			}
			//去结尾的... [等]
			String etAlSuffix = "... [等]";
			if(value != null && value.endsWith(etAlSuffix)){
				value = value.substring(0, value.length()-etAlSuffix.length()).trim();
			}
			
			//去前边的(country),提取作为地点
			String country = null;
			if(value.startsWith("(")){
				int pos = value.indexOf(")");
				if(pos>0){
					country = value.substring(1,pos).trim();
					value = value.substring(pos+1);
				}
			}
			
			//去末端的(1784-1849)年龄,提取作为年龄
			String age = null;
			// The first opening parenthesis is used, and age keeps the closing one. Age only
			// decides whether country is written as $c; its own text is never added.
			if(value.endsWith(")")){
				int pos = value.indexOf("(");
				if(pos>0){
					age = value.substring(pos+1,value.length());
					value = value.substring(0,pos);
				}
			}			
			
			//去","后面的条目(分离出来作为日期处理)
			//或者前边带空格作为多个值处理
			String dates = null;
			int pos = value.indexOf(",");
			// Only a comma followed by text that starts with a digit splits off dates. "Smith,
			// 1900-" gives $a "Smith," (comma kept) and dates "1900-".
			if(pos>0 && value.length()>pos+1){
				dates = value.substring(pos+1).trim();
				if(dates.length()>0 && dates.charAt(0) >= '0' && dates.charAt(0) <= '9'){
					value = value.substring(0,pos+1);
				}else{
					dates = null;
				}
			}	
			
			//添加子字段$a和$f
			field.addSubfield("a", value);
			if(age != null){
				field.addSubfield("c", country);
			}			
			


			// $f takes dates when present, otherwise the country, so the country can appear in
			// both $c and $f.
			if(dates != null){
				field.addSubfield("f", dates);
			}else if(country != null){
				field.addSubfield("f", country);
			}
			
			//如果为公司团体名称
			if(value.length()>5 && value.indexOf("．")<0 && value.indexOf(".")<0){
				field.name = "71"+field.name.substring(2);
				field.setIndicator("02");
			}			
			
			// $4 gets the first role sub-node of the source item, when one exists.
			String role = node.getFirstSubNodeValue("role");
			if(role != null){
				field.addSubfield("4", role);
			}
		}
		return ans;
	}
	//$a $b .name\(age\) $c (country)
	private List buildPersonNameFields(String path,String name,String format){
		// Parses names the same way as buildCreatorFields, but writes dates or country to $d and
		// never renames the field.
		List values = sourceXml.getItemlist(path);
		List ans = new ArrayList();
		Iterator it = values.iterator();
		while(it.hasNext()){
			UCCClientXml_Node node = (UCCClientXml_Node)it.next();
			Field field = new Field(name,format);
			ans.add(field);
			
			String value = node.value;
			if(value == null) value = "";
			//去结尾的 ...
			if(value != null && value.endsWith(" ...")){
				value = value.substring(0, value.length()-4);
			}
			//去结尾的... [等]
			String etAlSuffix = "... [等]";
			if(value != null && value.endsWith(etAlSuffix)){
				value = value.substring(0, value.length()-etAlSuffix.length()).trim();
			}
			
			//去前边的(country),提取作为地点
			String country = null;
			if(value.startsWith("(")){
				int pos = value.indexOf(")");
				if(pos>0){
					country = value.substring(1,pos).trim();
					value = value.substring(pos+1);
				}
			}
			
			//去末端的(1784-1849)年龄,提取作为年龄
			String age = null;
			if(value.endsWith(")")){
				int pos = value.indexOf("(");
				if(pos>0){
					age = value.substring(pos+1,value.length());
					value = value.substring(0,pos);
				}
			}			
			
			//去","后面的条目(分离出来作为日期处理)
			//或者前边带空格作为多个值处理
			String dates = null;
			int pos = value.indexOf(",");
			if(pos>0 && value.length()>pos+1){
				dates = value.substring(pos+1).trim();
				if(dates.length()>0 && dates.charAt(0) >= '0' && dates.charAt(0) <= '9'){
					value = value.substring(0,pos+1);
				}else{
					dates = null;
				}
			}	
			
			//添加子字段$a和$d
			if(value.indexOf(", ")<0){
				field.addSubfield("a", value);
			}else{
				int p = value.indexOf(", ");
				String v1 = value.substring(0,p+1);
				String v2 = value.substring(p + 2);
				field.addSubfield("a", v1);
				field.addSubfield("b", v2);
				
				//设置指示符
				field.setIndicator("1 ");
			}

			if(age != null){
				field.addSubfield("c", country);
			}

			
			if(dates != null){
				field.addSubfield("d", dates);
			}else if(country != null){
				field.addSubfield("d", country);
			}
			
			String role = node.getFirstSubNodeValue("role");
			if(role != null){
				field.addSubfield("4", role);
			}			
		}
		return ans;
	}	
	
	/**
	 * Same parsing as buildCreatorFields, except the indicators are always "1 " and the field name
	 * is never changed.
	 */
	private List buildContributorFields(String path,String name,String format){
		List values = sourceXml.getItemlist(path);
		List ans = new ArrayList();
		Iterator it = values.iterator();
		while(it.hasNext()){
			UCCClientXml_Node node = (UCCClientXml_Node)it.next();
			Field field = new Field(name,format);
			ans.add(field);
			
			String value = node.value;
			if(value == null) value = "";
			//去结尾的 ...
			if(value != null && value.endsWith(" ...")){
				value = value.substring(0, value.length()-4);
			}
			//去结尾的... [等]
			String etAlSuffix = "... [等]";
			if(value != null && value.endsWith(etAlSuffix)){
				value = value.substring(0, value.length()-etAlSuffix.length()).trim();
			}
			
			//去前边的(country),提取作为地点
			String country = null;
			if(value.startsWith("(")){
				int pos = value.indexOf(")");
				if(pos>0){
					country = value.substring(1,pos).trim();
					value = value.substring(pos+1);
				}
			}
			
			//去末端的(1784-1849)年龄,提取作为年龄
			String age = null;
			if(value.endsWith(")")){
				int pos = value.indexOf("(");
				if(pos>0){
					age = value.substring(pos+1,value.length());
					value = value.substring(0,pos);
				}
			}			
			
			//去","后面的条目(分离出来作为日期处理)
			//或者前边带空格作为多个值处理
			String dates = null;
			int pos = value.indexOf(",");
			if(pos>0 && value.length()>pos+1){
				dates = value.substring(pos+1).trim();
				if(dates.length()>0 && dates.charAt(0) >= '0' && dates.charAt(0) <= '9'){
					value = value.substring(0,pos+1);
				}else{
					dates = null;
				}
			}	
			
			//添加子字段$a和$f
			field.addSubfield("a", value);
			field.setIndicator("1 ");		
			
			if(age != null){
				field.addSubfield("c", country);
			}			
			


			if(dates != null){
				field.addSubfield("f", dates);
			}else if(country != null){
				field.addSubfield("f", country);
			}
			
			String role = node.getFirstSubNodeValue("role");
			if(role != null){
				field.addSubfield("4", role);
			}
		}
		return ans;
	}
	
	/**
	 * 根据TransField获取MarcField的List
	 * @param tf TransField
	 * @return List<Field>
	 */
	private List buildFields(TransField tf) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException{
		List ans = new ArrayList();
		//得到tag
		String tag = tf.getTag();
		
		//得到路径
		String path = tf.getPath();
		
		// The leader takes only the first value; an empty or null value list leaves it unset.
		if(tag.equalsIgnoreCase("leader")){//处理leader
			List values = UCCClientXMLUtil.resolveValues(sourceXml, tf.getPath());			
			if(values != null && values.size()>0) marc.leader = (String)values.get(0);
			return ans;
		}
		
		// These keyword paths, matched case-insensitively, are not resolved as paths. They route
		// the source's creator items to 701, 100 or 700 and its contributor items to 702, all
		// starting with indicators "0 ".
		if(path != null && path.equalsIgnoreCase("getCNAuthor")){//处理中文作者
			ans = buildCreatorFields("creator","701","0 ");
			return ans;
		}
		
		if(path != null && path.equalsIgnoreCase("getUSAuthor")){//处理外文作者
			ans = buildPersonNameFields("creator","100","0 ");
			return ans;
		}
		
		if(path != null && path.equalsIgnoreCase("getUSAuthor2")){//处理外文作者
			ans = buildPersonNameFields("creator","700","0 ");
			return ans;
		}
		
		if(path != null && path.equalsIgnoreCase("getCNAuthor2")){//处理中文作者
			ans = buildCreatorFields("contributor","702","0 ");
			return ans;
		}
		
		//处理字段的值
		if(path == null){//为字段(controlfield和datafield)
			// With no path, each Subfieldvalue's path is resolved, and every resolved value
			// becomes its own field.
			Iterator it2 = tf.getSubfieldvalues().iterator();	
			while (it2.hasNext()) {	
				Subfieldvalue sv = (Subfieldvalue)it2.next();
				String code = sv.getCode();
				List values = UCCClientXMLUtil.resolveValues(sourceXml, sv.getPath());
				if(values == null)continue;//如果未获得值
				
				//取到内容
				Iterator it = values.iterator();
				while(it.hasNext()){
					String value = (String)it.next();
					Field mf;
					tag = tag.replace('#', ' ');
					// The tag needs three name characters plus two indicators. A shorter tag
					// returns whatever was already built and drops the rest.
					if(tag.length()<5) return ans;
					// Example: tag "20010(1)" gives name "200(1)" and indicators "10"; mergeFields
					// later folds such fields into one 200.
					if(tag.endsWith(")")){//以")"结尾时,字段名由前3位和第5位之后的部分组成
						mf = new Field(tag.substring(0,3)+tag.substring(5),tag.substring(3, 5));
					}else{//去除带#号的字符串
						mf = new Field(tag.substring(0,3),tag.substring(3, 5));
					}
					//tag中带有固定子字段
					if(tag.length()>8){
						String code2 = tag.substring(6,7);
						String value2 = tag.substring(7);
						mf.addSubfield(code2,value2);
					}
					// A blank value drops the field, fixed subfield included.
					if(value == null || value.trim().length()==0){
						continue;
					}
					//如果第二个字符为"|",则第一个字符为子字段代码
					if(value.length()>2 && value.charAt(1) == '|'){
						mf.addSubfield(value.substring(0,1), value.substring(2));
					}else{
						mf.addSubfield(code, value);
					}
					if(mf.subfields.size()>0)ans.add(mf);//加入
				}
			}						
		}else{//处理itemlist
			// With a path, each non-empty resolved value becomes a field named by the tag with no
			// indicators. The field holds the value directly rather than in subfields.
			List values = UCCClientXMLUtil.resolveValues(sourceXml, path);
			if(values == null)return ans;//如果未获得值
			
			//逐条取出内容
			Iterator it = values.iterator();
			while(it.hasNext()){
				String value = (String)it.next();
				if(value == null || value.length()==0){
					continue;
				}
				Field mf = new Field(tag,null);
				mf.value = value;
				ans.add(mf);
			}
		}
		
		return ans;
	}
}
