/*
 * Returns a list of plan entries with a code and a message; InlineResponse20010 uses the same
 * element type for its planList.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2005 {
    private Integer code;
    private String msg;
    private List<InlineResponse2005PlanList> planList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2005PlanList> getPlanList() {
        return planList;
    }

    @Override
    public String toString() {
        return "InlineResponse2005{code=" + code
                + ", msg=" + msg
                + ", planList=" + planList
                + "}";
    }
}
