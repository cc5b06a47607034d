/*
 * Holds the account details returned at login: id, token, name, image, intro, three Boolean flags
 * and a service phone. msgPush is the only field with a setter, so the other fields keep the
 * values the object was built with. The flags are boxed Booleans, so each can be null as well as
 * true or false.
 */
package io.swagger.client.model;

public class LoginVOData {
    private Integer id;
    /**
     * toString prints this value in full, so any log of the object carries the token.
     */
    private String token;
    private String name;
    private String img;
    private String intro;
    /**
     * Using getIsAuth() or getIsCustomize() directly in an if unboxes the value and throws
     * NullPointerException when it is null.
     */
    private Boolean isAuth;
    private Boolean isCustomize;
    private String servicePhone;
    private Boolean msgPush;

    public Integer getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public Boolean getIsAuth() {
        return isAuth;
    }

    public Boolean getIsCustomize() {
        return isCustomize;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public Boolean getMsgPush() {
        return msgPush;
    }

    /**
     * Changes only this object's field; nothing here sends the new value anywhere else.
     */
    public void setMsgPush(Boolean msgPush) {
        this.msgPush = msgPush;
    }

    @Override
    public String toString() {
        return "LoginVOData{id=" + id
                + ", token=" + token
                + ", name=" + name
                + ", img=" + img
                + ", intro=" + intro
                + ", isAuth=" + isAuth
                + ", isCustomize=" + isCustomize
                + ", servicePhone=" + servicePhone
                + ", msgPush=" + msgPush
                + "}";
    }
}
