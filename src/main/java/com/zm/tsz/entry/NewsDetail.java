/*
 * Declares nine package-private string fields with no accessors, so only code in this package can
 * read or set them.
 */
package com.zm.tsz.entry;

public class NewsDetail {
    String id;
    String title;
    String sourceUrl;
    String imageUrl;
    String browseCount;
    String shareCount;
    String description;
    String money;
    String content;
}
