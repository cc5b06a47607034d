/*
 * Pairs one DiscussVO comment with a list of DiscussVO replies; no constructor or setter assigns
 * either field, so both stay null unless filled by reflection.
 */
package io.swagger.client.model;

import java.util.List;

public class GalleryReplyVOData {
    private DiscussVO comment;
    private List<DiscussVO> reply;

    public DiscussVO getComment() {
        return comment;
    }

    public List<DiscussVO> getReply() {
        return reply;
    }

    @Override
    public String toString() {
        return "GalleryReplyVOData{comment=" + comment
                + ", reply=" + reply
                + "}";
    }
}
