/*
 * Tests the getCurrentPosition action on both sides of the fine-location permission. In the first
 * test, the permission is granted and a last known GPS fix is placed in the shadow LocationManager
 * before the page opens; the reply with lat and lng is expected at once. In the second test, the
 * action is expected to request the permission, and the test answers that request as denied to get
 * the failure reply. Each test opens its own page, which @After closes.
 */
package com.travel.common.plugins;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void getCurrentPositionAnswersTheDevicesFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before PageBridge.open, so the fix is already in place when the page and its
        // plug-ins start.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        page = PageBridge.open();
        JSONObject reply = page.call("getCurrentPosition", "{}");
        assertEquals("true", reply.getString("success"));
        assertEquals(39.9042, reply.getDoubleValue("lat"), 1e-6);
        assertEquals(116.4074, reply.getDoubleValue("lng"), 1e-6);
    }

    @Test
    public void getCurrentPositionWhenTheUserRefusesLocation() {
        page = PageBridge.open();
        page.send("getCurrentPosition", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(page.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Passes back the request code and permissions the activity asked with, so the result is
        // matched to that request.
        page.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The failure reply carries Api调用错误 as its errorMessage.
        assertEquals("Api调用错误", page.reply().getString("errorMessage"));
    }
}
