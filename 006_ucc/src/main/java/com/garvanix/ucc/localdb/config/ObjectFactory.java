package com.garvanix.ucc.localdb.config;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.garvanix.ucc.localdb.config package.
 * 
 * The Java representation of XML content can consist of schema derived
 * interfaces and classes representing the binding of schema type definitions,
 * element declarations and model groups. Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The empty namespace URI matches the unqualified elements in the config XML; giving these
	 * names a namespace would stop them matching the documents.
	 */
	private final static QName _Z3950Attri_QNAME = new QName("", "z3950attri");
	private final static QName _Dbtype_QNAME = new QName("", "dbtype");
	private final static QName _Z3950Supply_QNAME = new QName("",
			"z3950supply");
	private final static QName _Tablename_QNAME = new QName("", "tablename");
	private final static QName _Showname_QNAME = new QName("", "showname");
	private final static QName _Dbname_QNAME = new QName("", "dbname");
	private final static QName _Opacattri_QNAME = new QName("", "opacattri");
	private final static QName _Groupsupply_QNAME = new QName("",
			"groupsupply");
	private final static QName _Opacsupply_QNAME = new QName("", "opacsupply");
	private final static QName _Dbdefault_QNAME = new QName("", "dbdefault");
	private final static QName _Dbcon_QNAME = new QName("", "dbcon");
	private final static QName _Websupply_QNAME = new QName("", "websupply");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.garvanix.ucc.localdb.config
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Marc21Values }
	 * 
	 * @return Marc21Values object
	 */
	public Marc21Values createMarc21Values() {
		// JAXB finds this registry through @XmlRegistry and uses these methods to build instances
		// while unmarshalling, so each bound class needs a create method here.
		return new Marc21Values();
	}

	/**
	 * Create an instance of {@link Marcfield }
	 * 
	 */
	public Marcfield createMarcfield() {
		return new Marcfield();
	}

	/**
	 * Create an instance of {@link Cnmarcvalues }
	 * 
	 */
	public Cnmarcvalues createCnmarcvalues() {
		return new Cnmarcvalues();
	}

	/**
	 * Create an instance of {@link Field }
	 * 
	 */
	public Field createField() {
		return new Field();
	}

	/**
	 * Create an instance of {@link Tablefields }
	 * 
	 */
	public Tablefields createTablefields() {
		return new Tablefields();
	}

	/**
	 * Create an instance of {@link Caliscuccindex }
	 * 
	 */
	public Caliscuccindex createCaliscuccindex() {
		return new Caliscuccindex();
	}

	/**
	 * Create an instance of {@link Indextable }
	 * 
	 */
	public Indextable createIndextable() {
		return new Indextable();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Short }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "z3950attri")
	public JAXBElement<Short> createZ3950Attri(Short value) {
		// Passing null as the scope declares the element as global, not tied to any one enclosing
		// type.
		return new JAXBElement<Short>(_Z3950Attri_QNAME, Short.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "dbtype")
	public JAXBElement<String> createDbtype(String value) {
		// Wraps a bare String in an element named dbtype so it can be marshalled as a standalone
		// element.
		return new JAXBElement<String>(_Dbtype_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "z3950supply")
	public JAXBElement<String> createZ3950Supply(String value) {
		return new JAXBElement<String>(_Z3950Supply_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "tablename")
	public JAXBElement<String> createTablename(String value) {
		return new JAXBElement<String>(_Tablename_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "showname")
	public JAXBElement<String> createShowname(String value) {
		return new JAXBElement<String>(_Showname_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "dbname")
	public JAXBElement<String> createDbname(String value) {
		return new JAXBElement<String>(_Dbname_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "opacattri")
	public JAXBElement<String> createOpacattri(String value) {
		return new JAXBElement<String>(_Opacattri_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "groupsupply")
	public JAXBElement<String> createGroupsupply(String value) {
		return new JAXBElement<String>(_Groupsupply_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "opacsupply")
	public JAXBElement<String> createOpacsupply(String value) {
		return new JAXBElement<String>(_Opacsupply_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "dbdefault")
	public JAXBElement<String> createDbdefault(String value) {
		return new JAXBElement<String>(_Dbdefault_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 */
	@XmlElementDecl(namespace = "", name = "dbcon")
	public JAXBElement<String> createDbcon(String value) {
		return new JAXBElement<String>(_Dbcon_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "websupply")
	public JAXBElement<String> createWebsupply(String value) {
		return new JAXBElement<String>(_Websupply_QNAME, String.class, null,
				value);
	}

}
