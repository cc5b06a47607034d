package io.swagger.client.model;

/**
 * Pairs a numeric sort id with its name, both read-only; its toString output is embedded in
 * ArtClipSortAddVO and ArtClipSortGetVO output.
 */
public class ArtClipSortGetVOData {
    private Integer sortid;
    private String sortname;

    public Integer getSortid() {
        return sortid;
    }

    public String getSortname() {
        return sortname;
    }

    @Override
    public String toString() {
        return "ArtClipSortGetVOData{sortid=" + sortid
                + ", sortname=" + sortname
                + "}";
    }
}
