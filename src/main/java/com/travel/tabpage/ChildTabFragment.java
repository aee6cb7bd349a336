package com.travel.tabpage;

/**
 * A page of a tab bar: its title and icon, and the call it gets when it becomes the shown page.
 */
public interface ChildTabFragment {
    String getTitle();

    int getIconId();

    void onVisible();
}
