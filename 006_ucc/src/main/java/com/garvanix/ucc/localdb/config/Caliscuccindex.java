package com.garvanix.ucc.localdb.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}indextable"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "indextable"
})
@XmlRootElement(name = "caliscuccindex")
public class Caliscuccindex {

    // Marked required for schema generation and validation only; an unmarshalled document without
    // the element still leaves this null, so callers of getIndextable must check for null.
    @XmlElement(required = true)
    protected Indextable indextable;

    /**
     * Gets the value of the indextable property.
     * 
     * @return
     *     possible object is
     *     {@link Indextable }
     *     
     */
    public Indextable getIndextable() {
        return indextable;
    }

    /**
     * Sets the value of the indextable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Indextable }
     *     
     */
    public void setIndextable(Indextable value) {
        this.indextable = value;
    }

}
