/*
 * Describes one work by id, title, image, artist name and an isCollect flag. It is the element
 * type of the works lists in UserArtClipVOData, UserHomeVOData and WorkVOList. equals and hashCode
 * use all five fields, so two entries with the same id are not equal once their isCollect flags
 * differ.
 */
package io.swagger.client.model;

import java.util.Objects;

public class WorkVO {
    private Integer id;
    private String title;
    private String img;
    private String artistName;
    private Boolean isCollect;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getArtistName() {
        return artistName;
    }

    public Boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Boolean isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WorkVO other = (WorkVO) o;
        return Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(img, other.img)
                && Objects.equals(artistName, other.artistName)
                && Objects.equals(isCollect, other.isCollect);
    }

    @Override
    public int hashCode() {
        // setIsCollect changes a field this hash uses, so a WorkVO must not be changed that way
        // while it is stored in a HashSet or serves as a HashMap key.
        return Objects.hash(id, title, img, artistName, isCollect);
    }

    @Override
    public String toString() {
        return "WorkVO{id=" + id
                + ", title=" + title
                + ", img=" + img
                + ", artistName=" + artistName
                + ", isCollect=" + isCollect
                + "}";
    }
}
