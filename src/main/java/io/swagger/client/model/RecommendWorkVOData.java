/*
 * Declares no fields, and toString always returns the fixed text RecommendWorkVOData{}.
 */
package io.swagger.client.model;

public class RecommendWorkVOData {
    @Override
    public String toString() {
        return "RecommendWorkVOData{}";
    }
}
