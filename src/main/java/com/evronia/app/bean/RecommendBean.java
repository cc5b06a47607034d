package com.evronia.app.bean;

import java.util.List;

/**
 * A titled section of the search screen's suggestions; type 2 is "猜你喜欢" (works the user may
 * like). Each child is one work.
 */
public class RecommendBean {
    private String name;
    private int type;
    private List<ChildBean> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * One work of a section: id is the work id, islike whether the user collected it.
     */
    public static class ChildBean {
        private int id;
        private String name;
        private String author;
        private String image;
        private boolean islike;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }
    }
}
