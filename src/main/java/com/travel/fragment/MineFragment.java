/*
 * Tab built from fragment_mine, with sign-in and sign-out areas. initView wires the toolbar,
 * writes today's date, binds the sign rows and starts one TimeThread for each of the two time
 * labels. The date is written as yyyy.MM.dd once in initView through initUserInfo, and again on
 * every onResume, so it updates if the fragment resumes on a later day. Clicks arrive in onClick,
 * where the about entry opens a web page through openH5Service.
 */
package com.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.travel.R;
import com.travel.activity.MpaaSTestActivity;
import com.travel.common.utils.FrameworkUtil;
import com.travel.utils.TimeThread;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MineFragment extends BaseTabFragment implements View.OnClickListener {

    private String TAG = "MineFragment";
    private RelativeLayout mSignedBtnLayout;
    private RelativeLayout mSignOutBtnLayout;
    private TextView mDateTv;
    private TextView mSignOutTime;
    private TextView mSignTime;
    private TextView logoutTV;

    @Override
    protected String getAppId() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    public int initViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        TextView titleTv = (TextView) findViewById(R.id.toolbar_title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putInt("type",2);
                FrameworkUtil.startApp(null,"80000010",b);
            }

        });
        titleTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(getActivity(),MpaaSTestActivity.class);
                startActivity(intent);
                // Returning false leaves the long press unconsumed. Lifting the finger therefore
                // also runs the tap handler above, which starts app 80000010.
                return false;
            }
        });
        logoutTV = (TextView) findViewById(R.id.toolbar_title_right);
        logoutTV.setText("退出");
        logoutTV.setVisibility(View.VISIBLE);
        logoutTV.setOnClickListener(this);
        // This must be bound before initUserInfo runs just below, because that method writes into
        // it.
        mDateTv = (TextView) findViewById(R.id.current_date);
        // 显示当前日期
        initUserInfo();
        // 签到时间
        mSignTime = (TextView)findViewById(R.id.work_sign_time);
        // 签退时间
        mSignOutTime = (TextView)findViewById(R.id.work_sign_out_time);

        // 签到按钮
        mSignedBtnLayout = (RelativeLayout) findViewById(R.id.signed_relayout);
        mSignedBtnLayout.setOnClickListener(this);

        // 签退按钮
        mSignOutBtnLayout = (RelativeLayout) findViewById(R.id.signed_out_relayout);
        mSignOutBtnLayout.setOnClickListener(this);

        findViewById(R.id.app_info).setOnClickListener(this);

        // 实时信息更新线程
        TimeThread signThread = new TimeThread(mSignTime);
        // Each time label gets its own TimeThread, which is started as soon as the view is built.
        signThread.start();
        TimeThread signOutThread = new TimeThread(mSignOutTime);
        signOutThread.start();
    }

    /**
     * The pattern yyyy.MM.dd pads month and day to two digits, so the third day of the first month
     * prints as the four-digit year followed by .01.03. Any exception is printed, and the label is
     * left unchanged.
     */
    private void initUserInfo() {
        try {
            Date now = new Date();
            DateFormat year = new SimpleDateFormat("yyyy.MM.dd");
            String nowdate = year.format(now);
            mDateTv.setText(nowdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Date now = new Date();
            DateFormat year = new SimpleDateFormat("yyyy.MM.dd");
            String nowdate = year.format(now);
            mDateTv.setText(nowdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        int curId = v.getId();
        switch (curId) {
            case R.id.app_info:
                openH5Service("/www/aboutUs.html");
                break;

            // A tap on the right-hand "退出" text only disables that text view. Later taps on it are
            // therefore ignored.
            case R.id.toolbar_title_right:
                logoutTV.setEnabled(false);
                break;
            default:
                    break;
        }

    }

    /**
     * h5Service方式启动h5页面
     */
    void openH5Service(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", "66000001");
        bundle.putString("u", url);
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        MicroApplication microApplication = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp();
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        h5Service.startPage(microApplication, h5Bundle);
    }
}
