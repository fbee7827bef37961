/*
 * An XML document type.
 * Localname: dataroot
 * Namespace: http://opac.telnerel.edu.cn/cutter
 * Java type: cn.edu.telnerel.opac.cutter.DatarootDocument
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.cutter;


/**
 * A document containing one dataroot(@http://opac.telnerel.edu.cn/cutter) element.
 *
 * This is a complex type.
 */
public interface DatarootDocument extends org.apache.xmlbeans.XmlObject
{
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DatarootDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEEBCD2128E8C2FE8BE5A4D6552BABE5F").resolveHandle("dataroot1d78doctype");
    
    /**
     * Gets the "dataroot" element
     */
    cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot getDataroot();
    
    /**
     * Sets the "dataroot" element
     */
    void setDataroot(cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot dataroot);
    
    /**
     * Appends and returns a new empty "dataroot" element
     */
    cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot addNewDataroot();
    
    /**
     * An XML dataroot(@http://opac.telnerel.edu.cn/cutter).
     *
     * This is a complex type.
     */
    public interface Dataroot extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Resolved once, when Dataroot is first initialized, from the same type system as the
         * document type but under its own handle. Dataroot.Factory therefore builds a bare
         * dataroot element, not a document that wraps one.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Dataroot.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEEBCD2128E8C2FE8BE5A4D6552BABE5F").resolveHandle("dataroot93a0elemtype");
        
        /**
         * Gets array of all "cutterdata" elements
         */
        cn.edu.telnerel.opac.cutter.CutterdataType[] getCutterdataArray();
        
        /**
         * Gets ith "cutterdata" element
         */
        cn.edu.telnerel.opac.cutter.CutterdataType getCutterdataArray(int i);
        
        /**
         * Returns number of "cutterdata" element
         */
        int sizeOfCutterdataArray();
        
        /**
         * Sets array of all "cutterdata" element
         */
        void setCutterdataArray(cn.edu.telnerel.opac.cutter.CutterdataType[] cutterdataArray);
        
        /**
         * Sets ith "cutterdata" element
         */
        void setCutterdataArray(int i, cn.edu.telnerel.opac.cutter.CutterdataType cutterdata);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "cutterdata" element
         */
        cn.edu.telnerel.opac.cutter.CutterdataType insertNewCutterdata(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "cutterdata" element
         */
        cn.edu.telnerel.opac.cutter.CutterdataType addNewCutterdata();
        
        /**
         * Removes the ith "cutterdata" element
         */
        void removeCutterdata(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * With no options the context type loader uses its defaults. That loader is found
             * through the current thread's context class loader.
             */
            public static cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot newInstance() {
              // The cast holds because the loader is asked for an instance of Dataroot.type. The
              // new element starts with zero cutterdata children, so sizeOfCutterdataArray returns
              // 0 until addNewCutterdata or insertNewCutterdata is called.
              return (cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Same as the no-argument form, but the given options go to the loader. Passing null
             * gives the same result as newInstance().
             */
            public static cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (cn.edu.telnerel.opac.cutter.DatarootDocument.Dataroot) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Makes an empty document with no dataroot child. getDataroot returns null on it until
         * addNewDataroot or setDataroot is called.
         */
        public static cn.edu.telnerel.opac.cutter.DatarootDocument newInstance() {
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * The options-taking twin of newInstance(). Every one-argument method in this Factory
         * passes null options, so passing null here matches the one-argument form.
         */
        public static cn.edu.telnerel.opac.cutter.DatarootDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The text is parsed as a whole document and typed as DatarootDocument. Malformed XML
          // raises XmlException. Parsing does not check the content against the schema; call
          // validate() on the result for that.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as parse(String), with options passed to the loader, for example to control how
          // whitespace or namespaces are handled while loading.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the whole file. Failures to open or read it raise IOException, and
          // bad XML raises XmlException.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File parse with caller options; null options behave like parse(File).
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens the URL and reads it. A network or access failure surfaces as
          // IOException.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL parse with caller options; null options behave like parse(URL).
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The input is raw bytes, so the character encoding comes from the XML declaration or
          // the byte content, as the XML standard describes.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // InputStream parse with caller options; null options behave like parse(InputStream).
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader supplies characters that are already decoded. Any encoding named in the XML
          // declaration therefore plays no part in reading them.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader parse with caller options; null options behave like parse(Reader).
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from the StAX events the reader delivers. The reader is read
          // through the loader, so no IOException is declared, only XmlException.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX parse with caller options; null options behave like parse(XMLStreamReader).
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds a DatarootDocument from an existing DOM node, such as one produced by a DOM
          // parser elsewhere in the program.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM parse with caller options; null options behave like parse(Node).
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XmlBeans XMLInputStream event API. The deprecated tag marks that API;
          // new callers should use the XMLStreamReader form.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static cn.edu.telnerel.opac.cutter.DatarootDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream parse with caller options; null options behave like the one-argument
          // form.
          return (cn.edu.telnerel.opac.cutter.DatarootDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that passes on the events of xis while checking them against
          // DatarootDocument.type as they are read. Nothing is built into a document here.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream with caller options; null options behave like the one-argument form.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
