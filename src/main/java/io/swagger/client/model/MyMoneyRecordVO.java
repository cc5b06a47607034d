/*
 * Wraps a code, a message and a list of MoneyRecordVO entries behind getters. If the list is
 * missing, it prints as data=null.
 */
package io.swagger.client.model;

import java.util.List;

public class MyMoneyRecordVO {
    private Integer code;
    private String msg;
    private List<MoneyRecordVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MoneyRecordVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyMoneyRecordVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
