/*
 * Decides whether a record's ISBN, ISSN or other field values already appear among the history
 * entries in the shared SHisHandle.vHis collection for one database scope. The constructor stores
 * a map from field key to a list of string values. Each public check walks one list, normalizes
 * each value in its own way and hands it to a private matcher. That matcher scans every history
 * entry whose type, with a trailing "3" dropped, and database name fit. Each check stops at its
 * first hit.
 */
package com.garvanix.ucc.check.util;

import com.garvanix.ucc.index.util.DataHandle;
import com.garvanix.ucc.index.util.ReadXiaoyz;
import com.garvanix.ucc.service.imp.localdb.SHis;
import com.garvanix.ucc.service.imp.localdb.SHisHandle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HandleRepeat {

  /**
   * Maps a field key such as "ISBN" or "ISSN" to a List of String values; each check assumes its
   * key is present, because a missing key gives null and the size call then throws.
   */
  private HashMap fieldValues;

  public HandleRepeat(HashMap fieldValues) {
    this.fieldValues = fieldValues;
  }

  /**
   * Only values of eight or more characters are checked: a 978/979 value needs more than nine
   * characters with digits at positions 3 to 8 and uses leadingOffset 1, while any other value
   * needs six leading digits and uses leadingOffset 0.
   */
  public final boolean isRepeatedIsbn(String scope) {
    String isbn;
    boolean flag = false;
    List list = (List) fieldValues.get("ISBN");
    for (int i = 0; flag == false && i < list.size(); i++) {
      isbn = (String) list.get(i);
      if (isbn.length() > 7) {
        if (isbn.startsWith("978") || isbn.startsWith("979")) {
          if (isbn.length() > 9 && DataHandle.isDigits(isbn.substring(3, 9)) &&
              matchHistoryNormalized("ISBN", isbn, scope, 1, 0, 1)) {
            flag = true;
          }
        }
        else if (DataHandle.isDigits(isbn.substring(0, 6)) &&
                 matchHistoryNormalized("ISBN", isbn, scope, 1, 0, 0)) {
          flag = true;
        }
      }
    }

    return flag;
  }

  public final boolean isRepeatedIssn(String scope) {
    String issn;
    boolean flag = false;
    List list = (List) fieldValues.get("ISSN");
    for (int i = 0; flag == false && i < list.size(); i++) {
      issn = (String) list.get(i);
      if (issn.length() > 8) {
        // Hyphens, em dashes and spaces are removed, so "1234-5678" (nine characters, enough to
        // pass the length test) becomes "12345678" before the comparison.
        issn = DataHandle.removeDelimiters(issn, "-— ");
        if (matchHistoryWithType("ISSN", issn, scope)) {
          flag = true;
        }
      }
    }

    return flag;
  }

  /**
   * scope is compared with the database name of each history entry, not with the field content.
   */
  public final boolean isRepeatedField(String scope, String fieldKey) {

    boolean flag = false;
    List fieldItems = (List) fieldValues.get(fieldKey);
    for (int i = 0; flag == false && i < fieldItems.size(); i++) {
      String currentValue = (String) fieldItems.get(i);
      // Straight and curly double quotes are stripped first, then the lowercased text runs through
      // the DataHandle steps and normalizeFant, so only the fully normalized form is compared with
      // history.
      String cleanValue = currentValue.replaceAll("[\"“”]", "");
      cleanValue = DataHandle.joinTokensCollapsed(cleanValue.toLowerCase(), true);
      cleanValue = DataHandle.collapseSpaces(cleanValue, 0);
      cleanValue = DataHandle.normalizeXiaoyz(cleanValue);
      String normalizedKey = DataHandle.normalizeFant(cleanValue);
      if (findHistoryMatch(fieldKey, normalizedKey, scope)) {
        flag = true;
      }
    }

    return flag;
  }

  private boolean findHistoryMatch(String fieldType, String recordValue,
                                                    String scope) {
    // Field type and database name must match exactly, case included; a type ending in "3" looks
    // for the history value anywhere in the record value, any other type needs the record value to
    // begin with it, and the first such entry ends the scan.
    Iterator iterator = SHisHandle.vHis.iterator();
    while (iterator.hasNext()) {
      SHis history = (SHis) iterator.next();
      String historyField    = history.getStype();
      String historyValue   = history.getSword();
      String historyDbName    = history.getDbname();
      String match       = historyField;
      int containsMode = 0;
      // a field name ending in "3" asks for a contains match instead of a prefix match
      if (historyField.endsWith("3")) {
        match       = historyField.substring(0, historyField.length() - 1);
        containsMode = 1;
      }
      if (match.equals(fieldType) && historyDbName.equals(scope)) {
        if (containsMode != 0) {
          if (containsRecordValue(historyValue, recordValue)) {
            return true;
          }
        }
        else if (startsWithRecordValue(historyValue, recordValue)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean matchHistoryNormalized(String fieldKey, String normalizedValue
      , String scope, int mode, int skipIndex, int leadingOffset) {
    Iterator iterator = SHisHandle.vHis.iterator();
    while (iterator.hasNext()) {
      SHis history = (SHis) iterator.next();
      String historyField = history.getStype();
      String historyValue   = history.getSword();
      String historyDbName    = history.getDbname();
      String fieldType    = historyField;
      if (historyField.endsWith("3")) {
        fieldType = historyField.substring(0, historyField.length() - 1);
      }
      if (fieldType.equals(fieldKey) && historyDbName.equals(scope)) {
        String normalized      = DataHandle.collapseSpaces(historyValue, 1);
        // reduce the stored ISBN to the digits shared by its 10- and 13-digit forms
        if (leadingOffset == 1 && normalized.length() == 10) {
          normalized = normalized.substring(0, 9);
        }
        else if (leadingOffset == 0 && normalized.length() == 13 &&
                 (normalized.startsWith("978") || normalized.startsWith("979"))) {
          normalized = normalized.substring(3, 12);
        }
        // Example: a stored "7111234567" is cut to "711123456" and, if normalizeText leaves it as
        // is, is found inside the record "9787111234561"; under leadingOffset 0 a stored
        // "9787111234561" is cut to the same nine digits and is found inside "7111234567".
        if (containsRecordValue(normalized, normalizedValue)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean matchHistoryWithType(String fieldKey, String value,
                                                   String scope) {
    Iterator iterator = SHisHandle.vHis.iterator();
    while (iterator.hasNext()) {
      SHis history = (SHis) iterator.next();
      String historyField = history.getStype();
      String historyValue   = history.getSword();
      String historyDbName    = history.getDbname();
      String match       = historyField;
      if (historyField.endsWith("3")) {
        match = match.substring(0, match.length() - 1);
      }
      // ISBN and ISSN keys compare the raw history value with equalsIgnoreCase and skip
      // collapseSpaces and normalizeText, while other keys pass both values through collapseSpaces
      // first; unlike the other matchers, field and scope are compared here without regard to
      // case.
      if (fieldKey.equalsIgnoreCase("ISBN") ||
          fieldKey.equalsIgnoreCase("ISSN")) {
        if (fieldKey.equalsIgnoreCase(match) &&
            value.equalsIgnoreCase(historyValue) &&
            scope.equalsIgnoreCase(historyDbName)) {
          return true;
        }
      }
      else if (fieldKey.equalsIgnoreCase(match) &&
               scope.equalsIgnoreCase(historyDbName)) {
        historyValue   = DataHandle.collapseSpaces(historyValue, 1);
        value = DataHandle.collapseSpaces(value, 1);
        if (equalsRecordValue(historyValue, value)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean containsRecordValue(String historyValue, String recordValue) {
    String normalized = ReadXiaoyz.normalizeText(historyValue);
    // The history value is the needle and the record value the haystack, so a stored value that
    // normalizes to "123" matches any record value containing "123", in any case.
    return recordValue.toLowerCase().indexOf(normalized.toLowerCase()) != -1;
  }

  /**
   * True when the record value starts with the normalized history value, ignoring case.
   */
  private static boolean startsWithRecordValue(String historyValue, String recordValue) {
    String normalized = ReadXiaoyz.normalizeText(historyValue);
    return recordValue.toLowerCase().startsWith(normalized.toLowerCase());
  }

  /**
   * The record value is used as given while only the history value passes through normalizeText,
   * so both sides must already share one form for equality to hold.
   */
  private static boolean equalsRecordValue(String historyValue, String recordValue) {
    String normalized = ReadXiaoyz.normalizeText(historyValue);
    return normalized.equalsIgnoreCase(recordValue);
  }
}
