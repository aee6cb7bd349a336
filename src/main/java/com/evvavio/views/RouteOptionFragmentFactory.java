/*
 * Builds a plain RouteOptionBaseFragment, not the RouteOptionFragment subclass, and applies the
 * factory's args to it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class RouteOptionFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        RouteOptionBaseFragment f = new RouteOptionBaseFragment();
        f.applyArgs(this.args);

        return f;
    }
}
