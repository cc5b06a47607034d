package com.evronia.app.bean;

import java.io.Serializable;

/**
 * A third-party sign-in profile. login_type is "qq", "wx" or "xl"; with userId it makes the open
 * id "<type>-<userId>". Serializable because LoginActivity passes it to BindPhoneActivity as an
 * intent extra.
 */
public class LogInBean implements Serializable {
    private String login_type;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
