/*
 * Holds a user's id, name, image, fan and follow counts, three Boolean flags (isFollow, isDynamic,
 * isWorks) and a list of WorkVO works. Its first six fields match UserArtClipVOData, but it has no
 * artist or discuss lists. Only isFollow has a setter; the other flags and the works list have
 * none.
 */
package io.swagger.client.model;

import java.util.List;

public class UserHomeVOData {
    private Integer userid;
    private String userName;
    private String userImg;
    private Integer fansNum;
    private Integer followNum;
    private Boolean isFollow;
    private Boolean isDynamic;
    private Boolean isWorks;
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
     * Null is accepted and stored, so getIsFollow may return null.
     */
    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public Boolean getIsDynamic() {
        return isDynamic;
    }

    public Boolean getIsWorks() {
        return isWorks;
    }

    public List<WorkVO> getWorks() {
        return works;
    }

    @Override
    public String toString() {
        return "UserHomeVOData{userid=" + userid
                + ", userName=" + userName
                + ", userImg=" + userImg
                + ", fansNum=" + fansNum
                + ", followNum=" + followNum
                + ", isFollow=" + isFollow
                + ", isDynamic=" + isDynamic
                + ", isWorks=" + isWorks
                + ", works=" + works
                + "}";
    }
}
