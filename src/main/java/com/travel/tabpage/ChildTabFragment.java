package com.travel.tabpage;

/**
 * A page of a tab bar: its title and icon.
 */
public interface ChildTabFragment {
    String getTitle();

    int getIconId();
}
