/*
 * Carries one notice row as twelve nullable fields read through getters, and isRead is the only
 * field this class lets a caller change. equals, hashCode and toString all cover the same twelve
 * fields, so two rows are equal exactly when every field matches, nulls included.
 */
package io.swagger.client.model;

import java.util.Objects;

public class MessageNoticeVOData {
    private Integer id;
    private Integer msgType;
    private Boolean isRead;
    private String orderNum;
    private Boolean userIsAuth;
    private Boolean userIsAuthor;
    private Integer workid;
    private Integer discussid;
    private String content;
    private String time;
    private String userImg;
    private String userName;

    public Integer getId() {
        return id;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    /**
     * isRead feeds equals and hashCode, so changing it on an instance held in a HashSet or used as
     * a HashMap key leaves that instance filed under its old hash.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public Boolean getUserIsAuth() {
        return userIsAuth;
    }

    public Boolean getUserIsAuthor() {
        return userIsAuthor;
    }

    public Integer getWorkid() {
        return workid;
    }

    public Integer getDiscussid() {
        return discussid;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // MessageNoticeVOData, even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageNoticeVOData other = (MessageNoticeVOData) o;
        // Objects.equals treats two nulls as equal, so two freshly created rows, with every field
        // null, compare equal.
        return Objects.equals(id, other.id)
                && Objects.equals(msgType, other.msgType)
                && Objects.equals(isRead, other.isRead)
                && Objects.equals(orderNum, other.orderNum)
                && Objects.equals(userIsAuth, other.userIsAuth)
                && Objects.equals(userIsAuthor, other.userIsAuthor)
                && Objects.equals(workid, other.workid)
                && Objects.equals(discussid, other.discussid)
                && Objects.equals(content, other.content)
                && Objects.equals(time, other.time)
                && Objects.equals(userImg, other.userImg)
                && Objects.equals(userName, other.userName);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal rows always get equal hash
        // codes.
        return Objects.hash(id, msgType, isRead, orderNum, userIsAuth, userIsAuthor, workid,
                discussid, content, time, userImg, userName);
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so a fresh instance renders id=null through
        // userName=null.
        return "MessageNoticeVOData{id=" + id
                + ", msgType=" + msgType
                + ", isRead=" + isRead
                + ", orderNum=" + orderNum
                + ", userIsAuth=" + userIsAuth
                + ", userIsAuthor=" + userIsAuthor
                + ", workid=" + workid
                + ", discussid=" + discussid
                + ", content=" + content
                + ", time=" + time
                + ", userImg=" + userImg
                + ", userName=" + userName
                + "}";
    }
}
