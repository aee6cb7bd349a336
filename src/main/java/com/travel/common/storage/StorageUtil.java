/*
 * Reads and writes login and session values in one named preference store, and parses the saved
 * login response into a LoginBean. Each save method puts a value in memory and hands the commit to
 * a shared single-thread executor. The caller therefore does not wait for the write, and commits
 * run one at a time in the order they were queued. Getters read the same store by key, each with
 * its own default, and OrmDbHelper uses the stored login name to pick its database file.
 */
package com.travel.common.storage;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.nebula.util.H5Utils;
import com.travel.common.rpc.model.LoginBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageUtil {

    private static final String TAG = "StorageUtil";
    /**
     * Name of the preference store shared by every key in this class.
     */
    private static final String STORAGE_NAME = "tielvMsg";
    // 创建一个单线程池
    static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Parsing comes first, so malformed JSON throws before anything is stored and the method
     * returns null.
     */
    public static LoginBean saveLoginBean(ContextWrapper context, String resultStr) {
        LoginBean loginBean = null;
        try {
            loginBean = JSONObject.parseObject(resultStr, LoginBean.class);
            final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
            // The raw response text is stored rather than the bean, so getLoginBean parses it
            // again on each read.
            preferences.putString("kLoginSuccessKey", resultStr);
            // The commit runs later on the worker thread, so this method returns before the write
            // reaches storage.
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    preferences.commit();
                }
            });
        } catch (Exception e) {
            loginBean = null;
        }
        return loginBean;
    }

    public static LoginBean getLoginBean(ContextWrapper context) {

        LoginBean bean = null;
        // Reads the store through H5Utils.getContext() and parses the stored JSON afresh, so each
        // call returns a new bean and changing it leaves the store unchanged.
        String data = SharedPreferencesManager.getInstance(H5Utils.getContext(), STORAGE_NAME).getString("kLoginSuccessKey", "");
        bean = JSON.parseObject(data, LoginBean.class);
        return bean;
    }

    public static void saveIsAutoLogin(ContextWrapper context, String value) {
        boolean isAutoLogin = false;
        // Only the exact text -1 turns auto-login on; 0, 1, an empty string or null all store
        // false.
        if (!TextUtils.isEmpty(value) && "-1".equals(value)) {
            isAutoLogin = true;
        }
        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putBoolean("isAutoLogin", isAutoLogin);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static boolean getIsAutoLogin(ContextWrapper context) {
        // Gives false until saveIsAutoLogin has run at least once.
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getBoolean("isAutoLogin", false);
    }

    public static void savePassword(ContextWrapper context, String password) {
        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        // The password is not kept on the device: an empty value replaces any stored one.
        preferences.putString("password", "");
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getPassword(ContextWrapper context) {
        // Gives the empty default both when nothing was saved and after savePassword, so callers
        // cannot tell these two cases apart.
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getString("password", "");
    }

    public static void saveLoginName(ContextWrapper context, String value) {
        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        // This value names OrmDbHelper's database file, but only when that instance is built;
        // after a change, OrmDbHelper.restartDB must run for the next getInstance to use the new
        // name.
        preferences.putString("loginName", value);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getLoginName(ContextWrapper context) {
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getString("loginName", "");
    }

    public static void saveExcetionInfo(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        // Overwrites any earlier text under exceptionInfo, so only the latest saved value is kept.
        preferences.putString("exceptionInfo", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getExceptionInfo(ContextWrapper context) {
        // Returns an empty string when nothing has been saved.
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getString("exceptionInfo", "");
    }

    public static void saveRefreshTime(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString("refreshTime", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getRefreshTime(ContextWrapper context) {
        // Defaults to the text 0 rather than an empty string, so a caller reading it as a number
        // gets zero before the first save.
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getString("refreshTime", "0");
    }

    public static void saveNewReception(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        // Queued on the same single-thread executor, so this commit runs after any commit queued
        // earlier.
        preferences.putString("newReception", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static void saveOrderTime(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString("orderTime", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getOrderTime(ContextWrapper context) {
        // Like getRefreshTime, defaults to the text 0 when no order time has been saved.
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getString("orderTime", "0");
    }

    public static void saveNewOrder(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString("newOrder", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static void saveAppVersion(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString("appVersion", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getAppVersion(ContextWrapper context) {
        // Reads the store through H5Utils.getContext(), as getLoginBean, getCurrentRoleType and
        // getDuty also do; the store is found by STORAGE_NAME.
        return SharedPreferencesManager.getInstance(H5Utils.getContext(), STORAGE_NAME).getString("appVersion", "");
    }

    public static void saveCurrentRoleType(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString("currentRoleType", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getCurrentRoleType(ContextWrapper context) {
        return SharedPreferencesManager.getInstance(H5Utils.getContext(), STORAGE_NAME).getString("currentRoleType", "");
    }

    public static void saveDuty(ContextWrapper context, String info) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString("duty", info);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getDuty(ContextWrapper context) {
        return SharedPreferencesManager.getInstance(H5Utils.getContext(), STORAGE_NAME).getString("duty", "");
    }

    /**
     * General form of the setters above for any string key; a key that a named setter uses, such
     * as loginName, is overwritten here as well.
     */
    public static void save(ContextWrapper context, String key, String value) {

        final APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, STORAGE_NAME);
        preferences.putString(key, value);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.commit();
            }
        });
    }

    public static String getValue(ContextWrapper context, String key) {
        // Returns an empty string for a missing key, unlike getRefreshTime and getOrderTime, which
        // default to 0.
        return SharedPreferencesManager.getInstance(context, STORAGE_NAME).getString(key, "");
    }
}
