/*
 * An XML document type.
 * Localname: ISBNCBDS
 * Namespace: http://opac.telnerel.edu.cn/isbncbds
 * Java type: cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.isbncbds.impl;
/**
 * A document containing one ISBNCBDS(@http://opac.telnerel.edu.cn/isbncbds) element.
 *
 * This is a complex type.
 */
public class ISBNCBDSDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument
{
    /**
     * Keeping this at 1 lets serialized instances of this class deserialize as long as its layout
     * stays the same.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Takes the schema type for the document; the element content itself lives in the backing
     * store reached through get_store(), not in fields of this object.
     */
    public ISBNCBDSDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name used by every lookup, add and set on the root element; namespace URI and
     * local name must both match the XML exactly, or getISBNCBDS finds nothing and addNewISBNCBDS
     * writes an element under a different name.
     */
    private static final javax.xml.namespace.QName ISBNCBDS$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbncbds", "ISBNCBDS");
    
    
    /**
     * Gets the "ISBNCBDS" element
     */
    public cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS getISBNCBDS()
    {
        // The store's monitor is held for the whole lookup, so another thread using the same store
        // cannot add or remove the root between the orphan check and the read.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its store, for example after its
            // element was removed, instead of reading a node that is no longer in the document.
            check_orphaned();
            cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS target = null;
            // Index 0 picks the first ISBNCBDS child; the cast relies on the schema binding that
            // element name to the nested ISBNCBDS type.
            target = (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS)get_store().find_element_user(ISBNCBDS$0, 0);
            // A freshly created document with no root yet lands here, so callers must handle null
            // and call addNewISBNCBDS or setISBNCBDS first.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "ISBNCBDS" element
     */
    public void setISBNCBDS(cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS isbncbds)
    {
        // Singleton mode overwrites the content of the first ISBNCBDS child if one exists and
        // creates it otherwise, so repeated calls keep a single root; the argument's content is
        // copied in rather than the object itself being attached.
        generatedSetterHelperImpl(isbncbds, ISBNCBDS$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "ISBNCBDS" element
     */
    public cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS addNewISBNCBDS()
    {
        synchronized (monitor())
        {
            check_orphaned();
            cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS target = null;
            // Appends whether or not a root already exists; calling it twice leaves two ISBNCBDS
            // children while getISBNCBDS keeps returning the first, so use it only on an empty
            // document.
            target = (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS)get_store().add_element_user(ISBNCBDS$0);
            return target;
        }
    }
    /**
     * An XML ISBNCBDS(@http://opac.telnerel.edu.cn/isbncbds).
     *
     * This is a complex type.
     */
    public static class ISBNCBDSImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Instances back the ISBNCBDS element itself; its repeated ISBNcbdField children are kept
         * in the store in document order and addressed by zero-based index.
         */
        public ISBNCBDSImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Name matched by all the indexed field accessors below; children with any other name are
         * neither counted nor returned.
         */
        private static final javax.xml.namespace.QName ISBNCBDFIELD$0 = 
            new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbncbds", "ISBNcbdField");
        
        
        /**
         * Gets array of all "ISBNcbdField" elements
         */
        public cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType[] getISBNcbdFieldArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Collects every matching child in document order, then copies the references into
                // a typed array of exactly that size, so toArray fills the given array instead of
                // allocating a new one.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(ISBNCBDFIELD$0, targetList);
                cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType[] result = new cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType[targetList.size()];
                targetList.toArray(result);
                // The array is a snapshot: adding or removing fields later does not change its
                // length, though its entries are still the live elements.
                return result;
            }
        }
        
        /**
         * Gets ith "ISBNcbdField" element
         */
        public cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType getISBNcbdFieldArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType target = null;
                // Zero-based lookup that counts ISBNcbdField children only.
                target = (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType)get_store().find_element_user(ISBNCBDFIELD$0, i);
                // With two fields present, i = 2 finds nothing and throws here, unlike the root
                // getter, which returns null for a missing element.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "ISBNcbdField" element
         */
        public int sizeOfISBNcbdFieldArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts only ISBNcbdField children; this is the exclusive upper bound for the
                // indexed getter and setter.
                return get_store().count_elements(ISBNCBDFIELD$0);
            }
        }
        
        /**
         * Sets array of all "ISBNcbdField" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setISBNcbdFieldArray(cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType[] isbNcbdFieldArray)
        {
            check_orphaned();
            // Replaces the whole sequence with the given array's contents, adding or removing
            // children so the final count equals the array length.
            arraySetterHelper(isbNcbdFieldArray, ISBNCBDFIELD$0);
        }
        
        /**
         * Sets ith "ISBNcbdField" element
         */
        public void setISBNcbdFieldArray(int i, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType isbNcbdField)
        {
            // Array-item mode overwrites the content of the existing ith field and never appends,
            // so i must be below sizeOfISBNcbdFieldArray.
            generatedSetterHelperImpl(isbNcbdField, ISBNCBDFIELD$0, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ISBNcbdField" element
         */
        public cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType insertNewISBNcbdField(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType target = null;
                // Inserts before the current ith field, shifting it and later ones up by one: with
                // fields A, B, inserting at 1 gives A, new, B.
                target = (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType)get_store().insert_element_user(ISBNCBDFIELD$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ISBNcbdField" element
         */
        public cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType addNewISBNcbdField()
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType target = null;
                // Goes after the last existing ISBNcbdField; the returned element is empty until
                // its cbdname and cbdcode are set.
                target = (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType)get_store().add_element_user(ISBNCBDFIELD$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "ISBNcbdField" element
         */
        public void removeISBNcbdField(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later fields shift down by one: removing index 0 of A, B, C leaves B at 0 and C
                // at 1, so loops that remove by index should run from the end.
                get_store().remove_element(ISBNCBDFIELD$0, i);
            }
        }
    }
}
