/*
 * Holds a single like count as a boxed Integer, so it may be null, and unboxing it then throws
 * NullPointerException.
 */
package io.swagger.client.model;

public class LikeDataVO {
    private Integer likeNum;

    public Integer getLikeNum() {
        return likeNum;
    }

    @Override
    public String toString() {
        return "LikeDataVO{likeNum=" + likeNum
                + "}";
    }
}
