/*
 * Has no fields, so toString always returns the same constant text.
 */
package io.swagger.client.model;

public class GetAppVersionIosVOData {
    @Override
    public String toString() {
        return "GetAppVersionIosVOData{}";
    }
}
