/*
 * Holds one data entry that JAXB reads from or writes to XML. Each field maps to a child element
 * of a data root element, and only name is required. Field access lets JAXB set the fields
 * directly, so the accessors are plain and do no checking.
 */
package com.garvanix.ucc.trans.bib.config.datatype;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not element names, so renaming a field means renaming it there
 * too; the list also fixes the order in which the elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "dtype", "elePreix", "parent", "recordTag", "recordAttri", "filePreix"})
@XmlRootElement(name = "data")
public class Data {

    @XmlElement(required = true)
    protected String name;
    // Optional elements missing from the input leave their fields null, so callers of these
    // getters must handle null.
    @XmlElement(required = false)
    protected String dtype;
    // From here on the element names start with a capital letter, while name and dtype are
    // lowercase; input must match that case exactly.
    @XmlElement(name = "ElePreix", required = false)
    protected String elePreix;
    @XmlElement(name = "Parent", required = false)
    protected String parent;
    @XmlElement(name = "RecordTag", required = false)
    protected String recordTag;
    @XmlElement(name = "RecordAttri", required = false)
    protected String recordAttri;
    @XmlElement(name = "FilePreix", required = false)
    protected String filePreix;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String value) {
        this.dtype = value;
    }

    public String getElePreix() {
        return elePreix;
    }
    public void setElePreix(String value) {
        this.elePreix = value;
    }

    public String getParent() {
        return parent;
    }
    public void setParent(String value) {
        this.parent = value;
    }

    public String getRecordTag() {
        return recordTag;
    }
    public void setRecordTag(String value) {
        this.recordTag = value;
    }

    public String getRecordAttri() {
        return recordAttri;
    }
    public void setRecordAttri(String value) {
        this.recordAttri = value;
    }

    public String getFilePreix() {
        return filePreix;
    }

    public void setFilePreix(String value) {
        this.filePreix = value;
    }


}
