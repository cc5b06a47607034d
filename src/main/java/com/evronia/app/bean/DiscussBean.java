/*
 * Serializable record of one discussion entry: ids, author name and image, a time string, content,
 * like and reply counts, three flags and three reply-target values typed Object. equals and
 * hashCode both cover all fourteen fields, so they agree, and any changed field, counts included,
 * makes two entries unequal.
 */
package com.evronia.app.bean;

import java.io.Serializable;
import java.util.Objects;

public class DiscussBean implements Serializable {

    private int id;
    private int userid;
    private String userName;
    private String userImg;
    private boolean isArtist;
    /**
     * Time is kept as text, with no parsing here.
     */
    private String time;
    private String content;
    private int likeNum;
    private int replyNum;
    private boolean isLike;
    private boolean isOwn;



    /**
     * Typed Object, so any value fits, and equals compares these with the stored value's own
     * equals.
     */
    private Object replyToUserid;
    private Object replyToUsername;
    private Object replyToContent;





    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    /**
     * Getter and setter names keep the field's is prefix, giving isIsArtist, isIsLike and isIsOwn.
     */
    public boolean isIsArtist() {
        return isArtist;
    }

    public void setIsArtist(boolean isArtist) {
        this.isArtist = isArtist;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isIsOwn() {
        return isOwn;
    }

    public void setIsOwn(boolean isOwn) {
        this.isOwn = isOwn;
    }

    public Object getReplyToUserid() {
        return replyToUserid;
    }

    public void setReplyToUserid(Object replyToUserid) {
        this.replyToUserid = replyToUserid;
    }

    public Object getReplyToUsername() {
        return replyToUsername;
    }

    public void setReplyToUsername(Object replyToUsername) {
        this.replyToUsername = replyToUsername;
    }

    public Object getReplyToContent() {
        return replyToContent;
    }

    public void setReplyToContent(Object replyToContent) {
        this.replyToContent = replyToContent;
    }


    /**
     * Includes every field, user name and content among them, so logging it prints the full entry
     * text.
     */
    @Override
    public String toString() {
        return "DiscussBean{" +
                "id=" + id +
                ", userid=" + userid +
                ", userName='" + userName + '\'' +
                ", userImg='" + userImg + '\'' +
                ", isArtist=" + isArtist +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", likeNum=" + likeNum +
                ", replyNum=" + replyNum +
                ", isLike=" + isLike +
                ", isOwn=" + isOwn +
                ", replyToUserid=" + replyToUserid +
                ", replyToUsername=" + replyToUsername +
                ", replyToContent=" + replyToContent +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiscussBean)) return false;
        DiscussBean that = (DiscussBean) o;
        // Example: entries that match except for likeNum 5 versus 6 are unequal, so after a like
        // changes the count, contains and indexOf treat the entry as a different one.
        return getId() == that.getId() &&
                getUserid() == that.getUserid() &&
                isArtist == that.isArtist &&
                getLikeNum() == that.getLikeNum() &&
                getReplyNum() == that.getReplyNum() &&
                isLike == that.isLike &&
                isOwn == that.isOwn &&
                Objects.equals(getUserName(), that.getUserName()) &&
                Objects.equals(getUserImg(), that.getUserImg()) &&
                Objects.equals(getTime(), that.getTime()) &&
                Objects.equals(getContent(), that.getContent()) &&
                Objects.equals(getReplyToUserid(), that.getReplyToUserid()) &&
                Objects.equals(getReplyToUsername(), that.getReplyToUsername()) &&
                Objects.equals(getReplyToContent(), that.getReplyToContent());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals. Because all of them can be changed, an entry modified
        // after being put in a HashSet or used as a HashMap key can no longer be found there.
        return Objects.hash(getId(), getUserid(), getUserName(), getUserImg(), isArtist, getTime(), getContent(), getLikeNum(), getReplyNum(), isLike, isOwn, getReplyToUserid(), getReplyToUsername(), getReplyToContent());
    }
}
