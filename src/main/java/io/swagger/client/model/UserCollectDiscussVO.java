/*
 * Holds one comment with its comment id, work id, comment text, user name and the work's author,
 * image, time and title, as boxed numbers or strings. Setters exist only for workid,
 * commentContent and username. equals, hashCode and toString each use all eight fields, so two
 * instances match only when every field matches.
 */
package io.swagger.client.model;

import java.util.Objects;

public class UserCollectDiscussVO {
    private Integer commentId;
    private Integer workid;
    private String commentContent;
    private String username;
    private String workAuthor;
    private String workImg;
    private String workTime;
    private String workTitle;

    public Integer getCommentId() {
        return commentId;
    }

    public Integer getWorkid() {
        return workid;
    }

    public void setWorkid(Integer workid) {
        this.workid = workid;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWorkAuthor() {
        return workAuthor;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a UserCollectDiscussVO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserCollectDiscussVO other = (UserCollectDiscussVO) o;
        // Objects.equals treats two nulls as equal, so two instances with every field null are
        // equal.
        return Objects.equals(commentId, other.commentId)
                && Objects.equals(workid, other.workid)
                && Objects.equals(commentContent, other.commentContent)
                && Objects.equals(username, other.username)
                && Objects.equals(workAuthor, other.workAuthor)
                && Objects.equals(workImg, other.workImg)
                && Objects.equals(workTime, other.workTime)
                && Objects.equals(workTitle, other.workTitle);
    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals, so equal objects give equal hashes. Because
        // workid, commentContent and username have setters, changing one changes the hash, so an
        // instance must not be changed that way while it sits in a HashSet or serves as a HashMap
        // key.
        return Objects.hash(commentId, workid, commentContent, username, workAuthor, workImg,
                workTime, workTitle);
    }

    @Override
    public String toString() {
        return "UserCollectDiscussVO{commentId=" + commentId
                + ", workid=" + workid
                + ", commentContent=" + commentContent
                + ", username=" + username
                + ", workAuthor=" + workAuthor
                + ", workImg=" + workImg
                + ", workTime=" + workTime
                + ", workTitle=" + workTitle
                + "}";
    }
}
