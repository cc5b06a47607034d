/*
 * Pairs a floorname with a list of RecommendArtistVODataArtist entries. getArtist returns the
 * stored list itself, not a copy, so edits made through it change this object.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendArtistVOData {
    private String floorname;
    private List<RecommendArtistVODataArtist> artist;

    public String getFloorname() {
        return floorname;
    }

    public List<RecommendArtistVODataArtist> getArtist() {
        return artist;
    }

    @Override
    public String toString() {
        return "RecommendArtistVOData{floorname=" + floorname
                + ", artist=" + artist
                + "}";
    }
}
