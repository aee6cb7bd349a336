/*
 * Shows a pull-to-refresh list of entries for the coordinates passed in as the mLatitude and
 * mLongitude extras. getHttp shows the loading dialog, requests a page and appends each non-empty
 * page to mDatecontent, which the adapter displays. Pulling up raises page and loads the next
 * page; pulling down clears the list and reloads page 0. The pull handler and the response
 * callbacks share page: a failure, a non-zero status or an empty later page rolls it back. Each
 * error or next callback ends the pull indicator and dismisses the dialog.
 */
package com.torlevio.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.PublicityAbapter;
import com.torlevio.bean.FindpcBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkingPublicityMainActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView publicity;
    private ImageView mImagereturn;
    private PublicityAbapter mPublicityAbapter;

    List<String> mString = new ArrayList<>();
    int pageNum = 0;
    private double mLatitude;
    private double mLongitude;
    private Intent intent;
    private CustomProgressDialog dialog;
    private PtrClassicFrameLayout pull_view;
    /**
     * Index of the last requested page, starting at 0. It is lowered again when that page fails or
     * comes back empty, and never goes below 0.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_publicity_main);
        intent = getIntent();
        // Missing extras default to 0, which is then sent as a coordinate.
        mLatitude = intent.getDoubleExtra("mLatitude", 0);
        mLongitude = intent.getDoubleExtra("mLongitude", 0);
        inview();
    }

    private void inview() {
        mPublicityAbapter = new PublicityAbapter();
        mImagereturn = (ImageView) findViewById(R.id.image_return);
        publicity = (ListView) findViewById(R.id.publicity_image);
        pull_view = (PtrClassicFrameLayout) findViewById(R.id.pull_view);
        mImagereturn.setOnClickListener(this);
        // Loads page 0 when the screen opens, before the pull handler is attached.
        getHttp(page, mLongitude, mLatitude);

        // Lets horizontal swipes reach the list instead of starting a pull.
        pull_view.disableWhenHorizontalMove(true);
        pull_view.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                getHttp(page, mLongitude, mLatitude);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the list before the reload, so page 0's rows are not appended after the
                // old ones.
                mDatecontent.clear();

                page = 0;
                getHttp(page, mLongitude, mLatitude);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_return) {
            finish();
        }
    }

    /**
     * Rows of every loaded page, in order. Between refreshes it only grows, because each
     * response's content is appended to it.
     */
    List<FindpcBean.DataBean.ContentBean> mDatecontent = new ArrayList<>();

    public void getHttp(int pageNum, double mLongitudes, double mLatitudes) {
        onSubmit();
        // Sends the coordinates as one string, longitude first with a space between them: 116.4
        // and 39.9 give "116.4 39.9". The value 10 is passed next to the page number.
        Observable<FindpcBean> getfindp = MyHttp.with(ApiService.class).getfindp(true, pageNum, 10, mLongitudes + " " + mLatitudes);
        getfindp.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindpcBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page rolls page back, so the next load-more asks for it
                        // again.
                        if (page != 0) {
                            page--;
                        }
                        Toast.makeText(ParkingPublicityMainActivity.this, "网络获取失败......", Toast.LENGTH_SHORT).show();
                        // Releases the pull indicator and the loading dialog so another pull can
                        // start after a failure.
                        pull_view.refreshComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(FindpcBean bean) {
                        // Only status 0 counts as success; any other status is handled like a
                        // failed request.
                        if (bean.getStatus() == 0) {
                            List<FindpcBean.DataBean.ContentBean> content = bean.getData().getContent();
                            if (content != null) {
                                mDatecontent.addAll(content);
                                mPublicityAbapter.setdata(mDatecontent, ParkingPublicityMainActivity.this);
                                // Set once only, as setting it again scrolls the list back to the top.
                                if (publicity.getAdapter() == null) {
                                    publicity.setAdapter(mPublicityAbapter);
                                }
                            } else {
                                // An empty page after the first means the list has reached its
                                // end, while an empty first page hides the whole pull view.
                                if (page != 0) {
                                    page--;
                                    Toast.makeText(ParkingPublicityMainActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    pull_view.setVisibility(View.GONE);
                                }


                            }

                        } else {
                            if (page != 0) {
                                page--;
                            }
                            Toast.makeText(ParkingPublicityMainActivity.this, "网络获取失败......",
                                    Toast.LENGTH_SHORT).show();
                        }
                        pull_view.refreshComplete();
                        dialog.dismiss();
                    }
                });
    }

    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }

        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
