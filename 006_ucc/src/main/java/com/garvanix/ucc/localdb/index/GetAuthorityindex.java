package com.garvanix.ucc.localdb.index;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class GetAuthorityindex
{
  private String[] fieldTags = {
  "200","210", "220", "230", "240", "400", "410", "420", "430", "440", "500", "510", "520", "530", "540"
  };

  // Maps language type to "privilege:count"
  private static HashMap queryAuthorityPrivileges(Statement st ,int fa) throws SQLException {
      HashMap map = new HashMap();
      HashMap map1 = new HashMap();
      String sql1 = "select a.LANGUAGE,a.num from A_ACTL_COUNT a,a_controlnumber b where a.actl =b.value and b.id= ";
      sql1 = sql1 + String.valueOf(fa);
      ResultSet rs=null;
      try {
        rs = st.executeQuery(sql1);

        while (rs.next()) {
          map1.put(rs.getString(1), String.valueOf(rs.getInt(2)));
        }
        String sql = "select c.value fa,a.ALANUAGETYPE fb,a.APRIVI fc from A_FIELDPRIVI a,a_controlnumber c where a.id =c.id and a.id=";
        sql = sql + String.valueOf(fa);
        // Reusing rs drops the first result set without closing it; only the last one is closed in
        // finally.
        rs = st.executeQuery(sql);
        while (rs.next()) {
          rs.getString(1);
          String fb = rs.getString(2);
          int ifc = rs.getInt(3);

          String privi1 = (String)map1.get(fb);
          if (privi1 == null)
            privi1 = "0";
          // buildTermEntries reads the privilege as ii2.substring(0, 1), so a privilege of 10 or
          // more would be cut to its first digit.
          map.put(fb, new StringBuilder().append(ifc).append(":").append(privi1).toString());
        }

        HashMap hashMap1 = map;
        return hashMap1; } catch (SQLException ex) {
        throw ex;
      }
      finally
      {
        if (rs != null)
          try {
            rs.close();
          }
          catch (SQLException localSQLException1)
          {
          }
      }
  }

  private static Vector getClassNumbers(Marc m)
  {
    Vector vectortmp = m.getFieldsByPrefixAndIndicator("099", "a");
    for(int i = 0;i < vectortmp.size();++i){
      // Keeps the text from offset 4 on; a 099$a value shorter than 4 characters throws
      // StringIndexOutOfBoundsException.
      vectortmp.setElementAt(((String)vectortmp.elementAt(i)).substring(4), i);
    }
    return vectortmp;
  }

  private static Vector getCalReferences(Marc m)
  {
    Vector vectortmp = m.getFieldsByPrefixAndIndicator("810", "3");

    Vector vector = new Vector();

    for (int i = 0; i < vectortmp.size(); ++i)
    {
      String str;
      // A "CAL" at offset 0 is skipped as well, since only indexOf greater than 0 passes.
      if ((str = (String)vectortmp.elementAt(i)).indexOf("CAL") <= 0) {
        continue;
      }

      // Keeps "CAL" and everything after it, e.g. "x CAL12" becomes "CAL12".
      vector.add(str.substring(str.indexOf("CAL")));
    }

    return vector;
  }

  private void collectFieldValues(Vector vector, Marc marc, String fieldTag, boolean endwith1, boolean isNotNeedOther)
  {
    String[] arr = { fieldTag };
    // The outer loop runs exactly once, for arr[0].
    for (int i = 0; i <= 0; ++i) { Vector vectortmp = marc.getField(arr[0]);
      for (int j = 0; j < vectortmp.size(); ++j) {
        Field f;
        String ii;
        // Null indicators are always skipped. Unless isNotNeedOther is set, a field is kept only
        // when endwith1 is true and the indicator starts with "0", or endwith1 is false and it
        // ends with "1".
        if (((ii = (f = (Field)vectortmp.elementAt(j)).getIndicator()) == null) || (
          (!isNotNeedOther) && 
          (((!ii.startsWith("0")) || (!endwith1)) && ((!ii.endsWith("1")) || (endwith1)))))
        {
          continue;
        }

        addFieldValue(f, vector);
      }
    }
  }

  /**
   * Any record with 200 or 220 gives 0. A 210 gives 2 when indicator 1 is '1', else 1. A 230 gives
   * 3 when 154$a is "z", else 4. A 240 gives 5, and nothing matching gives 0. The checks run in
   * this order, so the first tag found decides.
   */
  private static int getAuthorityType(Marc m)
  {
    if (m.containsField("200", null))
      return 0;
    Field f;
    if (m.containsField("210", null)) {
      String i1;
      // Throws on an empty indicator; a null one throws NullPointerException.
      if ((i1 = (f = m.getFirstField("210")).getIndicator()).charAt(0) == '1')
        return 2;
      return 1;
    }
    if (m.containsField("220", null)) {
      return 0;
    }
    if (m.containsField("230", null)) {
      if (((f = m.getFirstField("154")) != null) && f.hasSubfield("a") && (f.getSubfieldValue("a").equalsIgnoreCase("z")))
        return 3;
      return 4;
    }
    if (m.containsField("240", null)) {
      return 5;
    }
    return 0;
  }

  /**
   * Adds $ab, then $abf when $f is present, then the whole field unless it equals one of those
   * ignoring case. Only the first two are checked for duplicates already in the vector.
   */
  private void addFieldTerms(Field f, Vector vector)
  {
    String m1 = f.concatValuesFiltered("ab");
    if (!vector.contains(m1)) {
      vector.add(m1);
    }
    String n;
    if (f.hasSubfield("f"))
    {
      n = f.concatValuesFiltered("abf");
      if (!vector.contains(n))
        vector.add(n);
    }
    else {
      n = null;
    }
    String p = f.concatValuesFiltered(null);
    if ((!m1.equalsIgnoreCase(p)) && ((n == null) || (!n.equalsIgnoreCase(p)))) {
      vector.add(p);
    }
    f.concatValuesFiltered("g");
  }

  private void addLinkedTerms(Vector vectortmp, String ii, Vector vector, String SubString)
  {
    String ii1 = null;
    int n;
    // A slash at offset 0 is ignored, so ii1 then stays null.
    if ((n = ii.indexOf("/")) > 0) {
      ii1 = ii.substring(n);
    }

    Field u;
    for (int i = 0; i < vectortmp.size(); ++i) {
      String m1;
      if (((m1 = (u = (Field)vectortmp.elementAt(i)).getSubfieldValue("7")) != null)
        && m1.startsWith(SubString))
      {
        // With no "/" suffix only the exact "<prefix>0y<prefix>0y" link matches; otherwise the $7
        // has to end with the same "/..." suffix.
        if ((ii1 == null) && (m1.equalsIgnoreCase(SubString + "0y" + SubString + "0y")))
          addFieldTerms(u, vector);

        if ((ii1 != null) && (m1.endsWith(ii1)))
          addFieldTerms(u, vector);
      }
    }
  }

  private void buildTermEntries(Vector vector, Marc marc, String[] arr, HashMap map)
  {
    Vector vectortmp = new Vector();

    int i2 = getAuthorityType(marc);

    int t = arr.length;

    for (int i = 0; i < t; ++i) { String m1 = arr[i];
      Vector vector1 = marc.getField(m1);
      for (int j = 0; j < vector1.size(); ++j) { Field f;
        String ii = (f = (Field)vector1.elementAt(j)).getIndicator();
        if (ii == null) {
          continue;
        }
        Vector vector2 = new Vector();
        String m2;
        if ((m2 = f.getSubfieldValue("7")) == null) {
          // A field with no $7 is treated as link type "400", which also becomes its key in the
          // privilege map.
          m2 = "400";
        }
        String ii2;
        addFieldTerms(f, vector2);
        if (m2.startsWith("jt")) {
          addLinkedTerms(vector1, m2, vector2, "ft");
        }

        if (m2.startsWith("ft")) {
          addLinkedTerms(vector1, m2, vector2, "jt");
        }

        if ((m2 != null) && (
          (m2.startsWith("jt")) || (m2.startsWith("ft"))))
        {
          findLinkedField(marc, m2, m1);
        }

        if ((ii2 = (String)map.get(m2)) == null) {
          // Default "7:0" means privilege 7, count 0, for link types missing from the map.
          ii2 = "7:0";
        }
        int k1 = Integer.parseInt(ii2.substring(0, 1));
        // Returns language type to "primary:count", where primary is the field privilege and count
        // comes from A_ACTL_COUNT; a language with no count row gets count "0".
        int l1 = Integer.parseInt(ii2.substring(2));
        for (int k = 0; k < vector2.size(); ++k) {
          String m3;
          // vectortmp stores term+linkType, but the test here uses the bare term, so it matches
          // only when a stored key happens to equal it.
          if (vectortmp.contains(m3 = (String)vector2.elementAt(k)))
          {
            if ((m2 != null) && 
              ((m2.startsWith("ba")) || (m2.startsWith("da"))))
              removeLinkedTerm(m3, vector);
            continue;
          }

          // Location is tag/1-based occurrence, e.g. the second 400 field gives "400/2".
          vector.add(new IndexTerm(this, m1 + "/" + String.valueOf(j + 1), m2, k1, l1, m3, i2));

          vectortmp.add(m3 + m2);
        }
      }
    }
  }

  /**
   * Removes only the first entry with this term whose link type starts with "jt" or "ft"; returns
   * whether one was removed.
   */
  private static boolean removeLinkedTerm(String m, Vector vector)
  {
    for (int i = 0; i < vector.size(); ++i) {
      IndexTerm s;
      if ((!(s = (IndexTerm)vector.elementAt(i)).term.equals(m)) || 
        
        (!s.linkType.startsWith("jt")) && (!s.linkType.startsWith("ft")))
        continue;
      vector.remove(s);
      return true;
    }
    return false;
  }

  private static Field findLinkedField(Marc marc, String ii, String jj)
  {
    Field f;
    if (jj.startsWith("4"))
      return null;
    Vector vectortmp = marc.getField(jj);
    for (int i = 0; i < vectortmp.size(); ++i) {
      String m1 = (f = (Field)vectortmp.elementAt(i)).getSubfieldValue("7");
      if (m1 == null)
        continue;
      if ((jj.startsWith("2")) && (m1.startsWith("ec"))) {
        return f;
      }

      if (!jj.startsWith("5"))
        continue;
      // Matches on the part of ii after its last "0y", e.g. "jt0yab" compares the suffix "ab".
      if ((m1.endsWith(ii.substring(ii.lastIndexOf("0y") + 2))) && (m1.startsWith("ec"))) {
        return f;
      }

    }

    return null;
  }

  private String getFieldValue(Field field)
  {
    try
    {
      String m;
      if (((m = field.toPipeString()) != null) && (m.length() > 0))
        return m;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private void addFieldValue(Field field, Vector vector)
  {
    try
    {
      String m;
      if (((m = field.toPipeString()) != null) && (m.length() > 0))
        vector.addElement(m);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String normalizeText(String i) {
    return i;
  }

  private static String[] splitTokens(String ss, String ii)
  {
    StringTokenizer st;
    String[] sval = new String[(st = new StringTokenizer(ss, ii)).countTokens()];

    for (int j = 0; st.hasMoreTokens(); ++j) {
      sval[j] = st.nextToken();
    }
    return sval;
  }

  private static String spaceOutWords(String t)
  {
    char[] arr;
    // The first character is always kept; an empty string throws here.
    String s = String.valueOf((arr = t.toCharArray())[0]);
    for (int i = 1; i < arr.length; ++i)
      if (((Character.isLetter(arr[(i - 1)])) && (Character.isLetter(arr[i]))) ||
        
        ((Character.isDigit(arr[(i - 1)])) && (Character.isDigit(arr[i]))) || (
        (arr[(i - 1)] > 'Ā') && (arr[i] > 'Ā')))
      {
        s = s + String.valueOf(arr[i]);
      }
      else
      {
        s = s + " " + String.valueOf(arr[i]);
        continue;
      }
    return s;
  }

  private static boolean isNotBothWide(char c2, char c1) {
    if ((c2 >= 256) && (c1 >= 256))
      return false;
    return true;
  }
  private static void addSubfieldTerms(Field field, Vector vector) {
    String str1;
    if (((str1 = field.joinValues(" ")) != null) && (str1.length() > 0)) {
      vector.addElement(str1);
    }

    // The whole-field form is added only when there is more than one subfield and it differs from
    // the spaced form.
    if (field.subfields == null) return;
    String str2;
    if ((field.subfields.size() > 1) && 
      ((str2 = field.joinValues("")) != null) && 
      (str2.length() > 0) && (!str2.equals(str1)))
      vector.addElement(str2);
  }
}
