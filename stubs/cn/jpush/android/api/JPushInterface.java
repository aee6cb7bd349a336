// Stand-in for the JPush Android SDK (cn.jpush.android; not served by Maven Central): the SDK's entry points. There is no push server:\n// init gives the device a registration id (kept in preferences), aliases are kept in preferences and each alias\n// operation is reported to the app's JPushMessageReceiver (broadcast "cn.jpush.android.intent.RECEIVE_MESSAGE").
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String PREFS = "jpush_sdk";
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("rid", null) == null) {
            prefs.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).commit();
        }
        if (debug) Log.d("JPush", "init, rid " + getRegistrationID(context));
    }

    /** Empty until init ran. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).commit();
        reportAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").commit();
        reportAlias(context, sequence, null);
    }

    private static void reportAlias(Context context, int sequence, String alias) {
        JPushMessage message = new JPushMessage();
        message.setSequence(sequence);
        message.setAlias(alias);
        message.setErrorCode(0);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_TYPE, cn.jpush.android.service.JPushMessageReceiver.TYPE_ALIAS);
        intent.putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
