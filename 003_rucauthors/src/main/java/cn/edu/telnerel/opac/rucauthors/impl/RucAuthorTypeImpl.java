/*
 * XML Type:  RucAuthorType
 * Namespace: http://opac.telnerel.edu.cn/rucauthors
 * Java type: cn.edu.telnerel.opac.rucauthors.RucAuthorType
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.rucauthors.impl;
/**
 * An XML RucAuthorType(@http://opac.telnerel.edu.cn/rucauthors).
 *
 * This is a complex type.
 */
public class RucAuthorTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.rucauthors.RucAuthorType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Schema type for one author entry; its authorName and authorCode values are child elements in
     * the backing store, not Java fields.
     */
    public RucAuthorTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Child name for authorName; it must match namespace and local name in the XML exactly or the
     * accessors will not find it.
     */
    private static final javax.xml.namespace.QName AUTHORNAME$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/rucauthors", "authorName");
    /**
     * Child name for authorCode; looked up separately, so name and code can each be present or
     * missing on their own.
     */
    private static final javax.xml.namespace.QName AUTHORCODE$2 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/rucauthors", "authorCode");
    
    
    /**
     * Gets the "authorName" element
     */
    public java.lang.String getAuthorName()
    {
        // Holds the document's shared lock while checking, finding and reading, so a concurrent
        // setter on the same tree cannot interleave.
        synchronized (monitor())
        {
            // Throws if this author entry was detached, for example by removeRucAuthor, instead of
            // returning data from a node no longer in the document.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only the first authorName child counts; extra ones are ignored.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(AUTHORNAME$0, 0);
            if (target == null)
            {
                // Null signals a missing element, as in an entry fresh from addNewRucAuthor, not
                // an empty name.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "authorName" element
     */
    public org.apache.xmlbeans.XmlString xgetAuthorName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(AUTHORNAME$0, 0);
            // Returns the typed element or null, never creating one; edits through the returned
            // object change the document directly.
            return target;
        }
    }
    
    /**
     * Sets the "authorName" element
     */
    public void setAuthorName(java.lang.String authorName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find first, add only on a miss: two calls to setAuthorName leave one authorName
            // holding the second value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(AUTHORNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(AUTHORNAME$0);
            }
            target.setStringValue(authorName);
        }
    }
    
    /**
     * Sets (as xml) the "authorName" element
     */
    public void xsetAuthorName(org.apache.xmlbeans.XmlString authorName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(AUTHORNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(AUTHORNAME$0);
            }
            // The argument's value is copied into the stored element; the argument itself is not
            // attached.
            target.set(authorName);
        }
    }
    
    /**
     * Gets the "authorCode" element
     */
    public java.lang.String getAuthorCode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Mirrors getAuthorName for authorCode; null when the entry has no code yet.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(AUTHORCODE$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "authorCode" element
     */
    public org.apache.xmlbeans.XmlString xgetAuthorCode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(AUTHORCODE$2, 0);
            // Typed authorCode element, or null without adding one.
            return target;
        }
    }
    
    /**
     * Sets the "authorCode" element
     */
    public void setAuthorCode(java.lang.String authorCode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses the existing authorCode child so repeated calls do not add duplicates.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(AUTHORCODE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(AUTHORCODE$2);
            }
            target.setStringValue(authorCode);
        }
    }
    
    /**
     * Sets (as xml) the "authorCode" element
     */
    public void xsetAuthorCode(org.apache.xmlbeans.XmlString authorCode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(AUTHORCODE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(AUTHORCODE$2);
            }
            // Copies the argument's value into the stored authorCode.
            target.set(authorCode);
        }
    }
}
