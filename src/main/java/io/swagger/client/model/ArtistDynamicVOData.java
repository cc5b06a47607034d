/*
 * Value object describing one comment tied to a work. It holds the comment's like and reply
 * counts, the comment it answers, the work's image, time, title and author, and the commenting
 * user. Equality and hashing span all fourteen fields, and likeNum and isLike are the only fields
 * a caller can change after creation.
 */
package io.swagger.client.model;

import java.util.Objects;

public class ArtistDynamicVOData {
    private Integer workid;
    private Integer commentId;
    private Integer likeNum;
    private String commentContent;
    private Integer replyToUserid;
    /**
     * isLike is a boxed Boolean, so it may be null. Unboxing it in a condition such as if
     * (getIsLike()) then throws NullPointerException.
     */
    private Boolean isLike;
    private Integer replynum;
    private String workImg;
    /**
     * workTime is held as raw text, and nothing here parses or validates it. Ordering by time
     * needs the caller to parse it first.
     */
    private String workTime;
    private String workTitle;
    private String replyToContent;
    private String replyToUsername;
    private String username;
    private String workAuthor;

    public Integer getWorkid() {
        return workid;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    /**
     * likeNum and isLike both feed equals and hashCode, so updating either one changes the hash.
     * Remove the object from any hash-based collection before calling a setter, and add it back
     * afterwards.
     */
    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public Integer getReplyToUserid() {
        return replyToUserid;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    /**
     * The same hashing rule as setLikeNum applies here. Passing null is accepted, and later reads
     * then return null.
     */
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public Integer getReplynum() {
        return replynum;
    }

    public String getWorkImg() {
        return workImg;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getReplyToContent() {
        return replyToContent;
    }

    public String getReplyToUsername() {
        return replyToUsername;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkAuthor() {
        return workAuthor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArtistDynamicVOData other = (ArtistDynamicVOData) o;
        return Objects.equals(workid, other.workid)
                && Objects.equals(commentId, other.commentId)
                && Objects.equals(likeNum, other.likeNum)
                && Objects.equals(commentContent, other.commentContent)
                && Objects.equals(replyToUserid, other.replyToUserid)
                && Objects.equals(isLike, other.isLike)
                && Objects.equals(replynum, other.replynum)
                && Objects.equals(workImg, other.workImg)
                && Objects.equals(workTime, other.workTime)
                && Objects.equals(workTitle, other.workTitle)
                && Objects.equals(replyToContent, other.replyToContent)
                && Objects.equals(replyToUsername, other.replyToUsername)
                && Objects.equals(username, other.username)
                && Objects.equals(workAuthor, other.workAuthor);
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields that equals compares, so equal objects share a hash, and
        // all-null instances hash alike.
        return Objects.hash(workid, commentId, likeNum, commentContent, replyToUserid, isLike,
                replynum, workImg, workTime, workTitle, replyToContent, replyToUsername, username,
                workAuthor);
    }

    @Override
    public String toString() {
        return "ArtistDynamicVOData{workid=" + workid
                + ", commentId=" + commentId
                + ", likeNum=" + likeNum
                + ", commentContent=" + commentContent
                + ", replyToUserid=" + replyToUserid
                + ", isLike=" + isLike
                + ", replynum=" + replynum
                + ", workImg=" + workImg
                + ", workTime=" + workTime
                + ", workTitle=" + workTitle
                + ", replyToContent=" + replyToContent
                + ", replyToUsername=" + replyToUsername
                + ", username=" + username
                + ", workAuthor=" + workAuthor
                + "}";
    }
}
