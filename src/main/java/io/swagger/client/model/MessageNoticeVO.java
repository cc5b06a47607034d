/*
 * Wraps a code, a message and a list of MessageNoticeVOData rows as read-only fields. With no
 * setters, these fields stay null unless something sets them reflectively.
 */
package io.swagger.client.model;

import java.util.List;

public class MessageNoticeVO {
    private Integer code;
    private String msg;
    private List<MessageNoticeVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MessageNoticeVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MessageNoticeVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
