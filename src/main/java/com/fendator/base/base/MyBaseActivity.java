package com.fendator.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The base of the library's screens: a tag, the screen width, analytics, the back action, and
 * EventBus registration for screens that subscribe to events.
 */
public class MyBaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    /** The screen width in pixels. */
    protected int width;
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getResources().getDisplayMetrics().widthPixels;
        if (subscribes() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageName != null) MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageName != null) MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * True when this screen's class declares an EventBus subscriber method.
     */
    private boolean subscribes() {
        for (Class<?> c = getClass(); c != null && c != MyBaseActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    public void setUMengPageName(String name) {
        pageName = name;
    }

    public void setUMengEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Starts the pull view's refresh (its handler's onRefreshBegin) once the screen is up.
     */
    public void refresh(final PtrFrameLayout ptr) {
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(true);
            }
        }, 100);
    }
}
