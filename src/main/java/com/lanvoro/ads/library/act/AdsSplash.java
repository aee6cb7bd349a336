/*
 * Shows a full-screen splash ad over an Activity, using an ad record stored locally. init inflates
 * the layout and loads the record. initView then picks video or image, checks the local cache and
 * attaches the view, and it starts two timers: one closes the ad after the configured
 * milliseconds, and one counts down the skip label each second. Clicks are reported through
 * AdsShowRequest and open BrowserActivity. closeAds hides the view and releases the player, while
 * dismiss detaches it and restores the status bar. onRestart and restart use the time elapsed
 * since the record's save time to decide whether to show the ad again.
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
import com.lanvoro.ads.library.request.AdsShowRequest;
import com.lanvoro.ads.library.utils.BitmapUtils;
import com.lanvoro.ads.library.utils.Database;
import com.lanvoro.ads.library.utils.FilePath;

import java.lang.ref.SoftReference;

public class AdsSplash implements SurfaceHolder.Callback {
    /**
     * Held softly, yet most methods call get() and cast to Activity without a null check, so the
     * host Activity must stay alive while the ad is in use.
     */
    private SoftReference<Context> context;

    private ImageView adImage;  //图片广告
    private ImageView emptyView;    // 空白区域

    /**
     * Display length in milliseconds, parsed from the record's skip time; 0 means the view is
     * never attached.
     */
    private int time;   // 显示时长
    private boolean stop = false;
    private Button skipView;    // 跳过按钮
    private ImageView adDefault;  //默认启动图

    private SurfaceView surface; // 视频播放器

    private MediaPlayer player;         // 播放器
    private SurfaceHolder surfaceHolder;    // 视频钩子

    private String videoUrl;//本地视频路径
    private String showSkipBtn;//是否显示跳过按钮
    private String linkType;//链接类型

    private View rootview;

    Context con;

    public AdsSplash(Context context) {
        this.context = new SoftReference<Context>(context);
        this.con = context;

        init();
    }

    private AdsBeanSplash splash;


    private void init() {
        // Inflated with no parent; it is attached to the Activity only in initView, and only when
        // there is something to show.
        rootview = View.inflate(context.get(), R.layout.ads_layout_splash, null);
        SystemUiVisibility = rootview.getSystemUiVisibility();
        rootview.setVisibility(View.GONE);  //隐藏根布局
        splash = Database.getSplashBean(context.get()); //获取闪屏广告数据
        rootview.setFocusable(true);
        rootview.requestFocus();
        // Consumes every key event while the root view has focus, so Back cannot leave the screen
        // while the ad is up.
        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;//拦截所有按键，不返回上一层
            }
        });
    }

    View.OnClickListener skip;

    public void setOnSkipClickListener(View.OnClickListener skip) {
        // skipView is assigned in initView, so a listener set before initView is silently ignored.
        if (skip != null && skipView != null) {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancels the pending auto-close so closeAds and onClose do not run again on
                    // timeout; the later onDestroy does nothing because closeAds already nulled
                    // the player.
                    handler.removeMessages(0);
                    closeAds();
                    onDestroy();
                    skip.onClick(skipView);
                }
            });
        }
    }

    public boolean show;

    public int initView() {
        skipView = (Button) rootview.findViewById(R.id.skip);//跳过按钮
        skipView.setVisibility(View.GONE);
        emptyView = (ImageView) rootview.findViewById(R.id.empty_view);
        adImage = (ImageView) rootview.findViewById(R.id.ad_image);

        adDefault = (ImageView) rootview.findViewById(R.id.ad_default); // 默认图

        surface = (SurfaceView) rootview.findViewById(R.id.surface);
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // With no stored record the view stays hidden, AdsSplashHttp2 is still initialised, and 0
        // is returned.
        if (splash != null) {
            rootview.setVisibility(View.VISIBLE);
            String splashTime = splash.getSkipTime();
            boolean isAds = false;
            String url = splash.getImageUrl();   //图片或视频地址
            final String baoguangUrl = splash.getBtnView();//曝光地址

            final String marginBottom = splash.getMarginBottom();
            linkType = splash.getLinkType();
            showSkipBtn = splash.getShowSkipBtn();

            // Case-insensitive substring test: any URL containing .mp4 anywhere is treated as a
            // video.
            if (url.toLowerCase().contains(".mp4")) {//播放视频
                isAds = initVideo(url, baoguangUrl, splashTime);
            } else {//显示图片
                isAds = initSplash(url, baoguangUrl, splashTime);
            }
            // 设置广告高度
            initAdsViewSize(marginBottom);
            ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // If the asset is not cached, time is 0, so the visible view is never attached.
            // Otherwise the skip time must be a decimal string, e.g. "5000" gives 5000 ms.
            if (!isAds) { // 没有缓存
                time = 0;
            } else {
                time = Integer.parseInt(splashTime);
            }
            if (time > 0) {
                ((Activity) context.get()).addContentView(rootview, mainParams);
                show = true;
                hideStatusBar();//隐藏状态栏
            }

            AdsSplashHttp2.init(context.get());
            // Scheduled from splashTime even when nothing was cached, so closeAds and onClose
            // still fire after that delay.
            handler.sendEmptyMessageDelayed(0, Integer.parseInt(splashTime));   // 指定时间取消
            TimeRun(time);
            // The returned milliseconds are what restart uses as its dismiss delay.
            return time;
        } else {
            AdsSplashHttp2.init(context.get());
            time = 0;
            return time;
        }

    }


    /**
     * Reloads the record and only reports whether the interval has passed; unlike restart it shows
     * nothing.
     */
    public boolean onRestart() {
        splash = Database.getSplashBean(context.get()); //获取闪屏广告数据
        if(splash==null){
            return false;
        }
        /**
         * 冷启动
         */
        long now = System.currentTimeMillis() / 1000;
        long lastTime = splash.getSaveTime();//上次结束广告的时间
        Log.i("AdsSplash", "冷启动时间：" + splash.getSkipTimeAgain() * 60L);
        Log.i("AdsSplash", "现在的时间：" + (now - lastTime));
        // Save time is in seconds, compared against currentTimeMillis/1000, and getSkipTimeAgain
        // is scaled by 60. A value of 5 therefore means 300 s, so with lastTime 1000 and now 1301
        // this returns true.
        if (now - lastTime > splash.getSkipTimeAgain() * 60L) {//启动广告
            Log.i("AdsSplash", "启动。。。。");
            return true;
        }else {
            Log.i("AdsSplash", "未启动。。。。");
            return false;
        }
    }
    /**
     * 冷启动
     */
    public void restart() {
        // Uses the record loaded in init or by the last onRestart rather than reading it again.
        if (splash == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        long lastTime = splash.getSaveTime();//上次结束广告的时间
        Log.i("AdsSplash", "冷启动时间：" + splash.getSkipTimeAgain() * 60L);
        Log.i("AdsSplash", "现在的时间：" + (now - lastTime));
        if (now - lastTime > splash.getSkipTimeAgain() * 60L) {//启动广告
            // This local shadows the field; when nothing is cached it is 0 and dismiss is posted
            // with no delay.
            int time = initView();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, time);
            setOnSkipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Log.i("AdsSplash", "启动。。。。");
        }else {
            Log.i("AdsSplash", "未启动。。。。");
        }
    }


    /**
     * Only detaches the view and restores the status bar; it neither stops the player nor calls
     * adsListener.
     */
    public void dismiss() {
        if (rootview.getParent() != null)
            ((ViewGroup) rootview.getParent()).removeView(rootview);
        showStatusBar();//显示状态栏
    }

    /**
     * 指定广告与背景图大小
     *
     * @param value 广告高度占比
     */
    private void initAdsViewSize(String value) {
        Log.i("initAdsViewSize", "" + value);
        // A null or blank value keeps the layout's own weights.
        if (value == null || "".equals(value.trim())) {
            return;
        }
        // The value is a percentage: 80 gives the image and the video surface weight 80 and the
        // empty area 20. Non-numeric input makes parseInt throw.
        int weight = Integer.parseInt(value);
        int emptyWeight = 100 - weight;
        LinearLayout.LayoutParams adImageParam = (LinearLayout.LayoutParams) adImage.getLayoutParams();
        adImageParam.weight = weight;
        adImage.setLayoutParams(adImageParam);

        LinearLayout.LayoutParams surParam = (LinearLayout.LayoutParams) surface.getLayoutParams();
        surParam.weight = weight;
        surface.setLayoutParams(surParam);

        LinearLayout.LayoutParams emptyViewParam = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        emptyViewParam.weight = emptyWeight;
        emptyView.setLayoutParams(emptyViewParam);

    }

    /**
     * 显示图片
     *
     * @param url
     * @param baoguangUrl 曝光地址
     * @param splashTime  闪屏时长
     */
    private boolean initSplash(String url, final String baoguangUrl, String splashTime) {
        Log.i("AdsSplash", "url" + url);
        surface.setVisibility(View.GONE);
        // Only a locally cached image is shown; a miss returns false without loading, which makes
        // initView set time to 0.
        boolean cached = FilePath.hasImage(context.get(), url);
        if (!cached) {
            Log.i("AdsSplash", "本地缓存广告图不存在" + url);
            return false;
        }
        url = FilePath.getImagePath(context.get(), url);
        Log.i("AdsSplash", "本地缓存广告图存在" + url);
        // The skip button, the exposure report and the click handler are set only once the image
        // has actually loaded; a failed load sets none of them.
        BitmapUtils.show(context.get(), url, adImage, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target target, boolean isFirstResource) {
                // Returning false leaves Glide's default failure handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model,
                                           Target target, DataSource dataSource,
                                           boolean isFirstResource) {
                if ("1".equals(showSkipBtn)) {
                    skipView.setVisibility(View.VISIBLE);
                } else
                    skipView.setVisibility(View.GONE);

                Log.i("AdsSplash", "曝光量");
                new AdsShowRequest(context.get(), baoguangUrl, AdsSplashHttp2.placementNo);
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoAction();
                    }
                });
                // Returning false lets Glide put the image into adImage as usual.
                return false;
            }
        });

        return true;
    }

    /**
     * 播放视频广告
     */
    private boolean initVideo(String url, String baoguangUrl, String splashTime) {
        adImage.setVisibility(View.GONE);
        surface.setVisibility(View.VISIBLE);
        // Unlike the image path, the exposure report and click handler are set as soon as the
        // cached file exists, before playback starts.
        boolean cached = FilePath.hasVideo(context.get(), url);
        if (!cached) {
            return false;
        }
        // A non-null videoUrl is what makes surfaceCreated start playback.
        videoUrl = FilePath.getVideoPath(context.get(), url);
        surfaceHolder.addCallback(this);
        new AdsShowRequest(context.get(), baoguangUrl, AdsSplashHttp2.placementNo);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoAction();
            }
        });
        return true;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVerName(Context context) {
        // Returns an empty string if the package lookup throws.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return verName;
    }

    private Class<?> mainClass;


    /**
     * 打开广告链接
     */
    private void infoAction() {
        Log.i("AdsSplash", "ad click" + linkType + "  ");
        // A link type of "2", or no link type at all, makes the ad ignore clicks.
        if (linkType == null || "2".equals(linkType.trim())) {
            return;
        }
        String linkUrl = splash.getLinkUri();
        String title = splash.getTitle();
        String clickUrl = splash.getClickUri();
        // The click is reported before the link is checked, so it is sent even when linkUrl is
        // empty and no page opens.
        new AdsShowRequest(context.get(), clickUrl, AdsSplashHttp2.placementNo);//上报点击
        Intent intent = new Intent(context.get(), BrowserActivity.class);
        if (!TextUtils.isEmpty(linkUrl)) {
            // Chooses ? or & by whether the link already has a query, e.g. a.html becomes
            // a.html?vername=1.0 and a.html?x=1 becomes a.html?x=1&vername=1.0.
            if (linkUrl.contains("?"))
                linkUrl += "&vername=" + getVerName(context.get());
            else
                linkUrl += "?vername=" + getVerName(context.get());

            intent.putExtra("linkUrl", linkUrl);
            intent.putExtra("title", title);

            // The class name is passed only after setMainClass has been called.
            if (mainClass != null) {
                intent.putExtra("mainclass", mainClass.getName());
            }
            context.get().startActivity(intent);

            // Both branches finish the host Activity; with a main class set, the ad view is also
            // detached 300 ms later.
            if (mainClass != null) {
                ((Activity) context.get()).finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            } else {
                ((Activity) context.get()).finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only video ads set videoUrl, so surface creation starts playback for video and is
        // ignored otherwise.
        if (videoUrl != null) {

            if ("1".equals(showSkipBtn)) {

                skipView.setVisibility(View.VISIBLE);
            } else
                skipView.setVisibility(View.GONE);
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setDisplay(holder);
            // prepare runs synchronously on this thread; any failure is only printed, leaving the
            // surface blank while the timers still close the ad.
            try {
                player.setDataSource(videoUrl);
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void TimeRun(int time) {
        // Converts milliseconds to whole seconds for the label: 5000 gives 5 and 2500 gives 2.
        timeRun = time / 1000;
        if (skipView != null)
            skipView.setText("跳过( " + timeRun + " )");
        if (timeH != null)
            timeH.sendEmptyMessageDelayed(0, 1000);
    }

    int timeRun;//计算广告多少秒结束

    /**
     * Any message closes the ad; initView schedules what=0 after the splash time, and the skip
     * listener removes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeAds();
        }
    };

    /**
     * Ticks once a second while timeRun is positive, decrementing only while the result stays
     * above 0, so from 5 the label reads 4, 3, 2, 1 and then stays at 1.
     */
    Handler timeH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((timeRun - 1) > 0)
                timeRun--;
            if (skipView != null)
                skipView.setText("跳过( " + timeRun + " )");
            if (timeRun > 0 && timeH != null)
                timeH.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Hides the view, releases the player and notifies the listener; it does not detach rootview
     * or restore the status bar, which is dismiss's job.
     */
    private void closeAds() {
        rootview.setVisibility(View.GONE);
        onDestroy();
        show = false;
        if (adsListener != null) {
            adsListener.onClose();
        }
        //关闭后必须释放空间。
        ViewGroup.LayoutParams params = rootview.getLayoutParams();
        // params is null when rootview was never attached (time was 0), because it was inflated
        // without a parent.
        if (params != null) {
            params.height = 0;
            rootview.setLayoutParams(params);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 释放播放器资源
     */
    public void onDestroy() {
        // Setting player to null makes repeated calls do nothing.
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
    }

    //隐藏状态栏
    private void hideStatusBar() {
        // Adds FLAG_FULLSCREEN to the host window; showStatusBar clears the same flag.
        WindowManager.LayoutParams p = ((Activity) context.get()).getWindow().getAttributes();
        p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;     //全屏以隐藏状态栏
        ((Activity) context.get()).getWindow().setAttributes(p);
    }

    //显示状态栏
    private void showStatusBar() {
        // Any exception, including the one thrown once destory has cleared the context, is only
        // printed.
        try {
            WindowManager.LayoutParams p = ((Activity) context.get()).getWindow().getAttributes();
            p.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context.get()).getWindow().setAttributes(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int SystemUiVisibility;

    /**
     * Afterwards the context field is null, so other methods that read it throw
     * NullPointerException, except showStatusBar, which catches it.
     */
    public void destory() {
        // 清除 context 引用
        context.clear();
        context = null;

    }

    public void setOnAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    /**
     * onClose is called from closeAds, whether the ad timed out or was skipped.
     */
    interface AdsListener {
        void onClose();
    }

    AdsListener adsListener;

    /**
     * When set, a clicked link passes this class's name to BrowserActivity, and the splash view is
     * detached after the host is finished.
     */
    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }
}
