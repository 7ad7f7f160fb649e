/*
 * Holds one news category: its id and display name.
 */
package com.zm.tsz.entry;

public class NewsType {
    String categoryId;
    String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
