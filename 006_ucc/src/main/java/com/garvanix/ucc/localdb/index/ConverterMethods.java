/*
 * Helpers that read values from a Marc record and append them, as index terms, to a List the
 * caller supplies; no method clears the list, so results pile up in call order. Most of them take
 * a strategy array whose first element names a field or field-plus-subfield spec, and they fetch
 * values through GetCucccindex or Marc before filtering or reshaping them. Some reshape values
 * with DataTool. Others cut substrings from the leader or from fields, split language codes, or
 * fall back to a default or to field 001 when field 000 is absent. Classification numbers are
 * turned into nested category codes through the static codeMap. Only the instance methods
 * addClassCodes and addMappedCodes read that map, so it is filled before they run.
 */
package com.garvanix.ucc.localdb.index;

import com.garvanix.ucc.index.util.DataTool;
import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ConverterMethods {

	/**
	 * Shared by every instance and filled only in the constructor, so it stays empty until the
	 * first ConverterMethods is created. Keys are looked up in upper case, and values may hold
	 * several codes separated by ";".
	 */
	private static HashMap codeMap = new HashMap();

	/**
	 * Each construction puts the same entries again, replacing them with identical values, so
	 * creating more instances leaves the map unchanged after the first.
	 */
	public ConverterMethods() {
		// 以分类号前缀为键，以分号分隔的义类代码为值；创建实例时填充
		codeMap.put("TP31", "081202");
		codeMap.put("P183", "081802");
		codeMap.put("TP30", "081201");
		codeMap.put("F74", "020206");
		codeMap.put("TB9", "080402");
		codeMap.put("R61", "100217");
		codeMap.put("TB6", "080705");
		codeMap.put("K09", "060101");
		codeMap.put("H9", "0502");
		codeMap.put("H8", "0502");
		codeMap.put("H7", "0502");
		// A value with several codes, such as "0805;080502", is expanded code by code in
		// addCodePrefixes, and prefixes already present in the list are not added twice.
		codeMap.put("TB3", "0805;080502");
		codeMap.put("H6", "0502;050210");
		codeMap.put("H5", "0502;050210");
		codeMap.put("H4", "0502;050210");
		codeMap.put("H3", "0502;050211");
		codeMap.put("H1", "050103");
		codeMap.put("G8", "04;0403");
		codeMap.put("G7", "04");
		codeMap.put("G6", "04");
		codeMap.put("G5", "04");
		codeMap.put("G4", "04");
		codeMap.put("P208", "070503;081603");
		codeMap.put("TP18", "081104");
		codeMap.put("V46", "082503");
		codeMap.put("F59", "120203");
		codeMap.put("V43", "082502");
		codeMap.put("TP13", "081101");
		codeMap.put("V42", "082501");
		codeMap.put("TP11", "081103");
		codeMap.put("R49", "100215");
		codeMap.put("R47", "100209");
		codeMap.put("R45", "100215;100218");
		codeMap.put("R318", "0831");
		codeMap.put("R44", "100207;100208");
		codeMap.put("TH16", "080202");
		codeMap.put("R276", "100511");
		codeMap.put("F3", "1203;120301;120302");
		codeMap.put("TH12", "080203");
		codeMap.put("R274", "100508");
		codeMap.put("F1", "020105");
		codeMap.put("R272", "100510");
		codeMap.put("F0", "020101;020104;0202");
		codeMap.put("R271", "100509");
		codeMap.put("I521", "050204");
		codeMap.put("R37", "100103");
		codeMap.put("R36", "100104");
		codeMap.put("THI6", "080201");
		codeMap.put("TN918", "110505");
		codeMap.put("R32", "100101");
		codeMap.put("E9", "082601");
		codeMap.put("Q95", "071002");
		codeMap.put("Q94", "071001");
		codeMap.put("Q93", "071005");
		codeMap.put("Q91", "070903");
		codeMap.put("E1", "1108");
		codeMap.put("E0", "020210;1101;110101");
		codeMap.put("Q189", "071006");
		codeMap.put("I516", "050204");
		codeMap.put("V26", "082503");
		codeMap.put("O469", "070205");
		codeMap.put("V23", "082502");
		codeMap.put("I512", "050202");
		codeMap.put("V22", "082501");
		codeMap.put("B844", "040202");
		codeMap.put("R28", "100504;1008");
		codeMap.put("R26", "100507");
		codeMap.put("H794", "050209");
		codeMap.put("R25", "100506");
		codeMap.put("H793", "050209");
		codeMap.put("F30", "120405");
		codeMap.put("R24", "100502;100505;100512;100602");
		codeMap.put("H792", "050209");
		codeMap.put("H791", "050209");
		codeMap.put("E96", "110503");
		codeMap.put("R22", "100501;100503");
		codeMap.put("F713", "120202");
		codeMap.put("D9", "03");
		codeMap.put("D8", "0302");
		codeMap.put("D7", "0302");
		codeMap.put("E91", "110502");
		codeMap.put("D6", "0302");
		codeMap.put("D5", "0302;030206");
		codeMap.put("D4", "0302");
		codeMap.put("D3", "0302");
		codeMap.put("D2", "0302;030204");
		codeMap.put("D1", "0302;030103");
		codeMap.put("D0", "0302;030201");
		codeMap.put("F27", "120202");
		codeMap.put("R19", "100401;120402");
		codeMap.put("TV7", "081504");
		codeMap.put("F24", "020207;120202");
		codeMap.put("R18", "100401");
		codeMap.put("F23", "120201");
		codeMap.put("R17", "100404");
		codeMap.put("F22", "020209");
		codeMap.put("R15", "100403");
		codeMap.put("F20", "020201;1202");
		codeMap.put("TV3", "081503");
		codeMap.put("E87", "110504");
		codeMap.put("R13", "100402");
		codeMap.put("R12", "100402");
		codeMap.put("R11", "100405");
		codeMap.put("E84", "110402");
		codeMap.put("E83", "110301;1104;110401");
		codeMap.put("C8", "020208");
		codeMap.put("E82", "1103;110302");
		codeMap.put("E81", "1102;110201");
		codeMap.put("R245", "100512");
		codeMap.put("R244", "100512");
		codeMap.put("X196", "020106");
		codeMap.put("J12", "030405");
		codeMap.put("F17", "020103");
		codeMap.put("F16", "020103");
		codeMap.put("F15", "020103");
		codeMap.put("F14", "020103");
		codeMap.put("I73", "050207");
		codeMap.put("F13", "020103");
		codeMap.put("U66", "082402");
		codeMap.put("U65", "081505");
		codeMap.put("F12", "030403");
		codeMap.put("TU4", "081401");
		codeMap.put("TU3", "081402");
		codeMap.put("TU2", "081302");
		codeMap.put("TU0", "081301");
		codeMap.put("N09", "0712");
		codeMap.put("B9", "010107");
		codeMap.put("TN96", "081105");
		codeMap.put("B7", "010103");
		codeMap.put("B6", "010103");
		codeMap.put("B5", "010103");
		codeMap.put("TN91", "0810;081001;081002");
		codeMap.put("B4", "010103");
		codeMap.put("B3", "010103");
		codeMap.put("N02", "010108");
		codeMap.put("B2", "010102");
		codeMap.put("R592", "100203");
		codeMap.put("TJ91", "082701;082702;082703;082704");
		codeMap.put("TS24", "082202");
		codeMap.put("F09", "020102");
		codeMap.put("F06", "0201;020106;020202;020205;120204");
		codeMap.put("F04", "0201");
		codeMap.put("F03", "0201");
		codeMap.put("F01", "0201");
		codeMap.put("Q945", "090302");
		codeMap.put("A1", "030205");
		codeMap.put("TS19", "082103");
		codeMap.put("TV143", "081502");
		codeMap.put("TS7", "082201");
		codeMap.put("TS5", "082204");
		codeMap.put("U45", "081406");
		codeMap.put("U44", "081406");
		codeMap.put("TS2", "0832;083201;083202");
		codeMap.put("TS1", "0821;082101");
		codeMap.put("D919", "100105");
		codeMap.put("D915", "030106");
		codeMap.put("D914", "030104");
		codeMap.put("TS05", "0822");
		codeMap.put("X5", "083002");
		codeMap.put("X1", "083001");
		codeMap.put("TK05", "080703");
		codeMap.put("I37", "050208");
		codeMap.put("E142", "1107");
		codeMap.put("D99", "030109");
		codeMap.put("D91", "030103;030105;030107;030108;030110");
		codeMap.put("D90", "0301;030101;030102");
		codeMap.put("G256", "060104");
		codeMap.put("TJ53", "082604");
		codeMap.put("I27", "030304");
		codeMap.put("K870.6", "060104");
		codeMap.put("TP3", "0812");
		codeMap.put("TB56", "082403");
		codeMap.put("TP2", "081102");
		codeMap.put("Q17", "071004");
		codeMap.put("H81", "050210");
		codeMap.put("K916", "060103");
		codeMap.put("Q14", "071012");
		codeMap.put("Q11", "071008");
		codeMap.put("D81", "030207");
		codeMap.put("S186", "090402");
		codeMap.put("D80", "030208");
		codeMap.put("B0-0", "010101");
		codeMap.put("P73", "070701;070704");
		codeMap.put("TU99", "081403");
		codeMap.put("TU98", "081303");
		codeMap.put("TV", "0815");
		codeMap.put("H78", "050209");
		codeMap.put("E19", "110102");
		codeMap.put("U6", "0824;082401");
		codeMap.put("TU", "0813");
		codeMap.put("H77", "050209");
		codeMap.put("H76", "050209");
		codeMap.put("E16", "110601");
		codeMap.put("H75", "050209");
		codeMap.put("U4", "081406;082301;082302;082303;082304");
		codeMap.put("E15", "110803");
		codeMap.put("H74", "050209");
		codeMap.put("U2", "082301;082302;082303;082304");
		codeMap.put("TQ", "0817;081701");
		codeMap.put("E14", "110802");
		codeMap.put("H73", "050210");
		codeMap.put("TP", "0811");
		codeMap.put("H72", "050210");
		codeMap.put("E13", "110506");
		codeMap.put("H71", "050206;050210");
		codeMap.put("E12", "030110;110601");
		codeMap.put("TN", "0809");
		codeMap.put("E11", "110501");
		codeMap.put("C913.7", "120404");
		codeMap.put("TM", "0808");
		codeMap.put("TQ92", "082203");
		codeMap.put("I351", "050206");
		codeMap.put("TK", "0807");
		codeMap.put("K901", "070502");
		codeMap.put("A16", "030402");
		codeMap.put("TJ", "0826");
		codeMap.put("S571", "090203");
		codeMap.put("TH", "0802");
		codeMap.put("TG", "080503");
		codeMap.put("TF", "0806");
		codeMap.put("TE", "0820");
		codeMap.put("TM92", "080804");
		codeMap.put("TD", "0819");
		codeMap.put("P62", "081801");
		codeMap.put("P61", "070901;0818");
		codeMap.put("TV21", "081501");
		codeMap.put("TU83", "081404");
		codeMap.put("TN4", "080902;080903");
		codeMap.put("E07", "110202;1105;110602");
		codeMap.put("H66", "050209");
		codeMap.put("TN0", "080903");
		codeMap.put("E075", "110801");
		codeMap.put("TB30", "080501");
		codeMap.put("D035", "1204;120401");
		codeMap.put("E071", "1106");
		codeMap.put("P59", "070902");
		codeMap.put("P58", "070901");
		codeMap.put("P57", "070901");
		codeMap.put("P54", "070904");
		codeMap.put("P53", "070903");
		codeMap.put("TV13", "081502");
		codeMap.put("TM8", "080803");
		codeMap.put("TM7", "080802");
		codeMap.put("TU75", "0814");
		codeMap.put("S9", "0908");
		codeMap.put("TU74", "081304");
		codeMap.put("S8", "0905");
		codeMap.put("TM5", "080801");
		codeMap.put("S7", "0829;0907");
		codeMap.put("TM3", "080801");
		codeMap.put("S6", "0902");
		codeMap.put("S5", "0901");
		codeMap.put("TM1", "080805");
		codeMap.put("S4", "0904;090401");
		codeMap.put("D52", "030102");
		codeMap.put("P40", "070602");
		codeMap.put("069", "081704");
		codeMap.put("-09", "060105");
		codeMap.put("R9", "1007");
		codeMap.put("TB18", "082504");
		codeMap.put("R6", "100210");
		codeMap.put("R5", "100201");
		codeMap.put("R4", "1002");
		codeMap.put("R3", "1001");
		codeMap.put("R2", "1005;1006;100601");
		codeMap.put("TB13", "0803");
		codeMap.put("R1", "1004;120402");
		codeMap.put("TB12", "080104");
		codeMap.put("TN01", "080901;080904");
		codeMap.put("S98", "083204");
		codeMap.put("S97", "090802");
		codeMap.put("S96", "090801");
		codeMap.put("P35", "070802");
		codeMap.put("S93", "090803");
		codeMap.put("P33", "081501");
		codeMap.put("TJ01", "082602");
		codeMap.put("P31", "070801");
		codeMap.put("F129", "020103");
		codeMap.put("TK121", "080701");
		codeMap.put("TK8", "080704");
		codeMap.put("TK7", "080704");
		codeMap.put("TF01", "080601");
		codeMap.put("Q7", "071010");
		codeMap.put("Q6", "071011");
		codeMap.put("H37", "050208");
		codeMap.put("Q5", "071010");
		codeMap.put("H36", "050205");
		codeMap.put("Q4", "071003");
		codeMap.put("H35", "050202");
		codeMap.put("TK1", "080702");
		codeMap.put("Q3", "071007");
		codeMap.put("H34", "050207");
		codeMap.put("Q2", "071009");
		codeMap.put("H33", "050204");
		codeMap.put("H32", "050203");
		codeMap.put("K90", "0705");
		codeMap.put("H31", "050201");
		codeMap.put("I313", "050205");
		codeMap.put("S89", "090504");
		codeMap.put("S88", "090504");
		codeMap.put("P28", "070503;081603");
		codeMap.put("S86", "090705");
		codeMap.put("S85", "0906;090601;090602;090603");
		codeMap.put("P23", "081602");
		codeMap.put("P22", "081601");
		codeMap.put("S81", "090501;090502;090503");
		codeMap.put("C95", "0304;030401");
		codeMap.put("C93", "12;1201");
		codeMap.put("C92", "020106;030102");
		codeMap.put("P734", "070702");
		codeMap.put("F119", "020103");
		codeMap.put("C91", "030101;030303");
		codeMap.put("TJ9", "0827");
		codeMap.put("P9", "070501");
		codeMap.put("K89", "030304");
		codeMap.put("P7", "0707");
		codeMap.put("TJ4", "082603");
		codeMap.put("TJ3", "082603");
		codeMap.put("P5", "0709");
		codeMap.put("K85", "060102");
		codeMap.put("P4", "0706;070601");
		codeMap.put("P3", "0708");
		codeMap.put("P2", "0816");
		codeMap.put("P1", "0704");
		codeMap.put("G85", "040304");
		codeMap.put("S78", "082902;082903");
		codeMap.put("G84", "040203");
		codeMap.put("S76", "090703");
		codeMap.put("S75", "090704");
		codeMap.put("G80", "040301;040302;040303");
		codeMap.put("P14", "070401");
		codeMap.put("P13", "070402");
		codeMap.put("S72", "090701;090702");
		codeMap.put("S71", "082901");
		codeMap.put("P12", "070402");
		codeMap.put("O6", "0703");
		codeMap.put("O4", "0702");
		codeMap.put("Q178.53", "070703");
		codeMap.put("O3", "0801");
		codeMap.put("O1", "0701");
		codeMap.put("G76", "040109");
		codeMap.put("S68", "090706");
		codeMap.put("G72", "040107");
		codeMap.put("S66", "090201");
		codeMap.put("G71", "040108");
		codeMap.put("S63", "090202");
		codeMap.put("O65", "070302");
		codeMap.put("O64", "070304");
		codeMap.put("O63", "070305");
		codeMap.put("O62", "070303");
		codeMap.put("O61", "070301");
		codeMap.put("TH7", "0804;080401");
		codeMap.put("R392", "100102");
		codeMap.put("H08", "050211");
		codeMap.put("G64", "040106");
		codeMap.put("G61", "040105");
		codeMap.put("O57", "070202");
		codeMap.put("O56", "070203");
		codeMap.put("O53", "070204");
		codeMap.put("TQ033", "081703");
		codeMap.put("TQ032", "081705");
		codeMap.put("S48", "090403");
		codeMap.put("G52", "040103");
		codeMap.put("TM15", "080904");
		codeMap.put("G51", "040103");
		codeMap.put("S43", "090402");
		codeMap.put("O45", "070208");
		codeMap.put("O43", "070207");
		codeMap.put("TF8", "080603");
		codeMap.put("O42", "070206");
		codeMap.put("O41", "070201");
		codeMap.put("TF4", "080602");
		codeMap.put("TQ06", "081702");
		codeMap.put("TQ05", "080706");
		codeMap.put("G44", "040202");
		codeMap.put("S37", "083203");
		codeMap.put("G42", "040102");
		codeMap.put("P534.63", "070905");
		codeMap.put("G40", "0401;040101;040104;040110;120403");
		codeMap.put("S33", "090102");
		codeMap.put("S31", "090101;090302");
		codeMap.put("X", "0830");
		codeMap.put("R96", "100706");
		codeMap.put("O35", "080103");
		codeMap.put("R94", "100702");
		codeMap.put("V", "0825");
		codeMap.put("U", "080204;0823");
		codeMap.put("O34", "080102");
		codeMap.put("R93", "100703");
		// Single-letter keys are the last fallback of the longest-prefix search. For example "TZ1"
		// matches neither "TZ1" nor "TZ", so it falls to "T" and yields "08".
		codeMap.put("T", "08");
		codeMap.put("S", "07;0828;09");
		codeMap.put("R91", "100701;100704;100705");
		codeMap.put("TE8", "082003");
		codeMap.put("R", "07;10");
		codeMap.put("O31", "080101");
		codeMap.put("Q", "07;0710");
		codeMap.put("P", "07");
		codeMap.put("O", "07");
		codeMap.put("N", "07");
		codeMap.put("TE3", "082002");
		codeMap.put("N94", "0711;071101;071102");
		codeMap.put("P642", "0818;081803");
		codeMap.put("TE2", "082001");
		codeMap.put("K", "06");
		codeMap.put("J", "0504;050403");
		codeMap.put("I", "05");
		codeMap.put("K1", "060108");
		codeMap.put("H", "050102");
		codeMap.put("K0", "0601;060101");
		codeMap.put("F", "02");
		codeMap.put("E", "11");
		codeMap.put("G35", "1205;120502");
		codeMap.put("C", "0303");
		codeMap.put("B", "01;0101");
		codeMap.put("S27", "082802");
		codeMap.put("S24", "082804");
		codeMap.put("S22", "082801");
		codeMap.put("S21", "082803;0903");
		codeMap.put("TU998", "081405");
		codeMap.put("O29", "070104");
		codeMap.put("TSI05", "082102");
		codeMap.put("R87", "100216");
		codeMap.put("R85", "100107");
		codeMap.put("F810", "020203");
		codeMap.put("O24", "070102");
		codeMap.put("R83", "100107");
		codeMap.put("R82", "100406");
		codeMap.put("TD9", "081902");
		codeMap.put("O23", "070105");
		codeMap.put("O22", "070105");
		codeMap.put("R81", "100106;100207");
		codeMap.put("TD8", "081901");
		codeMap.put("TD7", "081903");
		codeMap.put("O21", "070103");
		codeMap.put("J9", "050406;050407");
		codeMap.put("K28", "030404");
		codeMap.put("J8", "050405");
		codeMap.put("J7", "050408");
		codeMap.put("K26", "060107");
		codeMap.put("J6", "050402");
		codeMap.put("J5", "050404");
		codeMap.put("K22", "060106");
		codeMap.put("J0", "050401");
		codeMap.put("V221", "082504");
		codeMap.put("G27", "1205;120503");
		codeMap.put("G26", "060102");
		codeMap.put("G25", "050104;1205;120501");
		codeMap.put("S18", "082803");
		codeMap.put("I565", "050203");
		codeMap.put("G21", "0503;050301");
		codeMap.put("S15", "082802;090301;090707");
		codeMap.put("G20", "050302");
		codeMap.put("R78", "1003;100301;100302");
		codeMap.put("F84", "020204");
		codeMap.put("R77", "100212");
		codeMap.put("F83", "020204");
		codeMap.put("R76", "100213");
		codeMap.put("R75", "100206");
		codeMap.put("R74", "100204;100205");
		codeMap.put("O14", "070101");
		codeMap.put("R73", "100214");
		codeMap.put("R72", "100202");
		codeMap.put("R71", "100211");
		codeMap.put("T-02", "010108");
		codeMap.put("B84", "0402;040201");
		codeMap.put("B83", "010106");
		codeMap.put("I7", "0502");
		codeMap.put("B82", "010105");
		codeMap.put("I6", "0502");
		codeMap.put("B81", "010104");
		codeMap.put("I5", "0502;050209");
		codeMap.put("I4", "0502");
		codeMap.put("I3", "0502");
		codeMap.put("I2", "0501;050105;050106;050107");
		codeMap.put("I1", "050108");
		codeMap.put("I0", "050101;050108");
		codeMap.put("TP39", "081203");
		codeMap.put("TS94", "082104");
		codeMap.put("TS102", "082102");
		codeMap.put("I551", "050207");
		codeMap.put("TS101", "082103");
	}

	/**
	 * Passes each value of the single named field through DataTool.extractIssn and keeps only
	 * non-null results, so values the extractor rejects are silently dropped.
	 */
	private static void addCleanedValues(Marc record,List results,String[] fields)
	{
		// The strategy must name exactly one field. A null array or any other length adds nothing,
		// without an error.
		if((fields==null)||(fields.length!=1))
			return;
		List values=GetCucccindex.getFieldValues(record,fields[0]);
		Iterator it=values.iterator();
		while(it.hasNext())
		{
			String value=(String)it.next();
			String cleaned=DataTool.extractIssn(value);
			if(cleaned!=null)
				results.add(cleaned);
		}
	}
	private static void addRecordType(Marc marc, List list)
	{
		// Values of field 000 subfield p are copied as they are. When there are none, the constant
		// "4" is added instead, so this method always adds at least one term.
		Vector types=marc.getFieldsByPrefixAndIndicator("000","p");
		if(types.size()==0)
			list.add("4");
		else
			list.addAll(types);
	}
	/**
	 * fields[0] is read as a three-character tag followed by a subfield spec; a string shorter
	 * than three characters throws StringIndexOutOfBoundsException. For each occurrence of the
	 * tag, one joined value is added.
	 */
	private static void addFieldSubfields(Marc record,List results,String[] fields){
		// for fields add value of for field and subfield
		// (\w{3})(\$.+)
		Vector fieldValues=record.getField(fields[0].substring(0, 3));
		// The presence of any field 200 in the record decides the separator for all occurrences.
		// With 200 present, subfield values are run together with no separator; otherwise they are
		// joined with a single space.
		boolean hasField200=record.containsField("200",null);
		for(int i=0;i<fieldValues.size();i++)
		{
			Field field=(Field)fieldValues.elementAt(i);
			if(hasField200)
				results.add(field.joinSubfieldValues(fields[0].substring(3),""));
			else
				results.add(field.joinSubfieldValues(fields[0].substring(3)," "));
		}
	}
	/**
	 * Adds one value for each field whose second indicator is a digit from 1 to 9, with that many
	 * leading characters cut off. For example, indicator " 4" and joined value "The Book" add
	 * "Book".
	 */
	private static void addSubfieldsSkippingIndicator(Marc marc, List list, String[] strategy)
	{
		// for fields add value of field and subfields, skipping as many
		// leading characters as the second indicator gives
	    String fieldName=null;
	    String subfields=null;
	    // The spec is split at the first "$" only when it is not the first character, and the
	    // subfield part keeps its "$". A spec with no "$", or one that starts with "$", is used
	    // whole as the field name, and subfields stays null.
	    int subFieldindex=strategy[0].indexOf("$");
	    if(subFieldindex>0)
	    {
	    	fieldName=strategy[0].substring(0,subFieldindex);
	    	subfields=strategy[0].substring(subFieldindex);
	    }
	    else
	    	fieldName=strategy[0];
		List fields=GetCucccindex.getMarcFields(marc, fieldName);
		Iterator it=fields.iterator();
		while(it.hasNext())
		{
			Field field=(Field)it.next();
			try
			{
				String indicator=field.getIndicator();
				// The second indicator character gives the skip count. A missing or non-digit
				// indicator throws, and the catch below skips that field.
				int start=Integer.parseInt(indicator.substring(1,2));
				// An indicator of 0 means nothing to skip, and such fields are left out entirely
				// rather than added whole.
				if(start==0)
					continue;
				String value=field.joinSubfieldValues(subfields," ");
				// The value is added only if it is longer than the skip count, so a non-empty
				// remainder is always added.
				if((value!=null)&&(value.length()>start))
				{
					list.add(value.substring(start));
				}
			}
			catch(Exception e)
			{
				// Any failure, whether a parse error or a short indicator, drops just the current
				// field and keeps processing the rest.
				continue;
			}
		}
		
	}
	/**
	 * The strategy is a field spec, a start offset and a length, where a length of -1 means "to
	 * the end". For example, a value "abcdefgh" with start 2 and length 3 adds "cde".
	 */
	private static void addFieldSubstring(Marc marc, List list, String[] strategy)
	{
		// for fields add substring of value of for field and subfield
		// id$1$-1
	    if((strategy==null)||(strategy.length!=3))
	    	return;
	    // Non-numeric start or length values make the method return without adding anything.
	    int start=0,length=0;
		try
		{
		    start=Integer.parseInt(strategy[1]);
		    length=Integer.parseInt(strategy[2]);
		}
		catch(Exception e)
		{
			return;			
		}
		// The leader is matched case-insensitively and is sliced without a bounds check. An offset
		// past its length throws instead of being skipped, unlike the field values below.
		if("leader".equalsIgnoreCase(strategy[0]))
		{
			String leader=marc.leader;
			if(length==-1)
				list.add(leader.substring(start));
			else
				list.add(leader.substring(start, start+length));
			return;
		}
		// Field values that are too short for the requested slice are skipped one by one. With
		// length -1, a value exactly as long as start adds an empty string.
		List values=GetCucccindex.getFieldValues(marc,strategy[0]);
		Iterator it=values.iterator();
		while(it.hasNext())
		{
			String value=(String)it.next();
			if(length==-1)
			{
				if(value.length()>=start)
					list.add(value.substring(start));
			}
			else
			{
				if(value.length()>=start+length)
					list.add(value.substring(start,start+length));
			}
		}
	}
	/**
	 * Works like addCleanedValues, but each value goes through DataTool.toIsbn13Prefix, and null
	 * results are dropped. Only a single-element spec is processed; anything else returns with the
	 * list untouched.
	 */
	public static void addNormalizedValues(Marc record,List results,String[] fields)
	{
		if((fields!=null)&&(fields.length==1))
		{
			List values=GetCucccindex.getFieldValues(record,fields[0]);
			Iterator it=values.iterator();
			while(it.hasNext())
			{
				String value=(String)it.next();
				String normalized=DataTool.toIsbn13Prefix(value);
				if(normalized!=null)
					results.add(normalized);
			}
			return ;
		}
		return;
	}
	/**
	 * A 041$a value longer than 3 characters is treated as packed 3-letter codes and split. For
	 * example "chieng" adds "chi" and "eng", then the whole "chieng". Every complete 3-character
	 * chunk is added separately. The whole value is always added.
	 */
	private static void addLanguageCodes(Marc marc,List list)
	{
		Vector languageCodes=marc.getFieldsByPrefixAndIndicator("041","a");
		for(int i=0;i<languageCodes.size();i++)
		{
			String lang=(String)languageCodes.elementAt(i);
			if(lang.length()>3)
			{
				// The loop stops before a trailing partial chunk. For example, "chie" adds only
				// "chi" and then the whole "chie".
				for(int j=0;j<=lang.length()-3;j=j+3)
				{
					list.add(lang.substring(j,j+3));
				}
			}
			list.add(lang);
		}
		// Positions 35 to 37 of the first 008 value are also added when it has at least 38
		// characters. A shorter or missing 008 adds nothing here.
		String field008=marc.getFirstFieldValue("008",null);
		if((field008!=null)&&(field008.length()>37))
			list.add(field008.substring(35, 38));
	}
	private static void addAllDataValues(Marc marc,List list)
	{
		// Everything DataTool.extractYears returns is appended unchanged, including any
		// duplicates.
		List allData=DataTool.extractYears(marc);
		list.addAll(allData);
	}
	/**
	 * Takes subfield a of the field named by strategy[0] and maps each value to its category
	 * codes. It is an instance method because addMappedCodes reads codeMap, which the constructor
	 * fills.
	 */
	private void addClassCodes(Marc marc, List list, String[] strategy)
	{
		Vector fieldValues=marc.getFieldsByPrefixAndIndicator(strategy[0], "a");
		for(int i=0;i<fieldValues.size();i++)
		{
			String classCode=(String)fieldValues.elementAt(i);
			// 分类号中加上义类号
			addMappedCodes(classCode,list);
		}
	}
	/**
	 * Finds the longest prefix of the classification number that is a key in codeMap, then adds
	 * that entry's code prefixes. Only the first, longest match is used; if no prefix matches,
	 * nothing is added.
	 */
	private void addMappedCodes(String classCode,List list)
	{
		// 按最长前缀查找义类代码
		String code=classCode;
		while(code.length()>0)
		{
			// Only the candidate is upper-cased, so lower-case input still matches the upper-case
			// keys.
			String stringCode=code.substring(0, code.length()).toUpperCase();
			String word=(String)codeMap.get(stringCode);
			if(word!=null)
			{
				
				addCodePrefixes(list,word);
				break;
			}
			// Dropping one character per pass gives the longest match first. For example,
			// "TP311.5" tries "TP311.5", "TP311.", "TP311", then matches "TP31" and yields
			// "081202".
			code=code.substring(0, code.length()-1);
		}
	}
	/**
	 * Adds every even-length prefix of each ";"-separated code. For example, "0502;050210" adds
	 * "05" and "0502", then only "050210", because the shorter prefixes are already there.
	 */
	private static void addCodePrefixes(List list, String word) 
	{
		String[] subClass=word.split(";");
		for(String sub:subClass)
		{
			int length=sub.length();
			// The bound i < length-1 yields prefixes of length 2, 4 and so on. For an odd-length
			// code, the final character never forms a prefix of its own.
			for(int i=0;i<length-1;i=i+2)
			{
				String indexed=sub.substring(0, i+2);
				// The duplicate check covers the whole list, including terms added earlier by
				// other methods. It is a linear search on each insertion.
				if(!list.contains(indexed))
					list.add(indexed);
			}
		}
	}
	private static void addControlDate(Marc marc,List list)
	{
		// Values of field 000 subfield a take priority. Field 001 is consulted only when there are
		// none.
		Vector fieldValues=marc.getFieldsByPrefixAndIndicator("000", "a");
		if(fieldValues.size()==0)
		{
			String control = marc.getFirstFieldValue("001", null);
			// The first 8 characters of 001 are dropped, so only values longer than 8 characters
			// contribute, and the remainder is never empty.
			if ((control != null) && (control.length() > 8)) 
			{
				control=control.substring(8);
				// A single non-digit character at the end is removed. For example, "ab1234567890Z"
				// becomes "7890". A remainder that is only one letter ends up as an empty string,
				// which is still added.
				if(!Character.isDigit(control.charAt(control.length()-1)))
					control=control.substring(0, control.length()-1);
				list.add(control);
			}
		}
		else
			list.addAll(fieldValues);
	}
}
