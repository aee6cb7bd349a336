// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.BitmapAssetLoader: decodes an image
// from the app's assets (null when it is not there).
package com.velsanix.foundation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velsanix.app.AppContext;

import java.io.InputStream;

public class BitmapAssetLoader {
    private static BitmapAssetLoader instance;

    public static synchronized BitmapAssetLoader getInstance() {
        if (instance == null) {
            instance = new BitmapAssetLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(String fileName) {
        try {
            InputStream in = AppContext.getContext().getAssets().open(fileName);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
