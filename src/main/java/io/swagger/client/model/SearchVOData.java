/*
 * Describes one floor with a floorName, an Integer floorType and a list of
 * SearchVODataFloorElements. Nothing here ties floorType to which element fields are filled, so
 * readers must check each field for null.
 */
package io.swagger.client.model;

import java.util.List;

public class SearchVOData {
    private String floorName;
    private Integer floorType;
    private List<SearchVODataFloorElements> floorElements;

    public String getFloorName() {
        return floorName;
    }

    public Integer getFloorType() {
        return floorType;
    }

    public List<SearchVODataFloorElements> getFloorElements() {
        return floorElements;
    }

    @Override
    public String toString() {
        return "SearchVOData{floorName=" + floorName
                + ", floorType=" + floorType
                + ", floorElements=" + floorElements
                + "}";
    }
}
