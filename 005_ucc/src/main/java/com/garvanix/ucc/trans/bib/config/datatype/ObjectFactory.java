/*
 * Registry that JAXB consults when it builds a context for this package. It creates Data and Datas
 * instances and declares each child element of Data as a global element that holds a String. Each
 * declaration pairs a factory method with a QName in the empty namespace, so these element names
 * must match the ones in Data's annotations, case included.
 */
package com.garvanix.ucc.trans.bib.config.datatype;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The local names mirror the element names in Data, with the same mix of capitalized and
     * lowercase names.
     */
    private final static QName _RecordTag_QNAME = new QName("", "RecordTag");
    private final static QName _RecordAttri_QNAME = new QName("", "RecordAttri");
    private final static QName _Parent_QNAME = new QName("", "Parent");
    private final static QName _FilePreix_QNAME = new QName("", "FilePreix");
    private final static QName _Name_QNAME = new QName("", "name");
    private final static QName _Dtype_QNAME = new QName("", "dtype");
    private final static QName _ElePreix_QNAME = new QName("", "ElePreix");

    /**
     * JAXB needs this public no-argument constructor to instantiate the registry.
     */
    public ObjectFactory() {
    }

    public Data createData() {
        return new Data();
    }

    public Datas createDatas() {
        return new Datas();
    }

    /**
     * Wraps a bare value so it can be marshalled as a standalone RecordTag element; the null scope
     * marks the declaration as global. The methods below follow the same pattern for the other
     * element names.
     */
    @XmlElementDecl(namespace = "", name = "RecordTag")
    public JAXBElement<String> createRecordTag(String value) {
        return new JAXBElement<String>(_RecordTag_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "RecordAttri")
    public JAXBElement<String> createRecordAttri(String value) {
        return new JAXBElement<String>(_RecordAttri_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "Parent")
    public JAXBElement<String> createParent(String value) {
        return new JAXBElement<String>(_Parent_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FilePreix")
    public JAXBElement<String> createFilePreix(String value) {
        return new JAXBElement<String>(_FilePreix_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }


    @XmlElementDecl(namespace = "", name = "dtype")
    public JAXBElement<String> createDtype(String value) {
        return new JAXBElement<String>(_Dtype_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "ElePreix")
    public JAXBElement<String> createElePreix(String value) {
        return new JAXBElement<String>(_ElePreix_QNAME, String.class, null, value);
    }

}
