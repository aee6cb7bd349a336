/*
 * Keeps one static WifiState that any screen can read and that each check updates. A start asks
 * the server for train info; a failure or bad answer resets the state to off-train. A good answer
 * records the train number, then queries the allowance when a user with a phone is signed in.
 * Either way, the same WifiState object is posted on EventBus once, at the end. Answers are
 * handled on the main thread, so the state is written there.
 */
package com.torsanix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.torsanix.ApiService;
import com.torsanix.bean.FlowInfoBean;
import com.torsanix.bean.TrainInfoBean;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds out whether the app is on the train's Wi-Fi: each start asks the on-board server for the
 * train; when it answers, the train number is kept and, for a signed-in user, the allowance left
 * is asked too. The result is kept in wifiState and posted on EventBus.
 */
public class WifiService extends Service {

    /**
     * The same instance is posted on every report, so subscribers see later changes to it too.
     */
    public static final WifiState wifiState = new WifiState();

    public static void start(Context context) {
        context.startService(new Intent(context, WifiService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WifiService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        check();
        // Not sticky: a killed service is not restarted on its own, so the next start from a
        // screen triggers the next check.
        return START_NOT_STICKY;
    }

    private void check() {
        MyHttp.with(ApiService.class).QueryTrainInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrainInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        offTrain();
                    }

                    @Override
                    public void onNext(TrainInfoBean info) {
                        // A non-zero status or missing data counts as not on the train.
                        if (info == null || info.getStatus() != 0 || info.getData() == null) {
                            offTrain();
                            return;
                        }
                        wifiState.CRNeT_WiFi = true;
                        // A null train number is stored as "" so the screen never shows null.
                        wifiState.trainNo = info.getData().getTrainNo() == null ? "" : info.getData().getTrainNo();
                        BeanUser user = BeanUser.get(getApplicationContext());
                        if (BeanUser.isLogin(getApplicationContext()) && user.getPhone() != null) {
                            queryFlow(user.getPhone());
                        } else {
                            // With no user to query for, the state is posted without a new
                            // allowance.
                            report();
                        }
                    }
                });
    }

    private void queryFlow(String phone) {
        MyHttp.with(ApiService.class).QueryFlowInfo(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlowInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 marks the remaining allowance as unknown.
                        wifiState.overBytes = -1;
                        report();
                    }

                    @Override
                    public void onNext(FlowInfoBean flow) {
                        wifiState.overBytes = flow != null && flow.getStatus() == 0 && flow.getData() != null
                                ? flow.getData().getOverBytes() : -1;
                        report();
                    }
                });
    }

    /**
     * Resets all three fields, so an earlier train's number or allowance is not left behind.
     */
    private void offTrain() {
        wifiState.CRNeT_WiFi = false;
        wifiState.trainNo = "";
        wifiState.overBytes = -1;
        report();
    }

    private void report() {
        EventBus.getDefault().post(wifiState);
    }
}
