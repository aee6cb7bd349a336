// Part of the stand-in for the AMap search SDK: the SDK's searches are calls to AMap's web service
// (https://restapi.amap.com/v3/...). This runs one such GET off the main thread and hands the JSON answer back on the
// main thread. When the system property app.server is set (e.g. http://127.0.0.1:8080), the request goes there with the
// same path and query, as every request of the app does.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AMapWebService {
    public static final String HOST = "https://restapi.amap.com";

    public interface Answer {
        /** json is null when the call failed; code is then the AMapException code. */
        void onAnswer(JSONObject json, int code);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AMapWebService() {
    }

    public static HttpUrl.Builder url(String path) {
        HttpUrl url = HttpUrl.parse(HOST + path);
        String server = System.getProperty("app.server");
        HttpUrl.Builder b = url.newBuilder();
        if (server != null && !server.isEmpty()) {
            HttpUrl s = HttpUrl.parse(server);
            if (s != null) {
                b.scheme(s.scheme()).host(s.host()).port(s.port());
            }
        }
        return b;
    }

    public static void get(final HttpUrl url, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                int code;
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    json = new JSONObject(response.body().string());
                    code = "1".equals(json.optString("status")) ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_SERVICE_UNKNOWN_ERROR;
                } catch (IOException e) {
                    code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
                }
                final JSONObject result = code == AMapException.CODE_AMAP_SUCCESS ? json : null;
                final int resultCode = code;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(result, resultCode);
                    }
                });
            }
        }, "amap-search").start();
    }
}
