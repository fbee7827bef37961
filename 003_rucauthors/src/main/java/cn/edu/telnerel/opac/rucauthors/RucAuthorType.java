/*
 * Defines a typed XML view of one author entry with two string fields, a name and a code, along
 * with a nested Factory that creates or parses instances against the schema type held in the
 * interface's type field. Each Factory method forwards to the XmlBeans context type loader and
 * passes that type, so the returned object can be cast to this interface. The overloads differ
 * only in their input source and in whether XmlOptions are given, where null means default
 * options. Callers obtain instances through Factory, or through a parent list, and then read or
 * write the two fields with the paired accessors.
 */
package cn.edu.telnerel.opac.rucauthors;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Callers code against this interface rather than a concrete class; RucauthorsDocument hands out
 * instances of it from its author list.
 */
public interface RucAuthorType extends XmlObject {
	// Resolved from the compiled schema type system bundled with this class
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			RucAuthorType.class.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.sBD6595881635A4750999F71292A08C8D")
			.resolveHandle("rucauthortypee92atype");

	/**
	 * The plain getter returns the element's text as a Java String, while the x-prefixed form
	 * returns the XmlString object, which keeps the XML-level value and can be validated or moved
	 * as a unit; the code field uses the same split.
	 */
	String getAuthorName();

	XmlString xgetAuthorName();

	void setAuthorName(String authorName);

	/**
	 * Takes an XmlString rather than a String, so a value read with xget from another instance can
	 * be copied across without going through text.
	 */
	void xsetAuthorName(XmlString authorName);

	String getAuthorCode();

	XmlString xgetAuthorCode();

	void setAuthorCode(String authorCode);

	void xsetAuthorCode(XmlString authorCode);

	/**
	 * Holds no state, and its private constructor stops it from being instantiated, so it acts
	 * only as a holder for static creation and parsing methods.
	 */
	public static final class Factory {
		/**
		 * Creates an empty instance with nothing parsed into it, ready to be filled through the
		 * setters.
		 */
		public static RucAuthorType newInstance() {
			return (RucAuthorType) XmlBeans.getContextTypeLoader()
					.newInstance(RucAuthorType.type, null);
		}

		public static RucAuthorType newInstance(XmlOptions options) {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().newInstance(
					RucAuthorType.type, options);
		}

		/**
		 * Parses the text and types the result with RucAuthorType.type; malformed XML raises
		 * XmlException, and the cast relies on the loader returning an object of this interface's
		 * type.
		 */
		public static RucAuthorType parse(String xmlText)
				throws XmlException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					xmlText, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(String xmlText,
				XmlOptions options) throws XmlException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					xmlText, RucAuthorType.type, options);
		}

		public static RucAuthorType parse(File file) throws XmlException,
				IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					file, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(File file,
				XmlOptions options) throws XmlException, IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					file, RucAuthorType.type, options);
		}

		public static RucAuthorType parse(URL url) throws XmlException,
				IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					url, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(URL url,
				XmlOptions options) throws XmlException, IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					url, RucAuthorType.type, options);
		}

		public static RucAuthorType parse(InputStream inputStream)
				throws XmlException, IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					inputStream, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(InputStream inputStream,
				XmlOptions options) throws XmlException, IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					inputStream, RucAuthorType.type, options);
		}

		public static RucAuthorType parse(Reader reader)
				throws XmlException, IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					reader, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(Reader reader,
				XmlOptions options) throws XmlException, IOException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					reader, RucAuthorType.type, options);
		}

		/**
		 * Reads from a StAX reader and declares only XmlException, not IOException, so callers
		 * need no I/O handler for this form.
		 */
		public static RucAuthorType parse(XMLStreamReader streamReader)
				throws XmlException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					streamReader, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(XMLStreamReader streamReader,
				XmlOptions options) throws XmlException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					streamReader, RucAuthorType.type, options);
		}

		/**
		 * Parses an existing DOM node instead of raw text, which suits input already loaded as a
		 * tree.
		 */
		public static RucAuthorType parse(Node node) throws XmlException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					node, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(Node node,
				XmlOptions options) throws XmlException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					node, RucAuthorType.type, options);
		}

		public static RucAuthorType parse(XMLInputStream xmlInputStream)
				throws XmlException, XMLStreamException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					xmlInputStream, RucAuthorType.type, null);
		}

		public static RucAuthorType parse(XMLInputStream xmlInputStream,
				XmlOptions options) throws XmlException,
				XMLStreamException {
			return (RucAuthorType) XmlBeans.getContextTypeLoader().parse(
					xmlInputStream, RucAuthorType.type, options);
		}

		/**
		 * Wraps the given stream so that events read through it are checked against
		 * RucAuthorType.type; with null options, the default validation settings apply.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xmlInputStream) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xmlInputStream,
							RucAuthorType.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xmlInputStream, XmlOptions options)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xmlInputStream,
							RucAuthorType.type, options);
		}

		private Factory() {
		}
	}
}
