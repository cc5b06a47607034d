/*
 * Placeholder type with no fields; toString always returns the fixed text BannerVO{}.
 */
package io.swagger.client.model;

public class BannerVO {
    @Override
    public String toString() {
        return "BannerVO{}";
    }
}
