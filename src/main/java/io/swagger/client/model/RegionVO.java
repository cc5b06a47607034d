/*
 * Holds a code and a name, both read-only strings, which toString prints as RegionVO{code=...,
 * name=...}.
 */
package io.swagger.client.model;

public class RegionVO {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RegionVO{code=" + code
                + ", name=" + name
                + "}";
    }
}
