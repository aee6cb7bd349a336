/*
 * Builds a plain RouteFragment, not the RoutePlanFragment subclass, and applies the factory's args
 * to it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class RoutePlanFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        RouteFragment f = new RouteFragment();
        f.applyArgs(this.args);

        return f;
    }
}
