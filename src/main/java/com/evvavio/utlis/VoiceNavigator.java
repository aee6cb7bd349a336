/*
 * Speaks navigation prompts as downloaded audio clips. AMap navigation text arrives in
 * onGetNavigationText, and startSpeaking derives a file name from it. downloadVoice then either
 * reuses a cached mp3 on external storage or fetches one from the configured voice service through
 * DownloadUtil, with a DownloadHandler to receive the result. Once a file is ready, prepareSound
 * loads it into the single SoundPool, and PlayCompleteListener starts playback when loading ends.
 * initialize must run before any speaking, because it creates the SoundPool that the loading and
 * stopping calls use; unInitialize releases it.
 */
package com.evvavio.utlis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.velsanix.foundation.utils.DownloadUtil;
import com.velsanix.foundation.utils.FileNameUtil;
import com.velsanix.foundation.utils.SdkConfig;
import com.velsanix.foundation.utils.SdkConstants;
import com.velsanix.map.interfaces.SpeechController;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @note: 用于播放语音
 */
@SuppressLint("NewApi")
public class VoiceNavigator implements AMapNaviListener, SpeechController{
    /**
     * Package-private so PlayCompleteListener can start playback. It stays null until initialize.
     */
    SoundPool soundPool;
    private Context context;
    private static VoiceNavigator instance;
    /**
     * Sample ID from the last load; it starts at 0. Each prepareSound overwrites it, so the load
     * listener always plays the newest clip.
     */
    int soundId = 0;

    public static VoiceNavigator getInstance() {

        // The singleton is created lazily on first use. It holds no Context until initialize is
        // called.
        if (instance == null) {
            instance = new VoiceNavigator();
        }
        return instance;
    }



    /**
     * Reads VOICE_SDK_KEY from the manifest meta-data. An unknown package, a missing meta-data
     * bundle, a missing key or a non-string value all give an empty string, never null.
     */
    public static String getVoiceSdkKey(Context context) {
        String key = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            key= appInfo.metaData
                    .getString("VOICE_SDK_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            key = "";
        }

        if(key == null)
            key = "";
        return key;
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    public int loadSound(String fileName){
       // Priority 1 is passed to SoundPool. The returned sample ID is available at once, but
       // loading finishes asynchronously.
       return  soundPool.load(fileName, 1);
    }

    public void downloadVoice(String text,String fileLocalName) {
        // The path is external storage, then indoor_navi, navi_data and the configured data
        // folder. It ends with a separator, so file names can be appended directly.
        String baseDir= Environment.getExternalStorageDirectory().toString() + SdkConstants.PATH_SEPARATOR + "indoor_navi" + SdkConstants.PATH_SEPARATOR + "navi_data" + SdkConstants.PATH_SEPARATOR + SdkConfig.getInstance().getDataFolder() + SdkConstants.PATH_SEPARATOR;
        String file=fileLocalName+".mp3";
        String filePath=baseDir+file;
        String encodedText;
        try {
            // If UTF-8 were unsupported, the raw text would be used. Java requires every platform
            // to support UTF-8.
            encodedText= URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedText = text;
        }
        // appid is concatenated straight after the service URL. That URL must therefore already
        // end at a point where a query parameter can start.
        String url = SdkConfig.getInstance().getVoiceServiceUrl() + "appid=" + SdkConfig.getInstance().getVoiceAppId() + "&appkey=" + SdkConfig.getInstance().getVoiceAppKey() + "&text=" + encodedText;
        File voice=new File(filePath);
        // An existing file of at least 500 bytes is loaded from cache, and no request is made.
        if (voice.exists()) {
            long fileLength=voice.length();
            // files under 500 bytes are treated as broken downloads and moved aside
            if(fileLength<500) {
                Log.e("speak","downloadVoice:length="+fileLength+";"+text+";"+fileLocalName);
                File tempfile = new File(baseDir + "temp");
                // After the rename, no file remains at filePath, so the download below writes a
                // fresh one.
                voice.renameTo(tempfile);
            }else {
                prepareSound(filePath);
                return;
            }
        }
        // On success the handler plays filePath. On any other result it moves the file to baseDir
        // + "temp".
        Handler downloadHandler = new DownloadHandler(this, filePath, voice, baseDir);

        // Passes the same folder and file name that make up filePath, so the handler's paths match
        // what is written.
        DownloadUtil.download(downloadHandler, url, baseDir, file);

        Log.e("speak","downloadVoice:res="+";"+text+";"+fileLocalName);
    }

    public void prepareSound(String filePath){
        // Each call replaces the pool's listener with a new PlayCompleteListener. That listener
        // plays whatever soundId holds when loading completes.
        soundId = loadSound(filePath);
        soundPool.setOnLoadCompleteListener(new PlayCompleteListener(this));
    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void initSpeechSynthesizer() {
    }

    @SuppressLint("NewApi")
    @Override
    public void initialize(Context context) {
        this.context = context;
        getVoiceSdkKey(this.context).trim();
        Log.e("playAudioFile","start:"+System.currentTimeMillis());

        // On API 21 and later, the pool allows only one stream to play at a time, using media
        // usage and music content type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 适配Android5.0及更高版本
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)// 设置允许同时播放的流的最大值
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            // 适配Android5.0以下版本
            soundPool = new SoundPool(60, AudioManager.STREAM_MUSIC, 8);
        }

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onEndEmulatorNavi() {
        // Ending simulated navigation stops the current clip through the same pool, so initialize
        // must already have run.
        stopSpeaking();
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

        // Text with the arrival phrase is blanked, and startSpeaking ignores empty text, so the
        // arrival prompt is never voiced.
        if(s.contains("到达目的地"))
            s = "";
        startSpeaking(s);
    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void startSpeaking(String s) {
        // When voice is disabled in SdkConfig, nothing is downloaded or played.
        if (!SdkConfig.getInstance().isVoiceEnabled()) {
            return;
        }

        if(s==null||s.length()<1)
            return;
        Log.e("speak",s+(soundId+1));
        // The derived name plus .mp3 is the cache file that downloadVoice checks before it
        // downloads anything.
        String name= FileNameUtil.fromText(s);
        downloadVoice(s,name);
    }

    @Override
    public void stopSpeaking() {
        // soundPool is null until initialize, so calling this first would fail.
        soundPool.setPriority(soundId,0);
        soundPool.stop(soundId);
        soundPool.unload(soundId);
    }

    @Override
    public void unInitialize() {
        // The null check lets unInitialize run even if initialize never did.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }


}
