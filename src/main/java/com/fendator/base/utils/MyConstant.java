package com.fendator.base.utils;

import android.os.Environment;

/**
 * Folders of the app on the shared storage.
 */
public class MyConstant {
    public static final String dir_root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torsanix/";
    /** Where downloaded H5 packages (zip) are kept. */
    public static final String dir_appcache_h5_inspector = dir_root + "appcache/h5_inspector/";
    /** Where H5 packages are unpacked. */
    public static final String dir_data_h5_inspector = dir_root + "data/h5_inspector/";
}
