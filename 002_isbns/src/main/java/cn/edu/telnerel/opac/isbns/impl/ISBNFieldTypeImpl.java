/*
 * XML Type:  ISBNFieldType
 * Namespace: http://opac.telnerel.edu.cn/isbns
 * Java type: cn.edu.telnerel.opac.isbns.ISBNFieldType
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.isbns.impl;
/**
 * An XML ISBNFieldType(@http://opac.telnerel.edu.cn/isbns).
 *
 * This is a complex type.
 */
public class ISBNFieldTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.isbns.ISBNFieldType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Schema type for a field whose isbnname, isbncbd and isbncbs values live as child elements in
     * the store reached through get_store().
     */
    public ISBNFieldTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Child name for isbnname; namespace and local name must match the XML exactly, or the
     * isbnname accessors neither see nor reuse the existing element.
     */
    private static final javax.xml.namespace.QName ISBNNAME$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbns", "isbnname");
    /**
     * Child name for isbncbd; each of the three names is looked up on its own, so the three values
     * are independent of each other.
     */
    private static final javax.xml.namespace.QName ISBNCBD$2 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbns", "isbncbd");
    /**
     * Child name for isbncbs, handled by its own getter and setter pair below.
     */
    private static final javax.xml.namespace.QName ISBNCBS$4 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbns", "isbncbs");
    
    
    /**
     * Gets the "isbnname" element
     */
    public java.lang.String getIsbnname()
    {
        // The monitor is the lock shared by the whole document, so this read cannot interleave
        // with a setter running on the same tree.
        synchronized (monitor())
        {
            // Fails with an exception if this field was removed from its parent, for example
            // through removeISBNField, rather than reading a detached node.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 selects the first isbnname child; duplicates beyond it stay invisible to
            // this getter and to the setters.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISBNNAME$0, 0);
            if (target == null)
            {
                // Null means the element is absent, as in a field just returned by addNewISBNField
                // or insertNewISBNField.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "isbnname" element
     */
    public org.apache.xmlbeans.XmlString xgetIsbnname()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the live XmlString, or null without creating anything; use setIsbnname when
            // the element may not exist yet.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ISBNNAME$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "isbnname" element
     */
    public void setIsbnname(java.lang.String isbnname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks before it adds so that repeated calls reuse one element: calling setIsbnname
            // twice leaves one isbnname holding the second value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISBNNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISBNNAME$0);
            }
            // The value goes into whichever element was found or just created, replacing any text
            // it held.
            target.setStringValue(isbnname);
        }
    }
    
    /**
     * Sets (as xml) the "isbnname" element
     */
    public void xsetIsbnname(org.apache.xmlbeans.XmlString isbnname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ISBNNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ISBNNAME$0);
            }
            // Takes the value of the given XmlString, not the object itself, so the argument stays
            // separate from this document.
            target.set(isbnname);
        }
    }
    
    /**
     * Gets the "isbncbd" element
     */
    public java.lang.String getIsbncbd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads the first isbncbd child only, and yields null when there is none.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISBNCBD$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "isbncbd" element
     */
    public org.apache.xmlbeans.XmlString xgetIsbncbd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed view of isbncbd, null if absent; unlike getIsbncbd it returns the element so
            // callers can inspect or change it in place.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ISBNCBD$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "isbncbd" element
     */
    public void setIsbncbd(java.lang.String isbncbd)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same find-or-create order as setIsbnname, applied to isbncbd; without this lookup
            // each call would add another isbncbd child.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISBNCBD$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISBNCBD$2);
            }
            target.setStringValue(isbncbd);
        }
    }
    
    /**
     * Sets (as xml) the "isbncbd" element
     */
    public void xsetIsbncbd(org.apache.xmlbeans.XmlString isbncbd)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ISBNCBD$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ISBNCBD$2);
            }
            // Copies the argument's value into the stored isbncbd element.
            target.set(isbncbd);
        }
    }
    
    /**
     * Gets the "isbncbs" element
     */
    public java.lang.String getIsbncbs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // First isbncbs child, or null when the field has none.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISBNCBS$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "isbncbs" element
     */
    public org.apache.xmlbeans.XmlString xgetIsbncbs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the stored isbncbs object or null; nothing is added on a miss.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ISBNCBS$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "isbncbs" element
     */
    public void setIsbncbs(java.lang.String isbncbs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses the existing isbncbs child when there is one.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISBNCBS$4, 0);
            if (target == null)
            {
                // Reached only on the first write to a field with no isbncbs, so at most one is
                // created here.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISBNCBS$4);
            }
            target.setStringValue(isbncbs);
        }
    }
    
    /**
     * Sets (as xml) the "isbncbs" element
     */
    public void xsetIsbncbs(org.apache.xmlbeans.XmlString isbncbs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ISBNCBS$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ISBNCBS$4);
            }
            // The value is copied in; later edits to the argument do not change this field.
            target.set(isbncbs);
        }
    }
}
