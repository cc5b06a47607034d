/*
 * Gathers one user's id, name, image, fan and follow counts, a follow flag and three lists: UserVO
 * artists, ArtistDynamicVOData discuss items and WorkVO works. Only isFollow has a setter, so that
 * flag is the one value code can change in place while every other field keeps what it was filled
 * with.
 */
package io.swagger.client.model;

import java.util.List;

public class UserArtClipVOData {
    private Integer userid;
    private String userName;
    private String userImg;
    private Integer fansNum;
    private Integer followNum;
    private Boolean isFollow;
    private List<UserVO> artists;
    private List<ArtistDynamicVOData> discuss;
    private List<WorkVO> works;

    public Integer getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public Integer getFansNum() {
        return fansNum;
    }

    public Integer getFollowNum() {
        return followNum;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    /**
     * Takes a boxed Boolean, so null is stored as given and getIsFollow may return null; unboxing
     * that result into a boolean would throw a NullPointerException.
     */
    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public List<UserVO> getArtists() {
        return artists;
    }

    public List<ArtistDynamicVOData> getDiscuss() {
        return discuss;
    }

    public List<WorkVO> getWorks() {
        return works;
    }

    @Override
    public String toString() {
        return "UserArtClipVOData{userid=" + userid
                + ", userName=" + userName
                + ", userImg=" + userImg
                + ", fansNum=" + fansNum
                + ", followNum=" + followNum
                + ", isFollow=" + isFollow
                + ", artists=" + artists
                + ", discuss=" + discuss
                + ", works=" + works
                + "}";
    }
}
