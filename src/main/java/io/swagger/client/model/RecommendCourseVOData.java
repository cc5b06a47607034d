/*
 * Pairs a floorname with a list of RecommendCourseVODataCourse entries. getCourse hands back the
 * stored list reference rather than a copy.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendCourseVOData {
    private String floorname;
    private List<RecommendCourseVODataCourse> course;

    public String getFloorname() {
        return floorname;
    }

    public List<RecommendCourseVODataCourse> getCourse() {
        return course;
    }

    @Override
    public String toString() {
        return "RecommendCourseVOData{floorname=" + floorname
                + ", course=" + course
                + "}";
    }
}
