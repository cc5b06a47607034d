/*
 * Declares no fields, and toString always returns the fixed text ReqTouristMerge{}.
 */
package io.swagger.client.model;

public class ReqTouristMerge {
    @Override
    public String toString() {
        return "ReqTouristMerge{}";
    }
}
