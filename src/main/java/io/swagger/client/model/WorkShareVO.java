/*
 * Has no fields, so every instance prints as WorkShareVO{} and compares by identity.
 */
package io.swagger.client.model;

public class WorkShareVO {
    @Override
    public String toString() {
        return "WorkShareVO{}";
    }
}
