package com.torsanix.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.torsanix.ApiService;
import com.torsanix.bean.Version;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the app's own screens: registered on EventBus while alive; analytics (from {@link MyBaseActivity}); fragment swapping; the
 * version check.
 */
public class BaseActivity extends MyBaseActivity {

    /**
     * Sign-out or exit ({@link EventExit}); screens that close on it override this, the home screen
     * stays (it signs the user out).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit event) {
    }

    /**
     * Sign-in asked for; screens that can open the sign-in screen override this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLogin(EventLogin event) {
    }

    public void replace(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Asks the server for the newest version of the app; when it differs from this one, offers
     * its download page.
     */
    public void checkVersion() {
        final String current = MyApk.getVersionName(this);
        MyHttp.with(ApiService.class)
                .checkVersion(3, getPackageName(), current)
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject<Version, Object>>() {
                    @Override
                    public void onSuccess(ResultObject<Version, Object> result) {
                        final Version version = result.getData();
                        if (result.getCode() != ResultCode.SUCCESS || version == null || isFinishing()
                                || TextUtils.isEmpty(version.getVersion()) || version.getVersion().equals(current)) {
                            return;
                        }
                        MyDialog dialog = new MyDialog(BaseActivity.this);
                        dialog.setMessage("发现新版本 " + version.getVersion() + "，是否更新？");
                        dialog.setOkListener(new MyDialog.OkListener() {
                            @Override
                            public void ok() {
                                if (!TextUtils.isEmpty(version.getUrl())) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                                }
                            }
                        });
                        dialog.show();
                    }
                });
    }
}
