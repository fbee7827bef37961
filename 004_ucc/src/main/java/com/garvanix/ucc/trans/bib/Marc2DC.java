/*
 * Builds a new UCC XML from an input UCC XML by way of a MARC record. convert turns the input into
 * a Marc object and loads a named scheme of TransField rules. For each rule it takes every MARC
 * field whose tag matches the rule's source tag and runs the rule's path template on that field to
 * produce one node. Templates join tokens with '+': "method=" tokens call ConverterMethods by
 * reflection, and "@x" tokens take the value of subfield x. Nodes repeating an earlier tag name
 * and text are then dropped.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;
import com.garvanix.ucc.trans.bib.config.transconfig.TransField;
import com.garvanix.ucc.trans.bib.config.transconfig.TransFields;
import com.garvanix.ucc.trans.init.TransConfigManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  MARC 转换到DC XML/UCC XML
 */
public class Marc2DC {
	/**
	 * Set by convert before any rule runs. buildNodes and evaluateValues read it, so they only
	 * give results after convert has set it.
	 */
	private Marc marcRecord=null;
	/**
	 * 输出为 UCC XML
	 * @param xml UCCClientXML XML
	 * @param xmlScheme 转换配置方案
	 * @return UCCClientXML
	 */
	public UCCClientXML convert(UCCClientXML xml,String xmlScheme,String srcName,String tgtName){
		marcRecord = UCCClientXMLUtil.uCCClientXML2Marc(xml);	//把 UCC XML 转换为MARC对象		
		UCCClientXML ucc = new UCCClientXML();

		TransFields t = TransConfigManager.load(xmlScheme);		//获取对应xmlScheme的配置
		if(t == null)
			throw new TransException("不能正确加载配置文件:"+xmlScheme);
		List trans = t.getFields();
		for(Iterator i = trans.iterator();i.hasNext();){
			TransField field = (TransField)i.next();
			// An exception while building one rule's nodes is caught, and that rule adds nothing.
			// The remaining rules still run.
			try {
				List nodes = buildNodes(field);
				if(nodes != null && nodes.size()>0)
					ucc.itemlist.addAll(nodes);
			} catch (Exception e) {
			}
		}
		// Duplicates are removed only after every rule has added its nodes, so one value produced
		// by two rules under the same tag appears once, at its first position.
		removeDuplicateNodes(ucc);
		return ucc;
	}

	/**
	 * 去掉标签名与内容都相同的重复节点
	 */
	private static void removeDuplicateNodes(UCCClientXML xml){
		// The key is the tag name joined directly to the node's createTxt text. The first node
		// with a key stays, and later nodes with the same key are collected.
		ArrayList keys = new ArrayList();
		ArrayList duplicates = new ArrayList();
		for(Iterator i = xml.itemlist.iterator();i.hasNext();){
			UCCClientXml_Node node = (UCCClientXml_Node)i.next();
			String txt = node.createTxt();
			System.err.println(node.tagname+txt);
			if(keys.contains(node.tagname+txt)){
				duplicates.add(node);
				continue;
			}
			keys.add(node.tagname+txt);
		}
		// Removal runs in a second loop so the list is not changed while the first iterator walks
		// it, which would throw ConcurrentModificationException.
		for(Iterator i = duplicates.iterator();i.hasNext();){
			xml.itemlist.remove(i.next());
		}
	}


	/**
	 * Produces at most one node per matching MARC field, in record order. Fields whose template
	 * gives null are skipped, and no matching field gives an empty list.
	 */
	private List buildNodes(TransField field) {
		List nodes = new ArrayList();
		Vector fields = this.marcRecord.getFieldsByList(field.getSourceTag());
		for(int i=0;i<fields.size();i++){
			Field f = (Field)fields.elementAt(i);
			UCCClientXml_Node node = buildNode(field,f);
			if(node != null)
				nodes.add(node);
		}
		return nodes;
	}

	/**
	 * Returns null when the rule has no path or when the path template yields nothing for this
	 * field. The template runs with a null mode.
	 */
	private UCCClientXml_Node buildNode(TransField field,Field f) {
		UCCClientXml_Node node = null;
		String tagname = field.getTag();
		if(field.getPath()!=null){
			String value = applyTemplate(f,field.getPath(),null);
			if(value != null){
				node = new UCCClientXml_Node(tagname,value);
				node.value = value;
			}
		}
		return node;
	}


	/**
	 * Keeps the text before the first ')' and splits it on commas, so "a,b)" gives ["a","b"].
	 */
	private static String[] splitArgs(String arg_str){
		int pos = arg_str.indexOf(")");
		if(pos > 0){
			arg_str = arg_str.substring(0,pos);
		}
		return arg_str.split(",");
	}
	
	/**
	 * 调用方法解析
	 * @param f 字段
	 * @param template_str 方法模板，形如 method=名称(参数,...)
	 * @param template 传给方法的第二个参数
	 * @return 方法的返回值
	 */
	private String invokeConverter(Field f,String template_str,String template){
		try {
		ConverterMethods dw = new ConverterMethods();
		Class c = Class.forName("com.garvanix.ucc.trans.bib.ConverterMethods");
		Method[] m = c.getMethods();
		// For "method=f(1,2)" the text between '(' and the first ')' becomes ["1","2"], and the
		// name part is cut to "method=f". "method=f()" still passes one empty-string argument,
		// because splitting an empty string returns one element.
		int pos = template_str.indexOf("(");
		String[] args = null;
		if(pos > 0){
			String arg_str = template_str.substring(pos+1);
			int endpos = arg_str.indexOf(")");
			if(endpos > 0){
				arg_str = arg_str.substring(0,endpos);
			}
			args = arg_str.split(",");
			template_str = template_str.substring(0,pos);
			if(args == null || args.length == 0)
				return null;
		}
		for(int i=0;i<m.length;i++){
			Method mm = m[i];
			// substring(7) strips the "method=" prefix. getMethods lists public methods, including
			// inherited ones, and the first name match (ignoring case) is called whatever its
			// parameter count.
			if(mm.getName().equalsIgnoreCase(template_str.substring(7))){
				if(args != null){
					// With arguments the call is f(field, template, arg1, ...), with every extra
					// argument passed as a string. An exception from this call prints the method
					// name and yields null.
					Object[] argObjects = new Object[2+args.length];
					argObjects[0] = f;
					argObjects[1] = template;
					for(int j=0;j<args.length;j++)
						argObjects[j+2] = args[j];
					String rValue = null;
					try{
						rValue = (String)mm.invoke(dw,argObjects);
					}catch(Exception e){
						System.err.println(mm.getName());
					}
					return rValue;
				}
					
				else{
					// Without parentheses the method gets only the field and the template, with a
					// null template replaced by "". Exceptions here propagate.
					Object[] o = new Object[2];
					o[0] = f;
					if(template == null) template="";
					o[1] = template;
					return (String)(mm.invoke(dw,o));
				}
			}
		}
		return null;
		}catch(Throwable e){
			// Any Throwable, including reflection failures, is rethrown as is. An exception thrown
			// inside the called method arrives wrapped in InvocationTargetException.
			throw sneakyThrow(e);
		}
	}

	// 原样抛出异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown even if it is checked. The
		// RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
		// sees the branch end.
		throw (T) thrown;
	}
	
	private String applyTemplate(Field f,String template,String mode){
		 
		/* 处理方法函数 */
		StringTokenizer stmp = new StringTokenizer(template,"+");
		// 待替换的内容字典
		HashMap rvalue =new HashMap();
		
		while(stmp.hasMoreTokens()){
			String tokens = stmp.nextToken();
			if(tokens.length()==0)
				continue;
			// Each method= token is replaced throughout the template by its result, or by "" when
			// the result is null, before any '@' handling.
			if(tokens.startsWith("method=")){
				String rValue = invokeConverter(f,tokens,mode);
				if(rValue != null)
					template = replaceAllOccurrences(template,tokens,rValue);
				else
					template = replaceAllOccurrences(template,tokens,"");
			}
		}
		// With no '@' left, the template after method substitution, '+' signs included, is
		// returned as a literal value.
		if(template.indexOf("@")<0)
			return template;
		
		StringTokenizer st = new StringTokenizer(template,"+");
		/* 
		 * 把 template 复制到 rvalue字典内容中 
		 */
		while(st.hasMoreTokens()){
			String tokens = st.nextToken();
			if(tokens.length()==0)
				continue;
			int pos = tokens.indexOf("@");
			if(pos >= 0){
				// The key is the single character after '@', so each '@' must be followed by a
				// code character or substring throws. A later token with the same code overwrites
				// an earlier one, and tokens without '@' are not kept.
				rvalue.put(tokens.substring(pos+1,pos+2),tokens);	//字段代码@字符 --> 内容
			}
		}
		
		if(f != null && f.subfields != null && f.subfields.size()>0){
			Subfield t;
			/*
			 * 替换内容
			 */
			StringBuffer result = new StringBuffer();
			// Output follows the field's subfield order, not the template order. Template
			// "(@b)+@a" with subfields a="X" and b="Y" gives "X(Y)". A repeated subfield is
			// appended each time it occurs.
			for(int i=0;i<f.subfields.size();i++){
				t = (Subfield)f.subfields.elementAt(i);
				String key = t.getIndicator();
				String v = t.getValue();
				if(v!=null){
					String rv = (String)rvalue.get(key);
					if(rv!=null)
						result.append(replaceAllOccurrences(rv,"@"+key,v));
				}
			}
			/*
			 * 返回结果
			 */
			if(result.length()>0)
				return result.toString();
			else
				return null;
		}else{
			// A field with no subfields yields null whenever the template still contains '@'.
			return null;
		}
	}

	
	
	/**
	 * 替换第一个发现的
	 */
	private static String replaceFirst(String src,String target,String newpart){
		if(src == null) return null;
		// Returns src unchanged when target is absent. Otherwise newpart replaces only the first
		// match.
		int pos  = src.indexOf(target);
		if(src.indexOf(target)<0) return src;
		return src.substring(0,pos)+newpart+src.substring(pos+target.length());
	}

	/**
	 * 替换所有
	 */
	private static String replaceAllOccurrences(String source,String key,String valueIn){
		if(source==null || key == null || valueIn == null) return source; // 空值检查

		// 新值与原值相同或包含原值时不替换， 直接返回
		if(key.equals(valueIn) || valueIn.indexOf(key)>=0){
			// Returning here keeps the loop below from running forever: if the replacement
			// contained the key, each pass would recreate it. An empty key also lands here, since
			// every string contains it. For example, key "@a" with value "x@a" leaves the source
			// unchanged.
			return source;
		}
		String value = source;
		while(value.indexOf(key)>=0){
			value = replaceFirst(value, key, valueIn);
		}
		return value;
	}
	
	
	/**
	 * 解析URI
	 * @param template 模板字符串
	 * @param sValue 字段代码
	 * @return 全部的值
	 * @throws ClassNotFoundException 
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	private ArrayList evaluateValues(String template,String sValue) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException{
		// A method= template is not parsed for arguments. The whole text after the prefix must
		// match a method name (ignoring case), and that method gets the whole MARC record and
		// sValue and must return an ArrayList.
		if(template.startsWith("method=")){
			ConverterMethods dw = new ConverterMethods();
			Class c = Class.forName("com.garvanix.ucc.bib.trans.ConverterMethods");
			Method[] m = c.getMethods();
			for(int i=0;i<m.length;i++){
				Method mm = m[i];
				if(mm.getName().equalsIgnoreCase(template.substring(7))){
					Object[] o = new Object[2];
					o[0] = this.marcRecord;
					o[1] = sValue;
					return (ArrayList)(mm.invoke(dw,o));
				}
			}
			return null;
		}else{
			// Here sValue names the source tags. The template is applied to each matching field
			// with sValue as mode, and null results are dropped. A null sValue gives null rather
			// than an empty list.
			ArrayList lists = new ArrayList();
			if(sValue != null){
				Vector Fields =	this.marcRecord.getFieldsByList(sValue);
				for(int i=0; i<Fields.size();i++){
					Field f = (Field)Fields.elementAt(i);
					String value = applyTemplate(f,template,sValue);
					if(value != null)
						lists.add(value);
				}
				return lists;
			}else{
				return null;
			}
		}
		
	}

}
