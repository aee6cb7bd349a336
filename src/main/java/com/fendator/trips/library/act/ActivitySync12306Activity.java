/*
 * Imports the user's 12306 tickets as trips: tapping the auth button starts Auth.loginAuth with
 * this activity as its IAuthCallback, and the string that arrives in callback is sent to
 * sync12306. The status text follows each stage. On a SUCCESS code HomeEvent and TrainsEvent are
 * posted on the default EventBus, a toast is shown and the screen closes; otherwise it stays open
 * with the server's message or a failure text.
 */
package com.fendator.trips.library.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyleza.auth12306.Auth;
import com.cyleza.auth12306.IAuthCallback;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TrainsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步12306行程: the user signs in with the 12306 app (12306 auth); the authorization it hands back
 * goes to the trips server, which imports the user's 12306 tickets as trips.
 */
public class ActivitySync12306Activity extends MyBaseActivity implements IAuthCallback {
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_12306);
        setUMengPageName("同步12306行程");
        tvStatus = (TextView) findViewById(R.id.sync_status);
        findViewById(R.id.sync_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStatus.setText("正在打开铁路12306授权...");
                Auth.loginAuth(ActivitySync12306Activity.this, "YOUR_AUTH_APP_ID", ActivitySync12306Activity.this);
            }
        });
    }

    @Override
    public void callback(String json) {
        tvStatus.setText("正在同步行程...");
        // The callback string is passed through untouched as authInfo; this screen never reads it.
        MyHttp.with(ApiService.class).sync12306(json)
                .compose(MyHttp.<ResultObject>progress(true))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            tvStatus.setText("同步完成");
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            MyToast.show(ActivitySync12306Activity.this, "同步完成");
                            finish();
                        } else {
                            // A null result shows the fixed failure text; otherwise the server's
                            // message is shown as it comes.
                            tvStatus.setText(result == null ? "同步失败" : result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base Callback's error handling runs first, then the status is
                        // replaced.
                        super.onError(e);
                        tvStatus.setText("同步失败");
                    }
                });
    }
}
