/*
 * Caller sets the static callback, then starts this screen with the compression extras. onCreate
 * launches the system camera once, and onActivityResult encodes the returned Bitmap, reports it
 * and closes. The callback field is shared by all instances.
 */
package com.travel.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.travel.common.R;
import com.travel.common.listener.IPhotoCallback;
import com.travel.common.utils.SystemUtil;

import java.io.ByteArrayOutputStream;

/**
 * Opens the camera at once; the photo it returns goes to the static callback as Base64 JPEG, or
 * "ERR". As in ToPhotoActivity: without compression at quality 50; with "isCompress" the quality is
 * lowered until the photo fits in "compressToSize" KB (default 30, 0 means 100).
 */
public class ToCameraActivity extends BaseFragmentActivity {
    private static final String TAG = "ToCameraActivity";
    private static final int REQUEST_CAMERA = 101;

    /**
     * It is not cleared after use, so a later launch without a new setter call reports to the same
     * listener.
     */
    static IPhotoCallback photoCallback;

    private boolean isCompress;
    private int compressToSize;

    public static void setIPhotoCallback(IPhotoCallback photoCallbackListener) {
        photoCallback = photoCallbackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tablets keep the system's choice of orientation; phones are held in portrait.
        if (SystemUtil.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_photo);
        isCompress = getIntent().getBooleanExtra("isCompress", false);
        compressToSize = getIntent().getIntExtra("compressToSize", 30);
        if (compressToSize == 0) {
            compressToSize = 100;
        }
        // Only on a fresh start; after recreation the earlier camera request's result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The camera's Bitmap comes in the "data" extra; anything else found there is reported
            // as "ERR".
            Object photo = data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                callback(encode((Bitmap) photo));
            } else {
                callback("ERR");
            }
        } else {
            // A cancel or missing data only logs; the callback is not called, and the screen
            // closes either way.
            LoggerFactory.getTraceLogger().info(TAG, "no photo taken: " + resultCode);
        }
        finish();
    }

    private String encode(Bitmap bitmap) {
        int quality = isCompress ? 100 : 50;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (isCompress && bytes.length > compressToSize * 1024 && quality > 0);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private void callback(String result) {
        if (photoCallback != null) {
            photoCallback.callback(result);
        }
    }
}
