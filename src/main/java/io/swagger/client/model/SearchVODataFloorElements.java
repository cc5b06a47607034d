/*
 * Holds one search result element with an id and three groups of nullable fields: user, work and
 * course. All fourteen fields are read-only, and toString prints them in declaration order. No
 * equals or hashCode is defined, so elements compare by identity.
 */
package io.swagger.client.model;

public class SearchVODataFloorElements {
    private Integer id;
    private String userName;
    private String userImg;
    /**
     * userAuth and userIsFollow are boxed Booleans, so a null from their getters throws when used
     * directly as a condition.
     */
    private Boolean userAuth;
    private Boolean userIsFollow;
    private String workName;
    private String workImg;
    private String workArtist;
    private Boolean workIsLike;
    /**
     * workLikenum is a boxed Integer, so arithmetic on a null getter result throws
     * NullPointerException on unboxing.
     */
    private Integer workLikenum;
    private String courseName;
    private String courseImg;
    private String courseArtist;
    /**
     * courseUpdatechapter is an Integer, the same type as updateChapter in
     * RecommendCourseVODataCourse but with a differently cased name.
     */
    private Integer courseUpdatechapter;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public Boolean getUserAuth() {
        return userAuth;
    }

    public Boolean getUserIsFollow() {
        return userIsFollow;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWorkImg() {
        return workImg;
    }

    public String getWorkArtist() {
        return workArtist;
    }

    public Boolean getWorkIsLike() {
        return workIsLike;
    }

    public Integer getWorkLikenum() {
        return workLikenum;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseArtist() {
        return courseArtist;
    }

    public Integer getCourseUpdatechapter() {
        return courseUpdatechapter;
    }

    @Override
    public String toString() {
        return "SearchVODataFloorElements{id=" + id
                + ", userName=" + userName
                + ", userImg=" + userImg
                + ", userAuth=" + userAuth
                + ", userIsFollow=" + userIsFollow
                + ", workName=" + workName
                + ", workImg=" + workImg
                + ", workArtist=" + workArtist
                + ", workIsLike=" + workIsLike
                + ", workLikenum=" + workLikenum
                + ", courseName=" + courseName
                + ", courseImg=" + courseImg
                + ", courseArtist=" + courseArtist
                + ", courseUpdatechapter=" + courseUpdatechapter
                + "}";
    }
}
