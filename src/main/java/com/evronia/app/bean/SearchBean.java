/*
 * Mutable data holder for a search result: a SearchBean carries a name, an int type and a list of
 * nested DataBean entries, each read and written only through getters and setters. DataBean keeps
 * three parallel groups of fields, prefixed user_, works_ and course_, plus the isart flag and a
 * like count, and nothing in this class ties which group is filled to the outer type value. Fields
 * never set keep Java defaults, so ints read 0, booleans false, and strings and the list null.
 * Both toString methods build a debug string by plain concatenation.
 */
package com.evronia.app.bean;

import java.util.List;

public class SearchBean {

    private String name;
    private int type;
    /**
     * The list reference is stored and returned exactly as passed to setData, so changes made
     * through either reference show up in the other; it stays null until set.
     */
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is rendered by the list's own toString, which for standard list implementations
        // calls DataBean.toString on each element; type is printed between quotes, so a type of 2
        // appears as type='2'.
        return "SearchBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One search hit, static so it can be created without a SearchBean instance; which of the
     * user_, works_ or course_ fields hold values is decided by whoever fills the bean, not by
     * this class.
     */
    public static class DataBean {
        private int user_id;
        private String user_author;
        private boolean user_collection;
        private String user_author_avatar;

        /**
         * works_like and works_like_count are separate fields, so setting one never updates the
         * other.
         */
        private int works_id;
        private String works_author;
        private String works_name;
        private boolean works_like;
        private String works_author_avatar;

        /**
         * An unset course_id reads 0, the same value a real id of 0 would give.
         */
        private String course_title;
        private int course_id;
        private String course_author;
        private String course_content;
        private String course_image;

        private boolean isart;//判断文章课程是否是文章

        private int works_like_count;

        /**
         * Named by the JavaBean rule for a boolean property isart, which puts is in front of the
         * property name, hence the doubled Is.
         */
        public boolean isIsart() {
            return isart;
        }

        public void setIsart(boolean isart) {
            this.isart = isart;
        }

        public int getWorks_like_count() {
            return works_like_count;
        }

        public void setWorks_like_count(int works_like_count) {
            this.works_like_count = works_like_count;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_author() {
            return user_author;
        }

        public void setUser_author(String user_author) {
            this.user_author = user_author;
        }

        public boolean isUser_collection() {
            return user_collection;
        }

        public void setUser_collection(boolean user_collection) {
            this.user_collection = user_collection;
        }

        public String getUser_author_avatar() {
            return user_author_avatar;
        }

        public void setUser_author_avatar(String user_author_avatar) {
            this.user_author_avatar = user_author_avatar;
        }

        public int getWorks_id() {
            return works_id;
        }

        public void setWorks_id(int works_id) {
            this.works_id = works_id;
        }

        public String getWorks_author() {
            return works_author;
        }

        public void setWorks_author(String works_author) {
            this.works_author = works_author;
        }

        public String getWorks_name() {
            return works_name;
        }

        public void setWorks_name(String works_name) {
            this.works_name = works_name;
        }

        public boolean isWorks_like() {
            return works_like;
        }

        public void setWorks_like(boolean works_like) {
            this.works_like = works_like;
        }

        public String getWorks_author_avatar() {
            return works_author_avatar;
        }

        public void setWorks_author_avatar(String works_author_avatar) {
            this.works_author_avatar = works_author_avatar;
        }

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getCourse_author() {
            return course_author;
        }

        public void setCourse_author(String course_author) {
            this.course_author = course_author;
        }

        public String getCourse_content() {
            return course_content;
        }

        public void setCourse_content(String course_content) {
            this.course_content = course_content;
        }

        public String getCourse_image() {
            return course_image;
        }

        public void setCourse_image(String course_image) {
            this.course_image = course_image;
        }

        @Override
        public String toString() {
            // Prints the fields from user_id to course_image in declaration order, and isart and
            // works_like_count are not part of the output; int ids are quoted like strings, so a
            // works_id of 12 appears as works_id='12'.
            return "DataBean{" +
                    "user_id='" + user_id + '\'' +
                    ", user_author='" + user_author + '\'' +
                    ", user_collection=" + user_collection +
                    ", user_author_avatar='" + user_author_avatar + '\'' +
                    ", works_id='" + works_id + '\'' +
                    ", works_author='" + works_author + '\'' +
                    ", works_name='" + works_name + '\'' +
                    ", works_like=" + works_like +
                    ", works_author_avatar='" + works_author_avatar + '\'' +
                    ", course_title='" + course_title + '\'' +
                    ", course_id='" + course_id + '\'' +
                    ", course_author='" + course_author + '\'' +
                    ", course_content='" + course_content + '\'' +
                    ", course_image='" + course_image + '\'' +
                    '}';
        }
    }
}
