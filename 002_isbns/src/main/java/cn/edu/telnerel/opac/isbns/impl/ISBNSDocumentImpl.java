/*
 * An XML document type.
 * Localname: ISBNS
 * Namespace: http://opac.telnerel.edu.cn/isbns
 * Java type: cn.edu.telnerel.opac.isbns.ISBNSDocument
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.isbns.impl;
/**
 * A document containing one ISBNS(@http://opac.telnerel.edu.cn/isbns) element.
 *
 * This is a complex type.
 */
public class ISBNSDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.isbns.ISBNSDocument
{
    /**
     * Kept at 1 so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Built by the type system for sType; holds the single "ISBNS" root in the backing store.
     */
    public ISBNSDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name must match the schema exactly, or getISBNS always returns null.
     */
    private static final javax.xml.namespace.QName ISBNS$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbns", "ISBNS");
    
    
    /**
     * Gets the "ISBNS" element
     */
    public cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS getISBNS()
    {
        // Takes the lock shared by the whole document so reads and writes anywhere in it do not
        // interleave.
        synchronized (monitor())
        {
            // A detached object throws here before any store access.
            check_orphaned();
            cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS target = null;
            target = (cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS)get_store().find_element_user(ISBNS$0, 0);
            // A document without a root yields null rather than throwing.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "ISBNS" element
     */
    public void setISBNS(cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS isbns)
    {
        // The singleton helper locks on its own and writes into the first "ISBNS" element,
        // creating it only when none exists.
        generatedSetterHelperImpl(isbns, ISBNS$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "ISBNS" element
     */
    public cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS addNewISBNS()
    {
        synchronized (monitor())
        {
            check_orphaned();
            cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS target = null;
            // Appends unconditionally; if a root already exists, getISBNS still returns the first,
            // so use this only on an empty document.
            target = (cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS)get_store().add_element_user(ISBNS$0);
            return target;
        }
    }
    /**
     * An XML ISBNS(@http://opac.telnerel.edu.cn/isbns).
     *
     * This is a complex type.
     */
    public static class ISBNSImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS
    {
        /**
         * The "ISBNS" root: an ordered list of "ISBNField" children indexed from 0.
         */
        private static final long serialVersionUID = 1L;
        
        public ISBNSImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        private static final javax.xml.namespace.QName ISBNFIELD$0 = 
            new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbns", "ISBNField");
        
        
        /**
         * Gets array of all "ISBNField" elements
         */
        public cn.edu.telnerel.opac.isbns.ISBNFieldType[] getISBNFieldArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // The result is a snapshot of the current children; later inserts or removals do
                // not change its length. No children gives a zero-length array.
                get_store().find_all_element_users(ISBNFIELD$0, targetList);
                cn.edu.telnerel.opac.isbns.ISBNFieldType[] result = new cn.edu.telnerel.opac.isbns.ISBNFieldType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "ISBNField" element
         */
        public cn.edu.telnerel.opac.isbns.ISBNFieldType getISBNFieldArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.isbns.ISBNFieldType target = null;
                target = (cn.edu.telnerel.opac.isbns.ISBNFieldType)get_store().find_element_user(ISBNFIELD$0, i);
                // Any index without an element, including the current count, throws
                // IndexOutOfBoundsException.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "ISBNField" element
         */
        public int sizeOfISBNFieldArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(ISBNFIELD$0);
            }
        }
        
        /**
         * Sets array of all "ISBNField" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setISBNFieldArray(cn.edu.telnerel.opac.isbns.ISBNFieldType[] isbnFieldArray)
        {
            check_orphaned();
            // Not done under monitor(); callers that share the document between threads must lock
            // monitor() around this call.
            arraySetterHelper(isbnFieldArray, ISBNFIELD$0);
        }
        
        /**
         * Sets ith "ISBNField" element
         */
        public void setISBNFieldArray(int i, cn.edu.telnerel.opac.isbns.ISBNFieldType isbnField)
        {
            // The array-item helper throws rather than creating when no element exists at i; valid
            // i runs from 0 to count minus one.
            generatedSetterHelperImpl(isbnField, ISBNFIELD$0, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ISBNField" element
         */
        public cn.edu.telnerel.opac.isbns.ISBNFieldType insertNewISBNField(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.isbns.ISBNFieldType target = null;
                // Elements at i and after shift up one; inserting at 0 puts the new field first
                // and renumbers all others.
                target = (cn.edu.telnerel.opac.isbns.ISBNFieldType)get_store().insert_element_user(ISBNFIELD$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ISBNField" element
         */
        public cn.edu.telnerel.opac.isbns.ISBNFieldType addNewISBNField()
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.isbns.ISBNFieldType target = null;
                target = (cn.edu.telnerel.opac.isbns.ISBNFieldType)get_store().add_element_user(ISBNFIELD$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "ISBNField" element
         */
        public void removeISBNField(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Following elements shift down one; remove from the highest index first when
                // deleting several.
                get_store().remove_element(ISBNFIELD$0, i);
            }
        }
    }
}
