/*
 * Builds a RouteListFragment and passes the factory's args to it through applyArgs before
 * returning it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class RouteListFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        RouteListFragment f = new RouteListFragment();
        f.applyArgs(this.args);

        return f;
    }
}
