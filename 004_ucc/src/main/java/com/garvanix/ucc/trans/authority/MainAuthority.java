/*
 * Converts every file in an input directory of ISO 2709 authority records from AMARC21 to
 * ACALISMARC with ConvertAuthority and writes each converted record to a matching "_calismarc"
 * output file. Each record then has its fixed fields restamped (005, 100, 101, 102, 120), the
 * first $f-ending subfield of 200 and of each 400 moved to the end, trailing periods stripped and
 * 801/998 replaced. Errors on one record are printed and that record is skipped, while failures
 * outside the record loop are silently dropped.
 */
package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.service.bean.xml.Parse2709;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

public class MainAuthority {
	public static void main(String[] args) {
		try{
			File dir = new File("f:\\audataout\\new");
			String[] fileList = dir.list();
			for(String file : fileList)	{	
				Parse2709 parse2709 = new Parse2709();
				parse2709.beginhandle("f:\\audataout\\new\\" + file);
				FileOutputStream fos = new FileOutputStream("f:\\audataout_calismarc\\" + file + "_calismarc");
				byte[] recordbyte = null;
				// The loop body runs at least once and keeps going only while the previous read
				// returned a record, so it stops after the iteration that got null.
				for (int i = 0; i == 0 || recordbyte != null; i++) {
					try {
						recordbyte = parse2709.readOneRecord_2709();
						Marc tmpmarc = new Marc(recordbyte, "utf-8");
						ConvertAuthority tmpConvert = new ConvertAuthority("AMARC21", "ACALISMARC", tmpmarc);
						tmpmarc = tmpConvert.convert();
						Field field005 = tmpmarc.getFirstField("005");
						if(field005 != null){							
							// Keeps everything from index 8 on and replaces the first eight
							// characters with the fixed stamp, e.g. a 16-character value keeps its
							// last eight characters.
							field005.value = "20110303" + field005.getValue().substring(8);
						}
						else{
							field005 = new Field("005", null);
							field005.value = "20110303000000.0";
							tmpmarc.insertField(field005);
						}
						Vector v100 = tmpmarc.getField("100");
						// Throws when the record has no 100 field; the catch below then skips
						// writing that record.
						Field field100 = (Field)v100.elementAt(0);
						Subfield subfield100a = field100.getSubfield("a");
						// Overwrites indexes 9 to 11 with "mul", so the value must be at least 12
						// characters long; the next line then replaces the first eight characters.
						String value100a = subfield100a.value.substring(0, 9) + "mul" + subfield100a.value.substring(12);
						subfield100a.value="20110303" + value100a.substring(8);
						Vector v101 = tmpmarc.getField("101");
						Field field101 = (Field)v101.elementAt(0);
						Subfield subfield101a = field101.getSubfield("a");
						subfield101a.value="und";
						Vector v102 = tmpmarc.getField("102");
						Field field102 = (Field)v102.elementAt(0);
						Subfield subfield102a = field102.getSubfield("a");
						subfield102a.value="XX";
						Vector v120 = tmpmarc.getField("120");
						Field field120 = (Field)v120.elementAt(0);
						Subfield subfield120a = field120.getSubfield("a");
						subfield120a.value = "ub";
						Vector v200 = tmpmarc.getField("200");
						Field field200 = (Field)v200.elementAt(0);
						Vector fieldsubfiles = field200.subfields;
						int subfieldscount = fieldsubfiles.size();
						
						// The break is needed because removing a subfield shifts later indexes
						// while the count was fixed beforehand, so only the first match is moved
						// to the end.
						for(int i2=0;i2<subfieldscount;i2++){
							Subfield s200 = (Subfield)fieldsubfiles.elementAt(i2);
							if(s200.indicator.endsWith("f")){
								field200.subfields.remove(s200);
								field200.subfields.add(s200);
								break;
							}
						}
						
						Vector field400s = tmpmarc.getField("400");
						for (Iterator<Field> iter = field400s.iterator(); iter.hasNext();) {
							Field f400 = iter.next();
								Vector subfile400s = f400.subfields;
								int subfile400scount = subfile400s.size();
								for(int i3=0;i3<subfile400scount;i3++){
									Subfield s400 = (Subfield)subfile400s.elementAt(i3);
									if(s400.indicator.endsWith("f")){
										f400.subfields.remove(s400);
										f400.subfields.add(s400);
										break;
									}
								}
						}

						Iterator fldsItr = tmpmarc.fields.iterator();
						Field cFld = null;
						//删除各字段末尾的点

						while (fldsItr.hasNext()) {
							cFld = (Field) fldsItr.next();
							if (cFld.subfields == null) {
								continue;
							}

							// A field with just one subfield keeps its trailing period; only
							// multi-subfield fields lose it.
							if (cFld.subfields.size() > 1) {
								Subfield lastSubFld = cFld.getLastSubfield();
								if (lastSubFld.value.endsWith(".")) {
									lastSubFld.value = lastSubFld.value
											.substring(0,
													lastSubFld.value.length() - 1);
								}
							}
						}
						
						//删除801
						Vector v801 = tmpmarc.getField("801");
						Iterator fld801Itr = v801.iterator();
						while (fld801Itr.hasNext()) {
							 Field cFld801 = (Field) fld801Itr.next();
							 // Removes each existing 801 so that only the inserted CALIS 801
							 // remains.
							 tmpmarc.fields.removeElement(cFld801);
						}
						
						//增加801
						Field field801 = new Field("801", " 0");
						field801.addSubfield("a", "CN");
						field801.addSubfield("b", "CALIS");
						field801.addSubfield("c", "20110303");
						tmpmarc.insertField(field801);
						//增加998
						Field field998 = new Field("998", "  ");
						field998.addSubfield("a", "CALIS");
						tmpmarc.insertField(field998);
						
						// Only records that got through every step above are written.
						fos.write(tmpmarc.encodeRecord("1.0.10646.1.0.8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Closed only after the file's loop finishes, so an exception outside that loop
				// leaves the stream open.
				fos.close();
			}
		}
		catch(Exception e){
			
		}
		
	}
}
