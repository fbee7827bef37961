/*
 * Builds a new target-format authority record from the held source record by fixed mappings.
 * convert assembles the leader through buildLeader, copies 001 and 005, takes 009 from the first
 * 035 $a, writes 001 into 035, composes 100 $a from 008, adds fixed 101, 102, 106 and 120 values,
 * then moves tag after tag through copyMapped and builds 801 fields from 040. The source is only
 * read; convert stores 008 in field008, which build100 also reads, so that helper needs convert to
 * have run first. The result is encoded and decoded once before return.
 */
package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;

import java.util.Enumeration;
import java.util.Vector;

public class ConvertMarc21 {

  private Marc marc = null;

  /**
   * Source 008 text, assigned by convert; it needs at least 34 characters because position 33 is
   * read.
   */
  private String field008 = null;

  public ConvertMarc21(Marc marc) {

    this.marc = marc;
  }

  /*
   * leader: 0-4 "00000", 5 取自源记录, 6 x, 7-9 spaces, 10-11 "22", 12-16 "00000",
   * 17-19 spaces, 20-21 "45", 22-23 spaces
   */

  public final Marc convert() {

    Marc target = new Marc();
    // The record starts with an empty field list, filled in the order of the insertField and
    // addField calls below.
    target.fields = new Vector();

    String leader = buildLeader(marc);
    target.leader = leader;
    Field f001 = new Field("001", null);
    // The source 001 is used twice: as the new 001 and as 035 $a.
    String id = marc.getFirstFieldValue("001", null);
    f001.value = id;
    target.insertField(f001);
    // 005 -- use 005
    target.addField("005", null, null, marc
        .getFirstFieldValue("005", null));

    // 008
    this.field008 = marc.getFirstFieldValue("008", null);

    // 009 -- use 035
    add009(target);

    // 035 -- use 001
    target.addField("035", "  ", "a", id);

    // 100
    Field f100 = new Field("100", "  ");
    // 100 $a is 24 characters: "20" when 008 begins with 0 or 1, else "19"; then 008 positions
    // 0-5; then position 33 with 'n' written as 'x'; then fixed text. An 008 starting "050316"
    // gives "20050316" as the first eight.
    StringBuffer sb100 = new StringBuffer();

    // $a begin
    if (field008.startsWith("0") || field008.startsWith("1"))
      sb100.append("20");
    else
      sb100.append("19");
    sb100.append(field008.substring(0, 6));
    char level008 = field008.charAt(33);
    if (level008 == 'n')
      sb100.append("x");
    else
      sb100.append(level008);
    sb100.append("mul|");
    sb100.append("50  ");// fixed
    sb100.append("    ");// fixed
    sb100.append("||0");

    f100.addSubfield("a", sb100.toString());

    target.insertField(f100);

    target.addField("101", "  ", "a", "und");
    target.addField("102", "  ", "a", "XX");

    target.addField("106", "  ", "a", "1");
    target.addField("120", "  ", "a", "ub");

    copyMapped(target, "040", "f", "152", "  ", "a");

    copyMapped(target, "043", "a", "160", "  ", "a");

    // Mapping strings pair by position: for 640, $a stays $a, $z becomes $a and $6 stays $6, all
    // in one 300 with indicators "2 ".
    copyMapped(target, "640", "az6", "300", "2 ", "aa6");

    copyMapped(target, "641", "ad6", "300", "2 ", "aa6");

    copyMapped(target, "642", "ad6", "300", "2 ", "aa6");

    copyMapped(target, "643", "abd6", "300", "2 ", "aaa6");

    copyMapped(target, "644", "abd6", "300", "2 ", "aaa6");

    copyMapped(target, "645", "ad6", "300", "2 ", "aa6");

    copyMapped(target, "646", "ad6", "300", "2 ", "aa6");

    copyMapped(target, "665", "a6", "300", "0 ", "a6");
    copyMapped(target, "666", "a6", "300", "0 ", "a6");

    copyMapped(target, "680", "ai6", "300", "0 ", "aa6");

    copyMapped(target, "663", "ab6", "305", "0 ", "ab6");

    // 360 swaps codes: $a becomes $b and $i becomes $a, keeping source order.
    copyMapped(target, "360", "ai", "305", "1 ", "ba");

    copyMapped(target, "260", "ai6", "310", "  ", "ba6");
    copyMapped(target, "664", "ab6", "310", "0 ", "ab6");

    copyMapped(target, "681", "ai6", "330", "1 ", "aa6");

    // 082 $2 becomes $v; 083 keeps $a, $b, $c and turns $2 into $v.
    copyMapped(target, "082", "abd2", "676", "  ", "aaav");
    copyMapped(target, "083", "abc2", "676", "  ", "abcv");

    copyMapped(target, "050", "abd", "680", "  ", "aaa");

    copyMapped(target, "060", "a", "686", "  ", "a");
    copyMapped(target, "086", "a", "686", "  ", "a");
    copyMapped(target, "087", "a", "686", "  ", "a");
    // 070 $b becomes $2, not $a.
    copyMapped(target, "070", "ab", "686", "  ", "a2");

    add801(target);

    copyMapped(target, "670", "abu", "810", "  ", "aba");

    // 675
    copyMapped(target, "675", "a", "815", "  ", "a");

    // 688
    copyMapped(target, "688", "a", "825", "  ", "a");

    // 667
    copyMapped(target, "667", "a", "830", "  ", "a");

    // 678
    copyMapped(target, "678", "a", "830", "  ", "a");

    // 682
    copyMapped(target, "682", "a", "830", "  ", "a");

    copyMapped(target, "856", "u2", "856", "4 ", "u2");
    copyMapped(target, "053", "abc", "680", "  ", "abc");
    // When the round trip throws, the stack trace is printed and the record as built is returned.
    try {
      byte[] data = target.encodeRecord("1.0.10646.1.0.8");
      target = new Marc(data, "1.0.10646.1.0.8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return target;
  }

  /**
   * For each srcTag field, builds one destTag field: a subfield whose code sits at position n in
   * srcCodes is copied under the code at position n in destSubfields, others are dropped, and
   * source order is kept. Example: 643 with $a X, $b Y, $d Z gives 300 with $a X, $a Y, $a Z.
   */
  private void copyMapped(Marc target, String srcTag, String srcCodes,
      String destTag, String destIndicator, String destSubfields) {
    Vector srcFields = marc.getField(srcTag);
    for (int i = 0; i < srcFields.size(); i++) {
      Field f = (Field) srcFields.elementAt(i);
      Field dest = new Field(destTag, destIndicator);
      for (int j = 0; j < f.subfields.size(); j++) {
        Subfield s = (Subfield) f.subfields.get(j);
        int n = srcCodes.indexOf(s.indicator);
        if (n >= 0) {
          // Relies on destSubfields being at least as long as srcCodes; a shorter mapping
          // throws.
          String subCode = destSubfields.substring(n, n + 1);
          dest.addSubfield(subCode, s.getValue());
        }
      }
      // A source field with no mapped subfield adds nothing.
      if (dest.subfields.size() > 0)
        target.insertField(dest);
    }
  }

  /**
   * 由040的$c、$d生成801字段，第一个$d之后的$d生成801 " 2"
   */
  private void add801(Marc target) {
    // Only the first 040 $c is used; its 801 " 0" gets $a "CN".
    String agency = marc.getFirstFieldValue("040", "c");
    if (agency != null) {
      Field f801 = new Field("801", " 0");
      f801.addSubfield("a", "CN");
      f801.addSubfield("b", agency);
      target.insertField(f801);
    }
    agency = marc.getFirstFieldValue("040", "d");
    if (agency != null) {
      Field f801 = new Field("801", " 1");
      f801.addSubfield("a", "CN");
      f801.addSubfield("b", agency);
      target.insertField(f801);
      // The first $d already gave 801 " 1", so the counter skips it and each later $d in the first
      // 040 gives 801 " 2": $d A, B, C yield " 1" A, " 2" B, " 2" C.
      int i = 0;
      Field f040 = marc.getFirstField("040");
      for (Enumeration enu = f040.subfields.elements(); enu.hasMoreElements();) {
        Subfield s = (Subfield) enu.nextElement();
        String indi = s.getIndicator();
        if (!indi.equals("d"))
          continue;
        if (i > 0) {
          Field f801b = new Field("801", " 2");
          f801b.addSubfield("a", "CN");
          f801b.addSubfield("b", s.getValue());
          target.insertField(f801b);
        }
        i++;
      }
    }

  }

  /**
   * The labelled break stops at the first $f across all 040 fields, so at most one 152 is
   * inserted, and only when a $f exists.
   */
  private void add152(Marc target) {
    // 处理040 $f
    Vector srcFields = marc.getField("040");
    // 如果包含040 $f 则进入下一步处理， 否则跳过
    str: for (int i = 0; i < srcFields.size(); i++) {
      Field f = (Field) srcFields.elementAt(i);
      // 得到f的$f
      Field f152 = new Field("152", "  ");
      for (int j = 0; j < f.subfields.size(); j++) {
        Subfield s = (Subfield) f.subfields.get(j);
        if (s.indicator.equals("f")) {
          f152.addSubfield("a", s.getValue());
          target.insertField(f152);
          break str;
        }
      }
    }
  }

  /**
   * Copies the first 035 $a, searching fields in order, into one 009 $a; with no 035 $a no 009 is
   * added.
   */
  private void add009(Marc target) {
    // 处理035$a
    Vector srcFields = marc.getField("035");
    // 如果包含035$a 则进入下一步处理， 否则跳过
    str: for (int i = 0; i < srcFields.size(); i++) {
      Field f = (Field) srcFields.elementAt(i);
      // 得到f的$a
      Field f009 = new Field("009", "  ");
      for (int j = 0; j < f.subfields.size(); j++) {
        Subfield s = (Subfield) f.subfields.get(j);
        if (s.indicator.equals("a")) {
          f009.addSubfield("a", s.getValue());
          target.insertField(f009);
          break str;
        }
      }
    }
  }

  /**
   * Only the first $a, $b or $d met in the first 050 holding one goes into 680 $a; every other
   * value is ignored.
   */
  private void add680(Marc target) {
    // 处理050 $a/$b/$d置入680$a
    Vector srcFields = marc.getField("050");
    // 如果包含050 $a/$b/$d 则进入下一步处理， 否则跳过
    str: for (int i = 0; i < srcFields.size(); i++) {
      Field f = (Field) srcFields.elementAt(i);
      Field f680 = new Field("680", "  ");
      for (int j = 0; j < f.subfields.size(); j++) {
        Subfield s = (Subfield) f.subfields.get(j);
        if (s.indicator.equals("a") || s.indicator.equals("b")
            || s.indicator.equals("d")) {
          f680.addSubfield("a", s.getValue());
          target.insertField(f680);
          break str;
        }
      }
    }
  }

  /**
   * Each 060 field, then each 070 field, yields its own 680 with $a kept and $b written as $2;
   * unlike copyMapped, the 680 is inserted even with no subfields.
   */
  private void add680Codes(Marc target) {
    // 处理060、070 $a置入680$a，$b置入680$2
    Vector srcFields = marc.getField("060");
    srcFields.addAll(marc.getField("070"));
    for (int i = 0; i < srcFields.size(); i++) {
      Field f = (Field) srcFields.elementAt(i);
      // 得到f的$a
      Field f680 = new Field("680", "  ");
      for (int j = 0; j < f.subfields.size(); j++) {
        Subfield s = (Subfield) f.subfields.get(j);
        if (s.indicator.equals("a")) {
          f680.addSubfield("a", s.getValue());
        } else if (s.indicator.equals("b")) {
          f680.addSubfield("2", s.getValue());
        }
      }
      target.insertField(f680);
    }
  }

  /**
   * Same 24-character construction as in convert, returned instead of inserted; field008 must
   * already be set.
   */
  private Field build100() {
    // 100
    Field f100 = new Field("100", "  ");
    StringBuffer sb100 = new StringBuffer();

    // $a begin
    if (field008.startsWith("0") || field008.startsWith("1"))
      sb100.append("20");
    else
      sb100.append("19");
    sb100.append(field008.substring(0, 6));
    char level008 = field008.charAt(33);
    if (level008 == 'n')
      sb100.append("x");
    else
      sb100.append(level008);
    sb100.append("mul|");
    sb100.append("50  ");// fixed
    sb100.append("    ");// fixed
    sb100.append("||0");

    f100.addSubfield("a", sb100.toString());
    return f100;
  }

  /**
   * Only position 5 comes from the source, so the source leader needs at least six characters; a
   * source with 'n' there gives "00000nx   2200000   45  ".
   */
  private static String buildLeader(Marc marc) {
    char[] sourceLeader = marc.leader.toCharArray();
    char[] targetLeader = new char[24];
    targetLeader[0] = '0';
    targetLeader[1] = '0';
    targetLeader[2] = '0';
    targetLeader[3] = '0';
    targetLeader[4] = '0';
    targetLeader[5] = sourceLeader[5];
    targetLeader[6] = 'x';
    targetLeader[7] = ' ';
    targetLeader[8] = ' ';
    targetLeader[9] = ' ';
    targetLeader[10] = '2';
    targetLeader[11] = '2';
    targetLeader[12] = '0';
    targetLeader[13] = '0';
    targetLeader[14] = '0';
    targetLeader[15] = '0';
    targetLeader[16] = '0';
    targetLeader[17] = ' ';
    targetLeader[18] = ' ';
    targetLeader[19] = ' ';
    targetLeader[20] = '4';
    targetLeader[21] = '5';
    targetLeader[22] = ' ';
    targetLeader[23] = ' ';

    String leader = new String(targetLeader);
    return leader;
  }

}
