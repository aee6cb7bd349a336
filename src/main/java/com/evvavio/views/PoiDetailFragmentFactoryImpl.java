/*
 * Builds a PoiDetailFragment and applies the factory's args to it before returning it to the
 * caller.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class PoiDetailFragmentFactoryImpl extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        PoiDetailFragment f = new PoiDetailFragment();
        f.applyArgs(this.args);

        return f;
    }
}
