/*
 * Checks that a QR code picked from the album becomes the capture screen's result. The test draws
 * a code with ZXing into a bitmap, saves it as a PNG in the cache directory and clicks the album
 * button. It then returns the file to the screen as the pick result. The screen must finish with
 * RESULT_OK, result type 1 and the encoded text.
 */
package com.fendator.base.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentCaptureActivityTest {

    @Test
    public void aScannedCodeIsTheScreensResult() throws Exception {
        FragmentCaptureActivity a = Robolectric.buildActivity(FragmentCaptureActivity.class).setup().get();
        BitMatrix m = new QRCodeWriter().encode("TRIP-G1234-20240301", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Each set module of the 200×200 matrix becomes an opaque black pixel and every other
        // pixel opaque white.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File png = new File(a.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the album button picks a picture; it comes back to the screen, which hands it to its scan fragment
        a.findViewById(com.ixletra.R.id.pic_select).performClick();
        // The intent the album button started for a result is handed back with the PNG file's URI
        // as its data.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        assertTrue(a.isFinishing());
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // The default of 0 makes a missing extra fail the check against 1.
        assertEquals(1, s.getResultIntent().getIntExtra("result_type", 0));
        assertEquals("TRIP-G1234-20240301", s.getResultIntent().getStringExtra("result_string"));
    }
}
