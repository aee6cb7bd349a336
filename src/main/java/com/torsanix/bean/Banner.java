/*
 * Holds one banner's data for the channel screens: ContentWrap.toBanner fills it, Channel carries
 * it in its banner list, and toAd turns it into the ad object the banner view draws. It travels
 * between screens as a Parcelable, field by field.
 */
package com.torsanix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoro.ads.library.bean.AdsBeanBanner;

/**
 * One banner of a channel (a content of its BANNER node): its picture, what a tap opens, and its sort
 * (the ad position's order).
 */
public class Banner implements Parcelable {
    private String id;
    private String title;
    private String type;
    private String cover;
    private String link;
    private String html;
    /**
     * sort is the only field toAd drops; it stays 0 unless set.
     */
    private int sort;

    public Banner() {
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /** The ad the banner view shows for it. */
    public AdsBeanBanner toAd() {
        // cover goes to imageUrl. Content(AdsBeanBanner) maps the same six fields back, so a
        // tapped ad becomes a Content with the banner's id, title, type, html, link and cover.
        AdsBeanBanner ad = new AdsBeanBanner();
        ad.setId(id);
        ad.setTitle(title);
        ad.setType(type);
        ad.setImageUrl(cover);
        ad.setLink(link);
        ad.setHtml(html);
        return ad;
    }

    /**
     * Reads in exactly the order writeToParcel writes, six strings then the int; a new field must
     * be added at the same place in both.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        cover = in.readString();
        link = in.readString();
        html = in.readString();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(cover);
        dest.writeString(link);
        dest.writeString(html);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Channel's parcel constructor uses this creator to rebuild its banner list.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
