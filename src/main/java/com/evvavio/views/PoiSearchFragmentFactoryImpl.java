/*
 * Builds a PoiSearchFragment and applies the factory's args to it before returning it to the
 * caller.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class PoiSearchFragmentFactoryImpl extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        PoiSearchFragment f = new PoiSearchFragment();
        f.applyArgs(this.args);

        return f;
    }
}
