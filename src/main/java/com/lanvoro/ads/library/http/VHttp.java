/*
 * Sends GET requests through one shared Volley RequestQueue, built on first use, with each URL
 * passed through ServerInterceptor.redirect and response caching off. Each VHttp instance holds
 * its own listener. Volley hands the body to onSuccess, or the error's string form to onFailure,
 * on the main thread.
 */
package com.lanvoro.ads.library.http;

import com.fendator.base.http.ServerInterceptor;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * The ads library's HTTP GET over Volley (MyStringRequest, so the library's headers go along); the answer
 * comes back on the main thread to the result listener.
 */
public class VHttp {
    /** Sent as the "accessToken" header. */
    public static String accessToken = "";
    /** Sent in the User-Agent "ZTCTL/Android/<versionName>". */
    public static String versionName = "";

    /**
     * Built once from the first caller's application context and kept for the process. queue is
     * synchronized so two first calls cannot build two queues.
     */
    private static RequestQueue sQueue;

    private final Context context;
    private onResultListener listener;

    public interface onResultListener {
        void onSuccess(String result);

        void onFailure(String result);
    }

    public VHttp(Context context) {
        // The shared queue is built from this context, so keeping the application context stops it
        // from holding an activity.
        this.context = context.getApplicationContext();
    }

    public void setOnResultListener(onResultListener listener) {
        this.listener = listener;
    }

    private static synchronized RequestQueue queue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context);
        }
        return sQueue;
    }

    public void startGet(String url) {
        MyStringRequest request = new MyStringRequest(Request.Method.GET, ServerInterceptor.redirect(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The listener is read when the answer arrives, so one set after startGet
                        // still hears it. With none set, the answer is dropped.
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onFailure(String.valueOf(error));
                        }
                    }
                });
        // With caching off, repeated GETs of the same URL each reach the server.
        request.setShouldCache(false);
        queue(context).add(request);
    }
}
