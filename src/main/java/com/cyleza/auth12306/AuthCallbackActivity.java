package com.cyleza.auth12306;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * The 12306 app returns here when an auth it was asked for ends: the result comes as the "data"
 * extra, or as the query of the callback uri, and is handed to the callback set through Auth.
 */
public class AuthCallbackActivity extends Activity {
    private static final String TAG = AuthCallbackActivity.class.getSimpleName();

    private static IAuthCallback iAuthCallback;

    public static void setIAuthCallback(IAuthCallback callback) {
        iAuthCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        String result = intent.getStringExtra("data");
        Uri uri = intent.getData();
        if (result == null && uri != null) {
            result = uri.getQueryParameter("data");
            if (result == null) {
                result = uri.getQuery();
            }
        }
        Log.d(TAG, "result:" + result);
        if (iAuthCallback != null && result != null) {
            iAuthCallback.callback(result);
        }
    }
}
