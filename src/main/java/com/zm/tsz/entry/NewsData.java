/*
 * Holds one shareable article as the backend sends it: title, image, share and browse counts as
 * text, and the read count and per-read amount as numbers.
 */
package com.zm.tsz.entry;

/** One article to share; readTime is how many reads pay money each. */
public class NewsData {
    String id;
    String title;
    String shareCount;
    String browseCount;
    String imgUrl;
    int readTime;
    double money;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getReadTime() {
        return readTime;
    }

    public double getMoney() {
        return money;
    }
}
