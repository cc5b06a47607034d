/*
 * Placeholder type with no fields; toString always returns the fixed text ArticleVO{}.
 */
package io.swagger.client.model;

public class ArticleVO {
    @Override
    public String toString() {
        return "ArticleVO{}";
    }
}
