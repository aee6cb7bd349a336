package com.lanvoro.ads.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvoro.ads.library.ads.AdsSplashHttp2;

/**
 * Started by the home screen: hands the ads library's service start to AdsSplashHttp2, then stops.
 */
public class AdsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdsSplashHttp2.initService(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
