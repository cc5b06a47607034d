/*
 * Holds a user's profile as plain strings (name, image, gender, birthday, city, graduate,
 * introduce) and two Boolean flags, isShowArtClip and isShowDynamic. Only the flags have setters,
 * so they are the one part code can change in place. No value is parsed or checked here, and unset
 * fields print as null in toString.
 */
package io.swagger.client.model;

public class UserDetailVO {
    private String name;
    private String img;
    private String gender;
    private String birthday;
    private String city;
    private String graduate;
    private String introduce;
    private Boolean isShowArtClip;
    private Boolean isShowDynamic;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getGraduate() {
        return graduate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Boolean getIsShowArtClip() {
        return isShowArtClip;
    }

    /**
     * A null flag is stored as given, so callers of getIsShowArtClip must allow for null before
     * unboxing.
     */
    public void setIsShowArtClip(Boolean isShowArtClip) {
        this.isShowArtClip = isShowArtClip;
    }

    public Boolean getIsShowDynamic() {
        return isShowDynamic;
    }

    public void setIsShowDynamic(Boolean isShowDynamic) {
        this.isShowDynamic = isShowDynamic;
    }

    @Override
    public String toString() {
        return "UserDetailVO{name=" + name
                + ", img=" + img
                + ", gender=" + gender
                + ", birthday=" + birthday
                + ", city=" + city
                + ", graduate=" + graduate
                + ", introduce=" + introduce
                + ", isShowArtClip=" + isShowArtClip
                + ", isShowDynamic=" + isShowDynamic
                + "}";
    }
}
