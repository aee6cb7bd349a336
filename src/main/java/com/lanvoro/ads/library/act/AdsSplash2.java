/*
 * Shows a full-screen splash advertisement on top of an Activity, using an ad record read from the
 * local database and a locally cached image or MP4 video. initView must run after construction: it
 * finds the child views, checks that the ad has not expired and its media is cached, attaches the
 * root view to the Activity, and starts two handlers. One handler closes the ad after the skip
 * time, and the other counts the skip button label down once per second. onRestart and restart
 * compare saved timestamps to decide whether to show the ad again. Ad clicks go through
 * infoAction, and video playback starts only when the SurfaceHolder callback reports that the
 * surface exists.
 */
package com.lanvoro.ads.library.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvoro.ads.library.R;
import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.ads.AdsSplashHttp2;
import com.lanvoro.ads.library.bean.AdsBeanSplash;
import com.lanvoro.ads.library.utils.BitmapUtils;
import com.lanvoro.ads.library.utils.Database;
import com.lanvoro.ads.library.utils.DeviceScreen;
import com.lanvoro.ads.library.utils.FilePath;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SurfaceHolder.Callback so the MediaPlayer can be bound to the video surface only once
 * that surface exists.
 */
public class AdsSplash2 implements SurfaceHolder.Callback{
    /**
     * Every use goes through context.get(); destory() clears this reference and then sets the
     * field itself to null.
     */
    private SoftReference<Context> context;
    AdsListener adsListener;
    private Button skipView;
    private ImageView emptyView;
    private SurfaceView surface;
    private ImageView adImage;
    private ImageView adDefault;

    private String videoUrl;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;

    int SystemUiVisibility;
    /**
     * Display duration in milliseconds that initView returns; it is 0 when there is no valid,
     * cached ad.
     */
    private int time;
    private AdsBeanSplash splash;
    /**
     * Epoch milliseconds of the last time the splash was attached; restart() does nothing while
     * this is still 0.
     */
    private long preShowTime;
    private boolean stop = false;
    private String linkType;
    private Class<?> mainClass;
    /**
     * Set to true when initView attaches the view, and reset to false by closeAds.
     */
    public boolean show;
    private String showSkipBtn;
    private View rootview;
    /**
     * Computed once in the constructor; hideBottomMenu acts only when this is true.
     */
    private boolean NAVIGATION = false;
    View.OnClickListener skip;
    Context con;

    /**
     * Keeps the context in two places, softly in context and strongly in con; the navigation-bar
     * check and hideBottomMenu use con.
     */
    public AdsSplash2(Context context) {
        this.context = new SoftReference<>(context);
        con = context;
        NAVIGATION =  DeviceScreen.checkDeviceHasNavigationBar(con);

        init();
    }

    /**
     * Hides the view, releases any video player, notifies the listener and shrinks the view's
     * height to 0. The view itself stays attached to its parent, unlike in dismiss().
     */
    private void closeAds() {
        rootview.setVisibility(View.GONE);
        onDestroy();
        show = false;
        if (adsListener != null) {
            adsListener.onClose();
        }
        ViewGroup.LayoutParams params = rootview.getLayoutParams();
        if (params != null) {
            params.height = 0;
            rootview.setLayoutParams(params);
        }
    }

    public interface AdsListener {
        void onClose();
    }

    public void setOnAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    /**
     * Inflates the layout with no parent and keeps it hidden. The splash bean may be null when
     * nothing is stored, and initView checks for that.
     */
    private void init() {
        rootview = View.inflate(context.get(), R.layout.ads_layout_splash2, null);
        SystemUiVisibility = rootview.getSystemUiVisibility();
        rootview.setVisibility(View.GONE);
        splash = Database.getSplashBean(context.get());
        rootview.setFocusable(true);
        rootview.requestFocus();
        // swallow all key events while the splash is attached
        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Has an effect only after initView has assigned skipView; before that the call is silently
     * ignored. The wrapper removes the pending close message first, so the handler cannot close
     * the ad a second time after the skip.
     */
    public void setOnSkipClickListener(final View.OnClickListener skip) {
        if (skip != null && skipView != null) {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.removeMessages(0);
                    closeAds();
                    onDestroy();
                    skip.onClick(skipView);
                }
            });
        }
    }

    /**
     * Returns the display time in ms. Example: endTime is in the future, the image is cached and
     * skipTime is "5000", so time is 5000. The view is attached, a close message is queued for
     * 5000 ms, and the label starts at 5. Each of the three return paths calls
     * AdsSplashHttp2.init.
     */
    public int initView() {
        skipView = ((Button) rootview.findViewById(R.id.skip));
        emptyView = ((ImageView) rootview.findViewById(R.id.empty_view));
        adImage = (ImageView) rootview.findViewById(R.id.ad_image);
        adDefault = ((ImageView) rootview.findViewById(R.id.ad_default));
        surface = (SurfaceView) rootview.findViewById(R.id.surface);
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);//回调接口
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//输入类型
        if (splash != null) {
            long now = System.currentTimeMillis();
            // endTime is read as epoch milliseconds; an expired ad falls through to the path that
            // returns 0.
            long adsTime = Long.parseLong(splash.getEndTime());
            if (adsTime > now) {
                rootview.setVisibility(View.VISIBLE);
                boolean hasAdsCache = true;
                String splashTime = splash.getSkipTime();
                String url = splash.getImageUrl();
                String baoguangUrl = splash.getBtnView();
                String marginBottom = splash.getMarginBottom();
                linkType = splash.getLinkType();
                showSkipBtn = splash.getShowSkipBtn();
                // Any URL containing ".mp4", in any letter case, takes the video path.
                if (url.toLowerCase().contains(".mp4")) {
                    hasAdsCache = initVideo(url, baoguangUrl, splashTime);
                } else {
                    hasAdsCache = initSplash(url, baoguangUrl, splashTime);
                }
                initAdsViewSize(marginBottom);
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // If the media is not cached, time becomes 0 and the view is never added to the
                // Activity.
                if (!hasAdsCache) {
                    time = 0;
                } else {
                    time = Integer.parseInt(splashTime);
                }
                if (time > 0) {
                    // The view is detached first because adding a view that already has a parent
                    // throws IllegalStateException.
                    if (rootview.getParent() != null) {
                        ((ViewGroup) rootview.getParent()).removeView(rootview);
                    }
                    ((Activity) context.get()).addContentView(rootview, params);
                    show = true;
                    preShowTime = System.currentTimeMillis();
                    hideStatusBar();
                }
                skipView.setVisibility(View.GONE);
                AdsSplashHttp2.init(context.get());
                if ("1".equals(showSkipBtn)) {
                    skipView.setVisibility(View.VISIBLE);
                    skipView.bringToFront();
                } else {
                    skipView.setVisibility(View.GONE);
                }
                // The close message is queued with splashTime even when time is 0 because the
                // media was missing.
                handler.sendEmptyMessageDelayed(0, Integer.parseInt(splashTime));
                TimeRun(time);
                return time;
            }
            skipView.setVisibility(View.GONE);
            AdsSplashHttp2.init(context.get());
            time = 0;
            return time;
        }
        skipView.setVisibility(View.GONE);
        AdsSplashHttp2.init(context.get());
        time = 0;
        return time;
    }

    /**
     * Does nothing on devices where the constructor found no navigation bar.
     */
    public void hideBottomMenu(boolean boo) {

        if (NAVIGATION) {
            DeviceScreen.hideBottomUIMenu(con, boo);
        }
    }

    /**
     * Restarts the countdown from the current time and queues another close message. Close
     * messages already queued are not removed, so whichever one comes due first closes the ad.
     */
    public void showSkip() {
        Log.i("AdsSplash2", "showSkip....");
        if (splash != null) {
            TimeRun(time);
            if ("1".equals(showSkipBtn)) {
                skipView.setVisibility(View.VISIBLE);
            } else {
                skipView.setVisibility(View.GONE);
            }
            String splashTime = splash.getSkipTime();
            handler.sendEmptyMessageDelayed(0, Integer.parseInt(splashTime));
        }
    }

    /**
     * Times here are in seconds, and getSkipTimeAgain is in minutes. Example: skipTimeAgain 5
     * gives a threshold of 300 s; a record saved 400 s ago gives 400 > 300, so the method returns
     * true.
     */
    public boolean onRestart() {
        splash = Database.getSplashBean(context.get());
        if (splash == null) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        long lastTime = splash.getSaveTime();
        Log.i("AdsSplash", "冷启动时间：" + splash.getSkipTimeAgain() * 60L);
        Log.i("AdsSplash", "现在的时间：" + (now - lastTime));
        if (now - lastTime > splash.getSkipTimeAgain() * 60L) {
            Log.i("AdsSplash", "启动。。。。");
            return true;
        }
        Log.i("AdsSplash", "未启动。。。。");
        return false;
    }

    /**
     * awakeTime is stored in ms and converted to seconds. Example: awakeTime "60000" is 60 s; if
     * the splash was last shown 90 s ago, then 90 > 60, so the ad is shown again through initView.
     */
    public void restart() {
        splash = Database.getSplashBean(context.get());
        if (splash == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        Log.i("AdsSplash", "冷启动时间：" + Long.parseLong(splash.getAwakeTime()) / 1000);
        Log.i("AdsSplash", "现在的时间：" + (now - preShowTime / 1000));
        // Returns only after the log lines above, so awakeTime is parsed even when the splash was
        // never shown.
        if (preShowTime <= 0) {
            return;
        }
        if ((now - preShowTime / 1000 > Long.parseLong(splash.getAwakeTime()) / 1000) && (now - preShowTime / 1000 > 0)) {
            int time = initView();
            // Removes the view after the returned time; when that time is 0, dismiss runs as soon
            // as the main looper reaches it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, time);
            setOnSkipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            Log.i("AdsSplash", "启动。。。。");
        } else {
            Log.i("AdsSplash", "未启动。。。。");
        }
    }

    /**
     * Detaches the view and clears fullscreen. Unlike closeAds, it neither releases the player nor
     * notifies the listener.
     */
    public void dismiss() {
        if (rootview.getParent() != null) {
            ((ViewGroup) rootview.getParent()).removeView(rootview);
        }
        showStatusBar();
    }

    /**
     * marginBottom is a share out of 100. Example: "80" gives weight 80 to the ad image and the
     * surface and 20 to the empty view. Because one of the image or surface is GONE, the ad takes
     * 80 of the 100 parts.
     */
    private void initAdsViewSize(String marginBottom) {
        Log.i("initAdsViewSize", "" + marginBottom);
        if (marginBottom == null || "".equals(marginBottom.trim())) {
            return;
        }
        int adWeight = Integer.parseInt(marginBottom);
        int emptyWeight = 100 - adWeight;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adImage.getLayoutParams();
        params.weight = adWeight;
        adImage.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) surface.getLayoutParams();
        params.weight = adWeight;
        surface.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        params.weight = emptyWeight;
        emptyView.setLayoutParams(params);
    }

    /**
     * Returns false when the image is not in the local cache, and no download happens here. The
     * click handler is added only once Glide reports the image ready, so an image that fails to
     * load cannot be clicked.
     */
    private boolean initSplash(String url, String baoguangUrl, String splashTime) {
        Log.i("AdsSplash", "url" + url);
        boolean hasAdsCache = true;
        surface.setVisibility(View.GONE);
        if (!FilePath.hasImage(context.get(), url)) {
            Log.i("AdsSplash", "本地缓存广告图不存在" + url);
            hasAdsCache = false;
        } else {

            String imagePath = FilePath.getImagePath(context.get(), url);
            Log.i("AdsSplash", "本地缓存广告图存在" + imagePath);
            BitmapUtils.show(context.get(), imagePath, adImage, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its default failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Log.i("AdsSplash", "曝光量");
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoAction();
                        }
                    });
                    // Returning false lets Glide still place the resource into adImage.
                    return false;
                }
            });
        }
        return hasAdsCache;
    }

    /**
     * Only records the cached file path; playback starts later in surfaceCreated, which reads
     * videoUrl.
     */
    private boolean initVideo(String url, String baoguangUrl, String splashTime) {
        boolean hasAdsCache;
        adImage.setVisibility(View.GONE);
        surface.setVisibility(View.VISIBLE);
        if (!FilePath.hasVideo(context.get(), url)) {
            hasAdsCache = false;
        } else {
            videoUrl = FilePath.getVideoPath(context.get(), url);
            surfaceHolder.addCallback(this);
            surface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAction();
                }
            });
            hasAdsCache = true;
        }
        return hasAdsCache;
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * linkType "1" posts a StartH5App event and dismisses after 300 ms. "2" opens BrowserActivity.
     * A null linkType, "0" or any other value does nothing.
     */
    private void infoAction() {
        Log.i("AdsSplash", "ad click" + linkType + "  ");
        if (linkType == null || "0".equals(linkType.trim())) {
            return;
        }
        String linkUrl = splash.getLinkUri();
        String title = splash.getTitle();
        String clickUrl = splash.getClickUri();
        if ("1".equals(linkType.trim())) {
            EventBus.getDefault().post(new StartH5App(linkUrl));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 300);
        } else if ("2".equals(linkType.trim())) {
            Intent intent = new Intent(context.get(), BrowserActivity.class);
            // Adds the app version as a query parameter. Example: "page?id=3" becomes
            // "page?id=3&vername=<versionName>", while "page" becomes
            // "page?vername=<versionName>".
            if (!TextUtils.isEmpty(linkUrl)) {
                if (linkUrl.contains("?")) {
                    linkUrl += "&vername=" + getVerName(context.get());
                } else {
                    linkUrl += "?vername=" + getVerName(context.get());
                }
                intent.putExtra("linkUrl", linkUrl);
                intent.putExtra("title", title);
                if (mainClass != null) {
                    intent.putExtra("mainclass", mainClass.getName());
                }
                context.get().startActivity(intent);
                // Without a mainClass the splash stays attached behind the browser.
                if (mainClass != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Converts ms to whole seconds by integer division, so 5500 becomes 5. It sets the label and
     * queues the first tick one second later.
     */
    private void TimeRun(int time) {
        Log.i("AdsSplash2", "time...." + time);
        timeRun = time / 1000;
        if (skipView != null) {
            skipView.setText("跳过( " + timeRun + " )");
        }
        if (timeH != null) {
            timeH.sendEmptyMessageDelayed(0, 1000);
        }
    }

    int timeRun;
    /**
     * Each tick lowers timeRun by one but never below 1, and stops queuing further ticks once the
     * value reaches 1. Example: starting at 3, the label reads 3, then 2, then 1. Starting at 0,
     * it stays at 0 and stops after one tick.
     */
    Handler timeH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("AdsSplash2", "TimeRun...." + timeRun);
            super.handleMessage(msg);

            if ((timeRun - 1) > 0) {
                timeRun -= 1;
            }
            if (skipView != null) {
                skipView.setText("跳过( " + timeRun + " )");
            }
            if (timeRun > 1) {
                if (timeH != null) {
                    timeH.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };


    /**
     * Runs only when initVideo found a cached video. prepare() blocks the main thread, and if any
     * step fails, the error is printed and the player stays allocated until onDestroy.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (videoUrl != null) {
            player = new MediaPlayer();

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDisplay(holder);
            try {
                player.setDataSource(videoUrl);
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Stops the player if it is playing and always releases it; player is null afterwards.
     */
    public void onDestroy() {
        // A second call, such as the skip handler making one through closeAds and one directly,
        // finds player null and does nothing.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. Only initView
     * calls this, right after attaching the view.
     */
    private void hideStatusBar() {
        //隐藏状态栏
        final WindowManager.LayoutParams attrs = ((Activity) context.get()).getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) context.get()).getWindow().setAttributes(attrs);
    }

    /**
     * Exceptions are printed, so a failure here still leaves the view removed in dismiss().
     */
    private void showStatusBar() {
        try {
            //显示状态栏
            final WindowManager.LayoutParams attrs = ((Activity) context.get()).getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context.get()).getWindow().setAttributes(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any message closes the ad. initView and showSkip queue message 0, and the skip click removes
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeAds();
        }
    };

    /**
     * After this call the context field is null.
     */
    public void destory() {
        context.clear();
        context = null;
    }
}
