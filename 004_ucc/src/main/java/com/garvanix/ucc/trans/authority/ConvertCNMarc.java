/*
 * Converts one name authority record into a list of records: a unique-name record built from a
 * decoded copy of the held Marc, then one cross-reference record for each suffix read from its 500
 * $7 values. The fixed prefix drives the steps: which 200/500 headings become 700 and how $7 is
 * rewritten, the code appended to 001 and 099 via codeMap, which 810 and 998 fields survive, and
 * which suffixes are collected. The unique record goes through these edits, name deduplication,
 * 999 removal and 998 deduplication, and is encoded once. Each cross record is decoded from those
 * bytes, swaps its 200 and matching 500 headings, and gets the suffix on 001 and 099.
 */
package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.MarcFormatException;
import com.garvanix.ucc.marc.bean.Subfield;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class ConvertCNMarc {

  /**
   * Source record; convertRecords reads it only through an encode/decode round trip, so its edits
   * land on the copy.
   */
  private Marc marc = null;

  /**
   * Own agency prefix, set to "jt0yjt0y" by the constructor; it picks the codeMap entry, the $7
   * rewrite rules, the two-letter code used when filtering 810/998, and which 500 $7 values give
   * suffixes.
   */
  private String prefix = null;

  /**
   * Maps a prefix to the code appended after "/" to 001 and each 099 subfield; the jt and ft
   * prefixes share "unea".
   */
  private static HashMap codeMap = new HashMap();

  static {
    initCodes();
  }

  private ConvertCNMarc(Marc marc) {
    this.marc = marc;
    this.prefix = "jt0yjt0y";
  }

  /**
   * 将一条CNMARC名称数据进行转换，返回唯一名称数据的转换记录，
   * 
   * 如果该数据还包含交叉引用名称数据，则为每个交叉引用名称再生成一条记录
   */
  private ArrayList convertRecords() throws MarcFormatException, IOException {

    ArrayList results = new ArrayList();
    // 为了防止原始数据被修改，拷贝一个MARC
    byte[] data = marc.encodeRecord("1.0.10646.1.0.8");
    // Encoding the source and decoding the bytes yields a separate record, so the changes below
    // touch only copy.
    Marc copy = new Marc(data, "1.0.10646.1.0.8");

    // 唯一名称的数据应该带有200标记
    Vector headingFields = copy.getField("200");

    // A record with no 200 returns an empty list; otherwise the 500 fields join the 200s so the
    // same $7 rules run over both.
    if (headingFields.size() > 0) {
      // 将所有的用于生成个性名称/唯一名称/作品名称的标记放到_200变量中
      headingFields.addAll(copy.getField("500"));

    } else {
      // 不处理仅有交叉引用的记录
      return results;
    }
    // 处理$7
    // 1 如果7的头前缀符合 则不处理
    // 2 否则改为700，删除该标记下的$5，$7去掉/之后的部分
    for (int i = 0; i < headingFields.size(); i++) {
      Field f = (Field) headingFields.elementAt(i);
      Subfield s7 = f.getSubfield("7");
      String val7 = f.getSubfieldValue("7");
      if (val7 == null)
        continue;
      // 普通记录处理方式
      // 1 如果数据自身前缀出现在7中 如自身前缀为jt0yjt0y,那么如果7中有jt0y开始的数据则不处理
      // 2 如果数据前缀不出现在7中 则处理 如自身前缀为jt0yjt0y,那么如果7中没有jt0yjt0y开始的数据则处理
      if (!val7.startsWith(prefix)
          && (!(prefix.startsWith("ft0yft0y") || prefix
              .startsWith("jt0yjt0y"))
          || !val7.startsWith("ec0yec0y"))) {
        // With the default prefix, a $7 of "ft0yft0y123/x" fails the own-prefix test and does not
        // start with "ec0yec0y", so the field becomes 700, loses its $5, and $7 is cut to
        // "ft0yft0y123"; a $7 starting with "ec0yec0y" is left alone.
        f.name = "700";
        f.removeSubfields("5");
        // indexOf > 0 leaves a $7 that begins with "/" uncut.
        if (val7.indexOf("/") > 0) {
          s7.value = val7.substring(0, val7.indexOf("/"));
        }
      }
      // 7如果以jt/ft开头则改为ea
      if (val7.startsWith("jt0yjt0y")
          || val7.startsWith("ft0yft0y")) {
        String eaval7 = "ea0yea0y"
            + val7.substring(8);
        s7.value = eaval7;
        // val7 still holds the original text. Continuing the example, the 700 with a "/" ends with
        // $7 "ea0yea0y" alone, while an own-prefix 500 such as "jt0yjt0y55/abc" stays 500 and
        // becomes "ea0yea0y55/abc", keeping the tail that collectSuffixes reads later.
        if (val7.indexOf("/") > 0 && f.name.equals("700")) {
          s7.value = "ea0yea0y";
        } else {
          s7.value = "ea0yea0y"
              + val7.substring(8);
        }
      }

    }

    // 001字段,增加名称后缀
    Field f001 = copy.getFirstField("001");
    String val001 = copy.getFirstFieldValue("001", null);
    // An 001 of "A1" becomes "A1/unea"; val001 is also the base of each cross record's 001.
    val001 = val001 + "/" + codeMap.get(prefix);
    f001.value = val001;

    // 处理099
    Field f099 = copy.getFirstField("099");
    for (int i = 0; i < f099.subfields.size(); i++) {
      Subfield s = (Subfield) f099.subfields.elementAt(i);
      String val099 = s.getValue() + "/" + codeMap.get(prefix);
      s.value = val099;

    }

    // 处理100$a，不足24位补空格
    String val100a = copy.getFirstFieldValue("100", "a");
    if (val100a.length() < 24) {
      int gap = val100a.length();
      for (int i = gap; i < 24; i++) {
        val100a += " ";
      }
    }
    // The result is 24 characters: positions 0-8 kept, 9-12 replaced by "chiy", 13-20 kept, 21-23
    // replaced by "ea0". Padding above keeps these substrings in range; anything past position 20
    // is dropped.
    val100a = val100a.substring(0, 9) + "chiy" + val100a.substring(13, 21)
        + "ea0";
    Field f100 = copy.getFirstField("100");
    f100.value = val100a;
    // 加一个152
    copy.addField("152", "  ", "a", "BDM");
    // 删除810-$3,998-$7带版社前缀,同时本社无此版社的字段
    processSubfieldPrefixes(copy, "810", "3");
    // Runs after the $7 rewrite and before deduplication, so deduplication sees only the fields
    // that survive this filter.
    processSubfieldPrefixes(copy, "998", "7");

    // 个性化名称去重
    dedupeNames(copy);

    // 删除数据中的999字段
    copy.removeFieldsByTag("999");

    dedupe998(copy);
    data = copy.encodeRecord("1.0.10646.1.0.8");
    // data now holds the finished unique record; each cross record below is decoded from these
    // same bytes, so each starts from the same state.
    Marc uniqueMarc = new Marc(data, "1.0.10646.1.0.8");

    // 添加唯一名称数据
    if (uniqueMarc.containsField("200", null)) {
      results.add(uniqueMarc);
    }

    // 添加带有500的交叉引用名称数据
    if (uniqueMarc.containsField("500", null)) {
      // 这里不能继续用copy变量，因为copy变量作了修改
      // 获取唯一名称记录的后缀
      Vector suffixes = collectSuffixes(uniqueMarc);
      // One cross record per suffix; repeated suffixes give repeated records.
      for (int i = 0; i < suffixes.size(); i++) {
        Marc crossMarc = new Marc(data, "1.0.10646.1.0.8");

        String suffix = (String) suffixes.elementAt(i);
        Vector _200s = crossMarc.getField("200");
        // 加后缀
        Field crossF001 = crossMarc.getFirstField("001");
        // No separator is added: "A1/unea" with suffix "abc" becomes "A1/uneaabc".
        crossF001.value = val001 + suffix;

        // 处理099
        Field crossF099 = crossMarc.getFirstField("099");
        for (int j = 0; j < crossF099.subfields.size(); j++) {
          Subfield s = (Subfield) crossF099.subfields.elementAt(j);
          String value = s.getValue() + suffix;
          s.value = value;

        }

        // 200 变成500
        for (int j = 0; j < _200s.size(); j++) {
          // Each former heading is turned into a 500 with a new $5 "z" placed first.
          Field f = (Field) _200s.elementAt(j);
          f.name = "500";
          Subfield s = new Subfield("5", "z");
          f.subfields.insertElementAt(s, 0);
        }

        Vector _5007s = crossMarc.getField("500");
        // 500字段变成200字段
        for (int j = 0; j < _5007s.size(); j++) {
          Field f = (Field) _5007s.elementAt(j);
          String value7 = f.getSubfieldValue("7");
          // A 500 without $7 is skipped; only the 500 whose $7 ends in "/" + suffix is promoted to
          // 200 and has its "/..." tail dropped.
          if (value7 != null && value7.endsWith("/" + suffix)) {
            f.name = "200";
            f.removeSubfields("5");
            Subfield s7 = f.getSubfield("7");
            // Continuing the example, "ea0yea0y55/abc" becomes the 200 $7 "ea0yea0y55".
            value7 = value7.substring(0, value7.indexOf("/"));
            s7.value = value7;
          }
        }

        // 个性化名称去重
        dedupeNames(crossMarc);

        byte[] crossData = crossMarc.encodeRecord("1.0.10646.1.0.8");
        crossMarc = new Marc(crossData, "1.0.10646.1.0.8");
        results.add(crossMarc);
      }
    }

    return results;

  }

  /**
   * Keeps the text after the first "/" of each 500 $7 that starts with the own prefix or, under a
   * jt or ft prefix, with "ea"; && binds before ||. A value without "/" yields the whole string
   * because indexOf returns -1. Example: "ea0yea0y55/abc" gives "abc".
   */
  private Vector collectSuffixes(Marc uniqueMarc) {
    Vector result = new Vector();
    // 如果是自身前缀则取/之后的后缀
    Vector _500s = uniqueMarc.getFieldsByPrefixAndIndicator("500", "7");
    for (int i = 0; i < _500s.size(); i++) {
      String _7 = (String) _500s.elementAt(i);
      if (_7.startsWith(prefix)
          || (prefix.startsWith("jt") || prefix.startsWith("ft"))
          && _7.startsWith("ea")) {
        result.add(_7.substring(_7.indexOf("/") + 1));
      }
    }

    return result;
  }

  // 按子字段的版社前缀删除不属于本社的字段
  private void processSubfieldPrefixes(Marc marc, String tagName, String code) {
    // get fields
    Vector fields = marc.getField(tagName);
    // tids joins the first two characters of each value, so values "jt1" and "ec2" give "|jt|ec".
    Vector v = marc.getFieldsByPrefixAndIndicator(tagName, code);
    String tids = "";
    for (int i = 0; i < v.size(); i++) {
      String t = (String) v.elementAt(i);
      if (t != null) {
        tids = tids + "|" + t.substring(0, 2);
      }
    }

    // building
    for (int i = 0; i < fields.size(); i++) {
      Field f = (Field) fields.elementAt(i);
      String s = f.getSubfieldValue(code);

      // delete all tids
      f.removeSubfields(code);
      f.removeSubfields("l");

      // The code and $l subfields are removed before this check, so fields lacking the code lose
      // $l too and are then kept.
      if (s == null)
        continue;
      // just to operate the specific version field
      String tid = prefix.substring(0, 2);// remove the suffix
      // With the default prefix tid is "jt": when any value starts with jt, fields starting with
      // jt stay and all others are removed.
      if (tids.indexOf(tid) >= 0 && s.startsWith(tid)) {
        continue;
      } else if (tids.indexOf(tid) >= 0 && !s.startsWith(tid)) {
        marc.fields.remove(f);
        continue;
      }

      // 版社重复处理
      // 情况1 当前版社jt,不以ft开头的字段删除
      if (tid.equals("jt")
          && !s.startsWith("ft")) {
        // The own code is absent here: jt keeps only ft fields, ft keeps only jt fields, ec or da
        // keep ft fields if any exist, else jt fields if any exist; other cases remove nothing.
        // Example: prefix jt with tids "|ft|ec" keeps the ft field and removes the ec one.
        marc.fields.remove(f);
      }
      // 情况2 当前版社ft,不以jt开头的字段删除
      else if (tid.equals("ft")
          && !s.startsWith("jt")) {
        marc.fields.remove(f);
      } else if ((tid.equals("ec") || tid
          .equals("da"))
          && tids.indexOf("ft") >= 0
          && !s.startsWith("ft")) {
        marc.fields.remove(f);
      } else if ((tid.equals("ec") || tid
          .equals("da"))
          && tids.indexOf("ft") < 0
          && tids.indexOf("jt") >= 0
          && !s.startsWith("jt")) {
        marc.fields.remove(f);
      }
    }
  }

  /**
   * 个性名称去重
   */
  private void dedupeNames(Marc marc) {

    // 2xx headings seed the seen list without being compared with each other; then 5xx, 7xx and
    // 4xx fields, in that order, are removed when their heading was already seen, so the first one
    // survives. A 500 repeating the 200 heading goes, as does the second of two equal 700s.
    Vector v2xdedup = new Vector();
    // 如果2__的值和5__重复
    Vector _2s = marc.getFieldsStartingWith("2");
    for (int i = 0; i < _2s.size(); i++) {
      Field f = (Field) _2s.elementAt(i);
      v2xdedup.add(headingOf(f));
    }
    // 如果5xx的值和2xx、5xx重复
    Vector other = marc.getFieldsStartingWith("5");
    other.addAll(marc.getFieldsStartingWith("7"));
    other.addAll(marc.getFieldsStartingWith("4"));
    for (Enumeration enu = other.elements(); enu.hasMoreElements();) {
      Field f = (Field) enu.nextElement();
      String key = headingOf(f);
      if (v2xdedup.contains(key)) {
        marc.fields.remove(f);
      } else {
        v2xdedup.add(key);
      }
    }
  }
  
  /**
   * Keeps the first field of each heading among tags starting with "998" and removes later
   * repeats.
   */
  private void dedupe998(Marc marc) 
  {
	  Vector v = marc.getFieldsStartingWith("998");
	  Vector finish = new Vector();
	  for(Enumeration enu = v.elements();enu.hasMoreElements();)
	  {
		  Field f = (Field)enu.nextElement();
		  String key = headingOf(f);
		  if(finish.contains(key)){
			  marc.fields.remove(f);
		  }
		  else
		  {
			  finish.add(key);
		  }
			  
	  }
  }

  /**
   * Returns the headings of fields whose tag starts with tag, in field order, repeats kept.
   */
  private Vector collectHeadings(Marc marc, String tag) {
    Vector v = new Vector();
    Vector fields = marc.getFieldsStartingWith(tag);
    for (int i = 0; i < fields.size(); i++) {
      Field f = (Field) fields.elementAt(i);
      String h = headingOf(f);
      v.add(h);
    }
    return v;
  }

  /**
   * All deduplication compares this string, so two fields match exactly when their
   * getHeadingText(true) results are equal.
   */
  private static String headingOf(Field f) {
    String h = f.getHeadingText(true);
    return h;
  }

  /**
   * 初始化代码映射结构
   */
  private static void initCodes() {
    codeMap.put("jt0yjt0y",
        "unea");
    codeMap.put("ft0yft0y",
        "unea");
    codeMap.put("ec0yec0y",
        "unec");
    codeMap.put("ba0yba0y",
        "unba");
    codeMap.put("da0yda0y",
        "unda");
  }

}
