// Stand-in for mPaaS share's ShareContent: what is shared (type, title, text, link, image, extra values by key).
package com.alipay.mobile.common.share;

public class ShareContent {
    private String contentType;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private java.util.HashMap<String, Object> extraInfo = new java.util.HashMap<String, Object>();

    public java.util.HashMap<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(java.util.HashMap<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
