/*
 * Caches the Class behind ISBNcbdFieldType's type constant and loads it by name, rethrowing
 * ClassNotFoundException as NoClassDefFoundError.
 */
package cn.edu.telnerel.opac.isbncbds;

class ISBNcbdFieldTypeClassHelper
{
    static java.lang.Class isbncbdFieldTypeClass;
    static java.lang.Class classForName(java.lang.String className) {
        try { return java.lang.Class.forName(className); }
        catch (java.lang.ClassNotFoundException e) { throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e); }
    }
}
