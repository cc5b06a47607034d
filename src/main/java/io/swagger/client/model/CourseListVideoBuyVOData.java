/*
 * Pairs a price, kept as text, with a list of VideoVO entries. Both are read-only here and are
 * returned as stored.
 */
package io.swagger.client.model;

import java.util.List;

public class CourseListVideoBuyVOData {
    private String price;
    private List<VideoVO> videos;

    public String getPrice() {
        return price;
    }

    public List<VideoVO> getVideos() {
        return videos;
    }

    @Override
    public String toString() {
        return "CourseListVideoBuyVOData{price=" + price
                + ", videos=" + videos
                + "}";
    }
}
