/*
 * HTTP core for the app's services. retrofit() builds one Retrofit instance lazily and caches it;
 * setBaseUrl and setDebug drop that cache, so the next with() rebuilds it with the new settings.
 * init must run before progress dialogs can appear, because it registers the ActivityTracker that
 * keeps currentActivity. Requests pass through the header interceptor, ServerInterceptor and
 * logging, in that order. progress and exe run calls on the io scheduler and deliver on the main
 * thread, and exe reduces each answer to a success flag.
 */
package com.fendator.base.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The app's HTTP core: Retrofit 2 services over one OkHttp client that adds the common headers,
 * answers as Gson, calls as RxJava 1 observables.
 */
public class MyHttp {

    private static final String TAG = "MyHttp";

    /** The common headers, sent with every request. */
    public static final HeaderInterceptor headerInterceptor = new HeaderInterceptor();

    private static Context context;
    /**
     * Retrofit requires the base URL to end in a slash; the services' relative paths resolve
     * against it.
     */
    private static String baseUrl = "http://localhost/";
    /**
     * Logging stays off until setDebug changes the level.
     */
    private static HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
    private static Retrofit retrofit;
    /**
     * Written by the lifecycle callbacks and read when a progress call subscribes; null before
     * init and after the tracked screen is destroyed.
     */
    private static Activity currentActivity;
    private static final MyHttp instance = new MyHttp();

    public static void init(Context con) {
        // The tracker is registered only while context is still null, so repeated init calls add
        // no duplicate callbacks.
        if (context == null && con.getApplicationContext() instanceof Application) {
            ((Application) con.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        context = con.getApplicationContext();
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Clearing the cache makes the next with() build a new client; services created earlier
        // keep the old URL.
        retrofit = null;
    }

    public static synchronized void setDebug(HttpLoggingInterceptor.Level debug) {
        level = debug;
        retrofit = null;
    }

    /**
     * Sets a common header; a null value removes it.
     */
    public static void addHeader(String name, String value) {
        // The shared interceptor reads the map on each request, so a change reaches the next
        // request even on existing services, without a rebuild.
        headerInterceptor.put(name, value);
    }

    public static <T> T with(Class<T> service) {
        // Each call creates a new service proxy over the cached Retrofit.
        return retrofit().create(service);
    }

    public static MyHttp get() {
        return instance;
    }

    /**
     * Synchronized with the setters, so a rebuild never sees a half-changed URL or level.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(level);
            // Application interceptors run in the order added, so ServerInterceptor sees the
            // request with the common headers already set, and logging prints the final request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(new ServerInterceptor())
                    .addInterceptor(logging)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(MyGson.get()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("rawtypes")
    public static <T> Observable.Transformer progress(boolean show) {
        return MyHttp.<T>progress(show, null);
    }

    /**
     * Runs the call off the main thread and delivers on it; with show, a progress dialog (with
     * message, when given) stands over the current screen until the call ends. The transformer
     * is raw, as callers name the answer's type (T) more closely than their service declares it.
     */
    @SuppressWarnings("rawtypes")
    public static <T> Observable.Transformer progress(final boolean show, final String message) {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(Observable<Object> observable) {
                Observable<Object> result = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // Without show, only the thread switch is applied.
                if (!show) return result;
                // One-element array, so the anonymous actions can share the dialog reference and
                // reset it.
                final CustomProgressDialog[] dialog = new CustomProgressDialog[1];
                final Action0 dismiss = new Action0() {
                    @Override
                    public void call() {
                        if (dialog[0] != null && dialog[0].isShowing()) dialog[0].dismiss();
                        dialog[0] = null;
                    }
                };
                // doOnSubscribe sits below subscribeOn, so it runs on the thread that subscribes;
                // the call must be subscribed from the main thread for the dialog to show.
                // Terminate and unsubscribe both run dismiss, which checks and nulls the
                // reference, so running it twice does no harm.
                return result.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Activity activity = currentActivity;
                        // No dialog is shown when no screen is tracked or the screen is finishing;
                        // the call still runs.
                        if (activity != null && !activity.isFinishing()) {
                            dialog[0] = CustomProgressDialog.createDialog(activity);
                            if (message != null) dialog[0].setMessage(message);
                            dialog[0].show();
                        }
                    }
                }).doOnTerminate(dismiss).doOnUnsubscribe(dismiss);
            }
        };
    }

    /**
     * Runs the call and tells onResult whether the server answered {@link ResultCode#SUCCESS}.
     */
    public static <T> void exe(Observable<ResultObject<T, Object>> observable, final OnResult<T> onResult) {
        // The Subscription is not returned to the caller, so the call runs to its end.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultObject<T, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse failures arrive here instead of in onSuccess.
                        MyLog.e(TAG, e);
                        onResult.onError(e);
                    }

                    @Override
                    public void onNext(ResultObject<T, Object> result) {
                        // A null answer, or any code other than SUCCESS, gives false; the answer
                        // is passed either way, so the caller can read its message.
                        onResult.onSuccess(result != null && result.getCode() == ResultCode.SUCCESS, result);
                    }
                });
    }

    public interface OnResult<T> {
        void onSuccess(boolean success, ResultObject<T, Object> resultObject);

        void onError(Throwable error);
    }

    /**
     * A subscriber that hands each answer to {@link #onSuccess} and calls {@link #onFinish} once
     * the call has ended, whether it succeeded or failed.
     */
    public class Callback<T> extends Subscriber<T> {

        /**
         * Non-static inner class, so instances are made as MyHttp.get().new Callback<...>(); this
         * default ignores each answer.
         */
        public void onSuccess(T t) {
        }

        public void onFinish() {
        }

        @Override
        public void onNext(T t) {
            onSuccess(t);
        }

        @Override
        public void onCompleted() {
            onFinish();
        }

        @Override
        public void onError(Throwable e) {
            MyLog.e(TAG, e);
            // The error is logged and not passed on, so a subclass sees a failure only as onFinish
            // with no onSuccess before it.
            onFinish();
        }
    }

    /**
     * Adds the common headers to each request.
     */
    public static class HeaderInterceptor implements Interceptor {
        /**
         * LinkedHashMap keeps insertion order; access is guarded by this object's lock through put
         * and getHeaders.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        synchronized void put(String name, String value) {
            if (value == null) headers.remove(name);
            else headers.put(name, value);
        }

        public synchronized Map<String, String> getHeaders() {
            // Returns a copy, so intercept iterates a snapshot while other threads keep changing
            // the headers.
            return Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> e : getHeaders().entrySet()) {
                // header() replaces any header of the same name that the service set, so the
                // common values win.
                builder.header(e.getKey(), e.getValue());
            }
            return chain.proceed(builder.build());
        }
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Both creation and resume take over, so the screen most recently created or resumed
            // is the current one.
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed screen is the tracked one, so destroying another
            // screen keeps the current one.
            if (currentActivity == activity) currentActivity = null;
        }
    }
}
