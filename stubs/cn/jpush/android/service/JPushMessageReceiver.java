// Stand-in for the JPush Android SDK (cn.jpush.android; not served by Maven Central): the app's receiver of SDK callbacks. The broadcast\n// "cn.jpush.android.intent.RECEIVE_MESSAGE" carries the callback's kind (extra "type") and its message (extra\n// "message"); onReceive calls the matching method.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE = "message";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFY_ARRIVED = "notify_arrived";
    public static final String TYPE_NOTIFY_OPENED = "notify_opened";
    public static final String TYPE_NOTIFY_DISMISS = "notify_dismiss";
    public static final String TYPE_MULTI_ACTION = "multi_action";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_CONNECTED = "connected";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_CHECK_TAG = "check_tag";
    public static final String TYPE_ALIAS = "alias";
    public static final String TYPE_MOBILE_NUMBER = "mobile_number";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (type == null) return;
        if (TYPE_MESSAGE.equals(type)) onMessage(context, (CustomMessage) message);
        else if (TYPE_NOTIFY_ARRIVED.equals(type)) onNotifyMessageArrived(context, (NotificationMessage) message);
        else if (TYPE_NOTIFY_OPENED.equals(type)) onNotifyMessageOpened(context, (NotificationMessage) message);
        else if (TYPE_NOTIFY_DISMISS.equals(type)) onNotifyMessageDismiss(context, (NotificationMessage) message);
        else if (TYPE_MULTI_ACTION.equals(type)) onMultiActionClicked(context, intent);
        else if (TYPE_REGISTER.equals(type)) onRegister(context, (String) message);
        else if (TYPE_CONNECTED.equals(type)) onConnected(context, Boolean.TRUE.equals(message));
        else if (TYPE_COMMAND.equals(type)) onCommandResult(context, (CmdMessage) message);
        else if (TYPE_TAG.equals(type)) onTagOperatorResult(context, (JPushMessage) message);
        else if (TYPE_CHECK_TAG.equals(type)) onCheckTagOperatorResult(context, (JPushMessage) message);
        else if (TYPE_ALIAS.equals(type)) onAliasOperatorResult(context, (JPushMessage) message);
        else if (TYPE_MOBILE_NUMBER.equals(type)) onMobileNumberOperatorResult(context, (JPushMessage) message);
    }

    public void onMessage(Context context, CustomMessage message) { }
    public void onNotifyMessageArrived(Context context, NotificationMessage message) { }
    public void onNotifyMessageOpened(Context context, NotificationMessage message) { }
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) { }
    public void onMultiActionClicked(Context context, Intent intent) { }
    public void onRegister(Context context, String registrationId) { }
    public void onConnected(Context context, boolean connected) { }
    public void onCommandResult(Context context, CmdMessage message) { }
    public void onTagOperatorResult(Context context, JPushMessage message) { }
    public void onCheckTagOperatorResult(Context context, JPushMessage message) { }
    public void onAliasOperatorResult(Context context, JPushMessage message) { }
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) { }
}
