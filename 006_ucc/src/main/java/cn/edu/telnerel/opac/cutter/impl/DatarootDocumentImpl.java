/*
 * An XML document type.
 * Localname: dataroot
 * Namespace: http://opac.telnerel.edu.cn/cutter
 * Java type: cn.edu.telnerel.opac.cutter.DatarootDocument
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.cutter.impl;
/**
 * A document containing one dataroot(@http://opac.telnerel.edu.cn/cutter) element.
 *
 * This is a complex type.
 */
public class DatarootDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.cutter.DatarootDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Called by the type loader with DatarootDocument.type when a document is made through
     * Factory.newInstance or parse.
     */
    public DatarootDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The single document element's name. It is the same namespace used by the cutterdata and
     * child element names.
     */
    private static final javax.xml.namespace.QName DATAROOT$0 = 
        new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/cutter", "dataroot");
    
    
    /**
     * Gets the "dataroot" element
     */
    public cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot getDataroot()
    {
        synchronized (monitor())
        {
            check_orphaned();
            cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot target = null;
            // The document's first dataroot child. A freshly created document has none, so this
            // returns null until addNewDataroot or setDataroot has run.
            target = (cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot)get_store().find_element_user(DATAROOT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "dataroot" element
     */
    public void setDataroot(cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot dataroot)
    {
        // The singleton helper kind makes the helper set the one dataroot element at index 0,
        // creating it when absent. Locking and the orphan check happen inside the helper, which is
        // why there is no synchronized block here.
        generatedSetterHelperImpl(dataroot, DATAROOT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "dataroot" element
     */
    public cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot addNewDataroot()
    {
        synchronized (monitor())
        {
            check_orphaned();
            cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot target = null;
            // The returned element is empty. Callers fill it through addNewCutterdata or
            // setCutterdataArray.
            target = (cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot)get_store().add_element_user(DATAROOT$0);
            return target;
        }
    }
    /**
     * An XML dataroot(@http://opac.telnerel.edu.cn/cutter).
     *
     * This is a complex type.
     */
    public static class DatarootImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Created by the type loader for each dataroot element, whether parsed or made through
         * addNewDataroot or Dataroot.Factory.
         */
        public DatarootImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * All cutterdata children are kept under this name in document order. Every index taken by
         * the methods below counts only these children.
         */
        private static final javax.xml.namespace.QName CUTTERDATA$0 = 
            new javax.xml.namespace.QName("http://opac.telnerel.edu.cn/cutter", "cutterdata");
        
        
        /**
         * Gets array of all "cutterdata" elements
         */
        public cn.edu.telnerel.opac.cutter.CutterdataType[] getCutterdataArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The store fills this list with the live cutterdata objects. The array built from
                // it is new on each call, so reordering or nulling its slots does not change the
                // document.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(CUTTERDATA$0, targetList);
                // With no cutterdata children the result is a zero-length array, never null.
                cn.edu.telnerel.opac.cutter.CutterdataType[] result = new cn.edu.telnerel.opac.cutter.CutterdataType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "cutterdata" element
         */
        public cn.edu.telnerel.opac.cutter.CutterdataType getCutterdataArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.cutter.CutterdataType target = null;
                // The store returns null when i is past the last child. For example, with three
                // children i = 3 gives null.
                target = (cn.edu.telnerel.opac.cutter.CutterdataType)get_store().find_element_user(CUTTERDATA$0, i);
                if (target == null)
                {
                    // The null is turned into an exception, so a caller never receives null for a
                    // bad index.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "cutterdata" element
         */
        public int sizeOfCutterdataArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // This count is the bound for the index-taking methods: valid indexes run from 0
                // to this count minus one.
                return get_store().count_elements(CUTTERDATA$0);
            }
        }
        
        /**
         * Sets array of all "cutterdata" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setCutterdataArray(cn.edu.telnerel.opac.cutter.CutterdataType[] cutterdataArray)
        {
            check_orphaned();
            // Replaces the whole run of cutterdata children with the array's items. Afterwards
            // sizeOfCutterdataArray equals the array's length.
            arraySetterHelper(cutterdataArray, CUTTERDATA$0);
        }
        
        /**
         * Sets ith "cutterdata" element
         */
        public void setCutterdataArray(int i, cn.edu.telnerel.opac.cutter.CutterdataType cutterdata)
        {
            // The array-item helper kind sets the existing child at index i in place. Unlike
            // insertNewCutterdata, it does not shift the other children.
            generatedSetterHelperImpl(cutterdata, CUTTERDATA$0, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "cutterdata" element
         */
        public cn.edu.telnerel.opac.cutter.CutterdataType insertNewCutterdata(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.cutter.CutterdataType target = null;
                // The new child takes index i and those from i onward move up by one. For example,
                // inserting at 0 into [a, b] gives [new, a, b].
                target = (cn.edu.telnerel.opac.cutter.CutterdataType)get_store().insert_element_user(CUTTERDATA$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "cutterdata" element
         */
        public cn.edu.telnerel.opac.cutter.CutterdataType addNewCutterdata()
        {
            synchronized (monitor())
            {
                check_orphaned();
                cn.edu.telnerel.opac.cutter.CutterdataType target = null;
                // Adds after the current last child, so its index equals the count before the
                // call.
                target = (cn.edu.telnerel.opac.cutter.CutterdataType)get_store().add_element_user(CUTTERDATA$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "cutterdata" element
         */
        public void removeCutterdata(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Children after i shift down by one; removing index 0 from [a, b, c] leaves b at
                // 0. Any object still held for the removed child is orphaned, so its accessors
                // then fail in check_orphaned.
                get_store().remove_element(CUTTERDATA$0, i);
            }
        }
    }
}
