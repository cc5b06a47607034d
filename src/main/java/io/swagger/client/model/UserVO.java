/*
 * Describes one user by id, name, image, intro and three Boolean flags, and is the element type of
 * the artist lists in UserArtClipArtistVO and UserArtClipVOData. equals and hashCode compare all
 * seven fields, flags included, so two objects with the same id but different isFollow values are
 * not equal.
 */
package io.swagger.client.model;

import java.util.Objects;

public class UserVO {
    private Integer id;
    private String name;
    private String img;
    private String intro;
    private Boolean isAuth;
    private Boolean isFollow;
    private Boolean isFans;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public Boolean getIsAuth() {
        return isAuth;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public Boolean getIsFans() {
        return isFans;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Checking getClass keeps instances of subclasses from ever matching; null fields compare
        // equal through Objects.equals.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserVO other = (UserVO) o;
        return Objects.equals(id, other.id)
                && Objects.equals(name, other.name)
                && Objects.equals(img, other.img)
                && Objects.equals(intro, other.intro)
                && Objects.equals(isAuth, other.isAuth)
                && Objects.equals(isFollow, other.isFollow)
                && Objects.equals(isFans, other.isFans);
    }

    @Override
    public int hashCode() {
        // setIsFollow changes a hashed field: flipping it on an instance stored in a HashSet or
        // used as a map key leaves the instance filed under its old hash, where lookups no longer
        // find it.
        return Objects.hash(id, name, img, intro, isAuth, isFollow, isFans);
    }

    @Override
    public String toString() {
        return "UserVO{id=" + id
                + ", name=" + name
                + ", img=" + img
                + ", intro=" + intro
                + ", isAuth=" + isAuth
                + ", isFollow=" + isFollow
                + ", isFans=" + isFans
                + "}";
    }
}
