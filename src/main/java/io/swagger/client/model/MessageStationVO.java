/*
 * Holds a code, a message and a list of MessageStationVOData items behind getters only. A null
 * list prints as data=null in toString.
 */
package io.swagger.client.model;

import java.util.List;

public class MessageStationVO {
    private Integer code;
    private String msg;
    private List<MessageStationVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MessageStationVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MessageStationVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
