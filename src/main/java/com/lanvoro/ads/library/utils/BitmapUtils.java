package com.lanvoro.ads.library.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Shows a stored ad image.
 */
public class BitmapUtils {

    /** Loads the image file at path into the view; the listener hears how the load ends. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void show(Context context, String path, ImageView view, RequestListener listener) {
        Glide.with(context).load(new File(path)).listener(listener).into(view);
    }
}
