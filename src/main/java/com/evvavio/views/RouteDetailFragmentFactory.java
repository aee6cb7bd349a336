/*
 * Builds a RouteDetailFragment and passes the factory's args to it through applyArgs before
 * returning it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class RouteDetailFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        RouteDetailFragment f = new RouteDetailFragment();
        f.applyArgs(this.args);

        return f;
    }
}
