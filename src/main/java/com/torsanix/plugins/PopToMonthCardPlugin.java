/*
 * Opens the native month-card screen from a Cordova web page, or the login screen when the stored
 * user has no access token. execute picks the target screen from a month-card flag that is read
 * from preferences once, when the plugin object is created. hasNovelCard starts a network query
 * that rewrites that preference, so its answer only reaches later instances. The plugin also
 * subscribes itself to EventBus, so a later EventPopToMonthCardPlugin event can answer the
 * JavaScript caller through the callback context saved by the most recent execute call.
 */
package com.torsanix.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.activity.LoginActivity;
import com.torsanix.activity.MyMonthlyActivity;
import com.torsanix.activity.MyMonthlyNocardActivity;
import com.torsanix.bean.CordovaResCode;
import com.torsanix.util.CordovaContest;

import org.apache.commons.lang3.StringUtils;
import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class PopToMonthCardPlugin extends BasePlugin {
    private CallbackContext callbackContext;

    private Activity activity;
    private CordovaContest cordovaContest;
    private CordovaResCode cordovaResCode;
    /**
     * Read once per plugin instance, so later preference writes do not change it; it is false when
     * the key has never been stored.
     */
    private boolean hasNCard= FinalKit.fetchBoolean(App.get(), "key_hasnovelcard",false);
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Kept so the EventBus callback can reply to the last JavaScript call; each execute
        // overwrites it.
        this.callbackContext = callbackContext;
        activity=cordova.getActivity();
        cordovaContest=new CordovaContest();
        cordovaResCode=new CordovaResCode();
        // The check keeps repeated execute calls from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        if (App.TagON) Log.d("SONG", "action:" + action);
        // Actions outside this list are passed on to BasePlugin unchanged.
        if (PluginUntil.getList().contains(action)) {
            if (action.equals(PluginUntil.popMonthCard)){
                String accssToken= BeanUser.get(cordova.getActivity()).getAccessToken();
                 if (StringUtils.isNotBlank(accssToken)) {
                     if (hasNCard){
                         activity.startActivity(new Intent(activity, MyMonthlyActivity.class));
                         // Unlike the other listed actions, this path closes the calling activity
                         // after launching, and it uses the cached flag without starting a
                         // refresh.
                         activity.finish();
                     }else {
                         activity.startActivity(new Intent(activity, MyMonthlyNocardActivity.class));
                         activity.finish();
                     }
                } else {
                    com.torsanix.util.T.showLong(activity, "请先登录");
                    // The from extra marks this plugin as the origin of the login request.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "PopToMonthCardPlugin");
                    cordova.getActivity().startActivity(intent);
                }

            }else {
                Log.i("PopToMonthCardPlugin", args.toString());
                String accessToken = BeanUser.get(cordova.getActivity()).getAccessToken();
                // A null or blank token counts as logged out; returning early also skips the
                // month-card query.
                if (!StringUtils.isNotBlank(accessToken)) {
                    com.torsanix.util.T.showLong(activity, "请先登录");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "PopToMonthCardPlugin");
                    cordova.getActivity().startActivity(intent);
                    return true;
                }
                // The value returned is the flag cached at creation, so the query started inside
                // only affects later instances.
                if (hasNovelCard()){
                    cordova.getActivity().startActivity(new Intent(cordova.getActivity(), MyMonthlyActivity.class));
                } else {
                    Intent intent_monthly = new Intent(cordova.getActivity(), MyMonthlyNocardActivity.class);
                    cordova.getActivity().startActivity(intent_monthly);
                }
            }
        } else {
           return super.execute(action, args, callbackContext);

        }
        // True tells Cordova the action was handled; no result is sent here, only from the event
        // callback.
        return true;
    }

  // Refreshes the stored month-card flag in the background and returns the flag read at creation
  private boolean hasNovelCard() {
      MyHttp.with(ApiService.class)
              .MonthCardRemain().compose(MyHttp.progress(false))
              .subscribe(MyHttp.get().new Callback<ResultObject>() {

                  @Override
                  public void onSuccess(ResultObject result) {
                      Log.e("SONGPAY",""+result.getCode());
                      if (App.TagON)

                          Log.d("SONGPAY", "result.getCode():" + result.getCode());
                      // Any non-null data with a success code marks the user as holding a card; a
                      // null payload or any other code stores false.
                      if (result.getCode() == ResultCode.SUCCESS) {
                          Object o=result.getData();
                          if (o==null){
                              FinalKit.putBoolean(App.get(), "key_hasnovelcard",false);
                          }else {
                              FinalKit.putBoolean(App.get(), "key_hasnovelcard",true);
                          }
                      } else {
                          FinalKit.putBoolean(App.get(), "key_hasnovelcard",false);
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      if (App.TagON)
                          Log.d("SONGPAY", "error:" + e.getMessage());
                      // A failed request leaves the stored flag as it was.
                      super.onError(e);
                  }
              });
      return hasNCard;
    }
    /**
     * Runs on the main thread and needs execute to have stored activity and callbackContext first;
     * it answers with isSuccess set to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(EventPopToMonthCardPlugin event){//成功后回调

        final JsonObject obj = new JsonObject();
        obj.addProperty("isSuccess", "1");
        sendPluginSucces(activity, callbackContext, obj.toString());
        Log.i("PopToMonthCardPlugin", "callback......");
    }

}
