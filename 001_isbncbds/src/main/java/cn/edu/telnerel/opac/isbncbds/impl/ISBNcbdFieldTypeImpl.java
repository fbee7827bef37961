/*
 * XML Type:  ISBNcbdFieldType
 * Namespace: http://opac.telnerel.edu.cn/isbncbds
 * Java type: cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.isbncbds.impl;
/**
 * An XML ISBNcbdFieldType(@http://opac.telnerel.edu.cn/isbncbds).
 *
 * This is a complex type.
 */
public class ISBNcbdFieldTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type passed in governs this field; its cbdname and cbdcode values are held as
     * child elements in the store, not in Java fields.
     */
    public ISBNcbdFieldTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Child name for the name part of a field; it must match the namespace and local name in the
     * XML exactly for any of the cbdname accessors to see the element.
     */
    private static final javax.xml.namespace.QName CBDNAME$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbncbds", "cbdname");
    /**
     * Child name for the code part; cbdname and cbdcode are separate elements, so setting one
     * never touches the other.
     */
    private static final javax.xml.namespace.QName CBDCODE$2 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/isbncbds", "cbdcode");
    
    
    /**
     * Gets the "cbdname" element
     */
    public java.lang.String getCbdname()
    {
        // Holds the store's monitor across the orphan check, the lookup and the read so all three
        // see one consistent state.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only the first cbdname child is read; any extra ones in parsed XML are ignored here
            // and by the setters.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CBDNAME$0, 0);
            if (target == null)
            {
                // An absent element yields null, which differs from an element that is present
                // with empty text.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "cbdname" element
     */
    public org.apache.xmlbeans.XmlString xgetCbdname()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Unlike getCbdname, this returns the typed XML object itself, or null when absent;
            // changes made through it write straight into the document.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CBDNAME$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "cbdname" element
     */
    public void setCbdname(java.lang.String cbdname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create: the first call on a field without cbdname appends the child, and
            // later calls overwrite that same child, so this setter never produces a second
            // cbdname.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CBDNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CBDNAME$0);
            }
            target.setStringValue(cbdname);
        }
    }
    
    /**
     * Sets (as xml) the "cbdname" element
     */
    public void xsetCbdname(org.apache.xmlbeans.XmlString cbdname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CBDNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(CBDNAME$0);
            }
            // Copies the value of the given XmlString into the stored element instead of attaching
            // the argument, so later edits to the argument are not reflected here.
            target.set(cbdname);
        }
    }
    
    /**
     * Gets the "cbdcode" element
     */
    public java.lang.String getCbdcode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same pattern as getCbdname but on the cbdcode child; returns null when the field has
            // no code yet, for example right after addNewISBNcbdField.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CBDCODE$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "cbdcode" element
     */
    public org.apache.xmlbeans.XmlString xgetCbdcode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CBDCODE$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "cbdcode" element
     */
    public void setCbdcode(java.lang.String cbdcode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Creates cbdcode only when it is missing, then writes the text; repeated calls
            // overwrite the same child.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CBDCODE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CBDCODE$2);
            }
            target.setStringValue(cbdcode);
        }
    }
    
    /**
     * Sets (as xml) the "cbdcode" element
     */
    public void xsetCbdcode(org.apache.xmlbeans.XmlString cbdcode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CBDCODE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(CBDCODE$2);
            }
            target.set(cbdcode);
        }
    }
}
