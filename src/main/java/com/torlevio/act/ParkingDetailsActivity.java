/*
 * Shows one parking spot passed in by intent extras: it centers an AMap view on the given
 * coordinates with a marker, fetches the spot's details by its id, and fills the text fields,
 * price, tag grid and collect button from the answer. Collecting and cancelling flip the button
 * and the collected flag at once and only then send a request, and each request's onError puts the
 * previous state back. A successful collect reloads the details, so the collection id needed for a
 * later cancel is stored. A progress dialog is shown by onSubmit before the detail request and
 * dismissed in its callbacks. The share button opens a share board whose picks build a web link
 * with a thumbnail and report back to CustomShareListener.
 */
package com.torlevio.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.MyFlowViewGroupAdapter;
import com.torlevio.bean.BeanCollectiomDate;
import com.torlevio.bean.BeanCollection;
import com.torlevio.bean.BeanParkingDetail;
import com.torlevio.dialog.ParkingCommomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 停车场详情
 */

public class ParkingDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Its onCreate, onResume, onPause, onSaveInstanceState and onDestroy are forwarded from the
     * activity's matching callbacks below.
     */
    private MapView mMapView;

    /**
     * Taken from mMapView on the first inMap call and reused after that.
     */
    private AMap aMap;
    Marker mInitialMark;

    private ImageView mImagereturn;


    private ImageView mParkingCommentimageview, mPrakingCollectionimageview, mParkinglableimageview, mParkingshaerimageview;

    private LinearLayout mParkingComment, mPrakingCollection, mParkinglable, mParkingshaer;

    private MyFullGridView mMyFlowViewGroup;

    private MyFlowViewGroupAdapter myFlowViewGroupAdapter;

    CustomProgressDialog dialog;

    /**
     * Holds the collection record of the last detail answer with status 0; cancelCollection reads
     * its id from here.
     */
    private BeanParkingDetail.DataBean.CollectionInfoBean mCollectionInfos;

    /**
     * Spot id from the "pid" extra, sent with the detail and collect requests and passed on to the
     * label screen.
     */
    private String pid;

    private TextView tvAddress, tvDetail, tvSharingReasons, tvPrice, tvSharing, tvUpdata, parking_ccc;

    boolean collflas = true;

    boolean lableflas = true;

    boolean shareflas = true;

    /**
     * Tag ids gathered by setData; entries are appended, not replaced, so each detail load adds
     * its ids after any earlier ones.
     */
    List<String> mStringList = new ArrayList<>();

    BitmapDescriptor initBitmap;

    /**
     * Coordinates as decimal strings from the intent; inMap parses them with Double.valueOf.
     */
    private String lat, lng;

    private ShareAction mShareAction;

    private CustomShareListener mShareListener;

    /**
     * Closes the collect popup whenever it handles a message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ParkingCommomDialog.clonerPopupWindow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_details);
        // The extras are read as strings; a missing lat or lng makes Double.valueOf in inMap throw
        // NullPointerException.
        pid = getIntent().getStringExtra("pid");
        lng = getIntent().getStringExtra("lng");
        lat = getIntent().getStringExtra("lat");
        // inview must run first because it looks up mMapView, which the next line uses; it also
        // shows the progress dialog and starts the detail request.
        inview();
        // The map view gets its onCreate before inMap asks it for its map.
        mMapView.onCreate(savedInstanceState);
        // Loaded before inMap because createInitialPosition uses it as the marker icon.
        initBitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        inMap(lat, lng);
    }

    /**
     * Fills the screen from a detail answer; it is called from getData's onNext after status 0, on
     * the main thread.
     */
    public void setData(BeanParkingDetail beanParkingDetail) {
        tvAddress.setText(beanParkingDetail.getData().getParkInfo().getAddress());
        tvDetail.setText(beanParkingDetail.getData().getParkInfo().getDetails());
        tvSharingReasons.setText(beanParkingDetail.getData().getParkInfo().getSharingReasons());
        // standard picks the price label: 0 shows free, 1 appends per hour, any other value
        // appends per use; for example standard 1 with price 5 shows "5元/时".
        int i = beanParkingDetail.getData().getParkInfo().getStandard();
        if (i == 0) {
            tvPrice.setText("免费");
        } else if (i == 1) {
            tvPrice.setText(beanParkingDetail.getData().getParkInfo().getPrice() + "元/时");
        } else {
            tvPrice.setText(beanParkingDetail.getData().getParkInfo().getPrice() + "元/次");
        }
        tvSharing.setText(beanParkingDetail.getData().getParkInfo().getUid());
        // updateTime is a numeric timestamp string; Long.valueOf throws NumberFormatException if
        // it is null or not a whole number.
        String time = MyDate.stampToDate(Long.valueOf(beanParkingDetail.getData().getParkInfo().getUpdateTime()));
        tvUpdata.setText(time);
        // A count of exactly 1 means the spot is collected; any other count shows the uncollected
        // button. The collected flag set here decides what the next tap on the button does.
        if (beanParkingDetail.getData().getCollectionInfo().getCount() == 1) {
            mPrakingCollectionimageview.setImageResource(R.drawable.icon_collectiontrue);
            parking_ccc.setText("取消收藏");
            collected = true;
        } else {
            mPrakingCollectionimageview.setImageResource(R.drawable.icon_collection);
            parking_ccc.setText("收藏");
            collected = false;
        }
        List<BeanParkingDetail.DataBean.TaglibraryInfoBean> taglibraryInfo = beanParkingDetail.getData().getTaglibraryInfo();
        for (int j = 0; j < taglibraryInfo.size(); j++) {
            mStringList.add(taglibraryInfo.get(j).getId());
        }
        // The same adapter instance gets the new list and is set on the grid again.
        myFlowViewGroupAdapter.setadapter(taglibraryInfo, this);
        mMyFlowViewGroup.setAdapter(myFlowViewGroupAdapter);
    }

    /**
     * Binds views, listeners and the share board, then starts the detail request; onSubmit runs
     * first so the dialog that getData's callbacks dismiss exists. It runs again from
     * onActivityResult, which repeats all of these steps.
     */
    private void inview() {
        onSubmit();
        mMapView = (MapView) findViewById(R.id.map);
        mImagereturn = (ImageView) findViewById(R.id.image_return);
        mParkingComment = (LinearLayout) findViewById(R.id.parking_comment);
        mPrakingCollection = (LinearLayout) findViewById(R.id.parking_collection);
        mParkinglable = (LinearLayout) findViewById(R.id.parking_label);
        mParkingshaer = (LinearLayout) findViewById(R.id.parking_share);

        mParkingCommentimageview = (ImageView) findViewById(R.id.parking_commentimageview);
        mPrakingCollectionimageview = (ImageView) findViewById(R.id.parking_collectionimageview);
        mParkinglableimageview = (ImageView) findViewById(R.id.parking_labelimageview);
        mParkingshaerimageview = (ImageView) findViewById(R.id.parking_shareimageview);

        mMyFlowViewGroup = (MyFullGridView) findViewById(R.id.parking_MyflowViewGroup);

        parking_ccc = (TextView) findViewById(R.id.parking_ccc);

        mPrakingCollection.setOnClickListener(this);

        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvSharingReasons = (TextView) findViewById(R.id.tv_sharingReasons);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSharing = (TextView) findViewById(R.id.tv_sharing);
        tvUpdata = (TextView) findViewById(R.id.tv_update);

        mPrakingCollectionimageview.setOnClickListener(this);
        mImagereturn.setOnClickListener(this);
        mParkingComment.setOnClickListener(this);
        mPrakingCollection.setOnClickListener(this);
        mParkinglable.setOnClickListener(this);
        mParkingshaer.setOnClickListener(this);
        myFlowViewGroupAdapter = new MyFlowViewGroupAdapter();
        parking_ccc.setOnClickListener(this);
        mShareListener = new CustomShareListener(this);

        /**增加自定义按钮的分享面板*/
        mShareAction = new ShareAction(ParkingDetailsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Each pick builds a UMWeb with the app icon as thumbnail and shares it to
                        // the picked platform with mShareListener as callback; WEIXIN uses the
                        // first description, while WEIXIN_CIRCLE and DINGTALK share the second.
                        if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
                            UMImage image = new UMImage(ParkingDetailsActivity.this, R.mipmap.ic_launcherss);
                            UMWeb web = new UMWeb("https://share.example/app/index.html");
                            web.setTitle("12306生活，官方铁路服务APP");
                            web.setDescription("下载即享诸多优质铁路客运服务，一站式解决铁路出行问题！");
                            web.setThumb(image);
                            new ShareAction(ParkingDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            UMImage image = new UMImage(ParkingDetailsActivity.this, R.mipmap.ic_launcherss);
                            UMWeb web = new UMWeb("https://share.example/app/index.html");
                            web.setTitle("12306生活，官方铁路服务APP");
                            web.setDescription("下载12306生活，铁路资讯、服务一手掌握。");
                            web.setThumb(image);
                            new ShareAction(ParkingDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        } else if (share_media.equals(SHARE_MEDIA.DINGTALK)) {
                            UMImage image = new UMImage(ParkingDetailsActivity.this, R.mipmap.ic_launcherss);
                            UMWeb web = new UMWeb("https://share.example/app/index.html");
                            web.setTitle("12306生活，官方铁路服务APP");
                            web.setDescription("下载12306生活，铁路资讯、服务一手掌握。");
                            web.setThumb(image);
                            new ShareAction(ParkingDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
        // Starts the detail request for pid; its answer is handled on the main thread after this
        // method returns.
        getData();
    }

    /**
     * Parses the coordinate strings and centers the map on them; the map is fetched once and kept
     * in aMap.
     */
    private void inMap(String lat, String lng) {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        createInitialPosition(Double.valueOf(lat), Double.valueOf(lng));

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        // Three views, the collect layout, its text and its icon, all toggle collection the same
        // way.
        int id = v.getId();
        if (id == R.id.image_return) {  //返回
            finish();
        } else if (id == R.id.parking_collection || id == R.id.parking_ccc
                || id == R.id.parking_collectionimageview) {
            // The button and flag flip before the request is sent; the request's onError flips
            // them back, and success leaves them as they are.
            if (collected) {
                cancelCollection();
                mPrakingCollectionimageview.setImageResource(R.drawable.icon_collection);
                parking_ccc.setText("收藏");
                collected = false;
                // showPopupWindow's last argument is false for a cancel and true for a collect;
                // handler closes the popup after 1000 ms.
                ParkingCommomDialog.showPopupWindow(null, this, false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ParkingCommomDialog.clonerPopupWindow();
                    }
                }, 1000);


            } else {
                ParkingCommomDialog.showPopupWindow(null, this, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ParkingCommomDialog.clonerPopupWindow();
                    }
                }, 1000);
                collection();
                mPrakingCollectionimageview.setImageResource(R.drawable.icon_collectiontrue);
                parking_ccc.setText("取消收藏");
                collected = true;
            }
        } else if (id == R.id.parking_label) {  //标签

            Intent intent = new Intent(ParkingDetailsActivity.this, ParkingLabelActivity.class);
            intent.putExtra("pid", pid);
            // Request code 5 is matched in onActivityResult, where result code 6 reloads the
            // screen.
            startActivityForResult(intent, 5);
        } else if (id == R.id.parking_share) {  //分享

            // Below API 23 the permissions are granted at install, so only the board opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_LOGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.WRITE_APN_SETTINGS};
                // requestPermissions returns at once, so the board below opens without waiting for
                // the user's answer.
                ActivityCompat.requestPermissions(this, mPermissionList, 123);
            }

            mShareAction.open();
        }
    }

    /**
     * 横竖屏切换时，关闭分享面板
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the share SDK first, so returns from the platforms' apps reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 5 with result 6 comes back from the label screen and runs inview again, which
        // rebinds the views, shows the progress dialog and reloads the details.
        if (requestCode == 5 && resultCode == 6) {
            inview();
        }
    }

    /**
     * 获取停车场详情
     */
    public void getData() {
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("pid", pid);

        // Runs the request on the io scheduler and delivers on the main thread, so the callbacks
        // can touch views.
        MyHttp.with(ApiService.class)
                .getParkingDetail(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanParkingDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Relies on onSubmit having created dialog before this request; every path
                        // through onError and onNext dismisses it.
                        dialog.dismiss();
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanParkingDetail bean) {
                        // Only status 0 updates the stored collection info and the screen; other
                        // statuses just close the dialog.
                        if (bean.getStatus() == 0) {
                            mCollectionInfos = bean.getData().getCollectionInfo();
                            setData(bean);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    public void collection() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", "0");
        mMap.put("pid", pid);
        MyHttp.with(ApiService.class)
                .getCollection(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCollectiomDate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                        // Restores the "not collected" state that onClick replaced before this
                        // request was sent.
                        Toast.makeText(ParkingDetailsActivity.this, "网络获取失败......", Toast.LENGTH_SHORT).show();
                        mPrakingCollectionimageview.setImageResource(R.drawable.icon_collection);
                        parking_ccc.setText("收藏");
                        collected = false;
                    }

                    @Override
                    public void onNext(BeanCollectiomDate bean) {
                        // The answer carries no collection id, so the detail is loaded again for
                        // the id that cancelCollection sends.
                        if (bean.getStatus() == 0) {
                            getData();
                        } else {
                            // A refused collect goes through the same restore path as a network
                            // error.
                            onError(new IllegalStateException("status " + bean.getStatus()));
                        }
                    }
                });

    }

    public void cancelCollection() {
        Map<String, String> mMap = new HashMap<>();
        // The id comes from mCollectionInfos, which is set when getData receives status 0, also
        // after each collect. Without a loaded detail the id is null, which the request refuses,
        // so its onError shows the spot collected again.
        mMap.put("c_p_id", mCollectionInfos == null ? null : mCollectionInfos.getId());
        MyHttp.with(ApiService.class)
                .getCancelCollection(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCollection>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());

                        Toast.makeText(ParkingDetailsActivity.this, "网络获取失败......", Toast.LENGTH_SHORT).show();
                        // Puts back the collected state that onClick cleared before sending the
                        // cancel.
                        mPrakingCollectionimageview.setImageResource(R.drawable.icon_collectiontrue);
                        parking_ccc.setText("取消收藏");
                        collected = true;
                    }

                    @Override
                    public void onNext(BeanCollection bean) {
                        // Any status but 0 is a refused cancel.
                        if (bean.getStatus() != 0) {
                            // Passing it to onError shows the toast and restores the collected
                            // state.
                            onError(new IllegalStateException("status " + bean.getStatus()));
                        }
                    }
                });
    }

    /**
     * Whether the spot is shown as collected; set by setData from the detail and flipped by
     * onClick and the request error paths. It is false until the first detail arrives.
     */
    boolean collected = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view's lifecycle call follows the activity's own callback here and in the three
        // methods below.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 将地图移动到给定位置并在该处添加标记
     */
    private void createInitialPosition(double mLat, double mLng) {
        // CameraPosition takes target, zoom 17, tilt 0 and bearing 0, so the view is flat and
        // centered on the spot.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLat, mLng), 17, 0, 0)));
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchor 0.5, 0.5 places the icon's center on the coordinate.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(mLat, mLng));
        markerOptions.icon(initBitmap);
        mInitialMark = aMap.addMarker(markerOptions);
        // The marker ignores taps.
        mInitialMark.setClickable(false);
    }

    /**
     * 进度条
     */
    private void onSubmit() {
        // The dialog is created once and reused, so repeated calls show the same instance again.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // Dim amount 0 leaves the screen behind the dialog undarkened, and outside touches do not
        // cancel it.
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Used only to post the delayed popup close from onClick; its handleMessage adds nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Receives share outcomes from every ShareAction built in the board callback and shows toasts
     * through the activity.
     */
    private static class CustomShareListener implements UMShareListener {
        /**
         * A weak reference does not keep the activity from being collected; get() returns null
         * once it has been.
         */
        private WeakReference<ParkingDetailsActivity> mActivity;

        private CustomShareListener(Context activity) {
            mActivity = new WeakReference(activity);
        }


        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("TAG", "onStart: 开启");
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("TAG", "onResult: 分享");
            // Only a WEIXIN_FAVORITE result shows a toast; for any other platform the branch below
            // has an empty body, so only the log runs.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else {
                if (platform!= SHARE_MEDIA.MORE && platform!=SHARE_MEDIA.SMS
                        &&platform!= SHARE_MEDIA.EMAIL&&platform!=SHARE_MEDIA.FLICKR
                        &&platform!=SHARE_MEDIA.FOURSQUARE&&platform!=SHARE_MEDIA.TUMBLR
                        &&platform!=SHARE_MEDIA.POCKET&&platform!=SHARE_MEDIA.PINTEREST
                        &&platform!=SHARE_MEDIA.INSTAGRAM&&platform!=SHARE_MEDIA.GOOGLEPLUS
                        &&platform!=SHARE_MEDIA.YNOTE &&platform!=SHARE_MEDIA.EVERNOTE) {
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("TAG", "onError: 失败");
            // A failure toast appears for any platform outside the listed set.
            if (platform!= SHARE_MEDIA.MORE && platform!=SHARE_MEDIA.SMS
                    &&platform!= SHARE_MEDIA.EMAIL&&platform!=SHARE_MEDIA.FLICKR
                    &&platform!=SHARE_MEDIA.FOURSQUARE&&platform!=SHARE_MEDIA.TUMBLR
                    &&platform!=SHARE_MEDIA.POCKET&&platform!=SHARE_MEDIA.PINTEREST
                    &&platform!=SHARE_MEDIA.INSTAGRAM&&platform!=SHARE_MEDIA.GOOGLEPLUS
                    &&platform!=SHARE_MEDIA.YNOTE &&platform!=SHARE_MEDIA.EVERNOTE)
                Toast.makeText(mActivity.get(), " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every cancel shows a toast, with no platform check.
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
