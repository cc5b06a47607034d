/*
 * Declares no fields, and toString always returns the fixed text RecommendWorkVODataWork{}.
 */
package io.swagger.client.model;

public class RecommendWorkVODataWork {
    @Override
    public String toString() {
        return "RecommendWorkVODataWork{}";
    }
}
