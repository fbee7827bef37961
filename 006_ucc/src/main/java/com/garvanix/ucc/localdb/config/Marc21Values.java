package com.garvanix.ucc.localdb.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}marcfield" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="show" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="qk" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="order" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="nospace" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "marcfield"
})
@XmlRootElement(name = "marc21values")
public class Marc21Values {

    // Same lazy-list contract as in Cnmarcvalues: null until the getter is used or JAXB fills it.
    @XmlElement(required = true)
    protected List<Marcfield> marcfield;
    // Holds only show, qk, order and nospace; unlike Cnmarcvalues there is no semi or ft, so code
    // that treats both types alike cannot read those flags here.
    @XmlAttribute
    protected Boolean show;
    @XmlAttribute
    protected Boolean qk;
    @XmlAttribute
    protected Boolean order;
    @XmlAttribute
    protected Boolean nospace;

    /**
     * Gets the value of the marcfield property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the marcfield property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMarcfield().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Marcfield }
     * 
     * 
     */
    public List<Marcfield> getMarcfield() {
        // An empty config section gives an empty list rather than null, so callers can iterate
        // without a check.
        if (marcfield == null) {
            marcfield = new ArrayList<Marcfield>();
        }
        // Live reference; changes made by callers are kept in this object and written out when it
        // is marshalled.
        return this.marcfield;
    }

    /**
     * Gets the value of the show property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isShow() {
        // Null when the attribute is absent, so callers must not unbox it directly.
        return show;
    }

    /**
     * Sets the value of the show property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow(Boolean value) {
        this.show = value;
    }

    /**
     * Gets the value of the nospace property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNospace() {
        return nospace;
    }

    /**
     * Sets the value of the nospace property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNospace(Boolean value) {
        this.nospace = value;
    }

    /**
     * Gets the value of the qk property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isQk() {
        return qk;
    }

    /**
     * Sets the value of the qk property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setQk(Boolean value) {
        this.qk = value;
    }

    /**
     * Gets the value of the order property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOrder(Boolean value) {
        this.order = value;
    }

}
