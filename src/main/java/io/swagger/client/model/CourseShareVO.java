/*
 * Placeholder type with no fields; toString always returns the fixed text CourseShareVO{}.
 */
package io.swagger.client.model;

public class CourseShareVO {
    @Override
    public String toString() {
        return "CourseShareVO{}";
    }
}
