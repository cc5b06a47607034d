/*
 * Returns a list of plain strings with a code and a message; the list holds text only, with no
 * nested objects.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse20031 {
    private Integer code;
    private String msg;
    private List<String> userWay;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getUserWay() {
        return userWay;
    }

    @Override
    public String toString() {
        return "InlineResponse20031{code=" + code
                + ", msg=" + msg
                + ", userWay=" + userWay
                + "}";
    }
}
