/*
 * Builds a plain PoiDetailBaseFragment, not the PoiDetailFragment subclass, and applies the
 * factory's args to it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class PoiDetailFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        PoiDetailBaseFragment f = new PoiDetailBaseFragment();
        f.applyArgs(this.args);

        return f;
    }
}
