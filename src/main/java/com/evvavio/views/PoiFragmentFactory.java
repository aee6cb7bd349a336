/*
 * Builds a PoiFragment and passes the factory's args to it through applyArgs.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class PoiFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        PoiFragment f = new PoiFragment();
        f.applyArgs(this.args);

        return f;
    }
}
