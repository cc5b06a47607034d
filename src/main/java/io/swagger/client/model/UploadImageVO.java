/*
 * Holds a reply of a numeric code, a message and an UploadImageVOData body; there are only
 * getters, so fields stay null unless filled by reflection.
 */
package io.swagger.client.model;

public class UploadImageVO {
    private Integer code;
    private String msg;
    private UploadImageVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UploadImageVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UploadImageVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
