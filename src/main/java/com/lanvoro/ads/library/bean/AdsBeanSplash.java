/*
 * A plain holder with no logic: each field is set and read through its accessor, and nothing
 * checks or converts the values. A caller must therefore parse the time strings itself and handle
 * null for any field that was never set. Only skipTimeAgain and saveTime are numbers, and they
 * default to 0.
 */
package com.lanvoro.ads.library.bean;

/**
 * The stored splash ad: what to show (image or video URL), for how long, its link, and its schedule.
 * Times are strings as the schedule gives them: skipTime and awakeTime in milliseconds, endTime in epoch
 * milliseconds; saveTime is in seconds, skipTimeAgain in minutes.
 */
public class AdsBeanSplash {
    private String title;
    private String imageUrl;
    private String linkType;
    private String linkUri;
    private String clickUri;
    private String btnView;
    /**
     * These strings hold numbers; for example, skipTime "3000" is three seconds. A null or
     * non-numeric value fails only where it is parsed.
     */
    private String skipTime;
    private String showSkipBtn;
    private String awakeTime;
    private String startTime;
    /**
     * Because endTime is in epoch milliseconds, it compares directly with
     * System.currentTimeMillis().
     */
    private String endTime;
    private String marginBottom;
    /**
     * The units differ from the strings above: a skipTimeAgain of 30 is 30 minutes, or 1800000 ms,
     * and a saveTime of 60 is 60 seconds, or 60000 ms.
     */
    private long skipTimeAgain;
    private long saveTime;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getLinkType() { return linkType; }
    public void setLinkType(String linkType) { this.linkType = linkType; }
    public String getLinkUri() { return linkUri; }
    public void setLinkUri(String linkUri) { this.linkUri = linkUri; }
    public String getClickUri() { return clickUri; }
    public void setClickUri(String clickUri) { this.clickUri = clickUri; }
    public String getBtnView() { return btnView; }
    public void setBtnView(String btnView) { this.btnView = btnView; }
    public String getSkipTime() { return skipTime; }
    public void setSkipTime(String skipTime) { this.skipTime = skipTime; }
    public String getShowSkipBtn() { return showSkipBtn; }
    public void setShowSkipBtn(String showSkipBtn) { this.showSkipBtn = showSkipBtn; }
    public String getAwakeTime() { return awakeTime; }
    public void setAwakeTime(String awakeTime) { this.awakeTime = awakeTime; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getMarginBottom() { return marginBottom; }
    public void setMarginBottom(String marginBottom) { this.marginBottom = marginBottom; }
    public long getSkipTimeAgain() { return skipTimeAgain; }
    public void setSkipTimeAgain(long skipTimeAgain) { this.skipTimeAgain = skipTimeAgain; }
    public long getSaveTime() { return saveTime; }
    public void setSaveTime(long saveTime) { this.saveTime = saveTime; }
}
