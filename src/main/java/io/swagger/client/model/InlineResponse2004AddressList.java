/*
 * Describes one saved address by id, receiver name and phone, province, city, district and content
 * text. It has the same fields as InlineResponse20010AddressInfo plus an id.
 */
package io.swagger.client.model;

import java.io.Serializable;

/**
 * Every field is an Integer or a String, both of which are Serializable, so an instance can be
 * written whole with Java serialization; with no serialVersionUID declared, the JVM computes one
 * from the class.
 */
public class InlineResponse2004AddressList implements Serializable {
    /**
     * The only field not found in InlineResponse20010AddressInfo, so it is what tells one saved
     * address from another.
     */
    private Integer id;
    private String recieverName;
    private String recieverPhone;
    private String province;
    private String city;
    private String district;
    private String content;

    public Integer getId() {
        return id;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "InlineResponse2004AddressList{id=" + id
                + ", recieverName=" + recieverName
                + ", recieverPhone=" + recieverPhone
                + ", province=" + province
                + ", city=" + city
                + ", district=" + district
                + ", content=" + content
                + "}";
    }
}
