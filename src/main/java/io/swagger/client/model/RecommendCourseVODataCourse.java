/*
 * Holds one course's id, name, img, artistName and updateChapter, all read-only. updateChapter is
 * an Integer here, while courseUpdateChapter in OrderDetailVO is a String, so code moving a value
 * between them must convert it.
 */
package io.swagger.client.model;

public class RecommendCourseVODataCourse {
    private Integer id;
    private String name;
    private String img;
    private String artistName;
    private Integer updateChapter;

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

    @Override
    public String toString() {
        return "RecommendCourseVODataCourse{id=" + id
                + ", name=" + name
                + ", img=" + img
                + ", artistName=" + artistName
                + ", updateChapter=" + updateChapter
                + "}";
    }
}
