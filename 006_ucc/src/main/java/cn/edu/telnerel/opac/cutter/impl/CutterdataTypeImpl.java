/*
 * XML Type:  cutterdataType
 * Namespace: http://opac.telnerel.edu.cn/cutter
 * Java type: cn.edu.telnerel.opac.cutter.CutterdataType
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.cutter.impl;
/**
 * An XML cutterdataType(@http://opac.telnerel.edu.cn/cutter).
 *
 * This is a complex type.
 */
public class CutterdataTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.cutter.CutterdataType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The type loader calls this with the cutterdata SchemaType when it creates or parses an
     * element. The base class keeps the type and the backing store.
     */
    public CutterdataTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The three child element names are lookup keys into the store. Each is qualified by the
     * cutter namespace, so a child with the same local name in another namespace, or in none, is
     * not found by these accessors.
     */
    private static final javax.xml.namespace.QName NAME$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/cutter", "name");
    private static final javax.xml.namespace.QName CHAR$2 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/cutter", "char");
    private static final javax.xml.namespace.QName CUTTER$4 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/cutter", "cutter");
    
    
    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        // Holding the monitor makes the lookup and the read one step with respect to other threads
        // working on the same document.
        synchronized (monitor())
        {
            // Throws once this element no longer belongs to a document, for example after
            // DatarootImpl.removeCutterdata took it out. Every accessor here begins with this
            // check.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 is the first name child. Any further name children are ignored by every
            // accessor in this class.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // A missing element gives null, while an empty element gives an empty string, so
                // callers can tell absent from blank.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            // Returns the live XmlString held in the store, or null when there is no name child.
            // Setting a value on it changes the document directly.
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up the existing child first, so repeated calls overwrite one name element
            // instead of adding another.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // Only reached when no name child exists. The new element is made in the store and
                // then filled in.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME$0);
            }
            // set() gives the found or new element the value of the XmlString passed in.
            target.set(name);
        }
    }
    
    /**
     * Gets the "char" element
     */
    public java.lang.String getChar()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The char accessors follow the same find-first, null-when-absent pattern as the name
            // ones.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CHAR$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "char" element
     */
    public org.apache.xmlbeans.XmlString xgetChar()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CHAR$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "char" element
     */
    public void setChar(java.lang.String xchar)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CHAR$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CHAR$2);
            }
            target.setStringValue(xchar);
        }
    }
    
    /**
     * Sets (as xml) the "char" element
     */
    public void xsetChar(org.apache.xmlbeans.XmlString xchar)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CHAR$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(CHAR$2);
            }
            target.set(xchar);
        }
    }
    
    /**
     * Gets the "cutter" element
     */
    public java.lang.String getCutter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The cutter accessors repeat the name and char pattern on the third child element.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CUTTER$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "cutter" element
     */
    public org.apache.xmlbeans.XmlString xgetCutter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CUTTER$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "cutter" element
     */
    public void setCutter(java.lang.String cutter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CUTTER$4, 0);
            if (target == null)
            {
                // As with the other setters, the element is added only when absent, so there is
                // never more than one cutter written by this class.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CUTTER$4);
            }
            target.setStringValue(cutter);
        }
    }
    
    /**
     * Sets (as xml) the "cutter" element
     */
    public void xsetCutter(org.apache.xmlbeans.XmlString cutter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(CUTTER$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(CUTTER$4);
            }
            target.set(cutter);
        }
    }
}
