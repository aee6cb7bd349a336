package com.fendator.trips.library.bean;

import java.util.List;

/**
 * A month group of the home screen's trip list: its title and its trips.
 */
public class Group implements Item {
    public String title;
    public List<JourneyBeanBase.DataBean> beanListTeam;

    public Group(String title, List<JourneyBeanBase.DataBean> beanListTeam) {
        this.title = title;
        this.beanListTeam = beanListTeam;
    }
}
