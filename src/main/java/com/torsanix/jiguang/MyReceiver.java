/*
 * Handles the push SDK's broadcasts by their action: it logs registration ids, turns foreground
 * custom messages into a system notification plus a local broadcast, stores received notifications
 * in a message history, and sends taps on notifications to app screens. Each onReceive first
 * reloads the stored history into msgs through queryCache, and saveCache then appends one record
 * and writes the whole list back as JSON under "push_msgs". The fields message and extras carry
 * the current push text into saveCache, so they must be set before it runs. processCustomMessage
 * prepares the notification builder, and the handler finishes and posts it.
 */
package com.torsanix.jiguang;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.event.EventToFood;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyCache;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyToast;
import com.linsh.utilseverywhere.ToastUtils;
import com.orhanobut.logger.Logger;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.activity.LoginActivity;
import com.torsanix.activity.MainActivity;
import com.torsanix.activity.MessageNewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "TalkReceiver";

    /**
     * Set at the start of each onReceive; the cache lookups and the asynchronous movie request
     * callbacks use it.
     */
    private Context mContext;

    /**
     * Nothing shown assigns this, so the handler takes the null branch and sets the launcher small
     * icon.
     */
    private Bitmap bitmap = null;

    /**
     * Both this and notifyBuilder are assigned in processCustomMessage before the handler message
     * is sent; the handler dereferences both.
     */
    private NotificationManager notifyManager = null;

    private NotificationCompat.Builder notifyBuilder = null;

    private Notification notification = null;

    /**
     * Holds the latest push text and extras JSON. onReceive or processCustomMessage sets them, and
     * saveCache copies them into the new record.
     */
    private String message;

    private String extras;

    private String url = "";

    /**
     * In-memory copy of the stored history. It is cleared and reloaded on every broadcast, so each
     * append builds on what is already stored.
     */
    private List<com.torsanix.bean.Message> msgs = new ArrayList<com.torsanix.bean.Message>();
    private MyCache mCache = null;

    /**
     * Assigned before the request starts so that onNext can build the page address from it.
     */
    private String movieUrl;


    private NotificationBarEvent notificationBarEvent ;



    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * created the receiver.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Ignores the message contents; sending any message builds the current builder state into
        // a notification and posts it.
        @Override
        public void handleMessage(Message msg) {
            if (bitmap != null) {
                notifyBuilder.setLargeIcon(bitmap);
            } else {
                notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
            }

            notification = notifyBuilder.build();
            // Uses OR so sound and vibration are added without clearing other default flags.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            // The id is fixed, so each new custom message notification replaces the one before.
            notifyManager.notify(1000, notification);

        }
    };

    @Override
    public void onReceive(final Context context, Intent intent) {

        // A new helper and the current context are set on every broadcast. queryCache comes after
        // mContext because its first call gets the cache from mContext.
        notificationBarEvent = new NotificationBarEvent();

        mContext = context;

        queryCache();

        try {

            Bundle bundle = intent.getExtras();
            // Adds the receive time to the bundle so saveCache can parse it as the message date.
            // If the intent has no extras, this throws, and the catch below logs it.
            bundle.putString("receiveTime", MyDate.getCurrentTime());
            Logger.d(TAG,
                    "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Received notifications are only stored here; this branch builds no notification.
                message = bundle.getString("cn.jpush.android.ALERT");
                extras = bundle.getString("cn.jpush.android.EXTRA");
                saveCache(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                jumpAct(context, bundle);
            }
        } catch (Exception e) {
            // Any failure in handling is logged and the broadcast is then dropped.
            Logger.e(TAG, "[MyReceiver] onReceive error: " + e);
        }

    }

    private void jumpAct(Context context,Bundle bundle) {
        // Null extras become "", which makes the JSONObject constructor throw. getString also
        // throws when "module" or "toPage" is missing, so both cases end in the catch that opens
        // MainActivity.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject jsonObject = new JSONObject(extras == null ? "" : extras);
            String module = jsonObject.getString("module");
            String toPage = jsonObject.getString("toPage");
            // Example: {"module":"travel","toPage":"TD","travelId":"42"} opens journey detail 42.
            // A travel module with an unknown toPage starts nothing, because the checks are
            // separate ifs with no fallback.
            if (module != null && module.equals("travel")) {
                if (toPage.equals("TI")) {
                    //去往Main-我的行程Tab
                    notificationBarEvent.openNotification(context, "myjourney", "");
                }
                if (toPage.equals("TD")) {
                    //去往Main-我的行程-行程详情
                    String travelId = jsonObject.getString("travelId");
                    if (travelId != null) {
                        notificationBarEvent.openNotification(context, "myjourney", travelId);
                    }
                }
                if (toPage.equals("CI")) {
                    //换座抢票页
                    String trainCode = jsonObject.getString("trainCode");
                    String trainDate = jsonObject.getString("trainDate");
                    EventToFood.start(trainCode, trainDate);
                }
                if (toPage.equals("MI")) {
                    //电影页抢座地址
                    //判断登录
                    if (!BeanUser.isLogin(context)) {
                        ToastUtils.show("请先登录,才能使用电影服务");
                        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        getCode();
                    }
                }
            } else {
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }

        } catch (JSONException e) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // Runs only while ExampleUtil.isForeground is true; otherwise the message is neither
        // stored, shown nor forwarded.
        if (ExampleUtil.isForeground) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            message = bundle.getString("cn.jpush.android.MESSAGE");
            extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);

            // Extras are attached only if they parse as a non-empty JSON object. Parse errors are
            // ignored, so the broadcast still goes out with just the message.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }

            saveCache(bundle);

            notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyBuilder = new NotificationCompat.Builder(context);
            Intent i = new Intent(context, MessageNewActivity.class);
            // Marks the bundle that is copied into the activity intent as coming from a push.
            bundle.putBoolean("push", true);
            i.putExtras(bundle);
            // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent and replace
            // its extras with the latest bundle.
            PendingIntent pi = PendingIntent.getActivity(context, 1000, i, PendingIntent.FLAG_UPDATE_CURRENT);

            notifyBuilder.setContentTitle(title);
            notifyBuilder.setContentText(message);
            notifyBuilder.setContentIntent(pi);
            notifyBuilder.setAutoCancel(true);

            // Must come after the builder setup above, because the handler builds from
            // notifyBuilder.
            handler.sendEmptyMessage(1);

            // The local broadcast reaches only receivers registered in this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    /**
     * Fields that are null are left unset on the record, including a date that fails to parse.
     * Example: two stored messages are reloaded, one is appended, and a JSON list of three
     * replaces the stored value.
     */
    private void saveCache(Bundle bundle) {
        String datedata = (String) bundle.get("receiveTime");
        Date date = MyDate.getDate(datedata);
        com.torsanix.bean.Message msg = new com.torsanix.bean.Message();
        if (extras != null) {
            msg.setChangeSeat(extras);
        }
        if (message != null) {
            msg.setContent(message);
        }

        if (date != null) {
            msg.setCreateDate(date);
        }
        msgs.add(msg);
        String cacheContent = MyGson.get().toJson(msgs);
        String show = msgs.toString();
        Log.e("MSG", "cacheContent:" + show);
        // Gets the cache lazily; if none is available, the write is skipped and the append exists
        // only in memory.
        if (mCache == null) {
            mCache = MyCache.get(mContext);
        }
        if (mCache != null) {
            mCache.put("push_msgs", "" + cacheContent);
        }
    }

    private void getCode() {
        // Uses the stored movie page address, or the built-in default when it is missing or empty.
        movieUrl = FinalKit.fetchString(mContext, "key_movie_url");
        if (movieUrl == null || movieUrl.length() <= 0) {
            movieUrl = "http://m.filmfly.cn/hd/game232/index.html";
        } else {
            movieUrl = FinalKit.fetchString(mContext, "key_movie_url");
        }
        String appId = "YOUR_APP_ID";
        String token = BeanUser.get(mContext).getAccessToken();

        // The session code request runs on an IO thread, and its result is handled on the main
        // thread. A network failure shows a toast, and a status other than 0 does nothing.
        MyHttp.with(ApiService.class).getSessionCode(appId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(mContext, "数据出错");
                    }

                    @Override
                    public void onNext(MovieBean s) {
                        if (s.getStatus() == 0) {
                            // Example: movieUrl "base" and data "xyz" give "base?code=xyz".
                            String getUrl = movieUrl + "?" + "code" + "=" + s.getData();
                            Log.i("MOIVE", getUrl);
                            Intent intent = new Intent(mContext, CordovaWebViewActivity.class);
                            intent.putExtra("url", getUrl);
                            // NEW_TASK is needed because the receiver's context is not an
                            // activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Rebuilds msgs from the JSON list stored under "push_msgs". The TypeToken supplies the
     * generic list type to Gson, and an absent or empty value leaves msgs empty.
     */
    private void queryCache() {
        msgs.clear();
        List<com.torsanix.bean.Message> retList;
        if (mCache == null) {
            mCache = MyCache.get(mContext);
        }
        String cache = mCache.getAsString("push_msgs");
        Log.e("MSG", "cache" + cache);
        if (cache != null && !cache.equals("")) {
            retList = MyGson.get().fromJson(cache, new TypeToken<List<com.torsanix.bean.Message>>() {
            }.getType());
            for (com.torsanix.bean.Message msg : retList) {
                Log.e("MSG", msg.toString());
                msgs.add(msg);
            }
        }

    }


}
