/*
 * A single block of a flexible template. It holds a type tag, text, an image with its dimensions,
 * a video with its cover, and artist, course and works summaries side by side. It has no setters,
 * equals or hashCode, so it is read-only here and compared by identity.
 */
package io.swagger.client.model;

public class FlexibleTemplateDetailVO {
    /**
     * type is free text. Nothing here ties it to which of the other field groups are filled, so
     * callers must check those groups for null themselves.
     */
    private String type;
    private String text;
    private String image;
    /**
     * Image width and height are strings, so layout math needs them parsed first. A null or
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String imageWidth;
    private String imageHeight;
    private String video;
    private String videoImg;
    /**
     * The artist, course and works groups are loose fields rather than nested objects, so any
     * subset of them may be null on its own.
     */
    private Integer artistid;
    private String artistName;
    private String artistImg;
    private String artistIntro;
    private Integer courseid;
    private String courseName;
    private String courseImg;
    private String courseAuthor;
    private Integer courseUpdateChapter;
    private Integer worksid;
    private String worksName;
    private String worksImg;
    private String worksAuthor;
    private String worksAuthorIntro;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public Integer getArtistid() {
        return artistid;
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

    public Integer getCourseid() {
        return courseid;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseAuthor() {
        return courseAuthor;
    }

    public Integer getCourseUpdateChapter() {
        return courseUpdateChapter;
    }

    public Integer getWorksid() {
        return worksid;
    }

    public String getWorksName() {
        return worksName;
    }

    public String getWorksImg() {
        return worksImg;
    }

    public String getWorksAuthor() {
        return worksAuthor;
    }

    public String getWorksAuthorIntro() {
        return worksAuthorIntro;
    }

    @Override
    public String toString() {
        // Prints all twenty-one fields, so a block with only text still shows the other twenty as
        // null.
        return "FlexibleTemplateDetailVO{type=" + type
                + ", text=" + text
                + ", image=" + image
                + ", imageWidth=" + imageWidth
                + ", imageHeight=" + imageHeight
                + ", video=" + video
                + ", videoImg=" + videoImg
                + ", artistid=" + artistid
                + ", artistName=" + artistName
                + ", artistImg=" + artistImg
                + ", artistIntro=" + artistIntro
                + ", courseid=" + courseid
                + ", courseName=" + courseName
                + ", courseImg=" + courseImg
                + ", courseAuthor=" + courseAuthor
                + ", courseUpdateChapter=" + courseUpdateChapter
                + ", worksid=" + worksid
                + ", worksName=" + worksName
                + ", worksImg=" + worksImg
                + ", worksAuthor=" + worksAuthor
                + ", worksAuthorIntro=" + worksAuthorIntro
                + "}";
    }
}
