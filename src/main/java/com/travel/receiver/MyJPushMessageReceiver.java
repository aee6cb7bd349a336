/*
 * Receives JPush callbacks and turns custom messages and arrived notifications into stored
 * records, plus a JPushAlertActivity dialog when the app is in the foreground. Both paths go
 * through recMsg, which appends a JSON object to the list kept under JPUSH_MSG_LIST in
 * StorageUtil. The object holds title, content, message ID, extras and time. Opening a
 * notification instead broadcasts its fields locally as NEBULANOTIFY_ON_JPUSH and starts the
 * launch activity of a fixed package. The remaining callbacks only log or defer to the base class.
 */
package com.travel.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.travel.activity.JPushAlertActivity;
import com.travel.common.storage.StorageUtil;
import com.travel.common.utils.TimeUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "MyJpushReceiver_MSG";

    /**
     * 接收自定义消息
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] "+customMessage);
        String title = customMessage.title;
        String message = customMessage.message;
        String extras = customMessage.extra;
        String _j_msgid = customMessage.messageId;
        if (TextUtils.isEmpty(title)){
            // A custom message without a title is stored and shown under a default title. Records
            // from onNotifyMessageArrived get no such default.
            title = "通知";
        }
        // The stored time is the moment of receipt, formatted with the yyyyMMddHHmmss pattern.
        String time = TimeUtils.getFormatDate("yyyyMMddHHmmss");
        recMsg(context, title,message,extras,_j_msgid,time);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] "+message);
        try {
            String tittle = message.notificationTitle;
            String content = message.notificationContent;
            String _j_msgid = message.msgId;
            String extras = message.notificationExtras;
            // The broadcast goes out before the launch activity is started, so listeners get the
            // fields even if starting the activity then fails.
            sendBroad(context,tittle,content,_j_msgid,extras);
            //打开应用启动页
            PackageManager packageManager = context.getPackageManager();
            // The launch intent is looked up for a fixed package name, not for the receiving
            // context's own package.
            Intent intent= packageManager.getLaunchIntentForPackage("com.torsanix");
            context.startActivity(intent);
        } catch (Throwable throwable) {
            // Any failure while reading the fields, broadcasting or starting the activity is
            // logged and swallowed, so the callback returns normally.
            Log.e(TAG, "[onNotifyMessageOpened] open launch activity failed", throwable);
        }

    }

    //将接收到的消息广播到页面上
    private void sendBroad(Context context,String title,String content,String _j_msgid,String extras) {
        // The bundle uses the same keys as a stored record, with time stamped when the broadcast
        // is sent.
        Intent intent = new Intent("NEBULANOTIFY_ON_JPUSH");
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("content", content);
        bundle.putCharSequence("_j_msgid", _j_msgid);
        bundle.putCharSequence("extras", extras);

        bundle.putCharSequence("time",TimeUtils.getFormatDate("yyyyMMddHHmmss"));
        intent.putExtras(bundle);

        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The action extra tells which notification button was pressed. A missing value ends
        // handling after one log line.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known value is only logged, so no button triggers any further action.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 接收到消息通知
     * 为通知栏消息
     * @param context
     * @param message
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] "+message);
        String title = message.notificationTitle;
        String content = message.notificationContent;
        String _j_msgid = message.msgId;
        String extras = message.notificationExtras;
        // Notification records keep their title as given, even when it is empty, unlike onMessage.
        String time = TimeUtils.getFormatDate("yyyyMMddHHmmss");
        recMsg(context,title,content,extras,_j_msgid,time);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] "+message);
    }

    @Override
    public void onRegister(Context context, String str) {
        Log.e(TAG, "[onRegister] "+str);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] "+b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] "+cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, alias and mobile-number result callbacks only delegate to the base class.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * 接收推送过来的消息
     * @param context
     * @param title
     * @param message
     * @param extras
     */
    public void recMsg(Context context,String title,String message,String extras,String _j_msgid,String time){
        ContextWrapper mcontext = new ContextWrapper(context);
        // Reads the list saved so far as a JSON string. The new record is appended at its end, so
        // the list grows by one entry per message and is not trimmed here.
        String value = StorageUtil.getValue(mcontext, "JPUSH_MSG_LIST");
        try {
            JSONArray jsonArray = new JSONArray();
            if (!TextUtils.isEmpty(value)){
                // If the stored text is not a valid JSON array, the JSONException skips the save
                // and leaves the old value in place, but the foreground or background step below
                // still runs.
                jsonArray = new JSONArray(value);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title",title);
            jsonObject.put("content",message);
            jsonObject.put("_j_msgid",_j_msgid);
            jsonObject.put("extras",extras);
            jsonObject.put("time",time);
            jsonArray.put(jsonObject);
            value = jsonArray.toString();
            StorageUtil.save(mcontext, "JPUSH_MSG_LIST", value);
            Log.i(TAG,"saveString "+value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //判断app是否在后台
        if (isBackground(context)) {
            Log.e(TAG, "[recMsg] 目前APP在后台 发通知 ");
        } else {
            Log.e(TAG, "[recMsg] 目前APP在前台 弹出对话框 ");
            //进入到自定义对话框
            Intent intent1 = new Intent(context, JPushAlertActivity.class);
            //必须要设置成新的任务栈，否则无法实现效果
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title",title);
            bundle.putCharSequence("content",message);
            bundle.putCharSequence("_j_msgid", _j_msgid);
            bundle.putCharSequence("extras",extras);
            // The dialog's time is taken again here, so it can differ from the stored record's
            // time.
            bundle.putCharSequence("time",TimeUtils.getFormatDate("yyyyMMddHHmmss"));
            // The fields travel in a nested Bundle under the key "bundle", not as top-level
            // extras.
            intent1.putExtra("bundle",bundle);
            context.startActivity(intent1);
        }
        Log.e(TAG, "[recMsg] context "+context+" title "+title+ "  message "+message+ "  extras "+extras);

    }

    /**
     * Finds this app's entry among running processes by matching the process name to the package
     * name. Any importance other than foreground counts as background.
     */
    public boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        // If no process entry matches, the method reports foreground, so recMsg opens the dialog.
        boolean isBackground = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance !=  ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(TAG, "后台" + appProcess.processName);
                    isBackground = true;
                } else {
                    Log.i(TAG, "前台" + appProcess.processName);
                }
                // Only the first matching entry decides the result.
                break;
            }
        }
        return isBackground;
    }

}
