/*
 * Serializable snapshot of an artist profile: identity and introduction, price and period ranges,
 * one course, follower counts and three status flags. Only isFollow can be changed after creation.
 * The class defines neither equals nor hashCode, so two instances are equal only when they are the
 * same object.
 */
package io.swagger.client.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and earlier serialized forms no longer read back. Every
 * field type is String, Integer or Boolean, and all of these are Serializable.
 */
public class ArtistHomeVOData implements Serializable {
    private Integer artistid;
    private String artistName;
    private String artistImg;
    private String artistIntro;
    private String experience;
    private String artArea;
    /**
     * The price and period bounds are kept as text in min/max pairs. Nothing here parses them or
     * checks that min is at most max.
     */
    private String artMaxPrice;
    private String artMinPrice;
    private String artMaxPeriod;
    private String artMinPeriod;
    private String beizhu;
    /**
     * courseid through courseUpdatechapter hold the details of one course, so this object carries
     * at most one course.
     */
    private Integer courseid;
    private String courseAuthor;
    private String courseImg;
    private String courseName;
    private Integer courseUpdatechapter;
    private Integer fansNum;
    private Integer followNum;
    private Boolean isAuthentic;
    private Boolean isFollow;
    private Boolean isCustomized;

    public Integer getArtistid() {
        return artistid;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistImg() {
        return artistImg;
    }

    public String getArtistIntro() {
        return artistIntro;
    }

    public String getExperience() {
        return experience;
    }

    public String getArtArea() {
        return artArea;
    }

    public String getArtMaxPrice() {
        return artMaxPrice;
    }

    public String getArtMinPrice() {
        return artMinPrice;
    }

    public String getArtMaxPeriod() {
        return artMaxPeriod;
    }

    public String getArtMinPeriod() {
        return artMinPeriod;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public Integer getCourseid() {
        return courseid;
    }

    public String getCourseAuthor() {
        return courseAuthor;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public Integer getCourseUpdatechapter() {
        return courseUpdatechapter;
    }

    public Integer getFansNum() {
        return fansNum;
    }

    public Integer getFollowNum() {
        return followNum;
    }

    public Boolean getIsAuthentic() {
        return isAuthentic;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    /**
     * This is the only mutator. Because equality here is by identity, changing isFollow does not
     * disturb hash-based collections.
     */
    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public Boolean getIsCustomized() {
        return isCustomized;
    }

    @Override
    public String toString() {
        // Prints all twenty-one fields; null values appear as null.
        return "ArtistHomeVOData{artistid=" + artistid
                + ", artistName=" + artistName
                + ", artistImg=" + artistImg
                + ", artistIntro=" + artistIntro
                + ", experience=" + experience
                + ", artArea=" + artArea
                + ", artMaxPrice=" + artMaxPrice
                + ", artMinPrice=" + artMinPrice
                + ", artMaxPeriod=" + artMaxPeriod
                + ", artMinPeriod=" + artMinPeriod
                + ", beizhu=" + beizhu
                + ", courseid=" + courseid
                + ", courseAuthor=" + courseAuthor
                + ", courseImg=" + courseImg
                + ", courseName=" + courseName
                + ", courseUpdatechapter=" + courseUpdatechapter
                + ", fansNum=" + fansNum
                + ", followNum=" + followNum
                + ", isAuthentic=" + isAuthentic
                + ", isFollow=" + isFollow
                + ", isCustomized=" + isCustomized
                + "}";
    }
}
