/*
 * Models a channel tree: each Channel holds its attributes, its sub-channels (themselves
 * Channels), its contents and its banners. ChannelWrap.toChannel builds it, giving each child its
 * parent's id when it has none, and AttributeWrap, Content and Banner objects fill the lists.
 * Parcelling walks the whole tree, since each list is written with its element type's own parcel
 * code.
 */
package com.torsanix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel (a node of the content servers): its id and name, its template (a Template value), its
 * type (a ChannelType value), where it came from (0 the public server, 1 the onboard server), its
 * attributes, sub-channels, contents and banners. It is cached as JSON (the channel menus) and handed
 * to the channel screens as a Parcelable under "channel".
 */
public class Channel implements Parcelable {
    private String id;
    private String name;
    private String template;
    /**
     * type holds a ChannelType value as text, "1" for NORMAL or "2" for BANNER.
     */
    private String type;
    private String alias;
    private String cover;
    private String parentId;
    /** The id of the public server's node an onboard channel stands for. */
    private String idFromWeb;
    /**
     * from is 0 unless set; ChannelWrap.toChannel copies its own from to every child.
     */
    private int from;
    /**
     * The lists start empty, but a setter may store null; the getters below replace it with a new
     * empty list on first read.
     */
    private List<AttributeWrap> nodeAttr = new ArrayList<>();
    private List<Channel> channels = new ArrayList<>();
    private List<Content> contents = new ArrayList<>();
    private List<Banner> banners = new ArrayList<>();

    public Channel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIdFromWeb() {
        return idFromWeb;
    }

    public void setIdFromWeb(String idFromWeb) {
        this.idFromWeb = idFromWeb;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /** The lists below are never null: a cached channel written with a null list reads back empty. */
    public List<AttributeWrap> getNodeAttr() {
        // The empty list is stored, not just returned, so items a caller adds to it stay in the
        // channel.
        if (nodeAttr == null) nodeAttr = new ArrayList<>();
        return nodeAttr;
    }

    public void setNodeAttr(List<AttributeWrap> nodeAttr) {
        this.nodeAttr = nodeAttr;
    }

    public List<Channel> getChannels() {
        if (channels == null) channels = new ArrayList<>();
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Content> getContents() {
        if (contents == null) contents = new ArrayList<>();
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public List<Banner> getBanners() {
        if (banners == null) banners = new ArrayList<>();
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * Read order must match writeToParcel exactly: eight strings, the from int, then the four
     * lists.
     */
    protected Channel(Parcel in) {
        id = in.readString();
        name = in.readString();
        template = in.readString();
        type = in.readString();
        alias = in.readString();
        cover = in.readString();
        parentId = in.readString();
        idFromWeb = in.readString();
        from = in.readInt();
        // Since writeToParcel never writes a list as null, each list reads back non-null, possibly
        // empty.
        nodeAttr = in.createTypedArrayList(AttributeWrap.CREATOR);
        // Reading sub-channels calls this constructor again for each child, so the whole subtree
        // comes back from one parcel.
        channels = in.createTypedArrayList(Channel.CREATOR);
        contents = in.createTypedArrayList(Content.CREATOR);
        banners = in.createTypedArrayList(Banner.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(template);
        dest.writeString(type);
        dest.writeString(alias);
        dest.writeString(cover);
        dest.writeString(parentId);
        dest.writeString(idFromWeb);
        dest.writeInt(from);
        // Writing through the getters means a list set to null is sent as empty, never as null.
        dest.writeTypedList(getNodeAttr());
        dest.writeTypedList(getChannels());
        dest.writeTypedList(getContents());
        dest.writeTypedList(getBanners());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also used for the sub-channel list in the parcel constructor.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
