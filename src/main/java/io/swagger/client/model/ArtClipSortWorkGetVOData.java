/*
 * Value object holding a work id, an image and a title. Equality and hashing are built from all
 * three fields, so instances can be compared or stored in hash collections.
 */
package io.swagger.client.model;

import java.util.Objects;

public class ArtClipSortWorkGetVOData {
    private Integer workid;
    private String img;
    private String title;

    public Integer getWorkid() {
        return workid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check uses getClass rather than instanceof, so a subclass instance never equals a
        // plain one, even when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArtClipSortWorkGetVOData other = (ArtClipSortWorkGetVOData) o;
        return Objects.equals(workid, other.workid)
                && Objects.equals(img, other.img)
                && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares. With all three null, Objects.hash
        // gives 31·(31·(31·1+0)+0)+0 = 29791.
        return Objects.hash(workid, img, title);
    }

    @Override
    public String toString() {
        return "ArtClipSortWorkGetVOData{workid=" + workid
                + ", img=" + img
                + ", title=" + title
                + "}";
    }
}
