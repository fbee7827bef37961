/*
 * Converts between the Marc record object and the UCC XML node list in both directions, and
 * evaluates '+'-joined value templates against a UCC XML. In the XML form the leader and control
 * fields are plain value nodes, while data fields carry ind1 and ind2 attributes and one subnode
 * per subfield. toXml writes this layout and uCCClientXML2Marc reads it back. resolveValues passes
 * method= tokens to invokeListMethod, which calls a ConverterMARCMethods method by name.
 */
package com.garvanix.ucc.trans.bib;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Attri;
import com.garvanix.ucc.service.bean.xml.UCCClientXml_Node;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 *  MARC 与 UCC XML 之间的转换
 */
public class UCCClientXMLUtil{
	
	/**
	 * 把内存中的MARC对象转换为 uccClientXml
	 * 特征就是 
	 * 1. 设置 Leader 到leader结点
	 * 2. 数据字段需要加上ind1和ind2的字符串属性
	 * 3. 每个子字段一个子结点
	 * 4. 除去leader,可能有两种tag,一种是有指示位tag,一种是没有指示位的tag
	 * @param record
	 * @return
	 */
	public static UCCClientXML toXml(Marc record){
		UCCClientXML xml = new UCCClientXML();
		// The leader is written as the first node, ahead of all fields.
		UCCClientXml_Node root = new UCCClientXml_Node("leader",record.leader);
		xml.itemlist.add(root);
		// 处理结点内容
		Enumeration ite = record.fields.elements();
		while(ite.hasMoreElements()){
			Field f = (Field)ite.nextElement();
			UCCClientXml_Node node = new UCCClientXml_Node(f.name);
			// A field counts as a control field when it has its own value or has no subfields, so
			// a field with both a value and subfields is written without its subfields.
			if(f.value != null || f.subfields==null || f.subfields.isEmpty()){
				node.value = f.value;
				xml.itemlist.add(node);
			}
			else{
				String indicator = f.getIndicator();
				// Indicators must be exactly two characters. Anything else is written as two
				// spaces before being split into ind1 and ind2.
				if(indicator == null || indicator.length()!=2)
					indicator = "  ";
				node.attrnodelist.add(new UCCClientXml_Attri("ind1",indicator.substring(0,1)));
				node.attrnodelist.add(new UCCClientXml_Attri("ind2",indicator.substring(1)));
				for(Iterator ikk = f.subfields.iterator();ikk.hasNext();){
					Subfield sub = (Subfield)ikk.next();
					node.addSublist(sub.indicator,sub.value);
				}
				xml.itemlist.add(node);
			}
		}
		return xml;
	}


	/**
	 * uCCClientXML输出格式转换为MARC输入格式
	 * @param xml
	 * @return
	 */
	public static Marc uCCClientXML2Marc(UCCClientXML xml){
		Marc marc2709 = new Marc();
		for(Iterator ite=xml.itemlist.iterator();ite.hasNext();){
			UCCClientXml_Node node = (UCCClientXml_Node)ite.next();
			// 类型2 控制字段
			if(node.attrnodelist==null || node.attrnodelist.size()==0){
				if(node.tagname.equalsIgnoreCase("leader"))
					marc2709.leader = node.value;
				else{
					Field f = new Field(node.tagname,null);
					f.value = node.value;
					marc2709.fields.add(f);
				}
			}
			// 类型1 数据字段
			else{
				String indicator = "  ";
				try{
					String ind1 = (String)node.getAttriValue("ind1").get(0);
					String ind2 = (String)node.getAttriValue("ind2").get(0);
					indicator = ind1 + ind2;
					// The first ind1 and ind2 values are joined and cut to two characters. A
					// missing attribute, an empty value list or a joined length under two throws,
					// and the catch falls back to two spaces. For example, ind1 "1" with ind2 ""
					// gives "1", whose substring(0,2) fails, so "  " is used.
					indicator = indicator.substring(0,2);
				}catch(Exception e){
					indicator = "  ";
				}
				
				Field f = new Field(node.tagname,indicator);
				for(Iterator ikk=node.subnodelist.iterator();ikk.hasNext();){
					UCCClientXml_Node sub = (UCCClientXml_Node)ikk.next();
					// A subfield code must be null or a single character. Any longer tag stops the
					// whole conversion with TransException.
					if(sub.tagname==null || sub.tagname.length()==1)
						;
					else
						throw new TransException("输入的对象不是标准的2709");
					f.addSubfield(sub.tagname,sub.value);
				}
				marc2709.fields.add(f);
			}
		}
		return marc2709;
	}
	
	// 按模板从 UCCClientXML 中取值: @标记取结点的值, method= 调用 ConverterMARCMethods 中的方法, 其它内容原样拼接
	
	public static List resolveValues(UCCClientXML xml,String str){
		ArrayList result = new ArrayList();
		// A null template gives an empty list. An '@' tag with no values (below) makes the whole
		// call return null instead.
		if(str == null){
			return result;
		}
		// '#' is read as a space, so a template can write blanks as '#'.
		str = str.replace('#', ' ');
		// Without any '@' or method=, the template is one literal value, '+' signs included.
		if(str.indexOf("@")<0 && str.indexOf("method=")<0){
			result.add(str);
			return result;
		}
		
		/* 处理方法函数 */
		StringTokenizer stmp = new StringTokenizer(str,"+");
		StringTokenizer st = new StringTokenizer(str,"+");
		StringBuffer result_v =new StringBuffer();
		ArrayList sublist = new ArrayList();
		
		// Tokens combine left to right into result. The first token's values become the list.
		// While the list holds one entry, each new value makes a copy of that entry with the value
		// appended. Once it holds several entries, only the first new value is appended to each of
		// them. For example, "@245+ / +@100" with 245 ["T"] and 100 ["A","B"] gives ["T / A","T /
		// B"].
		while(st.hasMoreTokens()){
			String token = st.nextToken();
			if(token.length()==0)
				continue;
			int posm = token.indexOf("method=");
			if(posm >= 0){
				// A null list from the method leaves result unchanged.
				List  values = invokeListMethod(xml,token);
				if(values != null){
					int pos = 0;
					String base = result.size()==1 ? (String)result.get(0) : null;
					for(Iterator ite= values.iterator();ite.hasNext();pos++){
						String value = (String)ite.next();
						if(result.size()==0){
							result.addAll(values);
							break;
						}
						if(base != null && pos==0){
							result.set(0,base+value);
						}else if(base != null && pos>0){
							result.add(base+value);
						}else if(result.size()>1 && pos==0){
							int index =0;
							for(Iterator jte=result.iterator();jte.hasNext();index++){
								result.set(index,(String)jte.next()+value);
							}
						}
					}
					
				}
			}else{
				int pos = token.indexOf("@");
				if(pos >= 0){
					// 1. 获取所有tag
					List  values = xml.getItemValues(token.substring(pos+1));
					// Everything after '@' is passed as the tag, so one token names one tag. If
					// that tag has no values, the whole template yields null.
					if(values.size()==0)
						return null;
					// 2. 加上
					int pos2 = 0;
					String base = result.size()==1 ? (String)result.get(0) : null;
					for(Iterator ite= values.iterator();ite.hasNext();pos2++){
						String value = (String)ite.next();
						if(result.size()==0){
							result.addAll(values);
							break;
						}
						if(base != null && pos2==0){
							result.set(0,base+value);
						}else if(base != null && pos2>0){
							result.add(base+value);
						}else if(result.size()>1 && pos2==0){
							int index =0;
							for(Iterator jte=result.iterator();jte.hasNext();index++){
								result.set(index,(String)jte.next()+value);
							}
						}
					}					
				}else{
					// A literal token is appended to every entry. set does not change the list's
					// size, so the iterator stays valid.
					if(result.size()==0){
						result.add(token);
					}else{
						int index =0;
						for(Iterator jte=result.iterator();jte.hasNext();index++){
							jte.next();
							result.set(index,result.get(index)+token);
						}
					}						
				}
			}
		}
		return result;
	}

	private static String[] splitArgs(String arg_str){
		int pos = arg_str.indexOf(")");
		if(pos > 0){
			arg_str = arg_str.substring(0,pos);
		}
		return arg_str.split(",");
	}
	/**
	 * 1. 在 ConverterMARCMethods 中按名称找到方法
	 * 2. 根据必要的参数，调用方法即可
	 * @param xml
	 * @param template_str
	 * @return
	 */	
	private static List invokeListMethod(UCCClientXML xml,String template_str){
		try {
			ConverterMARCMethods dw = new ConverterMARCMethods();
			Class c = Class.forName("com.garvanix.ucc.trans.bib.ConverterMARCMethods");
			// getDeclaredMethods together with setAccessible(true) reaches non-public methods of
			// ConverterMARCMethods, but not inherited ones. The first case-insensitive name match
			// is called.
			Method[] m = c.getDeclaredMethods();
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
				if(mm.getName().equalsIgnoreCase(template_str.substring(7))){
					mm.setAccessible(true);
					if(args != null){
						// The call is f(xml, arg1, ...) with string arguments, or f(xml) when
						// there are no parentheses. The result must be a List.
						Object[] argObjects = new Object[1+args.length];
						argObjects[0] = xml;
						for(int j=0;j<args.length;j++)
							argObjects[j+1] = args[j];
						List rValue = (List)(mm.invoke(dw,argObjects));
						return rValue;
					}
						
					else{
						Object[] o = new Object[1];
						o[0] = xml;
						return (List)(mm.invoke(dw,o));
					}
				}
			}
			return null;
		}catch(Throwable e){
			// Reflection failures, and the InvocationTargetException wrapping an exception from
			// the called method, are rethrown as is without being declared.
			throw sneakyThrow(e);
		}
	}	

	// 原样抛出异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The erased cast lets a checked throwable escape. The RuntimeException return type allows
		// "throw sneakyThrow(e)" at call sites.
		throw (T) thrown;
	}

}
