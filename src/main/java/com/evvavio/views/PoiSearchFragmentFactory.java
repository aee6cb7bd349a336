/*
 * Builds a GuidanceFragment, not a PoiSearchFragment, and applies the factory's args to it before
 * returning it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class PoiSearchFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        GuidanceFragment f = new GuidanceFragment();
        f.applyArgs(this.args);

        return f;
    }
}
