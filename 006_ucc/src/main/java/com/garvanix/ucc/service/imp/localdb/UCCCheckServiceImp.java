/*
 * Checks and repairs bibliographic MARC records, and builds heading and linking-field strings from
 * them, for the IUCCCheckService interface. Most public entry points convert a UCCClientXML into a
 * Marc through UCCClientXMLUtil, work on that Marc, and either return a string or, in checkRecord,
 * write the possibly changed Marc back into the CheckRecord. Record checking goes from
 * checkRecordByMode to checkMarcRecord, which runs a fixed sequence of checkers that fill
 * per-field warning and error arrays and then turns those arrays into CheckMsg entries. The rule
 * strings in the static fields drive checkFieldRules. The ISBN and author lookups load XML
 * documents through InitConfig on first use and keep them in instance fields, while the cutter
 * document is fetched on every call.
 */
package com.garvanix.ucc.service.imp.localdb;

import cn.edu.telnerel.opac.cutter.DatarootDocument;
import cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument;
import cn.edu.telnerel.opac.isbns.ISBNSDocument;
import cn.edu.telnerel.opac.rucauthors.RucauthorsDocument;

import com.garvanix.ucc.check.util.HandleRepeat;
import com.garvanix.ucc.index.util.DataHandle;
import com.garvanix.ucc.localdb.config.Indextable;
import com.garvanix.ucc.localdb.index.GetCucccindex;
import com.garvanix.ucc.localdb.xml.CutterClassParse;
import com.garvanix.ucc.localdb.xml.ISBNClassParse;
import com.garvanix.ucc.localdb.xml.RUCAuthorClassParse;
import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;
import com.garvanix.ucc.service.CheckException;
import com.garvanix.ucc.service.DataTypesConfig;
import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCCheckService;
import com.garvanix.ucc.service.IUCCCheckService.ConvertType;
import com.garvanix.ucc.service.IUCCCheckService.JiluType;
import com.garvanix.ucc.service.IUCCCheckService.KeyType;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.check.CheckMsg;
import com.garvanix.ucc.service.bean.check.CheckRecord;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

import java.lang.Character.UnicodeBlock;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class UCCCheckServiceImp implements IUCCCheckService{
	/**
	 * Loaded together with isbnCbdsDocument by loadDocuments; getPublicationByISBN reloads both
	 * when either is null and refuses to continue if one is still null afterwards.
	 */
	private ISBNSDocument isbnDocument;
	private ISBNCBDSDocument isbnCbdsDocument;
	/**
	 * Loaded on the first call of getRucAuthorCode and reused by later calls on the same instance.
	 */
	private RucauthorsDocument rucAuthorsDocument=null;
	
	/**
	 * Each rule entry starts with ';' and lists the tag, the allowed first-indicator characters,
	 * the allowed second-indicator characters, the required field length, 'M' if the field is
	 * mandatory and 'N' if it may not repeat. Then come, per subfield, '|code', the required
	 * length, 'M' if mandatory and 'N' if not repeatable. 'U' for an indicator makes
	 * checkFieldRules force a blank, and an empty item means no check. In
	 * '245,01,0123456789,,M,N,|a,,M,N' the 245 field is mandatory and unrepeatable, its first
	 * indicator must be 0 or 1, and $a is mandatory and unrepeatable.
	 */
	private static String jLevel2Rules = ";040,U,U,,M,N,|c,,,N;245,01,0123456789,,M,N,|a,,M,N;" +
			"300,U,U,,M,,|a,,M,;920,U,U,,,,|a,,M,N,|z,,M,N;998,U,U,,,N,|a,,M,N"; //J类层次2的字段定义规则
	/**
	 * The 008 entry has empty indicator items and a length of 40, so checkFieldRules skips the
	 * indicator check and requires the 008 value to be exactly 40 characters. checkFieldRules
	 * edits local copies of these strings for each record, so the static values themselves stay
	 * unchanged.
	 */
	private static String xLevel2Rules = ";008,,,40,M,N;040,U,U,,M,N,|c,,,N;093,U,U,,,,|a,,M,N;094,U,U,,,,|a,,M,N;" +
			"095,U,U,,,,|a,,M,N;096,U,U,,,,|a,,M,N;245,01,0123456789,,M,N,|a,,M,N;260, 23,U,,,;300,U,U,,M,,|a,,M,;" +
			"600,013,01234567,,,,|a,,M,N;610,012,01234567,,,,|a,,M,N;611,012,01234567,,,,|a,,M,N;630,0123456789,01234567,,,,|a,,M,N;" +
			"648,U,01234567,,,,|a,,M,N;650, 012,01234567,,,,|a,,M,N;651,U,01234567,,,,|a,,M,N;653, 012,U,,,,|a,,M,;" +
			"654,U, 012,,,,|a,,M,;655, 0,01234567,,,,|a,,M,N;656,U,7,,,,|a,,M,N;657,U,7,,,,|a,,M,N;658,U,U,,,,|a,,M,N;" +
			"695,U,U,,,,|a,,M,N;920,U,U,,,,|a,,M,N,|z,,M,N;998,U,U,,,N,|a,,M,N"; //X类层次2的字段定义规则
	/**
	 * In these rules 801 $a must be exactly 2 characters long and is mandatory and unrepeatable.
	 */
	private static String jLevel13Rules = ";200,01,U,,M,N,|a,,M,;210,U,U,,M,N,|a,,M,,|c,,M,;215,U,U,,M,,|a,,M,,|d,,M,;" +
			"801,U,0123,,,,|a,2,M,N,|b,,M,N;920,U,U,,,,|a,,M,N,|z,,M,N;998,U,U,,,N,|a,,M,N";//J类层次1、3的字段定义规则
	/**
	 * Both 105 and 110 are optional here; checkFieldRules makes one of them mandatory and drops
	 * the other, depending on the first character of the record type.
	 */
	private static String xLevel13Rules = ";100,U,U,,M,N,|a,36,M,N;101,012,U,,M,N,|a,3,M,;105,U,U,,,N,|a,13,M,N;" +
	 "110,U,U,,,N,|a,11,M,N;200,01,U,,M,N,|a,,M,;210,U,U,,M,N,|a,,M,,|c,,M,;215,U,U,,M,,|a,,M,,|d,,M,;" +
	 "600,U,01,,,,|a,,M,N;601,01,012,,,,|a,,M,N;602,U,U,,,,|a,,M,N;605,U,U,,,,|a,,M,N;606, 012,U,,,,|a,,M,N;" +
	 "607,U,U,,,,|a,,M,N;608,U,U,,,,|a,,M,N;610,012,U,,,,|a,,M,;675,U,U,,,,|a,,M,N;676,U,U,,,,|a,,M,N;" +
	 "680,U,U,,,,|a,,M,N;686,U, 0129,,,,|a,,M,;690,U,U,,,,|a,,M,N;692,U,U,,,,|a,,M,N;694,U,U,,,,|a,,M,N;" +
	 "696,U,U,,,,|a,,M,N;801,U,0123,,,,|a,2,M,N,|b,,M,N;920,U,U,,,,|a,,M,N,|z,,M,N;998,U,U,,,N,|a,,M,N"; //X类层次1、3的字段定义规则
	/**
	 * The 260 entry carries no subfield rules until checkFieldRules appends mandatory $a and $b
	 * for record types starting with '1'.
	 */
	private static String jLevel4Rules = ";008,,,40,M,N;040,U,U,,M,N,|c,,,N;093,U,U,,,,|a,,M,N;094,U,U,,,,|a,,M,N;" +
			"095,U,U,,,,|a,,M,N;245,01,0123456789,,M,N,|a,,M,N;260, 23,U,,,;300,U,U,,M,,|a,,M,;920,U,U,,,,|a,,M,N,|z,,M,N"; //J类层次4的字段定义规则
	private static String xLevel4Rules = ";008,,,40,M,N;040,U,U,,M,N,|c,,,N;093,U,U,,,,|a,,M,N;094,U,U,,,,|a,,M,N;" +
			"095,U,U,,,,|a,,M,N;096,U,U,,,,|a,,M,N;245,01,0123456789,,M,N,|a,,M,N;260, 23,U,,,;300,U,U,,M,,|a,,M,;" +
			"600,013,01234567,,,,|a,,M,N;610,012,01234567,,,,|a,,M,N;611,012,01234567,,,,|a,,M,N;630,0123456789,01234567,,,,|a,,M,N;" +
			"650, 012,01234567,,,,|a,,M,N;651,U,01234567,,,,|a,,M,N;653, 012,U,,,,|a,,M,N;" +
			"920,U,U,,,,|a,,M,N,|z,,M,N"; //X类层次4的字段定义规则
	/**
	 * Both lists start and end with a comma, so validateFields can test membership with
	 * indexOf(",tag,") and never matches a tag that only shares digits with a neighbouring entry.
	 */
	private static String allowed9xxFieldsLevel24 = ",093,094,095,096,098,099,490,590,591,592,593,594,920,921,922,923,924,925,926,927,928,929,935,950,990,991,992,993,994,995,996,997,998,999,"; //层次2、4允许的含9的字段
	private static String allowed9xxFieldsLevel13 = ",091,092,094,098,099,191,192,193,390,609,690,692,694,696,920,921,922,923,924,925,926,927,928,929,935,950,990,991,992,993,994,995,996,997,998,999,"; //层次1、3允许的含9的字段
	/**
	 * Used by checkIndexChange for level 1 and 3 records; the '4XX' and '5XX' entries switch
	 * extractTitleKey to its tag-pattern branch instead of a plain tag lookup.
	 */
	private static String titleFieldList = "200;225;4XX;5XX;"; //层次1、3的题名索引字段
	private static String authorFieldList = "701;702;711;712;721;722;730;"; //层次1、3的责任者索引字段
	private static String subjectFieldList = "600;601;602;604;605;606;607;608;610;"; //层次1、3的主题索引字段
	private static String classFieldList = "675;676;680;686;690;692;694;696;"; //层次1、3的分类号索引字段
	/**
	 * Each entry names a tag followed by the subfield codes that extractListedSubfields
	 * concatenates, for example $a and $z of 010.
	 */
	private static String isbnFieldList = "010|a|z;011|a|y|z;016|a|z;040|a|z;091|a|z;"; //层次1、3的标准号索引字段
	/**
	 * The default lists apply in checkIndexChange to every level other than 1, 3 and 4.
	 */
	private static String titleIndexFieldList = "130;210;222;240;245;246;440;490;730;740;830;"; //默认的题名索引字段
	private static String creatorIndexFieldList = "100;110;111;700;710;711;720;800;810;811;"; //默认的责任者索引字段
	private static String subjectIndexFieldList = "600;610;611;630;650;651;653;654;655;656;657;658;"; //默认的主题索引字段
	private static String classNumberFieldList = "093;094;095;096;"; //默认的分类号索引字段
	private static String isbnIndexFieldList = "020|a|z;022|a|y|z;024|a|z;030|a|z;"; //默认的标准号索引字段
	/**
	 * The short variants are used by checkIndexChange for level 4; the subject list keeps its
	 * default value at that level.
	 */
	private static String titleIndexFieldListShort = "130;240;245;246;440;490;730;740;830;"; //层次4的题名索引字段
	private static String creatorIndexFieldListShort = "100;110;111;700;710;711;800;810;811;"; //层次4
	private static String classNumberFieldListShort = "093;094;095;"; //层次4
	private static String isbnIndexFieldListShort = "020|a|z;022|a|y|z;024|a|z;"; //层次4
	/**
	 * InitConfig.init runs first, and then the two ISBN documents are fetched by file name; the
	 * author document is loaded separately in getRucAuthorCode.
	 */
	private void loadDocuments() {
		InitConfig.init();
		isbnDocument=InitConfig.getIsbnDocument("isbn.xml");
		isbnCbdsDocument = InitConfig.getIsbnCbdsDocument("isbncbd.xml");
		
	}
	/**
	 * Repeats the full load, so both ISBN documents are replaced.
	 */
	private void reloadDocuments(){
		loadDocuments();
	}
	/**
	 * Only the four MARC data types are checked for duplicates; any other type is reported as
	 * repeated (true) without looking at the record. A failed conversion is rethrown as a
	 * CheckException, so callers never get a result for an unreadable record.
	 */
	@Override
	public boolean isCheckRepeat(UCCClientXML uccClientXML,
			dataType datatype, String user) {
		if(!(datatype==dataType.CNMARC2709 || datatype==dataType.CNMARCXML || datatype==dataType.MARC212709 ||
				datatype==dataType.MARC21XML))
			return true;
		Marc marc=null;
		try {
			marc=UCCClientXMLUtil.uCCClientXML2Marc(uccClientXML);
		} catch (TransException e) {
			e.printStackTrace();
			throw new CheckException("转换为MARC对象出错： "+e.getMessage());
		}
		return checkRepeat(marc, user);
	}
	/**
	 * 查重的方法
	 * @param marc 核查记录
	 * @param user 用户单位代码
	 * @return true:有重复 ，false:无重复
	 */
	private boolean checkRepeat(Marc marc, String user){
		// Records for which isCalisRecord is false (099$a starts with CAL and 099$b is not n) are
		// reported as repeated without any index lookup.
		if(!isCalisRecord(marc))
			return true;
		// The index configuration is read from calisindex.xml on every call, and GetCucccindex
		// turns the record into a map from index name to values.
		Indextable indexObj = InitConfig.initIndextable("calisindex.xml");
		GetCucccindex indexGetter = new GetCucccindex(indexObj);
		HashMap<String, Vector<String>> valueMap = indexGetter.extractFields(marc);
		HandleRepeat checker = new HandleRepeat(valueMap);
		// The checks run in the order ISBN, ISSN, title and creator, and stop at the first hit, so
		// the later checks are skipped once one of them reports a duplicate for this user.
		if(checker.isRepeatedIsbn(user))
			return true;
		if(checker.isRepeatedIssn(user))
			return true;
		if(checker.isRepeatedField(user, "title"))
			return true;
		if(checker.isRepeatedField(user, "creator"))
			return true;
		return false;
	}

	/**
	 * Validates an ISBN or ISSN check digit after removing hyphens. ISBN values that start with
	 * 978 or 979 are read as 13 digits, other ISBNs as 10, and every other KeyType as 8. A null
	 * value passes, a value shorter than the needed length fails, and characters beyond that
	 * length are ignored.
	 */
	@Override
	public boolean checkISValue(String isvalue, KeyType type, String errorInfo) {
		int len=0;
		if (isvalue == null)
			return true;
		if(type.equals(KeyType.ISBN)){
			if (isvalue.startsWith("978") || isvalue.startsWith("979"))
				len=13;
			else
				len=10;
		}else
			len=8;
		// Hyphens are removed only after the length has been chosen; a value beginning '978-'
		// still starts with 978, so it is read as 13 digits.
		isvalue=isvalue.replaceAll("-", "");
		if (isvalue.length()<len)
			return false;

		// Anything after the first len characters, such as a trailing qualifier, is cut off before
		// the sum is built.
		isvalue=isvalue.substring(0,len);

		int sum=0;
		boolean flag = false;

		// ISBN-13: digits at even positions weigh 1 and digits at odd positions weigh 3, and the
		// total must be a multiple of 10. For 9787201032702 the weighted sum is 80, so the value
		// passes.
		if (len==13){
			for (int i=0;i<13;i++){
				char ch=isvalue.charAt(i);
				if (ch>='0' && ch <='9'){
					if (i%2==0)
						sum+=(ch - 48);
					else 
						sum +=3*(ch - 48);
				}else{
					// With errorInfo null the check returns at the first non-digit; with a
					// non-null errorInfo the loop goes on, appends a note for every bad position
					// to the errorInfo parameter, and the result is false.
					if (errorInfo == null)
						return false;
					errorInfo += "第" + String.valueOf(i) + "位中出现非法字符 " + ch + ";";
					flag = true;
				}
			}
			if (!flag && sum%10==0)
				return true;
			else 
				return false;
		}
		// ISBN-10 and ISSN: each of the first len-1 digits is weighted by len minus its position
		// (10 down to 2 for ISBN, 8 down to 2 for ISSN), the last character adds its value or 10
		// for X, and the total must be divisible by 11. For 7201032704 the sum is 139 + 4 = 143 =
		// 11 x 13, so the value passes.
		for (int i=0;i<len-1;i++){
			char ch=isvalue.charAt(i);
			if (ch>='0' && ch <='9'){
				sum += (ch - 48) * (len - i);
			}else{
				if (errorInfo == null)
					return false;
				errorInfo += "第" + String.valueOf(i) + "位中出现非法字符 " + ch + ";";
				flag = true;
			}
		}
		// Only the final position may hold X or x; an X anywhere earlier counts as an illegal
		// character.
		char ch=isvalue.charAt(len-1);
		if (ch=='X' || ch=='x')
			sum+=10;
		else if (ch>='0' && ch <='9')
			sum +=(ch - 48);
		else{
			if (errorInfo == null)
				return false;
			errorInfo += "第" + String.valueOf(len - 1) + "位中出现非法字符 " + ch + ";";
			flag = true;
		}

		if (!flag && sum%11==0)
			return true;
		else 
			return false;
	}

	/**
	 * Converts the record, runs the checks chosen by checkMode, and then writes the Marc back into
	 * checkRecord. A TransException is only printed and leaves marc null, and checkMarcRecord then
	 * rejects the null record with a CheckException. The messages list receives the CheckMsg
	 * entries.
	 */
	@SuppressWarnings("unchecked")
	public boolean checkRecord(CheckRecord checkRecord, String typeCode, boolean removeInvalid, int checkMode,
			boolean checkIdentifiers, String value920, List messages){
		String recordType = checkRecord.getRecordType();
		UCCClientXML uccClientXML = checkRecord.getRecord();
		Marc marc=null;
		try {
			marc=UCCClientXMLUtil.uCCClientXML2Marc(uccClientXML);
		} catch (TransException e) {
			e.printStackTrace();
		}
		boolean result = checkRecordByMode(marc, recordType, typeCode, removeInvalid, checkMode, checkIdentifiers, value920, messages);
		// The Marc is written back even when the check fails, so leader and indicator corrections
		// and any removals made during checking reach the caller.
		checkRecord.setRecord(UCCClientXMLUtil.toXml(marc));
		return result;
	}

	/**
	 * Runs the checkers in a fixed order. It returns false only for errors from the leader check,
	 * the repeat limits and the field rules. The identifier, field-name, 008, 100, 106/121 and 920
	 * checks only clear fieldsValid and produce messages. A null typeCode is resolved by
	 * determineType. The first character of recordType selects rule variants and the rest is the
	 * level.
	 */
	private boolean checkMarcRecord(Marc marc, String recordType, String typeCode,
			boolean removeInvalid, boolean needsCheck, boolean checkIdentifiers, String value920, List<CheckMsg> messages){
		boolean result = true;
		boolean fieldsValid = true;
		if(marc==null)
			throw new CheckException("MARC记录为空");
		// With checking switched off, only records whose 099$a starts with CAL and whose 099$b is
		// u are still checked; all others pass unchanged.
		if (!needsCheck && !isUnprocessedCalis(marc))
			return true;
		if (typeCode == null){
			typeCode = determineType(marc, recordType, value920);
		}
		
		// There is one slot per field plus a last slot, at index fields.size(), for record-level
		// messages such as missing mandatory fields. Every slot starts as an empty string, so the
		// checkers can append with += without null checks. The indices match marc.fields only
		// while no field is removed.
		String[] fieldWarnings = new String[marc.fields.size() + 1];
		String[] fieldErrors = new String[marc.fields.size() + 1];
		for(int i=0; i<=marc.fields.size(); i++){
			fieldWarnings[i] = "";
			fieldErrors[i] = "";
		}
		StringBuffer headerErrors = new StringBuffer();
		// Identifier problems only become warnings and never change the return value.
		if (checkIdentifiers)
			checkIdentifiers(marc, recordType, fieldWarnings);
		
		if (!checkLeader(marc, recordType, typeCode, headerErrors))
			result = false;
		
		// Type S records get only the leader check: the field rules are skipped, and fieldErrors
		// is passed to addMessages as null.
		if (typeCode.equals("S")){
			if (!result)
				addMessages(marc, messages, headerErrors, fieldWarnings, null);
			return result;
		}
		// This first pass only reports bad tags and subfield codes. Removal is put off until the
		// end, so that fieldWarnings and fieldErrors indices still match field positions for every
		// later checker.
		if (!validateFields(marc, recordType, false, fieldWarnings))
			fieldsValid = false;
		// Saved before later checkers can clear fieldsValid, so that the removal pass at the end
		// depends only on name problems.
		boolean fieldNamesOK = fieldsValid;
		String recordLevel = recordType.substring(1);
		// Repeat limits for classification tags: X records at level 2 or 4 and J records at level
		// 4 check 093-096, and X records at level 1 or 3 check 675-696. Each listed tag may occur
		// at most twice.
		if (typeCode.equals("X")){
			if (recordLevel.equals("2") || recordLevel.equals("4")){
				if (!checkRepeatable(marc, ",093,094,095,096,", fieldErrors)) //检查093,094,095,096字段重复规则
					result = false;
			}else if (recordLevel.equals("1") || recordLevel.equals("3")){
				if (!checkRepeatable(marc, ",675,676,680,686,690,692,694,696,", fieldErrors)) //检查675,676,680,686,690,692,694,696字段重复规则
					result = false;
			}
		}else if (typeCode.equals("J")){
			if (recordLevel.equals("4")){
				if (!checkRepeatable(marc, ",093,094,095,096,", fieldErrors)) //检查093,094,095,096字段重复规则
					result = false;
			}
		}
		// checkFieldRules may rewrite indicators in place, and it fills the record-level slot of
		// fieldErrors.
		if (!checkFieldRules(marc, recordType, removeInvalid, typeCode, needsCheck, fieldErrors)) 
			result = false;
	
		if (typeCode.equals("X")){
			if (recordLevel.equals("2") || recordLevel.equals("4")){
				if (!check008Fields(marc, recordLevel, fieldWarnings)) //检查008字段规则
					fieldsValid = false;
				if (!check008Dates(marc, fieldWarnings)) //检查008字段中的日期项与260字段中的日期项是否一致
					fieldsValid = false;
			}else if (recordLevel.equals("1") || recordLevel.equals("3")){
				if (!check100Fields(marc, fieldWarnings))
					fieldsValid = false;
				if (!check100Against210(marc, fieldWarnings))
					fieldsValid = false;
				// The 106/121 check runs only for level 1 or 3 X records whose first recordType
				// character is 4.
				if (recordType.substring(0, 1).equals("4")){
					if (!check106And121(marc, fieldWarnings))
						fieldsValid = false;
				}
			}
		}

		// Problems with 920 are written into fieldErrors but only clear fieldsValid, so they
		// produce messages without failing the record.
		if (!validateSubfield920(marc, needsCheck, value920, fieldErrors))
			fieldsValid = false;
		
		// Messages are collected only when something failed, so a passing record adds nothing to
		// the messages list.
		if (!result || !fieldsValid)
			addMessages(marc, messages, headerErrors, fieldWarnings, fieldErrors);
			
		// Invalid tags and subfields are removed only when the record otherwise passed and the
		// first pass found name problems. This runs after addMessages because removing fields
		// shifts the field indices that the messages rely on.
		if (result && !fieldNamesOK)
			validateFields(marc, recordType, true, fieldWarnings);
		
		return result;
	}
	
	/**
	 * checkMode 0 turns checking off, 1 forces it, and any other value checks only records for
	 * which isCalisRecord is true. needsCheck also controls the 920 filter and the CAL-specific
	 * rules in checkFieldRules.
	 */
	private boolean checkRecordByMode(Marc marc, String recordType, String typeCode,
			boolean removeInvalid, int checkMode, boolean checkIdentifiers, String value920, List<CheckMsg> messages){
		boolean needsCheck = true;
		switch (checkMode){
		case 0: needsCheck = false; break;
		case 1: needsCheck = true; break;
		default: needsCheck = isCalisRecord(marc); break;
		}
		return checkMarcRecord(marc, recordType, typeCode, removeInvalid, needsCheck, checkIdentifiers, value920, messages);
	}
	
	/**
	 * Emits the record-level errors first as a 'total' message taken from the last fieldErrors
	 * slot, then the leader errors as 'header', and then, for each field in order, an ERROR
	 * message and a Warning message. fieldErrors is null for type S records, and then only header
	 * and warning messages are produced.
	 */
	private void addMessages(Marc marc, List<CheckMsg> messages, StringBuffer headerErrors, String[] fieldWarnings, String[] fieldErrors) {
		// The last slot is filled only by checkFieldRules, so it stays empty when that checker did
		// not run.
		if (fieldErrors != null && fieldErrors[fieldErrors.length - 1] != null && fieldErrors[fieldErrors.length - 1].length() > 0){
			CheckMsg msg = new CheckMsg();
			msg.setFilename("total");
			msg.setFieldNO(1);
			msg.setMsgtype("ERROR");
			msg.setContent(fieldErrors[fieldErrors.length - 1]);
			messages.add(msg);
		}
		if (headerErrors.length() > 0){
			CheckMsg msg = new CheckMsg();
			msg.setFilename("header");
			msg.setFieldNO(1);
			msg.setMsgtype("ERROR");
			msg.setContent(headerErrors.toString());
			messages.add(msg);
		}
		// Holds the comma-joined names of the fields already seen; countOccurrences on it gives
		// the 1-based occurrence number of a repeated tag. With three-character tags every match
		// starts at a name boundary, so for the names 650, 245, 650 the second 650 gets number 2.
		String fieldNames = "";
		for(int i = 0; i < marc.fields.size(); i++) {
			Field field = (Field)marc.fields.elementAt(i);
			String name = field.name;
			int number = countOccurrences(fieldNames, name + ",") + 1;
			if (fieldErrors != null && fieldErrors[i] != null && fieldErrors[i].length() > 0) {
				CheckMsg msg = new CheckMsg();
				msg.setFilename(name);
				msg.setFieldNO(number);
				msg.setMsgtype("ERROR");
				msg.setContent(fieldErrors[i]);
				messages.add(msg);
			}

			if(fieldWarnings[i] != null && fieldWarnings[i].length() > 0) {
				CheckMsg msg = new CheckMsg();
				msg.setFilename(name);
				msg.setFieldNO(number);
				msg.setMsgtype("Warning");
				msg.setContent(fieldWarnings[i]);
				messages.add(msg);
			}
			fieldNames += name + ",";
		}
	}

	/**
	 * Returns true when 099$a is missing or does not start with CAL, or when 099$b is exactly n. A
	 * CAL record with any other 099$b, or with none, returns false. The default check mode checks
	 * only records where this is true, and checkRepeat treats false as already repeated.
	 */
	private static boolean isCalisRecord(Marc marc){
		String value099a = marc.getFirstFieldValue("099", "a");
		if (value099a == null)
			return true;
		if (!value099a.startsWith("CAL") && !value099a.startsWith("CALB"))
			return true;
		String value099b = marc.getFirstFieldValue("099", "b");
		if (value099b != null && value099b.equals("n"))
			return true;
		return false;
	}

	/**
	 * True only when 099$a starts with CAL and 099$b is exactly u; a missing 099$a or 099$b gives
	 * false.
	 */
	private static boolean isUnprocessedCalis(Marc marc){
		String value099a = marc.getFirstFieldValue("099", "a");
		if (value099a == null)
			return false;
		if (!value099a.startsWith("CAL") && !value099a.startsWith("CALB"))
			return false;
		String value099b = marc.getFirstFieldValue("099", "b");
		if (value099b != null && value099b.equals("u"))
			return true;
		return false;
	}
	/**
	 * Reduces an ISBN to a leading key and looks it up in the two ISBN documents. A 978 or 979
	 * prefix is dropped, so the 10- and 13-digit forms of a number give the same key. The digit at
	 * index 1 decides how many leading characters form the key.
	 */
	@Override
	public String getPublicationByISBN(String isbn) {
		int type=0;
		// The argument must not be null; after hyphens are removed, a value shorter than 10
		// characters is rejected before any document is loaded.
		isbn=isbn.replaceAll("-", "");
		if (isbn.length()<10)
			throw new CheckException("ISBN值有误！");
		
		if (isbn.startsWith("978")||isbn.startsWith("979"))
			isbn=isbn.substring(3);
		try {
			// A non-digit at index 1 makes Integer.valueOf throw, and this is reported as a
			// CheckException with the same message as a short value.
			type=Integer.valueOf(isbn.substring(1,2));
		} catch (Exception e) {
			throw new CheckException("ISBN值有误！");
		}
		
		// The documents are loaded on first use; if loading leaves either of them null, the call
		// fails instead of querying with a missing document.
		if (isbnDocument==null || isbnCbdsDocument==null)
			loadDocuments();
		if (isbnDocument==null || isbnCbdsDocument==null)
			throw new CheckException("配置文件不存在！");
		// Key lengths by that digit: 0 gives 3 characters, 1-3 give 4, 4-7 give 5 and 8-9 give 6.
		// For 7-201-03270-4 the cleaned value is 7201032704, the digit is 2, and the key is 7201.
		switch (type) {
		case 0:
			isbn=isbn.substring(0, 3);
			break;
		case 1:
		case 2:
		case 3:
			isbn=isbn.substring(0, 4);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			isbn=isbn.substring(0, 5);
			break;
		case 8:
		case 9:
			isbn=isbn.substring(0, 6);
			break;
		default:
			break;
		}

		return ISBNClassParse.lookupIsbnEntry(isbnDocument,isbnCbdsDocument,isbn);
	}

	/**
	 * Builds a heading string made of controlstring as the tag, two indicator characters, and
	 * '|code value' pieces. field200, field210 and subfield997 are raw strings: a 3-character tag,
	 * 2 indicator characters, then '|'-separated pieces whose first character is the code. CNMARC
	 * types, including GJCNMARC2709, copy subfields through addSubfields, and MARC21 types through
	 * buildSubfields. The id is then appended as $3 (CNMARC) or $0 (MARC21), followed by the first
	 * $7 of field200 and, for CNMARC, of field210.
	 */
	@Override
	public String getAuthority(String field200,String field210,
			String field200Id, dataType datatype,
			String controlstring, String subfield997) {
		
		Vector<Subfield> newSubfields=new Vector<Subfield>();
		// field200 must have at least 3 characters, because its tag picks the branch below.
		String mark = field200.substring(0, 3);
		
		if (datatype.equals(DataTypesConfig.dataType.CNMARC2709) || datatype.equals(DataTypesConfig.dataType.CNMARCXML)||datatype.equals(DataTypesConfig.dataType.GJCNMARC2709)) {
			// The leading comma limits matches to the start of a tag: 200, 500, 220, 520, 230 and
			// 530 take the is210-false path, while 210 and 510 pass is210 true, so field210 also
			// supplies $B.
			if (",200,500,220,520,230,530".indexOf(","+mark)!=-1) {
				addSubfields(field200, field210, controlstring, subfield997, false, newSubfields);
			}else if (",210,510".indexOf(","+mark)!=-1) {
				addSubfields(field200, field210, controlstring, subfield997, true, newSubfields);
			}
		}else if (datatype.equals(DataTypesConfig.dataType.MARC212709) || datatype.equals(DataTypesConfig.dataType.MARC21XML)) {
			// For MARC21 input only tag 200 produces copied subfields; other tags leave just the
			// id and the $7 pieces.
			if (mark.equals("200")) {
				buildSubfields(field200, subfield997, newSubfields);
			}
		}

		if (datatype.equals(DataTypesConfig.dataType.CNMARC2709) || datatype.equals(DataTypesConfig.dataType.CNMARCXML)||datatype.equals(DataTypesConfig.dataType.GJCNMARC2709)) 
			newSubfields.add(new Subfield("3", field200Id));
		else if (datatype.equals(DataTypesConfig.dataType.MARC212709) || datatype.equals(DataTypesConfig.dataType.MARC21XML))
			newSubfields.add(new Subfield("0", field200Id));
		// Only the first $7 piece of field200 is taken, and its code character is removed from the
		// value.
		if (field200!=null) {
			String[] subfieldStrings=field200.substring(5).split("[|]");
			for (int i = 0; i < subfieldStrings.length; i++) {
				if (subfieldStrings[i].length()>0 && subfieldStrings[i].charAt(0)=='7') {
					newSubfields.add(new Subfield("7", subfieldStrings[i].substring(1)));
					break;
				}
			}
		}
		
		if (datatype.equals(DataTypesConfig.dataType.CNMARC2709) || datatype.equals(DataTypesConfig.dataType.CNMARCXML)||datatype.equals(DataTypesConfig.dataType.GJCNMARC2709)) {
			if (field210!=null) {
				String[] subfieldStrings=field210.substring(5).split("[|]");
				for (int i = 0; i < subfieldStrings.length; i++) {
					if (subfieldStrings[i].length()>0 && subfieldStrings[i].charAt(0)=='7') {
						newSubfields.add(new Subfield("7", subfieldStrings[i].substring(1)));
						break;
					}
				}
			}
		}
	
		
		// Returns null only when nothing at all was collected.
		if (newSubfields.size()<=0) 
			return null;
		
		// Indicator part: CNMARC copies characters 3-4 of field200, and MARC21 uses character 4
		// followed by a blank. For MARC21 input '200 1|aSmith' the result starts with
		// controlstring + '1 '.
		String field810=controlstring;
		if (datatype.equals(DataTypesConfig.dataType.CNMARC2709) || datatype.equals(DataTypesConfig.dataType.CNMARCXML)||datatype.equals(DataTypesConfig.dataType.GJCNMARC2709)) {
			field810+=field200.substring(3, 5);
		}else if (datatype.equals(DataTypesConfig.dataType.MARC212709) || datatype.equals(DataTypesConfig.dataType.MARC21XML)) {
			field810+=field200.substring(4, 5)+" ";
		}
		// Each collected subfield is written as '|' + code + value in list order, so the insertion
		// positions chosen in addSubfields decide the output order.
		for (int i = 0; i < newSubfields.size(); i++) {
			field810+=("|"+newSubfields.elementAt(i).indicator+newSubfields.elementAt(i).value);
		}
		return field810;
	}
	
	/**
	 * Fills newSubfields for CNMARC input. Pieces of field200 with a digit code are skipped; for
	 * controlstring 225, a $n piece is appended to the previous subfield's value instead of
	 * becoming its own subfield. After that, 210 $a (and $b when is210) is added under the codes A
	 * and B.
	 */
	private void addSubfields(String field200,String field210,String controlstring,String subfield997,boolean is210,Vector<Subfield> newSubfields){
			if (field200!=null && field200.length()>5) {
				String[] subfieldStrings=field200.substring(5).split("[|]");
				for (int i = 0; i < subfieldStrings.length; i++) {
					if (subfieldStrings[i].length()>0&&(subfieldStrings[i].charAt(0)<'0'||subfieldStrings[i].charAt(0)>'9')) {
						if (controlstring.equals("225") && subfieldStrings[i].charAt(0)=='n') {
							if (newSubfields.size()>0) {
								newSubfields.get(newSubfields.size()-1).value+=subfieldStrings[i].substring(1);
							}
						}else
							newSubfields.add(new Subfield(subfieldStrings[i].substring(0, 1), subfieldStrings[i].substring(1)));
					}
				}
			}
			// When is210 is false only the first 210 $a is used; a trailing ASCII or full-width
			// comma is removed from every $a value taken.
			if (field210!=null && field210.length()>5) {
				String[] subfield210s=field210.substring(5).split("[|]");
				for (int i = 0; i < subfield210s.length; i++) {
					if (subfield210s[i].length()>0&&subfield210s[i].charAt(0)=='a') {
						String value=subfield210s[i].substring(1);
						if (value.endsWith(",")||value.endsWith("，"))
							value=value.substring(0, value.length()-1);
						Subfield subfield=null;
						subfield=new Subfield("A", value);
						// $A goes directly after the first $a; if there is no $a, or that $a is
						// the last entry, it is appended at the end.
						if (!is210) {
							int index=indexOfIndicator(newSubfields, "a", 0);
							if (index != -1 && index!=newSubfields.size()-1) {
								newSubfields.add(index+1,subfield);
							}else
								newSubfields.add(subfield);
							break;
						}else {
							// With is210, $A and $B go before the first subfield coded c, d, e, f,
							// g, h or q, or at the end when there is no such subfield or it is the
							// last entry. Several inserts land at that spot in their original
							// order, because the index is looked up again for each one.
							int index=indexOfIndicator(newSubfields, "cdefghq", 0);
							if (index != -1 && index!=newSubfields.size()-1) {
								newSubfields.add(index,subfield);
							}else
								newSubfields.add(subfield);
						}
					}else if (is210&&subfield210s[i].length()>0&&subfield210s[i].charAt(0)=='b') {
						Subfield subfield;
						subfield=new Subfield("B", subfield210s[i].substring(1));
						int index=indexOfIndicator(newSubfields, "cdefghq", 0);
						if (index != -1 && index!=newSubfields.size()-1) {
							newSubfields.add(index,subfield);
						}else
							newSubfields.add(subfield);
					}
				}
			}
			// For 701, 702, 721 and 722, each $b or $f that is not first makes the entry before it
			// end in an ASCII or full-width comma; when that entry is the inserted A, the comma
			// goes on the entry before A instead. With '$aWang' followed by '$bLi', the $a value
			// becomes 'Wang,'.
			if (",701,702,721,722".indexOf("," + controlstring)!=-1) {
				Subfield tmp=null;
				String m;
				for (int i = 0; i < newSubfields.size(); i++) {
					tmp=newSubfields.elementAt(i);
					if ((tmp.indicator.equals("b") || tmp.indicator.equals("f")) && i>0) {
						tmp=newSubfields.elementAt(i-1);
						if (tmp.indicator=="A") {
							if (i<=1)
								continue;
							tmp=newSubfields.elementAt(i-2);
							m=tmp.value;
							if (!(m.endsWith(",") || m.endsWith("，"))) {
								tmp.value=m+",";
							} 
							continue;
						}
						else {
							m=tmp.value;
							if (!(m.endsWith(",") || m.endsWith("，"))) {
								tmp.value=m+",";
							} 
							continue;
						}
					}
				}
			}
			// From subfield997 only the $4 and $5 pieces are copied, after all the other
			// subfields.
			if (subfield997!=null && subfield997.length()>5) {
				String[] subfield997s=subfield997.substring(5).split("[|]");
				for (int i = 0; i < subfield997s.length; i++) {
					if (subfield997s[i].length()>0&&(subfield997s[i].charAt(0)=='4'||subfield997s[i].charAt(0)=='5')) {
						newSubfields.add(new Subfield(subfield997s[i].substring(0, 1), subfield997s[i].substring(1)));
					}
				}
			}
	}
	
	
	/**
	 * Maps MARC21 200 pieces to heading subfields: $c to c, $d to b, $f to d, $g to 9 or q, and
	 * $a/$b to a title a. A '.' is appended to field200 unless its last character is one of the
	 * lastChar punctuation marks. With indicators ' 0' the $a is used directly; otherwise the $a
	 * is held, and with ' 1' it is emitted joined to $b by a blank.
	 */
	private void buildSubfields(String field200,String subfield997,Vector<Subfield> newSubfields){
		boolean flag=false;
		String lastChar="-（）()_—.．﹙﹚";
		if (field200!=null && field200.length()>5) {
			if (lastChar.indexOf(field200.substring(field200.length()-1))==-1) {
				field200 += ".";
			}
			// indicator1 holds both indicator characters (positions 3-4) and is compared with the
			// pairs ' 0' and ' 1'; other pairs leave $b unused.
			String[] subfield200s=field200.substring(5).split("[|]");
		    String indicator1=field200.substring(3, 5);
		    String titleString=null;
		    for (int i = 0; i < subfield200s.length; i++) {
		    	if (subfield200s[i].length()>0) {
					switch (subfield200s[i].charAt(0)) {
					case 'a':
						if (indicator1.equals(" 0")) {
							newSubfields.add(new Subfield("a", subfield200s[i].substring(1)));
							flag=true;
						}else
							titleString=subfield200s[i].substring(1);
						break;
					case 'b':
						if (indicator1.equals(" 1")) {
							titleString+=(" "+subfield200s[i].substring(1));
							newSubfields.add(new Subfield("a", titleString));
							flag=true;
						}
						break;
					case 'c':
						newSubfields.add(new Subfield("c", subfield200s[i].substring(1)));
						flag=true;
						break;
					case 'd':
						newSubfields.add(new Subfield("b", subfield200s[i].substring(1)));
						flag=true;
						break;
					case 'f':
						newSubfields.add(new Subfield("d", subfield200s[i].substring(1)));
						flag=true;
						break;
					// $g becomes 9 when the second character of its value (index 2 of the piece)
					// lies in one of the listed CJK, kana, hangul or punctuation blocks, and q
					// otherwise; the piece must be at least three characters long.
					case 'g':
						char char3=subfield200s[i].charAt(2);
						Subfield subfield;
						if (UnicodeBlock.of(char3)==UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A||
							UnicodeBlock.of(char3)==UnicodeBlock.GENERAL_PUNCTUATION||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION||
							UnicodeBlock.of(char3)==UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_COMPATIBILITY||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_COMPATIBILITY_FORMS||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_RADICALS_SUPPLEMENT||
							UnicodeBlock.of(char3)==UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
							|| UnicodeBlock.of(char3)==UnicodeBlock.HIRAGANA
							|| UnicodeBlock.of(char3)==UnicodeBlock.KATAKANA
							|| UnicodeBlock.of(char3)==UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
							|| UnicodeBlock.of(char3)==UnicodeBlock.HANGUL_SYLLABLES
							|| UnicodeBlock.of(char3)==UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
							|| UnicodeBlock.of(char3)==UnicodeBlock.HANGUL_JAMO
						)
							subfield=new Subfield("9", subfield200s[i].substring(1));
	
						else 
							subfield=new Subfield("q", subfield200s[i].substring(1));
						newSubfields.add(subfield);
						flag=true;
						break;
					default:
						break;
					}
		    	}
			}
			// A held title that was never emitted is added as a when nothing else was added. If
			// other subfields were added but none of them first as a, the title is inserted at the
			// front. For example, indicators ' 1' with $a and $c but no $b give a then c.
			if (titleString!=null&&titleString.length()>0&&flag==false) {
				newSubfields.add(new Subfield("a", titleString));
			}else if (titleString!=null&&titleString.length()>0&&newSubfields.size()>0) {
				if (!newSubfields.get(0).indicator.equals("a")) {
					newSubfields.add(0,new Subfield("a", titleString));
				}
			}
		}
		// Only $5 of subfield997 is copied here, whereas addSubfields copies both $4 and $5.
		if (subfield997!=null && subfield997.length()>5) {
			String[] subfield997s=subfield997.substring(5).split("[|]");
			for (int i = 0; i < subfield997s.length; i++) {
				if (subfield997s[i].length()>0&&(subfield997s[i].charAt(0)=='5')) {
					newSubfields.add(new Subfield(subfield997s[i].substring(0, 1), subfield997s[i].substring(1)));
				}
			}
		}
	}
	/**
	 * True when ch lies in any of the listed Unicode blocks, which are the same blocks that
	 * buildSubfields tests inline for $g.
	 */
	private static boolean isCjkChar(char ch){
		if (UnicodeBlock.of(ch)!=UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A &&
			UnicodeBlock.of(ch)!=UnicodeBlock.GENERAL_PUNCTUATION &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION &&
			UnicodeBlock.of(ch)!=UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_COMPATIBILITY &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_COMPATIBILITY_FORMS &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_RADICALS_SUPPLEMENT &&
			UnicodeBlock.of(ch)!=UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
			&& UnicodeBlock.of(ch)!=UnicodeBlock.HIRAGANA
			&& UnicodeBlock.of(ch)!=UnicodeBlock.KATAKANA
			&& UnicodeBlock.of(ch)!=UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
			&& UnicodeBlock.of(ch)!=UnicodeBlock.HANGUL_SYLLABLES
			&& UnicodeBlock.of(ch)!=UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
			&& UnicodeBlock.of(ch)!=UnicodeBlock.HANGUL_JAMO
		)
			return false;
		
		return true;
	}
	
	/**
	 * Returns the first position whose subfield code occurs in indicators, or -1 for a null or
	 * empty vector; a multi-letter list such as 'cdefghq' matches any one of its codes.
	 */
	private static int indexOfIndicator(Vector vec, String indicators, int index) {
	    int i;
	    if (vec==null || vec.size()==0) return -1;
	    int len=vec.size();
	    for (i=0;i< len;i++) {
	      if(indicators.indexOf(((Subfield)vec.elementAt(i)).indicator) != -1)
	          return i;
	    }
	    return -1;
	 }
	
	
	/**
	 * Level 2 and 4 records check 020 as ISBN and 022 as ISSN; all other levels check 010 and 011.
	 * Only non-blank $a values are tested, and a failure writes a default warning into that
	 * field's slot when the slot is still empty. i counts every field, so each warning lands at
	 * its field's position.
	 */
	private boolean checkIdentifiers(Marc marc, String recordType,
			String[] fieldWarnings){
		boolean result = true;
		String isbn1, isbn2;
		String recordLevel = recordType.substring(1);
		if (recordLevel.equals("4") || recordLevel.equals("2")){
			isbn1 = "020";
			isbn2 = "022";
		}else{
			isbn1 = "010";
			isbn2 = "011";
		}		
		int i = 0;
		Enumeration e = marc.fields.elements();
		while (e.hasMoreElements()) {
			Field f = (Field)e.nextElement();
			String name = f.name;
			if (name.equals(isbn1)) {
				Enumeration subfields = f.subfields.elements();
				while(subfields.hasMoreElements()) {
					Subfield currentSubfield = (Subfield)subfields.nextElement();
					String value = currentSubfield.getValue();
					String indicator = currentSubfield.getIndicator();
					if(indicator.equals("a") && currentSubfield.getValue().trim().length() > 0){
						try {
							if(!checkISValue(value,KeyType.ISBN,fieldWarnings[i])){
								if(fieldWarnings[i]==null||fieldWarnings[i].trim().length()==0)
									fieldWarnings[i] = "ISBN错误;";
								result = false;
							}
						} catch (CheckException e1) {
							e1.printStackTrace();
						}
					}
				}
			} else if (name.equals(isbn2)) {
				Enumeration subfields = f.subfields.elements();
				while(subfields.hasMoreElements()) {
					Subfield currentSubfield = (Subfield)subfields.nextElement();
					String value = currentSubfield.getValue();
					String indicator = currentSubfield.getIndicator();
					if(indicator.equals("a") && currentSubfield.getValue().trim().length() > 0){
						try {
							if(!checkISValue(value,KeyType.ISSN,fieldWarnings[i])){
								if(fieldWarnings[i]==null||fieldWarnings[i].trim().length()==0)
									fieldWarnings[i] = "ISSN错误;";
								result = false;
							}
						} catch (CheckException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
			i++;
		}
		return result;
	}
	
	/**
	 * 检查头标区
	 * @param marc
	 * @param recordType   记录层次
	 * @param typeCode			记录类型
	 * @return 符合规则，返回true； 不符合规则（需给出提示），返回false.
	 */
	private static boolean checkLeader(Marc marc, String recordType, String typeCode,
			StringBuffer headerErrors){
		// X records are validated and their problems reported through headerErrors; all other type
		// codes are corrected silently in marc.leader, so only X records can fail on positions 5,
		// 8 and 17. The leader must be at least 19 characters long.
		boolean result = true;
		String lead = marc.leader;
		String recordLevel = recordType.substring(1);
		if (typeCode.equals("X")){
			if (recordLevel.equals("2") || recordLevel.equals("4")){
				if (lead.charAt(5) !='n' && lead.charAt(5) != 'a' && lead.charAt(5) != 'c' && lead.charAt(5) != 'p'){
					headerErrors.append("头标区/05应为n,a,c或p;");
					result = false;
				}
				if (lead.charAt(8) !=' ' && lead.charAt(8) != 'a'){
					headerErrors.append("头标区/08应为a或空位;");
					result = false;
				}
				// For X records at level 2 or 4, position 9 is forced to a without any message.
				if (lead.charAt(9) != 'a'){
					lead = lead.substring(0, 9) + "a" + lead.substring(10);
					marc.leader = lead;
				}
			}else if (recordLevel.equals("1") || recordLevel.equals("3")){
				if (lead.charAt(5) !='n' && lead.charAt(5) != 'c' && lead.charAt(5) != 'p'){
					headerErrors.append("头标区/05应为n,c或p;");
					result = false;
				}
				if (lead.charAt(8) !=' ' && lead.charAt(8) != '0'){
					headerErrors.append("头标区/08应为0或空位;");
					result = false;
				}
			}
			// Level 4 X records accept 1 or 4 at position 17; every other level accepts 1 or a
			// blank.
			if (recordLevel.equals("4")){
				if (lead.charAt(17) !='1' && lead.charAt(17) != '4'){
					headerErrors.append("头标区/17应为4或1;");
					result = false;
				}
			}else{
				if (lead.charAt(17) !='1' && lead.charAt(17) != ' '){
					headerErrors.append("头标区/17应为1或空位;");
					result = false;
				}			
			}
		}else{
			// Non-X records get position 5 set to n and position 8 to blank. J records get
			// position 17 set to 7 at levels 2 and 4 or to 3 at levels 1 and 3; other types get 5
			// at level 2 or 4 at levels 1 and 3, and nothing at level 4.
			if (lead.charAt(5) != 'n'){
				lead = lead.substring(0, 5) + "n" + lead.substring(6);
				marc.leader = lead;
			}
			if (lead.charAt(8) != ' '){
				lead = lead.substring(0, 8) + " " + lead.substring(9);
				marc.leader = lead;
			}
			if ("J".equals(typeCode)){
				if (recordLevel.equals("2") || recordLevel.equals("4")){
					if (lead.charAt(17) != '7'){
						lead = lead.substring(0, 17) + "7" + lead.substring(18);
						marc.leader = lead;
					}
					if (lead.charAt(9) != 'a'){
						lead = lead.substring(0, 9) + "a" + lead.substring(10);
						marc.leader = lead;
					}
				}else if (recordLevel.equals("1") || recordLevel.equals("3")){
					if (lead.charAt(17) != '3'){
						lead = lead.substring(0, 17) + "3" + lead.substring(18);
						marc.leader = lead;
					}
				}
			}else{
				if (recordLevel.equals("2")){
					if (lead.charAt(17) != '5'){
						lead = lead.substring(0, 17) + "5" + lead.substring(18);
						marc.leader = lead;
					}
					if (lead.charAt(9) != 'a'){
						lead = lead.substring(0, 9) + "a" + lead.substring(10);
						marc.leader = lead;
					}
				}else if (recordLevel.equals("1") || recordLevel.equals("3")){
					if (lead.charAt(17) != '4'){
						lead = lead.substring(0, 17) + "4" + lead.substring(18);
						marc.leader = lead;
					}
				}
			}
		}

		// Position 18 applies to every type: at level 2 it must already be a or i, at level 4 it
		// is set to i, and at every other level it is set to blank.
		if (recordLevel.equals("2")){
			if (lead.charAt(18) != 'a' && lead.charAt(18) != 'i'){
				headerErrors.append("头标区/18应为a或i;");
				result = false;
			}
		}else if (recordLevel.equals("4")){
			if (lead.charAt(18) != 'i'){
				lead = lead.substring(0, 18) + "i" + lead.substring(19);
				marc.leader = lead;
			}
		}else{
			if (lead.charAt(18) != ' '){
				lead = lead.substring(0, 18) + " " + lead.substring(19);
				marc.leader = lead;
			}
		}
		return result;
	}
	
	/**
	 * 检查字段名和子字段名，removeInvalid为true时删除不正确的字段和子字段
	 * @return 符合规则，返回true； 不符合规则（需给出提示），返回false.
	 */
	@SuppressWarnings("unchecked")
	private static boolean validateFields(Marc marc, String recordType, boolean removeInvalid,
			String[] fieldWarnings) {
		// Walks the fields from last to first, so removing field i never shifts a field that has
		// not been visited yet. Levels 1-4 each get a list of forbidden tags and a list of allowed
		// tags that contain a 9; for any other level both lists are empty, so every tag containing
		// a 9 is flagged. Tags with a non-digit in their first three characters are invalid as
		// well.
		boolean result = true;
		String allowedFields = "";
		String invalidFields = "";
		String recordLevel = recordType.substring(1);
		if (recordLevel.equals("2") || recordLevel.equals("4")) {
			invalidFields = ",015,055,070,880,";
			allowedFields = allowed9xxFieldsLevel24;
		} else if (recordLevel.equals("1") || recordLevel.equals("3")) {
			invalidFields = ",700,710,720,";
			allowedFields = allowed9xxFieldsLevel13;
		}

		for (int i = marc.fields.size() - 1; i >= 0; i--) {
			Field f = (Field)marc.fields.elementAt(i);
			String fieldName = f.name;
			boolean fieldOK = true;
			if (invalidFields.indexOf("," + fieldName + ",") != -1){//本层次不允许存在的字段
				fieldOK = false;
			}else if (fieldName.charAt(0) == '9' || fieldName.charAt(1) == '9' || fieldName.charAt(2) == '9'){//含9的字段只允许列表中的字段
				if (allowedFields.indexOf("," + fieldName + ",") == -1)
					fieldOK = false;
			}else if (fieldName.charAt(0) < '0' || fieldName.charAt(0) > '9' || fieldName.charAt(1) < '0' || fieldName.charAt(1) > '9' || fieldName.charAt(2) < '0' || fieldName.charAt(2) > '9') {
				fieldOK = false;
			}
			// When removing, the field is dropped together with its subfields and no warning is
			// written; otherwise the warning replaces whatever that slot already held, including
			// an identifier warning.
			if (!fieldOK){
				if (removeInvalid){
					marc.fields.remove(i);
					continue; 
				}
				fieldWarnings[i] = "字段名" + fieldName + "不正确;";
				result = false;
			}
			// Subfield codes a-z and 0-9 always pass. At levels 1 and 3 other codes fail except A
			// and B, and at other levels they pass. Removal goes through the iterator so that the
			// subfield vector is not modified behind it.
			if  (f.subfields != null && f.subfields.size() > 0) {
				Iterator<Subfield> j = f.subfields.iterator();
				while (j.hasNext()) {
					Subfield s = j.next();
					String subfieldName = s.indicator;
					boolean subfieldOK = true;
					if ((subfieldName.charAt(0) >= 'a' && subfieldName.charAt(0) <= 'z') ||(subfieldName.charAt(0) >= '0' && subfieldName.charAt(0) <= '9')) ;//允许字段
					else if ((recordLevel.equals("1") || recordLevel.equals("3")) && subfieldName.charAt(0) != 'A' && subfieldName.charAt(0) != 'B'){
						subfieldOK = false;
					}
					if (!subfieldOK){
						if (removeInvalid){
							j.remove();
						}else{
							fieldWarnings[i] += "子字段名|" + subfieldName + "不正确;";
							result = false;
						}
					}
				}
			}
		}	
		return result;
	}

	/**
	 * Drops blank subfields, then every field that has no subfields left and a blank value, and
	 * encodes the record in the given encoding. A conversion failure returns null instead of
	 * throwing. After a removal the index steps back, so the element that moved into that slot is
	 * examined too.
	 */
	public byte[] delEmptyEncode(UCCClientXML  xmlObject, String encoding) throws java.io.IOException{
		Marc marc=null;
		try {
			marc=UCCClientXMLUtil.uCCClientXML2Marc(xmlObject);
		} catch (TransException e) {
			e.printStackTrace();
		}
		if(marc==null) return null;
		for(int i = 0; marc.fields != null && i < marc.fields.size(); i++) {
			Field field = (Field)marc.fields.elementAt(i);
			if(field.subfields == null || field.subfields.size() == 0) {
				if(field.value == null || field.value.trim().length() == 0) {
					marc.fields.remove(i);
					i--;
				}
			} else {
				for(int j = 0; j < field.subfields.size(); j++) {
					Subfield sf = (Subfield)field.subfields.elementAt(j);
					if(sf.value == null || sf.value.trim().length() == 0) {
						field.subfields.remove(j);
						j--;
					}
				}
				if(field.subfields.size() == 0 && (field.value == null || field.value.trim().length() == 0)) {
					marc.fields.remove(i);
					i--;
				}
			}
		}
		return marc.encodeRecord(encoding);
	}
	/**
	 * Performs the same pruning as delEmptyEncode, in place and without encoding.
	 */
	private static void removeEmptyFields(Marc marc) {
		for(int i = 0; marc.fields != null && i < marc.fields.size(); i++) {
			Field field = (Field)marc.fields.elementAt(i);
			if(field.subfields == null || field.subfields.size() == 0) {
				if(field.value == null || field.value.trim().length() == 0) {
					marc.fields.remove(i);
					i--;
				}
			} else {
				for(int j = 0; j < field.subfields.size(); j++) {
					Subfield sf = (Subfield)field.subfields.elementAt(j);
					if(sf.value == null || sf.value.trim().length() == 0) {
						field.subfields.remove(j);
						j--;
					}
				}
				if(field.subfields.size() == 0 && (field.value == null || field.value.trim().length() == 0)) {
					marc.fields.remove(i);
					i--;
				}
			}
		}
	}

 

/*
	*按照规则检查是否有重复的字段，返回false表示有问题，true表示无问题.
	*/
	private static boolean checkRepeatable(Marc marc, String repeatedFieldRules, String[] fieldErrors){
		// Allows each listed tag at most twice: the map holds 1 after the first occurrence and 2
		// after the second, and the third and every later occurrence get an error on their own
		// slot. Tags are matched with commas on both sides, so the list must start and end with a
		// comma.
		boolean result = true;
		HashMap<String, Integer> processedFields = new HashMap<String, Integer>();
		for(int j=0;j<marc.fields.size();j++) {
			Field f = (Field) marc.fields.elementAt(j);
			String fieldName = f.name;
			if (repeatedFieldRules.indexOf("," + fieldName + ",") == -1) continue; //repeatedFieldRules中未指定的字段不做检查.
			Integer numObj = processedFields.get(fieldName);
			if (numObj == null){
				processedFields.put(fieldName, 1);
			}else{
				int num = numObj.intValue();
				if (num == 2){
					result = false;
					fieldErrors[j] += "只能重复2次;";
				}else{
					processedFields.put(fieldName, 2);
				}
			}
		}
		return result;
	}
		
	/**
	 * 检查各个层次的字段规则定义，不符合规则的给出错误提示.
	 */
	private boolean checkFieldRules(Marc marc, String recordType, boolean removeInvalid, String typeCode, boolean needsCheck, 
			String[] fieldErrors){
		// Picks a rule string by type code, level and the first recordType character, and adapts
		// it. It then checks mandatory fields, the presence of classification and subject fields,
		// and, per field, the indicators, length, repetition and subfields. Only levels 1-4
		// combined with a first character of 0 or 1 are checked; every other combination passes
		// untouched.
		String recordLevel = recordType.substring(1);
		String threeNumLevel = recordType.substring(0, 1);
		if (!recordLevel.equals("1") && !recordLevel.equals("3") && !recordLevel.equals("2") && !recordLevel.equals("4")) return true;
		if (!threeNumLevel.equals("0") && !threeNumLevel.equals("1")) return true;
		String rules = ""; //取出字段的检查规则
		int fieldNum = marc.fields.size();
		boolean result = true;
		if (typeCode.equals("J")){
			if (recordLevel.equals("2")){
				rules = jLevel2Rules;
				if (threeNumLevel.equals("0")){
					// For first character 0, ',|c,,M,' is appended to the 300 entry, so
					// '300,U,U,,M,,|a,,M,' becomes '300,U,U,,M,,|a,,M,,|c,,M,' and 300 $c becomes
					// mandatory.
					int index = rules.indexOf(";", rules.indexOf(";300")+1);
					rules = rules.substring(0, index) + ",|c,,M,"+ rules.substring(index);
				}
				// For first character 1 with removeInvalid, the 300 entry is cut out and 245 gains
				// a mandatory $h.
				if (threeNumLevel.equals("1") && removeInvalid){
					int index1 = rules.indexOf(";300");
					int index2 = rules.indexOf(";", index1+1);
					rules = rules.substring(0, index1) + rules.substring(index2);
					index1 = rules.indexOf(";245") + 1;
					index2 = rules.indexOf(";", index1);
					rules = rules.substring(0, index2) + ",|h,,M,"+ rules.substring(index2);
				}
			}else if (recordLevel.equals("4")){
				rules = jLevel4Rules;
				if (threeNumLevel.equals("1")){
					// For first character 1, 260 gains mandatory $a and $b.
					int index = rules.indexOf(";", rules.indexOf(";260")+1);
					rules = rules.substring(0, index) + ",|a,,M,,|b,,M,"+ rules.substring(index);
				}else if (threeNumLevel.equals("0")){
					int index = rules.indexOf(";", rules.indexOf(";300")+1);
					rules = rules.substring(0, index) + ",|c,,M,"+ rules.substring(index);
				}
			}else if (recordLevel.equals("1") || recordLevel.equals("3")){
				rules = jLevel13Rules;
			}
		}else{
			if (recordLevel.equals("2") || recordLevel.equals("4")){
				if (recordLevel.equals("4")){
					rules = xLevel4Rules;
				}else{
					rules = xLevel2Rules;
				}
				// X level 2 and 4 rules get the same edits as J: 260 gains $a and $b for first
				// character 1, level 2 with removeInvalid also drops 300 and adds 245 $h, and
				// first character 0 makes 300 $c mandatory.
				if (threeNumLevel.equals("1")){
					int index = rules.indexOf(";", rules.indexOf(";260")+1);
					rules = rules.substring(0, index) + ",|a,,M,,|b,,M,"+ rules.substring(index);
					if (recordLevel.equals("2") && removeInvalid){
						int index1 = rules.indexOf(";300");
						int index2 = rules.indexOf(";", index1+1);
						rules = rules.substring(0, index1) + rules.substring(index2);
						index1 = rules.indexOf(";245") + 1;
						index2 = rules.indexOf(";", index1);
						rules = rules.substring(0, index2) + ",|h,,M,"+ rules.substring(index2);
					}
				}else if (threeNumLevel.equals("0")){
					int index = rules.indexOf(";", rules.indexOf(";300")+1);
					rules = rules.substring(0, index) + ",|c,,M,"+ rules.substring(index);
				}
			}else if (recordLevel.equals("1") || recordLevel.equals("3")){
				rules = xLevel13Rules;
				if (threeNumLevel.equals("0")){
					//105字段改为必备，去掉110字段，并为210字段增加必备子字段|d
					int index1 = rules.indexOf(";105");
					// The 105 and 110 entries lie between ';105' and ';200'. tempRule keeps the
					// 105 entry, advanceToComma from -1 finds the comma before its mandatory item,
					// and 'M' is inserted there. '105,U,U,,,N,|a,13,M,N' becomes
					// '105,U,U,,M,N,|a,13,M,N', and the 110 entry is left out of the rebuilt
					// string.
					int index2 = rules.indexOf(";200", index1+1);
					String tempRule = rules.substring(index1+1, index2);
					int index3 = tempRule.indexOf(";");
					tempRule = tempRule.substring(0, index3);
					int index4 = advanceToComma(tempRule, -1);
					rules = rules.substring(0, index1+1) + tempRule.substring(0, index4+1) + "M" + tempRule.substring(index4+1) + rules.substring(index2);
					index1 = rules.indexOf(";210") + 1;
					index2 = rules.indexOf(";", index1);
					rules = rules.substring(0, index2) + ",|d,,M,"+ rules.substring(index2);
				}else if (threeNumLevel.equals("1")){
					//110字段改为必备，去掉105字段
					int index1 = rules.indexOf(";105");
					// Here tempRule keeps only the text after the first ';', which is the 110
					// entry; that entry gets the same 'M' insertion, and 105 is dropped.
					int index2 = rules.indexOf(";200", index1+1);
					String tempRule = rules.substring(index1+1, index2);
					int index3 = tempRule.indexOf(";")+1;
					tempRule = tempRule.substring(index3);
					int index4 = advanceToComma(tempRule, -1);
					rules = rules.substring(0, index1+1) + tempRule.substring(0, index4+1) + "M" + tempRule.substring(index4+1) + rules.substring(index2);
				}
			}
		}		
		
//	下面开始检查规则定义中要求必备的字段，并做相应处理.
		int index = rules.indexOf(";");
		// Each ';' starts an entry. advanceToComma skips the tag, both indicators and the length,
		// so the next character is the mandatory flag, and every missing mandatory tag is listed
		// in the record-level slot.
		while (index != -1){
			char ch = rules.charAt(advanceToComma(rules, index) + 1);  //取出是否必备字段.
			if (ch == 'M'){
				String fieldName = rules.substring(index+1, index+4);
				if (!hasFieldValue(marc, fieldName, null))
					fieldErrors[fieldNum] += fieldName + ",";
			}
			index = rules.indexOf(";", index+1);
		}
		// X records at level 2 and all level-4 records need a 264 or a 260 with a value.
		if ((recordLevel.equals("2") && typeCode.equals("X")) || recordLevel.equals("4")){
			if (!hasFieldValue(marc, "264", null) && !hasFieldValue(marc, "260", null)){
				fieldErrors[fieldNum] += "264或260,";
			}
		}
		// The collected tags are wrapped into one message with the trailing comma removed, so
		// '245,300,' yields a message naming '245,300'; when there are none, the slot is reset to
		// empty.
		if (fieldErrors[fieldNum] != null && fieldErrors[fieldNum].length() > 0){
			fieldErrors[fieldNum] = "必备字段：" + fieldErrors[fieldNum].substring(0, fieldErrors[fieldNum].length() - 1) + "不存在;";
			result = false;
		}else
			fieldErrors[fieldNum] = "";
		
		// isCalis is set only when checking is off, the type is X, and 001 starts with 'CAL ' and
		// is longer than 6 characters; it then turns on the classification and subject presence
		// checks below.
		boolean isCalis = false;
		if (!needsCheck && typeCode.equals("X")){
			String value001 = marc.getFirstFieldValue("001", null);
			if (value001 != null && value001.length() > 6 && value001.substring(0, 4).equals("CAL "))
				isCalis = true;
		}
		
		// Level 4 records need an $a in 093, 094 or 095 whether or not isCalis is set.
		if (recordLevel.equals("4") && !hasFieldValue(marc, "093", "a") && !hasFieldValue(marc, "094", "a") && !hasFieldValue(marc, "095", "a")){
			fieldErrors[fieldNum] += "缺少分类号093、094或095;";
			result = false;
		}
		if (isCalis){
			if (recordLevel.equals("2") && !hasFieldValue(marc, "093", "a") && !hasFieldValue(marc, "094", "a") && !hasFieldValue(marc, "095", "a") && !hasFieldValue(marc, "096", "a")){
				fieldErrors[fieldNum] += "缺少分类号093、094、095或096;";
				result = false;
			}
			// isCalis is reused as a flag that stays true only while no subject $a has been found.
			// At level 2 with first character 0, an 008 position 33 other than 0 waives the
			// subject requirement.
			if ((recordLevel.equals("2")) || recordLevel.equals("4")){
				isCalis = true;
				if (recordLevel.equals("2") && threeNumLevel.equals("0")){
					String value008 = marc.getFirstFieldValue("008", null);
					if (value008 != null && value008.length() > 33 && value008.charAt(33) != '0'){
						isCalis = false;
					}
				}
				if (isCalis){
					String[] fields = {"600", "610", "611", "630", "650", "651", "653"};
					for(int j = 0; j < fields.length; j++){
						if (hasFieldValue(marc, fields[j], "a")){
							isCalis = false;
							break;
						}
					}
					if (isCalis && recordLevel.equals("2")){
						String[] fields2 = {"654", "655", "656", "657", "658", "695"};
						for(int j = 0; j < fields2.length; j++){
							if (hasFieldValue(marc, fields2[j], "a")){
								isCalis = false;
								break;
							}
						}
					}
					if (isCalis){
						fieldErrors[fieldNum] += "缺少主题字段6XX;";
						result = false;
					}
				}
			}
			// Levels 1 and 3 need an $a in one of 675-696 and an $a in one of 600-610, leaving out
			// 603, 604 and 609.
			if (recordLevel.equals("1") || recordLevel.equals("3")){
				String[] fields = {"675", "676", "680", "686", "690", "692", "694", "696"};
				for(int j = 0; j < fields.length; j++){
					if (hasFieldValue(marc, fields[j], "a")){
						isCalis = false;
						break;
					}
				}
				if (isCalis){
					fieldErrors[fieldNum] += "缺少分类号675-696;";
					result = false;
				}
				boolean isCalis2 = true;
				int j = 600;
				for (j = 600;j <= 610; j++){
					if (j == 603 || j == 604 || j == 609) continue;
					if (hasFieldValue(marc, Integer.toString(j), "a")){
						isCalis2 = false;
						break;
					}
				}
				if (isCalis2){
					fieldErrors[fieldNum] += "缺少主题字段600-610;";
					result = false;
				}
			}
		}
		
//	下面开始检查各字段的指示符、长度、重复及子字段.
		String fieldNames = "";
		// Holds the mandatory subfield codes of the current rule entry; only the first subfieldNum
		// slots are valid, and at most 10 codes per entry fit.
		String[] constantFields = new String[10];
		for(int k=0;k<10;k++)
			constantFields[k] = new String();
		int fieldPos = 0;
		// fieldPos tracks the current field's index into fieldErrors and must be advanced on every
		// path, including fields that have no rule.
		Enumeration e = marc.fields.elements();
		while (e.hasMoreElements()) {
			Field f = (Field)e.nextElement();
			String fieldName = f.name;
			// indexOf(';'+tag) finds the rule entry, and fields without one are skipped. Fields
			// whose value and subfields are all blank are not checked either.
			int fieldIndex = rules.indexOf(";" + fieldName);
			if (fieldIndex == -1) {
				fieldPos++;
				continue;
			}
			boolean hasValue = false;
			if (f.subfields == null || f.subfields.size() == 0){
				if (f.value != null && f.value.trim().length() > 0) hasValue = true;
			}else{
				Enumeration e2 = f.subfields.elements();
				while (e2.hasMoreElements()) {
					Subfield s = (Subfield)e2.nextElement();
					if (s.value == null || s.value.trim().length() <= 0) continue;
					hasValue = true;
					break;
				}
			}
			if (hasValue){	
				// index moves from comma to comma through the entry. An empty first-indicator item
				// means both indicator items are empty, and they are skipped together, as for 008.
				index = rules.indexOf(",", fieldIndex + 1); //去掉字段名.
				if (rules.charAt(index + 1) == ',') {
					index = index + 2;
				} else {//指示符的值不为空，要进行检查
					int index2 = rules.indexOf(",", index + 1);
					String indicator1 = rules.substring(index + 1, index2); //第一指示符规定的值
					String indicators = f.getIndicator();//实际指示符
					// 'U' forces the indicator to blank. A one-character rule replaces a wrong
					// indicator with that character, while a multi-character rule only reports the
					// mismatch; for example, a 245 with first indicator 2 against rule '01'
					// records an error.
					if (indicator1.equals("U")){
							if (indicators.charAt(0) != ' ')
								f.setIndicator(" " + indicators.substring(1));
					} else {
							if (indicator1.indexOf(indicators.substring(0, 1)) == -1)
								if (indicator1.length() == 1){
									f.setIndicator(indicator1 + indicators.substring(1));
								} else {
									fieldErrors[fieldPos] += "指示符1取值错误;";
									result = false;
								}
					}
					index = rules.indexOf(",", index2 + 1);
					String indicator2 = rules.substring(index2 + 1, index); //第二指示符规定的值
					indicators = f.getIndicator();
							if (indicator2.equals("U")){
								if (indicators.charAt(1) != ' ')
									f.setIndicator(indicators.substring(0, 1) + " ");
							} else {
								if (indicator2.indexOf(indicators.substring(1)) == -1)
									if (indicator2.length() == 1){
										f.setIndicator(indicators.substring(0, 1) + indicator2);
									} else {
										fieldErrors[fieldPos] += "指示符2取值错误;";
										result = false;
									}
						}
				}

				// A length item requires the field value to be exactly that many characters long,
				// so an 008 of 38 characters fails against length 40.
				if (rules.charAt(index + 1) == ','){
					index = index+1;
				} else {
					int index2 = rules.indexOf(",", index + 1);
					String fieldLen = rules.substring(index + 1, index2); //字段规定的长度
					if (f.value != null && f.value.length() != Integer.parseInt(fieldLen)){
						fieldErrors[fieldPos] += "字段长度(" + fieldLen + ")不正确;";
						result = false;
					}
					index = index2;
				}
				
				// The mandatory item was already handled above and is only stepped over here.
				if (rules.charAt(index + 1) == ','){
					index = index + 1;
				} else {
					index = rules.indexOf(",", index + 1);
				}

				// An 'N' repeat item makes a second occurrence of the tag an error; fieldNames
				// collects the tags that carry this rule.
				if (rules.charAt(index + 1) == ','){
					index = index + 1;
				}else{
					int index2 = rules.indexOf(",", index + 1);
					String repeatableRule;
					if (index2 == 0)
						repeatableRule = rules.substring(index + 1);
					else {
						int index3 = rules.indexOf(",", index + 1);
						if (index3 >= 0 && index3 < index2)
							index2 = index3;
						repeatableRule = rules.substring(index + 1, index2);
					}
					if (repeatableRule.equals("N")){
							if (fieldNames.indexOf(fieldName + ",") == -1){
								fieldNames += fieldName + ",";
							}else{
								fieldErrors[fieldPos] += "字段不可重复;";
								result = false;
							}
					}
					index = index2;
				}
				// Subfield rules follow when the entry does not end here; subRules is the text up
				// to the next ';' or to the end of the string.
				if (rules.charAt(index) != ';' && rules.charAt(index + 1) != ';'){
					int index2 = rules.indexOf(";", index + 1);
					String subRules = "";
					if (index2 == -1){
						subRules = rules.substring(index + 1);
					} else {
						subRules = rules.substring(index + 1, index2);
					}
					String existSubfieldNames = ""; //已存在的子字段名
					
					// For each non-blank subfield that has a rule, the length and non-repeat items
					// are checked like the field items. existSubfieldNames records the codes seen
					// so far, so a second $a under rule 'N' is reported.
					if (f.subfields != null && f.subfields.size() > 0){
						Enumeration e2 = f.subfields.elements();
						while (e2.hasMoreElements()) {
							Subfield s = (Subfield)e2.nextElement();
							String subfieldName = s.getIndicator();
							if (s.getValue().trim().length() <= 0) continue;
							int subIndex = subRules.indexOf("|" + subfieldName + ",");
							if (subIndex < 0) continue;
							// subIndex points at '|', so subIndex+3 is the first character after
							// the comma that follows the code, which is the length item.
							if (subRules.charAt(subIndex + 3) == ',') {
								subIndex = subIndex + 3;
							}else {
								int subIndex2 = subRules.indexOf(",", subIndex + 3);
								String subfieldLen = subRules.substring(subIndex + 3, subIndex2);
								if (s.getValue().length() != Integer.parseInt(subfieldLen)){
									fieldErrors[fieldPos] += "子字段|" + subfieldName + "长度(" + subfieldLen + ")不正确" + ";";
									result = false;
								}
								subIndex = subIndex2;
							}
							if (subRules.length() > subIndex + 1 && subRules.charAt(subIndex + 1) == ',') {
								subIndex = subIndex + 1;
							}else {
								subIndex = subRules.indexOf(",", subIndex + 1);
							}
							if (subRules.length() > subIndex + 1 && subRules.charAt(subIndex + 1) == ',') {
								subIndex = subIndex + 1;
							}else {
								String repeatableRule = "";
								int subIndex2 = subRules.indexOf(",", subIndex + 1);
								if (subIndex2 == -1){
									repeatableRule = subRules.substring(subIndex + 1);
								}else{
									repeatableRule = subRules.substring(subIndex + 1, subIndex2);
								}
								if (repeatableRule.equals("N")){
									if (existSubfieldNames.indexOf(subfieldName + ",") != -1){
										fieldErrors[fieldPos] += "子字段|" + subfieldName + "不可重复;";
										result = false;
									}
								}
							}
							if (existSubfieldNames.indexOf(subfieldName + ",") == -1){
								existSubfieldNames += subfieldName + ",";
							}
						}
					}
					// Mandatory subfields: each ',|' segment, such as 'a,2,M,N', is cut out, end
					// is set to its second comma, and a non-empty item after it marks the code as
					// mandatory. For 'c,,,N' that item is empty, so $c is optional.
					subRules = "," + subRules;
					int subIndex = subRules.indexOf(",|");
					int subfieldNum = 0;
					while (subIndex != -1) {
						String subfieldName = subRules.substring(subIndex + 2, subIndex + 3);
						String tempStr;
						int nextIndex = subRules.indexOf(",|", subIndex + 2);
						if (nextIndex == -1)
							tempStr = subRules.substring(subIndex + 2);
						else
							tempStr = subRules.substring(subIndex + 2, nextIndex);
						
						int end = tempStr.indexOf(",", tempStr.indexOf(",") + 1);
						
						if (tempStr.indexOf(",", end+1) > end + 1){ //必备子字段
							constantFields[subfieldNum] = subfieldName;
							subfieldNum ++;
						}
						subIndex = nextIndex;
					}
					// Codes are looked up with indexOf in the comma list of present codes, and the
					// missing ones are joined into one error for this field.
					String errorSubfieldValues = "";
					for(int j = 0; j < subfieldNum; j++){
						if (existSubfieldNames.indexOf(constantFields[j]) == -1){
							errorSubfieldValues += constantFields[j] + ",";
						}
					}
					if (errorSubfieldValues.length() > 0){
						errorSubfieldValues = "必备子字段" + errorSubfieldValues.substring(0, errorSubfieldValues.length() - 1)
							+ "不存在;";
						fieldErrors[fieldPos] += errorSubfieldValues;
						result = false;
					}


				}
			}
			fieldPos++;
		}
		
		return result;
	}
	
	/**
	 * 检查记录的级别：
	 * @param marc
	 * @param recordType
	 * @param value920
	 * @return X/J/S
	 */
	private String determineType(Marc marc, String recordType, String value920){
		// Returns S when value920 is not empty, the level is not 4, and some 920 has $a equal to
		// value920 and $z equal to 4 (the last $a and $z in that field count). Otherwise it
		// returns J when no classification $a exists and X when a subject $a exists too.
		String recordLevel = recordType.substring(1);
		if (!recordLevel.equals("4") && value920 != null && value920.length() > 0){
			Vector<Field> vec = marc.getField("920");
			if (vec != null && vec.size() > 0)
				for (int i = 0; i < vec.size(); i++){
					String a = "";
					String z = ""; 
					Field field = vec.elementAt(i);
					if (field.subfields != null){
						for (int j = 0; j < field.subfields.size(); j++){
							Subfield subfield = (Subfield)field.subfields.elementAt(j);
							if (subfield.indicator.equals("a"))
								a = subfield.value;
							else if (subfield.indicator.equals("z"))
								z = subfield.value;
						}
						if (a.equals(value920) && z.equalsIgnoreCase("4"))
							return "S";
					}	
				}
		}
		
		String[] fieldList;
		String[] fieldList2;
		// Levels 2 and 4 look at 093-096 and at 600-653, with level 2 adding 654-658 and 695; all
		// other levels look at 675-696 and 600-610.
		if (recordLevel.equals("4") || recordLevel.equals("2")){
			fieldList = new String[]{"093", "094", "095", "096"};
			if (recordLevel.equals("4")){
				fieldList2 = new String[]{"600", "610", "611", "630", "650", "651", "653"};
			}else{
				fieldList2 = new String[]{"600", "610", "611", "630", "650", "651", "653", "654", "655", "656", "657", "658", "695"};			
			}
		}else{
			fieldList = new String[]{"675", "676", "680", "686", "690", "692", "694", "696"};
			fieldList2 = new String[]{"600", "601", "602", "604", "605", "606", "607", "608", "610"};
		}
		boolean flag = false;
		for(int j = 0; j < fieldList.length; j++){
			if (hasFieldValue(marc, fieldList[j], "a")){
				flag = true;
				break;
			}
		}
		if (flag == false){
			return "J";
		}else{
			boolean flag2 = false;
			for(int j = 0; j < fieldList2.length; j++){
				if (hasFieldValue(marc, fieldList2[j], "a")){
					flag2 = true;
					break;
				}
			}
			if (flag2 == true){
				return "X";
			}else if (recordLevel.equals("2") && recordType.substring(0, 1).equals("0")){
				Field field008 = marc.getFirstField("008");
				if (field008 == null) 
					return "J";
				else if (field008.value.length() < 34) 
					return "J";
				else{
					if (field008.value.charAt(33) == '0')
						return "J";
					else  
						return "X";
				}
			}else{
				return "J";
			}
		}
	}
	
	/**
	 * 是否有字段值存在，包括子字段.
	 * @param marc
	 * @param fieldName
	 * @param indicator 为null则只判断字段，否则要进一步判断子字段标识
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static boolean hasFieldValue(Marc marc, String fieldName, String indicator){
		// A field with a non-empty value satisfies a null indicator only, and is skipped when a
		// subfield code is given. Otherwise any non-empty subfield satisfies a null indicator, and
		// only a non-empty subfield with the given code satisfies a non-null one.
		Enumeration e = marc.fields.elements();
		while (e.hasMoreElements()) {
			Field f = (Field)e.nextElement();
			if (!f.name.equals(fieldName)) continue;
			
			if (f.value != null && f.value.length() != 0){
				if (indicator == null) 
					return true;
				else 
					continue;
			}else if (f.subfields != null && f.subfields.size() != 0){
				Enumeration e2 = f.subfields.elements();
				while (e2.hasMoreElements()) {
					Subfield sf = (Subfield)e2.nextElement();
					if (sf != null && sf.value != null && sf.value.length() != 0){
						if (indicator == null) 
							return true;
						String indic = sf.getIndicator();
						if (indic != null && indic.equals(indicator))
							return true;
					}
				}
			}
		}
		return false;
	}
	
	// 从start开始向后跳过4个逗号分隔的项，返回最后一个逗号的位置
	private static int advanceToComma(String line, int start){
		// An empty item advances by one character, and a filled one jumps to its closing comma.
		// Started at -1 on '105,U,U,,,N' it returns 8, the comma before the mandatory item. The
		// string must have a character after every step.
		int pos = start;
		for (int i = 0; i < 4; i++){
			if (line.substring(pos + 1, pos + 2).equals(",")){
				pos = pos + 1;
			}else 
				pos = line.indexOf(",", pos + 1);
		}
		return pos;
	}
	
	
	
	/**
	 * 检查008字段规则
	 * @param marc
	 * @param recordLevel 记录层次，2/4
	 * @return
	 */
	private boolean check008Fields(Marc marc, String recordLevel, String[] fieldWarnings){
		// A short 008 value is padded with blanks to 38 characters so that positions up to 37 can
		// be read; the padding is local and the field itself is not changed. Warnings go into the
		// 008 slot.
		boolean result = true;
		int index = findFieldIndex(marc, "008");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			String value = f.value;
			if (value != null && value.length() > 0){
				int len = value.length();
				if (len < 38){
					for(int j = len; j < 38; j++){
						value += " ";
					}
				}
				if ((value.charAt(6) < 'a' || value.charAt(6) > 'z') && (value.charAt(6) < 'A' || value.charAt(6) > 'Z')){
					fieldWarnings[index] += "06位应为字母;";
					result = false;
				}
				// Positions 7-10 allow digits until the first u, after which every position must
				// be u: 19uu passes, while 1u9u gets a warning for position 09.
				boolean flag = false;
				for(int j = 7; j < 11; j++){
					if (flag){
						if (value.charAt(j) != 'u'){
							if (j == 10)
								fieldWarnings[index] += "10位字符应该是u;";
							else
								fieldWarnings[index] += "0" + String.valueOf(j) + "位字符应该是u;";
						}
					}else
						if (value.charAt(j) >= '0' && value.charAt(j) <= '9') continue;
						else if (value.charAt(j) == 'u')
							flag = true;
						else if (j == 10)
							fieldWarnings[index] += "10位字符应该是u或数字;";
						else 
							fieldWarnings[index] += "0" + String.valueOf(j) + "位字符应该是u或数字;";							
				}
				if ((value.charAt(15) < 'a' || value.charAt(15) > 'z') && (value.charAt(15) < 'A' || value.charAt(15) > 'Z')){
					fieldWarnings[index] += "15位应为字母;";
					result = false;
				}
				if ((value.charAt(16) < 'a' || value.charAt(16) > 'z') && (value.charAt(16) < 'A' || value.charAt(16) > 'Z')){
					fieldWarnings[index] += "16位应为字母;";
					result = false;
				}
				if ((value.charAt(17) < 'a' || value.charAt(17) > 'z') && (value.charAt(17) < 'A' || value.charAt(17) > 'Z') && value.charAt(17) != ' '){
					fieldWarnings[index] += "17位应为字母或空位;";
					result = false;
				}
				// Level 4 requires positions 35-37 to hold one of the six listed codes; other
				// levels only require three letters.
				if (recordLevel.equals("4")){
					String lang = value.substring(35, 38);
					if (lang.equals("rus") || lang.equals("ukr") || lang.equals("bel") || lang.equals("bul") || lang.equals("scc") || lang.equals("mul"))
						;
					else{
						fieldWarnings[index] += "008/35-37位应为mul或rus等西里尔文代码;";
						result = false;
					}
				}else{
					boolean lngCodeResult = false;
					for(int j = 35; j < 38; j++){
						if ((value.charAt(j) < 'a' || value.charAt(j) > 'z') && (value.charAt(j) < 'A' || value.charAt(j) > 'Z')){
							lngCodeResult = true;
							break;
						}
					}
					if (lngCodeResult){
						fieldWarnings[index] += "008/35-37位应为字母;";
						result = false;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 检查008中的日期项与260字段$c中的日期项是否一致的规则
	 * @param marc
	 * @return
	 */
	private boolean check008Dates(Marc marc, String[] fieldWarnings){
		// Compares the 008 dates at 07-10 and 11-14 with the first two four-digit runs in 260$c,
		// following the date type at 008/06. It returns true without checking when 008 is missing,
		// 260$c is empty, or 008 is shorter than 15 characters. The unknown flags mean a date
		// holds u, and the error flags mean it holds another non-digit.
		boolean result = true;
		int index = findFieldIndex(marc, "008");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			String value = f.value;
			String value260c = marc.getFirstFieldValue("260", "c");
			if (value260c == null || value260c.length() == 0) return true;
			if (value == null || value.length() < 15)
				return true;
			boolean unknown1 = false;
			boolean error1 = false, unknown2 = false, error2 = false;
			String dates1 = value.substring(7, 11);
			String dates2 = value.substring(11, 15);
			for(int i = 7; i < 11; i++){
				if (value.charAt(i) < '0' || value.charAt(i) > '9')
					if (value.charAt(i) == 'u')
						unknown1 = true;
					else
						error1 = true;
			}
			for(int i = 11; i < 15; i++){
				if (value.charAt(i) < '0' || value.charAt(i) > '9')
					if (value.charAt(i) == 'u')
						unknown2 = true;
					else
						error2 = true;
			}
			int fieldYearCount = 0;
			int fieldYear = 0;
			String fieldDates1 = "";
			String fieldDates2 = "";
			// Digits are counted in runs of four: a run resets at any non-digit and after every
			// fourth digit, so 'c1998-2001' yields 1998 and 2001, and '19982001' yields both years
			// too.
			for(int i = 0; i < value260c.length(); i++){
				if (value260c.charAt(i) >= '0' && value260c.charAt(i) <= '9')
					fieldYearCount ++;
				else 
					fieldYearCount = 0;
				if (fieldYearCount == 4){
					fieldYearCount = 0;
					fieldYear++;
					if (fieldYear == 1){
						fieldDates1 = value260c.substring(i-3, i + 1);
					}else{
						fieldDates2 = value260c.substring(i-3, i + 1);
						break;
					}
				}
			}
			// Type c: only one year may appear in 260, positions 11-14 must be 9999, and 07-10
			// must equal that year, or contain u when 260 has no year.
			switch (value.charAt(6)){
			case 'c':
			case 'C':
				if (fieldDates2.length() > 0){
					fieldWarnings[index] += "008/06与260不对应;";
					return false;
				}
				if (!dates2.equals("9999")){
					fieldWarnings[index] += "008/11-14应为9999;";
					result = false;
				}
				if (error1) return false;
				else if (unknown1){
					if (fieldDates1.length() == 0){
						return result;
					}else{
						fieldWarnings[index] += "008/07-10与260不对应;";
						return false;
					}
				}else if (fieldDates1.length() > 0 && dates1.equals(fieldDates1)){
					return result;
				}else{
					fieldWarnings[index] += "008/07-10与260不对应;";
					return false;
				}
			// Types t, d and m: when a date contains u, two years in 260 are an error. With fewer
			// than two years, a d record passes when both 008 dates are equal and match a 260
			// year. With two years the 008 dates may match in either order, so for 008 dates
			// 1990/1995 both '1990-1995' and '1995-1990' pass.
			case 'T':
			case 't':
			case 'D':
			case 'd':
			case 'M':
			case 'm':
				if (error1) return false;
				else if (error2){
					fieldWarnings[index] += "008/11-14应为数字或u;";
					return false;
				}else if (unknown1 || unknown2){
					if (fieldDates1.length() > 0 && fieldDates2.length() > 0){
						fieldWarnings[index] += "008/07-10,11-14与260不对应;";
						return false;
					}
					return true;
				}else if (fieldDates1.length() == 0 || fieldDates2.length() == 0){
					if ((value.charAt(6) == 'd' || value.charAt(6) == 'D') && (dates1.equals(dates2)) && (dates1.equals(fieldDates1) || dates1.equals(fieldDates2)))
						return true;
					else if ((value.charAt(6) == 'm' || value.charAt(6) == 'M') && (dates1.equals(fieldDates1) && dates2.equals("9999") && fieldDates2.length() == 0)){
						fieldWarnings[index] += "正在陆续出版的多卷书008/11-14用uuuu;";
						return false;
					}else{
						fieldWarnings[index] += "008/07-10,11-14与260不对应;";
						return false;
					}
				}else{
					int dateCase = 0;
					if (dates1.equals(fieldDates1)){
						dateCase = 1;
					}else if (dates1.equals(fieldDates2)){
						dateCase = 2;
					}
						
					switch (dateCase){
					case 0:
						fieldWarnings[index] += "008/07-10与260不对应;";
						return false;
					case 2:
						break;
					default:
						if (!dates2.equals(fieldDates2)){
							fieldWarnings[index] += "008/11-14与260不对应;";
							result = false;
						}
						break;
					}
					if (dateCase == 2 && !dates2.equals(fieldDates1)){
						fieldWarnings[index] += "008/11-14与260不对应;";
						result = false;
					}
					return result;
				}
			// Types s and r: s needs blanks in 11-14, and r needs digits or u there. After that,
			// as for type c, only one 260 year is allowed, and 07-10 must match it.
			case 's':
			case 'S':
			case 'r':
			case 'R':
				if (value.charAt(6) == 's' || value.charAt(6) == 'S'){
					if (!dates2.equals("    ")){
						fieldWarnings[index] += "008/11-14应为空位;";
						result = false;
					}
				}else if (error2){
					fieldWarnings[index] += "008/11-14应为数字或u;";
					result = false;
				}
				if (fieldDates2.length() > 0){
					fieldWarnings[index] += "008/06与260不对应;";
					return false;
				}
				if (error1) return false;
				else if (unknown1){
					if (fieldDates1.length() == 0){
						return result;
					}else{
						fieldWarnings[index] += "008/07-10与260不对应;";
						return false;
					}
				}else if (fieldDates1.length() > 0 && dates1.equals(fieldDates1))
					return result;
				else{
					fieldWarnings[index] += "008/07-10与260不对应;";
					return false;
				}
			}
		}
		// Any other 008/06 value, or a record without 008, passes.
		return result;
	}
	
	/**
	 * 检查100字段规则：
	 * 	1、100字段$a/08应为字母，09-12应为数字或空格；
		2、102$b应为6位数字。
	 * @param marc
	 * @return
	 */
	private boolean check100Fields(Marc marc, String[] fieldWarnings){
		// 100$a is padded to 13 characters locally. Position 8 must be a letter, and 9-12 must be
		// digits until the first blank, after which all must be blank; so '1998' and '19  ' pass,
		// while '1 98' fails at position 11.
		boolean result = true;
		int index = findFieldIndex(marc, "100");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			String value = f.getSubfieldValue("a");
			if (value != null && value.length() > 0){
				int len = value.length();
				if (len < 13){
					for(int i = len; i < 13; i++){
						value += " ";
					}
				}
				if ((value.charAt(8) < 'a' || value.charAt(8) > 'z') && (value.charAt(8) < 'A' || value.charAt(8) > 'Z')){
					fieldWarnings[index] += "08位应为字母;";
					result = false;
				}
				boolean flag = false;
				for(int j = 9; j < 13; j++){
					if (flag){
						if (value.charAt(j) != ' '){
							if (j == 9)
								fieldWarnings[index] += "09位应该是空格;";
							else
								fieldWarnings[index] += String.valueOf(j) + "位应该是空格;";
							result = false;
						}
					}else if (value.charAt(j) >= '0' && value.charAt(j) <= '9') continue;
						else if (value.charAt(j) == ' ')
							flag = true;
						else {
							if (j == 9)
								fieldWarnings[index] += "09位应该是数字;";
							else 
								fieldWarnings[index] += String.valueOf(j) + "位应该是数字;";
							result = false;
						}
				}
			}
		}
		// 102 fails when any $b is null, is not six characters long, or contains a non-digit; the
		// loop stops at the first such $b, and only the first 102 is examined.
		index = findFieldIndex(marc, "102");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			if (f.subfields != null){
				Enumeration e = f.subfields.elements();
				boolean fieldOK = false;
				while (e.hasMoreElements()){
					Subfield s = (Subfield)e.nextElement();
					if (!s.indicator.equals("b"))
						continue;
					String value = s.value;
					if (value == null || value.length() != 6){
						fieldOK = true;
						break;
					}
					for (int i = 0; i < 6; i++){
						if (value.charAt(i) < '0' || value.charAt(i) > '9'){
							fieldOK = true;
							break;
						}
					}
					if (fieldOK) break;
				}
				if (fieldOK){
					fieldWarnings[index] += "|b子字段应该是6位数字;";
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * 检查106与121字段规则
	 * 
	 * @param marc
	 * @return
	 */
	private boolean check106And121(Marc marc, String[] fieldWarnings){
		// A 106$a equal to h, and a non-empty 121$a that is shorter than 9 characters or has no c
		// at position 8, each add a warning. Only the first 106 and the first 121 are checked.
		boolean result = true;
		int index = findFieldIndex(marc, "106");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			String value = f.getSubfieldValue("a");
			if (value != null && value.length() > 0 && value.equals("h")){
				fieldWarnings[index] += "不应为h;";
				result = false;
			}
		}
		index = findFieldIndex(marc, "121");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			String value = f.getSubfieldValue("a");
			if (value != null && value.length() > 0 && (value.length() < 9 || value.charAt(8) != 'c')){
				fieldWarnings[index] += "|a/08位应为c;";
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * 检查100字段和210字段规则
	 * 	当210字段$d中日期项是一个时，与100字段$a/09-$a/16对应
	 *  当210字段$d中日期项是两个时，与100字段$a/09-$a/16对应
	 *  与08位对应规则、09-12对应规则、13-16对应规则、
	 *  
	 * @param marc
	 * @return
	 */
	private boolean check100Against210(Marc marc, String[] fieldWarnings){
		// Compares the 100$a dates at 09-12 and 13-16 with the first two four-digit runs in 210$d,
		// by the date type at 100$a/08. Here a blank, not u, marks an unknown date. Returns true
		// when 100$a or 210$d is empty.
		boolean result = true;
		int index = findFieldIndex(marc, "100");
		if (index != -1){
			Field f = (Field)marc.fields.elementAt(index);
			String value = f.getSubfieldValue("a");
			if (value == null || value.length() == 0) return true;
			String value210dates = marc.getFirstFieldValue("210", "d");
			if (value210dates == null || value210dates.length() == 0) return true;
			int len = value.length();
			// A short value gets seventeen blanks appended, which is enough for positions up to
			// 16.
			if (len < 17)
				for(int i = 0; i < 17; i++){
					value += " ";
				}
			boolean unknown1 = false;
			boolean error1 = false, unknown2 = false, error2 = false;
			String dates1 = value.substring(9, 13);
			String dates2 = value.substring(13, 17);

			String fieldDates1 = "";
			String fieldDates2 = "";
			for(int i = 0; i < 4; i++){
				if (dates1.charAt(i) < '0' || dates1.charAt(i) > '9')
					if (dates1.charAt(i) == ' ')
						unknown1 = true;
					else
						error1 = true;
			}
			for(int i = 0; i < 4; i++){
				if (dates2.charAt(i) < '0' || dates2.charAt(i) > '9')
					if (dates2.charAt(i) == ' ')
						unknown2 = true;
					else
						error2 = true;
			}
			int fieldYearCount = 0;
			int fieldYear = 0;
			for(int i = 0; i < value210dates.length(); i++){
				if (value210dates.charAt(i) >= '0' && value210dates.charAt(i) <= '9')
					fieldYearCount ++;
				else 
					fieldYearCount = 0;
				if (fieldYearCount == 4){
					fieldYearCount = 0;
					fieldYear++;
					if (fieldYear == 1){
						fieldDates1 = value210dates.substring(i-3, i + 1);
					}else{
						fieldDates2 = value210dates.substring(i-3, i + 1);
						break;
					}
				}
			}

			// Type a: only one year may appear in 210, positions 13-16 must be 9999, and 09-12
			// must equal that year, or be blank when 210 has no year.
			switch (value.charAt(8)){
			case 'A':
			case 'a':
				if (fieldDates2.length() != 0){
					fieldWarnings[index] += "100/08与210不对应;";
					return false;
				}
				if (!dates2.equals("9999")){
					fieldWarnings[index] += "100/13-16应为9999;";
					result = false;
				}
				if (error1) return false;
				else if (unknown1){
					if (fieldDates1.length() == 0){
						return result;
					}else{
						fieldWarnings[index] += "100/09-12与210不对应;";
						return false;
					}
				}else if (fieldDates1.length() > 0 && dates1.equals(fieldDates1)){
					return result;
				}else{
					fieldWarnings[index] += "100/09-12与210不对应;";
					return false;
				}
			// Type g: when 13-16 is 9999, 210 must show two years and 09-12 must match the first.
			// Otherwise the two dates must match the two 210 years in either order, and blank
			// dates are accepted when 210 lacks a second year.
			case 'G':
			case 'g':
				if (error2){
					fieldWarnings[index] += "100/13-16应为数字或空格;";
					result = false;
				}
				if (dates2.equals("9999")){
					if (fieldDates2.length() == 0){
						fieldWarnings[index] += "100/09-12与210不对应;";
						return false;
					}
					if (error1) return false;
					else if (unknown1){
						if (fieldDates1.length() == 0){
							fieldWarnings[index] += "100/09-12与210不对应;";
							result = false;
						}
						return result;
					}else if (fieldDates1.length() > 0 && dates1.equals(fieldDates1)){
						return result;
					}else{
						fieldWarnings[index] += "100/09-12与210不对应;";
						return false;
					}
				}else{
					if (error1) return false;
					else if (unknown1 || unknown2){
						if (fieldDates1.length() > 0 && fieldDates2.length() > 0){
							fieldWarnings[index] += "100/09-12,13-16与210不对应;";
							result = false;
						}
						return result;
					}else if (fieldDates1.length() == 0 || fieldDates2.length() == 0){
						fieldWarnings[index] += "100/09-12,13-16与210不对应;";
						return false;
					}else{
						boolean case1 = false, case2 = false;
						if (dates1.equals(fieldDates1)){
							case1 = true;
						}else if (dates1.equals(fieldDates2)){
							case2 = true;
						}
						
						switch (case1?1:(case2?2:0)){
						case 0:
							fieldWarnings[index] += "100/09-12与210不对应;";
							return false;
						case 1:
							if (!dates2.equals(fieldDates2)){
								fieldWarnings[index] += "100/13-16与210不对应;";
								result = false;
							}
							break;
						case 2:
							if (!dates2.equals(fieldDates1)){
								fieldWarnings[index] += "100/13-16与210不对应;";
								result = false;
							}
							break;
						}
						return result;
					}
				}
			// Type d: positions 13-16 must be blank, only one 210 year is allowed, and 09-12 must
			// equal it. Any other type letter passes.
			case 'D':
			case 'd':
				if (!dates2.equals("    ")){
					fieldWarnings[index] += "100/13-16应为空位;";
					result = false;
				}
				if (fieldDates2.length() > 0){
					fieldWarnings[index] += "100/09-12与210不对应;";
					return false;
				}
				if (error1) return false;
				else if (unknown1){
					if (fieldDates1.length() == 0){
						return result;
					}else{
						fieldWarnings[index] += "100/09-12与210不对应;";
						return false;
					}
				}else if (fieldDates1.length() > 0 && dates1.equals(fieldDates1))
					return result;
				else{
					fieldWarnings[index] += "100/09-12与210不对应;";
					return false;
				}
			}
		}
		return result;
	}

	
	/**
	 * Returns the index of the first field with this tag, or -1; callers use it to address that
	 * field's slot in the warning and error arrays.
	 */
	private static int findFieldIndex(Marc marc, String name){
		if (marc.fields == null || marc.fields.size() == 0) return -1;
		for(int i=0;i<marc.fields.size();i++) {
			Field f = (Field)marc.fields.elementAt(i);
			if (f.name.equals(name)) return i;
		}
		return -1;
	}
	
	
	/**
	 * 校验920字段$a的前6位应为数字，F4401和SS01除外
	 * @param marc
	 * @param needsCheck 为true时只校验与value920相同的$a
	 * @param value920
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static boolean validateSubfield920(Marc marc, boolean needsCheck, String value920, String[] fieldErrors){
		// Returns true at once when value920 is empty. With needsCheck, only 920 $a values equal
		// to value920 are checked; otherwise every 920 $a is. The values F4401 and SS01 are
		// exempt, and every other value must start with six digits: '123456AB' passes and '12A456'
		// fails.
		if (value920 == null || value920.length() == 0) return true;
		boolean value920OK = true;
		for (int i = marc.fields.size() - 1; i >= 0; i--){
			Field f = (Field)marc.fields.elementAt(i);
			String name = f.name;
			if (!name.equals("920") || f.subfields == null) continue;
			Enumeration e2 = f.subfields.elements();
			while (e2.hasMoreElements()) {
				Subfield s = (Subfield)e2.nextElement();
				if (!s.indicator.equals("a")) continue;

				String value = s.value;
				if (!needsCheck || (needsCheck && value.equals(value920))){
					if (value.equals("F4401") || value.equals("SS01")) 
						continue;
					if (value.length() < 6){
						fieldErrors[i] += "|a子字段的前6位应为数字;";
						value920OK = false;
						continue;
					}
					boolean isDigits = true;
					for (int j = 0; j < 6; j++){
						if (value.charAt(j) < '0' || value.charAt(j) > '9'){
							isDigits = false;
							break;
						}
					}
					if (!isDigits){
						fieldErrors[i] += "|a子字段的前6位应为数字;";
						value920OK = false;
					}
				}
			}	
		}
		return value920OK;
	}
	
	/**
	 * 统计c在str中出现的次数
	 */
	private static int countOccurrences(String str, String c){
		// Counts overlapping matches of c by testing every start position; a str shorter than c
		// gives 0.
		int result = 0;
		int len = c.length();
		if (str.length() < len) 
			return 0;
		for(int i = 0; i < str.length() + 1 - len; i++){
			String s = str.substring(i, i + len);
			if (s.equals(c)) result++;
		}
		return result;
	}


	/*
	 * prefix是字母代码前的代码，suffix是字母代码后的代码
	 */
	@Override
	public String getRucAuthorCode(String prefix, String suffix, String author) {
		// Loads the author document on first use. Commas in the author key become blanks, and each
		// pair of blanks is collapsed once. The code looked up for the key is placed after the
		// key's first character, with a hyphen in between when the key starts with one of the
		// three characters tested below. A null prefix or suffix counts as empty, and author must
		// be neither null nor empty.
		if(rucAuthorsDocument==null)
			rucAuthorsDocument=InitConfig.getRucAuthorsDocument("rucauthors.xml");
		String suffixText=suffix==null?"":suffix;
		String prefixText=prefix==null?"":prefix;
		String authorKey=author.replace(',', ' ');
		authorKey=authorKey.replaceAll("  ", " ");
		String authorCode=RUCAuthorClassParse.lookupAuthorCode(rucAuthorsDocument, authorKey);
		if (authorKey.startsWith("\u0417") || authorKey.startsWith("\u041e") || authorKey.startsWith("\u0427"))
			return prefixText + authorKey.substring(0,1) + "-" + authorCode + suffixText;
		else 
			return prefixText + authorKey.substring(0,1) + authorCode + suffixText;
	}

	@Override
	public String getCutterCode(int cuttertype, String authorName,
			int initialLength, int serialNumber, List<String> codeType) {
		// Selects the cutter1.xml or cutter3.xml document by cuttertype and rejects any other
		// value. Before the range lookup the name is normalized: a leading 'A ', 'An ' or 'The '
		// is dropped, apostrophes are removed, Mc becomes Mac, and St. becomes Saint.
		DatarootDocument cutterDocument=null;
		if(cuttertype==1)
			cutterDocument=InitConfig.getCutterDocument("cutter1.xml");
		if(cuttertype==3)
			cutterDocument=InitConfig.getCutterDocument("cutter3.xml");
		if(cutterDocument==null)
			throw new CheckException("type只能为1或3");
		if (authorName.startsWith("A ")) {
			authorName=authorName.substring(2);
		}
		if (authorName.startsWith("An ")) {
			authorName=authorName.substring(3);
		}
		if (authorName.startsWith("The ")) {
			authorName=authorName.substring(4);
		}
		authorName = authorName.replaceAll("'", "");
		authorName = authorName.replaceAll("Mc", "Mac");
		authorName = authorName.replace("St.","Saint");
		// Before the first ASCII or full-width comma, the text after the first blank is lowercased
		// and attached to the first word; then commas become blanks. 'Van Buren, Martin' becomes
		// 'Vanburen Martin'.
		int index = authorName.indexOf(",");
		if (index == -1)
			index = authorName.indexOf("，");
		
		if (index != -1) {
			String str1 = authorName.substring(0,index);
			String str2 = authorName.substring(index);
			int index1 = str1.indexOf(" ");
			if (index1 != -1)  
				authorName = str1.substring(0,index1).trim() + str1.substring(index1+1).toLowerCase().trim() + str2;
			authorName = authorName.replaceAll("[,，]"," ");
			authorName = authorName.replaceAll("  "," ");
		}
		String cutterCode=CutterClassParse.parseCutterRange(cutterDocument, authorName.trim(), initialLength, serialNumber, codeType);
		// A null or empty code from the lookup is reported as a CheckException.
		if(cutterCode==null||cutterCode.length()==0)
			throw new CheckException("标目内容不正确");
		return cutterCode;
	}
	/**
	 * 生成810字段内容
	 * @param uccClientXML 系统接收的核查数据
	 * @param url 写入|3的前缀
	 * @param hasmiaomu 为true时在url与记录号之间加入"/0/"
	 * @param is485 为true时记录号用"00"
	 * @return
	 */
	@Override
	public String getAuth810(UCCClientXML uccClientXML,String url,boolean hasmiaomu, boolean is485){
		// Chooses the book form when the record has a 200$a, and otherwise the serial form built
		// from 245, 250 and 260.
		Marc marc=null;
		try {
			marc=UCCClientXMLUtil.uCCClientXML2Marc(uccClientXML);
		} catch (TransException e) {
			e.printStackTrace();
			throw new CheckException("转换为MARC对象出错： "+e.getMessage());
		}
		if(marc.containsField("200","a"))
			return buildBookNote810(marc,url,hasmiaomu,is485);
		return buildSerialNote810(marc, url, hasmiaomu, is485);
	}
	
	/**
	 * 根据245、250、260字段生成810字段的完整内容
	 * @param marc
	 * @param url
	 * @param hasmiaomu
	 * @param is485
	 * @return
	 */
	private static String buildSerialNote810(Marc marc,String url,boolean hasmiaomu, boolean is485){
		// Scans the fields in record order and stops at the first tag whose first character is
		// above 2, so fields placed after such a tag are never read. The 245 $a starts the title,
		// and the other 245 subfields follow after blanks.
		Enumeration ee;
		 
		String mark = "";
		String edition = "";
		String no = ""; 
		Field field;
		Subfield subfield;
		String indicator,id = "";
		String value810 = "";
		
		ee = marc.fields.elements();
		
		while(ee.hasMoreElements()) {
			field = (Field)ee.nextElement();
			
			indicator = field.name;
			if(indicator.charAt(0) > '2') break;
			if(indicator.equals("001")) id = field.getValue();
			if(indicator.equals("245")){
				Enumeration subfields = field.subfields.elements();
				while(subfields.hasMoreElements()){ 
					subfield = (Subfield)subfields.nextElement();
					indicator = subfield.getIndicator();
					if(indicator.equals("a")) mark = subfield.getValue();
					else mark += " " + subfield.getValue();
				}
			}
			if(indicator.equals("250")){
				Enumeration subfields = field.subfields.elements();
				while(subfields.hasMoreElements()){ 
					subfield = (Subfield)subfields.nextElement();
					indicator = subfield.getIndicator();
					if(indicator.equals("a") || indicator.equals("b")) edition += " " + subfield.getValue();
				}
			}
			if(indicator.equals("260")){
				Enumeration subfields = field.subfields.elements();
				while(subfields.hasMoreElements()){ 
					subfield = (Subfield)subfields.nextElement();
					indicator = subfield.getIndicator();
					if(indicator.equals("a") || indicator.equals("b") || indicator.equals("c")) 
						no += " " + subfield.getValue();

				}
			}

		}
		
		String note810 = mark;
		
		// The edition and publication parts are each introduced by ' --', with a '.' in front
		// unless that part itself ends with '.'; both parts already begin with a blank from the
		// subfield loops.
		if(edition.length() > 0) {
			if(edition.endsWith(".")) {
				note810 += " --" + edition;
			}else {
				note810 += ". --" + edition;
			}
		}
		if(no.length() > 0) {
			if(no.endsWith(".")) {
				note810 += " --" + no;	
			}else {
				note810 += ". --" + no;
			}
		}
		
		// The result is '810  |a<note>|3<url>/<id>', using '/0/' instead of '/' when hasmiaomu is
		// true, and the id '00' when is485 is true as well.
		if(hasmiaomu){
			if(is485) id = "00";
			value810="|a"+note810 + "|3" + url +"/0/"+ id;
		}else 
			value810 = "|a"+note810 + "|3" + url + "/" + id;
		return "810  "+value810;
	}
	
	
	/**
	 * 根据200、205、210字段生成810字段的完整内容
	 * @param marc
	 * @param url
	 * @param hasmiaomu
	 * @param is485
	 * @return
	 */
	private static String buildBookNote810(Marc marc,String url,boolean hasmiaomu, boolean is485){
		// Uses the same scan as the serial form, reading 001, 200, 205 and 210. The 200 subfields
		// are joined with separators chosen by code: $e ' : ', $f ' / ', $g '; ', $i ', ', $d ' ',
		// $h and $c '. ', $b in brackets, and a repeated $a '; '.
		Enumeration ee;
		 
		String mark = "";
		String edition = "";
		String no = ""; 
		Field field;
		Subfield subfield;
		String indicator,id = "";
		String value810 = "";
		
		ee = marc.fields.elements();
		
		while(ee.hasMoreElements()) {
			field = (Field)ee.nextElement();
			
			indicator = field.name;
			if(indicator.charAt(0) > '2') break;
			if(indicator.equals("001")) id = field.getValue();
			if(indicator.equals("200")){
				Enumeration subfields = field.subfields.elements();
				while(subfields.hasMoreElements()){ 
					subfield = (Subfield)subfields.nextElement();
					indicator = subfield.getIndicator();
					switch(indicator.charAt(0)) {
						case 'a':
							if(mark.length() == 0) mark = subfield.getValue();
							else mark += "; " + subfield.getValue();
							break;
						case 'e':
							mark += " : " + subfield.getValue();
							break;
						case 'f':
							mark += " / " + subfield.getValue();
							break;
						case 'g':
							mark += "; " + subfield.getValue();
							break;
						case 'i':
							mark += ", " + subfield.getValue();
							break;
						case 'd':
							mark += " " + subfield.getValue();
							break;
						case 'h':
							mark += ". " + subfield.getValue();
							break;
						case 'c':
							mark += ". " + subfield.getValue();
							break;
						case 'b':
							mark += " [" + subfield.getValue() + "]";
							break;
					}
				}
			}
			// The 205 part starts with '. -- '; when no $a or $b follows, the length stays 5 and
			// the edition is cleared.
			if(indicator.equals("205")){
				edition += ". -- ";
				Enumeration subfields = field.subfields.elements();
				while(subfields.hasMoreElements()){ 
					subfield = (Subfield)subfields.nextElement();
					indicator = subfield.getIndicator();
					switch(indicator.charAt(0)) {
						case 'a':
							edition += subfield.getValue();
							break;
						case 'b':
							edition += ", " + subfield.getValue();
							break;
					}
				}
				if(edition.length() == 5) edition = "";
				else if(edition.endsWith(". -- ")) edition = edition.substring(0,edition.length()-5);
				
			}

			// The first 210 subfield among a, c and d is taken as it is, and later ones are
			// prefixed with ' ; ' for a, ' : ' for c and ', ' for d; so $aBeijing $cPress $d2001
			// gives 'Beijing : Press, 2001'.
			if(indicator.equals("210")){
				Enumeration subfields = field.subfields.elements();
				while(subfields.hasMoreElements()){ 
					subfield = (Subfield)subfields.nextElement();
					indicator = subfield.getIndicator();
					String temp = "";
					switch(indicator.charAt(0)) {
						case 'c':
							temp = " : ";
							break;
						case 'a':
							temp = " ; ";
							break;
						case 'd':
							temp = ", ";
							break;
					}
					if(temp.length() > 0){
						if(no.length() == 0) no += subfield.getValue();
						else no += temp + subfield.getValue();
					}
				}

			}
		}
		
		String note810 = mark + edition;
		if(no.length() > 0) {
			note810 += ". -- " + no;
		}	
		if(hasmiaomu){
			if(is485) id = "00";
			value810="|a"+note810 + "|3" + url +"/0/"+ id;
		}else 
			value810 = "|a"+note810 + "|3" + url + "/" + id;
		return "810  "+value810;
	}

	
	@Override
	public String getHekeYuanb(UCCClientXML uccClientXML,JiluType jiluType) {
		// Builds a linking field whose data embeds whole fields as '|1' + tag + indicators +
		// subfields: 001, then 500 ($a, $h, $i with indicators 10) or, when there is no 500, 200
		// ($a, $h, $i, $e with '1 '), then 205 ($a, $b). jiluType heke adds 701 without $A, or 711
		// without $A and $P; other types add 210$d. The tag is 455 for yuanban and 423 otherwise,
		// followed by ' 0'.
		Marc marc=null;
		try {
			marc=UCCClientXMLUtil.uCCClientXML2Marc(uccClientXML);
		} catch (TransException e) {
			e.printStackTrace();
			throw new CheckException("转换为MARC对象出错： "+e.getMessage());
		}
		int index;
		Field field;
		String subFields = "";
		
		String carrayValue = "";
		// Each embedded field starts with '|1' and its tag, so the 001 part reads '|1001' followed
		// by the 001 value.
		if ((index = findFieldIndex(marc, "001"))!= -1){
			Field field1 = (Field)marc.fields.elementAt(index);
			carrayValue += "|1001"+field1.value;
		}
		index = findFieldIndex(marc, "500");
		if (index != -1){
			field = (Field)marc.fields.elementAt(index);
			String indicator,value;
			Enumeration subfields = field.subfields.elements();
			while (subfields.hasMoreElements()) {
				Subfield subfield = (Subfield)subfields.nextElement();
				value = subfield.getValue();
				indicator = subfield.getIndicator();
				switch (indicator.charAt(0)) {
				case 'a':
				case 'h':
				case 'i':
					subFields += "|"+indicator.charAt(0)+value;
					break;
				}
			}
			if (subFields.length()>0) {
				carrayValue += ("|1500"+"10"+subFields);
			}
		}else {
			index = findFieldIndex(marc, "200");
			if (index != -1){
				field = (Field)marc.fields.elementAt(index);
				String indicator,value;
				Enumeration subfields = field.subfields.elements();
				while (subfields.hasMoreElements()) {
					Subfield subfield = (Subfield)subfields.nextElement();
					value = subfield.getValue();
					indicator = subfield.getIndicator();
					switch (indicator.charAt(0)) {
					case 'a':
					case 'h':
					case 'i':
					case 'e':
						subFields += "|"+indicator.charAt(0)+value;
						break;
					}
				}
				if (subFields.length()>0) {
					carrayValue += ("|1200"+"1 "+subFields);
				}
			}
		}
		index = findFieldIndex(marc, "205");
		subFields = "";
		if (index != -1){
			field = (Field)marc.fields.elementAt(index);
			String indicator,value;
			Enumeration subfields = field.subfields.elements();
			while (subfields.hasMoreElements()) {
				Subfield subfield = (Subfield)subfields.nextElement();
				value = subfield.getValue();
				indicator = subfield.getIndicator();
				switch (indicator.charAt(0)) {
				case 'a':
				case 'b':
					subFields += "|"+indicator.charAt(0)+value;
					break;
				}
			}
			if (subFields.length()>0) {
				carrayValue += ("|1205"+"  "+subFields);
			}
		}
		if (jiluType.equals(JiluType.heke)) {
			index = findFieldIndex(marc, "701");
			subFields = "";
			if (index != -1){
				field = (Field)marc.fields.elementAt(index);
				String indicator,value;
				Enumeration subfields = field.subfields.elements();
				while (subfields.hasMoreElements()) {
					Subfield subfield = (Subfield)subfields.nextElement();
					value = subfield.getValue();
					indicator = subfield.getIndicator();
					switch (indicator.charAt(0)) {
					case 'A':
						break;
					default:
						subFields += "|"+indicator.charAt(0)+value;
						break;
					}
				}
				if (subFields.length()>0) {
					carrayValue += ("|1701"+field.getIndicator()+subFields);
				}
			}else {
				index = findFieldIndex(marc, "711");
				if (index != -1){
					field = (Field)marc.fields.elementAt(index);
					String indicator,value;
					Enumeration subfields = field.subfields.elements();
					while (subfields.hasMoreElements()) {
						Subfield subfield = (Subfield)subfields.nextElement();
						value = subfield.getValue();
						indicator = subfield.getIndicator();
						switch (indicator.charAt(0)) {
						case 'A':
						case 'P':
							break;
						default:
							subFields += "|"+indicator.charAt(0)+value;
							break;
						}
					}
					if (subFields.length()>0) {
						carrayValue += ("|1711"+field.getIndicator()+subFields);
					}
				}
			}
		}else {
			index = findFieldIndex(marc, "210");
			subFields = "";
			if (index != -1){
				field = (Field)marc.fields.elementAt(index);
				String indicator,value;
				Enumeration subfields = field.subfields.elements();
				while (subfields.hasMoreElements()) {
					Subfield subfield = (Subfield)subfields.nextElement();
					value = subfield.getValue();
					indicator = subfield.getIndicator();
					switch (indicator.charAt(0)) {
					case 'd':
						subFields += "|d"+value;
						break;
					}
				}
				if (subFields.length()>0) {
					carrayValue += ("|1210"+"  "+subFields);
				}
			}
		}
		return ((jiluType.equals(JiluType.yuanban))?"455":"423")+" "+"0"+(carrayValue);
	}
	
	
	/**
	 * Builds embedded '|1' field data from 001, from 011$a cut to 9 characters, and from 500 ($a,
	 * $h, $i, $k, $n, $q) with its own indicators. When a 500 exists, the result is returned right
	 * after it; otherwise 200 ($a, $h, $i), 205$a and 210$d are added. The string carries no tag
	 * of its own.
	 */
	public String get4XXLianjie(UCCClientXML uccClientXML){
		Marc marc=null;
		try {
			marc=UCCClientXMLUtil.uCCClientXML2Marc(uccClientXML);
		} catch (TransException e) {
			e.printStackTrace();
			throw new CheckException("转换为MARC对象出错： "+e.getMessage());
		}
		int index;
		Field field;
		String subFields = "",value;
		
		String carrayValue = "";
		if ((index = findFieldIndex(marc, "001"))!= -1){
			Field field1 = (Field)marc.fields.elementAt(index);
			carrayValue += "|1001"+field1.value;
		}
		if ((value = marc.getFirstFieldValue("011", "a")) != null&&value.length()>0) {
			if (value.length()>9) 
				value = value.substring(0, 9);
			carrayValue +="|1011  "+"|a"+value;
		}
		index = findFieldIndex(marc, "500");
		if (index != -1){
			field = (Field)marc.fields.elementAt(index);
			String indicator;
			Enumeration subfields = field.subfields.elements();
			while (subfields.hasMoreElements()) {
				Subfield subfield = (Subfield)subfields.nextElement();
				value = subfield.getValue();
				indicator = subfield.getIndicator();
				switch (indicator.charAt(0)) {
				case 'a':
				case 'h':
				case 'i':
				case 'k':
				case 'n':
				case 'q':
					subFields += "|"+indicator.charAt(0)+value;
					break;
				}
			}
			if (subFields.length()>0) {
				carrayValue += ("|1500"+field.getIndicator()+subFields);
			}
			return carrayValue;
		}else {
			index = findFieldIndex(marc, "200");
			if (index != -1){
				field = (Field)marc.fields.elementAt(index);
				String indicator;
				Enumeration subfields = field.subfields.elements();
				while (subfields.hasMoreElements()) {
					Subfield subfield = (Subfield)subfields.nextElement();
					value = subfield.getValue();
					indicator = subfield.getIndicator();
					switch (indicator.charAt(0)) {
					case 'a':
					case 'h':
					case 'i':
						subFields += "|"+indicator.charAt(0)+value;
						break;
					}
				}
				if (subFields.length()>0) {
					carrayValue += ("|1200"+field.getIndicator()+subFields);
				}
			}
		}
		
		if ((value = marc.getFirstFieldValue("205", "a")) != null&&value.length()>0) {
			carrayValue +="|1205  |a"+value;
		}
		if ((value = marc.getFirstFieldValue("210", "d")) != null&&value.length()>0) {
			carrayValue +="|1210  |d"+value;
		}
		return carrayValue;
	
	}
	
	@Override
	public UCCClientXML cnmarc2MARC21(UCCClientXML uccClientXML,
			ConvertType convertType) {
		// 未实现
		return null;
	}
	
	/**
	 * Loads the ISBN documents, validates a sample ISBN and looks up its prefix, printing any
	 * exception that occurs.
	 */
	public static void main(String[] args) {
		UCCCheckServiceImp uccCheckService = new UCCCheckServiceImp();
		try {
			uccCheckService.loadDocuments();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			uccCheckService.checkISValue("7-201-03270-4", KeyType.ISBN,null);
		} catch (CheckException e) {
			e.printStackTrace();
		}
		try {
			uccCheckService.getPublicationByISBN("7-201-03270-4");
		} catch (CheckException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tells whether the index keys of the submitted record differ from those of the original. The
	 * record type comes from 099$a positions 4-5, so 099$a must exist and have at least 6
	 * characters. Only X records and level-4 records (099$a position 5 is 4) are compared; all
	 * others return false.
	 */
	public boolean checkIndexChange(UCCClientXML xmlObject, UCCClientXML xmlOriginal){
		String titleIndexes = titleIndexFieldList;
		String authorIndexes = creatorIndexFieldList;
		String subjectIndexes = subjectIndexFieldList;
		String classIndexes = classNumberFieldList;
		String isbnIndexes = isbnIndexFieldList;
		boolean isLevel1 = false;
		
		Marc marc = null;
		try {
			marc = UCCClientXMLUtil.uCCClientXML2Marc(xmlObject);
		} catch (TransException e) {
			e.printStackTrace();
			throw new CheckException("提交记录转换为MARC对象出错： "+e.getMessage());
		}
		String value099a = marc.getFirstFieldValue("099", "a");
		String recordType = value099a.substring(4, 6);
		// determineType is called without a 920 value, so it never returns S here.
		String typeCode = determineType(marc, recordType, null);
		if (typeCode.equals("X") || value099a.charAt(5) == '4'){
			Marc originalMarc = null;
			try {
				originalMarc = UCCClientXMLUtil.uCCClientXML2Marc(xmlOriginal);
			} catch (TransException e) {
				e.printStackTrace();
				throw new CheckException("原始记录转换为MARC对象出错： "+e.getMessage());
			}
			// The level selects the field lists: levels 1 and 3 switch to the tag lists with the
			// 4XX/5XX patterns and level-1 normalization, and level 4 switches to the short lists.
			if (value099a.charAt(5) == '1' || value099a.charAt(5) == '3'){
				titleIndexes = titleFieldList;
				authorIndexes = authorFieldList;
				subjectIndexes = subjectFieldList;
				classIndexes = classFieldList;
				isbnIndexes = isbnFieldList;
				isLevel1 = true;
			}else if (value099a.charAt(5) == '4'){
				titleIndexes = titleIndexFieldListShort;
				authorIndexes = creatorIndexFieldListShort;
				classIndexes = classNumberFieldListShort;
				isbnIndexes = isbnIndexFieldListShort;
			}
	
			Vector<String> originalTitleIndexes = new Vector<String>();
			Vector<String> originalAuthorIndexes = new Vector<String>();
			Vector<String> originalSubjectIndexes = new Vector<String>();
			Vector<String> originalClassIndexes = new Vector<String>();
			Vector<String> originalIsbnIndexes = new Vector<String>();
			Enumeration e = originalMarc.fields.elements();
	
			// Original keys are collected per category, and each field feeds only the first
			// category that yields a key for it.
			while (e.hasMoreElements()) {
				Field f = (Field)e.nextElement();
				String index = extractTitleKey(f, titleIndexes);
				if (index != null && index.length() > 0){
					if (!originalTitleIndexes.contains(index))
						originalTitleIndexes.add(index);
				}else if ((index = extractAllSubfields(f, authorIndexes, isLevel1)) != null && index.length() > 0){
					if (!originalAuthorIndexes.contains(index))
						originalAuthorIndexes.add(index);
				}else if ((index = extractSubfieldA(f, subjectIndexes, isLevel1)) != null && index.length() > 0){
					if (!originalSubjectIndexes.contains(index))
						originalSubjectIndexes.add(index);
				}else if ((index = extractSubfieldA(f, classIndexes, isLevel1)) != null && index.length() > 0){
					if (!originalClassIndexes.contains(index))
						originalClassIndexes.add(index);
				}else if ((index = extractListedSubfields(f, isbnIndexes, isLevel1)) != null && index.length() > 0){
					if (!originalIsbnIndexes.contains(index))
						originalIsbnIndexes.add(index);
				}
			}
			
			// The submitted record tests every category for each field, and any key missing from
			// the original lists returns true at once. Counts go up once per matching field, so
			// they can reach the original sizes through repeated keys as well as through distinct
			// ones.
			int countTitle = 0, countAuthor = 0, countSubject = 0, countClass = 0, countISBN = 0;
			e = marc.fields.elements();
			while (e.hasMoreElements()) {
				Field f = (Field)e.nextElement();
				String index = extractTitleKey(f, titleIndexes);
				if (index != null && index.length() > 0){
					if (originalTitleIndexes.contains(index))
						countTitle ++;
					else
						return true;
				}
				if ((index = extractAllSubfields(f, authorIndexes, isLevel1)) != null && index.length() > 0){
					if (originalAuthorIndexes.contains(index))
						countAuthor ++;
					else
						return true;
				}
				if ((index = extractSubfieldA(f, subjectIndexes, isLevel1)) != null && index.length() > 0){
					if (originalSubjectIndexes.contains(index))
						countSubject ++;
					else
						return true;
				}
				if ((index = extractSubfieldA(f, classIndexes, isLevel1)) != null && index.length() > 0){
					if (originalClassIndexes.contains(index))
						countClass ++;
					else
						return true;
				}
				if ((index = extractListedSubfields(f, isbnIndexes, isLevel1)) != null && index.length() > 0){
					if (originalIsbnIndexes.contains(index))
						countISBN ++;
					else
						return true;
				}
			}
			
			// Returns false only when every category count reaches the number of distinct original
			// keys. For original titles {A, B} and a submitted record with only A, countTitle is
			// 1, and the result is true.
			if (countTitle >= originalTitleIndexes.size() && countAuthor >= originalAuthorIndexes.size() && 
					countSubject >= originalSubjectIndexes.size() && countClass >= originalClassIndexes.size() && 
					countISBN >= originalIsbnIndexes.size())
				return false;
			else
				return true;
		}
		return false;
	}
    /**
     * 按codeFldList中为该字段列出的子字段提取索引码
     *
     * @param f
     * @return
     */
	private static String extractListedSubfields(Field f, String codeFldList, boolean isLevel1) {
	     // Finds the tag anywhere in codeFldList and reads its entry up to the next ';', for
	     // example '022|a|y|z'. Non-blank subfields whose code occurs in that entry are
	     // concatenated, trimmed, and passed through the DataHandle normalizers, with mode 1 for
	     // level 1 and 3 lists and mode 0 otherwise. When no value matches, the result is null.
	     if(f.name == null||f.name.length() != 3)
	         return null;
	     // 该field在key中就返回
	     if(codeFldList.indexOf(f.name) != -1) {
	             StringBuffer tmpSbBuffer = new StringBuffer();
	             String sIndexfield="";
	             int iStart;
	             iStart = codeFldList.indexOf(f.name);
	             sIndexfield = codeFldList.substring(iStart,codeFldList.indexOf(";", iStart));
	             Enumeration e = f.subfields.elements();
	             while (e.hasMoreElements()) {
	                 Subfield sub = (Subfield) e.nextElement();
	                 if(sub.getValue().trim().length()>0){
	                    if(sIndexfield.indexOf(sub.getIndicator())!=-1){
	                        tmpSbBuffer.append(sub.getValue().trim());
	                    }
	                 }
	             }
	             if(tmpSbBuffer.length() > 0) {
	                 String temp = DataHandle.joinTokensCollapsed(tmpSbBuffer.toString(), true);
	                    if(isLevel1){
	                     return DataHandle.collapseSpaces(temp, 1);
	                    }
	                    else{
	                     return DataHandle.collapseSpaces(temp, 0);
	                    }
	             } else {
	                    return null;
	             }
	     }
	                     
	             return null;

	}
	private static String extractSubfieldA(Field f, String codeFldList,
			boolean isLevel1) {
	        // Concatenates the trimmed non-blank $a values of a listed tag and normalizes them
	        // like extractListedSubfields; returns null when the tag is not listed or no $a has
	        // text.
	        if(f.name == null||f.name.length() != 3)
	                return null;
	        // 该field在key中就返回
	        if(codeFldList.indexOf(f.name) != -1) {
	                StringBuffer tmpSbBuffer = new StringBuffer();
	                Enumeration e = f.subfields.elements();
	                while (e.hasMoreElements()) {
	                    Subfield sub = (Subfield) e.nextElement();
	                    if(sub.getValue().trim().length()>0){
	                       if(sub.getIndicator().equals("a")){
	                           tmpSbBuffer.append(sub.getValue().trim());
	                       }
	                    }
	                }
	                if(tmpSbBuffer.length() > 0) {
	                    String tmp1=DataHandle.joinTokensCollapsed(tmpSbBuffer.toString(), true);
	                    if(isLevel1){
	                     return DataHandle.collapseSpaces(tmp1, 1);
	                    }
	                    else{
	                     return DataHandle.collapseSpaces(tmp1, 0);
	                    }
	                } else {
	                    return null;
	                }
	        }
	                        
	                return null;       
	}
	private static String extractAllSubfields(Field f, String codeFldList,
			boolean isLevel1) {
	        // Works like extractSubfieldA, but concatenates every non-blank subfield whatever its
	        // code.
	        if(f.name == null||f.name.length() != 3)
	                return null;
	        // 该field在key中就返回
	        if(codeFldList.indexOf(f.name) != -1) {
	                StringBuffer tmpSbBuffer = new StringBuffer();
	                Enumeration e = f.subfields.elements();
	                while (e.hasMoreElements()) {
	                    Subfield sub = (Subfield) e.nextElement();
	                    if(sub.getValue().trim().length()>0){
	                      tmpSbBuffer.append(sub.getValue().trim());
	                    }
	                }
	                if(tmpSbBuffer.length() > 0) {
	                    String tmp1=DataHandle.joinTokensCollapsed(tmpSbBuffer.toString(), true);
	                    if(isLevel1){
	                     return DataHandle.collapseSpaces(tmp1, 1);
	                    }
	                    else{
	                     return DataHandle.collapseSpaces(tmp1, 0);
	                    }
	                } else {
	                    return null;
	                }
	        }
	                        
	                return null;       
	}
    /**
     * 提取题名索引码
     */
	private String extractTitleKey(Field f, String codeFldList) {
		
		// For lists without 'XX', every listed tag is read like extractAllSubfields with mode 0. A
		// list containing 'XX' uses fixed tag rules instead of the list entries, covering 200, 225
		// and every 4XX or 5XX tag.
		if(f.name == null||f.name.length() != 3)
			return null;

		if(codeFldList.indexOf("XX") == -1) {
			if(codeFldList.indexOf(f.name) != -1) {
				StringBuffer tmpSbBuffer = new StringBuffer();
				Enumeration e = f.subfields.elements();
				while (e.hasMoreElements()) {
					Subfield sub = (Subfield) e.nextElement();
					if(sub.getValue().trim().length()>0){
					  tmpSbBuffer.append(sub.getValue().trim());
					}
				}
				if(tmpSbBuffer.length() > 0) {
					String tmp1=DataHandle.joinTokensCollapsed(tmpSbBuffer.toString(), true);
					return DataHandle.collapseSpaces(tmp1, 0);
				} else {
					return null;
				}
			}
		}

		if(codeFldList.indexOf("XX") != -1) {
			if(!(f.name.equals("200") || f.name.equals("225") || f.name.charAt(0) == '4' || f.name.charAt(0) == '5')) {
				return null;
			}
			String fldName = f.name;
			StringBuffer tmpSbBuffer = new StringBuffer();
			Enumeration e = f.subfields.elements();
			while (e.hasMoreElements()) {
				Subfield sub = (Subfield) e.nextElement();
				String code = sub.getIndicator();
				String value = sub.getValue();
				if(value == null || value.trim().length() == 0) {
					continue;
				}
				//200字段不取$f、$g、$A
				if(fldName.equals("200") && !(code.equals("f") || code.equals("g") || code.equals("A"))) {
					tmpSbBuffer.append(value.trim());
					continue;
				}
				//225字段不取$f、$A
				if(fldName.equals("225") && !(code.equals("f") || code.equals("A"))) {
					tmpSbBuffer.append(value.trim());
					continue;
				}
				//4XX字段中嵌入的5XX或200字段，去掉子字段标识后取值
				if(fldName.charAt(0) == '4' && value.length() >= 5 && (value.startsWith("5") || value.startsWith("200"))) {
					// An embedded field is held as a tag, two indicator characters and '|'-coded
					// subfields. Its first five characters are dropped, and the first character of
					// the tag selects which subfields filterSubfieldChars skips. Plain 4XX
					// subfields that are not embedded fields add nothing to the key.
					value = filterSubfieldChars(value.substring(5), value.charAt(0));
					if(value.trim().length()>0){
					   tmpSbBuffer.append(value.trim());
					}
					continue;
				}
				//5XX字段不取$z、大写字母和数字子字段
				if(fldName.charAt(0) == '5' && !code.equals("z") && !(code.charAt(0) >= 'A' && code.charAt(0) <= 'Z') && !(code.charAt(0) >= '0' && code.charAt(0) <= '9')) {
					tmpSbBuffer.append(value.trim());
				}
			}
			if(tmpSbBuffer.length() > 0) {
				String tmp1=DataHandle.joinTokensCollapsed(tmpSbBuffer.toString(), true);
				return DataHandle.collapseSpaces(tmp1, 0);
			} else {
				return null;
			}
		}
		return null;
	}
	/**
	 * 去掉“|”及其后的子字段标识：ind为'2'时跳过|A、|f、|g子字段的内容，
	 * ind为'5'时跳过|z及|A-|Z子字段的内容
	 * @param line
	 * @return
	 */
	 private static String filterSubfieldChars(String line, char ind){
		 // Copies characters while dropping each '|' and the code after it; a skip flag set by
		 // that code discards the following content until the next '|'. With ind '2',
		 // '|aTitle|fSmith' gives 'Title'. A '|' at the very end is simply dropped.
		 char delimiter = '|';
		 boolean flag = false;
		 StringBuffer result = new StringBuffer();
		 for(int i = 0; i < line.length(); i++){
		   if (line.charAt(i) == delimiter){ 
			   if (i < line.length()-1){
				  if (ind == '2' && (line.charAt(i+1) == 'A' || line.charAt(i+1) == 'f' || line.charAt(i+1) == 'g')
					   || ind == '5' && (line.charAt(i+1) == 'z' || line.charAt(i+1) >= 'A' && line.charAt(i+1) <= 'Z'))
				     flag = true;
				  else
					 flag = false;  
				  i++;
			   }
			}else if(!flag){
			   char ch = line.charAt(i);
			   result.append(ch);
			}
		 }
		 return result.toString();
	 }
}
