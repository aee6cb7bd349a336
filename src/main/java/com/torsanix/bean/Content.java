/*
 * Holds one channel item as the screens show and open it. ContentWrap.toContent fills it from a
 * server info, and the constructor from AdsBeanBanner rebuilds it from a tapped banner ad. It
 * moves between screens as a Parcelable.
 */
package com.torsanix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoro.ads.library.bean.AdsBeanBanner;

/**
 * One item of a channel (an info of the content servers): its id, title, type (a Template value),
 * where it came from (0 the public server, 1 the onboard server), its channel, and what a tap opens:
 * its inline html or its link.
 */
public class Content implements Parcelable {
    private String id;
    private String title;
    private String type;
    /**
     * from is 0 unless set, which the class comment reads as the public server.
     */
    private int from;
    private String channelId;
    private String html;
    private String link;
    /**
     * cover comes from the "cover" attribute via ContentWrap. A path is joined to the list's image
     * address with one slash between, so "base/" and "/a.jpg" give "base/a.jpg"; an http or https
     * address is kept as is.
     */
    private String cover;
    private String summary;

    public Content() {
    }

    /** The content a tapped banner ad stands for. */
    public Content(AdsBeanBanner banner) {
        this.id = banner.getId();
        this.title = banner.getTitle();
        this.type = banner.getType();
        this.html = banner.getHtml();
        this.link = banner.getLink();
        this.cover = banner.getImageUrl();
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

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Reads in writeToParcel's order: three strings, the from int, then five strings; a new field
     * goes at the same place in both.
     */
    protected Content(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        from = in.readInt();
        channelId = in.readString();
        html = in.readString();
        link = in.readString();
        cover = in.readString();
        summary = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeInt(from);
        dest.writeString(channelId);
        dest.writeString(html);
        dest.writeString(link);
        dest.writeString(cover);
        dest.writeString(summary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Channel's parcel constructor uses this creator for its content list.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
