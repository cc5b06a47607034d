/*
 * Plain data holder with a getter and setter for each field except username, which can only be
 * set. No method checks or changes a value; each setter just stores what it is given.
 */
package com.evronia.app.bean;

/**
 * A comment row on the my-comments screen: the work it was made on, the comment, and the edit
 * state (select 1 when ticked, else 0; is_show shows the tick box). The ids are ints because they
 * travel as int intent extras.
 */
public class DynamicVODataBean {
    private int id;
    private int workid;
    private int commentId;
    private String workImg;
    private String workTime;
    private String workTitle;
    private String workAuthor;
    private String commentContent;
    private String username;
    /**
     * Defaults to 0, so a new row starts unticked. The setter stores any int, not only 0 or 1.
     */
    private int select;
    /**
     * Defaults to false, so a new row hides its tick box until the screen sets it.
     */
    private boolean is_show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getWorkImg() {
        return workImg;
    }

    public void setWorkImg(String workImg) {
        this.workImg = workImg;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkAuthor() {
        return workAuthor;
    }

    public void setWorkAuthor(String workAuthor) {
        this.workAuthor = workAuthor;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * There is no matching getter, so a username written here cannot be read back through this
     * class.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * The getter name comes from the field name is_show with the usual "is" prefix added.
     */
    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
