/*
 * Returns a list of saved addresses with a code and a message; each entry is an
 * InlineResponse2004AddressList, which implements Serializable.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2004 {
    private Integer code;
    private String msg;
    private List<InlineResponse2004AddressList> addressList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2004AddressList> getAddressList() {
        return addressList;
    }

    @Override
    public String toString() {
        return "InlineResponse2004{code=" + code
                + ", msg=" + msg
                + ", addressList=" + addressList
                + "}";
    }
}
