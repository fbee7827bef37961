/*
 * Caches the Class objects that ISBNCBDSDocument's type constants load by name, turning a missing
 * class into an unchecked NoClassDefFoundError.
 */
package cn.edu.telnerel.opac.isbncbds;

class ISBNCBDSDocumentClassHelper
{
    static java.lang.Class isbncbdsDocumentClass;
    static java.lang.Class isbncbdsDocumentISBNCBDSClass;
    static java.lang.Class classForName(java.lang.String className) {
        try { return java.lang.Class.forName(className); }
        catch (java.lang.ClassNotFoundException e) { throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e); }
    }
}
