/*
 * Holds one video of a course. It has two ids, the course name and author, a title, an image, an
 * intro, a video string and a length kept as text. It also has lecture and viewLength as integers,
 * a Double price and three Boolean flags: isFree, isBuy and isWatch. Only length has a setter, so
 * it is the one field code can rewrite after filling. No equals or hashCode is defined, so two
 * VideoVO instances compare by identity.
 */
package io.swagger.client.model;

public class VideoVO {
    private Integer id;
    private Integer courseid;
    private String courseName;
    private String courseAuthor;
    private String title;
    private String img;
    private String intro;
    private String video;
    private String length;
    private Integer lecture;
    private Integer viewLength;
    /**
     * price is a boxed Double, so it may be null, and as a binary floating-point value it cannot
     * hold every decimal amount exactly.
     */
    private Double price;
    private Boolean isFree;
    private Boolean isBuy;
    private Boolean isWatch;

    public Integer getId() {
        return id;
    }

    public Integer getCourseid() {
        return courseid;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseAuthor() {
        return courseAuthor;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public String getVideo() {
        return video;
    }

    public String getLength() {
        return length;
    }

    /**
     * Any string, null included, is stored without a check.
     */
    public void setLength(String length) {
        this.length = length;
    }

    public Integer getLecture() {
        return lecture;
    }

    public Integer getViewLength() {
        return viewLength;
    }

    public Double getPrice() {
        return price;
    }

    public Boolean getIsFree() {
        return isFree;
    }

    public Boolean getIsBuy() {
        return isBuy;
    }

    public Boolean getIsWatch() {
        return isWatch;
    }

    @Override
    public String toString() {
        // Prints every field, with null shown as the word null and the Double through its own
        // toString, for example 9.9.
        return "VideoVO{id=" + id
                + ", courseid=" + courseid
                + ", courseName=" + courseName
                + ", courseAuthor=" + courseAuthor
                + ", title=" + title
                + ", img=" + img
                + ", intro=" + intro
                + ", video=" + video
                + ", length=" + length
                + ", lecture=" + lecture
                + ", viewLength=" + viewLength
                + ", price=" + price
                + ", isFree=" + isFree
                + ", isBuy=" + isBuy
                + ", isWatch=" + isWatch
                + "}";
    }
}
