/*
 * Turns an authority MARC record into a list of index terms. buildTermEntries walks the given tags
 * and, for each field that has an indicator, gathers term variants with addFieldTerms; for "jt"
 * and "ft" link types it also gathers terms from fields linked the other way with addLinkedTerms.
 * It then looks up "privilege:count" for the link type in a map of the shape
 * queryAuthorityPrivileges returns, and appends an IndexTerm that also carries the code from
 * getAuthorityType. The other static helpers pull class numbers, CAL references, pipe strings and
 * split or spaced text out of fields.
 */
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
  /**
   * Fifteen tags from the 2xx, 4xx and 5xx ranges; buildTermEntries visits any tags array in the
   * order given, so this order would also be the order of the entries.
   */
  private String[] fieldTags = {
  "200","210", "220", "230", "240", "400", "410", "420", "430", "440", "500", "510", "520", "530", "540"
  };

  // Maps language type to "privilege:count"
  private static HashMap queryAuthorityPrivileges(Statement statement ,int authorityId) throws SQLException {
      // Result map from language type to a "privilege:count" string; it is empty when the id has
      // no privilege rows.
      HashMap privilegesByLanguage = new HashMap();
      // Counts are stored as strings so they can be joined straight into the "privilege:count"
      // value.
      HashMap countsByLanguage = new HashMap();
      // authorityId is an int, so only its decimal digits are appended to the SQL.
      String countSql = "select a.LANGUAGE,a.num from A_ACTL_COUNT a,a_controlnumber b where a.actl =b.value and b.id= ";
      countSql = countSql + String.valueOf(authorityId);
      ResultSet rs=null;
      try {
        rs = statement.executeQuery(countSql);

        while (rs.next()) {
          // If one language appears in several count rows, the last row wins.
          countsByLanguage.put(rs.getString(1), String.valueOf(rs.getInt(2)));
        }
        String privilegeSql = "select c.value fa,a.ALANUAGETYPE fb,a.APRIVI fc from A_FIELDPRIVI a,a_controlnumber c where a.id =c.id and a.id=";
        privilegeSql = privilegeSql + String.valueOf(authorityId);
        // Running a new query on the same Statement implicitly closes the first ResultSet, so the
        // finally block only needs to close this one.
        rs = statement.executeQuery(privilegeSql);
        while (rs.next()) {
          rs.getString(1);
          String languageType = rs.getString(2);
          int privilege = rs.getInt(3);

          // A language with privilege rows but no count row gets count "0", e.g. privilege 3
          // becomes "3:0".
          String count = (String)countsByLanguage.get(languageType);
          if (count == null)
            count = "0";
          // buildTermEntries reads the privilege as privilegeAndCount.substring(0, 1), so a
          // privilege of 10 or more would be cut to its first digit.
          privilegesByLanguage.put(languageType, new StringBuilder().append(privilege).append(":").append(count).toString());
        }

        return privilegesByLanguage; } catch (SQLException ex) {
        throw ex;
      }
      finally
      {
        // Failures to close are swallowed so they do not hide the result or the SQLException that
        // was thrown.
        if (rs != null)
          try {
            rs.close();
          }
          catch (SQLException ignored)
          {
          }
      }
  }

  private static Vector getClassNumbers(Marc marc)
  {
    // Each 099 value loses its first four characters in place, so a value shorter than four
    // characters throws.
    Vector classNumbers = marc.getFieldsByPrefixAndIndicator("099", "a");
    for(int i = 0;i < classNumbers.size();++i){
      classNumbers.setElementAt(((String)classNumbers.elementAt(i)).substring(4), i);
    }
    return classNumbers;
  }

  private static Vector getCalReferences(Marc marc)
  {
    Vector values810 = marc.getFieldsByPrefixAndIndicator("810", "3");

    Vector calReferences = new Vector();

    for (int i = 0; i < values810.size(); ++i)
    {
      String value;
      // indexOf must be greater than 0, so a value with no "CAL" or with "CAL" at offset 0 is
      // skipped; "12CAL5" gives "CAL5".
      if ((value = (String)values810.elementAt(i)).indexOf("CAL") <= 0) {
        continue;
      }

      calReferences.add(value.substring(value.indexOf("CAL")));
    }

    return calReferences;
  }

  private void collectFieldValues(Vector values, Marc marc, String fieldTag, boolean endwith1, boolean isNotNeedOther)
  {
    String[] arr = { fieldTag };
    for (int i = 0; i <= 0; ++i) { Vector fields = marc.getField(arr[0]);
      for (int j = 0; j < fields.size(); ++j) {
        Field field;
        String indicator;
        // Fields with no indicator are always skipped. When isNotNeedOther is true, every other
        // field is kept. Otherwise, endwith1 true keeps indicators that start with "0", and
        // endwith1 false keeps indicators that end with "1".
        if (((indicator = (field = (Field)fields.elementAt(j)).getIndicator()) == null) || (
          (!isNotNeedOther) && 
          (((!indicator.startsWith("0")) || (!endwith1)) && ((!indicator.endsWith("1")) || (endwith1)))))
        {
          continue;
        }

        addFieldValue(field, values);
      }
    }
  }

  /**
   * Checks run in a fixed order and the first tag present decides: 200 gives 0; 210 gives 2 when
   * its first indicator character is '1', else 1; 220 gives 0; 230 gives 3 when the first 154 has
   * $a equal to "z" ignoring case, else 4; 240 gives 5; none of these gives 0.
   */
  private static int getAuthorityType(Marc marc)
  {
    if (marc.containsField("200", null))
      return 0;
    Field f;
    if (marc.containsField("210", null)) {
      String i1;
      // Assumes the first 210 field has a non-empty indicator; an empty one would throw.
      if ((i1 = (f = marc.getFirstField("210")).getIndicator()).charAt(0) == '1')
        return 2;
      return 1;
    }
    if (marc.containsField("220", null)) {
      return 0;
    }
    if (marc.containsField("230", null)) {
      if (((f = marc.getFirstField("154")) != null) && f.hasSubfield("a") && (f.getSubfieldValue("a").equalsIgnoreCase("z")))
        return 3;
      return 4;
    }
    if (marc.containsField("240", null)) {
      return 5;
    }
    return 0;
  }

  /**
   * Adds $ab, then $abf when $f is present, then the whole field unless it equals one of those
   * ignoring case. Only the first two are checked for duplicates already in terms.
   */
  private void addFieldTerms(Field field, Vector terms)
  {
    String abTerm = field.concatValuesFiltered("ab");
    if (!terms.contains(abTerm)) {
      terms.add(abTerm);
    }
    String abfTerm;
    if (field.hasSubfield("f"))
    {
      abfTerm = field.concatValuesFiltered("abf");
      if (!terms.contains(abfTerm))
        terms.add(abfTerm);
    }
    else {
      abfTerm = null;
    }
    String fullTerm = field.concatValuesFiltered(null);
    if ((!abTerm.equalsIgnoreCase(fullTerm)) && ((abfTerm == null) || (!abfTerm.equalsIgnoreCase(fullTerm)))) {
      terms.add(fullTerm);
    }
    field.concatValuesFiltered("g");
  }

  private void addLinkedTerms(Vector fields, String linkType, Vector terms, String linkPrefix)
  {
    // linkSuffix keeps the slash, so "jt0y/ab" gives "/ab".
    String linkSuffix = null;
    int slashIndex;
    // A slash at offset 0 is ignored, so linkSuffix then stays null.
    if ((slashIndex = linkType.indexOf("/")) > 0) {
      linkSuffix = linkType.substring(slashIndex);
    }

    Field field;
    for (int i = 0; i < fields.size(); ++i) {
      String fieldLink;
      if (((fieldLink = (field = (Field)fields.elementAt(i)).getSubfieldValue("7")) != null)
        && fieldLink.startsWith(linkPrefix))
      {
        // With no suffix, an exact pair is required, e.g. linkPrefix "ft" needs $7 equal to
        // "ft0yft0y" ignoring case.
        if ((linkSuffix == null) && (fieldLink.equalsIgnoreCase(linkPrefix + "0y" + linkPrefix + "0y")))
          addFieldTerms(field, terms);

        if ((linkSuffix != null) && (fieldLink.endsWith(linkSuffix)))
          addFieldTerms(field, terms);
      }
    }
  }

  /**
   * privilegesByLinkType is read only; indexTerms receives the new entries; seenKeys lives for one
   * call only.
   */
  private void buildTermEntries(Vector indexTerms, Marc marc, String[] tags, HashMap privilegesByLinkType)
  {
    Vector seenKeys = new Vector();

    int authorityType = getAuthorityType(marc);

    int t = tags.length;

    for (int i = 0; i < t; ++i) { String tag = tags[i];
      Vector fields = marc.getField(tag);
      for (int j = 0; j < fields.size(); ++j) { Field field;
        String indicator = (field = (Field)fields.elementAt(j)).getIndicator();
        if (indicator == null) {
          continue;
        }
        Vector terms = new Vector();
        String linkType;
        if ((linkType = field.getSubfieldValue("7")) == null) {
          // A field with no $7 is treated as link type "400", so no entry stored here has a null
          // linkType.
          linkType = "400";
        }
        String privilegeAndCount;
        addFieldTerms(field, terms);
        // A "jt" field also takes the terms of its "ft" partners in the same tag, and an "ft"
        // field takes those of its "jt" partners.
        if (linkType.startsWith("jt")) {
          addLinkedTerms(fields, linkType, terms, "ft");
        }

        if (linkType.startsWith("ft")) {
          addLinkedTerms(fields, linkType, terms, "jt");
        }

        if ((linkType != null) && (
          (linkType.startsWith("jt")) || (linkType.startsWith("ft"))))
        {
          findLinkedField(marc, linkType, tag);
        }

        if ((privilegeAndCount = (String)privilegesByLinkType.get(linkType)) == null) {
          // Default "7:0" means privilege 7, count 0, for link types missing from privilegesByLinkType.
          privilegeAndCount = "7:0";
        }
        // "3:12" gives primary 3 and secondary 12.
        int primary = Integer.parseInt(privilegeAndCount.substring(0, 1));
        int secondary = Integer.parseInt(privilegeAndCount.substring(2));
        for (int k = 0; k < terms.size(); ++k) {
          String term;
          // seenKeys stores term+linkType, but the test here uses the bare term, so it matches
          // only when a stored key happens to equal it.
          if (seenKeys.contains(term = (String)terms.elementAt(k)))
          {
            // For "ba" or "da" link types, a repeated term also removes the first earlier "jt" or
            // "ft" entry with that term.
            if ((linkType != null) && 
              ((linkType.startsWith("ba")) || (linkType.startsWith("da"))))
              removeLinkedTerm(term, indexTerms);
            continue;
          }

          // The location is the tag plus the field's 1-based position within that tag, e.g. the
          // first 400 field gives "400/1".
          indexTerms.add(new IndexTerm(this, tag + "/" + String.valueOf(j + 1), linkType, primary, secondary, term, authorityType));

          seenKeys.add(term + linkType);
        }
      }
    }
  }

  private static boolean removeLinkedTerm(String term, Vector indexTerms)
  {
    for (int i = 0; i < indexTerms.size(); ++i) {
      IndexTerm entry;
      // An entry is removed only when its term is equal and its link type starts with "jt" or
      // "ft"; only the first match goes.
      if ((!(entry = (IndexTerm)indexTerms.elementAt(i)).term.equals(term)) || 
        
        (!entry.linkType.startsWith("jt")) && (!entry.linkType.startsWith("ft")))
        continue;
      indexTerms.remove(entry);
      return true;
    }
    return false;
  }

  private static Field findLinkedField(Marc marc, String linkType, String tag)
  {
    Field field;
    // 4xx tags never have a linked field.
    if (tag.startsWith("4"))
      return null;
    Vector fields = marc.getField(tag);
    for (int i = 0; i < fields.size(); ++i) {
      String fieldLink = (field = (Field)fields.elementAt(i)).getSubfieldValue("7");
      if (fieldLink == null)
        continue;
      // For 2xx, the first field whose $7 starts with "ec" is returned, whatever linkType is.
      if ((tag.startsWith("2")) && (fieldLink.startsWith("ec"))) {
        return field;
      }

      // Only 5xx tags go past here. If linkType has no "0y", lastIndexOf gives -1, so the compared
      // suffix is linkType without its first character.
      if (!tag.startsWith("5"))
        continue;
      // Matches on the part of linkType after its last "0y", e.g. "jt0yab" compares the suffix "ab".
      if ((fieldLink.endsWith(linkType.substring(linkType.lastIndexOf("0y") + 2))) && (fieldLink.startsWith("ec"))) {
        return field;
      }

    }

    return null;
  }

  private String getFieldValue(Field field)
  {
    // Empty pipe strings and exceptions both give null; the exception is only printed.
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
      // Nothing is added when the pipe string is empty or building it throws.
      if (((m = field.toPipeString()) != null) && (m.length() > 0))
        vector.addElement(m);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the input unchanged.
   */
  private static String normalizeText(String i) {
    return i;
  }

  private static String[] splitTokens(String text, String delimiters)
  {
    StringTokenizer tokenizer;
    // The array is sized from countTokens before any token is read, so "a,b;c" with ",;" fills
    // exactly three slots, and text made only of delimiters gives an empty array.
    String[] tokens = new String[(tokenizer = new StringTokenizer(text, delimiters)).countTokens()];

    for (int j = 0; tokenizer.hasMoreTokens(); ++j) {
      tokens[j] = tokenizer.nextToken();
    }
    return tokens;
  }

  private static String spaceOutWords(String word)
  {
    char[] chars;
    // An empty word throws, because there is no character at index 0.
    String spaced = String.valueOf((chars = word.toCharArray())[0]);
    // A space goes between neighbours unless both are letters, both are digits, or both are above
    // U+0100; "ab12c" becomes "ab 12 c".
    for (int i = 1; i < chars.length; ++i)
      if (((Character.isLetter(chars[(i - 1)])) && (Character.isLetter(chars[i]))) ||
        
        ((Character.isDigit(chars[(i - 1)])) && (Character.isDigit(chars[i]))) || (
        (chars[(i - 1)] > 'Ā') && (chars[i] > 'Ā')))
      {
        spaced = spaced + String.valueOf(chars[i]);
      }
      else
      {
        spaced = spaced + " " + String.valueOf(chars[i]);
        continue;
      }
    return spaced;
  }

  private static boolean isNotBothWide(char c2, char c1) {
    // Returns false only when both characters are 256 or higher. spaceOutWords instead tests for
    // values strictly above U+0100.
    if ((c2 >= 256) && (c1 >= 256))
      return false;
    return true;
  }
  private static void addSubfieldTerms(Field field, Vector terms) {
    String spacedValue;
    // The value joined with spaces is added first, when it is non-empty.
    if (((spacedValue = field.joinValues(" ")) != null) && (spacedValue.length() > 0)) {
      terms.addElement(spacedValue);
    }

    if (field.subfields == null) return;
    String joinedValue;
    // The value joined with no separator is added only for fields with more than one subfield, and
    // only when it differs from the spaced form.
    if ((field.subfields.size() > 1) && 
      ((joinedValue = field.joinValues("")) != null) && 
      (joinedValue.length() > 0) && (!joinedValue.equals(spacedValue)))
      terms.addElement(joinedValue);
  }
}
