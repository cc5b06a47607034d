/*
 * Value summary of a course: id, name, image, artist name, chapter count, start and end flags, and
 * joined count. All eight fields feed equals and hashCode, and no method here changes a field, so
 * the hash does not change through this class's own methods.
 */
package io.swagger.client.model;

import java.util.Objects;

public class CourseVO {
    private Integer id;
    private String name;
    private String img;
    private String artistName;
    private Integer updateChapter;
    /**
     * isEnd and isStart are independent boxed flags. Nothing here stops both from being true, or
     * both from being null.
     */
    private Boolean isEnd;
    private Boolean isStart;
    private Integer joininNum;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getArtistName() {
        return artistName;
    }

    public Integer getUpdateChapter() {
        return updateChapter;
    }

    public Boolean getIsEnd() {
        return isEnd;
    }

    public Boolean getIsStart() {
        return isStart;
    }

    public Integer getJoininNum() {
        return joininNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CourseVO other = (CourseVO) o;
        // Compares id along with every other field. Two entries that share an id but differ in,
        // say, joininNum are not equal.
        return Objects.equals(id, other.id)
                && Objects.equals(name, other.name)
                && Objects.equals(img, other.img)
                && Objects.equals(artistName, other.artistName)
                && Objects.equals(updateChapter, other.updateChapter)
                && Objects.equals(isEnd, other.isEnd)
                && Objects.equals(isStart, other.isStart)
                && Objects.equals(joininNum, other.joininNum);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, in declaration order. Changing that order
        // changes the hash values but not which objects are equal.
        return Objects.hash(id, name, img, artistName, updateChapter, isEnd, isStart, joininNum);
    }

    @Override
    public String toString() {
        return "CourseVO{id=" + id
                + ", name=" + name
                + ", img=" + img
                + ", artistName=" + artistName
                + ", updateChapter=" + updateChapter
                + ", isEnd=" + isEnd
                + ", isStart=" + isStart
                + ", joininNum=" + joininNum
                + "}";
    }
}
