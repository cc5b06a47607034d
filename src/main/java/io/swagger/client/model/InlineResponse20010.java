/*
 * Gathers a code and message with four nested records, for customization, order, address and
 * artist, plus a list of plan entries. Each nested part is its own read-only class, and toString
 * prints them in the order declared. Any part may be null, and toString then shows the text null
 * in its slot instead of throwing.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse20010 {
    private Integer code;
    private String msg;
    private InlineResponse20010CustomizeInfo customizeInfo;
    private InlineResponse20010OrderInfo orderInfo;
    private InlineResponse20010AddressInfo addressInfo;
    private InlineResponse20010ArtistInfo artistInfo;
    /**
     * Uses the same element type as InlineResponse2005.getPlanList, so code that handles plan
     * entries from that response handles these too.
     */
    private List<InlineResponse2005PlanList> planList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InlineResponse20010CustomizeInfo getCustomizeInfo() {
        return customizeInfo;
    }

    public InlineResponse20010OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public InlineResponse20010AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public InlineResponse20010ArtistInfo getArtistInfo() {
        return artistInfo;
    }

    public List<InlineResponse2005PlanList> getPlanList() {
        return planList;
    }

    @Override
    public String toString() {
        return "InlineResponse20010{code=" + code
                + ", msg=" + msg
                + ", customizeInfo=" + customizeInfo
                + ", orderInfo=" + orderInfo
                + ", addressInfo=" + addressInfo
                + ", artistInfo=" + artistInfo
                + ", planList=" + planList
                + "}";
    }
}
