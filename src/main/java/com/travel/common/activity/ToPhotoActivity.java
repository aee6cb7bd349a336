/*
 * Opens the system gallery as soon as the activity is created. When the picked image comes back,
 * it is turned into a file path, re-encoded as a JPEG, and the Base64 text is handed to the static
 * IPhotoCallback before the activity finishes. The path comes from the MediaStore DATA column, or
 * from a cache copy when the picker returns only a bitmap. Two intent extras choose the mode:
 * isCompress runs Luban asynchronously with up to three extra passes, while the default path
 * re-encodes at quality 50 in place. The callback must be registered with setIPhotoCallback before
 * launch; failures report "ERR" and an undecodable file reports an empty string.
 */
package com.travel.common.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.travel.common.R;
import com.travel.common.listener.IPhotoCallback;
import com.travel.common.utils.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>
 * 相册activity
 */

public class ToPhotoActivity extends BaseFragmentActivity {
    /**
     * Path of the picked image: either the MediaStore file path or the cache copy written by
     * saveBitmapFile.
     */
    private String photoPath;//相册的地址
    private static final String TAG = "ToPhotoActivity";
    /**
     * Counts extra compression passes made from the Luban success callback; nothing resets it, so
     * the three-pass limit covers the whole life of the activity.
     */
    private int count = 0;
    /**
     * Static, so the callback here and the isCompress flag below are shared by every instance of
     * this activity.
     */
    static IPhotoCallback photoCallback;
    /**
     * Size threshold in KB, compared against file length divided by 1024 after each compression
     * pass and passed to Luban's ignoreBy.
     */
    private int compressToSize;
    private static boolean isCompress;


    /**
     * <p>
     * 设置图片结果回调
     */
    public static void setIPhotoCallback(IPhotoCallback photoCallbackListener) {
        photoCallback = photoCallbackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tablets follow the sensor orientation while phones are locked to portrait; this is set
        // before super.onCreate.
        if (SystemUtil.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_photo);
        // The picker result is delivered only after onCreate returns, so the extras read below are
        // in place before onActivityResult uses them.
        showPhoto();
        isCompress = getIntent().getBooleanExtra("isCompress", false);
        compressToSize = getIntent().getIntExtra("compressToSize", 30);
        if (compressToSize == 0) {
            compressToSize = 100;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

    /**
     * Resolves a content Uri through the MediaStore DATA column. Returns the Uri's own path when
     * the query gives no cursor and null when the column value is null. Returns an empty string
     * when reading the row throws, for example on an empty cursor.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result = "";
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // 无法查询时直接使用 Uri 的路径
            result = contentURI.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.getString(idx) == null) {
                    return null;
                }
                result = cursor.getString(idx);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code sent by showPhoto; every branch below finishes the activity.
        if (requestCode == 100) {
            //相册
            ContentResolver resolver = getContentResolver();
            if (data == null) {
                log("intent 是空的耶；没办法");
                finish();
                return;
            }

            Uri uri = data.getData();
            // Some pickers return no Uri but put a Bitmap in the extras under "data"; it is
            // written to the cache so the rest of the flow can work from a path.
            if (uri == null) {
                log("uri 是空的");
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    finish();
                    return;
                }
                Bitmap bm = (Bitmap) bundle.get("data");
                photoPath = saveBitmapFile(bm);

            } else {
                photoPath = getRealPathFromURI(uri);
            }

            // A null or empty path means nothing usable was picked, so the activity closes without
            // calling the callback.
            if (!TextUtils.isEmpty(photoPath)) {
                bitmapToBase64(photoPath);
                // In compress mode bitmapToBase64 only starts Luban and returns, so the callback
                // can run after this finish call.
                finish();
            } else {
                finish();
            }
        } else {
            log("这他妈去哪了..." + requestCode);
            finish();
        }

    }

    //将 Bitmap 保存到缓存目录，返回文件路径，失败时返回 null
    public String saveBitmapFile(Bitmap bitmap) {
        File file;
        try {
            //拼装图片路径
            file = new File(getCacheDir().getAbsolutePath() + File.separator + "01" + ".jpg");//将要保存图片的路径
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            //压缩图片---Bitmap.CompressFormat.JPEG 图片格式；100 图片质量
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 读取图片并转成 Base64 后回调:
     * 如果 isCompress 为 false 时，压缩比 50%，为 true 时，先调用压缩工具压缩，再以 100% 质量编码
     *
     * @param imagePath 图片路径
     */
    public void bitmapToBase64(String imagePath) {
        if (imagePath != null) {
            Log.i("photo0", "图片路径" + imagePath);
            // Compress mode: Luban writes a compressed copy into the cache directory and reports
            // back through the listener, which either starts another pass or encodes the result.
            if (isCompress) {
                File file = new File(imagePath);

                Luban.with(this)
                        .load(file)
                        .setFocusAlpha(false)
                        .ignoreBy(compressToSize)
                        .setTargetDir(getCacheDir().getAbsolutePath())
                        .filter(path -> (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            // Example: with compressToSize 30 the limit is 30720 bytes. A
                            // 50000-byte result triggers another pass on the compressed file.
                            // After three extra passes the file is encoded whatever its size.
                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                if (count < 3 && file.length() > (compressToSize * 1024)) {
                                    bitmapToBase64(file.getAbsolutePath());
                                    count++;
                                } else {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    try {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        Log.i("photo1", "图片路径" + file.getAbsolutePath());
                                        // The file is decoded in full and re-encoded at quality
                                        // 100, so the Base64 text comes from the decoded pixels,
                                        // not the file's own bytes; a null decode gives an empty
                                        // string.
                                        Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                                        String imgStr = "";
                                        if (bitmap1 != null) {
                                            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                            byte[] result = baos.toByteArray();
                                            imgStr = Base64.encodeToString(result, Base64.NO_WRAP);  //返回Base64编码过的字节数组字符串
                                        }
                                        if (photoCallback != null) {
                                            photoCallback.callback(imgStr);
                                        }
                                    } catch (OutOfMemoryError e) {
                                        if (photoCallback != null) {
                                            photoCallback.callback("ERR");
                                        }
                                    }
                                    try {
                                        baos.flush();
                                        baos.close();
                                    } catch (IOException e) {
                                        if (photoCallback != null) {
                                            photoCallback.callback("ERR");
                                        }
                                    }
                                }
                            }

                            // Luban failures reach the caller as the string "ERR".
                            @Override
                            public void onError(Throwable e) {
                                if (photoCallback != null) {
                                    photoCallback.callback("ERR");
                                }
                            }
                        }).launch();
            } else {
                // Uncompressed mode: the image is decoded and re-encoded as a JPEG at quality 50,
                // all on the calling thread.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Opening the stream checks that the file can be read; a missing file throws
                    // here and is reported as "ERR".
                    InputStream pictureInputStream = new FileInputStream(new File(imagePath));
                    pictureInputStream.close();
                    Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath);
                    Log.i("photo2", "图片路径bitmap1 : " + bitmap1);
                    String imgStr = "";
                    if (bitmap1 != null) {
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] result = baos.toByteArray();
                        imgStr = Base64.encodeToString(result, Base64.NO_WRAP);  //返回Base64编码过的字节数组字符串
                    }
                    // An empty string means the file could not be decoded as an image.
                    if (photoCallback != null) {
                        photoCallback.callback(imgStr);
                    } else {
                        log("photoCallback 是空的");
                    }
                } catch (Exception e) {
                    if (photoCallback != null) {
                        photoCallback.callback("ERR");
                    }
                }
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    if (photoCallback != null) {
                        photoCallback.callback("ERR");
                    }
                }
            }
        }
    }

    /**
     * <p>
     * Base64 字符串转 Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        //Base64解码
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        // Returns null when the decoded bytes are not an image; Base64.decode throws
        // IllegalArgumentException on malformed input.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 显示相册选择
     */
    private void showPhoto() {
        // ACTION_PICK on the external images collection opens the gallery; request code 100 must
        // match the check in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
