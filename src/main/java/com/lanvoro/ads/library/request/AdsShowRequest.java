package com.lanvoro.ads.library.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvoro.ads.library.http.VHttp;

/**
 * Reports an ad's show or click: a GET of the report URL the ad carries. Failures are only logged.
 */
public class AdsShowRequest {
    private static final String TAG = "AdsShowRequest";

    public AdsShowRequest(Context context, String url, final String placementNo) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        VHttp http = new VHttp(context);
        http.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "reported " + placementNo);
            }

            @Override
            public void onFailure(String result) {
                Log.i(TAG, "report " + placementNo + " failed: " + result);
            }
        });
        http.startGet(url);
    }
}
