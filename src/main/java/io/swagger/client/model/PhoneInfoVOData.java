/*
 * Holds an isHave flag plus head and nickName strings. isHave is a boxed Boolean, so using it
 * directly as an if condition throws when it is null.
 */
package io.swagger.client.model;

public class PhoneInfoVOData {
    private Boolean isHave;
    private String head;
    private String nickName;

    public Boolean getIsHave() {
        return isHave;
    }

    public String getHead() {
        return head;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        return "PhoneInfoVOData{isHave=" + isHave
                + ", head=" + head
                + ", nickName=" + nickName
                + "}";
    }
}
