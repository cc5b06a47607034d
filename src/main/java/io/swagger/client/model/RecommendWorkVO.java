/*
 * Declares no fields, and toString always returns the fixed text RecommendWorkVO{}.
 */
package io.swagger.client.model;

public class RecommendWorkVO {
    @Override
    public String toString() {
        return "RecommendWorkVO{}";
    }
}
