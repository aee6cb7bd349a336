/*
 * User-centre tab built from the fragment_usercenter layout. initView binds the rows and buttons,
 * sets up the title gestures, lets hideView choose which rows to show from the stored role data,
 * and then fills in the staff name. Every click goes to the single onClick. Each row there opens a
 * web page of app 77000001 through openH5Page, and the logout button posts EventExit.
 */
package com.travel.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.event.EventExit;
import com.travel.R;
import com.travel.activity.MpaaSTestActivity;
import com.travel.common.rpc.model.LoginBean;
import com.travel.common.storage.StorageUtil;
import com.travel.common.utils.FrameworkUtil;

import org.greenrobot.eventbus.EventBus;

public class MainMeFragment extends BaseTabFragment implements View.OnClickListener {

    private static final String TAG = "MainMeFragment";
    /**
     * These views are bound in initView. hideView and onClick both use them, so both depend on
     * initView having run first.
     */
    ImageView imageViewHeadIcon;
    LinearLayout linearMessage, linearAbout, linearRole, linearDuty, linearTool;
    TextView textViewUserName;
    LoginBean loginBean;
    @Override
    protected String getUrl() {
        return "";
    }

    @Override
    protected String getAppId() {
        return "";
    }

    private long clickTime;

    public MainMeFragment(){}

    @SuppressLint("ValidFragment")
    public MainMeFragment(String titleStr) {
        super(titleStr);
    }
    private NotificationManager notificationManager;
    @Override
    public int initViewId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    public void initView() {

        // The title bar text doubles as a hidden entry point: setTitleListeners gives it both tap
        // and long-press actions.
        TextView titleTv = (TextView) findViewById(R.id.toolbar_title);
        setTitleListeners(titleTv);

        findViewById(R.id.system_setting).setOnClickListener(this);
        findViewById(R.id.button_logout).setOnClickListener(this);
        imageViewHeadIcon = ((ImageView) findViewById(R.id.image_view_head_icon));
        linearMessage = ((LinearLayout) findViewById(R.id.linear_message));
        linearAbout = ((LinearLayout) findViewById(R.id.linear_about));
        linearRole = ((LinearLayout) findViewById(R.id.linear_role));
        linearDuty = ((LinearLayout) findViewById(R.id.linear_duty));
        linearTool = ((LinearLayout) findViewById(R.id.linear_tool));

        linearAbout.setOnClickListener(this);
        linearRole.setOnClickListener(this);
        linearDuty.setOnClickListener(this);
        linearMessage.setOnClickListener(this);
        imageViewHeadIcon.setOnClickListener(this);
        linearTool.setOnClickListener(this);
        // hideView must stay after the row lookups above, because it calls setVisibility on
        // linearRole, linearDuty and linearTool.
        hideView();
        textViewUserName = (TextView) findViewById(R.id.text_user_name);
        LoginBean bean = StorageUtil.getLoginBean(getActivity());
        // The name is filled in only when a login bean is stored. hideView above also allows a
        // missing bean.
        if (bean!=null)textViewUserName.setText(bean.data.staffName);
    }

    /**
     * A tap starts app 80000010 through FrameworkUtil, passing null as the first argument and a
     * Bundle whose int "type" is 2. A long press opens MpaaSTestActivity.
     */
    private void setTitleListeners(TextView titleTv) {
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
                // Returning true consumes the long press, so the click listener above does not
                // also fire when the finger lifts.
                return true;
            }
        });
    }

    private void hideView() {
        // Reads the stored login bean's role type and the stored current role type. Either may be
        // missing.
        LoginBean loginBean = StorageUtil.getLoginBean(getActivity());
        String roleType = loginBean == null ? null : loginBean.data.roleType;
        String currentType = StorageUtil.getCurrentRoleType(getActivity());
        // The role row is shown only when the stored role type has at least three characters. A
        // null or "1" hides it, while a three-character value such as "1#2" shows it.
        if (roleType == null || roleType.length()< 3) {
            linearRole.setVisibility(View.GONE);
        } else {
            linearRole.setVisibility(View.VISIBLE);
        }
        // The duty and tool rows are hidden whenever the current role type contains "2#" anywhere.
        // For example, "1#2#" hides them. A null current type leaves them visible.
        if (currentType != null && currentType.contains("2#")){
            linearDuty.setVisibility(View.GONE);
            linearTool.setVisibility(View.GONE);
        }else{
            linearDuty.setVisibility(View.VISIBLE);
            linearTool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Each row case builds a Bundle with the keys "appId" and "url". Only the url path differs
        // between rows: checkOut, information, tools, myNews or aboutUs.
        switch (v.getId()) {
            case R.id.system_setting:
                // The settings button only shows a short toast and opens nothing.
                Toast.makeText(getActivity(), "点击 设置...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.linear_role:
                Bundle bundeRoleCut = new Bundle();
                bundeRoleCut.putString("appId","77000001");
                bundeRoleCut.putString("url","/www/checkOut.html");
                openH5Page(bundeRoleCut);
                break;
            case R.id.linear_duty:
                Bundle bundle = new Bundle();
                bundle.putString("appId","77000001");
                bundle.putString("url","/www/information.html");
                openH5Page(bundle);
                break;
            case R.id.linear_tool:
                Bundle bundle1 = new Bundle();
                bundle1.putString("appId","77000001");
                bundle1.putString("url","/www/tools.html");
                openH5Page(bundle1);
                break;
            case R.id.linear_message:
                Bundle bundle2 = new Bundle();
                bundle2.putString("appId","77000001");
                bundle2.putString("url","/www/myNews.html");
                openH5Page(bundle2);
                break;
            case R.id.linear_about:
                Bundle bundle3 = new Bundle();
                bundle3.putString("appId","77000001");
                bundle3.putString("url","/www/aboutUs.html");
                openH5Page(bundle3);
                break;
            case R.id.button_logout:
                // The app's sign-out: the home screen clears the signed-in user on EventExit.
                EventBus.getDefault().post(new EventExit());
                break;

        }
    }
}
