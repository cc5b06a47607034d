/*
 * Declares no fields, and toString always returns the fixed text ReqTouristDevicecode{}.
 */
package io.swagger.client.model;

public class ReqTouristDevicecode {
    @Override
    public String toString() {
        return "ReqTouristDevicecode{}";
    }
}
