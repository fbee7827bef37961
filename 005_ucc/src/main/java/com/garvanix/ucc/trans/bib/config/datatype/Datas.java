/*
 * JAXB binds the root "datas" element to this class, reading and writing the fields directly.
 */
package com.garvanix.ucc.trans.bib.config.datatype;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of config/DataTypeConfig.xml: the list of data entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "datas")
public class Datas {

    /**
     * The list is unannotated, so its child elements are named "data"; it starts empty, not null.
     */
    protected List<Data> data = new ArrayList<Data>();

    public List<Data> getData() {
        return data;
    }
}
