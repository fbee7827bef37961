/*
 * Defines the typed XML view of a document whose root element holds a list of author entries, each
 * one a RucAuthorType. Reading starts at the document: parse text, a file, a stream or a DOM node
 * with RucauthorsDocument.Factory, call getRucauthors to reach the root element, then walk its
 * entries by index up to sizeOfRucAuthorArray. Building goes the other way: newInstance gives an
 * empty document, addNewRucauthors adds the root, and addNewRucAuthor or insertNewRucAuthor adds
 * each entry, which is then filled through its setters. Every Factory method forwards to the
 * XmlBeans context type loader with the schema type from the matching interface's type field.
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
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Represents the whole document rather than its root element, so its single child accessor is the
 * way into the author list.
 */
public interface RucauthorsDocument extends XmlObject {
	// Resolved from the compiled schema type system bundled with this class
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			RucauthorsDocument.class.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.sBD6595881635A4750999F71292A08C8D")
			.resolveHandle("rucauthorscca5doctype");

	/**
	 * Returns the root element object through which the entries are read and changed.
	 */
	RucauthorsDocument.Rucauthors getRucauthors();

	void setRucauthors(RucauthorsDocument.Rucauthors rucauthors);

	/**
	 * Creates an empty root element inside this document and returns it; use it when building from
	 * newInstance, where there is no root to fetch yet.
	 */
	RucauthorsDocument.Rucauthors addNewRucauthors();

	public static final class Factory {
		/**
		 * Starts an empty document; add the root with addNewRucauthors before adding any entries.
		 */
		public static RucauthorsDocument newInstance() {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader()
					.newInstance(RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument newInstance(XmlOptions options) {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader()
					.newInstance(RucauthorsDocument.type, options);
		}

		/**
		 * Parses the full document text typed as RucauthorsDocument.type, and bad XML raises
		 * XmlException; the overloads below repeat this call shape for each input source, with or
		 * without options.
		 */
		public static RucauthorsDocument parse(String xmlText)
				throws XmlException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					xmlText, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(String xmlText,
				XmlOptions options) throws XmlException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					xmlText, RucauthorsDocument.type, options);
		}

		public static RucauthorsDocument parse(File file)
				throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					file, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(File file,
				XmlOptions options) throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					file, RucauthorsDocument.type, options);
		}

		public static RucauthorsDocument parse(URL url)
				throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					url, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(URL url,
				XmlOptions options) throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					url, RucauthorsDocument.type, options);
		}

		public static RucauthorsDocument parse(InputStream inputStream)
				throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					inputStream, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(InputStream inputStream,
				XmlOptions options) throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					inputStream, RucauthorsDocument.type, options);
		}

		public static RucauthorsDocument parse(Reader reader)
				throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					reader, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(Reader reader,
				XmlOptions options) throws XmlException, IOException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					reader, RucauthorsDocument.type, options);
		}

		public static RucauthorsDocument parse(
				XMLStreamReader streamReader) throws XmlException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					streamReader, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(
				XMLStreamReader streamReader, XmlOptions options)
				throws XmlException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					streamReader, RucauthorsDocument.type,
					options);
		}

		/**
		 * Takes an already built DOM node, so a document held as a tree does not have to be
		 * serialised to text first.
		 */
		public static RucauthorsDocument parse(Node node)
				throws XmlException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					node, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(Node node,
				XmlOptions options) throws XmlException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					node, RucauthorsDocument.type, options);
		}

		public static RucauthorsDocument parse(XMLInputStream xmlInputStream)
				throws XmlException, XMLStreamException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					xmlInputStream, RucauthorsDocument.type, null);
		}

		public static RucauthorsDocument parse(XMLInputStream xmlInputStream,
				XmlOptions options) throws XmlException,
				XMLStreamException {
			return (RucauthorsDocument) XmlBeans.getContextTypeLoader().parse(
					xmlInputStream, RucauthorsDocument.type,
					options);
		}

		/**
		 * Returns a stream whose events are checked against the document type as they are read;
		 * null options mean the default settings.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xmlInputStream) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xmlInputStream,
							RucauthorsDocument.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xmlInputStream, XmlOptions options)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xmlInputStream,
							RucauthorsDocument.type, options);
		}

		private Factory() {
		}
	}

	/**
	 * Models the root element; its type field is resolved from the same type system as the
	 * document's, but under its own handle.
	 */
	public static abstract interface Rucauthors extends XmlObject {
		SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
				Rucauthors.class.getClassLoader(),
				"schemaorg_apache_xmlbeans.system.sBD6595881635A4750999F71292A08C8D")
				.resolveHandle("rucauthorsd309elemtype");

		/**
		 * Entries can be read all at once as an array or one at a time by zero-based index, and
		 * sizeOfRucAuthorArray gives the bound for the indexed form.
		 */
		RucAuthorType[] getRucAuthorArray();

		RucAuthorType getRucAuthorArray(int index);

		int sizeOfRucAuthorArray();

		/**
		 * Replaces the whole list with the given array, whereas the indexed overload changes a
		 * single existing position.
		 */
		void setRucAuthorArray(RucAuthorType[] rucAuthors);

		void setRucAuthorArray(int index, RucAuthorType rucAuthor);

		/**
		 * Puts a new empty entry at the given index, while addNewRucAuthor appends one at the end;
		 * both return the new entry so it can be filled in.
		 */
		RucAuthorType insertNewRucAuthor(int index);

		RucAuthorType addNewRucAuthor();

		/**
		 * Removing an entry moves later entries to lower indexes, so a loop that removes while
		 * counting forward has to adjust its index.
		 */
		void removeRucAuthor(int index);

		/**
		 * Offers only newInstance and no parse methods; to read a list from XML, parse the whole
		 * document with RucauthorsDocument.Factory and call getRucauthors.
		 */
		public static final class Factory {
			public static RucauthorsDocument.Rucauthors newInstance() {
				return (RucauthorsDocument.Rucauthors) XmlBeans
						.getContextTypeLoader().newInstance(
								RucauthorsDocument.Rucauthors.type, null);
			}

			public static RucauthorsDocument.Rucauthors newInstance(
					XmlOptions options) {
				return (RucauthorsDocument.Rucauthors) XmlBeans
						.getContextTypeLoader().newInstance(
								RucauthorsDocument.Rucauthors.type,
								options);
			}

			private Factory() {
			}
		}
	}
}
