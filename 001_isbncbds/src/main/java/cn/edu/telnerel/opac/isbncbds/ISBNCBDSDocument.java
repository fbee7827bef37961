/*
 * Maps an XML document whose top element, ISBNCBDS, holds a repeating list of ISBNcbdFieldType
 * entries onto typed Java objects through Apache XMLBeans. The static type constant binds each
 * interface to a compiled schema type system found through the class loader. Every Factory method
 * passes that type to the context type loader, so a parse or a creation yields an object of this
 * type. To read, parse with ISBNCBDSDocument.Factory, call getISBNCBDS, then walk or edit its
 * ISBNcbdField entries. To build from scratch, call newInstance, then addNewISBNCBDS, then
 * addNewISBNcbdField once per entry.
 */
package cn.edu.telnerel.opac.isbncbds;

/**
 * Objects of this type come from Factory or from XMLBeans calls rather than a constructor. The
 * class behind them is chosen by XMLBeans from the type constant.
 */
public interface ISBNCBDSDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized. The ternary reuses the Class cached in
     * ISBNCBDSDocumentClassHelper or loads and caches it. That class's loader is used so the type
     * system is looked up beside these classes, and resolveHandle picks the document type out of
     * it. If the class or type system cannot be found, initializing the interface fails.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ISBNCBDSDocumentClassHelper.isbncbdsDocumentClass == null ? ISBNCBDSDocumentClassHelper.isbncbdsDocumentClass = ISBNCBDSDocumentClassHelper.classForName("cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument") : ISBNCBDSDocumentClassHelper.isbncbdsDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sF824E4621B2603752B2802A1A9EA0E21").resolveHandle("isbncbds8725doctype");
    
    /**
     * Returns the top element; on an empty document made by newInstance, call addNewISBNCBDS
     * first.
     */
    public cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS getISBNCBDS();
    
    /**
     * Sets the top element from an existing ISBNCBDS object, whereas addNewISBNCBDS creates an
     * empty one in place.
     */
    public void setISBNCBDS(cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS isbncbds);
    
    /**
     * Creates an empty top element inside this document and returns it for filling, so edits to
     * the returned object change this document.
     */
    public cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS addNewISBNCBDS();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with no top element yet; null options means the
         * XMLBeans defaults.
         */
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument newInstance() {
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        /**
         * Same as newInstance() but hands the caller's XmlOptions through to the loader.
         */
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text against this document type; malformed input surfaces as XmlException.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as parse(String) with caller options, which can tune how the text is loaded.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the whole file and parses it; read failures come out as IOException, XML errors
          // as XmlException.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens the URL and parses what it returns, so network failures appear as IOException.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The stream supplies bytes, so the character encoding is taken from the XML itself
          // rather than from the caller.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // InputStream variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader already yields characters, so no byte decoding happens here.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from events pulled off a StAX reader; only XmlException is
          // declared, since reading is the reader's concern.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node instead of raw text.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XMLBeans stream API, which adds XMLStreamException to the declared
          // exceptions.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks events against this document type as they are read,
          // instead of building an object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant that passes caller options through unchanged.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML ISBNCBDS(@).
     *
     * This is a complex type.
     */
    public interface ISBNCBDS extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Same lookup as the document type, but with its own cached Class and handle, so this
         * element type resolves on its own.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ISBNCBDSDocumentClassHelper.isbncbdsDocumentISBNCBDSClass == null ? ISBNCBDSDocumentClassHelper.isbncbdsDocumentISBNCBDSClass = ISBNCBDSDocumentClassHelper.classForName("cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument$ISBNCBDS") : ISBNCBDSDocumentClassHelper.isbncbdsDocumentISBNCBDSClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sF824E4621B2603752B2802A1A9EA0E21").resolveHandle("isbncbds70e5elemtype");
        
        /**
         * Gets array of all "ISBNcbdField" elements
         */
        cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType[] getISBNcbdFieldArray();
        
        /**
         * Gets ith "ISBNcbdField" element
         */
        cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType getISBNcbdFieldArray(int i);
        
        /**
         * Returns number of "ISBNcbdField" element
         */
        int sizeOfISBNcbdFieldArray();
        
        /**
         * Sets array of all "ISBNcbdField" element
         */
        void setISBNcbdFieldArray(cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType[] isbNcbdFieldArray);
        
        /**
         * Sets ith "ISBNcbdField" element
         */
        void setISBNcbdFieldArray(int i, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType isbNcbdField);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ISBNcbdField" element
         */
        cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType insertNewISBNcbdField(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ISBNcbdField" element
         */
        cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType addNewISBNcbdField();
        
        /**
         * Removes the ith "ISBNcbdField" element
         */
        void removeISBNcbdField(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * This Factory has no parse methods, so reading this element from XML goes through
             * ISBNCBDSDocument.Factory.parse and then getISBNCBDS.
             */
            public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS newInstance() {
              return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS.type, null ); }
            
            /**
             * Same as newInstance() but hands the caller's XmlOptions through to the loader.
             */
            public static cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cn.edu.telnerel.opac.isbncbds.ISBNCBDSDocument.ISBNCBDS.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
