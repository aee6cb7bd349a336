/*
 * Checks that the pay activity's web view loads the fragment's start address with the saved user's
 * access token appended. The user is saved before the activity is built, so the token exists when
 * the page loads. Idling the main looper lets the queued load run.
 */
package com.torsanix.activity;

import android.webkit.WebView;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;
import com.torsanix.fragment.SmallHatPayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red-hat booking opens the vendor's pages with the user's token.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallHatPayTest {

    @Test
    public void opensTheVendorPagesWithTheToken() {
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk\",\"login\":true}");
        SmallHatPayActivity a = Robolectric.buildActivity(SmallHatPayActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView page = a.findViewById(R.id.wv_main);
        // The expected address is START_URL followed directly by "tk", with no separator between
        // them.
        assertEquals(SmallHatPayFragment.START_URL + "tk", shadowOf(page).getLastLoadedUrl());
    }
}
