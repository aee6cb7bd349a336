/*
 * Fetches the current splash ad schedule and caches it locally. init builds a request URL carrying
 * the app's version, and getInternetData issues a GET and parses the JSON reply into an
 * AdsMpaasResponse. hasAds decides whether anything is scheduled and clears the stored splash data
 * when nothing is. loadAndSaveAds stores the ad's settings and starts a background download of its
 * image or video. Exceptions raised while handling a reply are caught and only printed.
 */
package com.lanvoro.ads.library.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lanvoro.ads.library.bean.AdsBeanSplash;
import com.lanvoro.ads.library.download.DownloadBitmapThread;
import com.lanvoro.ads.library.download.DownloadVideoThread;
import com.lanvoro.ads.library.http.VHttp;
import com.lanvoro.ads.library.response.AdsMpaasResponse;
import com.lanvoro.ads.library.utils.Database;
import com.lanvoro.ads.library.utils.FilePath;
import com.google.gson.Gson;

import java.io.File;

public class AdsSplashHttp2 {

    /** The ad position the splash ad's show and click reports name (the splash position). */
    public static String placementNo = AdsManager.SPLASH;

    public static void initService(Context context) {

    }

    public static void init(final Context context) {
        // If the package lookup fails, version stays null and the concatenation below sends the
        // literal text null as appVer.
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With versionName 2.3.1 the query ends ?devOs=android&positionId=1&appVer=2.3.1.
        String url = AdsManager.mpaas_ads_splash + "?devOs=android&positionId=1&appVer=" + version;
        Log.e("AdsSplashHttp2", url);
        getInternetData(context,url);
    }

    private static void getInternetData(final Context context, String url) {
        VHttp http = new VHttp(context);
        http.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is ignored, leaving whatever splash data is already stored.
                if(result == null || "".equals(result)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    AdsMpaasResponse adsMpaasResponse = gson.fromJson(result, AdsMpaasResponse.class);

                    // hasAds clears the stored data itself when it returns false, so this branch
                    // only needs to stop.
                    if(!hasAds(context,adsMpaasResponse)) {
                        Log.i("AdsSplashHttp2","当前无排期，删除本地广告数据");
                        return;
                    }
                    Log.i("AdsSplashHttp2","有排期，下载数据");
                    loadAndSaveAds(context,adsMpaasResponse);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    Log.i("AdsSplashHttp2","Exception..........");
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
        http.startGet(url);
    }

    /**
     * Returns false when the response, its data or its file list is null, or the list is empty. In
     * that case it also deletes the saved splash response, so calling it is not a pure check.
     */
    public static boolean hasAds(Context context, AdsMpaasResponse response){
        boolean result = true;
        if(response == null || response.getData() == null || response.getData().getFiles() == null
            || response.getData().getFiles().size() == 0) {
            result = false;
            Log.i("AdsHttp", "当前无排期，删除本地广告数据");
            Database.clearSplashResponse(context);
        }
        return result;
    }

    /**
     * Expects a response for which hasAds returned true; the image URL comes from the file that
     * getAdsFile chooses for this context. The bean is saved before any download starts, so the
     * saved entry can name a file not yet on disk.
     */
    public static void loadAndSaveAds(Context context, AdsMpaasResponse response){
        AdsBeanSplash adsBeanSplash = new AdsBeanSplash();
        adsBeanSplash.setSkipTime(response.getData().getDuration());
        adsBeanSplash.setImageUrl(response.getData().getAdsFile(context).getUrl());
        adsBeanSplash.setLinkType(response.getData().getAdvType());
        // The boolean is stored as the string 1 or 0.
        adsBeanSplash.setShowSkipBtn(response.getData().isShowSkipBtn() ? "1" : "0");
        adsBeanSplash.setAwakeTime(response.getData().getAwakeTime());
        adsBeanSplash.setLinkUri(response.getData().getOutURL());
        adsBeanSplash.setTitle(response.getData().getAdvTitle());
        adsBeanSplash.setStartTime(response.getData().getStartTime());
        adsBeanSplash.setEndTime(response.getData().getEndTime());
        // Save time is kept in whole seconds, so 5500 ms since the epoch stores 5.
        adsBeanSplash.setSaveTime(System.currentTimeMillis() / 1000);
        Database.saveSplashBean(context, adsBeanSplash);

        //下载背景图片或视频
        String url = adsBeanSplash.getImageUrl();
        // The match is case-insensitive and can fall anywhere in the URL. So a/B.MP4?x=1 is
        // treated as video, and anything without .mp4, such as b.png, as an image.
        if (url.toLowerCase().contains(".mp4")) {
            DownloadVideo(context, url);
            Log.i("AdsSplashHttp2","下载视频......");
        }
        else {
            DownloadBitmap(context, url);
            Log.i("AdsSplashHttp2","下载图。。。。");
        }
    }

    //下载视频
    private static void DownloadVideo(Context context, String url) {
        try {
            // Skips the download when FilePath already reports the file present, so repeated init
            // calls do not start another fetch for a stored URL.
            if (!FilePath.hasVideo(context, url)) {
                File filePath = new File(FilePath.getVideoDir(context));
                String filename = FilePath.getFileName(url);

                // The thread is started and not joined, so this method returns before the file is
                // written.
                DownloadVideoThread downloadThread = new DownloadVideoThread(url, filePath, filename, context);
                downloadThread.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void DownloadBitmap(Context context, String url) {
        try {
            // Same check-then-start steps as DownloadVideo, but using the image directory and the
            // bitmap download thread.
            if (!FilePath.hasImage(context, url)) {
                File filePath = new File(FilePath.getImageDir(context));
                String filename = FilePath.getFileName(url);

                DownloadBitmapThread downloadThread = new DownloadBitmapThread(url, filePath, filename, context);
                downloadThread.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
