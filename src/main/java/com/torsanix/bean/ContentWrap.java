package com.torsanix.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * An item of a channel (ApiService.webContentList, ...); the channel screens read its fields.
 * The public server sends it as JSON (an info with its attributes); the onboard server's infoPairs
 * send an "info" map with a "pair" map of its attributes. toContent() and toBanner() make what the
 * screens show. Pictures given as a path are joined to the list's image address (setImgurl).
 */
public class ContentWrap {
    private String infoId;
    private String infoTitle;
    private String nodeId;
    private String templetClass;
    private String infoContent;
    private String turnUrl;
    private List<AttributeWrap> infoAttr;
    private String imgurl;
    private int advertOrder;
    private int from;

    public ContentWrap() {
    }

    /** An onboard info: its fields from info, its attributes from pair, its template given. */
    public ContentWrap(LinkedTreeMap info, LinkedTreeMap pair, String template) {
        if (info != null) {
            infoId = ChannelWrap.text(info.get("infoId"));
            infoTitle = ChannelWrap.text(info.get("infoTitle"));
            nodeId = ChannelWrap.text(info.get("nodeId"));
            infoContent = ChannelWrap.text(info.get("infoContent"));
            turnUrl = ChannelWrap.text(info.get("turnUrl"));
        }
        templetClass = template;
        infoAttr = ChannelWrap.attributes(pair);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setAdvertOrder(int advertOrder) {
        this.advertOrder = advertOrder;
    }

    public Content toContent() {
        Content content = new Content();
        content.setId(infoId);
        content.setTitle(infoTitle);
        content.setType(templetClass);
        content.setFrom(from);
        content.setChannelId(nodeId);
        content.setHtml(infoContent);
        content.setLink(turnUrl);
        content.setCover(cover());
        content.setSummary(ChannelWrap.valueOf(infoAttr, "summary"));
        return content;
    }

    public Banner toBanner() {
        Banner banner = new Banner();
        banner.setId(infoId);
        banner.setTitle(infoTitle);
        banner.setType(templetClass);
        banner.setCover(cover());
        banner.setLink(turnUrl);
        banner.setHtml(infoContent);
        banner.setSort(advertOrder);
        return banner;
    }

    private String cover() {
        String cover = ChannelWrap.valueOf(infoAttr, "cover");
        if (cover == null || imgurl == null || cover.startsWith("http://") || cover.startsWith("https://")) {
            return cover;
        }
        if (imgurl.endsWith("/") && cover.startsWith("/")) return imgurl + cover.substring(1);
        return imgurl.endsWith("/") || cover.startsWith("/") ? imgurl + cover : imgurl + "/" + cover;
    }
}
