/*
 * Wraps a code, a message and a list of OptionsVO entries with no setters. toString renders the
 * list through the list's own toString.
 */
package io.swagger.client.model;

import java.util.List;

public class MyAuthOptionsVO {
    private Integer code;
    private String msg;
    private List<OptionsVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OptionsVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyAuthOptionsVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
