/*
 * Value object for one discussion comment. It holds the comment's id, the author's id, name and
 * image, the text and time, like and reply counts, four flags and three replyTo fields. Equality
 * and hashing span all fifteen fields, and four of them have setters: likeNum, isLike, isArtist
 * and isAuthor.
 */
package io.swagger.client.model;

import java.util.Objects;

public class DiscussVO {
    private Integer id;
    private Integer userid;
    private String userName;
    private String userImg;
    private String content;
    private String time;
    private Integer likeNum;
    private Integer replyNum;
    /**
     * The four flags are boxed Booleans and may be null. isOwn is the only flag without a setter.
     */
    private Boolean isLike;
    private Boolean isArtist;
    private Boolean isAuthor;
    private Boolean isOwn;
    /**
     * The three replyTo fields are independent. Nothing here requires them to be set together or
     * null together.
     */
    private String replyToContent;
    private Integer replyToUserid;
    private String replyToUsername;

    public Integer getId() {
        return id;
    }

    public Integer getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    /**
     * Each setter below changes a field that equals and hashCode read. An instance stored in a
     * HashSet must be removed before the change and re-added afterwards, or contains will miss it.
     */
    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public Boolean getIsArtist() {
        return isArtist;
    }

    public void setIsArtist(Boolean isArtist) {
        this.isArtist = isArtist;
    }

    public Boolean getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(Boolean isAuthor) {
        this.isAuthor = isAuthor;
    }

    public Boolean getIsOwn() {
        return isOwn;
    }

    public String getReplyToContent() {
        return replyToContent;
    }

    public Integer getReplyToUserid() {
        return replyToUserid;
    }

    public String getReplyToUsername() {
        return replyToUsername;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DiscussVO other = (DiscussVO) o;
        // The comparison starts with id, but a matching id alone is not enough. Two copies of one
        // comment that differ only in likeNum, for example 3 versus 4, are unequal.
        return Objects.equals(id, other.id)
                && Objects.equals(userid, other.userid)
                && Objects.equals(userName, other.userName)
                && Objects.equals(userImg, other.userImg)
                && Objects.equals(content, other.content)
                && Objects.equals(time, other.time)
                && Objects.equals(likeNum, other.likeNum)
                && Objects.equals(replyNum, other.replyNum)
                && Objects.equals(isLike, other.isLike)
                && Objects.equals(isArtist, other.isArtist)
                && Objects.equals(isAuthor, other.isAuthor)
                && Objects.equals(isOwn, other.isOwn)
                && Objects.equals(replyToContent, other.replyToContent)
                && Objects.equals(replyToUserid, other.replyToUserid)
                && Objects.equals(replyToUsername, other.replyToUsername);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields as equals, so equal comments always share a hash. A
        // change to any reply count or flag shifts the result.
        return Objects.hash(id, userid, userName, userImg, content, time, likeNum, replyNum,
                isLike, isArtist, isAuthor, isOwn, replyToContent, replyToUserid, replyToUsername);
    }

    @Override
    public String toString() {
        // Lists all fifteen fields; content and replyToContent print in full, with no truncation.
        return "DiscussVO{id=" + id
                + ", userid=" + userid
                + ", userName=" + userName
                + ", userImg=" + userImg
                + ", content=" + content
                + ", time=" + time
                + ", likeNum=" + likeNum
                + ", replyNum=" + replyNum
                + ", isLike=" + isLike
                + ", isArtist=" + isArtist
                + ", isAuthor=" + isAuthor
                + ", isOwn=" + isOwn
                + ", replyToContent=" + replyToContent
                + ", replyToUserid=" + replyToUserid
                + ", replyToUsername=" + replyToUsername
                + "}";
    }
}
