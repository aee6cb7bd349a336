package com.torsanix.bean;

/**
 * One tile of the travel tab: its title and its "hot" badge text ("" for none).
 */
public class TabBean {
    private String title;
    private String hot;

    public TabBean(String title, String hot) {
        this.title = title;
        this.hot = hot;
    }

    public String getTitle() {
        return title;
    }

    public String getHot() {
        return hot;
    }
}
