// Stand-in for the UMeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share platforms, with the name shown on
// the share board and the package of the platform's app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    WEIXIN_FAVORITE("微信收藏", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    DINGTALK("钉钉", "com.alibaba.android.rimet"),
    SMS("短信", null),
    EMAIL("邮件", null),
    MORE("更多", null),
    FLICKR("Flickr", "com.yahoo.mobile.client.android.flickr"),
    FOURSQUARE("Foursquare", "com.joelapenna.foursquared"),
    TUMBLR("Tumblr", "com.tumblr"),
    POCKET("Pocket", "com.ideashower.readitlater.pro"),
    PINTEREST("Pinterest", "com.pinterest"),
    INSTAGRAM("Instagram", "com.instagram.android"),
    GOOGLEPLUS("Google+", "com.google.android.apps.plus"),
    YNOTE("有道云笔记", "com.youdao.note"),
    EVERNOTE("Evernote", "com.evernote");

    private final String showWord;
    private final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }

    public String getShowWord() {
        return showWord;
    }

    /** The platform app's package; null for platforms the system itself serves. */
    public String getPackageName() {
        return packageName;
    }
}
