/*
 * Relays an incoming targetAction. It stores the icon-menu app chosen for that action, then opens
 * SubjectActivity with the same action unless the static Background flag is set. A new intent to a
 * running instance only updates the stored selection and starts nothing.
 */
package com.travel.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.travel.common.storage.StorageUtil;

/**
 * 用于中转的Activity,本身Activity根据外面传进来的值进行页面的跳转
 */
public class TranSitActivity extends Activity {

    private final static String TAG = "TranSitActivity";

    /**
     * When true, onCreate stores the selection and then finishes instead of starting
     * SubjectActivity.
     */
    public static boolean Background = false;

    String targetAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        targetAction = getIntent().getStringExtra("targetAction");

        saveMenuForTargetAction();

        if (Background) {
            finish();
        } else {
            Intent intent = new Intent(this, SubjectActivity.class);
            intent.putExtra("targetAction", targetAction);
            startActivity(intent);


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        targetAction = intent.getStringExtra("targetAction");
        Log.i(TAG, "onNewIntent: " + targetAction);
        saveMenuForTargetAction();

    }

    private void saveMenuForTargetAction() {
        // Maps four known action names to app ids. A null or any other action stores nothing.
        if (targetAction != null && targetAction.equals("Largescreen")) {
            Log.i("ceshi", "Largescreen ： 是否进入");
            String jumpId = "60000010";

            saveSelectedIconMenu(jumpId);
        } else if (targetAction != null && targetAction.equals("Timetable")) {
            String jumpId = "60000013";

            saveSelectedIconMenu(jumpId);
            Log.i("ceshi", "Timetable ： 是否进入");
        } else if (targetAction != null && targetAction.equals("Catering")) {
            String jumpId = "60000007";

            saveSelectedIconMenu(jumpId);
            Log.i("ceshi", "Catering ： 是否进入");
        } else if (targetAction != null && targetAction.equals("Hotel")) {
            String jumpId = "60000009";

            saveSelectedIconMenu(jumpId);
            Log.i("ceshi", "Hotel ： 是否进入");
        }
    }

    private void saveSelectedIconMenu(String jumpId) {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        // Millisecond time, stored as a string in the JSON.
        String time = String.valueOf(System.currentTimeMillis());
        JSONObject iconMenu = null;
        try {
            iconMenu = new JSONObject();
            iconMenu.put("type", "icon");
            iconMenu.put("appId", jumpId);
            iconMenu.put("url", "/www/index.html");
            iconMenu.put("timestamp", time);
            String val = iconMenu.toString();
            // Saves JSON such as {type: icon, appId: 60000013, url: /www/index.html, timestamp:
            // ...} under the ICON_MENU_SELECT key.
            StorageUtil.save(contextWrapper, "ICON_MENU_SELECT", val);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
