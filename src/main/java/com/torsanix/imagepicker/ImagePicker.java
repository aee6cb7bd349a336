/*
 * Holds picker settings in one lazily created instance shared by the screens that use it. It reads
 * device images from MediaStore, newest first, and groups them by parent folder; each folder's
 * cover is its newest image. It centre-crops an image to the output size and writes it as a PNG,
 * returning a new item for that file.
 */
package com.torsanix.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;

import com.torsanix.bean.ImageFolder;
import com.torsanix.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The image picker's settings (single or multi mode, crop and its output size) shared with
 * AlbumActivity, the loading of the device's images by folder, and the crop.
 */
public class ImagePicker {

    /**
     * Intent extra key and result code for the picked items.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker instance;

    private boolean multiMode = true;
    private boolean crop = true;
    private int outPutX = 800;
    private int outPutY = 800;

    /**
     * synchronized so two threads asking first cannot create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /** The device's images, newest first, grouped by the folder that holds them. */
    public ArrayList<ImageFolder> loadFolders(Context context) {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return folders;
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // The column indexes follow the projection order above, so the two must change
                // together.
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                // Rows without a file path are skipped before any folder is made for them.
                if (item.path == null) continue;
                File dir = new File(item.path).getParentFile();
                ImageFolder folder = new ImageFolder();
                folder.name = dir == null ? "" : dir.getName();
                folder.path = dir == null ? "" : dir.getAbsolutePath();
                // A match is found through ImageFolder's equals; a new folder is added with this
                // item as its cover and an empty image list.
                int index = folders.indexOf(folder);
                if (index < 0) {
                    folder.cover = item;
                    folder.images = new ArrayList<>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.images.add(item);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return folders;
    }

    /**
     * Crops the item's image to the output size (centre, keeping its aspect) into a PNG in dir, and
     * returns an item for that file; null when the image cannot be read or written.
     */
    public ImageItem crop(ImageItem item, File dir) {
        Bitmap source = BitmapFactory.decodeFile(item.path);
        if (source == null) return null;
        // The larger scale makes the source region cover the whole output. For example, with
        // 800x800 output and a 1600x1200 image, scale is max(0.5, 0.667) = 0.667, giving a
        // 1200x1200 region at left 200, top 0.
        float scale = Math.max((float) outPutX / source.getWidth(), (float) outPutY / source.getHeight());
        int w = Math.round(outPutX / scale), h = Math.round(outPutY / scale);
        int left = (source.getWidth() - w) / 2, top = (source.getHeight() - h) / 2;
        // The output is always exactly outPutX by outPutY, whatever the source size.
        Bitmap out = Bitmap.createBitmap(outPutX, outPutY, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, new Rect(left, top, left + w, top + h), new Rect(0, 0, outPutX, outPutY), null);
        dir.mkdirs();
        // The millisecond time in the name keeps successive crops from sharing a file.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG ignores the quality argument.
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            return null;
        }
        ImageItem cropped = new ImageItem();
        cropped.name = file.getName();
        cropped.path = file.getAbsolutePath();
        // The size is read after the stream is closed, so it counts the whole file.
        cropped.size = file.length();
        cropped.width = outPutX;
        cropped.height = outPutY;
        cropped.mimeType = "image/png";
        cropped.addTime = System.currentTimeMillis();
        return cropped;
    }
}
