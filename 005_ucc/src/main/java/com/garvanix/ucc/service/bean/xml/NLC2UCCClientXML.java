/*
 * Parses a text-form record into a UCCClientXML tree, with each element produced by splitting on
 * fseperator holding one field. parse picks the separators, the subfield marker and the indicator
 * style from type. For each element it then separates tag from value and maps special tags to the
 * leader through h. Numbered fields are built with two indicator attributes and subfield children,
 * or with a plain value when no subfield marker follows. Any failure surfaces as TransException.
 */
package com.garvanix.ucc.service.bean.xml;

import com.garvanix.ucc.service.TransException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class NLC2UCCClientXML {
	String content;
	String type;
	UCCClientXML xml = null;

	public NLC2UCCClientXML(String content,String type) {
		this.content = content;
		this.type = type;
	}

	public UCCClientXML getUCCClientXML() throws TransException {
		try {
			xml = new UCCClientXML();
			parse();
			return xml;
		} catch (Exception e) {
			throw new TransException("");
		}
	}

	void parse() throws TransException {
		
		try{
		
			// By default a tab separates tag from value, '|' marks subfields, and indicators sit
			// in the tag text (isfindi); the type branches below override these settings.
			String fseperator = "";
			String subfseperator = "\t";
			String subfindi = "|";
			boolean isfindi = true;
			String findiseperator = "";
			String indimatch = null;
			
			HashMap h = new HashMap();
			
			if(type.equals("")){
				subfseperator = " ";
				h.put("Leader", "leader");
				
				isfindi = false;
				subfindi = "$";
				indimatch = "#| ";
			}
			else if(type.equals("")){
				subfseperator = " ";
				h.put("000", "leader");
				isfindi = false;
				subfindi = "$";
				indimatch = ".| ";
			}
			else if(type.equals("")){
				subfseperator = "\n";
				subfindi = "|";
				findiseperator = ":";
			}
			else if(type.equals("") || type.equals("")){
				h.put("", "leader");
			}

			String[] fcontent = content.split(fseperator);
						
			boolean isfieldid = false;
			String ss0 = null;
			String ss1 = null;			
			
			for(String f : fcontent){				
				// When fseperator is the escaped subfield separator, the split elements alternate
				// tag then value, so a tag element is held in ss0 until its value arrives.
				if(fseperator.equals("\\" + subfseperator)){					
					if(!isfieldid)
					{
						ss0 = f;
						isfieldid = true;
						continue;
					}
					else{
						ss1 = f;
						isfieldid = false;
					}				
				}
				else{
					// Otherwise tag and value are split at the first separator; elements without
					// one, or ending in it, are skipped.
					int m = f.indexOf(subfseperator);
					if(m == -1 || m == f.length()-1) continue;
					ss0 = f.substring(0,m);
					ss1 = f.substring(m + 1);
				}
				
				if(ss0.length()<3) continue;
				
				String name = ss0;
				String value = ss1;
				
				// Drops leading whitespace by cutting at the first occurrence of the trimmed text.
				if(!isfindi)
					value = value.substring(value.indexOf(value.trim()));
				
				String fid = (String) h.get(name.trim());
				
				// Mapped tags become simple nodes, with every '-' in the value turned into a
				// space.
				if(fid != null){
					value = value.replace("-", " ");
					xml.addNode(fid, value);
				}
				else{
					name = ss0.substring(0,3);
					// Unmapped tags are kept only when their first three chars are digits.
					if (Character.isDigit(name.charAt(0)) && Character.isDigit(name.charAt(1)) && Character.isDigit(name.charAt(2))){
						
						UCCClientXml_Node node = null;
						
						node = new UCCClientXml_Node();
						node.tagname = name;
						
						boolean isHaveSubf = false;
						if(isfindi && value!=null && value.startsWith(subfindi)){
														
							String indi = null;				
							// Indicators come from the tag text after findiseperator. With ":" as
							// the separator, "245:10" gives "10", "245:1" gives "1 " and "245"
							// gives two spaces.
							if(ss0.length()>4 + findiseperator.length()){
								indi = ss0.substring(3 + findiseperator.length(),5 + findiseperator.length());
							}else if(ss0.length()==4 + findiseperator.length()){
								indi = ss0.substring(3 + findiseperator.length(),4 + findiseperator.length()) + " ";
							}else{
								indi = "  ";
							}

							UCCClientXml_Attri attr1 = new UCCClientXml_Attri("",indi.substring(0,1));
							UCCClientXml_Attri attr2 = new UCCClientXml_Attri("",indi.substring(1));
							
							node.attrnodelist.add(attr1);
							node.attrnodelist.add(attr2);
							
							isHaveSubf = true;
						}
						else if(!isfindi && value!=null && value.length()>2 && value.substring(2).substring(value.substring(2).indexOf(value.substring(2).trim())).startsWith(subfindi)){
							
							UCCClientXml_Attri attr1 = null;
							UCCClientXml_Attri attr2 = null;
							
							if(indimatch == null){
								attr1 = new UCCClientXml_Attri("",value.substring(0,1));
								attr2 = new UCCClientXml_Attri("",value.substring(1,2));
							}
							else{
								// indimatch holds a char to replace at index 0 and its replacement
								// at index 2. For example, "#| " turns '#' into a space in each
								// indicator.
								attr1 = new UCCClientXml_Attri("",value.substring(0,1).replace(indimatch.charAt(0),indimatch.charAt(2)));
								attr2 = new UCCClientXml_Attri("",value.substring(1,2).replace(indimatch.charAt(0),indimatch.charAt(2)));
							}
							
							
							node.attrnodelist.add(attr1);
							node.attrnodelist.add(attr2);
							
							isHaveSubf = true;
							value = value.substring(2);
							value = value.substring(value.indexOf(value.trim()));
						}
						
						if(isHaveSubf)
						{
							node.subnodelist = new ArrayList();
							// Each token after a marker is one subfield, with its first char as
							// the code and the trimmed rest as the value. For example, "$aTitle
							// $bSub" with marker '$' gives a=Title and b=Sub.
							StringTokenizer strT1 = new StringTokenizer(value, subfindi);
							while (strT1.hasMoreTokens()) {
								String subcontent = strT1.nextToken();
								if (subcontent.length()>0){
									String subname = subcontent.substring(0,1);
									String subval = subcontent.substring(1,subcontent.length()).trim();
									UCCClientXml_Node subnode = new UCCClientXml_Node(subname,subval);
									if (subnode != null)
										node.subnodelist.add(subnode);
								}
							}
						}
						else{
							// Fields with no subfield marker keep the full remaining text as their
							// value.
							node.value = value;
						}
						if(node != null)
							xml.itemlist.add(node);

					}
				}
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			throw new TransException("解析2709出现问题" + e.toString());
		}
	}
	
}
