/*
 * Runs the scanQRCode action end to end without a real camera. The page is expected to start
 * ToolsCaptureActivity with type 1. The test reaches the scan fragment's private camera field by
 * reflection, sets a 320×240 preview size and pushes one generated NV21 frame holding a QR code
 * through the preview callback. The decoded text is expected back in the reply's scanQRCode field,
 * and the scan screen is expected to finish.
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixletra.as.tool.ToolsCaptureActivity;
import com.ixletra.ui.BaseScanFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodePluginTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void scanQRCodeRunsTheScannerAndAnswersTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page = PageBridge.open();
        page.send("scanQRCode", "{}");
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ToolsCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("type", 0));
        ToolsCaptureActivity screen = Robolectric.buildActivity(ToolsCaptureActivity.class, scan).setup().get();

        // The scan fragment is expected to be the first fragment the screen added during setup.
        BaseScanFragment fragment = (BaseScanFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The camera is private to BaseScanFragment, so the test reaches it by reflection.
        Field field = BaseScanFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(fragment);
        Camera.Parameters parameters = camera.getParameters();
        // Set to the same size as the generated frame, so the preview size and the frame's width
        // and height agree.
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame("https://m.example.test/ticket/42", 320, 240));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://m.example.test/ticket/42", page.reply().getString("scanQRCode"));
        assertTrue(screen.isFinishing());
    }

    /** A camera frame (NV21) showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 stores a full-size Y plane followed by an interleaved VU plane at quarter size,
        // which is 1.5 bytes per pixel. For 320×240 that is 76800 luma bytes plus 38400 chroma
        // bytes, 115200 in all.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the Y plane is written: dark modules become 0 and light ones 255, while the
                // chroma bytes stay 0.
                nv21[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
