/*
 * Payload that groups three lists: artists, discussions and work sorts. Each getter returns its
 * list by reference, and toString uses each list's own toString, so a null list prints as null.
 */
package io.swagger.client.model;

import java.util.List;

public class ArtClipVOData {
    private List<UserVO> artists;
    private List<UserCollectDiscussVO> discuss;
    private List<ArtClipVODataWorkSort> works;

    public List<UserVO> getArtists() {
        return artists;
    }

    public List<UserCollectDiscussVO> getDiscuss() {
        return discuss;
    }

    public List<ArtClipVODataWorkSort> getWorks() {
        return works;
    }

    @Override
    public String toString() {
        return "ArtClipVOData{artists=" + artists
                + ", discuss=" + discuss
                + ", works=" + works
                + "}";
    }
}
