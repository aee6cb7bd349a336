/*
 * Builds a NavigationFragment and passes the factory's args to it through applyArgs before
 * returning it.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.FragmentFactory;

public class NavigationFragmentFactory extends FragmentFactory {
    @Override
    public Fragment createFragment() {
        NavigationFragment f = new NavigationFragment();
        f.applyArgs(this.args);

        return f;
    }
}
