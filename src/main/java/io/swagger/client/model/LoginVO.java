/*
 * Wraps a LoginVOData payload with a code and a message; toString nests the payload's own string,
 * which includes its token.
 */
package io.swagger.client.model;

public class LoginVO {
    private Integer code;
    private String msg;
    private LoginVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LoginVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
