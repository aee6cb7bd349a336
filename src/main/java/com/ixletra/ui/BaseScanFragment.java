/*
 * Ties the camera to the fragment's lifecycle: onResume opens it after a permission check and
 * streams preview frames into onPreviewFrame, and onPause releases it. Frames and album pictures
 * both go through decode, which uses one shared MultiFormatReader limited to four formats. The
 * first success reaches onScanned, which sets done, so later frames, a second pick or a reopen are
 * ignored. The album pick is started on the activity, so its result arrives here only when the
 * activity forwards it.
 */
package com.ixletra.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixletra.R;
import com.ixletra.constant.Constants;

import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scan screen: the camera preview is decoded frame by frame (ZXing), or a picture picked from
 * the album is decoded; the first code found is sent out as the broadcast "com.ixletra.tlresult"
 * (extras url = the code's text, type = the "type" the scan was started with) and the screen closes.
 */
public class BaseScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "BaseScanFragment";
    public static final String ACTION_SCAN_RESULT = "com.ixletra.tlresult";
    public static final int REQUEST_PICK_IMAGE = 3001;

    /**
     * Shared by preview frames and album pictures; decode resets it after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Set once a code is found; from then on frames are dropped and the camera is not reopened.
     */
    private boolean done;

    public BaseScanFragment() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only QR, Code 128, EAN-13 and Data Matrix are tried; TRY_HARDER trades speed for more
        // codes found per frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.EAN_13, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_scan, container, false);
        SurfaceView surfaceView = (SurfaceView) root.findViewById(R.id.surfaceView);
        // Kept for openCamera; if the surface is created only after the camera opened,
        // surfaceCreated attaches it instead.
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        root.findViewById(R.id.back_press).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        root.findViewById(R.id.pic_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                // Started on the activity, so the request code belongs to the activity, which must
                // pass the result on to onActivityResult below.
                getActivity().startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        // Released before super.onPause, so a later onResume, or another app, can open the camera.
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        // done keeps a resume that comes after a result from restarting the preview.
        if (camera != null || done) {
            return;
        }
        // Without permission the preview stays off, and the toast is the only sign; the album pick
        // still works.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), R.string.camera_no_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Camera.open throws when the camera is busy or unavailable and returns null when
            // there is no back-facing camera; both cases end at the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera", e);
        }
        if (camera == null) {
            Toast.makeText(getActivity(), R.string.camera_open_error, Toast.LENGTH_SHORT).show();
            return;
        }
        camera.setPreviewCallback(this);
        try {
            // A failure is only logged; surfaceCreated attaches the display again once the surface
            // exists.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.w(TAG, "preview display", e);
        }
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches onPreviewFrame after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (Exception e) {
                Log.w(TAG, "preview display", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /** One preview frame (NV21): its luminance plane is searched for a code. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done || data == null || cam == null) {
            return;
        }
        // NV21 puts width*height luminance bytes first, so a shorter buffer cannot hold a full
        // frame; for example, 640x480 needs at least 307200 bytes.
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height) {
            return;
        }
        // The whole frame is searched with no crop; false means the frame is not mirrored.
        decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
    }

    /** ToolsCaptureActivity hands the album pick here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and an empty result all return without a toast.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        boolean found = false;
        try {
            Bitmap bitmap = load(data.getData());
            // A picture that fails to load, holds no code, or runs out of memory ends in the
            // failure toast.
            found = bitmap != null && decode(luminance(bitmap));
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "picture", e);
        }
        if (!found) {
            Toast.makeText(getActivity(), R.string.pic_scan_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the picked image through the content resolver. If opening or reading throws, it falls
     * back to the file path in the media store's DATA column, and it answers null when that gives
     * nothing either.
     */
    private Bitmap load(Uri uri) {
        InputStream in = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return BitmapFactory.decodeFile(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
                // closing a read stream
            }
        }
    }

    private static LuminanceSource luminance(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 4000x3000 photo needs 12,000,000 ints, about 48 MB, and can throw
        // the OutOfMemoryError that the caller catches.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    private boolean decode(LuminanceSource source) {
        Result result;
        try {
            // decodeWithState reuses the hints set in the constructor instead of setting them on
            // each call.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return false;
        } finally {
            // Runs whether or not a code was found, so each attempt starts from a clean reader.
            reader.reset();
        }
        onScanned(result.getText());
        return true;
    }

    private void onScanned(String text) {
        // Guards against a second result, such as a frame that was queued before the camera
        // closed.
        if (done) {
            return;
        }
        done = true;
        Activity activity = getActivity();
        Intent started = activity.getIntent();
        Intent intent = new Intent(ACTION_SCAN_RESULT);
        intent.putExtra("url", text);
        // type is copied from the intent that started the activity, and is -1 when absent; the
        // KEY_SCAN_TYPE argument is only logged.
        intent.putExtra("type", started == null ? -1 : started.getIntExtra("type", -1));
        String scanType = getArguments() == null ? null : getArguments().getString(Constants.KEY_SCAN_TYPE);
        Log.d(TAG, "scanned (" + scanType + "): " + text);
        activity.sendBroadcast(intent);
        // Closed right away rather than left for onPause.
        closeCamera();
        activity.finish();
    }
}
