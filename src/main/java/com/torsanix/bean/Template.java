/*
 * Lists template kinds, each pairing a numeric string code with a display name; getValue returns
 * the code and getName returns the name.
 */
package com.torsanix.bean;

public enum Template {
    NEWS("1", "新闻"),
    MOVIE("2", "电影"),
    NOVEL("3", "小说"),
    APP("4", "应用"),
    INDEX("5", "首页"),
    HOTEL("7", "酒店"),
    MALL("8", "商城"),
    GAME("9", "游戏"),
    CAR("10", "约车"),
    TRAVEL("11", "旅游"),
    GENERAL("12", "通用"),
    /**
     * Shares its display name with TRAVEL but has its own code.
     */
    TRAVAL2("13", "旅游");

    Template(String value, String name) {
        this.value = value;
        this.name = name;
    }

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
