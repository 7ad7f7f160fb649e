/*
 * Holds one ad: its id, the image to show and the link it opens.
 */
package com.zm.tsz.entry;

public class AdManageData {
    String id;
    String imgUrl;
    String adUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
