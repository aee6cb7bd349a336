/*
 * Lists fixed resource packages as enum constants, each holding a package file name, an app id, a
 * version string, a main page path and a preload flag. In most constants the file name is the app
 * id and the version joined by an underscore, with an .amr suffix. Raising a version therefore
 * means changing both the file name and the version argument. The fields are public and are read
 * straight off a constant; for example, several order tabs take their app id from
 * Page.PAGE_HOME.appId.
 */
package com.travel.config;

public enum Page {
    /** 测试**/
    PAGE_TEST("", "", "", "https://eximages.12306.cn/wificloud/test.html",false),
    /**  12306 公共**/
    PAGE_PUBLIC("60000099_5.0.2.0.amr", "60000099","5.0.2.0", "/www/index.html",true),
    /** 12306 首页**/
    PAGE_HOME("60000003_5.0.8.17.amr", "60000003","5.0.8.17", "/www/index.html",true),
    /** 12306 服务**/
    PAGE_SERVICE("60000004_5.0.4.6.amr", "60000004","5.0.4.6", "/www/index.html",true),
    /** 跟团游**/
    PAGE_TOUR("60000016_5.0.2.1.amr", "60000016","5.0.2.1", "/www/index.html",false),
    /** 汽车 预约**/
    CAR_APPOINTMENT_TOUR("60000018_5.0.4.29.amr", "60000018","5.0.4.29", "/www/index.html",true),
    /** 我的tab**/
    PAGE_USER_CENTER("60000006_5.0.8.56.amr", "60000006","5.0.8.56", "/www/index.html",true),
    /** 日程**/
    PAGE_DATESTA("60000017_5.0.4.9.amr", "60000017","5.0.4.9", "/www/index.html",true),
    /**
     * Same layout as its neighbours: the file name is built from app id 60000007 and version
     * 5.0.4.3.
     */
    PAGE_FOOD("60000007_5.0.4.3.amr", "60000007","5.0.4.3", "/www/index.html",true),
    /** 火车 预约**/
    PAGE_HOTEL("60000009_5.0.4.17.amr", "60000009","5.0.4.17", "/www/index.html",true),
    /** 列车 大屏**/
    PAGE_BIG_SCREEN("60000010_5.0.4.3.amr", "60000010","5.0.4.3", "/www/index.html",true),
    /** 中铁电子阅读器**/
    PAGE_READER("60000011_5.0.4.0.amr", "60000011","5.0.4.0", "/www/index.html",true),
    /** 订单**/
    PAGE_ORDER("600000012_5.0.4.0.amr", "60000012","5.0.4.0", "/www/index.html",false),
    /** 时刻表**/
    PAGE_TIME_ABLE("60000013_5.0.4.11.amr", "60000013","5.0.4.11", "/www/index.html",true),
    /** 动车地图**/
    PAGE_JOURNEY_MAP("60000038_5.0.4.1.amr", "60000038","5.0.4.1", "/www/index.html",false),
    /** 动车地图**/
    PAGE_NEW_JOURNEY_MAP("60000028_5.1.0.10.amr", "60000028","5.1.0.10", "/www/index.html",false),
    /** 动车历程**/
    PAGE_JOURNEY("60000008_5.0.4.10.amr", "60000008","5.0.4.10", "/www/index.html#/minetraveltab",true),
    /** 汽车票**/
    PAGE_CAR_TICKET("60000023_5.0.4.23.amr", "60000023","5.0.4.23", "/www/index.html",true),
    /** 代售点**/
    SALE_PLACE("60000021_5.0.4.0.amr", "60000021","5.0.4.0", "/www/index.html",false),
    /** 乘务天气**/
    PAGE_WEATHER("60000014_5.0.4.0.amr", "60000014","5.0.4.0", "/www/index.html",false),
    /** 重要乘车人**/
    PAGE_KEY_PASSENGER("60000025_5.0.4.6.amr", "60000025","5.0.4.6", "/www/index.html",false),
    /** 退票列车发站查询**/
    PAGE_RED_HAT("60000024_5.1.0.3.amr", "60000024","5.1.0.3", "/www/index.html",false),
    /** 失物招领 **/
    PAGE_LOST_FOUND("60000026_5.0.4.6.amr", "60000026","5.0.4.6", "/www/index.html",false);


    /**
     * 资源名称
     */
    public String fileName;
    /**
     * 资源版本号
     */
    public String version;

    /**
     * 资源的应用号
     */
    public String appId;
    /**
     * 资源主文件
     */
    public String mainUrl;

    /**
     * Per-page flag set once at construction. For example, PAGE_HOME passes true and PAGE_TOUR
     * passes false. Nothing in this enum reads it.
     */
    public boolean needPreload;

    Page(String fileName, String appId, String version, String mainUrl,boolean needPreload) {
        this.fileName = fileName;
        this.version = version;
        this.appId = appId;
        this.mainUrl = mainUrl;
        this.needPreload=needPreload;
    }
}
