/*
 * An XML document type.
 * Localname: rucauthors
 * Namespace: http://opac.telnerel.edu.cn/rucauthors
 * Java type: cn.edu.telnerel.opac.rucauthors.RucauthorsDocument
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.rucauthors.impl;
/**
 * A document containing one rucauthors(@http://opac.telnerel.edu.cn/rucauthors) element.
 *
 * This is a complex type.
 */
public class RucauthorsDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.rucauthors.RucauthorsDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Schema type for the document; the rucauthors root and its children live in the store reached
     * through get_store().
     */
    public RucauthorsDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Name of the root element; both namespace and local name must match, or getRucauthors returns
     * null even on a document that has a root.
     */
    private static final javax.xml.namespace.QName RUCAUTHORS$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/rucauthors", "rucauthors");
    
    
    /**
     * Gets the "rucauthors" element
     */
    public cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors getRucauthors()
    {
        // Lookup and orphan check run under the document's lock so no other thread on this store
        // changes the root in between.
        synchronized (monitor())
        {
            // Throws if this document object has been disconnected from its store.
            check_orphaned();
            cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors target = null;
            // Index 0 takes the first rucauthors child.
            target = (cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors)get_store().find_element_user(RUCAUTHORS$0, 0);
            if (target == null)
            {
                // An empty document reaches this branch; add or set the root before reading
                // authors from it.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "rucauthors" element
     */
    public void setRucauthors(cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors rucauthors)
    {
        // Singleton mode copies the argument's content into the existing root, or into a new one
        // if there is none, so the document keeps one root.
        generatedSetterHelperImpl(rucauthors, RUCAUTHORS$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "rucauthors" element
     */
    public cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors addNewRucauthors()
    {
        synchronized (monitor())
        {
            check_orphaned();
            cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors target = null;
            // Appends unconditionally: on a document that already has a root this adds a second
            // rucauthors, and getRucauthors still returns the first.
            target = (cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors)get_store().add_element_user(RUCAUTHORS$0);
            return target;
        }
    }
    /**
     * An XML rucauthors(@http://opac.telnerel.edu.cn/rucauthors).
     *
     * This is a complex type.
     */
    public static class RucauthorsImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.rucauthors.RucauthorsDocument.Rucauthors
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Backs the rucauthors element; its rucAuthor children stay in document order and are
         * addressed by zero-based index.
         */
        public RucauthorsImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Name shared by all indexed author accessors; children with other names are neither
         * counted nor returned.
         */
        private static final javax.xml.namespace.QName RUCAUTHOR$0 = 
            new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/rucauthors", "rucAuthor");
        
        
        /**
         * Gets array of all "rucAuthor" elements
         */
        public cn.edu.telnerel.opac.rucauthors.RucAuthorType[] getRucAuthorArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Gathers every rucAuthor child in order, then copies the references into an
                // exactly sized typed array so toArray fills it in place.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(RUCAUTHOR$0, targetList);
                cn.edu.telnerel.opac.rucauthors.RucAuthorType[] result = new cn.edu.telnerel.opac.rucauthors.RucAuthorType[targetList.size()];
                targetList.toArray(result);
                // The returned array does not grow or shrink with later inserts or removals, but
                // each entry is the live element.
                return result;
            }
        }
        
        /**
         * Gets ith "rucAuthor" element
         */
        public cn.edu.telnerel.opac.rucauthors.RucAuthorType getRucAuthorArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.rucauthors.RucAuthorType target = null;
                // Index i counts only rucAuthor children.
                target = (cn.edu.telnerel.opac.rucauthors.RucAuthorType)get_store().find_element_user(RUCAUTHOR$0, i);
                if (target == null)
                {
                    // With three authors, i = 3 fails here rather than returning null.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "rucAuthor" element
         */
        public int sizeOfRucAuthorArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Number of rucAuthor children; valid indices run from 0 to this value minus one.
                return get_store().count_elements(RUCAUTHOR$0);
            }
        }
        
        /**
         * Sets array of all "rucAuthor" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setRucAuthorArray(cn.edu.telnerel.opac.rucauthors.RucAuthorType[] rucAuthorArray)
        {
            check_orphaned();
            // Makes the child sequence match the array: extra existing authors are removed and
            // missing ones added.
            arraySetterHelper(rucAuthorArray, RUCAUTHOR$0);
        }
        
        /**
         * Sets ith "rucAuthor" element
         */
        public void setRucAuthorArray(int i, cn.edu.telnerel.opac.rucauthors.RucAuthorType rucAuthor)
        {
            // Overwrites the content of the existing ith author; the index must already exist,
            // since this never appends.
            generatedSetterHelperImpl(rucAuthor, RUCAUTHOR$0, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "rucAuthor" element
         */
        public cn.edu.telnerel.opac.rucauthors.RucAuthorType insertNewRucAuthor(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.rucauthors.RucAuthorType target = null;
                // The new empty author goes before the current ith one: with X, Y, inserting at 0
                // gives new, X, Y.
                target = (cn.edu.telnerel.opac.rucauthors.RucAuthorType)get_store().insert_element_user(RUCAUTHOR$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "rucAuthor" element
         */
        public cn.edu.telnerel.opac.rucauthors.RucAuthorType addNewRucAuthor()
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.rucauthors.RucAuthorType target = null;
                // The new empty author goes after the last; its name and code stay null until set.
                target = (cn.edu.telnerel.opac.rucauthors.RucAuthorType)get_store().add_element_user(RUCAUTHOR$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "rucAuthor" element
         */
        public void removeRucAuthor(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removing index 1 of X, Y, Z leaves Z at index 1, so index-based removal loops
                // should walk backwards.
                get_store().remove_element(RUCAUTHOR$0, i);
            }
        }
    }
}
