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
 *       &lt;attribute name="nospace" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="semi" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="qk" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="order" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="ft" type="{http://www.w3.org/2001/XMLSchema}boolean" />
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
@XmlRootElement(name = "cnmarcvalues")
public class Cnmarcvalues {

    // Stays null until getMarcfield is first called or JAXB fills it, so code in this class should
    // use the getter rather than reading the field directly.
    @XmlElement(required = true)
    protected List<Marcfield> marcfield;
    // The attributes are Boolean rather than boolean, so an attribute absent from the XML stays
    // null; unboxing an is... result without a null check throws NullPointerException.
    @XmlAttribute
    protected Boolean show;
    @XmlAttribute
    protected Boolean nospace;
    @XmlAttribute
    protected Boolean semi;
    @XmlAttribute
    protected Boolean qk;
    @XmlAttribute
    protected Boolean order;
    @XmlAttribute
    protected Boolean ft;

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
        // Lazy creation means a config with no marcfield elements yields an empty list, never
        // null, and the list created here is the one later additions land in.
        if (marcfield == null) {
            marcfield = new ArrayList<Marcfield>();
        }
        // Returns the live list, not a copy, so edits made by callers are kept in this object and
        // in anything marshalled from it.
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
        // May be null when the show attribute was not present; null is not the same as false to
        // callers that compare with Boolean.TRUE.
        return show;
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
     * Gets the value of the semi property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSemi() {
        return semi;
    }

    /**
     * Sets the value of the semi property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSemi(Boolean value) {
        this.semi = value;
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

    /**
     * Gets the value of the ft property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFt() {
        return ft;
    }

    /**
     * Sets the value of the ft property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFt(Boolean value) {
        this.ft = value;
    }

}
