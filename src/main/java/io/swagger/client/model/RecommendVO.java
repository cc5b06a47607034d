/*
 * Wraps a code, a message and a list of RecommendVOData entries behind getters, with no equals
 * defined. A null list prints as data=null in toString.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendVO {
    private Integer code;
    private String msg;
    private List<RecommendVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecommendVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RecommendVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
