/*
 * Holds five strings describing a share: template ID, title, content, link and image URL, with a
 * plain getter and setter for each. The field declarations sit after the accessors, which Java
 * allows because declaration order does not limit access within a class.
 */
package com.zm.tsz.entry;

public class ShareData {
    /**
     * 分享模板ID
     */
    String templateId;

    public String getContent() {
        return content;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * No check is made on the link; any string, including null, is stored as given.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 分享标题
     */
    String title;
    /**
     * 分享内容
     */
    String content;
    /**
     * 分享链接
     */
    String shareUrl;
    /**
     * 分享图片Url
     */
    String shareImage;


}
