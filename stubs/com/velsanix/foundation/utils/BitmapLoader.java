// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.BitmapLoader: decodes an image of
// the building's data folder, else of the assets; scaled sizes are in dp.
package com.velsanix.foundation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.velsanix.app.AppContext;

import java.io.File;

public class BitmapLoader {
    private static BitmapLoader instance;

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(String fileName) {
        File f = new File(Environment.getExternalStorageDirectory(), "indoor_navi/navi_data/"
                + SdkConfig.getInstance().getDataFolder() + "/" + fileName);
        if (f.isFile()) {
            Bitmap b = BitmapFactory.decodeFile(f.getPath());
            if (b != null) {
                return b;
            }
        }
        return BitmapAssetLoader.getInstance().loadBitmap(fileName);
    }

    /** The "@2x" variant of the image when there is one, else the image itself. */
    public Bitmap loadBitmapVariant(String fileName) {
        int dot = fileName.lastIndexOf('.');
        Bitmap b = dot < 0 ? null : loadBitmap(fileName.substring(0, dot) + "@2x" + fileName.substring(dot));
        return b != null ? b : loadBitmap(fileName);
    }

    public Bitmap loadScaledBitmap(String fileName, int widthDp, int heightDp) {
        Bitmap b = loadBitmap(fileName);
        if (b == null) {
            return null;
        }
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        return Bitmap.createScaledBitmap(b, Math.max(1, (int) (widthDp * density + 0.5f)),
                Math.max(1, (int) (heightDp * density + 0.5f)), true);
    }
}
