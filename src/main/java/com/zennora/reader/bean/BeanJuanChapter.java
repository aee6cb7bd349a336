/*
 * Serves as both a volume node and a chapter node. getChapterState reduces the three string flags
 * to one number, which the list adapter and the reader test. The class is Serializable so that
 * lists of it can travel in Intent extras, and a volume is serialized together with its nested
 * chapters.
 */
package com.zennora.reader.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A volume (with its chapters once loaded, and whether it is open) or a chapter of a novel: its
 * ids, name, page address, price and flags (VIP "1" paid chapter, lock-up "1" not for sale, paid
 * "1" bought).
 */
public class BeanJuanChapter implements Serializable {
    private String id;
    private String name;
    private String nodeId;
    private String infoId;
    private String contentUrl;
    private String price;
    private String vipFlag;
    private String lockUpFlag;
    private String paid;
    private boolean chapter;
    private boolean zhang;
    private boolean open;
    /**
     * Starts empty, but setChapters can replace it with null; the adapter counts null as no
     * chapters.
     */
    private ArrayList<BeanJuanChapter> chapters = new ArrayList<>();

    public BeanJuanChapter() {
    }

    public BeanJuanChapter(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 0 not for sale, 1 readable (free or bought), 2 to be paid for.
     */
    public int getChapterState() {
        // Lock-up is checked first, so a locked chapter is 0 even when it is VIP and paid.
        if ("1".equals(lockUpFlag)) {
            return 0;
        }
        // Flags are compared to "1" by calling equals on the literal, so null flags count as
        // unset. VIP "1" with paid null gives 2, VIP "1" with paid "1" gives 1, and VIP null gives
        // 1.
        if ("1".equals(vipFlag) && !"1".equals(paid)) {
            return 2;
        }
        return 1;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getInfoId() { return infoId; }
    public void setInfoId(String infoId) { this.infoId = infoId; }
    public String getContentUrl() { return contentUrl; }
    public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getVipFlag() { return vipFlag; }
    public void setVipFlag(String vipFlag) { this.vipFlag = vipFlag; }
    public String getLockUpFlag() { return lockUpFlag; }
    public void setLockUpFlag(String lockUpFlag) { this.lockUpFlag = lockUpFlag; }
    public String getPaid() { return paid; }
    public void setPaid(String paid) { this.paid = paid; }
    public boolean isChapter() { return chapter; }
    public void setChapter(boolean chapter) { this.chapter = chapter; }
    public boolean isZhang() { return zhang; }
    public void setZhang(boolean zhang) { this.zhang = zhang; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public ArrayList<BeanJuanChapter> getChapters() { return chapters; }
    public void setChapters(ArrayList<BeanJuanChapter> chapters) { this.chapters = chapters; }
}
