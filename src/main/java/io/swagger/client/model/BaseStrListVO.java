/*
 * Response wrapper whose payload is a list of strings. getData returns the list by reference, so
 * changes made through it alter this object's list, and a null list prints as null.
 */
package io.swagger.client.model;

import java.util.List;

public class BaseStrListVO {
    private Integer code;
    private String msg;
    private List<String> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseStrListVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
