package cn.edu.telnerel.opac.isbns;

/**
 * A document containing one ISBNS element.
 *
 * This is a complex type.
 */
public interface ISBNSDocument extends org.apache.xmlbeans.XmlObject {
  /**
   * Handle for the document type whose single root element is ISBNS. It comes from the same type
   * system as ISBNFieldType, so both must be built from one compiled schema. A missing type system
   * makes loading this interface fail.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
      .typeSystemForClassLoader(
          ISBNSDocument.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s17BFE3ECF7DD6CB9D7640845EAD4A480")
      .resolveHandle("isbns7ac3doctype");

  /**
   * Gets the "ISBNS" element
   */
  cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS getISBNS();

  /**
   * Sets the "ISBNS" element
   */
  void setISBNS(cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS isbns);

  /**
   * Appends and returns a new empty "ISBNS" element
   */
  cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS addNewISBNS();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */

  public static final class Factory {
    /**
     * Creates an empty document with no ISBNS root yet; call addNewISBNS or setISBNS before
     * reading getISBNS.
     */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument newInstance() {
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /**
     * Empty document created with the given options; null options behave like the no-argument
     * form.
     */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument newInstance(
        org.apache.xmlbeans.XmlOptions options) {
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param xmlAsString the string value to parse */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
      // Parses the string as a full document whose root must be the ISBNS element. A bare
      // ISBNField fragment does not match this type and raises XmlException.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(xmlAsString,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param xmlAsString the string value to parse */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      // String parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(xmlAsString,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.io.File file) throws org.apache.xmlbeans.XmlException,
        java.io.IOException {
      // Reads the whole file; IOException comes from reading, XmlException from content.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(file,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param file the file from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.io.File file, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // File parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(file,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param u the URL from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.net.URL u) throws org.apache.xmlbeans.XmlException,
        java.io.IOException {
      // Fetches the URL content before parsing, so connection errors surface as IOException.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(u,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param u the URL from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.net.URL u, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // URL parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(u,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param is the InputStream from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.io.InputStream is) throws org.apache.xmlbeans.XmlException,
        java.io.IOException {
      // Consumes the stream; closing it remains the caller's job.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(is,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param is the InputStream from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Stream parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(is,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param r the Reader from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.io.Reader r) throws org.apache.xmlbeans.XmlException,
        java.io.IOException {
      // Parses characters already decoded by the reader.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(r,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param r the Reader from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reader parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(r,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param sr an XMLStreamReader from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        javax.xml.stream.XMLStreamReader sr)
        throws org.apache.xmlbeans.XmlException {
      // Builds the document from the StAX reader's current position.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(sr,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param sr an XMLStreamReader from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        javax.xml.stream.XMLStreamReader sr,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      // StAX parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(sr,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /** @param node the Node from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
      // Copies from a DOM node; the node should hold the ISBNS root for the type to match.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(node,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /** @param node the Node from which to load an xml document */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      // DOM parse with options passed through.
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(node,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /**
     * Uses the library's own stream interface and may also throw XMLStreamException.
     */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(xis,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /**
     * Library stream parse with options passed through.
     */
    public static cn.edu.telnerel.opac.isbns.ISBNSDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (cn.edu.telnerel.opac.isbns.ISBNSDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(xis,
              cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /**
     * Wraps the stream so events are checked against the document type while being read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(
              xis, cn.edu.telnerel.opac.isbns.ISBNSDocument.type, null);
    }

    /**
     * Validating wrapper with options passed through.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(
              xis, cn.edu.telnerel.opac.isbns.ISBNSDocument.type, options);
    }

    /**
     * Private so this class only serves its static methods.
     */
    private Factory() {
    } // No instance of this class allowed
  }

  /**
   * An XML ISBNS element.
   *
   * This is a complex type.
   */
  public interface ISBNS extends org.apache.xmlbeans.XmlObject {
    /**
     * Handle for the anonymous element type of ISBNS, resolved from the same type system as the
     * document. Its ISBNField entries are ISBNFieldType values, in document order and indexed from
     * zero.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
        .typeSystemForClassLoader(
            ISBNS.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s17BFE3ECF7DD6CB9D7640845EAD4A480")
        .resolveHandle("isbns460celemtype");

    /**
     * Gets array of all "ISBNField" elements
     */
    cn.edu.telnerel.opac.isbns.ISBNFieldType[] getISBNFieldArray();

    /**
     * Gets ith "ISBNField" element
     */
    cn.edu.telnerel.opac.isbns.ISBNFieldType getISBNFieldArray(int i);

    /**
     * Returns number of "ISBNField" element
     */
    int sizeOfISBNFieldArray();

    /**
     * Sets array of all "ISBNField" element
     */
    void setISBNFieldArray(cn.edu.telnerel.opac.isbns.ISBNFieldType[] isbnFieldArray);

    /**
     * Sets ith "ISBNField" element
     */
    void setISBNFieldArray(int i,
        cn.edu.telnerel.opac.isbns.ISBNFieldType isbnField);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ISBNField" element
     */
    cn.edu.telnerel.opac.isbns.ISBNFieldType insertNewISBNField(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ISBNField" element
     */
    cn.edu.telnerel.opac.isbns.ISBNFieldType addNewISBNField();

    /**
     * Removes the ith "ISBNField" element
     */
    void removeISBNField(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
      /**
       * This factory offers only plain creation. To read existing data, parse an ISBNSDocument and
       * call getISBNS on it.
       */
      public static cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS newInstance() {
        return (cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS) org.apache.xmlbeans.XmlBeans
            .getContextTypeLoader().newInstance(
                cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS.type, null);
      }

      /**
       * Standalone ISBNS created with the given options; it is not attached to any document until
       * passed to setISBNS.
       */
      public static cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS newInstance(
          org.apache.xmlbeans.XmlOptions options) {
        return (cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS) org.apache.xmlbeans.XmlBeans
            .getContextTypeLoader().newInstance(
                cn.edu.telnerel.opac.isbns.ISBNSDocument.ISBNS.type, options);
      }

      /**
       * Private so this class only serves its static methods.
       */
      private Factory() {
      } // No instance of this class allowed
    }
  }
}
