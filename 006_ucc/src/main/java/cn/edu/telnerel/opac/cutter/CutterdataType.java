/*
 * XML Type:  cutterdataType
 * Namespace: http://opac.telnerel.edu.cn/cutter
 * Java type: cn.edu.telnerel.opac.cutter.CutterdataType
 *
 * Automatically generated - do not modify.
 */
package cn.edu.telnerel.opac.cutter;


/**
 * An XML cutterdataType(@http://opac.telnerel.edu.cn/cutter).
 *
 * This is a complex type.
 */
public interface CutterdataType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized: the compiled schema type system is
     * looked up through this interface's class loader, and the handle picks cutterdataType out of
     * it. Every Factory method hands this same object to the loader, which is what makes the casts
     * in them hold.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(CutterdataType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEEBCD2128E8C2FE8BE5A4D6552BABE5F").resolveHandle("cutterdatatype0ed1type");
    
    /**
     * Gets the "name" element
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" element
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" element
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" element
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Gets the "char" element
     */
    java.lang.String getChar();
    
    /**
     * Gets (as xml) the "char" element
     */
    org.apache.xmlbeans.XmlString xgetChar();
    
    /**
     * Sets the "char" element
     */
    void setChar(java.lang.String xchar);
    
    /**
     * Sets (as xml) the "char" element
     */
    void xsetChar(org.apache.xmlbeans.XmlString xchar);
    
    /**
     * Gets the "cutter" element
     */
    java.lang.String getCutter();
    
    /**
     * Gets (as xml) the "cutter" element
     */
    org.apache.xmlbeans.XmlString xgetCutter();
    
    /**
     * Sets the "cutter" element
     */
    void setCutter(java.lang.String cutter);
    
    /**
     * Sets (as xml) the "cutter" element
     */
    void xsetCutter(org.apache.xmlbeans.XmlString cutter);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty instance through the context type loader, the one tied to the current
         * thread's class loader; name, char and cutter stay unset until their setters run.
         */
        public static cn.edu.telnerel.opac.cutter.CutterdataType newInstance() {
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Only the options differ from the no-argument form, which passes null; options given here
         * go to the loader unchanged.
         */
        public static cn.edu.telnerel.opac.cutter.CutterdataType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML and asks the loader for a cutterdataType. Malformed
          // text ends in XmlException, and null options leave the loader's defaults in force.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The caller's options take the place of null; otherwise this follows the string form
          // above.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file from disk. A failure to open or read it comes out as IOException, while
          // text that isn't well-formed XML gives XmlException.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File form with caller options; the two exception kinds split the same way as in the
          // form above.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the document from the URL before parsing, so a URL that can't be opened fails
          // with IOException rather than XmlException.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL form with caller options; the URL is opened the same way as in the form above.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, so the XML parser takes the character encoding from the document
          // itself, not from the platform default.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream form with caller options: stream read errors surface as IOException, parse
          // errors as XmlException.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader has already decoded the characters, so an encoding named in the XML
          // declaration does not change how the text is read.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader form with caller options; the Reader's own decoding still decides the
          // characters.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the object from StAX events pulled from sr. The signature has no IOException,
          // so any failure the loader reports comes as XmlException.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX form with caller options; XmlException remains the only checked exception.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the object from an existing DOM node instead of text, so there is no stream to
          // read and no IOException to handle.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM form with caller options; both DOM forms declare only XmlException.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Marked deprecated. Besides XmlException, it can throw the older stream API's
          // XMLStreamException.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static cn.edu.telnerel.opac.cutter.CutterdataType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Deprecated stream form with caller options, throwing the same exceptions as the form
          // above.
          return (cn.edu.telnerel.opac.cutter.CutterdataType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream, not a CutterdataType: xis and type go to the loader's
          // newValidatingXMLInputStream, and the stream it yields is handed back as is.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the form above, with caller options in place of null.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Factory is final and its only constructor is private, so its methods are reached only
         * statically, as CutterdataType.Factory.parse(...).
         */
        private Factory() { } // No instance of this class allowed
    }
}
