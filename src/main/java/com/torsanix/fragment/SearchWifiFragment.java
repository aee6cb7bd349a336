/*
 * Shows whether the phone is on the train's network, using WifiService's static wifiState at first
 * and each WifiState posted later on EventBus. When on board and signed in, it also asks for the
 * user's used and remaining allowance. It lists nearby network names from the last scan results.
 * Connect and disconnect send the phone number, the Wi-Fi MAC and the dotted IP to the server,
 * then restart WifiService so that a fresh state is posted and shown.
 */
package com.torsanix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.FlowInfoBean;
import com.torsanix.service.WifiService;
import com.torsanix.service.WifiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The on-board Wi-Fi screen (the host of the given SearchWifiFragment_ViewBinding): whether the phone is on the
 * train's network as WifiService finds it, the signed-in user's allowance used and left, the Wi-Fi networks
 * around. Connect asks the on-board server to open the internet for this phone, disconnect to close it; both
 * check the network again afterwards.
 */
public class SearchWifiFragment extends BaseFragment {
    TextView tv_help;
    LinearLayout block_success;
    TextView connect_wifi_name;
    Button btn_disconnect;
    LinearLayout block_fail;
    Button btn_connect;
    TextView tv_usedfloat;
    TextView tv_restfloat;
    ListView lv_wifi;
    LinearLayout floats_infos;
    View view_separator;
    LinearLayout tv_titleWifis;
    ImageView iv_refresh;
    FrameLayout block3;

    private Unbinder unbinder;
    /**
     * Holds unique, non-empty SSIDs from the latest scan results, in the order the scan returned
     * them.
     */
    private ArrayAdapter<String> wifis;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_wifi, container, false);
        unbinder = ButterKnife.bind(this, view);
        wifis = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        lv_wifi.setAdapter(wifis);
        // Registering before WifiService.start means the state it posts for this start reaches
        // onEvent.
        EventBus.getDefault().register(this);
        // The static state is shown at once, so the screen is filled before the service answers.
        show(WifiService.wifiState);
        scan();
        WifiService.start(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before unbind so no event is shown into views that are already
        // nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiState state) {
        show(state);
    }

    private void show(WifiState state) {
        block_success.setVisibility(state.CRNeT_WiFi ? View.VISIBLE : View.GONE);
        block_fail.setVisibility(state.CRNeT_WiFi ? View.GONE : View.VISIBLE);
        // The allowance block stays hidden until a successful flow query fills it below.
        floats_infos.setVisibility(View.GONE);
        WifiInfo info = wifi().getConnectionInfo();
        // Falls back to the train number when there is no SSID. getSSID returns a quoted name for
        // a readable network, so the quotes are removed: "\"CR-Net\"" becomes CR-Net.
        connect_wifi_name.setText(info == null || info.getSSID() == null ? state.trainNo : info.getSSID().replace("\"", ""));
        // The allowance query runs only when all three hold; otherwise the block stays hidden.
        if (state.CRNeT_WiFi && BeanUser.isLogin(getContext()) && BeanUser.get(getContext()).getPhone() != null) {
            MyHttp.with(ApiService.class).QueryFlowInfo(BeanUser.get(getContext()).getPhone())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FlowInfoBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(FlowInfoBean flow) {
                            // A null tv_usedfloat means the views were unbound before the answer
                            // came. A non-zero status or missing data leaves the block hidden.
                            if (tv_usedfloat == null || flow == null || flow.getStatus() != 0 || flow.getData() == null) {
                                return;
                            }
                            floats_infos.setVisibility(View.VISIBLE);
                            // formatFileSize turns the byte counts into text such as "1.50 MB".
                            tv_usedfloat.setText(Formatter.formatFileSize(getContext(), flow.getData().getUsedBytes()));
                            tv_restfloat.setText(Formatter.formatFileSize(getContext(), flow.getData().getOverBytes()));
                        }
                    });
        }
    }

    private WifiManager wifi() {
        return (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void scan() {
        // startScan only requests a scan, so getScanResults returns the results the system already
        // has. A refresh may therefore show the previous scan.
        wifi().startScan();
        wifis.clear();
        List<ScanResult> found = wifi().getScanResults();
        for (ScanResult r : found == null ? new ArrayList<ScanResult>() : found) {
            // getPosition below 0 means the SSID is not listed yet, which removes duplicates from
            // several access points with one name.
            if (r.SSID != null && !r.SSID.isEmpty() && wifis.getPosition(r.SSID) < 0) {
                wifis.add(r.SSID);
            }
        }
        // The separator is shown only when at least one network is listed.
        view_separator.setVisibility(wifis.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private String ip(WifiInfo info) {
        int ip = info == null ? 0 : info.getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_help_wifi:
                new AlertDialog.Builder(getContext()).setTitle("上网帮助")
                        .setMessage("连接车上的 CR-Net 无线网络后，点击“连接网络”即可上网。")
                        .setPositiveButton("知道了", null).show();
                break;
            case R.id.iv_refresh_wifis:
                scan();
                WifiService.start(getContext());
                break;
            case R.id.btn_connect_wifi:
            case R.id.btn_disconnect_wifi:
                // When not signed in, a login request is posted and nothing is sent.
                if (!BeanUser.isLogin(getContext())) {
                    EventBus.getDefault().post(new EventToLogin());
                    MyToast.show(getContext(), "请先登录");
                    break;
                }
                String phone = BeanUser.get(getContext()).getPhone();
                WifiInfo info = wifi().getConnectionInfo();
                String mac = info == null ? "" : info.getMacAddress();
                // The tapped button picks the call; both take the same phone, MAC and IP, and the
                // MAC is "" when there is no connection info.
                rx.Observable<?> call = v.getId() == R.id.btn_connect_wifi
                        ? MyHttp.with(ApiService.class).QueryWifiOpen(phone, mac, ip(info))
                        : MyHttp.with(ApiService.class).offInterNet(phone, mac, ip(info));
                call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // getContext is null once the fragment is detached, so a late
                                // answer is dropped.
                                if (getContext() == null) {
                                    return;
                                }
                                MyToast.show(getContext(), "网络请求失败");
                            }

                            @Override
                            public void onNext(Object o) {
                                if (getContext() == null) {
                                    return;
                                }
                                // Restarting the service checks the train and allowance again, and
                                // its posted state updates this screen through onEvent.
                                WifiService.start(getContext());
                            }
                        });
                break;
        }
    }
}
