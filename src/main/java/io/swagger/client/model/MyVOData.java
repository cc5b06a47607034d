/*
 * Holds a profile summary of three strings, three Integer counts and two Boolean flags, readable
 * only through getters. The counts are boxed and can be null, so unboxing a null getter result
 * into an int throws NullPointerException.
 */
package io.swagger.client.model;

public class MyVOData {
    private String name;
    private String img;
    private String intro;
    private Integer fansNum;
    private Integer followNum;
    private Integer unReadNum;
    /**
     * isAuth and isAuthIng are separate fields, so nothing here stops both being true, or both
     * being null, at the same time.
     */
    private Boolean isAuth;
    private Boolean isAuthIng;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public Integer getFansNum() {
        return fansNum;
    }

    public Integer getFollowNum() {
        return followNum;
    }

    public Integer getUnReadNum() {
        return unReadNum;
    }

    public Boolean getIsAuth() {
        return isAuth;
    }

    public Boolean getIsAuthIng() {
        return isAuthIng;
    }

    @Override
    public String toString() {
        return "MyVOData{name=" + name
                + ", img=" + img
                + ", intro=" + intro
                + ", fansNum=" + fansNum
                + ", followNum=" + followNum
                + ", unReadNum=" + unReadNum
                + ", isAuth=" + isAuth
                + ", isAuthIng=" + isAuthIng
                + "}";
    }
}
