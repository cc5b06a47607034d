/*
 * Holds the details of one work: id, title, image with integer width and height, and a list of
 * information strings. It also holds the artist's id, name, image and intro, three Boolean flags
 * (isFollow, isCollect, isLike) and two counts, likeNum and commendNum. No field has a setter, and
 * no equals or hashCode is defined.
 */
package io.swagger.client.model;

import java.util.List;

public class WorkDetailVO {
    private Integer id;
    private String title;
    private String img;
    /**
     * Both sizes are boxed Integers and may be null when unset, so unboxing them needs a null
     * check first.
     */
    private Integer imgWidth;
    private Integer imgHeight;
    private List<String> information;
    private Integer artistId;
    private String artistName;
    private String artistImg;
    private String artistIntro;
    private Boolean isFollow;
    private Boolean isCollect;
    private Boolean isLike;
    private Integer likeNum;
    private Integer commendNum;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    /**
     * Hands out the stored list itself rather than a copy, so any change a caller makes to it is
     * also seen through this object.
     */
    public List<String> getInformation() {
        return information;
    }

    public Integer getArtistId() {
        return artistId;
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

    public Boolean getIsFollow() {
        return isFollow;
    }

    public Boolean getIsCollect() {
        return isCollect;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public Integer getCommendNum() {
        return commendNum;
    }

    @Override
    public String toString() {
        return "WorkDetailVO{id=" + id
                + ", title=" + title
                + ", img=" + img
                + ", imgWidth=" + imgWidth
                + ", imgHeight=" + imgHeight
                + ", information=" + information
                + ", artistId=" + artistId
                + ", artistName=" + artistName
                + ", artistImg=" + artistImg
                + ", artistIntro=" + artistIntro
                + ", isFollow=" + isFollow
                + ", isCollect=" + isCollect
                + ", isLike=" + isLike
                + ", likeNum=" + likeNum
                + ", commendNum=" + commendNum
                + "}";
    }
}
