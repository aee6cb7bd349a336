/*
 * Prepares the zipped HTML package described by an ExplorationAppsBean. An existing zip whose MD5
 * matches is reused; otherwise a DownLoaderTask starts, but only when WiFi is available. Unpacking
 * is done separately through ZipExtractorTask. Results go back to the caller as Handler messages:
 * what 100 with arg1 101 when the zip is ready, 500 for an unsupported ctype, and 501 when WiFi is
 * missing. Download, check and extraction all go through FileMd5Utils.downZIPPathBuide, so they
 * agree on the same id-based file.
 */
package com.torsanix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fendator.base.utils.MyConstant;
import com.fendator.base.utils.MyNetWork;
import com.torsanix.bean.ExplorationAppsBean;

import java.io.File;

public class DownZipUtils {
    private static final String TAG = "DownZipUtils";

    /**
     * Returns false only when ctype is not 0, 1 or 2. A true result does not mean a download
     * started, since missing WiFi also returns true after posting 501. isBatchDown is passed on as
     * arg2 and into the download task.
     */
    public static boolean downloaderZip(ExplorationAppsBean mbean, Context context, Handler handler, int isBatchDown) {
        boolean flags = true;
        if ((mbean.ctype == 1) || (mbean.ctype == 2) || (mbean.ctype == 0)) {
            File file = new File(MyConstant.dir_appcache_h5_inspector);
            // mkdirs also creates any missing parent directories of the cache directory.
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }
            File fileZip = new File(FileMd5Utils.downZIPPathBuide(mbean.id));
            if (fileZip.exists()) {
                // A zip whose digest differs from htmlFileMD5 is downloaded again under the same
                // name.
                if (FileMd5Utils.checkMad5(FileMd5Utils.downZIPPathBuide(mbean.id), mbean.htmlFileMD5)) {
                    //存在并且MD5一致，不用下载直接解压
                    if (handler != null) {
                        Message msg = new Message();
                        msg.obj = mbean;
                        //存在并且MD5一致，不用下载直接解压
                        msg.what = 100;
                        msg.arg2 = isBatchDown;
                        msg.arg1 = 101;
                        handler.sendMessage(msg);
                        // The flag is set only when a handler is present; with a null handler
                        // nothing is signalled and isDownOrUnzip is left unchanged.
                        mbean.isDownOrUnzip = true;
                    }
                } else {
                    if (noClient(context, handler)) {
                        //存在但是MD5不对重新下载
                        DownLoaderTask downLoaderTask = new DownLoaderTask(mbean.htmlFile, MyConstant.dir_appcache_h5_inspector, FileMd5Utils.zipNameBuide(mbean.id), context, handler, mbean, isBatchDown);
                        downLoaderTask.execute();
                    }
                }
            } else {
                //不存在直接下载
                if (noClient(context, handler)) {
                    DownLoaderTask downLoaderTask = new DownLoaderTask(mbean.htmlFile, MyConstant.dir_appcache_h5_inspector, FileMd5Utils.zipNameBuide(mbean.id), context, handler, mbean, isBatchDown);
                    downLoaderTask.execute();
                }
            }
        } else {
            //数据格式错误
            if (handler != null) {
                Message msg = new Message();
                msg.obj = mbean;
                msg.what = 500;
                handler.sendMessage(msg);
            }
            flags = false;
        }
        return flags;
    }

    /**
     * Behaves like the four-argument overload with state 0. mkdir creates only the last directory
     * level, so the parent of the data directory must already exist.
     */
    public static void doZipExtractorWork(ExplorationAppsBean mbean, Handler handler, Context context) {
        File file = new File(MyConstant.dir_data_h5_inspector);
        if (!file.exists() && !file.isDirectory()) {
            Log.e(TAG, "//不存在");
            file.mkdir();
        } else {
            Log.e(TAG, "//目录存在");
        }
        ZipExtractorTask zipExtractorTask = new ZipExtractorTask(mbean, FileMd5Utils.downZIPPathBuide(mbean.id), MyConstant.dir_data_h5_inspector, context, true, handler, 0);
        zipExtractorTask.execute();
    }

    public static void doZipExtractorWork(ExplorationAppsBean mbean, Handler handler, Context context, int state) {
        File file = new File(MyConstant.dir_data_h5_inspector);
        if (!file.exists() && !file.isDirectory()) {
            Log.e(TAG, "//不存在");
            file.mkdir();
        } else {
            Log.e(TAG, "//目录存在");
        }
        ZipExtractorTask zipExtractorTask = new ZipExtractorTask(mbean, FileMd5Utils.downZIPPathBuide(mbean.id), MyConstant.dir_data_h5_inspector, context, true, handler, state);
        zipExtractorTask.execute();
    }

    /**
     * Returns true when WiFi is available. Otherwise it returns false after posting what 501,
     * which carries no obj.
     */
    private static boolean noClient(Context context, Handler handler) {
        if (!MyNetWork.isWifiAvailable(context)) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = 501;
                handler.sendMessage(msg);
            }
            return false;
        } else {
            return true;
        }
    }

}
