/*
 * Builds a PoiSearchResultFragment and passes the factory's args to it through applyArgs before
 * returning it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class PoiSearchResultFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        PoiSearchResultFragment f = new PoiSearchResultFragment();
        f.applyArgs(this.args);

        return f;
    }
}
