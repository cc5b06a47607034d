/*
 * Holds one name string, and toString gives OptionsVO{name=null} when it is unset.
 */
package io.swagger.client.model;

public class OptionsVO {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "OptionsVO{name=" + name
                + "}";
    }
}
