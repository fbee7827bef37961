/*
 * Converts one source authority record, held as a Marc object, into a new Marc record with a
 * different tag layout. convert() first loads the source control number, the first 100 $a
 * (personName) and the first 120 $a (genderCode) into instance fields. It then adds the leader,
 * control fields, an 008 and 040 built from those fields, and a run of note and link fields, each
 * made by a helper that scans one or more source tags. Many helpers branch on the leading letters
 * of sourceType, the type key taken from the first 2XX $7, to pick Chinese or English wording and
 * lookup tables. The finished record has repeated headings removed, then is encoded to bytes and
 * parsed back. convertHeadingRecords follows the same steps but also copies headings, and returns
 * one record for the main heading plus one per 500 link, each with its own 001 and its own
 * filtered 670 citations.
 */
package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Each instance wraps one source record. sourceType is fixed at construction, while personName and
 * genderCode are reloaded at the start of each conversion and then read by the builders;
 * buildBiographyField may overwrite genderCode. The static lookup tables are filled once when the
 * class loads, and the methods here only call get on them afterwards.
 */
public class ConvertMarc {
  /**
   * Every builder reads from this record and none of them writes to it; all output goes into
   * separate Marc objects created by convert and convertHeadingRecords.
   */
  private Marc sourceMarc = null;
  /**
   * Holds the first 100 $a. buildFixedField and buildCatalogingSourceField slice it by position
   * (characters 2 to 7, character 8, and characters 9 to 11), so it must be present and at least
   * nine characters long before either runs.
   */
  private String personName = null;
  /**
   * Holds the first 120 $a. Its character 0 picks the gender note for jt, ft, ec and da types, and
   * its character 1 feeds the 008 and the ba gender note. buildBiographyField replaces a null with
   * U or UU, but only after the 008 has been built.
   */
  private String genderCode = null;
  /**
   * Full type key such as ba0yba0y. Most branches look only at its first two letters.
   * addVariantHeadings compares heading $7 values against the whole key, and sourceTypeCodes is
   * keyed by the whole key.
   */
  private String sourceType = null;
  /**
   * The same five type keys that initLookupTables registers in sourceTypeCodes.
   */
  private String[] sourceTypeKeys = new String[] {"jt0yjt0y", "ft0yft0y",
      "ec0yec0y",
      "ba0yba0y", "da0yda0y"};
  /**
   * Maps a full type key to the four-letter code placed in the 001 of records built by
   * convertHeadingRecords. The jt and ft keys share one code. A key missing from the map yields
   * null, and string concatenation then writes the text null.
   */
  private static HashMap sourceTypeCodes = new HashMap();
  /**
   * Chinese country names keyed by the two-letter code found in 102 $a, read for jt, ft, ec and da
   * records. A missing or unmapped code produces no nationality note.
   */
  private static HashMap countryNamesZh = new HashMap();
  /**
   * Chinese language names keyed by the three-letter code in 101 $a. Its keys are not identical to
   * those of languageNames: chr appears only here and loz only in the English table, so the same
   * code can give a note for one type family and none for the other.
   */
  private static HashMap languageNamesZh = new HashMap();
  /**
   * English counterpart of countryNamesZh, read only when sourceType starts with ba.
   */
  private static HashMap countryNames = new HashMap();
  /**
   * English counterpart of languageNamesZh, read only in the ba branch of buildBiographyField.
   */
  private static HashMap languageNames = new HashMap();
  
  static {
    // Runs once at class load, so all five tables are filled before any instance can be created.
    initLookupTables();
  }
  
  /**
   * Takes the type key from the caller instead of deriving it from the first 2XX $7. personName
   * and genderCode are still left for the conversion methods to load.
   */
  private ConvertMarc(Marc sourceMarc, String sourceType) {
    this.sourceMarc = sourceMarc;
    this.sourceType = sourceType;
  }
  
  /**
   * Nothing is read from 100 or 120 here; that happens when a conversion runs. If the source has
   * no field whose tag starts with 2, sourceType stays null until buildFixedField replaces it.
   */
  public ConvertMarc(Marc sourceMarc) {
    this.sourceMarc = sourceMarc;
    // the record's own type is the $7 of its first 2XX heading, e.g. "jt0yjt0y"
    Vector headings = sourceMarc.getFieldsStartingWith("2");
    // Only the first 2XX is consulted, even when several exist with different $7 values.
    if (headings.size() > 0) this.sourceType = ((Field)headings.firstElement()).getSubfieldValue("7");
  }
  
  /**
   * Adds fields in this order: leader, 001, 003, 005, 008, 035, 040, notes 663, 667, 670, 675,
   * 678, 682, 688, then links 856. Unlike convertHeadingRecords it copies no 2XX, 4XX or 5XX
   * headings, keeps the source 001 unchanged and never reads sourceTypeCodes.
   */
  public final Marc convert() {
    // The new record gets its own field vector before anything is added, since every insertField
    // and addField call below writes into resultMarc.fields.
    Marc resultMarc = new Marc();
    resultMarc.fields = new Vector();
    resultMarc.leader = buildLeader();
    // The 001 is created empty and receives the source control number verbatim a few lines down;
    // the same value is reused for the 035 $a.
    Field field = new Field("001", null);
    String controlNumber = this.sourceMarc.getFirstFieldValue("001", null);
    // Both values must be cached before buildFixedField and buildCatalogingSourceField run,
    // because those builders read the instance fields, not the source record.
    this.genderCode = this.sourceMarc.getFirstFieldValue("120", "a");
    this.personName = this.sourceMarc.getFirstFieldValue("100", "a");
    field.value = controlNumber;
    resultMarc.insertField(field);
    // 003 and 005 pass null indicators and a null subfield code, matching the shape of the 001.
    // The 003 is a constant and the 005 copies the source 005 value unchanged.
    resultMarc.addField("003", null, null, "CAL");
    resultMarc.addField("005", null, null, this.sourceMarc.getFirstFieldValue("005", null));
    // buildFixedField runs before buildCatalogingSourceField. It replaces a null sourceType with
    // "", which the later startsWith checks need. A source without a 2XX $7 leaves sourceType null,
    // so that call is what keeps 040 from failing on a null.
    resultMarc.insertField(buildFixedField()); //008
    
    // The 035 repeats the source control number under $a with two blank indicators, so the output
    // holds it in both 001 and 035.
    resultMarc.addField("035", "  ", "a", controlNumber);
    resultMarc.insertField(buildCatalogingSourceField()); //040
    
    // Each repeatable note helper inserts one field per qualifying source field and does its own
    // null checks; the order of these calls sets the order in which the note tags are added.
    addUsageNotes(resultMarc); //663
    
    addNonPublicNotes(resultMarc); //667
    
    addSourceCitations(resultMarc); //670
    
    // 675 and 678 are single fields merged from several source fields. Their builders return null
    // when no subfield was collected, so these fields are inserted only when something was found.
    Field field675 = buildRelatedTermField(); //675
    if (field675 != null) {
      resultMarc.insertField(field675);
    }
    Field field678 = buildBiographyField(); //678
    if (field678 != null) {
      resultMarc.insertField(field678);
    }
    
    addDeletedHeadings(resultMarc); //682
    
    addReplacementNotes(resultMarc); //688
    
    addElectronicLocations(resultMarc); //856
    removeDuplicateFields(resultMarc);
    // Encoding and parsing the bytes back means the caller receives the record as the encoder
    // writes it. If either step throws, the stack trace is printed and the unencoded record
    // assembled above is returned, so the caller always gets a record.
    try
    {
      resultMarc.encodeRecord("1.0.10646.1.0.8");
      byte[] marId = resultMarc.encodeRecord("1.0.10646.1.0.8");
      // Every encode and parse in this class passes the same character set identifier, so bytes
      // written here are always read back with the identifier used to write them.
      resultMarc = new Marc(marId, "1.0.10646.1.0.8");
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return resultMarc;
  }
  

  
  
  /**
   * Returns a list whose first entry is the main record, in which the 200 heading matching the
   * type key becomes the 100. The list then holds one extra record per 500 link, in which that 500
   * becomes the 100 and the former 100 becomes a 500. The list is empty when the source has no
   * 200. If an exception occurs partway, the records added so far are still returned.
   */
  private ArrayList convertHeadingRecords()
  {
    ArrayList alReturn = new ArrayList();
    // Without a 200 there is no main heading to promote, so nothing is built at all.
    if(!this.sourceMarc.containsField("200", null)){
      return alReturn;
    }
    Marc resultMarc = new Marc();
    resultMarc.fields = new Vector();
    resultMarc.leader = buildLeader();
    Field field = new Field("001", null);
    String controlNumber = this.sourceMarc.getFirstFieldValue("001", null);
    this.genderCode = this.sourceMarc.getFirstFieldValue("120", "a");
    this.personName = this.sourceMarc.getFirstFieldValue("100", "a");
    // The 001 is the control number, a slash and the code for the full type key. For control
    // number 12345 and key jt0yjt0y it is 12345/usea. A null or unmapped key gives 12345/null.
    String field001 = controlNumber + "/" + sourceTypeCodes.get(this.sourceType);
    field.value = field001;
    resultMarc.insertField(field);
    resultMarc.addField("003", null, null, "CAL");
    resultMarc.addField("005", null, null, this.sourceMarc.getFirstFieldValue("005", null));
    // The ordering rule from convert applies here too: the 008 builder turns a null sourceType
    // into an empty string before the 040 builder and addVariantHeadings call startsWith on it.
    resultMarc.insertField(buildFixedField()); //008
    
    resultMarc.addField("035", "  ", "a", controlNumber);
    resultMarc.insertField(buildCatalogingSourceField()); //040
    
    // Source 200s become 100 or 700, 400s become 400, and 500s become 500 or 700, chosen from each
    // field's $7. These calls come before removeDuplicateFields, which needs the 1XX in place to
    // discard later headings with the same text.
    addVariantHeadings(resultMarc, "200");
    addVariantHeadings(resultMarc, "400");
    addVariantHeadings(resultMarc, "500");
    
    

    addUsageNotes(resultMarc); //663
    
    addNonPublicNotes(resultMarc); //667
    
    addSourceCitations(resultMarc); //670
    
    Field field675 = buildRelatedTermField(); //675
    if (field675 != null) {
      resultMarc.insertField(field675);
    }
    Field field678 = buildBiographyField(); //678
    if (field678 != null) {
      resultMarc.insertField(field678);
    }
    
    addDeletedHeadings(resultMarc); //682
    
    addReplacementNotes(resultMarc); //688
    
    addElectronicLocations(resultMarc); //856
    // A 500, 700 or 400 whose heading text equals the 100 or an earlier heading is dropped here,
    // before the first snapshot is encoded.
    removeDuplicateFields(resultMarc);
    byte[] marcValue200 = null;
    try
    {
      // marcValue200 is a snapshot taken before the indicator change below. Each per-500 record is
      // parsed from this snapshot, so every iteration starts from the same base and not from a
      // record changed by an earlier iteration.
      marcValue200 = resultMarc.encodeRecord("1.0.10646.1.0.8");
      // The main record gets this indicator change only after the snapshot; each per-500 record
      // makes the same call after its headings are swapped.
      resultMarc.setIndicator("500", "7");
      removeDuplicateFields(resultMarc);
      byte[] marValue500 = resultMarc.encodeRecord("1.0.10646.1.0.8");
      resultMarc = new Marc(marValue500, "1.0.10646.1.0.8");
      // A main record with no 100 (no 200 whose $7 starts with the full type key) is left out of
      // the list. A message saying no heading to convert was found goes to stderr, and the 500
      // loop still runs.
      if(resultMarc.containsField("100", null)){
        alReturn.add(resultMarc);
      }else{
        System.err.println("转化不成功，未发现需要转出的标目");
      }
      if(resultMarc.containsField("500", null)){
        
        Vector records500 = resultMarc.getField("500");
        //对每个500字段转换为独立的标目记录
        for (int i = 0; i < records500.size(); i++) {
          // Parsing the snapshot again gives fresh Field objects, so the removals, renames and
          // inserts below do not touch the main record already in the list or the records made by
          // other iterations.
          Marc specificMarc = new Marc(marcValue200, "1.0.10646.1.0.8");
          Field f500 = (Field)specificMarc.getField("500").elementAt(i);
          String f7Value = f500.getSubfieldValue("7");
          // The link id is everything after the first slash of $7: for $7 jt0yjt0y/987 it is 987.
          // With no slash, indexOf gives -1 and the whole value is used. Every 500 made by
          // buildHeadingField carries its source $7, so the value is present.
          String fieldRecord500Control =  f7Value.substring(f7Value.indexOf("/")+1);
          // The chosen 500 loses its $7 and is taken out. The 100 fields are then retagged 500,
          // and the chosen field is retagged 100 and added back. As a result, the linked heading
          // becomes the main heading and the former main heading becomes a link.
          f500.removeSubfields("7");
          specificMarc.fields.remove(f500);
          Vector f100Vector = specificMarc.getField("100");
          for (int j = 0; j < f100Vector.size(); j++) {
            Field f100 = (Field)f100Vector.elementAt(j);
            f100.name = "500";
          }
          specificMarc.removeFieldsByTag("100");
          f500.name = "100";
          specificMarc.insertField(f500);
          specificMarc.setIndicator("500", "7");
          // The link id follows the type code with no separator: control number 12345, key
          // ec0yec0y and link id 987 give 12345/usec987.
          String field001Value = controlNumber + "/"
              + sourceTypeCodes.get(this.sourceType)
              + fieldRecord500Control;
          specificMarc.getFirstField("001").value = field001Value;
          //删除原有670字段
          specificMarc.removeFieldsByTag("670");
          //分析特定的字段，指向相应的特定来源记录
          addMatchingSourceCitations(specificMarc, fieldRecord500Control);
          // Each per-500 record is encoded and parsed back in the same way as the main record, so
          // every entry in the list is a parse result.
          byte[] marValueX = specificMarc.encodeRecord("1.0.10646.1.0.8");
          Marc specificMarc2 = new Marc(marValueX, "1.0.10646.1.0.8");
          alReturn.add(specificMarc2);
        }
      }
    } catch (Exception e1) {
      // One failing 500 ends the whole loop; the records already added remain in the returned
      // list.
      e1.printStackTrace();
    }
    return alReturn;
  }
  /**
   * 663字段备注
   * @param resultMarc
   */
  private void addUsageNotes(Marc resultMarc)
  {
    // Each 305 yields one 663, copying $a and $b under the same codes in that order. A 305 with
    // neither is skipped instead of producing an empty field.
    Vector usageNotes = this.sourceMarc.getField("305");
    for (int i = 0; i < usageNotes.size(); i++) {
      Field field305 = (Field)usageNotes.elementAt(i);
      String a305 = field305.getSubfieldValue("a");
      String b305 = field305.getSubfieldValue("b");
      Field field663 = new Field("663", "  ");
      if (a305 != null) {
        field663.addSubfield("a", a305);
      }
      if (b305 != null) {
        field663.addSubfield("b", b305);
      }
      if ((a305 != null) || (b305 != null)) {
        resultMarc.insertField(field663);
      }
    }
  }
  
  /**
   * 682字段，取自835字段中被删除的标目
   * @param resultMarc
   */
  private void addDeletedHeadings(Marc resultMarc)
  {
    // Each 835 gives one 682. Its $i is $d followed directly by $a with no separator, so $d ab and
    // $a cd give abcd. Its $a is the source $b. A missing $d counts as empty.
    Vector fields835 = this.sourceMarc.getField("835");
    for (int i = 0; i < fields835.size(); i++) {
      Field f835 = (Field)fields835.elementAt(i);
      String a835 = f835.getSubfieldValue("a");
      String b835 = f835.getSubfieldValue("b");
      String d835 = f835.getSubfieldValue("d");
      if (d835 == null) {
        d835 = "";
      }
      Field field682 = new Field("682", "  ");
      if (a835 != null) {
        field682.addSubfield("i", d835 + a835);
      }
      if (b835 != null) {
        field682.addSubfield("a", b835);
      }
      // A field is added only when $a or $b exists, so an 835 holding only $d produces nothing.
      if ((a835 != null) || (b835 != null)) {
        resultMarc.insertField(field682);
      }
    }
  }
  
  /**
   * 670字段，附加此标目的所有来源记录
   * @param resultMarc
   */
  private void addSourceCitations(Marc resultMarc)
  {
    // Every 810 with $a yields a 670 carrying that $a, whatever its $3 says; an 810 without $a is
    // skipped. convertHeadingRecords replaces these 670s in each per-500 record with the filtered
    // set from addMatchingSourceCitations.
    Vector field810 = this.sourceMarc.getField("810");
    for (int i = 0; i < field810.size(); i++) {
      Field f810 = (Field)field810.elementAt(i);
      String a810 = f810.getSubfieldValue("a");
      Field field670 = new Field("670", "  ");
      if (a810 != null) {
        field670.addSubfield("a", a810);
        resultMarc.insertField(field670);
      }
    }
  }
  
  /**
   * Picks the 810 citations that belong to one linked record. Each $3 is cut at its last slash and
   * compared with a prefix, a slash and recordId, so $3 jt/987/2 becomes jt/987. Any $3 present
   * must contain a slash, because substring with end index -1 throws. sourceType must have at
   * least two characters.
   */
  private void addMatchingSourceCitations(Marc resultMarc, String recordId)
  {
    // Set only when an 810 with $3 matched in the first pass. 810s without $3 are always copied
    // but leave it false, so the fallback passes still run when only unqualified citations exist.
    boolean flag = false;
    Vector field810 = this.sourceMarc.getField("810");
    for (int i = 0; i < field810.size(); i++) {
      Field f810 = (Field)field810.elementAt(i);
      
      String a810 = f810.getSubfieldValue("a");
      String sq3 = f810.getSubfieldValue("3");
      String type3 = sq3 == null ? null : sq3.substring(0, sq3.lastIndexOf("/"));
      // An 810 is copied in three cases: it has no $3; its type part equals the record's own
      // two-letter prefix plus recordId; or the record is ec-typed and the prefix is ft. For key
      // ec0yec0y and recordId 987, both ec/987 and ft/987 match.
      if ((sq3 == null) || (type3.equals(this.sourceType.substring(0, 2) + "/" + recordId))||(this.sourceType.startsWith("ec")&&type3.equals("ft/"+recordId)))
      {
        if (sq3 != null) {
          flag = true;
        }
        // Unlike addSourceCitations, a matching 810 without $a still produces a 670, just with no
        // subfield.
        Field field670 = new Field("670", "  ");
        if (a810 != null) {
          field670.addSubfield("a", a810);
        }
        resultMarc.insertField(field670);
      }
    }
    // The fallbacks run only when no $3 matched. ec and ft records fall back to jt citations, jt
    // records fall back to ft, and da records try ft first and then jt. ba-typed records have no
    // fallback. The branches are else-if, so at most one runs.
    if ((flag == false) && (this.sourceType.startsWith("ec")))
    {
      for (int i = 0; i < field810.size(); i++) {
        Field f810 = (Field)field810.elementAt(i);
        
        String a810 = f810.getSubfieldValue("a");
        String sq3 = f810.getSubfieldValue("3");
        String type3 = sq3 == null ? null : sq3.substring(0, sq3.lastIndexOf("/"));
        if ((sq3 != null) && (type3.equals("jt/" + recordId)))
        {
          Field field670 = new Field("670", "  ");
          if (a810 != null) {
            field670.addSubfield("a", a810);
          }
          resultMarc.insertField(field670);
        }
      }
    }
    else if ((flag == false) && (this.sourceType.startsWith("ft")))
    {
      for (int i = 0; i < field810.size(); i++) {
        Field f810 = (Field)field810.elementAt(i);
        
        String a810 = f810.getSubfieldValue("a");
        String sq3 = f810.getSubfieldValue("3");
        String type3 = sq3 == null ? null : sq3.substring(0, sq3.lastIndexOf("/"));
        if ((sq3 != null) && (type3.equals("jt/" + recordId)))
        {
          Field field670 = new Field("670", "  ");
          if (a810 != null) {
            field670.addSubfield("a", a810);
          }
          resultMarc.insertField(field670);
        }
      }
    }
    else if ((flag == false) && (this.sourceType.startsWith("jt")))
    {
      for (int i = 0; i < field810.size(); i++) {
        Field f810 = (Field)field810.elementAt(i);
        
        String a810 = f810.getSubfieldValue("a");
        String sq3 = f810.getSubfieldValue("3");
        String type3 = sq3 == null ? null : sq3.substring(0, sq3.lastIndexOf("/"));
        if ((sq3 != null) && (type3.equals("ft/" + recordId)))
        {
          Field field670 = new Field("670", "  ");
          if (a810 != null) {
            field670.addSubfield("a", a810);
          }
          resultMarc.insertField(field670);
        }
      }
    }
    else if ((flag == false) && (this.sourceType.startsWith("da")))
    {
      for (int i = 0; i < field810.size(); i++) {
        Field f810 = (Field)field810.elementAt(i);
        
        String a810 = f810.getSubfieldValue("a");
        String sq3 = f810.getSubfieldValue("3");
        String type3 = sq3 == null ? null : sq3.substring(0, sq3.lastIndexOf("/"));
        // Setting flag on an ft match lets the jt pass below run only when no ft citation was
        // found. Example: for key da0yda0y, recordId 987 and a single 810 with $3 jt/987/1,
        // neither the first pass nor the ft pass matches, and the jt pass copies it.
        if ((sq3 != null) && (type3.equals("ft/" + recordId)))
        {
          flag = true;
          Field field670 = new Field("670", "  ");
          if (a810 != null) {
            field670.addSubfield("a", a810);
          }
          resultMarc.insertField(field670);
        }
      }
      if (flag == false) {
        for (int i = 0; i < field810.size(); i++) {
          Field f810 = (Field)field810.elementAt(i);
          
          String a810 = f810.getSubfieldValue("a");
          String sq3 = f810.getSubfieldValue("3");
          String type3 = sq3 == null ? null : sq3.substring(0, sq3.lastIndexOf("/"));
          if ((sq3 != null) && (type3.equals("jt/" + recordId)))
          {
            Field field670 = new Field("670", "  ");
            if (a810 != null) {
              field670.addSubfield("a", a810);
            }
            resultMarc.insertField(field670);
          }
        }
      }
    }
  }
  
  /**
   * 856字段储存此标目的电子版全文地址
   * @param resultMarc
   */
  private void addElectronicLocations(Marc resultMarc)
  {
    // Each source 856 with $u or $2 yields one output 856; a source 856 with neither is skipped.
    Vector headings856 = this.sourceMarc.getField("856");
    for (int i = 0; i < headings856.size(); i++) {
      Field f856 = (Field)headings856.elementAt(i);
      String au856 = f856.getSubfieldValue("u");
      String a2856 = f856.getSubfieldValue("2");
      // Output indicators are always 4 and blank, whatever the source indicators are. Source $u
      // stays $u and source $2 becomes $z.
      Field field856 = new Field("856", "4 ");
      if (au856 != null) {
        field856.addSubfield("u", au856);
      }
      if (a2856 != null) {
        field856.addSubfield("z", a2856);
      }
      if ((au856 != null) || (a2856 != null)) {
        resultMarc.insertField(field856);
      }
    }
  }
  
  /**
   * 688字段保存当撤消主标题时处理替代内容说明
   * @param resultMarc
   */
  private void addReplacementNotes(Marc resultMarc)
  {
    // Each 836 that has $d produces one 688. An 836 without $d is skipped even when it has $b.
    Vector field836 = this.sourceMarc.getField("836");
    for (int i = 0; i < field836.size(); i++) {
      Field f836 = (Field)field836.elementAt(i);
      String d836 = f836.getSubfieldValue("d");
      String b836 = f836.getSubfieldValue("b");
      Field field688 = new Field("688", "  ");
      if (d836 != null) {
        // $d must hold at least eight characters. Only the first eight are kept, and they are
        // hyphenated after positions 4 and 6, so 12345678 becomes 1234-56-78.
        d836 = d836.substring(0, 8);
        String newd836 = d836.substring(0, 4) + "-" + d836.substring(4, 6) + "-" + d836.substring(6);
        // ft, jt and ec records get the hyphenated value, a Chinese note text and $b. ba records
        // get the eight unhyphenated characters, an English note text and $b.
        if ((this.sourceType.startsWith("ft")) || (this.sourceType.startsWith("jt")) || (this.sourceType.startsWith("ec"))) {

          field688.addSubfield("a", newd836 + "本标目替代: " + b836);
        } else if (this.sourceType.startsWith("ba")) {
          field688.addSubfield("a", d836 + "This heading repleased: " + b836);
        }
        // The 688 is inserted whenever $d exists, even for types that match neither branch, such
        // as da; in that case it has no subfield.
        resultMarc.insertField(field688);
      }
    }
  }
  
  /**
   * 667字段，取自300和820字段的附注
   * @param resultMarc
   */
  private void addNonPublicNotes(Marc resultMarc)
  {
    // One 667 is inserted for every 300, followed by one for every 820. None of these loops checks
    // whether $a exists, so a 300 or 820 without $a still gives a 667.
    Vector field300 = this.sourceMarc.getField("300");
    for (int i = 0; i < field300.size(); i++) {
      Field f300 = (Field)field300.elementAt(i);
      String a300 = f300.getSubfieldValue("a");
      Field field667 = new Field("667", "  ");
      
      field667.addSubfield("a", a300);
      resultMarc.insertField(field667);
    }
    Vector headings820 = this.sourceMarc.getField("820");
    for (int i = 0; i < headings820.size(); i++) {
      Field f820 = (Field)headings820.elementAt(i);
      String a820 = f820.getSubfieldValue("a");
      Field field667 = new Field("667", "  ");
      
      field667.addSubfield("a", a820);
      resultMarc.insertField(field667);
    }
  }
  
  private Field buildRelatedTermField()
  {
    // All 815 $a values are gathered, in source order, as repeated $a subfields of a single 675.
    Field field675 = new Field("675", "  ");
    Vector headings815 = this.sourceMarc.getField("815");
    for (int i = 0; i < headings815.size(); i++) {
      Field f815 = (Field)headings815.elementAt(i);
      field675.addSubfield("a", f815.getSubfieldValue("a"));
    }
    // With no 815 the field has no subfields; returning null makes convert skip the 675 entirely.
    if (field675.subfields.size() == 0) {
      field675 = null;
    }
    return field675;
  }
  
  private Field buildBiographyField()
  {
    // The output indicators are 0 and blank. Note parts are added as repeated $a subfields in a
    // fixed order: language, nationality, gender, then each 830 $a.
    Field field678 = new Field("678", "0 ");
    
    if ((this.sourceType.startsWith("jt")) || (this.sourceType.startsWith("ft")) || (this.sourceType.startsWith("ec")) || (this.sourceType.startsWith("da")))
    {
      // A code absent from the table makes get return null and the note is left out. This includes
      // a null code, since HashMap allows null keys.
      String language = (String)languageNamesZh.get(this.sourceMarc.getFirstFieldValue("101", "a"));
      if (language != null) {
        field678.addSubfield("a", "个人名称母语:" + language);
      }
      String country = (String)countryNamesZh.get(this.sourceMarc.getFirstFieldValue("102", "a"));
      if (country != null) {
        field678.addSubfield("a", "个人名称国籍:" + country);
      }
      // A null code becomes U, which matches neither a nor b, so no gender note is written. A
      // non-null code must have at least one character for charAt(0).
      if (this.genderCode == null) {
        this.genderCode = "U";
      }
      // Before a gender note, a semicolon is added to the previous subfield if one exists; the
      // language and nationality notes are not separated this way. Example: 101 $a chi, 102 $a CN
      // and a code starting with a give $a 个人名称母语:汉语, $a 个人名称国籍:中国; and $a 性别：女.
      if (this.genderCode.charAt(0) == 'a') {
        Subfield lastSubfield = field678.getLastSubfield();
        if (lastSubfield != null) {
          lastSubfield.value = lastSubfield.getValue() + ";";
        }
        field678.addSubfield("a", "性别：女");
      } else if (this.genderCode.charAt(0) == 'b') {
        Subfield lastSubfield = field678.getLastSubfield();
        if (lastSubfield != null) {
          lastSubfield.value = lastSubfield.getValue() + ";";
        }
        field678.addSubfield("a", "性别：男");
      }
    }
    else if (this.sourceType.startsWith("ba")) {
      // ba records use the English tables and wording but follow the same order and separator
      // rules as the branch above.
      String language = (String)languageNames.get(this.sourceMarc.getFirstFieldValue("101", "a"));
      if (language != null) {
        field678.addSubfield("a", "Language used by the person: " + language);
      }
      String country = (String)countryNames.get(this.sourceMarc.getFirstFieldValue("102", "a"));
      if (country != null) {
        field678.addSubfield("a", "Nationality of the person: " + country);
      }
      // The ba branch reads the second gender character, with 'b' for female and 'a' for male.
      // A missing gender becomes "UU", which gives no gender note.
      if (this.genderCode == null) {
        this.genderCode = "UU";
      }
      // charAt(1) needs a non-null code of at least two characters. The UU default meets this, but
      // a one-character source code does not.
      if (this.genderCode.charAt(1) == 'b') {
        Subfield lastSubfield = field678.getLastSubfield();
        if (lastSubfield != null) {
          lastSubfield.value = lastSubfield.getValue() + ";";
        }
        field678.addSubfield("a", "Gender: Female");
      } else if (this.genderCode.charAt(1) == 'a') {
        Subfield lastSubfield = field678.getLastSubfield();
        if (lastSubfield != null) {
          lastSubfield.value = lastSubfield.getValue() + ";";
        }
        field678.addSubfield("a", "Gender: Male");
      }
    }
    // 830 notes are added for every type, including an empty or unrecognised one. Each is preceded
    // by a semicolon on the previous subfield, so a language note followed by two 830s reads note;
    // first830; second830 across three subfields.
    Vector field830 = this.sourceMarc.getField("830");
    for (int i = 0; i < field830.size(); i++) {
      Field f830 = (Field)field830.elementAt(i);
      String a830 = f830.getSubfieldValue("a");
      Subfield lastSubfield = field678.getLastSubfield();
      if (lastSubfield != null) {
        lastSubfield.value = lastSubfield.getValue() + ";";
      }
      field678.addSubfield("a", a830);
    }
    // Returning null when no part produced a subfield lets convert leave out the 678.
    if (field678.subfields.size() == 0) {
      field678 = null;
    }
    return field678;
  }
  
  private static Field emptyField()
  {
    return null;
  }
  
  private Field buildCatalogingSourceField()
  {
    // $a is the agency code: for ba records it is the $a of the first 998 whose $7 is exactly ba,
    // otherwise a fixed string. $c is always the same fixed string.
    Field f040 = new Field("040", "  ");
    if (this.sourceType.startsWith("ba")) {
      f040.addSubfield("a", lookupAgencyCode("ba"));
    }else {
      f040.addSubfield("a", "CALIS");
    }
    // $b is characters 9 to 11 of personName when the name is longer than 12 characters; a name of
    // 12 characters or fewer gives mul. For example, a 20-character name contributes the
    // characters at indexes 9, 10 and 11.
    if (this.personName.length() > 12) {
      f040.addSubfield("b", this.personName.substring(9, 12));
    } else {
      f040.addSubfield("b", "mul");
    }
    f040.addSubfield("c", "CALIS");
    
    // $e is added only for ft, jt and ec records, so ba, da and empty types end at $c.
    if ((this.sourceType.startsWith("ft")) || (this.sourceType.startsWith("jt")) || (this.sourceType.startsWith("ec")))
    {
      f040.addSubfield("e", "BDM");
    }
    return f040;
  }
  
  /**
   * Returns the $a of the first 998 whose $7 equals code exactly, so a $7 of ba0yba0y does not
   * match code ba. It returns at the first match even if that 998 has no $a; the fixed default is
   * used only when nothing matches.
   */
  private String lookupAgencyCode(String code) {
    Vector fields998 = this.sourceMarc.getField("998");
    for (int i = 0; i < fields998.size(); i++) {
      Field f998 = (Field)fields998.elementAt(i);
      String a7 = f998.getSubfieldValue("7");
      if ((a7 != null) && (code.equals(a7))) {
        return f998.getSubfieldValue("a");
      }
    }
    return "CALIS";
  }
  
  /**
   * Builds the 008 value position by position, so each append must keep its width; a longer or
   * shorter piece shifts every later position. Example: personName ab123456x and gender code ab
   * give 123456 at the start, b from getSecondCodeChar and n from getDateType. ec records get b
   * early and |d at the end. ba records get c where others get z. All other types get n, z and a
   * blank before the final d.
   */
  private Field buildFixedField()
  {
    // Turning null into an empty string keeps every startsWith here and in the later builders from
    // failing. An empty type matches no two-letter prefix, so it takes the default branches.
    if (this.sourceType == null) {
      this.sourceType = "";
    }
    Field f008 = new Field("008", null);
    StringBuffer builder = new StringBuffer();
    builder.append(this.personName.substring(2, 8));
    builder.append("|");
    if (this.sourceType.startsWith("ec")) {
      builder.append("b");
    } else {
      builder.append("n");
    }
    builder.append(" ");
    builder.append("a");
    if (this.sourceType.startsWith("ba")) {
      builder.append("c");
    } else {
      builder.append("z");
    }
    // This literal supplies a long run of fixed positions in one piece. Its inner spacing is
    // positional, so it must not be trimmed or reformatted.
    builder.append("|nba|bn           a |");
    builder.append(getSecondCodeChar());
    builder.append(getDateType(this.personName));
    builder.append("    ");
    // ec records end in |d; every other type ends in a blank followed by d.
    if (this.sourceType.startsWith("ec")) {
      builder.append("|d");
    } else {
      builder.append(" d");
    }
    f008.value = builder.toString();
    return f008;
  }
  
  /**
   * A null code or one of at most one character gives u; otherwise the second character is
   * returned, so ab gives b. This reads genderCode as loaded from the source, before
   * buildBiographyField can replace a null.
   */
  private String getSecondCodeChar()
  {
    if ((this.genderCode == null) || (this.genderCode.length() <= 1)) {
      return "u";
    }
    return this.genderCode.substring(1, 2);
  }
  
  /**
   * Reads the character at index 8, mapping x to n and returning any other character unchanged, so
   * for ab123456z the result is z. The string must have at least nine characters.
   */
  private static String getDateType(String dateString)
  {
    char dateType = dateString.charAt(8);
    if (dateType == 'x') {
      return "n";
    }
    return dateString.substring(8, 9);
  }
  
  /**
   * Returns the same 24-character string on every call: 00000nz  a2200000n  4500. It has blanks at
   * indexes 7 and 8 and at 18 and 19; the two runs of five zeros are written as zeros here.
   */
  private static String buildLeader()
  {
    char[] leader = new char[24];
    leader[0] = '0';
    leader[1] = '0';
    leader[2] = '0';
    leader[3] = '0';
    leader[4] = '0';
    leader[5] = 'n';
    leader[6] = 'z';
    leader[7] = ' ';
    leader[8] = ' ';
    leader[9] = 'a';
    leader[10] = '2';
    leader[11] = '2';
    leader[12] = '0';
    leader[13] = '0';
    leader[14] = '0';
    leader[15] = '0';
    leader[16] = '0';
    leader[17] = 'n';
    leader[18] = ' ';
    leader[19] = ' ';
    leader[20] = '4';
    leader[21] = '5';
    leader[22] = '0';
    leader[23] = '0';
    return new String(leader);
  }
  
  /**
   * 将200、400、500字段转化为100、400、500或700字段
   * @param resultMarc
   * @param tag
   */
  private void addVariantHeadings(Marc resultMarc, String tag)
  {
    // For 4XX tags every field becomes a 400, with or without $7. For other tags, a field without
    // $7 is skipped. A $7 starting with the full sourceType gives 100 from a 2XX, or 500 from any
    // other tag; any other $7 gives a 700. Example: with key jt0yjt0y, a 200 whose $7 is
    // ft0yft0y/55 becomes a 700. An empty sourceType is a prefix of every $7, so no 700s are made
    // then.
    Vector headings = this.sourceMarc.getField(tag);
    for (int i = 0; i < headings.size(); i++) {
      Field originalField = (Field)headings.elementAt(i);
      String f7Value = originalField.getSubfieldValue("7");
      if ((tag.startsWith("4")) || (f7Value != null)) {
        if (tag.startsWith("4")) {
          resultMarc.insertField(buildHeadingField(originalField, "400"));
        } else if (f7Value.startsWith(this.sourceType)) {
          if (tag.startsWith("2")) {
            resultMarc.insertField(buildHeadingField(originalField, "100"));
          } else {
            resultMarc.insertField(buildHeadingField(originalField, "500"));
          }
        } else {
          resultMarc.insertField(buildHeadingField(originalField, "700"));
        }
      }
    }
  }
  
  /**
   * 将标目字段转化为指定标签的字段
   * @param originalField
   * @param newTag
   * @return 新字段
   */
  private Field buildHeadingField(Field originalField, String newTag) {
    // Only the second source indicator survives, as the first output indicator, so the source
    // indicator must have at least one character.
    String ind = originalField.getIndicator();
    ind = ind.substring(1);
    String f7Value = originalField.getSubfieldValue("7");
    String nameA = originalField.getSubfieldValue("a");
    
    // For a heading whose $7 starts with ec and whose $a has a space after its first character,
    // the first indicator becomes 1. Only the first space is replaced, by a comma with no space
    // after it, so Aaa Bbb Ccc becomes Aaa,Bbb Ccc.
    if ((f7Value != null) && (f7Value.startsWith("ec")) && (nameA.indexOf(" ") > 0))
    {
      ind = "1";
      int breakpoint = nameA.indexOf(" ");
      nameA = nameA.substring(0, breakpoint) + "," + nameA.substring(breakpoint + 1);
    }
    // The second output indicator is 7 for 700 and blank for every other tag, so the indicator
    // always ends up two characters long.
    if (newTag.equals("700")) {
      ind = ind + "7";
    } else {
      ind = ind + " ";
    }
    Field heading = new Field(newTag, ind);
    // Only a 500 keeps the source $7; convertHeadingRecords later reads it to find the link id and
    // then removes it.
    if (newTag.equals("500")) {
      heading.addSubfield("7", f7Value);
    }
    // When the source has $b, it is appended straight onto $a with no separator between them.
    String nameB;
    if ((!ind.equals("0")) && ((nameB = originalField.getSubfieldValue("b")) != null)) {
      heading.addSubfield("a", nameA + nameB);
    } else {
      heading.addSubfield("a", nameA);
    }
    // The remaining subfields are renamed and added in a fixed order: $c stays $c, $d becomes $b,
    // $g becomes $9 or $q, and $f becomes $d.
    if (originalField.hasSubfield("c")) {
      heading.addSubfield("c", originalField.getSubfieldValue("c"));
    }
    if (originalField.hasSubfield("d")) {
      heading.addSubfield("b", originalField.getSubfieldValue("d"));
    }
    String qualifier;
    // containsChinese picks the code for $g: a qualifier it accepts goes to $9, any other goes to
    // $q.
    if (originalField.hasSubfield("g"))
    {
      qualifier = originalField.getSubfieldValue("g");
      if (containsChinese(qualifier)) {
        heading.addSubfield("9", qualifier);
      } else {
        heading.addSubfield("q", qualifier);
      }
    }
    if (originalField.hasSubfield("f")) {
      heading.addSubfield("d", originalField.getSubfieldValue("f"));
    }
    // 700 fields, the headings whose $7 names another type, also get a constant $2 as their last
    // subfield.
    if (newTag.equals("700")) {
      heading.addSubfield("2", "CALIS");
    }
    return heading;
  }
  
  /**
   * Looks only at the first character that is neither an opening parenthesis nor a space, and
   * returns true only if its char value is 13312 or more. Later characters are never examined, so
   * (abc gives false from a. An empty string, or one made only of parentheses and spaces, also
   * gives false.
   */
  private static boolean containsChinese(String sfg)
  {
    char[] cg = sfg.toCharArray();
    for (int i = 0; i < cg.length; i++) {
      if ((cg[i] != '(') && (cg[i] != ' '))
      {
        if (cg[i] >= 13312) {
          return true;
        }
        return false;
      }
    }
    return false;
  }
  
  /**
   * Collects the heading text of every field whose tag starts with the given prefix, in field
   * order; duplicate texts are kept.
   */
  private Vector getFieldValues(Marc marc, String tag) {
    Vector values = new Vector();
    
    Vector fields = marc.getFieldsStartingWith(tag);
    for (int i = 0; i < fields.size(); i++) {
      values.add(getFieldText((Field)fields.elementAt(i)));
    }
    return values;
  }
  
  /**
   * This is the only place that defines the comparison key for duplicate detection, so changing
   * the argument here changes which headings count as equal.
   */
  private static String getFieldText(Field f)
  {
    return f.getHeadingText(false);
  }
  
  /**
   * Keeps the first field for each heading text. The seen set starts with all 1XX texts, then 5XX,
   * 7XX and 4XX are scanned in that order. So a 700 equal to a 500 is removed, and a 400 equal to
   * any 1XX, 5XX or 7XX is removed. 1XX fields are never removed, even when two share a text.
   * Matching is exact string equality through Vector.contains.
   */
  private void removeDuplicateFields(Marc marc) {
    Vector seenHeadings = getFieldValues(marc, "1");
    
    Vector laterHeadings = marc.getFieldsStartingWith("5");
    laterHeadings.addAll(marc.getFieldsStartingWith("7"));
    laterHeadings.addAll(marc.getFieldsStartingWith("4"));
    
    Enumeration en = laterHeadings.elements();
    while (en.hasMoreElements()) {
      Field f = (Field)en.nextElement();
      String value = getFieldText(f);
      if (seenHeadings.contains(value)) {
        // Only marc.fields is changed, while the loop walks the separate laterHeadings vector, so the
        // enumeration is not disturbed.
        marc.fields.remove(f);
      } else {
        seenHeadings.add(value);
      }
    }
  }
  
  /**
   * Fills the type code table and the four name tables. It is called only from the static
   * initializer, before any instance exists.
   */
  private static void initLookupTables()
  {
    // Both the jt and ft keys map to usea, so heading records of those two types get the same code
    // in their 001.
    sourceTypeCodes.put("jt0yjt0y", "usea");
    sourceTypeCodes.put("ft0yft0y", "usea");
    sourceTypeCodes.put("ec0yec0y", "usec");
    sourceTypeCodes.put("ba0yba0y", "usba");
    sourceTypeCodes.put("da0yda0y", "usda");
    
    // Keys are the two-letter codes compared with 102 $a; a code must appear here exactly as
    // written in the source, case included, for a ba nationality note to appear.
    countryNames.put("AL", "Albania");
    countryNames.put("DZ", "Algeria");
    countryNames.put("AF", "Afghanistan");
    countryNames.put("AR", "Argentina");
    countryNames.put("AE", "United Arab Emirates");
    countryNames.put("OM", "Oman");
    countryNames.put("AZ", "Azerbaijan");
    countryNames.put("EG", "Egypt");
    countryNames.put("ET", "Ethiopia");
    countryNames.put("IE", "Ireland");
    countryNames.put("EE", "Estonia");
    countryNames.put("AD", "Andorra");
    countryNames.put("AO", "Angola");
    countryNames.put("AI", "Anguilla");
    countryNames.put("AT", "Austria");
    countryNames.put("AU", "Australia");
    countryNames.put("BB", "Barbados");
    countryNames.put("PG", "Papua New Guinea");
    countryNames.put("BS", "Bahamas");
    countryNames.put("PK", "Pakistan");
    countryNames.put("PY", "Paraguay");
    countryNames.put("PS", "Palestine");
    countryNames.put("BH", "Bahrain");
    countryNames.put("PA", "Panama");
    countryNames.put("BR", "Brazil");
    countryNames.put("BY", "Belarus");
    countryNames.put("BG", "Bulgaria");
    countryNames.put("MP", "Northern Marianas Islands");
    countryNames.put("BJ", "Benin");
    countryNames.put("BE", "Belgium");
    countryNames.put("IS", "Iceland");
    countryNames.put("PR", "Puerto Rico");
    countryNames.put("BA", "Bosnia and Herzegovina");
    countryNames.put("PL", "Poland");
    countryNames.put("BO", "Bolivia");
    countryNames.put("BZ", "Belize");
    countryNames.put("BW", "Botswana");
    countryNames.put("BT", "Bhutan");
    countryNames.put("BF", "Burkina Faso");
    countryNames.put("BI", "Burundi");
    countryNames.put("KP", "Korea, DPR");
    countryNames.put("GQ", "Equatorial Guinea");
    countryNames.put("DK", "Denmark");
    countryNames.put("DE", "Germany");
    countryNames.put("TP", "East Timor");
    countryNames.put("TG", "Togo");
    countryNames.put("DO", "Dominican Republic");
    countryNames.put("DM", "Dominica");
    countryNames.put("RU", "Russia");
    countryNames.put("EC", "Ecuador");
    countryNames.put("ER", "Eritrea");
    countryNames.put("FR", "France");
    countryNames.put("VA", "Vatican");
    countryNames.put("PH", "Philippines");
    countryNames.put("FJ", "Fiji");
    countryNames.put("FI", "Finland");
    countryNames.put("CV", "Cape Verde");
    countryNames.put("GM", "Gambia");
    countryNames.put("CG", "Congo");
    countryNames.put("CD", "Congo, DR ");
    countryNames.put("CO", "Columbia");
    countryNames.put("CR", "Costa Rica");
    countryNames.put("GD", "Grenada");
    countryNames.put("GE", "Georgia");
    countryNames.put("CU", "Cuba");
    countryNames.put("GY", "Guyana");
    countryNames.put("KZ", "Kazakstan");
    countryNames.put("HT", "Haiti");
    countryNames.put("KR", "Korea, Republic of ");
    countryNames.put("NL", "Netherlands");
    countryNames.put("HN", "Honduras");
    countryNames.put("KI", "Kiribati");
    countryNames.put("DJ", "Djibouti");
    countryNames.put("KG", "Kyrgyzstan");
    countryNames.put("GN", "Guinea");
    countryNames.put("GW", "Guinea-bissau");
    countryNames.put("CA", "Canada");
    countryNames.put("GH", "Ghana");
    countryNames.put("GA", "Gabon");
    countryNames.put("KH", "Cambodia");
    countryNames.put("CZ", "Czech Republic");
    countryNames.put("ZW", "Zimbabwe");
    countryNames.put("CM", "Cameroon");
    countryNames.put("QA", "Qatar");
    countryNames.put("KM", "Comoros");
    countryNames.put("CI", "Cote d'Ivoire");
    countryNames.put("KW", "Kuwait");
    countryNames.put("HR", "Croatia");
    countryNames.put("KE", "Kenya");
    countryNames.put("LV", "Latvia");
    countryNames.put("LS", "Lesotho");
    countryNames.put("LA", "Lao");
    countryNames.put("LB", "Lebanon");
    countryNames.put("LT", "Lithuania");
    countryNames.put("LR", "Liberia");
    countryNames.put("LY", "Libya");
    countryNames.put("LI", "Liechtenstein");
    countryNames.put("RE", "Reunion");
    countryNames.put("LU", "Luxembourg");
    countryNames.put("RW", "Rwanda");
    countryNames.put("RO", "Romania");
    countryNames.put("MG", "Madagascar");
    countryNames.put("MV", "Maldives");
    countryNames.put("MT", "Malta");
    countryNames.put("MW", "Malawi");
    countryNames.put("MY", "Malaysia");
    countryNames.put("ML", "Mali");
    countryNames.put("MU", "Mauritius");
    countryNames.put("MR", "Mauritania");
    countryNames.put("US", "United States");
    countryNames.put("MN", "Mongolia");
    countryNames.put("BD", "Bangladesh");
    countryNames.put("PE", "Peru");
    countryNames.put("MM", "Myanmar");
    countryNames.put("MD", "Moldova");
    countryNames.put("MA", "Morocco");
    countryNames.put("MC", "Monaco");
    countryNames.put("MZ", "Mozambique");
    countryNames.put("MX", "Mexico");
    countryNames.put("NA", "Namibia");
    countryNames.put("ZA", "South Africa");
    countryNames.put("YU", "Yugoslavia");
    countryNames.put("NR", "Nauru");
    countryNames.put("NP", "Nepal");
    countryNames.put("NI", "Nicaragua");
    countryNames.put("NE", "Niger");
    countryNames.put("NG", "Nigeria");
    countryNames.put("NO", "Norway");
    countryNames.put("PT", "Portugal ");
    countryNames.put("MK", "Macedonia");
    countryNames.put("JP", "Japan");
    countryNames.put("SE", "Sweden");
    countryNames.put("CH", "Switzerland");
    countryNames.put("SV", "El Salvador");
    countryNames.put("WS", "Samoa");
    countryNames.put("SL", "Sierra Leone");
    countryNames.put("SN", "Senegal");
    countryNames.put("CY", "Cyprus");
    countryNames.put("SC", "Seychelles");
    countryNames.put("SA", "Saudi Arabia");
    countryNames.put("ST", "Sao Tome and Principe");
    countryNames.put("LC", "Saint Lucia");
    countryNames.put("SM", "San Marino");
    countryNames.put("LK", "Sri Lanka");
    countryNames.put("SK", "Slovakia");
    countryNames.put("SI", "Slovenia");
    countryNames.put("SZ", "Swaziland");
    countryNames.put("SD", "Sudan");
    countryNames.put("SR", "Suriname");
    countryNames.put("SO", "Somalia");
    countryNames.put("TJ", "Tajikistan");
    countryNames.put("TH", "Thailand");
    countryNames.put("TZ", "Tanzania");
    countryNames.put("TO", "Tonga");
    countryNames.put("TT", "Trinidad and Tobago");
    countryNames.put("TN", "Tunisia");
    countryNames.put("TV", "Tuvalu");
    countryNames.put("TR", "Turkey");
    countryNames.put("TM", "Turkmenstan");
    countryNames.put("VU", "Vanuatu");
    countryNames.put("GT", "Guatemala");
    countryNames.put("VE", "Venezuela");
    countryNames.put("BN", "Brunei");
    countryNames.put("UG", "Uganda");
    countryNames.put("UA", "Ukraine");
    countryNames.put("UY", "Uruguay");
    countryNames.put("UZ", "Uzbekistan");
    countryNames.put("ES", "Spain");
    countryNames.put("GR", "Greece");
    countryNames.put("SG", "Singapore");
    countryNames.put("NZ", "New Zealand");
    countryNames.put("HU", "Hungary ");
    countryNames.put("SY", "Syria");
    countryNames.put("JM", "Jamaica");
    countryNames.put("AM", "Armenia");
    countryNames.put("YE", "Yemen");
    countryNames.put("IQ", "Iraq");
    countryNames.put("IR", "Iran");
    countryNames.put("IL", "Israel");
    countryNames.put("IT", "Italy");
    countryNames.put("IN", "India");
    countryNames.put("ID", "Indonesia");
    countryNames.put("GB", "United Kingdom");
    countryNames.put("JO", "Jordan");
    countryNames.put("VN", "Viet Nam");
    countryNames.put("ZM", "Zambia");
    countryNames.put("TD", "Chad");
    countryNames.put("CL", "Chile");
    countryNames.put("CF", "Central Africa Republic");
    countryNames.put("CN", "China");
    
    // Uses the same kind of two-letter keys as countryNames. A code missing here gives no
    // nationality note for jt, ft, ec and da records even if the English table has it.
    countryNamesZh.put("AL", "阿尔巴尼亚");
    countryNamesZh.put("DZ", "阿尔及利亚");
    countryNamesZh.put("AF", "阿富汗");
    countryNamesZh.put("AR", "阿根廷");
    countryNamesZh.put("AE", "阿联酋");
    countryNamesZh.put("OM", "阿曼");
    countryNamesZh.put("AZ", "阿塞拜疆");
    countryNamesZh.put("EG", "埃及");
    countryNamesZh.put("ET", "埃塞俄比亚");
    countryNamesZh.put("IE", "爱尔兰");
    countryNamesZh.put("EE", "爱沙尼亚");
    countryNamesZh.put("AD", "安道尔");
    countryNamesZh.put("AO", "安哥拉");
    countryNamesZh.put("AI", "安圭拉");
    countryNamesZh.put("AT", "奥地利");
    countryNamesZh.put("AU", "澳大利亚");
    countryNamesZh.put("BB", "巴巴多斯");
    countryNamesZh.put("PG", "巴布亚新几内亚");
    countryNamesZh.put("BS", "巴哈马");
    countryNamesZh.put("PK", "巴基斯坦");
    countryNamesZh.put("PY", "巴拉圭");
    countryNamesZh.put("PS", "巴勒斯坦");
    countryNamesZh.put("BH", "巴林");
    countryNamesZh.put("PA", "巴拿马");
    countryNamesZh.put("BR", "巴西");
    countryNamesZh.put("BY", "白俄罗斯");
    countryNamesZh.put("BG", "保加利亚");
    countryNamesZh.put("MP", "北马里亚纳");
    countryNamesZh.put("BJ", "贝宁");
    countryNamesZh.put("BE", "比利时");
    countryNamesZh.put("IS", "冰岛");
    countryNamesZh.put("PR", "波多黎各");
    countryNamesZh.put("BA", "波黑");
    countryNamesZh.put("PL", "波兰");
    countryNamesZh.put("BO", "玻利维亚");
    countryNamesZh.put("BZ", "伯利兹");
    countryNamesZh.put("BW", "博茨瓦纳");
    countryNamesZh.put("BT", "不丹");
    countryNamesZh.put("BF", "布基纳法索");
    countryNamesZh.put("BI", "布隆迪");
    countryNamesZh.put("KP", "朝鲜");
    countryNamesZh.put("GQ", "赤道几内亚");
    countryNamesZh.put("DK", "丹麦");
    countryNamesZh.put("DE", "德国");
    countryNamesZh.put("TP", "东帝汶");
    countryNamesZh.put("TG", "多哥");
    countryNamesZh.put("DO", "多米尼加");
    countryNamesZh.put("DM", "多米尼克");
    countryNamesZh.put("RU", "俄罗斯");
    countryNamesZh.put("EC", "厄瓜多尔");
    countryNamesZh.put("ER", "厄立特里亚");
    countryNamesZh.put("FR", "法国");
    countryNamesZh.put("VA", "梵蒂冈");
    countryNamesZh.put("PH", "菲律宾");
    countryNamesZh.put("FJ", "斐济");
    countryNamesZh.put("FI", "芬兰");
    countryNamesZh.put("CV", "佛得角");
    countryNamesZh.put("GM", "冈比亚");
    countryNamesZh.put("CG", "刚果");
    countryNamesZh.put("CD", "刚果民主共和国");
    countryNamesZh.put("CO", "哥伦比亚");
    countryNamesZh.put("CR", "哥斯达黎加");
    countryNamesZh.put("GD", "格林纳达");
    countryNamesZh.put("GE", "格鲁吉亚");
    countryNamesZh.put("CU", "古巴");
    countryNamesZh.put("GY", "圭亚那");
    countryNamesZh.put("KZ", "哈萨克斯坦");
    countryNamesZh.put("HT", "海地");
    countryNamesZh.put("KR", "韩国");
    countryNamesZh.put("NL", "荷兰");
    countryNamesZh.put("HN", "洪都拉斯");
    countryNamesZh.put("KI", "基里巴斯");
    countryNamesZh.put("DJ", "吉布提");
    countryNamesZh.put("KG", "吉尔吉斯斯坦");
    countryNamesZh.put("GN", "几内亚");
    countryNamesZh.put("GW", "几内亚比绍");
    countryNamesZh.put("CA", "加拿大");
    countryNamesZh.put("GH", "加纳");
    countryNamesZh.put("GA", "加蓬");
    countryNamesZh.put("KH", "柬埔寨");
    countryNamesZh.put("CZ", "捷克");
    countryNamesZh.put("ZW", "津巴布韦");
    countryNamesZh.put("CM", "喀麦隆");
    countryNamesZh.put("QA", "卡塔尔");
    countryNamesZh.put("KM", "科摩罗");
    countryNamesZh.put("CI", "科特迪瓦");
    countryNamesZh.put("KW", "科威特");
    countryNamesZh.put("HR", "克罗地亚");
    countryNamesZh.put("KE", "肯尼亚");
    countryNamesZh.put("LV", "拉脱维亚");
    countryNamesZh.put("LS", "莱索托");
    countryNamesZh.put("LA", "老挝");
    countryNamesZh.put("LB", "黎巴嫩");
    countryNamesZh.put("LT", "立陶宛");
    countryNamesZh.put("LR", "利比里亚");
    countryNamesZh.put("LY", "利比亚");
    countryNamesZh.put("LI", "列支敦士登");
    countryNamesZh.put("RE", "留尼汪");
    countryNamesZh.put("LU", "卢森堡");
    countryNamesZh.put("RW", "卢旺达");
    countryNamesZh.put("RO", "罗马尼亚");
    countryNamesZh.put("MG", "马达加斯加");
    countryNamesZh.put("MV", "马尔代夫");
    countryNamesZh.put("MT", "马耳他");
    countryNamesZh.put("MW", "马拉维");
    countryNamesZh.put("MY", "马来西亚");
    countryNamesZh.put("ML", "马里");
    countryNamesZh.put("MU", "毛里求斯");
    countryNamesZh.put("MR", "毛里塔尼亚");
    countryNamesZh.put("US", "美国");
    countryNamesZh.put("MN", "蒙古");
    countryNamesZh.put("BD", "孟加拉国");
    countryNamesZh.put("PE", "秘鲁");
    countryNamesZh.put("MM", "缅甸");
    countryNamesZh.put("MD", "摩尔多瓦");
    countryNamesZh.put("MA", "摩洛哥");
    countryNamesZh.put("MC", "摩纳哥");
    countryNamesZh.put("MZ", "莫桑比克");
    countryNamesZh.put("MX", "墨西哥");
    countryNamesZh.put("NA", "纳米尼亚");
    countryNamesZh.put("ZA", "南非");
    countryNamesZh.put("YU", "南斯拉夫");
    countryNamesZh.put("NR", "瑙鲁");
    countryNamesZh.put("NP", "尼泊尔");
    countryNamesZh.put("NI", "尼加拉瓜");
    countryNamesZh.put("NE", "尼日尔");
    countryNamesZh.put("NG", "尼日利亚");
    countryNamesZh.put("NO", "挪威");
    countryNamesZh.put("PT", "葡萄牙");
    countryNamesZh.put("MK", "前南马其顿");
    countryNamesZh.put("JP", "日本");
    countryNamesZh.put("SE", "瑞典");
    countryNamesZh.put("CH", "瑞士");
    countryNamesZh.put("SV", "萨尔瓦多");
    countryNamesZh.put("WS", "萨摩亚");
    countryNamesZh.put("SL", "塞拉利昂");
    countryNamesZh.put("SN", "塞内加尔");
    countryNamesZh.put("CY", "塞浦路斯");
    countryNamesZh.put("SC", "塞舌尔");
    countryNamesZh.put("SA", "沙特阿拉伯");
    countryNamesZh.put("ST", "圣多美和普林西比");
    countryNamesZh.put("LC", "圣卢西亚");
    countryNamesZh.put("SM", "圣马力诺");
    countryNamesZh.put("LK", "斯里兰卡");
    countryNamesZh.put("SK", "斯洛伐克");
    countryNamesZh.put("SI", "斯洛文尼亚");
    countryNamesZh.put("SZ", "斯威士兰");
    countryNamesZh.put("SD", "苏丹");
    countryNamesZh.put("SR", "苏里南");
    countryNamesZh.put("SO", "索马里");
    countryNamesZh.put("TJ", "塔吉克斯坦");
    countryNamesZh.put("TH", "泰国");
    countryNamesZh.put("TZ", "坦桑尼亚");
    countryNamesZh.put("TO", "汤加");
    countryNamesZh.put("TT", "特立尼达和多巴哥");
    countryNamesZh.put("TN", "突尼斯");
    countryNamesZh.put("TV", "图瓦卢");
    countryNamesZh.put("TR", "土耳其");
    countryNamesZh.put("TM", "土库曼斯坦");
    countryNamesZh.put("VU", "瓦努阿图");
    countryNamesZh.put("GT", "危地马拉");
    countryNamesZh.put("VE", "委内瑞拉");
    countryNamesZh.put("BN", "文莱");
    countryNamesZh.put("UG", "乌干达");
    countryNamesZh.put("UA", "乌克兰");
    countryNamesZh.put("UY", "乌拉圭");
    countryNamesZh.put("UZ", "乌兹别克斯坦");
    countryNamesZh.put("ES", "西班牙");
    countryNamesZh.put("GR", "希腊");
    countryNamesZh.put("SG", "新加坡");
    countryNamesZh.put("NZ", "新西兰");
    countryNamesZh.put("HU", "匈牙利");
    countryNamesZh.put("SY", "叙利亚");
    countryNamesZh.put("JM", "牙买加");
    countryNamesZh.put("AM", "亚美尼亚");
    countryNamesZh.put("YE", "也门");
    countryNamesZh.put("IQ", "伊拉克");
    countryNamesZh.put("IR", "伊朗");
    countryNamesZh.put("IL", "以色列");
    countryNamesZh.put("IT", "意大利");
    countryNamesZh.put("IN", "印度");
    countryNamesZh.put("ID", "印度尼西亚");
    countryNamesZh.put("GB", "英国");
    countryNamesZh.put("JO", "约旦");
    countryNamesZh.put("VN", "越南");
    countryNamesZh.put("ZM", "赞比亚");
    countryNamesZh.put("TD", "乍得");
    countryNamesZh.put("CL", "智利");
    countryNamesZh.put("CF", "中非");
    countryNamesZh.put("CN", "中国");
    
    // Keyed by the three-letter codes compared with 101 $a. Some names repeat under different
    // keys: scc and scr share one name, as do tog and ton.
    languageNamesZh.put("ace", "亚齐语");
    languageNamesZh.put("ach", "阿乔利语");
    languageNamesZh.put("ada", "阿当梅语");
    languageNamesZh.put("afh", "阿弗里希利语");
    languageNamesZh.put("afr", "阿非利卡语");
    languageNamesZh.put("aka", "阿坎语");
    languageNamesZh.put("akk", "阿卡德语");
    languageNamesZh.put("alb", "阿尔巴尼亚语");
    languageNamesZh.put("ale", "阿留申语");
    languageNamesZh.put("amh", "阿姆哈拉语");
    languageNamesZh.put("apa", "阿帕切语");
    languageNamesZh.put("ara", "阿拉伯语");
    languageNamesZh.put("arc", "亚拉姆语");
    languageNamesZh.put("arp", "阿拉帕霍语");
    languageNamesZh.put("arw", "阿拉瓦克语");
    languageNamesZh.put("arm", "亚美尼亚语");
    languageNamesZh.put("asm", "阿萨姆语");
    languageNamesZh.put("aus", "澳洲语");
    languageNamesZh.put("ava", "阿瓦尔语");
    languageNamesZh.put("ave", "阿维斯陀语");
    languageNamesZh.put("awa", "阿瓦乔语");
    languageNamesZh.put("aym", "艾马拉语");
    languageNamesZh.put("aze", "阿塞拜疆语");
    languageNamesZh.put("ban", "巴里语");
    languageNamesZh.put("bal", "俾路支语");
    languageNamesZh.put("bam", "班巴拉语");
    languageNamesZh.put("bai", "巴米累克语");
    languageNamesZh.put("bad", "班达语");
    languageNamesZh.put("bas", "巴萨语");
    languageNamesZh.put("bak", "巴什基尔语");
    languageNamesZh.put("baq", "巴斯克语");
    languageNamesZh.put("bej", "别札语");
    languageNamesZh.put("bel", "白俄罗斯语");
    languageNamesZh.put("bem", "别姆巴语");
    languageNamesZh.put("ben", "孟加拉语");
    languageNamesZh.put("ber", "柏柏语");
    languageNamesZh.put("bih", "比哈里语");
    languageNamesZh.put("bra", "布拉杰语");
    languageNamesZh.put("bre", "布尔吞语");
    languageNamesZh.put("bug", "布吉语");
    languageNamesZh.put("bul", "保加利亚语");
    languageNamesZh.put("bua", "布利亚特语");
    languageNamesZh.put("bur", "缅甸语");
    languageNamesZh.put("cad", "卡多语");
    languageNamesZh.put("car", "巴勒比语");
    languageNamesZh.put("cat", "加泰隆语");
    languageNamesZh.put("ceb", "宿务语");
    languageNamesZh.put("chg", "查加语");
    languageNamesZh.put("cha", "查莫罗语");
    languageNamesZh.put("che", "车臣语");
    languageNamesZh.put("chr", "彻罗基");
    languageNamesZh.put("chy", "切延内语");
    languageNamesZh.put("chb", "契布卡语");
    languageNamesZh.put("chi", "汉语");
    languageNamesZh.put("chn", "契努克语");
    languageNamesZh.put("chp", "奇帕维安人语");
    languageNamesZh.put("cho", "乔克托语");
    languageNamesZh.put("chu", "古代俄语");
    languageNamesZh.put("chv", "楚瓦什语");
    languageNamesZh.put("cop", "古埃及语");
    languageNamesZh.put("cor", "凯尔特语");
    languageNamesZh.put("cos", "科西嘉语");
    languageNamesZh.put("cre", "克里语");
    languageNamesZh.put("mus", "克里克语");
    languageNamesZh.put("cze", "捷克语");
    languageNamesZh.put("dak", "达科他语");
    languageNamesZh.put("dan", "丹麦语");
    languageNamesZh.put("del", "特拉华印第安人语");
    languageNamesZh.put("din", "丁卡语");
    languageNamesZh.put("doi", "多格来语");
    languageNamesZh.put("dua", "都阿拉语");
    languageNamesZh.put("dut", "荷兰语");
    languageNamesZh.put("dyu", "迪尤拉语");
    languageNamesZh.put("efi", "艾菲克语");
    languageNamesZh.put("egy", "埃及语");
    languageNamesZh.put("eka", "艾卡朱克语");
    languageNamesZh.put("elx", "艾拉米特语");
    languageNamesZh.put("eng", "英语");
    languageNamesZh.put("est", "爱沙尼亚语");
    languageNamesZh.put("gez", "埃塞俄比亚语");
    languageNamesZh.put("ewe", "埃维语");
    languageNamesZh.put("fan", "芳族语");
    languageNamesZh.put("fat", "芳蒂语");
    languageNamesZh.put("fao", "法罗语");
    languageNamesZh.put("fij", "斐济语");
    languageNamesZh.put("fin", "芬兰语");
    languageNamesZh.put("fon", "丰族语");
    languageNamesZh.put("fre", "法语");
    languageNamesZh.put("fry", "费里斯语");
    languageNamesZh.put("ful", "富拉语");
    languageNamesZh.put("gaa", "加语");
    languageNamesZh.put("gla", "盖尔语");
    languageNamesZh.put("glg", "加利西亚人语");
    languageNamesZh.put("lug", "干达人语");
    languageNamesZh.put("gay", "迦约语");
    languageNamesZh.put("geo", "格鲁吉亚语");
    languageNamesZh.put("ger", "德语");
    languageNamesZh.put("gil", "吉尔伯特斯语");
    languageNamesZh.put("gon", "岗德语");
    languageNamesZh.put("got", "哥特语");
    languageNamesZh.put("grb", "格列博语");
    languageNamesZh.put("grc", "古希腊语");
    languageNamesZh.put("gre", "希腊语");
    languageNamesZh.put("grn", "瓜拉尼语");
    languageNamesZh.put("guj", "古吉拉特语");
    languageNamesZh.put("hai", "海达语");
    languageNamesZh.put("hau", "豪撒语");
    languageNamesZh.put("haw", "夏威夷语");
    languageNamesZh.put("heb", "希伯来语");
    languageNamesZh.put("her", "赫雷罗语");
    languageNamesZh.put("hil", "希利盖农语");
    languageNamesZh.put("him", "赫马查利语");
    languageNamesZh.put("hin", "印地语");
    languageNamesZh.put("hit", "希泰语");
    languageNamesZh.put("hup", "胡帕语");
    languageNamesZh.put("hun", "匈牙利语");
    languageNamesZh.put("iba", "伊班语");
    languageNamesZh.put("ice", "冰岛语");
    languageNamesZh.put("ibo", "伊博人语");
    languageNamesZh.put("ijo", "伊乔语");
    languageNamesZh.put("ilo", "伊洛干诺语");
    languageNamesZh.put("ind", "印尼语");
    languageNamesZh.put("gle", "爱尔兰语");
    languageNamesZh.put("ita", "意大利语");
    languageNamesZh.put("jpn", "日语");
    languageNamesZh.put("jav", "爪哇语");
    languageNamesZh.put("jrb", "犹太-阿拉伯语系");
    languageNamesZh.put("jpr", "犹太-波斯语系");
    languageNamesZh.put("kab", "卡拜尔语");
    languageNamesZh.put("kac", "卡琴语");
    languageNamesZh.put("kam", "卡姆巴语");
    languageNamesZh.put("kan", "埃纳德语");
    languageNamesZh.put("kau", "卡努里语");
    languageNamesZh.put("kaa", "卡拉卡尔帕克语");
    languageNamesZh.put("kar", "喀伦语");
    languageNamesZh.put("kas", "克什米尔语");
    languageNamesZh.put("kaz", "哈萨克语");
    languageNamesZh.put("kha", "卡西语");
    languageNamesZh.put("khm", "柬埔寨语");
    languageNamesZh.put("kho", "和阗语");
    languageNamesZh.put("kik", "吉库尤语");
    languageNamesZh.put("kmb", "金邦杜语");
    languageNamesZh.put("kin", "卢旺达语");
    languageNamesZh.put("kom", "科米语");
    languageNamesZh.put("kon", "刚果语");
    languageNamesZh.put("kok", "刚卡尼语");
    languageNamesZh.put("kor", "朝鲜语");
    languageNamesZh.put("kpe", "格贝列语");
    languageNamesZh.put("kro", "克鲁语");
    languageNamesZh.put("kur", "库尔德语");
    languageNamesZh.put("kru", "库鲁克语");
    languageNamesZh.put("kut", "库特内语");
    languageNamesZh.put("kir", "柯尔克孜语");
    languageNamesZh.put("lad", "拉地诺语");
    languageNamesZh.put("lah", "拉亨达语");
    languageNamesZh.put("lam", "兰巴语");
    languageNamesZh.put("lao", "老挝语");
    languageNamesZh.put("lat", "拉丁语");
    languageNamesZh.put("lav", "拉脱维亚语");
    languageNamesZh.put("lin", "林加拉语");
    languageNamesZh.put("lit", "立陶宛语");
    languageNamesZh.put("lub", "卢巴-加丹加语");
    languageNamesZh.put("lui", "路易塞诺语");
    languageNamesZh.put("lun", "隆达语");
    languageNamesZh.put("mac", "马其顿语");
    languageNamesZh.put("mad", "马都拉语");
    languageNamesZh.put("mag", "马加伊语");
    languageNamesZh.put("mai", "迈蒂利语");
    languageNamesZh.put("mak", "望加锡语");
    languageNamesZh.put("mlg", "马拉加斯语");
    languageNamesZh.put("may", "马来语");
    languageNamesZh.put("mal", "马拉维拉姆语");
    languageNamesZh.put("mlt", "马尔他语");
    languageNamesZh.put("man", "曼丁哥语");
    languageNamesZh.put("mni", "曼尼普里");
    languageNamesZh.put("glv", "马恩岛语");
    languageNamesZh.put("mao", "毛利语");
    languageNamesZh.put("mar", "马拉地语");
    languageNamesZh.put("mah", "马歇尔语");
    languageNamesZh.put("mwr", "马尔瓦尔语");
    languageNamesZh.put("mas", "马萨伊语");
    languageNamesZh.put("myn", "玛雅语系");
    languageNamesZh.put("men", "门德语");
    languageNamesZh.put("mic", "米克马克语");
    languageNamesZh.put("min", "米南卡保语");
    languageNamesZh.put("moh", "摩霍克语");
    languageNamesZh.put("mol", "摩尔达维亚语");
    languageNamesZh.put("nah", "纳瓦特尔语");
    languageNamesZh.put("nau", "瑙鲁语");
    languageNamesZh.put("nav", "纳瓦霍语");
    languageNamesZh.put("ndo", "恩东加语");
    languageNamesZh.put("nep", "尼泊尔语");
    languageNamesZh.put("new", "尼瓦尔语");
    languageNamesZh.put("niu", "纽埃语");
    languageNamesZh.put("nso", "北索托语");
    languageNamesZh.put("nor", "挪威语");
    languageNamesZh.put("nub", "努比亚语");
    languageNamesZh.put("nym", "尼亚姆韦齐语");
    languageNamesZh.put("nya", "尼昂加语");
    languageNamesZh.put("nyo", "尼约罗语族");
    languageNamesZh.put("nzi", "恩济马语");
    languageNamesZh.put("ori", "奥里亚语");
    languageNamesZh.put("orm", "奥罗英语");
    languageNamesZh.put("osa", "奥萨哲语");
    languageNamesZh.put("oss", "奥塞提语");
    languageNamesZh.put("oto", "奥托米语系");
    languageNamesZh.put("pal", "帕拉维语");
    languageNamesZh.put("pau", "帕劳语");
    languageNamesZh.put("pli", "帕利语");
    languageNamesZh.put("pam", "邦板牙语");
    languageNamesZh.put("pag", "邦阿西南语");
    languageNamesZh.put("pan", "旁遮普语");
    languageNamesZh.put("pap", "帕皮亚内托语");
    languageNamesZh.put("per", "波斯语");
    languageNamesZh.put("phn", "腓尼基语");
    languageNamesZh.put("pol", "波兰语");
    languageNamesZh.put("pon", "波纳佩语");
    languageNamesZh.put("por", "葡萄牙语");
    languageNamesZh.put("pro", "普罗旺斯语");
    languageNamesZh.put("pus", "普什图语");
    languageNamesZh.put("que", "盖丘亚族语");
    languageNamesZh.put("roh", "罗曼斯方言");
    languageNamesZh.put("raj", "拉贾斯坦语");
    languageNamesZh.put("rar", "拉罗汤加语");
    languageNamesZh.put("rum", "罗马尼亚语");
    languageNamesZh.put("rom", "吉普赛语");
    languageNamesZh.put("run", "隆迪语");
    languageNamesZh.put("rus", "俄语");
    languageNamesZh.put("sal", "萨利什语");
    languageNamesZh.put("sam", "萨玛利亚语");
    languageNamesZh.put("smo", "萨摩亚语");
    languageNamesZh.put("sad", "散达维语");
    languageNamesZh.put("sag", "桑戈语");
    languageNamesZh.put("san", "梵语");
    languageNamesZh.put("srd", "撒丁语");
    languageNamesZh.put("sco", "苏格兰语");
    languageNamesZh.put("sel", "塞尔库普语");
    languageNamesZh.put("scc", "塞尔维亚-克罗地亚语");
    languageNamesZh.put("scr", "塞尔维亚-克罗地亚语");
    languageNamesZh.put("srr", "谢列尔语");
    languageNamesZh.put("shn", "掸语");
    languageNamesZh.put("sna", "绍纳语");
    languageNamesZh.put("sid", "悉达摩语");
    languageNamesZh.put("snd", "信德语");
    languageNamesZh.put("sin", "僧加罗语");
    languageNamesZh.put("slo", "斯洛伐克语");
    languageNamesZh.put("slv", "斯洛文尼亚语");
    languageNamesZh.put("sog", "索格迪亚语");
    languageNamesZh.put("som", "索马里语");
    languageNamesZh.put("son", "桑海语");
    languageNamesZh.put("wen", "索布语");
    languageNamesZh.put("sot", "索托语");
    languageNamesZh.put("spa", "西班牙语");
    languageNamesZh.put("suk", "苏库马语");
    languageNamesZh.put("sux", "苏马语");
    languageNamesZh.put("sus", "苏苏语");
    languageNamesZh.put("swa", "斯瓦西里语");
    languageNamesZh.put("ssw", "斯威士语");
    languageNamesZh.put("swe", "瑞典语");
    languageNamesZh.put("syr", "叙利亚语");
    languageNamesZh.put("tgl", "他加禄语");
    languageNamesZh.put("tah", "塔西提语");
    languageNamesZh.put("tgk", "塔吉克语");
    languageNamesZh.put("tam", "泰米尔语");
    languageNamesZh.put("tat", "塔塔尔语");
    languageNamesZh.put("tel", "泰卢固语");
    languageNamesZh.put("tem", "提姆语");
    languageNamesZh.put("ter", "泰雷诺语");
    languageNamesZh.put("tha", "泰语");
    languageNamesZh.put("tib", "藏语");
    languageNamesZh.put("tig", "提格雷语");
    languageNamesZh.put("tir", "底格里语");
    languageNamesZh.put("tiv", "蒂夫语");
    languageNamesZh.put("tli", "特林吉特语");
    languageNamesZh.put("tog", "汤加语");
    languageNamesZh.put("ton", "汤加语");
    languageNamesZh.put("chk", "特鲁克语");
    languageNamesZh.put("tsi", "蒂姆西亚语");
    languageNamesZh.put("tso", "聪加语");
    languageNamesZh.put("tsn", "茨瓦纳语");
    languageNamesZh.put("tum", "通布卡语");
    languageNamesZh.put("tur", "土耳其语");
    languageNamesZh.put("ota", "奥托曼土耳其语");
    languageNamesZh.put("tuk", "土库曼语");
    languageNamesZh.put("tvl", "图瓦卢语");
    languageNamesZh.put("twi", "契威语");
    languageNamesZh.put("uga", "乌加里特语");
    languageNamesZh.put("uig", "唯吾尔语");
    languageNamesZh.put("ukr", "乌克兰语");
    languageNamesZh.put("urd", "乌尔都语");
    languageNamesZh.put("uzb", "乌兹别克语");
    languageNamesZh.put("vai", "瓦伊语");
    languageNamesZh.put("ven", "文达语");
    languageNamesZh.put("vie", "越南语");
    languageNamesZh.put("vol", "沃拉普克语");
    languageNamesZh.put("vot", "沃提克语");
    languageNamesZh.put("wal", "瓦拉莫语");
    languageNamesZh.put("was", "瓦绍语");
    languageNamesZh.put("wel", "威尔斯语");
    languageNamesZh.put("wol", "沃洛夫语");
    languageNamesZh.put("xho", "科萨语");
    languageNamesZh.put("sah", "雅库特语");
    languageNamesZh.put("yao", "瑶族语");
    languageNamesZh.put("yap", "雅浦语");
    languageNamesZh.put("yid", "依地语");
    languageNamesZh.put("yor", "约鲁巴语");
    languageNamesZh.put("zap", "萨巴特克语");
    languageNamesZh.put("zen", "泽纳加语");
    languageNamesZh.put("zul", "祖鲁语");
    languageNamesZh.put("zun", "祖尼语");
    
    // Read only for ba records. As in the Chinese table, several keys share a name: scc and scr,
    // tog and ton, and here also tur and ota.
    languageNames.put("ace", "Achinese");
    languageNames.put("ach", "Acoli");
    languageNames.put("ada", "Adangme");
    languageNames.put("afh", "Afrihili");
    languageNames.put("afr", "Afrikaans");
    languageNames.put("aka", "Akan");
    languageNames.put("akk", "Akkadian");
    languageNames.put("alb", "Albanian");
    languageNames.put("ale", "Aleut");
    languageNames.put("amh", "Amharic");
    languageNames.put("apa", "Apache");
    languageNames.put("ara", "Arabic");
    languageNames.put("arc", "Aramaic");
    languageNames.put("arp", "Arapaho");
    languageNames.put("arw", "Arawak");
    languageNames.put("arm", "Armenian");
    languageNames.put("asm", "Assamese");
    languageNames.put("aus", "Australian");
    languageNames.put("ava", "Avaric");
    languageNames.put("ave", "Avestan");
    languageNames.put("awa", "Awadhi");
    languageNames.put("aym", "Aymara");
    languageNames.put("aze", "Azerbaijani");
    languageNames.put("ban", "Balinese");
    languageNames.put("bal", "Baluchi");
    languageNames.put("bam", "Bambara  ");
    languageNames.put("bai", "Bamileke");
    languageNames.put("bad", "Banda");
    languageNames.put("bas", "Basa");
    languageNames.put("bak", "Bashkir");
    languageNames.put("baq", "Basque");
    languageNames.put("bej", "Beja");
    languageNames.put("bel", "Belarusian");
    languageNames.put("bem", "Bemba");
    languageNames.put("ben", "Bengali");
    languageNames.put("ber", "Berber");
    languageNames.put("bih", "Bihari");
    languageNames.put("bra", "Braj");
    languageNames.put("bre", "Breton");
    languageNames.put("bug", "Buginese");
    languageNames.put("bul", "Bulgarian");
    languageNames.put("bua", "Buriat");
    languageNames.put("bur", "Burmese");
    languageNames.put("cad", "Caddo");
    languageNames.put("car", "Carib");
    languageNames.put("cat", "Catalan");
    languageNames.put("ceb", "Cebuano");
    languageNames.put("chg", "Chagatai");
    languageNames.put("cha", "Chamorro");
    languageNames.put("che", "Chechen");
    languageNames.put("chy", "Cherokee");
    languageNames.put("chb", "Chibcha");
    languageNames.put("chi", "Chinese");
    languageNames.put("chn", "Chinook Jargon");
    languageNames.put("chp", "Chipewyan");
    languageNames.put("cho", "Choctaw");
    languageNames.put("chu", "Church Slavic");
    languageNames.put("chv", "Chuvash");
    languageNames.put("cop", "Coptic");
    languageNames.put("cor", "Cornish");
    languageNames.put("cos", "Corsican");
    languageNames.put("cre", "Cree");
    languageNames.put("mus", "Creek");
    languageNames.put("cze", "Czech");
    languageNames.put("dak", "Dakota");
    languageNames.put("dan", "Danish");
    languageNames.put("del", "Delaware");
    languageNames.put("din", "Dinka ");
    languageNames.put("doi", "Dogri");
    languageNames.put("dua", "Duala");
    languageNames.put("dut", "Dutch");
    languageNames.put("dyu", "Dyula");
    languageNames.put("efi", "Efik");
    languageNames.put("egy", "Egyptian");
    languageNames.put("eka", "Ekajuk");
    languageNames.put("elx", "Elamite");
    languageNames.put("eng", "English");
    languageNames.put("est", "Estonian");
    languageNames.put("gez", "Ethiopic");
    languageNames.put("ewe", "Ewe");
    languageNames.put("fan", "Fang");
    languageNames.put("fat", "Fanti");
    languageNames.put("fao", "Faroese");
    languageNames.put("fij", "Fijian");
    languageNames.put("fin", "Finnish");
    languageNames.put("fon", "Fon");
    languageNames.put("fre", "French");
    languageNames.put("fry", "Frisian");
    languageNames.put("ful", "Fula");
    languageNames.put("gaa", "Ga");
    languageNames.put("gla", "Gaelic");
    languageNames.put("glg", "Galician");
    languageNames.put("lug", "Ganda");
    languageNames.put("gay", "Gayo");
    languageNames.put("geo", "Georgian");
    languageNames.put("ger", "German");
    languageNames.put("gil", "Gilbertese");
    languageNames.put("gon", "Gondi");
    languageNames.put("got", "Gothic");
    languageNames.put("grb", "Grebo ");
    languageNames.put("grc", "Greek,Ancient");
    languageNames.put("gre", "Greek,Modern");
    languageNames.put("grn", "Guarani");
    languageNames.put("guj", "Gujarati");
    languageNames.put("hai", "Haida");
    languageNames.put("hau", "Hausa");
    languageNames.put("haw", "Hawaiian");
    languageNames.put("heb", "Hebrew");
    languageNames.put("her", "Herero");
    languageNames.put("hil", "Hiligaynon");
    languageNames.put("him", "Himachali");
    languageNames.put("hin", "Hindi");
    languageNames.put("hit", "Hittite");
    languageNames.put("hup", "Hnpa");
    languageNames.put("hun", "Hungarian");
    languageNames.put("iba", "Iban");
    languageNames.put("ice", "Icelandic");
    languageNames.put("ibo", "Igbo");
    languageNames.put("ijo", "Ijo");
    languageNames.put("ilo", "Iloko");
    languageNames.put("ind", " ");
    languageNames.put("gle", "Irish");
    languageNames.put("ita", "Italian");
    languageNames.put("jpn", "Japanese");
    languageNames.put("jav", "Javanese");
    languageNames.put("jrb", "Judeo-Arabic");
    languageNames.put("jpr", "Judeo-Persian");
    languageNames.put("kab", "Kabyle");
    languageNames.put("kac", "Kachin");
    languageNames.put("kam", "Kamba");
    languageNames.put("kan", "Kannada");
    languageNames.put("kau", "Kanuri");
    languageNames.put("kaa", "Kara-Kalpak");
    languageNames.put("kar", "Karen");
    languageNames.put("kas", "Kashmiri");
    languageNames.put("kaz", "Kazakh");
    languageNames.put("kha", "Khasi");
    languageNames.put("khm", "Khmer");
    languageNames.put("kho", "Khotanese");
    languageNames.put("kik", "Kikuyu");
    languageNames.put("kmb", "Kimbundu");
    languageNames.put("kin", "Kinyarwanda");
    languageNames.put("kom", "Komi");
    languageNames.put("kon", "Kongo");
    languageNames.put("kok", "Konkani");
    languageNames.put("kor", "Korean");
    languageNames.put("kpe", "Kpelle");
    languageNames.put("kro", "Kru");
    languageNames.put("kur", "Kurdish");
    languageNames.put("kru", "Kurukh");
    languageNames.put("kut", "Kutenai");
    languageNames.put("kir", "Kyrgyz");
    languageNames.put("lad", "Ladino");
    languageNames.put("lah", "Lahndi");
    languageNames.put("lam", "Lamba");
    languageNames.put("lao", "Lao");
    languageNames.put("lat", "Latin");
    languageNames.put("lav", "Latvian");
    languageNames.put("lin", "Lingala");
    languageNames.put("lit", "Lithuanian");
    languageNames.put("loz", "Lozi");
    languageNames.put("lub", "Luba-Katanga");
    languageNames.put("lui", "Luiseno");
    languageNames.put("lun", "Lunda");
    languageNames.put("mac", "Macedonian");
    languageNames.put("mad", "Madurese");
    languageNames.put("mag", "Magahi");
    languageNames.put("mai", "Maithili");
    languageNames.put("mak", "Makasar");
    languageNames.put("mlg", "Malagasy");
    languageNames.put("may", "Malay");
    languageNames.put("mal", "Malayalam");
    languageNames.put("mlt", "Maltese");
    languageNames.put("man", "Mandingo");
    languageNames.put("mni", "Manipuri");
    languageNames.put("glv", "Manx");
    languageNames.put("mao", "Maori");
    languageNames.put("mar", "Marathi");
    languageNames.put("mah", "Marshall");
    languageNames.put("mwr", "Marwari");
    languageNames.put("mas", "Masai");
    languageNames.put("myn", "Mayan");
    languageNames.put("men", "Mende");
    languageNames.put("mic", "Micmac");
    languageNames.put("min", "Minangkabau");
    languageNames.put("moh", "Mohawk");
    languageNames.put("mol", "Moldavian");
    languageNames.put("nah", "Nahuatl");
    languageNames.put("nau", "Nauru");
    languageNames.put("nav", "Navajo");
    languageNames.put("ndo", "Ndonga");
    languageNames.put("nep", "Nepali");
    languageNames.put("new", "Newari");
    languageNames.put("niu", "Niuean");
    languageNames.put("nso", "Northern Sotho");
    languageNames.put("nor", "Norwegian");
    languageNames.put("nub", "Nubian languages");
    languageNames.put("nym", "Nyamwezi");
    languageNames.put("nya", "Nyanja");
    languageNames.put("nyo", "Nyoro");
    languageNames.put("nzi", "Nzima");
    languageNames.put("ori", "Oriya");
    languageNames.put("orm", "Oromo");
    languageNames.put("osa", "Osage");
    languageNames.put("oss", "Ossetic");
    languageNames.put("oto", "Otomian languages");
    languageNames.put("pal", "Pahlavi");
    languageNames.put("pau", "Palauan");
    languageNames.put("pli", "Pali");
    languageNames.put("pam", "Pampanga");
    languageNames.put("pag", "Pangasinan");
    languageNames.put("pan", "Panjabi");
    languageNames.put("pap", "Papiamento");
    languageNames.put("per", "Persian");
    languageNames.put("phn", "Phoenician");
    languageNames.put("pol", "Polish");
    languageNames.put("pon", "Ponape");
    languageNames.put("por", "Portuguese");
    languageNames.put("pro", "Provencal");
    languageNames.put("pus", "Pushto");
    languageNames.put("que", "Quechua");
    languageNames.put("roh", "Raeto-Romance");
    languageNames.put("raj", "Rajasthani");
    languageNames.put("rar", "Rarotongan");
    languageNames.put("rum", "Romanian");
    languageNames.put("rom", "Romany");
    languageNames.put("run", "Rundi");
    languageNames.put("rus", "Russian");
    languageNames.put("sal", "Salishan languages");
    languageNames.put("sam", "Samaritan");
    languageNames.put("smo", "Samoan");
    languageNames.put("sad", "Sandawe");
    languageNames.put("sag", "Sango");
    languageNames.put("san", "Sanskrit");
    languageNames.put("srd", "Sardinian");
    languageNames.put("sco", "Scots ");
    languageNames.put("sel", "Selkup");
    languageNames.put("scc", "Serbo-Croatian");
    languageNames.put("scr", "Serbo-Croatian");
    languageNames.put("srr", "Serer");
    languageNames.put("shn", "Shan");
    languageNames.put("sna", "Shona");
    languageNames.put("sid", "Sidamo");
    languageNames.put("snd", "Sindhi");
    languageNames.put("sin", "Sinhalese");
    languageNames.put("slo", "Slovak  ");
    languageNames.put("slv", "Slovenian");
    languageNames.put("sog", "Sogdian");
    languageNames.put("som", "Somali");
    languageNames.put("son", "Songhai");
    languageNames.put("wen", "Sorbian languages");
    languageNames.put("sot", "Sotho");
    languageNames.put("spa", "Spanish");
    languageNames.put("suk", "Sukuma");
    languageNames.put("sux", "Sumerian");
    languageNames.put("sus", "Susu");
    languageNames.put("swa", "Swahili");
    languageNames.put("ssw", "Swazi");
    languageNames.put("swe", "Swedish");
    languageNames.put("syr", "Syriac");
    languageNames.put("tgl", "Tagalog");
    languageNames.put("tah", "Tahitian");
    languageNames.put("tgk", "Tajik");
    languageNames.put("tam", "Tamil");
    languageNames.put("tat", "Tatar");
    languageNames.put("tel", "Telugu");
    languageNames.put("tem", "Temne");
    languageNames.put("ter", "Terena");
    languageNames.put("tha", "Thai");
    languageNames.put("tib", "Tibetan");
    languageNames.put("tig", "Tigre");
    languageNames.put("tir", "Tigrinya");
    languageNames.put("tiv", "Tiv");
    languageNames.put("tli", "Tlingit");
    languageNames.put("tog", "Tonga");
    languageNames.put("ton", "Tonga");
    languageNames.put("chk", "Truk  ");
    languageNames.put("tsi", "Tsimshian");
    languageNames.put("tso", "Tsonga");
    languageNames.put("tsn", "Tswana");
    languageNames.put("tum", "Tumbuka");
    languageNames.put("tur", "Turkish");
    languageNames.put("ota", "Turkish");
    languageNames.put("tuk", "Turkmen");
    languageNames.put("tvl", "Tuvalu");
    languageNames.put("twi", "Twi");
    languageNames.put("uga", "Ugaritic");
    languageNames.put("uig", "Uighur");
    languageNames.put("ukr", "Ukrainian");
    languageNames.put("urd", "Urdu");
    languageNames.put("uzb", "Uzbek");
    languageNames.put("vai", "Vai");
    languageNames.put("ven", "Venda");
    languageNames.put("vie", "Vietnamese");
    languageNames.put("vol", "Volapuk");
    languageNames.put("vot", "Votic");
    languageNames.put("wal", "Walamo");
    languageNames.put("was", "Washo");
    languageNames.put("wel", "Welsh");
    languageNames.put("wol", "Wolof");
    languageNames.put("xho", "Xhosa");
    languageNames.put("sah", "Yakut");
    languageNames.put("yao", "Yao");
    languageNames.put("yap", "Yap");
    languageNames.put("yid", "Yiddish  ");
    languageNames.put("yor", "Yoruba");
    languageNames.put("zap", "Zapotec");
    languageNames.put("zen", "Zenaga");
    languageNames.put("zul", "Zulu  ");
    languageNames.put("zun", "Zuni");
  }
}
