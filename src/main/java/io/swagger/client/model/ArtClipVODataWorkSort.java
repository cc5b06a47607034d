/*
 * Entry in a work-sort list, carrying a sort id and name, a work id, a type tag, nested
 * ArtClipSortWorkGetVOData elements, an image and a title. Equality and hashing cover all seven
 * fields, and sortname is the only field with a setter.
 */
package io.swagger.client.model;

import java.util.List;
import java.util.Objects;

public class ArtClipVODataWorkSort {
    private Integer sortid;
    private String sortname;
    private Integer workid;
    private String type;
    private List<ArtClipSortWorkGetVOData> elements;
    private String img;
    private String title;

    public Integer getSortid() {
        return sortid;
    }

    public String getSortname() {
        return sortname;
    }

    /**
     * sortname takes part in equals and hashCode. Changing it on an instance held in a HashSet, or
     * used as a HashMap key, leaves the instance filed under its old hash.
     */
    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public Integer getWorkid() {
        return workid;
    }

    public String getType() {
        return type;
    }

    public List<ArtClipSortWorkGetVOData> getElements() {
        return elements;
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArtClipVODataWorkSort other = (ArtClipVODataWorkSort) o;
        // elements is compared with List.equals, which needs the same size and pairwise-equal
        // items in the same order. Two sorts whose element lists are reordered are therefore
        // unequal.
        return Objects.equals(sortid, other.sortid)
                && Objects.equals(sortname, other.sortname)
                && Objects.equals(workid, other.workid)
                && Objects.equals(type, other.type)
                && Objects.equals(elements, other.elements)
                && Objects.equals(img, other.img)
                && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sortid, sortname, workid, type, elements, img, title);
    }

    @Override
    public String toString() {
        return "ArtClipVODataWorkSort{sortid=" + sortid
                + ", sortname=" + sortname
                + ", workid=" + workid
                + ", type=" + type
                + ", elements=" + elements
                + ", img=" + img
                + ", title=" + title
                + "}";
    }
}
