/*
 * Shows a metro route map for one city, taken either from the launching Intent or from the city
 * picker's result. Each choice goes through indata, which requests the city's map data off the
 * main thread. The response then decides between a hosted web page, used when it carries both the
 * city code and the city name, and a downloaded picture in the zoomable image view. One progress
 * dialog and one subscription are kept in fields and reused across requests, and onDestroy
 * releases both together with the WebView.
 */
package com.torsanix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.bean.MetroCityBean;
import com.torsanix.bean.MetroPictrueBean;
import com.torsanix.view.ZoomImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class MetroLineActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MetroLineActivity";
    private TextView titleTv;
    private ImageView metroline_return;
    private WebView metroline_wv;
    private ZoomImageView lineImg;
    /**
     * Created lazily by onSubmit and reused, so every request shows the same dialog instance.
     */
    private CustomProgressDialog customProgressdialog;
    /**
     * The latest map request; indata replaces it and onDestroy unsubscribes it.
     */
    private Subscription subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metroline);
        setUMengPageName("地铁线路");
        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.metro_choosecity_tv);
        metroline_return = (ImageView) findViewById(R.id.metroline_return);
        metroline_return.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        metroline_wv = (WebView) findViewById(R.id.metroline_wv);
        lineImg = (ZoomImageView) findViewById(R.id.metroline_img);

        //获取屏幕的宽高
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen size in pixels bounds the image view: full screen width, with the height
        // following the parent.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams lp=lineImg.getLayoutParams();
        lp.width=screenWidth;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        lineImg.setLayoutParams(lp);
        lineImg.setMaxWidth(screenWidth);
        lineImg.setMaxHeight(screenHeight);
        // Both views stay hidden until a response decides which one to show.
        lineImg.setVisibility(View.INVISIBLE);
        metroline_wv.setVisibility(View.INVISIBLE);


        //地铁线路
        metroline_wv.setInitialScale(120);
        WebSettings webSettings = metroline_wv.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        /*
         * 用WebView显示图片，可使用这个参数 设置网页布局类型：1、LayoutAlgorithm.NARROW_COLUMNS :
		 * 适应内容大小 2、LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
		 */

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式

        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true); // 支持缩放
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        metroline_wv.setWebChromeClient(new WebChromeClient());
        metroline_wv.setWebViewClient(new WebViewClient());
        // Two launch forms are accepted: a serialized city bean under CloseBean, or separate lat,
        // lng and name strings. With neither, no request is made and the title keeps its layout
        // text.
        if (getIntent().hasExtra("CloseBean")) {
            //获取城市
            MetroCityBean.DataBean metroCityBean = (MetroCityBean.DataBean) getIntent().getSerializableExtra("CloseBean");
            indata(metroCityBean.lat, metroCityBean.lng);
            titleTv.setText(metroCityBean.name);
        } else if (getIntent().hasExtra("lat")) {
            titleTv.setText(getIntent().getStringExtra("name"));
            indata(getIntent().getStringExtra("lat"), getIntent().getStringExtra("lng"));
        }
    }

    //适配
    public static int dip2px(Context context, float dpValue) {
        // Density scales dp to pixels, and adding 0.5 before the int cast rounds to the nearest
        // pixel: at density 1.5, 11dp gives 16.5 + 0.5 = 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Each call shows the progress dialog, then requests the map for the given coordinates,
     * dropping a request still out for an earlier city. The web page and image views are switched
     * on the main thread.
     */
    private void indata(String lat, String lng) {
        Log.e(TAG, "lat: " + lat+ "  lng  " + lng);
        onSubmit();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The coordinates go to the API as the strings received, with a fixed third argument of
        // "1".
        subscription = MyHttp.with(ApiService.class).getMetroPictureOrUrl(lat, lng,"1").
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MetroPictrueBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.toString());
                // The dialog is cancelled on failure too; it ignores outside touches, so it would
                // otherwise stay over the screen.
                customProgressdialog.cancel();
                MyToast.show(MetroLineActivity.this,"网络请求失败");
            }

            @Override
            public void onNext(MetroPictrueBean metroPictrueBean) {
                if (metroPictrueBean!=null){
                    //地铁路线
                    String adcode = metroPictrueBean.data.adcode;
                    String cityName = metroPictrueBean.data.cityName;

                    String url=metroPictrueBean.data.subwayPic;
                    Log.e(TAG, "onNext: " + metroPictrueBean.data);
                    customProgressdialog.cancel();
                    // Only when the code and the name are both non-empty is the web page used;
                    // otherwise the picture URL is tried.
                    if ((!TextUtils.isEmpty(adcode))&&(!TextUtils.isEmpty(cityName))){
                        lineImg.setVisibility(View.GONE);
                        metroline_wv.setVisibility(View.VISIBLE);
                        try {
                            // The city name is URL-encoded because it may contain non-ASCII text,
                            // while the code is appended unchanged.
                            String loadUrl="https://eximages.12306.cn/wificloud/wifiapps/subway_html/12306sh_subway.html?abcode=" + adcode +
                                   "&city=" + URLEncoder.encode(cityName, "UTF-8");
                            metroline_wv.loadUrl(loadUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            MyToast.show(MetroLineActivity.this,"暂无路线图");
                        }
                    }else {
                        lineImg.setVisibility(View.VISIBLE);
                        metroline_wv.setVisibility(View.GONE);
                        // Only null counts as missing here; an empty string is still handed to
                        // Glide.
                        if (url==null){
                            MyToast.show(MetroLineActivity.this,"暂无路线图");
                            lineImg.setVisibility(View.GONE);
                        }else {
                            // 加载时透明度为0，图片准备好后再显示
                            lineImg.setAlpha(0.0f);
                            // Called on the view before each new picture is loaded into it.
                            lineImg.init();
                            RequestOptions requestOptions = new RequestOptions();
                            // ALL keeps both the downloaded data and the decoded result on disk,
                            // so reopening the same city's map can skip the download.
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                            Glide.with(MetroLineActivity.this).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    MyToast.show(MetroLineActivity.this,"路线图加载失败");
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    lineImg.setAlpha(1.0f);
                                    lineImg.setImageDrawable(resource);
                                    // Returning false lets Glide also deliver the drawable to
                                    // lineImg through into, after the alpha has been restored
                                    // here.
                                    return false;
                                }
                            }).into(lineImg);
                        }
                    }
                }else {
                    MyToast.show(MetroLineActivity.this,"暂无路线图");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applied whenever the returned Intent carries CloseBean, whatever the request or result
        // code; the picker finishes with result code 3.
        if (data!=null&&data.hasExtra("CloseBean")){
            MetroCityBean.DataBean dataBean=(MetroCityBean.DataBean) data.getSerializableExtra("CloseBean");
            indata(dataBean.lat,dataBean.lng);
            titleTv.setText(dataBean.name);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.metroline_return:
                finish();
                break;
            case R.id.metro_choosecity_tv:
                Intent intent=new Intent(this,MetroLineCityActivity.class);
                // Request code 0x11 (17) is not compared when the result comes back.
                startActivityForResult(intent,0x11);
                break;
                default:
        }
    }


    private void onSubmit() {
        if (customProgressdialog==null){
            customProgressdialog = CustomProgressDialog.createDialog(this);
        }
        customProgressdialog.setMessage("正在加载中，请稍后...");
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        customProgressdialog.getWindow().setDimAmount(0f);
        customProgressdialog.setCanceledOnTouchOutside(false);
        customProgressdialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later callbacks from reaching the dialog and views of a destroyed
        // activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (customProgressdialog != null) {
            customProgressdialog.dismiss();
        }
        // Releases the WebView's internal resources; it must not be used after this call.
        metroline_wv.destroy();
    }
}
