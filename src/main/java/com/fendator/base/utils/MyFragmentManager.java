/*
 * Removes a batch of fragments in one transaction, doing nothing when the manager is null or the
 * list is null or empty.
 */
package com.fendator.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class MyFragmentManager {

    /**
     * Removes the given fragments from manager.
     */
    public static void clearFragment(FragmentManager manager, List<? extends Fragment> fragments) {
        if (manager == null || fragments == null || fragments.isEmpty()) return;
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment f : fragments) {
            // Null entries and fragments that are not added are skipped.
            if (f != null && f.isAdded()) transaction.remove(f);
        }
        // This commit still runs after the host has saved its state, instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
