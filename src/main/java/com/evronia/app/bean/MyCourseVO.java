package com.evronia.app.bean;

import io.swagger.client.model.CourseVO;

/**
 * A course row on the my-courses screen with its edit state: select is 1 when ticked, else 0,
 * and is_show shows the tick box. Two rows are equal when they hold the same course id, so the
 * screen's set drops a course the server lists twice.
 */
public class MyCourseVO {
    private CourseVO data;
    private int select;
    private boolean is_show;

    public CourseVO getData() {
        return data;
    }

    public void setData(CourseVO data) {
        this.data = data;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    private Integer courseId() {
        return data == null ? null : data.getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyCourseVO)) {
            return false;
        }
        Integer id = courseId();
        return id != null && id.equals(((MyCourseVO) o).courseId());
    }

    @Override
    public int hashCode() {
        Integer id = courseId();
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
