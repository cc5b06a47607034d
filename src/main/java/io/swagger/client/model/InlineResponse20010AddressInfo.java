/*
 * Holds a receiver's name and phone plus province, city, district and free-text content, all as
 * Strings and read-only through getters. It has the same fields as InlineResponse2004AddressList
 * minus the id, and unlike that class it does not implement Serializable.
 */
package io.swagger.client.model;

public class InlineResponse20010AddressInfo {
    /**
     * The spelling recieverName, and recieverPhone below, is the same as in
     * InlineResponse2004AddressList, and the getters carry it.
     */
    private String recieverName;
    private String recieverPhone;
    private String province;
    private String city;
    private String district;
    private String content;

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
        return "InlineResponse20010AddressInfo{recieverName=" + recieverName
                + ", recieverPhone=" + recieverPhone
                + ", province=" + province
                + ", city=" + city
                + ", district=" + district
                + ", content=" + content
                + "}";
    }
}
