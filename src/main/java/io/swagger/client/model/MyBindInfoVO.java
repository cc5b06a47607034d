/*
 * Holds a code, a message and a single MyBindInfoVOData object, all read-only. toString nests the
 * data object's own toString output.
 */
package io.swagger.client.model;

public class MyBindInfoVO {
    private Integer code;
    private String msg;
    private MyBindInfoVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MyBindInfoVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyBindInfoVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
