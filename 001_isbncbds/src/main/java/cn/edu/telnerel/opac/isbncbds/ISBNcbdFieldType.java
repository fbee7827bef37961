/*
 * Binds one ISBNcbdField entry, a complex type with two string-valued properties named Cbdname and
 * Cbdcode, to a Java interface through XMLBeans. The type constant looks up the same compiled type
 * system name as ISBNCBDSDocument and picks this type out of it. Every Factory method hands that
 * type to the context type loader. Each value can be reached two ways: get and set use plain
 * Strings, while xget and xset use the XmlString node, which keeps its schema type. Entries
 * usually live inside an ISBNCBDS element and are made there with addNewISBNcbdField, but this
 * Factory can also create or parse one on its own.
 */
package cn.edu.telnerel.opac.isbncbds;

public interface ISBNcbdFieldType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized. The ternary reuses the Class cached in
     * ISBNcbdFieldTypeClassHelper or loads and caches it, and that class's loader is used to find
     * the type system. resolveHandle then selects this field type from it. If the class or type
     * system is missing, initializing the interface fails.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ISBNcbdFieldTypeClassHelper.isbncbdFieldTypeClass == null ? ISBNcbdFieldTypeClassHelper.isbncbdFieldTypeClass = ISBNcbdFieldTypeClassHelper.classForName("cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType") : ISBNcbdFieldTypeClassHelper.isbncbdFieldTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sF824E4621B2603752B2802A1A9EA0E21").resolveHandle("isbncbdfieldtype7b14type");
    
    /**
     * Gets the Cbdname value
     */
    java.lang.String getCbdname();
    
    /**
     * Gets (as xml) the Cbdname value
     */
    org.apache.xmlbeans.XmlString xgetCbdname();
    
    /**
     * Sets the Cbdname value
     */
    void setCbdname(java.lang.String cbdname);
    
    /**
     * Sets (as xml) the Cbdname value
     */
    void xsetCbdname(org.apache.xmlbeans.XmlString cbdname);
    
    /**
     * Gets the Cbdcode value
     */
    java.lang.String getCbdcode();
    
    /**
     * Gets (as xml) the Cbdcode value
     */
    org.apache.xmlbeans.XmlString xgetCbdcode();
    
    /**
     * Sets the Cbdcode value
     */
    void setCbdcode(java.lang.String cbdcode);
    
    /**
     * Sets (as xml) the Cbdcode value
     */
    void xsetCbdcode(org.apache.xmlbeans.XmlString cbdcode);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty standalone entry with neither Cbdname nor Cbdcode set; null options
         * means the XMLBeans defaults.
         */
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType newInstance() {
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        /**
         * Same as newInstance() but hands the caller's XmlOptions through to the loader.
         */
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text as a single entry of this type; malformed input surfaces as
          // XmlException.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as parse(String) with caller options, which can tune how the text is loaded.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the whole file as one entry; read failures come out as IOException, XML errors
          // as XmlException.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens the URL and parses what it returns, so network failures appear as IOException.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The stream supplies bytes, so the character encoding is taken from the XML itself
          // rather than from the caller.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // InputStream variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader already yields characters, so no byte decoding happens here.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the entry from events pulled off a StAX reader; only XmlException is declared,
          // since reading is the reader's concern.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the entry from an existing DOM node instead of raw text.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XMLBeans stream API, which adds XMLStreamException to the declared
          // exceptions.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant that passes caller options through unchanged.
          return (cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks events against this field type as they are read, instead
          // of building an object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant that passes caller options through unchanged.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cn.edu.telnerel.opac.isbncbds.ISBNcbdFieldType.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
