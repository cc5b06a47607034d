/*
 * Wraps a WorkDetailVO payload with a code and a message; with no setters here, toString prints
 * the text null for any field left unassigned.
 */
package io.swagger.client.model;

public class GalleryWorkDetailVO {
    private Integer code;
    private String msg;
    private WorkDetailVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WorkDetailVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GalleryWorkDetailVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
