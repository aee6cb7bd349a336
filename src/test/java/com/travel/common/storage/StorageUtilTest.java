/*
 * Checks that savePassword does not leave the password as plain text in the tielvMsg preferences.
 */
package com.travel.common.storage;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {

    @Test
    public void aSavedPasswordIsNotKeptInThePreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtil.savePassword(app, "abc12345");
        // the save is committed on a worker thread
        StorageUtil.singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        // Waiting on the empty task above lets an earlier queued save finish first, if the
        // executor runs its tasks in order; containsValue then looks through every key.
        assertFalse(app.getSharedPreferences("tielvMsg", Context.MODE_PRIVATE).getAll().containsValue("abc12345"));
    }
}
