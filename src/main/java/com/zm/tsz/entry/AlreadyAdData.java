/*
 * Holds one ad record as plain string fields, each with a getter and a setter. Nothing here
 * validates or converts values, so counts such as shareCount and browseCount stay as text, exactly
 * as set.
 */
package com.zm.tsz.entry;

public class AlreadyAdData {
    String id;
    String title;
    /**
     * adId and id are separate fields, and each setter changes only its own, so nothing keeps them
     * in step.
     */
    String adId;
    String shareCount;
    String browseCount;
    String newsShareId;

    public String getAdId() {
        return adId;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getId() {
        return id;
    }

    public String getNewsShareId() {
        return newsShareId;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getTitle() {
        return title;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewsShareId(String newsShareId) {
        this.newsShareId = newsShareId;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
