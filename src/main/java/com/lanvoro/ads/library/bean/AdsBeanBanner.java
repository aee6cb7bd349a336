/*
 * A Serializable holder of six strings with plain getters and setters, so a banner can be put
 * whole into an Intent or Bundle. Every field starts as null.
 */
package com.lanvoro.ads.library.bean;

import java.io.Serializable;

/**
 * One banner of an ad position: its title, picture, where a tap leads, and its type and id.
 */
public class AdsBeanBanner implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    /**
     * link and html are kept separate; AdsBanner itself reads only the title and image URL and
     * gives the whole bean to its click listener.
     */
    private String link;
    private String html;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
