/*
 * Converts a source authority record into a new record with a MARC 21-style leader, 008 and 040,
 * and returns it after an encode-and-parse round trip. The constructor takes a record code from
 * the first 2XX field's $7. convert() reads 100 $a and 120 $a into instance fields, builds the
 * control fields, and then maps classification, note and link fields through copyFields. Helpers
 * branch on the code's two-letter prefix to pick output variants, including Chinese or English
 * note text from static country and language tables. buildField008 must run before buildField040,
 * because it replaces a null code with an empty string.
 */
package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.marc.bean.Subfield;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * The static tables are filled once when the class loads and are shared by all instances. Each
 * instance holds one source record plus the values read from it in the four fields below.
 * convert() and its helpers read that state, and for recordCode and genderCode they may also
 * overwrite it.
 */
public class ConvertCmarc2Marc21
{
    /**
     * The record being converted, set once by the constructor. The helpers only read from it
     * through get calls and build every output field into a separate target record.
     */
    private Marc source = null;

    /**
     * Holds the first 100 $a, read in convert(). buildField008 takes characters 2 to 7 and
     * character 8 from it, and buildField040 may take characters 9 to 11. It must therefore be
     * non-null and at least nine characters long before 008 is built.
     */
    private String fixedData = null;

    /**
     * Holds the first 120 $a, read in convert(). buildField008 uses its second character, falling
     * back to "u". buildNote678 tests its first or its second character depending on the record
     * code, and in its Chinese branch it replaces a null value with "U" for good.
     */
    private String genderCode = null;

    /**
     * Holds the $7 of the first 2XX field. It is null when there is no 2XX field or that field
     * lacks $7. Its prefix (ec, ft, jt, da or ba are tested) selects the output variants.
     * buildField008 turns null into an empty string, which starts with none of the tested
     * prefixes, so such a record gets the default branch everywhere.
     */
    private String recordCode = null;

    /**
     * Static initializers run in textual order, so this block runs before the field initializers
     * further down. It creates englishLanguages, whose own declaration carries no initializer.
     * That map therefore already exists when initMaps fills all four tables in the last static
     * block.
     */
    static
    {
        englishLanguages = new HashMap();
    }

    /**
     * Only stores the record and derives recordCode; nothing else is read until convert(). Only
     * the $7 of the first field returned for prefix "2" is used, so when there are several 2XX
     * fields the later ones never affect the code.
     */
    public ConvertCmarc2Marc21(Marc source)
    {
        this.source = source;
        // the record's own code is the $7 of its first 2XX heading, e.g. "ec0yec0y"
        Vector headings = source.getFieldsStartingWith("2");
        if (headings.size() > 0) recordCode = ((Field) headings.firstElement()).getSubfieldValue("7");
    }

    /**
     * Builds the target field by field in a fixed order. genderCode and fixedData are read before
     * buildField008, which needs both. buildField008 runs before buildField040, which calls
     * recordCode.startsWith and depends on the null replacement made in 008. Each copyFields call
     * maps one source tag to one target tag and yields one output field for every source field
     * that has a mapped subfield.
     */
    public final Marc convert()
    {
        Marc target = new Marc();
        // The new record's field list is set to an empty Vector before any insert or add call
        // below uses it.
        target.fields = new Vector();

        // Build leader line
        target.leader = buildLeader();

        // Record ID (001), repeated later as 035
        Field f001 = new Field("001", null);
        // This one value feeds both 001 and, later, 035 $a, so the two fields always carry the
        // same control number.
        String controlNumber = source.getFirstFieldValue("001", null);

        // Collect data elements
        genderCode = source.getFirstFieldValue("120", "a");
        // Both values go into instance fields so that buildField008, buildField040 and
        // buildNote678, which take no record parameter, can read them.
        fixedData = source.getFirstFieldValue("100", "a");

        // 001 is filled and inserted only after the reads above. Its value is the source's 001
        // unchanged.
        f001.value = controlNumber;
        target.insertField(f001);

        // Standard 005
        target.addField("005", null, null, source.getFirstFieldValue("005", null));

        // Build and insert 008
        target.insertField(buildField008());

        // Local control number (035)
        target.addField("035", "  ", "a", controlNumber);

        // Standard 040
        target.insertField(buildField040());

        // Classification numbers
        copyFields(target, "680", "abc", "053", "0 ", "abc");
        // 686 keeps its codes a, b, c and 2 unchanged in 065. Any other subfield of the source
        // field is dropped.
        copyFields(target, "686", "abc2", "065", "0 ", "abc2");
        // Mapping is by position: the source codes "abcv" line up with "abc2". A source $v
        // therefore becomes 083 $2, and any code outside the four, such as $d, is dropped.
        copyFields(target, "676", "abcv", "083", "0 ", "abc2");

        // Notes
        copyFields(target, "305", "ab", "663", "  ", "ab");
        copyFields(target, "310", "ab", "664", "  ", "ab");
        // Several source tags feed one target tag. 300, 820 and 825 each produce their own
        // separate 667 fields, added in the order of these calls.
        copyFields(target, "300", "a", "667", "  ", "a");
        copyFields(target, "820", "a", "667", "  ", "a");
        copyFields(target, "825", "a", "667", "  ", "a");
        copyFields(target, "810", "a", "670", "  ", "a");
        copyFields(target, "815", "a", "675", "  ", "a");
        copyFields(target, "830", "a", "678", "  ", "a");
        // 320 and 330 both become 680 $a, one field per source field, with all 320 notes added
        // before all 330 notes.
        copyFields(target, "320", "a", "680", "  ", "a");
        copyFields(target, "330", "a", "680", "  ", "a");
        // 340 becomes 678 with first indicator 0. It is the only note mapping in this group with a
        // non-blank indicator; 830 also becomes 678 but with blank indicators.
        copyFields(target, "340", "a", "678", "0 ", "a");

        // Electronic location
        copyFields(target, "856", "u2", "856", "4 ", "u2");

        // Return the transformed record
        byte[] tr = null;
        // Encodes the record under the given character-set identifier and parses the bytes back
        // into a fresh Marc, so the caller receives the decoded form. Any exception is printed and
        // swallowed. Because the reassignment of target comes last, a failure anywhere leaves the
        // caller with the record built above.
        try {
            target.encodeRecord("1.0.10646.1.0.8");
            tr = target.encodeRecord("1.0.10646.1.0.8");
            target = new Marc(tr, "1.0.10646.1.0.8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    // Convert 305 to 663 for C-MARC
    private void addNote663(Marc target)
    {
        // Produces one 663 per 305 field, carrying $a and then $b when each is present. Other
        // subfields and their source order are ignored, unlike in copyFields, and a 305 with
        // neither $a nor $b yields no field.
        Vector fields = source.getField("305");
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);

            String a = f1.getSubfieldValue("a");
            String b = f1.getSubfieldValue("b");

            Field f2 = new Field("663", "  ");
            if (a != null) f2.addSubfield("a", a);
            if (b != null) f2.addSubfield("b", b);
            if (a != null || b != null) target.insertField(f2);
        }
    }

    // Convert 835 to 682 for C-MARC
    private void addNote682(Marc target)
    {
        // For each 835, $d and $a are joined into 682 $i with $d first, and an absent $d counts as
        // empty. $b goes to $a. Example: $d "X" $a "Y" $b "Z" gives 682 $i "XY" $a "Z". Without
        // $a, no $i is written even if $d is present.
        Vector fields = source.getField("835");
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);

            String a = f1.getSubfieldValue("a");
            String b = f1.getSubfieldValue("b");
            String d = f1.getSubfieldValue("d");
            if (d == null) d = "";

            Field f2 = new Field("682", "  ");
            if (a != null) f2.addSubfield("i", d+a);
            if (b != null) f2.addSubfield("a", b);
            // The field is inserted only when $a or $b exists, so an 835 holding only $d produces
            // nothing.
            if (a != null || b != null) target.insertField(f2);
        }
    }

    // Copies each oldtag field to newtag; a subfield code found in oldsub
    // becomes the code at the same position in newsub, others are dropped
    private void copyFields(Marc target, String oldtag, String oldsub,
                                            String newtag, String newindic, String newsub)
    {
        // Works per field and per subfield. Each source subfield's code is looked up in oldsub,
        // and the code at the same index in newsub replaces it, keeping subfield order and
        // repeats. Example with oldsub "abcv" and newsub "abc2": $a 1 $v 2 $x 3 becomes $a 1 $2 2.
        // newsub must be at least as long as oldsub, or a match past its end throws.
        Vector fields = source.getField(oldtag);
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);
            Field f2 = new Field(newtag, newindic);
            for (int j=0; j<f1.subfields.size(); j++)
            {
                Subfield sb = (Subfield)f1.subfields.get(j);
                int x = oldsub.indexOf(sb.indicator);
                if (x >= 0) f2.addSubfield(newsub.substring(x, x+1), sb.getValue());
            }
            // A source field with no mapped subfield adds nothing, so no empty target field
            // appears.
            if (f2.subfields.size() > 0) target.insertField(f2);
        }
    }

    private static void clear()
    {
    }

    private void addReplacedHeadings(Marc target)
    {
        // Turns each 836 that has $d into a 688 note; an 836 without $d produces nothing. Codes
        // starting ft, jt or ec get the hyphenated date, a fixed Chinese label and $b. Codes
        // starting ba get the unhyphenated eight characters, an English label and $b. recordCode
        // must be non-null here.
        Vector fields = source.getField("836");
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);

            String d = f1.getSubfieldValue("d");
            String b = f1.getSubfieldValue("b");

            Field f2 = new Field("688", "  ");
            if (d != null)
            {
                // $d must hold at least eight characters, or substring throws. ds keeps the first
                // eight, and ds2 splits them 4-2-2 with hyphens, e.g. "12345678" becomes
                // "1234-56-78".
                String ds = d.substring(0,8);
                String ds2 = ds.substring(0,4) + "-" + ds.substring(4,6) + "-" + ds.substring(6);
                if (recordCode.startsWith("ft") || recordCode.startsWith("jt") ||recordCode.startsWith("ec"))
                {
                    f2.addSubfield("a", ds2 + "本标目替代: " +b);
                }
                else if (recordCode.startsWith("ba"))
                    f2.addSubfield("a", ds + "This heading repleased: " +b);
                target.insertField(f2);
            }
        }
    }

    private void addDescriptionNotes(Marc target)
    {
        // copy to target 667
        Vector fields = source.getField("300");
        // Each 300 and then each 820 becomes its own 667 holding only that field's $a. The two
        // loops run one after the other, so all 300 notes precede all 820 notes in the target.
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);
            String a = f1.getSubfieldValue("a");

            Field f2 = new Field("667", "  ");
            f2.addSubfield("a", a);

            target.insertField(f2);
        }

        fields = source.getField("820");
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);
            String a = f1.getSubfieldValue("a");

            Field f2 = new Field("667", "  ");
            f2.addSubfield("a", a);

            target.insertField(f2);
        }
    }

    private Field buildNote675()
    {
        // Gathers the $a of every 815 into one 675, as one repeated $a per source field in source
        // order. It returns null rather than an empty field when there is no 815.
        Field target = new Field("675", "  ");

        Vector fields = source.getField("815");
        for (int i=0; i<fields.size(); i++)
        {
            Field f = (Field)fields.elementAt(i);
            target.addSubfield("a", f.getSubfieldValue("a"));
        }

        return (target.subfields.size() == 0 ? null : target);
    }

    private Field buildNote678()
    {
        // Builds one 678 whose repeated $a subfields carry language, nationality, gender and 830
        // notes. Chinese text is used for codes starting jt, ft, ec or da, English for ba, and any
        // other code gets only the 830 part. Lookups use the first 101 $a and 102 $a as exact,
        // case-sensitive keys; a code missing from a table adds no subfield. recordCode must be
        // non-null. The result is null when no $a was added.
        Field target = new Field("678", "0 ");

        if (recordCode.startsWith("jt") || recordCode.startsWith("ft") || recordCode.startsWith("ec") || recordCode.startsWith("da"))
        {
            String lang = (String)chineseLanguages.get(source.getFirstFieldValue("101", "a"));
            if (lang != null) target.addSubfield("a", "个人名称母语:" + lang);
            String counrty = (String)chineseCountries.get(source.getFirstFieldValue("102", "a"));
            if (counrty != null) target.addSubfield("a", "个人名称国籍:" + counrty);

            // In this branch a missing 120 $a becomes "U", and the instance field keeps that value
            // afterwards. Only 'a' or 'b' as the first character adds a gender note: 'a' the
            // female label, 'b' the male label.
            if (genderCode == null) genderCode = "U";
            if (genderCode.charAt(0) == 'a')
            {
                Subfield sb = target.getLastSubfield();
                // The separator is written into the previous subfield's own value, not added as a
                // subfield. Example: language and nationality found and first gender character 'a'
                // gives $a language, $a nationality followed by ";", then $a with the female
                // label.
                if (sb != null) sb.value = sb.getValue() + ";";
                target.addSubfield("a", "性别：女");
            }
            else if (genderCode.charAt(0) == 'b')
            {
                Subfield sb = target.getLastSubfield();
                if (sb != null) sb.value = sb.getValue() + ";";
                target.addSubfield("a", "性别：男");
            }
        }
        else if (recordCode.startsWith("ba"))
        {
            // Same shape as the Chinese branch, but it reads the English tables and writes English
            // labels; language and nationality are still joined without a separator.
            String lang = (String)englishLanguages.get(source.getFirstFieldValue("101", "a"));
            if (lang != null) target.addSubfield("a", "Language used by the person: " + lang);
            String counrty = (String)englishCountries.get(source.getFirstFieldValue("102", "a"));
            if (counrty != null) target.addSubfield("a", "Nationality of the person: " + counrty);

            // Here the second character of genderCode decides: 'b' adds the female note and 'a'
            // the male note. genderCode must be non-null with at least two characters at this
            // point.
            if (genderCode.charAt(1) == 'b')
            {
                Subfield sb = target.getLastSubfield();
                if (sb != null) sb.value = sb.getValue() + ";";
                target.addSubfield("a", "Gender: Female");
            }
            else if (genderCode.charAt(1) == 'a')
            {
                Subfield sb = target.getLastSubfield();
                if (sb != null) sb.value = sb.getValue() + ";";
                target.addSubfield("a", "Gender: Male");
            }
        }

        // append 830 notes, separated by ';'
        Vector fields = source.getField("830");
        // Each 830 $a becomes a further $a, and every earlier last subfield gains ";". After a
        // gender note, three 830 fields give: gender;, n1;, n2;, n3, with the last one carrying no
        // separator.
        for (int i=0; i<fields.size(); i++)
        {
            Field f = (Field)fields.elementAt(i);
            String tt = f.getSubfieldValue("a");

            Subfield sb = target.getLastSubfield();
            if (sb != null) sb.value = sb.getValue() + ";";

            target.addSubfield("a", tt);
        }

        return (target.subfields.size() == 0 ? null : target);
    }

    private static Field placeholderField()
    {
        return null;
    }

    private Field buildField040()
    {
        // Builds 040 with subfields in the order $a, $b, $c and, for some codes, $e. $c is always
        // the fixed default agency string. recordCode must be non-null, which convert() ensures by
        // building 008 first.
        Field target = new Field("040", "  ");

        if (recordCode.startsWith("ba"))
        {
            // For ba records the agency is looked up with the literal code "ba" rather than the
            // full recordCode; every other code gets the default string as $a.
            target.addSubfield("a", lookupAgency("ba"));
        }
        else
            target.addSubfield("a", "CALIS");

        // $b takes characters 9 to 11 of 100 $a when that value is longer than 12 characters. For
        // example, "0123456789ABC" gives "9AB". Otherwise $b is "mul".
        if (fixedData.length() > 12)
        {
            target.addSubfield("b", fixedData.substring(9,12));
        }
        else
            target.addSubfield("b", "mul");

        target.addSubfield("c", "CALIS");

        // $e "BDM" is added only for ft, jt and ec codes; ba records and any other code get no $e.
        if (recordCode.startsWith("ft") || recordCode.startsWith("jt") || recordCode.startsWith("ec"))
            target.addSubfield("e", "BDM");

        return target;
    }

    private String lookupAgency(String code)
    {
        // Scans the 998 fields in order and returns the $a of the first one whose $7 equals code
        // exactly. With no match, or with no 998 field at all, it returns the default agency
        // string.
        Vector f998 = source.getField("998");
        for (int i=0; i<f998.size(); i++)
        {
            Field f = (Field)f998.elementAt(i);
            String x = f.getSubfieldValue("7");
            if (x != null && code.equals(x))
                return f.getSubfieldValue("a");
        }
        return "CALIS";
    }

    /**
     * Builds the 40-character 008. It has 6 date characters, 5 single codes, a 21-character
     * constant, the second character of 120 $a, a character taken from 100 $a, 4 spaces and 2
     * closing characters: 6+5+21+1+1+4+2 = 40.
     */
    private Field buildField008()
    {
        // recordCode defaults to an empty string
        if (recordCode == null)
        {
            recordCode = "";
        }

        // From here on recordCode is non-null for the rest of this instance's use, which
        // buildField040, buildNote678 and copyLinkedNames depend on.
        Field target = new Field("008", null);

        // Example: with 100 $a "XX123456y…" and a code starting ec, the buffer starts "123456|b
        // az" before the 21-character constant. It then gains the gender character, "y", four
        // spaces and "|d".
        StringBuffer buf = new StringBuffer();

        // year, month, day date entered on file
        buf.append(fixedData.substring(2,8));

        // Position 6 is '|'. Positions 7 to 10 are 'b' for ec codes or 'n' otherwise, a space,
        // 'a', and 'c' for ba codes or 'z' otherwise.
        buf.append("|");

        if (recordCode.startsWith("ec"))
            buf.append("b");
        else
            buf.append("n");

        buf.append(" ");

        buf.append("a");

        if (recordCode.startsWith("ba"))
            buf.append("c");
        else
            buf.append("z");

        // This constant fills positions 11 to 31. It must stay exactly 21 characters long, or
        // every later position shifts and the field stops being 40 characters.
        buf.append("|nba|bn           a |");

        // Position 32 is the second character of 120 $a, or "u".
        buf.append(getSecondCodeChar());

        // Position 33 is character 8 of 100 $a, with 'x' turned into 'n'.
        buf.append(getCharAt8(fixedData));

        // Positions 34 to 37 are blank, and 38 to 39 are "|d" for ec codes and " d" otherwise.
        buf.append("    ");

        if (recordCode.startsWith("ec"))
            buf.append("|d");
        else
            buf.append(" d");

        target.value = buf.toString();
        return target;
    }

    /**
     * Returns the second character of genderCode as a one-character string, e.g. "ab" gives "b". A
     * null value, or one of length 0 or 1, gives "u", so 008 position 32 is always filled.
     */
    private String getSecondCodeChar()
    {
        if (genderCode == null || genderCode.length() <= 1)
            return "u";
        else
            return genderCode.substring(1,2);
    }

    /**
     * Reads index 8 of the given 100 $a, which must have at least nine characters. 'x' is replaced
     * by "n", and any other character is returned unchanged, e.g. "012345678" gives "8".
     */
    private static String getCharAt8(String fixedData)
    {
        char verify = fixedData.charAt(8);
        if (verify == 'x')
            return "n";
        else
            return fixedData.substring(8,9);
    }

    /**
     * Returns a fixed leader that doesn't depend on the record: "00000nz  a2200000n  4500". In
     * MARC 21 terms, position 6 'z' marks authority data and positions 20 to 23 hold the usual
     * "4500" entry map. The length (0 to 4) and base address (12 to 16) are left as zeros here.
     */
    private static String buildLeader()
    {
        // All 24 slots are set explicitly; any slot left unset would hold the char value 0 rather
        // than a space.
        char[] leader = new char[24];


        leader[0] = '0';
        leader[ 1] = '0';
        leader[ 2] = '0';
        leader[ 3] = '0';
        leader[ 4] = '0';
        leader[ 5] = 'n';
        leader[ 6] = 'z';
        leader[ 7] = ' ';
        leader[ 8] = ' ';
        leader[ 9] = 'a';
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

// FIELD COPY ROUTINES

    private void copyLinkedNames(Marc target, String code)
    {
        // Sorts the fields of one source tag into heading roles. A 4XX tag always becomes 400, and
        // other tags need $7 and are skipped without it. A $7 starting with the record's own code
        // turns a 2XX into 100 and any other tag into 500; any other $7 gives 700. Example with
        // recordCode "ba01": 210 $7 "ba01x" gives 100, 510 $7 "ba01" gives 500, and 510 $7 "ec02"
        // gives 700.
        Vector fields = source.getField(code);
        for (int i=0; i<fields.size(); i++)
        {
            Field f1 = (Field)fields.elementAt(i);

            String s7 = f1.getSubfieldValue("7");

            boolean otherNames = code.startsWith("4");

            // fields without $7 are skipped unless they are 4XX
            if (!otherNames && s7 == null) continue;

            // other forms of name become 400
            if (otherNames)
            {
                target.insertField(toHeading(f1, "400"));
            }
            // $7 matching the record code: 2XX becomes 100, the rest 500
            else if (s7.startsWith(recordCode))
            {
                // s7 is non-null here, because non-4XX fields without $7 were skipped above.
                // recordCode must also be non-null, since startsWith throws on a null argument.
                if (code.startsWith("2"))
                {
                    target.insertField(toHeading(f1, "100"));
                }
                else
                    target.insertField(toHeading(f1, "500"));
            }
            else // all other headings become 700
            {
                target.insertField(toHeading(f1, "700"));
            }
        }
    }

    // builds a MARC21 heading field with the given tag from a CMARC heading field
    private Field toHeading(Field f1, String newtag)
    {
        // The first indicator is the source indicator with its first character cut off. The second
        // indicator is "7" for 700 and blank otherwise. Example: source indicators " 0" and tag
        // 700 give "07"; for 500 they give "0 ". getIndicator() must return at least one
        // character, or substring(1) throws.
        String indic = f1.getIndicator();

        String s1 = indic.substring(1);
        String s2 = "7";

        String s7 = f1.getSubfieldValue("7");
        String a = f1.getSubfieldValue("a");

        // invert personal names
        if (s7 != null && s7.startsWith("ec") && a.indexOf(" ") > 0)
        {
             // Applies only when $7 starts with "ec" and $a has a space after its first character.
             // The first space becomes a comma with no space after it, and the first indicator
             // becomes "1", e.g. "AB CD EF" turns into "AB,CD EF". $a must be non-null whenever $7
             // starts with ec.
             s1 = "1";
             int x = a.indexOf(" ");
             a = a.substring(0,x) + "," + a.substring(x+1);
        }

        if (!newtag.equals("700"))
        {
            s2 = " ";
        }

        String indicators = s1 + s2;

        // Subfields are added in a fixed order regardless of source order: $7 (500 only), $a, $c,
        // $b, $9 or $q, $d, then $2 (700 only).
        Field target = new Field(newtag, indicators);

        // keep $7 for 500
        if (newtag.equals("500")) target.addSubfield("7", s7);

        String b = f1.getSubfieldValue("b");
        // A present $b is appended straight onto $a with no separator, e.g. $a "X" $b "Y" gives $a
        // "XY". Without $b, $a is copied alone.
        if (!indicators.equals("0") && b != null) target.addSubfield("a", a+b);
        else target.addSubfield("a", a);

        if (f1.hasSubfield("c")) target.addSubfield("c", f1.getSubfieldValue("c"));

        // $d becomes $b
        if (f1.hasSubfield("d")) target.addSubfield("b", f1.getSubfieldValue("d"));

        // must copy g as q or as a 9 if it has cjk string
        if (f1.hasSubfield("g"))
        {
            // Only the first significant character of $g decides between $9 and $q; containsCjk
            // shows how that character is chosen.
            String g = f1.getSubfieldValue("g");
            if (containsCjk(g))
                target.addSubfield("9", g);
            else
                target.addSubfield("q", g);
        }

        if (f1.hasSubfield("f")) target.addSubfield("d", f1.getSubfieldValue("f"));

        // add CALIS as source
        if (newtag.equals("700")) target.addSubfield("2", "CALIS");

        return target;
    }

    private static boolean containsCjk(String s1)
    {
        // Decides on a single character. It skips leading '(' and space characters and returns
        // true only if the first other character is at or above U+3400; later characters are never
        // examined. Example: "( Ab" checks 'A' and returns false. An empty string, or one made
        // only of '(' and spaces, also returns false.
        char[] u = s1.toCharArray();
        for (int i=0; i<u.length; i++)
        {
            if (u[i] == '(' || u[i] == ' ') continue;
            if (u[i] >= 0x3400)
                return true;
            else
                return false;
        }
        return false;
    }

    private Vector collectHeadings(Marc rec, String oldtag)
    {
        // Returns the heading text of every field in rec whose tag starts with oldtag, in field
        // order and with duplicates kept. It works on whatever record is passed in, not only on
        // source.
        Vector vec = new Vector();
        Vector fields = rec.getFieldsStartingWith(oldtag);
        for (int i=0; i<fields.size(); i++)
        {
            Field f = (Field)fields.elementAt(i);
            vec.add(headingText(f));
        }
        return vec;
    }

    private static String headingText(Field f)
    {
        // Delegates to Field.getHeadingText with false. collectHeadings and removeDuplicateTopics
        // both go through this one form, so the duplicate test compares texts built the same way.
        String s1 = f.getHeadingText(false);
        return s1;
    }

    private void removeDuplicateTopics(Marc target)
    {
        // headings of the 1XX fields
        Vector v = collectHeadings(target, "1");
        // 5XX, 7XX and 4XX fields
        Vector fields = target.getFieldsStartingWith("5");
        // The scan order is all 5XX, then all 7XX, then all 4XX, so when texts collide the earlier
        // group keeps its field and 1XX fields are never removed. With 1XX "A", 5XX "A" and "B",
        // 7XX "B" and 4XX "C", the 5XX "A" and the 7XX "B" go, while 5XX "B" and 4XX "C" stay.
        fields.addAll(target.getFieldsStartingWith("7"));
        fields.addAll(target.getFieldsStartingWith("4"));

        // drop every field whose heading has already been seen
        Enumeration e = fields.elements();
        while (e.hasMoreElements())
        {
            Field t = (Field)e.nextElement();
            String s1 = headingText(t);
            if (v.contains(s1))
            {
                // Matching uses equals on the heading text. The first field seen with a given text
                // survives, and each later one is removed from the target's field list.
                target.fields.remove(t);
                continue;
            }
            else v.add(s1);
        }
    }

    private static HashMap unusedMap = new HashMap();

    /**
     * Maps a two-letter country code to a Chinese name. buildNote678's Chinese branch queries it
     * with the first 102 $a.
     */
    private static HashMap chineseCountries = new HashMap();
    /**
     * Maps a three-letter language code to a Chinese name. buildNote678's Chinese branch queries
     * it with the first 101 $a.
     */
    private static HashMap chineseLanguages = new HashMap();
    /**
     * Maps a two-letter country code to an English name. The ba branch of buildNote678 queries it
     * with the first 102 $a.
     */
    private static HashMap englishCountries = new HashMap();
    /**
     * The map itself is created by the first static block rather than here. Because this
     * declaration has no initializer, nothing later replaces that map before initMaps fills it.
     */
    private static HashMap englishLanguages;

    /**
     * Must stay after the map declarations. initMaps uses all four maps, and those with
     * initializers are non-null only once the initializers that precede this block have run.
     */
    static
    {
        initMaps();
    }

    /**
     * Fills the four tables with fixed pairs. Under HashMap.put a key added twice keeps its last
     * value. The shown code only reads the tables after this, so they stay as filled here for as
     * long as the class is loaded.
     */
    private static void initMaps()
    {
        // Country keys are uppercase two-letter codes, so a 102 $a in lowercase finds no entry and
        // adds no nationality note.
        englishCountries.put("AL", "Albania");
        englishCountries.put("DZ", "Algeria");
        englishCountries.put("AF", "Afghanistan");
        englishCountries.put("AR", "Argentina");
        englishCountries.put("AE", "United Arab Emirates");
        englishCountries.put("OM", "Oman");
        englishCountries.put("AZ", "Azerbaijan");
        englishCountries.put("EG", "Egypt");
        englishCountries.put("ET", "Ethiopia");
        englishCountries.put("IE", "Ireland");
        englishCountries.put("EE", "Estonia");
        englishCountries.put("AD", "Andorra");
        englishCountries.put("AO", "Angola");
        englishCountries.put("AI", "Anguilla");
        englishCountries.put("AT", "Austria");
        englishCountries.put("AU", "Australia");
        englishCountries.put("BB", "Barbados");
        englishCountries.put("PG", "Papua New Guinea");
        englishCountries.put("BS", "Bahamas");
        englishCountries.put("PK", "Pakistan");
        englishCountries.put("PY", "Paraguay");
        englishCountries.put("PS", "Palestine");
        englishCountries.put("BH", "Bahrain");
        englishCountries.put("PA", "Panama");
        englishCountries.put("BR", "Brazil");
        englishCountries.put("BY", "Belarus");
        englishCountries.put("BG", "Bulgaria");
        englishCountries.put("MP", "Northern Marianas Islands");
        englishCountries.put("BJ", "Benin");
        englishCountries.put("BE", "Belgium");
        englishCountries.put("IS", "Iceland");
        englishCountries.put("PR", "Puerto Rico");
        englishCountries.put("BA", "Bosnia and Herzegovina");
        englishCountries.put("PL", "Poland");
        englishCountries.put("BO", "Bolivia");
        englishCountries.put("BZ", "Belize");
        englishCountries.put("BW", "Botswana");
        englishCountries.put("BT", "Bhutan");
        englishCountries.put("BF", "Burkina Faso");
        englishCountries.put("BI", "Burundi");
        englishCountries.put("KP", "Korea, DPR");
        englishCountries.put("GQ", "Equatorial Guinea");
        englishCountries.put("DK", "Denmark");
        englishCountries.put("DE", "Germany");
        englishCountries.put("TP", "East Timor");
        englishCountries.put("TG", "Togo");
        englishCountries.put("DO", "Dominican Republic");
        englishCountries.put("DM", "Dominica");
        englishCountries.put("RU", "Russia");
        englishCountries.put("EC", "Ecuador");
        englishCountries.put("ER", "Eritrea");
        englishCountries.put("FR", "France");
        englishCountries.put("VA", "Vatican");
        englishCountries.put("PH", "Philippines");
        englishCountries.put("FJ", "Fiji");
        englishCountries.put("FI", "Finland");
        englishCountries.put("CV", "Cape Verde");
        englishCountries.put("GM", "Gambia");
        englishCountries.put("CG", "Congo");
        englishCountries.put("CD", "Congo, DR ");
        englishCountries.put("CO", "Columbia");
        englishCountries.put("CR", "Costa Rica");
        englishCountries.put("GD", "Grenada");
        englishCountries.put("GE", "Georgia");
        englishCountries.put("CU", "Cuba");
        englishCountries.put("GY", "Guyana");
        englishCountries.put("KZ", "Kazakstan");
        englishCountries.put("HT", "Haiti");
        englishCountries.put("KR", "Korea, Republic of ");
        englishCountries.put("NL", "Netherlands");
        englishCountries.put("HN", "Honduras");
        englishCountries.put("KI", "Kiribati");
        englishCountries.put("DJ", "Djibouti");
        englishCountries.put("KG", "Kyrgyzstan");
        englishCountries.put("GN", "Guinea");
        englishCountries.put("GW", "Guinea-bissau");
        englishCountries.put("CA", "Canada");
        englishCountries.put("GH", "Ghana");
        englishCountries.put("GA", "Gabon");
        englishCountries.put("KH", "Cambodia");
        englishCountries.put("CZ", "Czech Republic");
        englishCountries.put("ZW", "Zimbabwe");
        englishCountries.put("CM", "Cameroon");
        englishCountries.put("QA", "Qatar");
        englishCountries.put("KM", "Comoros");
        englishCountries.put("CI", "Cote d'Ivoire");
        englishCountries.put("KW", "Kuwait");
        englishCountries.put("HR", "Croatia");
        englishCountries.put("KE", "Kenya");
        englishCountries.put("LV", "Latvia");
        englishCountries.put("LS", "Lesotho");
        englishCountries.put("LA", "Lao");
        englishCountries.put("LB", "Lebanon");
        englishCountries.put("LT", "Lithuania");
        englishCountries.put("LR", "Liberia");
        englishCountries.put("LY", "Libya");
        englishCountries.put("LI", "Liechtenstein");
        englishCountries.put("RE", "Reunion");
        englishCountries.put("LU", "Luxembourg");
        englishCountries.put("RW", "Rwanda");
        englishCountries.put("RO", "Romania");
        englishCountries.put("MG", "Madagascar");
        englishCountries.put("MV", "Maldives");
        englishCountries.put("MT", "Malta");
        englishCountries.put("MW", "Malawi");
        englishCountries.put("MY", "Malaysia");
        englishCountries.put("ML", "Mali");
        englishCountries.put("MU", "Mauritius");
        englishCountries.put("MR", "Mauritania");
        englishCountries.put("US", "United States");
        englishCountries.put("MN", "Mongolia");
        englishCountries.put("BD", "Bangladesh");
        englishCountries.put("PE", "Peru");
        englishCountries.put("MM", "Myanmar");
        englishCountries.put("MD", "Moldova");
        englishCountries.put("MA", "Morocco");
        englishCountries.put("MC", "Monaco");
        englishCountries.put("MZ", "Mozambique");
        englishCountries.put("MX", "Mexico");
        englishCountries.put("NA", "Namibia");
        englishCountries.put("ZA", "South Africa");
        englishCountries.put("YU", "Yugoslavia");
        englishCountries.put("NR", "Nauru");
        englishCountries.put("NP", "Nepal");
        englishCountries.put("NI", "Nicaragua");
        englishCountries.put("NE", "Niger");
        englishCountries.put("NG", "Nigeria");
        englishCountries.put("NO", "Norway");
        englishCountries.put("PT", "Portugal ");
        englishCountries.put("MK", "Macedonia");
        englishCountries.put("JP", "Japan");
        englishCountries.put("SE", "Sweden");
        englishCountries.put("CH", "Switzerland");
        englishCountries.put("SV", "El Salvador");
        englishCountries.put("WS", "Samoa");
        englishCountries.put("SL", "Sierra Leone");
        englishCountries.put("SN", "Senegal");
        englishCountries.put("CY", "Cyprus");
        englishCountries.put("SC", "Seychelles");
        englishCountries.put("SA", "Saudi Arabia");
        englishCountries.put("ST", "Sao Tome and Principe");
        englishCountries.put("LC", "Saint Lucia");
        englishCountries.put("SM", "San Marino");
        englishCountries.put("LK", "Sri Lanka");
        englishCountries.put("SK", "Slovakia");
        englishCountries.put("SI", "Slovenia");
        englishCountries.put("SZ", "Swaziland");
        englishCountries.put("SD", "Sudan");
        englishCountries.put("SR", "Suriname");
        englishCountries.put("SO", "Somalia");
        englishCountries.put("TJ", "Tajikistan");
        englishCountries.put("TH", "Thailand");
        englishCountries.put("TZ", "Tanzania");
        englishCountries.put("TO", "Tonga");
        englishCountries.put("TT", "Trinidad and Tobago");
        englishCountries.put("TN", "Tunisia");
        englishCountries.put("TV", "Tuvalu");
        englishCountries.put("TR", "Turkey");
        englishCountries.put("TM", "Turkmenstan");
        englishCountries.put("VU", "Vanuatu");
        englishCountries.put("GT", "Guatemala");
        englishCountries.put("VE", "Venezuela");
        englishCountries.put("BN", "Brunei");
        englishCountries.put("UG", "Uganda");
        englishCountries.put("UA", "Ukraine");
        englishCountries.put("UY", "Uruguay");
        englishCountries.put("UZ", "Uzbekistan");
        englishCountries.put("ES", "Spain");
        englishCountries.put("GR", "Greece");
        englishCountries.put("SG", "Singapore");
        englishCountries.put("NZ", "New Zealand");
        englishCountries.put("HU", "Hungary ");
        englishCountries.put("SY", "Syria");
        englishCountries.put("JM", "Jamaica");
        englishCountries.put("AM", "Armenia");
        englishCountries.put("YE", "Yemen");
        englishCountries.put("IQ", "Iraq");
        englishCountries.put("IR", "Iran");
        englishCountries.put("IL", "Israel");
        englishCountries.put("IT", "Italy");
        englishCountries.put("IN", "India");
        englishCountries.put("ID", "Indonesia");
        englishCountries.put("GB", "United Kingdom");
        englishCountries.put("JO", "Jordan");
        englishCountries.put("VN", "Viet Nam");
        englishCountries.put("ZM", "Zambia");
        englishCountries.put("TD", "Chad");
        englishCountries.put("CL", "Chile");
        englishCountries.put("CF", "Central Africa Republic");
        englishCountries.put("CN", "China");

        // Keyed like the English country table above, but with Chinese names as values; only the
        // Chinese-text branch of buildNote678 reads it.
        chineseCountries.put("AL", "阿尔巴尼亚");
        chineseCountries.put("DZ", "阿尔及利亚");
        chineseCountries.put("AF", "阿富汗");
        chineseCountries.put("AR", "阿根廷");
        chineseCountries.put("AE", "阿联酋");
        chineseCountries.put("OM", "阿曼");
        chineseCountries.put("AZ", "阿塞拜疆");
        chineseCountries.put("EG", "埃及");
        chineseCountries.put("ET", "埃塞俄比亚");
        chineseCountries.put("IE", "爱尔兰");
        chineseCountries.put("EE", "爱沙尼亚");
        chineseCountries.put("AD", "安道尔");
        chineseCountries.put("AO", "安哥拉");
        chineseCountries.put("AI", "安圭拉");
        chineseCountries.put("AT", "奥地利");
        chineseCountries.put("AU", "澳大利亚");
        chineseCountries.put("BB", "巴巴多斯");
        chineseCountries.put("PG", "巴布亚新几内亚");
        chineseCountries.put("BS", "巴哈马");
        chineseCountries.put("PK", "巴基斯坦");
        chineseCountries.put("PY", "巴拉圭");
        chineseCountries.put("PS", "巴勒斯坦");
        chineseCountries.put("BH", "巴林");
        chineseCountries.put("PA", "巴拿马");
        chineseCountries.put("BR", "巴西");
        chineseCountries.put("BY", "白俄罗斯");
        chineseCountries.put("BG", "保加利亚");
        chineseCountries.put("MP", "北马里亚纳");
        chineseCountries.put("BJ", "贝宁");
        chineseCountries.put("BE", "比利时");
        chineseCountries.put("IS", "冰岛");
        chineseCountries.put("PR", "波多黎各");
        chineseCountries.put("BA", "波黑");
        chineseCountries.put("PL", "波兰");
        chineseCountries.put("BO", "玻利维亚");
        chineseCountries.put("BZ", "伯利兹");
        chineseCountries.put("BW", "博茨瓦纳");
        chineseCountries.put("BT", "不丹");
        chineseCountries.put("BF", "布基纳法索");
        chineseCountries.put("BI", "布隆迪");
        chineseCountries.put("KP", "朝鲜");
        chineseCountries.put("GQ", "赤道几内亚");
        chineseCountries.put("DK", "丹麦");
        chineseCountries.put("DE", "德国");
        chineseCountries.put("TP", "东帝汶");
        chineseCountries.put("TG", "多哥");
        chineseCountries.put("DO", "多米尼加");
        chineseCountries.put("DM", "多米尼克");
        chineseCountries.put("RU", "俄罗斯");
        chineseCountries.put("EC", "厄瓜多尔");
        chineseCountries.put("ER", "厄立特里亚");
        chineseCountries.put("FR", "法国");
        chineseCountries.put("VA", "梵蒂冈");
        chineseCountries.put("PH", "菲律宾");
        chineseCountries.put("FJ", "斐济");
        chineseCountries.put("FI", "芬兰");
        chineseCountries.put("CV", "佛得角");
        chineseCountries.put("GM", "冈比亚");
        chineseCountries.put("CG", "刚果");
        chineseCountries.put("CD", "刚果民主共和国");
        chineseCountries.put("CO", "哥伦比亚");
        chineseCountries.put("CR", "哥斯达黎加");
        chineseCountries.put("GD", "格林纳达");
        chineseCountries.put("GE", "格鲁吉亚");
        chineseCountries.put("CU", "古巴");
        chineseCountries.put("GY", "圭亚那");
        chineseCountries.put("KZ", "哈萨克斯坦");
        chineseCountries.put("HT", "海地");
        chineseCountries.put("KR", "韩国");
        chineseCountries.put("NL", "荷兰");
        chineseCountries.put("HN", "洪都拉斯");
        chineseCountries.put("KI", "基里巴斯");
        chineseCountries.put("DJ", "吉布提");
        chineseCountries.put("KG", "吉尔吉斯斯坦");
        chineseCountries.put("GN", "几内亚");
        chineseCountries.put("GW", "几内亚比绍");
        chineseCountries.put("CA", "加拿大");
        chineseCountries.put("GH", "加纳");
        chineseCountries.put("GA", "加蓬");
        chineseCountries.put("KH", "柬埔寨");
        chineseCountries.put("CZ", "捷克");
        chineseCountries.put("ZW", "津巴布韦");
        chineseCountries.put("CM", "喀麦隆");
        chineseCountries.put("QA", "卡塔尔");
        chineseCountries.put("KM", "科摩罗");
        chineseCountries.put("CI", "科特迪瓦");
        chineseCountries.put("KW", "科威特");
        chineseCountries.put("HR", "克罗地亚");
        chineseCountries.put("KE", "肯尼亚");
        chineseCountries.put("LV", "拉脱维亚");
        chineseCountries.put("LS", "莱索托");
        chineseCountries.put("LA", "老挝");
        chineseCountries.put("LB", "黎巴嫩");
        chineseCountries.put("LT", "立陶宛");
        chineseCountries.put("LR", "利比里亚");
        chineseCountries.put("LY", "利比亚");
        chineseCountries.put("LI", "列支敦士登");
        chineseCountries.put("RE", "留尼汪");
        chineseCountries.put("LU", "卢森堡");
        chineseCountries.put("RW", "卢旺达");
        chineseCountries.put("RO", "罗马尼亚");
        chineseCountries.put("MG", "马达加斯加");
        chineseCountries.put("MV", "马尔代夫");
        chineseCountries.put("MT", "马耳他");
        chineseCountries.put("MW", "马拉维");
        chineseCountries.put("MY", "马来西亚");
        chineseCountries.put("ML", "马里");
        chineseCountries.put("MU", "毛里求斯");
        chineseCountries.put("MR", "毛里塔尼亚");
        chineseCountries.put("US", "美国");
        chineseCountries.put("MN", "蒙古");
        chineseCountries.put("BD", "孟加拉国");
        chineseCountries.put("PE", "秘鲁");
        chineseCountries.put("MM", "缅甸");
        chineseCountries.put("MD", "摩尔多瓦");
        chineseCountries.put("MA", "摩洛哥");
        chineseCountries.put("MC", "摩纳哥");
        chineseCountries.put("MZ", "莫桑比克");
        chineseCountries.put("MX", "墨西哥");
        chineseCountries.put("NA", "纳米尼亚");
        chineseCountries.put("ZA", "南非");
        chineseCountries.put("YU", "南斯拉夫");
        chineseCountries.put("NR", "瑙鲁");
        chineseCountries.put("NP", "尼泊尔");
        chineseCountries.put("NI", "尼加拉瓜");
        chineseCountries.put("NE", "尼日尔");
        chineseCountries.put("NG", "尼日利亚");
        chineseCountries.put("NO", "挪威");
        chineseCountries.put("PT", "葡萄牙");
        chineseCountries.put("MK", "前南马其顿");
        chineseCountries.put("JP", "日本");
        chineseCountries.put("SE", "瑞典");
        chineseCountries.put("CH", "瑞士");
        chineseCountries.put("SV", "萨尔瓦多");
        chineseCountries.put("WS", "萨摩亚");
        chineseCountries.put("SL", "塞拉利昂");
        chineseCountries.put("SN", "塞内加尔");
        chineseCountries.put("CY", "塞浦路斯");
        chineseCountries.put("SC", "塞舌尔");
        chineseCountries.put("SA", "沙特阿拉伯");
        chineseCountries.put("ST", "圣多美和普林西比");
        chineseCountries.put("LC", "圣卢西亚");
        chineseCountries.put("SM", "圣马力诺");
        chineseCountries.put("LK", "斯里兰卡");
        chineseCountries.put("SK", "斯洛伐克");
        chineseCountries.put("SI", "斯洛文尼亚");
        chineseCountries.put("SZ", "斯威士兰");
        chineseCountries.put("SD", "苏丹");
        chineseCountries.put("SR", "苏里南");
        chineseCountries.put("SO", "索马里");
        chineseCountries.put("TJ", "塔吉克斯坦");
        chineseCountries.put("TH", "泰国");
        chineseCountries.put("TZ", "坦桑尼亚");
        chineseCountries.put("TO", "汤加");
        chineseCountries.put("TT", "特立尼达和多巴哥");
        chineseCountries.put("TN", "突尼斯");
        chineseCountries.put("TV", "图瓦卢");
        chineseCountries.put("TR", "土耳其");
        chineseCountries.put("TM", "土库曼斯坦");
        chineseCountries.put("VU", "瓦努阿图");
        chineseCountries.put("GT", "危地马拉");
        chineseCountries.put("VE", "委内瑞拉");
        chineseCountries.put("BN", "文莱");
        chineseCountries.put("UG", "乌干达");
        chineseCountries.put("UA", "乌克兰");
        chineseCountries.put("UY", "乌拉圭");
        chineseCountries.put("UZ", "乌兹别克斯坦");
        chineseCountries.put("ES", "西班牙");
        chineseCountries.put("GR", "希腊");
        chineseCountries.put("SG", "新加坡");
        chineseCountries.put("NZ", "新西兰");
        chineseCountries.put("HU", "匈牙利");
        chineseCountries.put("SY", "叙利亚");
        chineseCountries.put("JM", "牙买加");
        chineseCountries.put("AM", "亚美尼亚");
        chineseCountries.put("YE", "也门");
        chineseCountries.put("IQ", "伊拉克");
        chineseCountries.put("IR", "伊朗");
        chineseCountries.put("IL", "以色列");
        chineseCountries.put("IT", "意大利");
        chineseCountries.put("IN", "印度");
        chineseCountries.put("ID", "印度尼西亚");
        chineseCountries.put("GB", "英国");
        chineseCountries.put("JO", "约旦");
        chineseCountries.put("VN", "越南");
        chineseCountries.put("ZM", "赞比亚");
        chineseCountries.put("TD", "乍得");
        chineseCountries.put("CL", "智利");
        chineseCountries.put("CF", "中非");
        chineseCountries.put("CN", "中国");

        // Language keys are lowercase three-letter codes matched against the first 101 $a.
        // Distinct keys may share one value: "scc" and "scr" map to the same name, as do "tog" and
        // "ton".
        chineseLanguages.put("ace", "亚齐语");
        chineseLanguages.put("ach", "阿乔利语");
        chineseLanguages.put("ada", "阿当梅语");
        chineseLanguages.put("afh", "阿弗里希利语");
        chineseLanguages.put("afr", "阿非利卡语");
        chineseLanguages.put("aka", "阿坎语");
        chineseLanguages.put("akk", "阿卡德语");
        chineseLanguages.put("alb", "阿尔巴尼亚语");
        chineseLanguages.put("ale", "阿留申语");
        chineseLanguages.put("amh", "阿姆哈拉语");
        chineseLanguages.put("apa", "阿帕切语");
        chineseLanguages.put("ara", "阿拉伯语");
        chineseLanguages.put("arc", "亚拉姆语");
        chineseLanguages.put("arp", "阿拉帕霍语");
        chineseLanguages.put("arw", "阿拉瓦克语");
        chineseLanguages.put("arm", "亚美尼亚语");
        chineseLanguages.put("asm", "阿萨姆语");
        chineseLanguages.put("aus", "澳洲语");
        chineseLanguages.put("ava", "阿瓦尔语");
        chineseLanguages.put("ave", "阿维斯陀语");
        chineseLanguages.put("awa", "阿瓦乔语");
        chineseLanguages.put("aym", "艾马拉语");
        chineseLanguages.put("aze", "阿塞拜疆语");
        chineseLanguages.put("ban", "巴里语");
        chineseLanguages.put("bal", "俾路支语");
        chineseLanguages.put("bam", "班巴拉语");
        chineseLanguages.put("bai", "巴米累克语");
        chineseLanguages.put("bad", "班达语");
        chineseLanguages.put("bas", "巴萨语");
        chineseLanguages.put("bak", "巴什基尔语");
        chineseLanguages.put("baq", "巴斯克语");
        chineseLanguages.put("bej", "别札语");
        chineseLanguages.put("bel", "白俄罗斯语");
        chineseLanguages.put("bem", "别姆巴语");
        chineseLanguages.put("ben", "孟加拉语");
        chineseLanguages.put("ber", "柏柏语");
        chineseLanguages.put("bih", "比哈里语");
        chineseLanguages.put("bra", "布拉杰语");
        chineseLanguages.put("bre", "布尔吞语");
        chineseLanguages.put("bug", "布吉语");
        chineseLanguages.put("bul", "保加利亚语");
        chineseLanguages.put("bua", "布利亚特语");
        chineseLanguages.put("bur", "缅甸语");
        chineseLanguages.put("cad", "卡多语");
        chineseLanguages.put("car", "巴勒比语");
        chineseLanguages.put("cat", "加泰隆语");
        chineseLanguages.put("ceb", "宿务语");
        chineseLanguages.put("chg", "查加语");
        chineseLanguages.put("cha", "查莫罗语");
        chineseLanguages.put("che", "车臣语");
        chineseLanguages.put("chr", "彻罗基");
        chineseLanguages.put("chy", "切延内语");
        chineseLanguages.put("chb", "契布卡语");
        chineseLanguages.put("chi", "汉语");
        chineseLanguages.put("chn", "契努克语");
        chineseLanguages.put("chp", "奇帕维安人语");
        chineseLanguages.put("cho", "乔克托语");
        chineseLanguages.put("chu", "古代俄语");
        chineseLanguages.put("chv", "楚瓦什语");
        chineseLanguages.put("cop", "古埃及语");
        chineseLanguages.put("cor", "凯尔特语");
        chineseLanguages.put("cos", "科西嘉语");
        chineseLanguages.put("cre", "克里语");
        chineseLanguages.put("mus", "克里克语");
        chineseLanguages.put("cze", "捷克语");
        chineseLanguages.put("dak", "达科他语");
        chineseLanguages.put("dan", "丹麦语");
        chineseLanguages.put("del", "特拉华印第安人语");
        chineseLanguages.put("din", "丁卡语");
        chineseLanguages.put("doi", "多格来语");
        chineseLanguages.put("dua", "都阿拉语");
        chineseLanguages.put("dut", "荷兰语");
        chineseLanguages.put("dyu", "迪尤拉语");
        chineseLanguages.put("efi", "艾菲克语");
        chineseLanguages.put("egy", "埃及语");
        chineseLanguages.put("eka", "艾卡朱克语");
        chineseLanguages.put("elx", "艾拉米特语");
        chineseLanguages.put("eng", "英语");
        chineseLanguages.put("est", "爱沙尼亚语");
        chineseLanguages.put("gez", "埃塞俄比亚语");
        chineseLanguages.put("ewe", "埃维语");
        chineseLanguages.put("fan", "芳族语");
        chineseLanguages.put("fat", "芳蒂语");
        chineseLanguages.put("fao", "法罗语");
        chineseLanguages.put("fij", "斐济语");
        chineseLanguages.put("fin", "芬兰语");
        chineseLanguages.put("fon", "丰族语");
        chineseLanguages.put("fre", "法语");
        chineseLanguages.put("fry", "费里斯语");
        chineseLanguages.put("ful", "富拉语");
        chineseLanguages.put("gaa", "加语");
        chineseLanguages.put("gla", "盖尔语");
        chineseLanguages.put("glg", "加利西亚人语");
        chineseLanguages.put("lug", "干达人语");
        chineseLanguages.put("gay", "迦约语");
        chineseLanguages.put("geo", "格鲁吉亚语");
        chineseLanguages.put("ger", "德语");
        chineseLanguages.put("gil", "吉尔伯特斯语");
        chineseLanguages.put("gon", "岗德语");
        chineseLanguages.put("got", "哥特语");
        chineseLanguages.put("grb", "格列博语");
        chineseLanguages.put("grc", "古希腊语");
        chineseLanguages.put("gre", "希腊语");
        chineseLanguages.put("grn", "瓜拉尼语");
        chineseLanguages.put("guj", "古吉拉特语");
        chineseLanguages.put("hai", "海达语");
        chineseLanguages.put("hau", "豪撒语");
        chineseLanguages.put("haw", "夏威夷语");
        chineseLanguages.put("heb", "希伯来语");
        chineseLanguages.put("her", "赫雷罗语");
        chineseLanguages.put("hil", "希利盖农语");
        chineseLanguages.put("him", "赫马查利语");
        chineseLanguages.put("hin", "印地语");
        chineseLanguages.put("hit", "希泰语");
        chineseLanguages.put("hup", "胡帕语");
        chineseLanguages.put("hun", "匈牙利语");
        chineseLanguages.put("iba", "伊班语");
        chineseLanguages.put("ice", "冰岛语");
        chineseLanguages.put("ibo", "伊博人语");
        chineseLanguages.put("ijo", "伊乔语");
        chineseLanguages.put("ilo", "伊洛干诺语");
        chineseLanguages.put("ind", "印尼语");
        chineseLanguages.put("gle", "爱尔兰语");
        chineseLanguages.put("ita", "意大利语");
        chineseLanguages.put("jpn", "日语");
        chineseLanguages.put("jav", "爪哇语");
        chineseLanguages.put("jrb", "犹太-阿拉伯语系");
        chineseLanguages.put("jpr", "犹太-波斯语系");
        chineseLanguages.put("kab", "卡拜尔语");
        chineseLanguages.put("kac", "卡琴语");
        chineseLanguages.put("kam", "卡姆巴语");
        chineseLanguages.put("kan", "埃纳德语");
        chineseLanguages.put("kau", "卡努里语");
        chineseLanguages.put("kaa", "卡拉卡尔帕克语");
        chineseLanguages.put("kar", "喀伦语");
        chineseLanguages.put("kas", "克什米尔语");
        chineseLanguages.put("kaz", "哈萨克语");
        chineseLanguages.put("kha", "卡西语");
        chineseLanguages.put("khm", "柬埔寨语");
        chineseLanguages.put("kho", "和阗语");
        chineseLanguages.put("kik", "吉库尤语");
        chineseLanguages.put("kmb", "金邦杜语");
        chineseLanguages.put("kin", "卢旺达语");
        chineseLanguages.put("kom", "科米语");
        chineseLanguages.put("kon", "刚果语");
        chineseLanguages.put("kok", "刚卡尼语");
        chineseLanguages.put("kor", "朝鲜语");
        chineseLanguages.put("kpe", "格贝列语");
        chineseLanguages.put("kro", "克鲁语");
        chineseLanguages.put("kur", "库尔德语");
        chineseLanguages.put("kru", "库鲁克语");
        chineseLanguages.put("kut", "库特内语");
        chineseLanguages.put("kir", "柯尔克孜语");
        chineseLanguages.put("lad", "拉地诺语");
        chineseLanguages.put("lah", "拉亨达语");
        chineseLanguages.put("lam", "兰巴语");
        chineseLanguages.put("lao", "老挝语");
        chineseLanguages.put("lat", "拉丁语");
        chineseLanguages.put("lav", "拉脱维亚语");
        chineseLanguages.put("lin", "林加拉语");
        chineseLanguages.put("lit", "立陶宛语");
        chineseLanguages.put("lub", "卢巴-加丹加语");
        chineseLanguages.put("lui", "路易塞诺语");
        chineseLanguages.put("lun", "隆达语");
        chineseLanguages.put("mac", "马其顿语");
        chineseLanguages.put("mad", "马都拉语");
        chineseLanguages.put("mag", "马加伊语");
        chineseLanguages.put("mai", "迈蒂利语");
        chineseLanguages.put("mak", "望加锡语");
        chineseLanguages.put("mlg", "马拉加斯语");
        chineseLanguages.put("may", "马来语");
        chineseLanguages.put("mal", "马拉维拉姆语");
        chineseLanguages.put("mlt", "马尔他语");
        chineseLanguages.put("man", "曼丁哥语");
        chineseLanguages.put("mni", "曼尼普里");
        chineseLanguages.put("glv", "马恩岛语");
        chineseLanguages.put("mao", "毛利语");
        chineseLanguages.put("mar", "马拉地语");
        chineseLanguages.put("mah", "马歇尔语");
        chineseLanguages.put("mwr", "马尔瓦尔语");
        chineseLanguages.put("mas", "马萨伊语");
        chineseLanguages.put("myn", "玛雅语系");
        chineseLanguages.put("men", "门德语");
        chineseLanguages.put("mic", "米克马克语");
        chineseLanguages.put("min", "米南卡保语");
        chineseLanguages.put("moh", "摩霍克语");
        chineseLanguages.put("mol", "摩尔达维亚语");
        chineseLanguages.put("nah", "纳瓦特尔语");
        chineseLanguages.put("nau", "瑙鲁语");
        chineseLanguages.put("nav", "纳瓦霍语");
        chineseLanguages.put("ndo", "恩东加语");
        chineseLanguages.put("nep", "尼泊尔语");
        chineseLanguages.put("new", "尼瓦尔语");
        chineseLanguages.put("niu", "纽埃语");
        chineseLanguages.put("nso", "北索托语");
        chineseLanguages.put("nor", "挪威语");
        chineseLanguages.put("nub", "努比亚语");
        chineseLanguages.put("nym", "尼亚姆韦齐语");
        chineseLanguages.put("nya", "尼昂加语");
        chineseLanguages.put("nyo", "尼约罗语族");
        chineseLanguages.put("nzi", "恩济马语");
        chineseLanguages.put("ori", "奥里亚语");
        chineseLanguages.put("orm", "奥罗英语");
        chineseLanguages.put("osa", "奥萨哲语");
        chineseLanguages.put("oss", "奥塞提语");
        chineseLanguages.put("oto", "奥托米语系");
        chineseLanguages.put("pal", "帕拉维语");
        chineseLanguages.put("pau", "帕劳语");
        chineseLanguages.put("pli", "帕利语");
        chineseLanguages.put("pam", "邦板牙语");
        chineseLanguages.put("pag", "邦阿西南语");
        chineseLanguages.put("pan", "旁遮普语");
        chineseLanguages.put("pap", "帕皮亚内托语");
        chineseLanguages.put("per", "波斯语");
        chineseLanguages.put("phn", "腓尼基语");
        chineseLanguages.put("pol", "波兰语");
        chineseLanguages.put("pon", "波纳佩语");
        chineseLanguages.put("por", "葡萄牙语");
        chineseLanguages.put("pro", "普罗旺斯语");
        chineseLanguages.put("pus", "普什图语");
        chineseLanguages.put("que", "盖丘亚族语");
        chineseLanguages.put("roh", "罗曼斯方言");
        chineseLanguages.put("raj", "拉贾斯坦语");
        chineseLanguages.put("rar", "拉罗汤加语");
        chineseLanguages.put("rum", "罗马尼亚语");
        chineseLanguages.put("rom", "吉普赛语");
        chineseLanguages.put("run", "隆迪语");
        chineseLanguages.put("rus", "俄语");
        chineseLanguages.put("sal", "萨利什语");
        chineseLanguages.put("sam", "萨玛利亚语");
        chineseLanguages.put("smo", "萨摩亚语");
        chineseLanguages.put("sad", "散达维语");
        chineseLanguages.put("sag", "桑戈语");
        chineseLanguages.put("san", "梵语");
        chineseLanguages.put("srd", "撒丁语");
        chineseLanguages.put("sco", "苏格兰语");
        chineseLanguages.put("sel", "塞尔库普语");
        chineseLanguages.put("scc", "塞尔维亚-克罗地亚语");
        chineseLanguages.put("scr", "塞尔维亚-克罗地亚语");
        chineseLanguages.put("srr", "谢列尔语");
        chineseLanguages.put("shn", "掸语");
        chineseLanguages.put("sna", "绍纳语");
        chineseLanguages.put("sid", "悉达摩语");
        chineseLanguages.put("snd", "信德语");
        chineseLanguages.put("sin", "僧加罗语");
        chineseLanguages.put("slo", "斯洛伐克语");
        chineseLanguages.put("slv", "斯洛文尼亚语");
        chineseLanguages.put("sog", "索格迪亚语");
        chineseLanguages.put("som", "索马里语");
        chineseLanguages.put("son", "桑海语");
        chineseLanguages.put("wen", "索布语");
        chineseLanguages.put("sot", "索托语");
        chineseLanguages.put("spa", "西班牙语");
        chineseLanguages.put("suk", "苏库马语");
        chineseLanguages.put("sux", "苏马语");
        chineseLanguages.put("sus", "苏苏语");
        chineseLanguages.put("swa", "斯瓦西里语");
        chineseLanguages.put("ssw", "斯威士语");
        chineseLanguages.put("swe", "瑞典语");
        chineseLanguages.put("syr", "叙利亚语");
        chineseLanguages.put("tgl", "他加禄语");
        chineseLanguages.put("tah", "塔西提语");
        chineseLanguages.put("tgk", "塔吉克语");
        chineseLanguages.put("tam", "泰米尔语");
        chineseLanguages.put("tat", "塔塔尔语");
        chineseLanguages.put("tel", "泰卢固语");
        chineseLanguages.put("tem", "提姆语");
        chineseLanguages.put("ter", "泰雷诺语");
        chineseLanguages.put("tha", "泰语");
        chineseLanguages.put("tib", "藏语");
        chineseLanguages.put("tig", "提格雷语");
        chineseLanguages.put("tir", "底格里语");
        chineseLanguages.put("tiv", "蒂夫语");
        chineseLanguages.put("tli", "特林吉特语");
        chineseLanguages.put("tog", "汤加语");
        chineseLanguages.put("ton", "汤加语");
        chineseLanguages.put("chk", "特鲁克语");
        chineseLanguages.put("tsi", "蒂姆西亚语");
        chineseLanguages.put("tso", "聪加语");
        chineseLanguages.put("tsn", "茨瓦纳语");
        chineseLanguages.put("tum", "通布卡语");
        chineseLanguages.put("tur", "土耳其语");
        chineseLanguages.put("ota", "奥托曼土耳其语");
        chineseLanguages.put("tuk", "土库曼语");
        chineseLanguages.put("tvl", "图瓦卢语");
        chineseLanguages.put("twi", "契威语");
        chineseLanguages.put("uga", "乌加里特语");
        chineseLanguages.put("uig", "唯吾尔语");
        chineseLanguages.put("ukr", "乌克兰语");
        chineseLanguages.put("urd", "乌尔都语");
        chineseLanguages.put("uzb", "乌兹别克语");
        chineseLanguages.put("vai", "瓦伊语");
        chineseLanguages.put("ven", "文达语");
        chineseLanguages.put("vie", "越南语");
        chineseLanguages.put("vol", "沃拉普克语");
        chineseLanguages.put("vot", "沃提克语");
        chineseLanguages.put("wal", "瓦拉莫语");
        chineseLanguages.put("was", "瓦绍语");
        chineseLanguages.put("wel", "威尔斯语");
        chineseLanguages.put("wol", "沃洛夫语");
        chineseLanguages.put("xho", "科萨语");
        chineseLanguages.put("sah", "雅库特语");
        chineseLanguages.put("yao", "瑶族语");
        chineseLanguages.put("yap", "雅浦语");
        chineseLanguages.put("yid", "依地语");
        chineseLanguages.put("yor", "约鲁巴语");
        chineseLanguages.put("zap", "萨巴特克语");
        chineseLanguages.put("zen", "泽纳加语");
        chineseLanguages.put("zul", "祖鲁语");
        chineseLanguages.put("zun", "祖尼语");

        // English language names for the ba branch. This table and the Chinese one don't hold
        // identical key sets; "loz", for example, appears only here. So the same 101 code can
        // yield a language note in one branch and none in the other.
        englishLanguages.put("ace", "Achinese");
        englishLanguages.put("ach", "Acoli");
        englishLanguages.put("ada", "Adangme");
        englishLanguages.put("afh", "Afrihili");
        englishLanguages.put("afr", "Afrikaans");
        englishLanguages.put("aka", "Akan");
        englishLanguages.put("akk", "Akkadian");
        englishLanguages.put("alb", "Albanian");
        englishLanguages.put("ale", "Aleut");
        englishLanguages.put("amh", "Amharic");
        englishLanguages.put("apa", "Apache");
        englishLanguages.put("ara", "Arabic");
        englishLanguages.put("arc", "Aramaic");
        englishLanguages.put("arp", "Arapaho");
        englishLanguages.put("arw", "Arawak");
        englishLanguages.put("arm", "Armenian");
        englishLanguages.put("asm", "Assamese");
        englishLanguages.put("aus", "Australian");
        englishLanguages.put("ava", "Avaric");
        englishLanguages.put("ave", "Avestan");
        englishLanguages.put("awa", "Awadhi");
        englishLanguages.put("aym", "Aymara");
        englishLanguages.put("aze", "Azerbaijani");
        englishLanguages.put("ban", "Balinese");
        englishLanguages.put("bal", "Baluchi");
        englishLanguages.put("bam", "Bambara  ");
        englishLanguages.put("bai", "Bamileke");
        englishLanguages.put("bad", "Banda");
        englishLanguages.put("bas", "Basa");
        englishLanguages.put("bak", "Bashkir");
        englishLanguages.put("baq", "Basque");
        englishLanguages.put("bej", "Beja");
        englishLanguages.put("bel", "Belarusian");
        englishLanguages.put("bem", "Bemba");
        englishLanguages.put("ben", "Bengali");
        englishLanguages.put("ber", "Berber");
        englishLanguages.put("bih", "Bihari");
        englishLanguages.put("bra", "Braj");
        englishLanguages.put("bre", "Breton");
        englishLanguages.put("bug", "Buginese");
        englishLanguages.put("bul", "Bulgarian");
        englishLanguages.put("bua", "Buriat");
        englishLanguages.put("bur", "Burmese");
        englishLanguages.put("cad", "Caddo");
        englishLanguages.put("car", "Carib");
        englishLanguages.put("cat", "Catalan");
        englishLanguages.put("ceb", "Cebuano");
        englishLanguages.put("chg", "Chagatai");
        englishLanguages.put("cha", "Chamorro");
        englishLanguages.put("che", "Chechen");
        englishLanguages.put("chy", "Cherokee");
        englishLanguages.put("chb", "Chibcha");
        englishLanguages.put("chi", "Chinese");
        englishLanguages.put("chn", "Chinook Jargon");
        englishLanguages.put("chp", "Chipewyan");
        englishLanguages.put("cho", "Choctaw");
        englishLanguages.put("chu", "Church Slavic");
        englishLanguages.put("chv", "Chuvash");
        englishLanguages.put("cop", "Coptic");
        englishLanguages.put("cor", "Cornish");
        englishLanguages.put("cos", "Corsican");
        englishLanguages.put("cre", "Cree");
        englishLanguages.put("mus", "Creek");
        englishLanguages.put("cze", "Czech");
        englishLanguages.put("dak", "Dakota");
        englishLanguages.put("dan", "Danish");
        englishLanguages.put("del", "Delaware");
        englishLanguages.put("din", "Dinka ");
        englishLanguages.put("doi", "Dogri");
        englishLanguages.put("dua", "Duala");
        englishLanguages.put("dut", "Dutch");
        englishLanguages.put("dyu", "Dyula");
        englishLanguages.put("efi", "Efik");
        englishLanguages.put("egy", "Egyptian");
        englishLanguages.put("eka", "Ekajuk");
        englishLanguages.put("elx", "Elamite");
        englishLanguages.put("eng", "English");
        englishLanguages.put("est", "Estonian");
        englishLanguages.put("gez", "Ethiopic");
        englishLanguages.put("ewe", "Ewe");
        englishLanguages.put("fan", "Fang");
        englishLanguages.put("fat", "Fanti");
        englishLanguages.put("fao", "Faroese");
        englishLanguages.put("fij", "Fijian");
        englishLanguages.put("fin", "Finnish");
        englishLanguages.put("fon", "Fon");
        englishLanguages.put("fre", "French");
        englishLanguages.put("fry", "Frisian");
        englishLanguages.put("ful", "Fula");
        englishLanguages.put("gaa", "Ga");
        englishLanguages.put("gla", "Gaelic");
        englishLanguages.put("glg", "Galician");
        englishLanguages.put("lug", "Ganda");
        englishLanguages.put("gay", "Gayo");
        englishLanguages.put("geo", "Georgian");
        englishLanguages.put("ger", "German");
        englishLanguages.put("gil", "Gilbertese");
        englishLanguages.put("gon", "Gondi");
        englishLanguages.put("got", "Gothic");
        englishLanguages.put("grb", "Grebo ");
        englishLanguages.put("grc", "Greek,Ancient");
        englishLanguages.put("gre", "Greek,Modern");
        englishLanguages.put("grn", "Guarani");
        englishLanguages.put("guj", "Gujarati");
        englishLanguages.put("hai", "Haida");
        englishLanguages.put("hau", "Hausa");
        englishLanguages.put("haw", "Hawaiian");
        englishLanguages.put("heb", "Hebrew");
        englishLanguages.put("her", "Herero");
        englishLanguages.put("hil", "Hiligaynon");
        englishLanguages.put("him", "Himachali");
        englishLanguages.put("hin", "Hindi");
        englishLanguages.put("hit", "Hittite");
        englishLanguages.put("hup", "Hnpa");
        englishLanguages.put("hun", "Hungarian");
        englishLanguages.put("iba", "Iban");
        englishLanguages.put("ice", "Icelandic");
        englishLanguages.put("ibo", "Igbo");
        englishLanguages.put("ijo", "Ijo");
        englishLanguages.put("ilo", "Iloko");
        englishLanguages.put("ind", " ");
        englishLanguages.put("gle", "Irish");
        englishLanguages.put("ita", "Italian");
        englishLanguages.put("jpn", "Japanese");
        englishLanguages.put("jav", "Javanese");
        englishLanguages.put("jrb", "Judeo-Arabic");
        englishLanguages.put("jpr", "Judeo-Persian");
        englishLanguages.put("kab", "Kabyle");
        englishLanguages.put("kac", "Kachin");
        englishLanguages.put("kam", "Kamba");
        englishLanguages.put("kan", "Kannada");
        englishLanguages.put("kau", "Kanuri");
        englishLanguages.put("kaa", "Kara-Kalpak");
        englishLanguages.put("kar", "Karen");
        englishLanguages.put("kas", "Kashmiri");
        englishLanguages.put("kaz", "Kazakh");
        englishLanguages.put("kha", "Khasi");
        englishLanguages.put("khm", "Khmer");
        englishLanguages.put("kho", "Khotanese");
        englishLanguages.put("kik", "Kikuyu");
        englishLanguages.put("kmb", "Kimbundu");
        englishLanguages.put("kin", "Kinyarwanda");
        englishLanguages.put("kom", "Komi");
        englishLanguages.put("kon", "Kongo");
        englishLanguages.put("kok", "Konkani");
        englishLanguages.put("kor", "Korean");
        englishLanguages.put("kpe", "Kpelle");
        englishLanguages.put("kro", "Kru");
        englishLanguages.put("kur", "Kurdish");
        englishLanguages.put("kru", "Kurukh");
        englishLanguages.put("kut", "Kutenai");
        englishLanguages.put("kir", "Kyrgyz");
        englishLanguages.put("lad", "Ladino");
        englishLanguages.put("lah", "Lahndi");
        englishLanguages.put("lam", "Lamba");
        englishLanguages.put("lao", "Lao");
        englishLanguages.put("lat", "Latin");
        englishLanguages.put("lav", "Latvian");
        englishLanguages.put("lin", "Lingala");
        englishLanguages.put("lit", "Lithuanian");
        englishLanguages.put("loz", "Lozi");
        englishLanguages.put("lub", "Luba-Katanga");
        englishLanguages.put("lui", "Luiseno");
        englishLanguages.put("lun", "Lunda");
        englishLanguages.put("mac", "Macedonian");
        englishLanguages.put("mad", "Madurese");
        englishLanguages.put("mag", "Magahi");
        englishLanguages.put("mai", "Maithili");
        englishLanguages.put("mak", "Makasar");
        englishLanguages.put("mlg", "Malagasy");
        englishLanguages.put("may", "Malay");
        englishLanguages.put("mal", "Malayalam");
        englishLanguages.put("mlt", "Maltese");
        englishLanguages.put("man", "Mandingo");
        englishLanguages.put("mni", "Manipuri");
        englishLanguages.put("glv", "Manx");
        englishLanguages.put("mao", "Maori");
        englishLanguages.put("mar", "Marathi");
        englishLanguages.put("mah", "Marshall");
        englishLanguages.put("mwr", "Marwari");
        englishLanguages.put("mas", "Masai");
        englishLanguages.put("myn", "Mayan");
        englishLanguages.put("men", "Mende");
        englishLanguages.put("mic", "Micmac");
        englishLanguages.put("min", "Minangkabau");
        englishLanguages.put("moh", "Mohawk");
        englishLanguages.put("mol", "Moldavian");
        englishLanguages.put("nah", "Nahuatl");
        englishLanguages.put("nau", "Nauru");
        englishLanguages.put("nav", "Navajo");
        englishLanguages.put("ndo", "Ndonga");
        englishLanguages.put("nep", "Nepali");
        englishLanguages.put("new", "Newari");
        englishLanguages.put("niu", "Niuean");
        englishLanguages.put("nso", "Northern Sotho");
        englishLanguages.put("nor", "Norwegian");
        englishLanguages.put("nub", "Nubian languages");
        englishLanguages.put("nym", "Nyamwezi");
        englishLanguages.put("nya", "Nyanja");
        englishLanguages.put("nyo", "Nyoro");
        englishLanguages.put("nzi", "Nzima");
        englishLanguages.put("ori", "Oriya");
        englishLanguages.put("orm", "Oromo");
        englishLanguages.put("osa", "Osage");
        englishLanguages.put("oss", "Ossetic");
        englishLanguages.put("oto", "Otomian languages");
        englishLanguages.put("pal", "Pahlavi");
        englishLanguages.put("pau", "Palauan");
        englishLanguages.put("pli", "Pali");
        englishLanguages.put("pam", "Pampanga");
        englishLanguages.put("pag", "Pangasinan");
        englishLanguages.put("pan", "Panjabi");
        englishLanguages.put("pap", "Papiamento");
        englishLanguages.put("per", "Persian");
        englishLanguages.put("phn", "Phoenician");
        englishLanguages.put("pol", "Polish");
        englishLanguages.put("pon", "Ponape");
        englishLanguages.put("por", "Portuguese");
        englishLanguages.put("pro", "Provencal");
        englishLanguages.put("pus", "Pushto");
        englishLanguages.put("que", "Quechua");
        englishLanguages.put("roh", "Raeto-Romance");
        englishLanguages.put("raj", "Rajasthani");
        englishLanguages.put("rar", "Rarotongan");
        englishLanguages.put("rum", "Romanian");
        englishLanguages.put("rom", "Romany");
        englishLanguages.put("run", "Rundi");
        englishLanguages.put("rus", "Russian");
        englishLanguages.put("sal", "Salishan languages");
        englishLanguages.put("sam", "Samaritan");
        englishLanguages.put("smo", "Samoan");
        englishLanguages.put("sad", "Sandawe");
        englishLanguages.put("sag", "Sango");
        englishLanguages.put("san", "Sanskrit");
        englishLanguages.put("srd", "Sardinian");
        englishLanguages.put("sco", "Scots ");
        englishLanguages.put("sel", "Selkup");
        englishLanguages.put("scc", "Serbo-Croatian");
        englishLanguages.put("scr", "Serbo-Croatian");
        englishLanguages.put("srr", "Serer");
        englishLanguages.put("shn", "Shan");
        englishLanguages.put("sna", "Shona");
        englishLanguages.put("sid", "Sidamo");
        englishLanguages.put("snd", "Sindhi");
        englishLanguages.put("sin", "Sinhalese");
        englishLanguages.put("slo", "Slovak  ");
        englishLanguages.put("slv", "Slovenian");
        englishLanguages.put("sog", "Sogdian");
        englishLanguages.put("som", "Somali");
        englishLanguages.put("son", "Songhai");
        englishLanguages.put("wen", "Sorbian languages");
        englishLanguages.put("sot", "Sotho");
        englishLanguages.put("spa", "Spanish");
        englishLanguages.put("suk", "Sukuma");
        englishLanguages.put("sux", "Sumerian");
        englishLanguages.put("sus", "Susu");
        englishLanguages.put("swa", "Swahili");
        englishLanguages.put("ssw", "Swazi");
        englishLanguages.put("swe", "Swedish");
        englishLanguages.put("syr", "Syriac");
        englishLanguages.put("tgl", "Tagalog");
        englishLanguages.put("tah", "Tahitian");
        englishLanguages.put("tgk", "Tajik");
        englishLanguages.put("tam", "Tamil");
        englishLanguages.put("tat", "Tatar");
        englishLanguages.put("tel", "Telugu");
        englishLanguages.put("tem", "Temne");
        englishLanguages.put("ter", "Terena");
        englishLanguages.put("tha", "Thai");
        englishLanguages.put("tib", "Tibetan");
        englishLanguages.put("tig", "Tigre");
        englishLanguages.put("tir", "Tigrinya");
        englishLanguages.put("tiv", "Tiv");
        englishLanguages.put("tli", "Tlingit");
        englishLanguages.put("tog", "Tonga");
        englishLanguages.put("ton", "Tonga");
        englishLanguages.put("chk", "Truk  ");
        englishLanguages.put("tsi", "Tsimshian");
        englishLanguages.put("tso", "Tsonga");
        englishLanguages.put("tsn", "Tswana");
        englishLanguages.put("tum", "Tumbuka");
        englishLanguages.put("tur", "Turkish");
        englishLanguages.put("ota", "Turkish");
        englishLanguages.put("tuk", "Turkmen");
        englishLanguages.put("tvl", "Tuvalu");
        englishLanguages.put("twi", "Twi");
        englishLanguages.put("uga", "Ugaritic");
        englishLanguages.put("uig", "Uighur");
        englishLanguages.put("ukr", "Ukrainian");
        englishLanguages.put("urd", "Urdu");
        englishLanguages.put("uzb", "Uzbek");
        englishLanguages.put("vai", "Vai");
        englishLanguages.put("ven", "Venda");
        englishLanguages.put("vie", "Vietnamese");
        englishLanguages.put("vol", "Volapuk");
        englishLanguages.put("vot", "Votic");
        englishLanguages.put("wal", "Walamo");
        englishLanguages.put("was", "Washo");
        englishLanguages.put("wel", "Welsh");
        englishLanguages.put("wol", "Wolof");
        englishLanguages.put("xho", "Xhosa");
        englishLanguages.put("sah", "Yakut");
        englishLanguages.put("yao", "Yao");
        englishLanguages.put("yap", "Yap");
        englishLanguages.put("yid", "Yiddish  ");
        englishLanguages.put("yor", "Yoruba");
        englishLanguages.put("zap", "Zapotec");
        englishLanguages.put("zen", "Zenaga");
        englishLanguages.put("zul", "Zulu  ");
        englishLanguages.put("zun", "Zuni");
    }
}
