/*
 * Value object holding name, content and intro text. It is compared and hashed on all three
 * fields, so matching text means equal objects.
 */
package io.swagger.client.model;

import java.util.Objects;

public class CourseDetailRecommendVOData {
    private String name;
    private String content;
    private String intro;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass never equals this type. A null argument
        // returns false before the cast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CourseDetailRecommendVOData other = (CourseDetailRecommendVOData) o;
        return Objects.equals(name, other.name)
                && Objects.equals(content, other.content)
                && Objects.equals(intro, other.intro);
    }

    @Override
    public int hashCode() {
        // With all three fields null, Objects.hash steps 1 → 31 → 961 → 29791, the same value as
        // any other all-null instance.
        return Objects.hash(name, content, intro);
    }

    @Override
    public String toString() {
        return "CourseDetailRecommendVOData{name=" + name
                + ", content=" + content
                + ", intro=" + intro
                + "}";
    }
}
