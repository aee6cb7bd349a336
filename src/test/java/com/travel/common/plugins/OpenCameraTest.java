/*
 * Follows the openCamera action from the page through a choice sheet to ToCameraActivity and the
 * system capture intent, and back to the page as image text. With permissions granted, the test
 * clicks the sheet's camera entry and builds ToCameraActivity from the started intent. It then
 * hands that activity a 64×48 bitmap as the capture result and reads the reply. Other tests check
 * that a recreated camera screen starts no second capture and that a denied permission is answered
 * as a failure.
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.travel.common.R;
import com.travel.common.activity.ToCameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenCameraTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void openCameraTakesAPhotoAndAnswersItAsBase64() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        page = PageBridge.open();
        // compressToSize 20 is expected to travel on to ToCameraActivity as an int extra.
        page.send("openCamera", "{\"isCompress\":true,\"compressToSize\":20}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sheet_camera).performClick();
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(ToCameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(20, started.getIntExtra("compressToSize", 0));
        ToCameraActivity camera = Robolectric.buildActivity(ToCameraActivity.class, started).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture result carries the photo as a Bitmap in the data extra, the way a capture
        // intent without an output file returns its thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, photo);
        JSONObject reply = page.reply();
        assertEquals("true", reply.getString("success"));
        assertTrue(reply.getString("takeImage").length() > 0);
        // After the photo is delivered, the camera screen is expected to finish itself.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aRecreatedCameraScreenOpensNoSecondCamera() {
        page = PageBridge.open();
        ActivityController<ToCameraActivity> camera = Robolectric.buildActivity(ToCameraActivity.class).setup();
        // Consumes the capture that the first creation started, so a null afterwards means the
        // recreated activity started none.
        shadowOf(camera.get()).getNextStartedActivityForResult();   // the camera it opened first
        camera.recreate();
        assertNull(shadowOf(camera.get()).getNextStartedActivityForResult());
    }

    @Test
    public void openCameraWithPermissionDeniedAnswersTheFailure() {
        page = PageBridge.open();
        page.send("openCamera", "{}");
        // The permission request runs through a fragment tagged RxPermissions on the page's
        // activity, so the result is delivered to that fragment. Both permissions are answered as
        // denied.
        Fragment asking = page.activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("false", page.reply().getString("success"));
    }
}
