/*
 * Handles the aliAutoLogin bridge call from an H5 page. It checks the URL parameter, asks the
 * inside SDK on a background executor whether that URL can log in automatically, then runs the
 * login and posts the SDK's result fields or an error code back through the bridge context. While
 * the login runs, the SDK may call AccountOAuthServiceMergeImpl for authorization info, which
 * answers from cached AuthInfo or launches AuthHelperActivity for a result. Each launch registers
 * an AuthResultListener in a static map and with H5ActivityResultManager, and the listener matches
 * its result by a request code taken from a static counter. onRelease unregisters and forgets
 * every listener still in the map.
 */
package com.mpaas.nebula.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.inside.api.accountopenauth.AccountOAuthServiceManager;
import com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthCallback;
import com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthService;
import com.alipay.android.phone.inside.api.model.aliautologin.AliAutoLoginCheckConditionModel;
import com.alipay.android.phone.inside.api.model.aliautologin.AliAutoLoginModel;
import com.alipay.android.phone.inside.api.model.aliautologin.SourceTypeEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.aliautologin.AliAutoLoginCheckConditionCode;
import com.alipay.android.phone.inside.api.result.aliautologin.AliAutoLoginCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.securitycommon.aliauth.AliAuthResult;
import com.mpaas.nebula.adapter.alipay.AuthGlobal;
import com.mpaas.nebula.adapter.alipay.AuthInfo;
import com.mpaas.nebula.adapter.alipay.AuthResult;
import com.mpaas.nebula.auth.AuthHelperActivity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliAutoLoginPlugin extends H5SimplePlugin {

    public static final String ALI_AUTO_LOGIN = "aliAutoLogin";

    private static final String TAG = "AliAutoLoginPlugin";

    /**
     * Error codes sent as the resultCode string by errorResult; a successful login instead sends
     * the SDK's resultStatus under that key.
     */
    private static final String INVALID_PARAM = "10";
    private static final String EMPTY_AUTH_URL = "11";
    private static final String NOT_NEED_AUTH = "12";
    private static final String AUTH_ERROR = "13";

    /**
     * Static, so pending listeners are shared by all plugin instances. It is keyed by the
     * SDK-supplied uuid, so a repeated uuid replaces the earlier map entry.
     */
    private static ConcurrentHashMap<String, AuthResultListener> authResultListenerMap =
    new ConcurrentHashMap<String, AuthResultListener>();

    /**
     * Request code for the next AuthHelperActivity launch; it is static and post-incremented after
     * each launch.
     */
    private static int requestId = 0;

    /**
     * Optional param key; when absent or empty, the h5_autologinbind config value decides instead.
     */
    private static final String H5_AUTO_LOGIN_NEED_BINDING_PAGE = "H5AutoLoginNeedBindingPage";

    /**
     * This key must be present in the param, or the call fails with INVALID_PARAM.
     */
    private static final String H5_AUTO_LOGIN_URL = "H5AutoLoginUrl";

    public AliAutoLoginPlugin() {
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        boolean ret = false;
        // Returns true once the call has been accepted, because the bridge result is sent later
        // from a background thread; other actions fall through to the superclass.
        if (ALI_AUTO_LOGIN.equals(action)) {
            JSONObject param = event.getParam();
            doAliAutoLogin(param, context);
            ret = true;
        } else {
            ret = super.handleEvent(event, context);
        }
        return ret;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Registers the action so the container routes aliAutoLogin events to handleEvent.
        filter.addAction(ALI_AUTO_LOGIN);
    }

    // 在onRelease时候将所有的监听器移除调用
    @Override
    public void onRelease() {
        super.onRelease();
        // Listeners are removed from H5ActivityResultManager before the map is cleared, so that
        // none stays registered after the map drops it.
        for (AuthResultListener listener : authResultListenerMap.values()) {
            H5ActivityResultManager.getInstance().remove(listener);
        }
        authResultListenerMap.clear();
    }

    private void doAliAutoLogin(JSONObject param, final H5BridgeContext context) {
        // Stays false when no H5ConfigProvider exists, even if the param asks for the binding
        // page.
        boolean needBindingPage = false;

        // 参数未指定时使用配置开关决定是否展示绑定页
        H5ConfigProvider provider = (H5ConfigProvider)H5Utils.getProvider(H5ConfigProvider.class.getName());
        if (provider != null) {
            String config = provider.getConfig("h5_autologinbind");
            String h5AutoLoginNeedBindingPage = H5Utils.getString(param, H5_AUTO_LOGIN_NEED_BINDING_PAGE);
            if (TextUtils.isEmpty(h5AutoLoginNeedBindingPage)) {
                h5AutoLoginNeedBindingPage = config;
            }
            // Only a case-insensitive YES turns it on; e.g. param absent with config "yes" gives
            // true, while param "NO" with config "YES" gives false.
            needBindingPage = "YES".equalsIgnoreCase(h5AutoLoginNeedBindingPage);
            H5Log.d(TAG, "autoLoginSwitchValue " + config +
                ", h5AutoLoginNeedBindingPage " +  h5AutoLoginNeedBindingPage +
                ", showBindingPage " + needBindingPage);
        }

        final String authUrl = H5Utils.getString(param, H5_AUTO_LOGIN_URL);
        // A missing param or key gives INVALID_PARAM (10); a key that is present but empty gives
        // EMPTY_AUTH_URL (11).
        if (param != null && param.containsKey(H5_AUTO_LOGIN_URL)) {
            if (TextUtils.isEmpty(authUrl)) {
                errorResult(context, EMPTY_AUTH_URL, "未配置H5AutoLoginUrl");
            } else {
                // useCache defaults to YES, so only an explicit NO forces a fresh authorization.
                String useCache = H5Utils.getString(param, "useCache", "YES");
                final boolean forceAuth = "NO".equalsIgnoreCase(useCache);
                final String source = H5Utils.getString(param, "source");
                final boolean finalNeedBindingPage = needBindingPage;

                // 注册授权服务，供SDK获取授权信息
                AccountOAuthServiceManager.getInstance().setOAuthService(new AccountOAuthServiceMergeImpl(context));

                // Both SDK calls block, so they run on the RPC executor, and the page is answered
                // from that thread.
                H5Utils.getExecutor("RPC").execute(new Runnable() {
                    @Override
                    public void run() {
                        if (canAutoLogin(authUrl)) {
                            autoLogin(finalNeedBindingPage, forceAuth, source, authUrl, context);
                        } else {
                            errorResult(context, NOT_NEED_AUTH, "URL不需要免登");
                        }
                    }
                });
            }

        } else {
            errorResult(context, INVALID_PARAM, "参数格式错误");
        }
    }

    /**
     * True only when the SDK reports CAN_AUTO_LOGIN; a null result or any Throwable is logged and
     * counts as false, which the caller reports as NOT_NEED_AUTH (12).
     */
    private boolean canAutoLogin(String authUrl) {
        boolean canAuthLogin = false;
        AliAutoLoginCheckConditionModel model = new AliAutoLoginCheckConditionModel();
        model.setTargetUrl(authUrl);
        try {
            OperationResult operationResult = InsideOperationService.getInstance().startAction(
                LauncherApplicationAgent.getInstance().getApplicationContext(), model);
            if (operationResult == null) {
                H5Log.d(TAG, "canAuthLogin result null");
            } else {
                H5Log.d(TAG, "canAuthLogin result: " + operationResult.toJsonString());
                Enum<AliAutoLoginCheckConditionCode> code = operationResult.getCode();
                canAuthLogin = code == AliAutoLoginCheckConditionCode.CAN_AUTO_LOGIN;
            }
        } catch (Throwable e) {
            H5Log.e(TAG, "canAuthLogin error", e);
        }
        return canAuthLogin;
    }

    /**
     * Runs the login action synchronously and sends one bridge result: the parsed AliAuthResult
     * fields on SUCCESS, otherwise AUTH_ERROR (13).
     */
    private void autoLogin(boolean needBindingPage, boolean forceAuth, String source,
                           String authUrl, H5BridgeContext context) {
        AliAutoLoginModel model = new AliAutoLoginModel();
        // 是否需要弹出引导授权页
        model.setShowUi(needBindingPage);
        model.setForceAuth(forceAuth);
        model.setBizScene("tbAutoLogin");
        model.setSourceType(SourceTypeEnum.H5);
        model.setSource("tbAutoLogin");
        model.setTargetUrl(authUrl);
        model.setSaveAliLoginCookie("YES");
        try {
            OperationResult operationResult = InsideOperationService.getInstance().startAction(
                LauncherApplicationAgent.getInstance().getApplicationContext(), model);
            if (operationResult == null) {
                H5Log.d(TAG, "autoLogin result null");
                errorResult(context, AUTH_ERROR, "免登失败");
            } else {
                H5Log.d(TAG, "autoLogin result: " + operationResult.toJsonString());
                Enum<AliAutoLoginCode> code = operationResult.getCode();
                // A SUCCESS whose result parses to null falls through to the same AUTH_ERROR as a
                // non-SUCCESS code.
                if (code == AliAutoLoginCode.SUCCESS) {
                    AliAuthResult aliAuthResult =
                        JSONObject.parseObject(operationResult.getResult(), AliAuthResult.class);
                    if (aliAuthResult != null) {
                        parseAuthResult(aliAuthResult, context);
                        return;
                    }
                }
                errorResult(context, AUTH_ERROR, "免登失败");
            }
        } catch (Throwable e) {
            H5Log.e(TAG, "autoLogin error", e);
            errorResult(context, AUTH_ERROR, "免登失败");
        }
    }

    /**
     * Copies the SDK's fields under the bridge keys; resultCode here is the SDK's resultStatus,
     * not one of this class's error codes.
     */
    private void parseAuthResult(AliAuthResult authResult, H5BridgeContext context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", authResult.resultStatus);
        jsonObject.put("resultMemo", authResult.memo);
        jsonObject.put("sid", authResult.sid);
        jsonObject.put("ecode", authResult.ecode);
        jsonObject.put("tbUserId", authResult.tbUserId);
        jsonObject.put("tbNick", authResult.tbNick);
        jsonObject.put("redirectUrl", authResult.redirectUrl);
        context.sendBridgeResult(jsonObject);
    }

    /**
     * Static so the listener's worker thread can call it; failures use the same
     * resultCode/resultMemo keys as success.
     */
    private static void errorResult(H5BridgeContext context, String resultCode, String resultMemo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", resultCode);
        jsonObject.put("resultMemo", resultMemo);
        context.sendBridgeResult(jsonObject);
    }

    /**
     * Hands the SDK the three identifiers with an empty Bundle; failure paths pass all nulls, so
     * the SDK still gets an answer.
     */
    private static void invokeCallback(IAccountOAuthCallback iAccountOAuthCallback,
                                       String mcUid, String aliUid, String token) {
        Bundle data = new Bundle();
        iAccountOAuthCallback.onAuthResult(mcUid, aliUid, token, data);
    }

    /**
     * When there is no host activity it only logs, and the SDK callback is not invoked.
     */
    private void requestAuth(final H5BridgeContext bridgeContext,
                             String uuid,
                             final IAccountOAuthCallback iAccountOAuthCallback) {
        final Activity activity = bridgeContext.getActivity();
        if (activity == null) {
            H5Log.e(TAG, "Cannot find a host activity for requesting auth.");
        } else {
            // The listener captures requestId before the post-increment at launch, so both sides
            // use the same code; e.g. the first call uses 0 and leaves the counter at 1.
            AuthResultListener listener = new AuthResultListener(bridgeContext, iAccountOAuthCallback, requestId);
            authResultListenerMap.put(uuid, listener);
            // 添加Activity的onActivityResult监听器
            H5ActivityResultManager.getInstance().put(listener);
            Intent intent = new Intent(activity, AuthHelperActivity.class);
            activity.startActivityForResult(intent, requestId++);
        }
    }

    /**
     * {@link IAccountOAuthService} 的实现接入类
     */
    class AccountOAuthServiceMergeImpl implements IAccountOAuthService {
        /**
         * Bridge context of the aliAutoLogin call that installed this service; it supplies the
         * host activity and the target for error results.
         */
        private H5BridgeContext mBridgeContext;

        AccountOAuthServiceMergeImpl(H5BridgeContext bridgeContext) {
            mBridgeContext = bridgeContext;
        }

        @Override
        public void getMCAuthLoginInfo(String needRefreshToken,
                                       String needOpenAuth,
                                       String uuid, IAccountOAuthCallback iAccountOAuthCallback) {
            H5Log.d(TAG,
                "needRefreshToken:" + needRefreshToken +
                    ",needOpenAuth:" + needOpenAuth +
                    ",back uuid:" + uuid);
            // Cached AuthInfo is used only when both flags are a case-insensitive NO and the cache
            // is valid. Any other combination, or an invalid cache, goes to requestAuth.
            if (("NO".equalsIgnoreCase(needRefreshToken) && "NO".equalsIgnoreCase(needOpenAuth))) {
                AuthInfo authInfo = AuthGlobal.getInstance().loadAuthInfo();
                if (AuthInfo.isValid(authInfo)) {
                    invokeCallback(iAccountOAuthCallback, authInfo.getMcUid(), authInfo.getAliUid(),
                        authInfo.getAccessToken());
                    return;
                }
            }
            requestAuth(mBridgeContext, uuid, iAccountOAuthCallback);
        }

        @Override
        public void openH5Page(Bundle params) {
            // Forwards the SDK's params unchanged to the app started with this fixed id.
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                null, "20000067", params);
        }
    }

    /**
     * One listener per launched AuthHelperActivity. It ignores results for other request codes,
     * and on its own code it unregisters before handling, so it acts only once.
     */
    private class AuthResultListener implements OnH5ActivityResult {

        private final IAccountOAuthCallback iAccountOAuthCallback;
        private final H5BridgeContext bridgeContext;
        /**
         * Copy of the outer counter taken at creation, compared with the requestCode passed to
         * onGetResult.
         */
        private final int requestId;

        public AuthResultListener(H5BridgeContext bridgeContext,
                                  IAccountOAuthCallback iAccountOAuthCallback,
                                  int requestId) {
            this.iAccountOAuthCallback = iAccountOAuthCallback;
            this.bridgeContext = bridgeContext;
            this.requestId = requestId;
        }

        @Override
        public void onGetResult(final int requestCode, int resultCode, final Intent intent) {
            if (AuthResultListener.this.requestId == requestCode) {
                H5ActivityResultManager.getInstance().remove(this);
                // Removed by value because the listener does not keep its uuid key.
                authResultListenerMap.values().remove(this);
                // On RESULT_OK the returned AuthResult is handled on a new single-thread executor,
                // so the auth info lookup stays off the thread that called onGetResult.
                if (Activity.RESULT_OK == resultCode) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            AuthResult authResult =
                                (AuthResult)intent.getSerializableExtra("data");
                            int resultCode = authResult.getResultCode();

                            // Each branch makes exactly one invokeCallback, so the SDK always gets
                            // an answer; the failure branches also post an error to the page.
                            switch (resultCode) {
                                case AuthResult.SUCCESS:
                                    
                                    String oauthCode = authResult.getAuthCode();
                                    // Exchanges the oauth code for AuthInfo; when that is invalid,
                                    // the page gets AUTH_ERROR and the SDK still receives nulls
                                    // below.
                                    AuthInfo authInfo = AuthGlobal.getInstance().loadAuthInfo(oauthCode);
                                    if (!AuthInfo.isValid(authInfo)) {
                                        // id 认证成功，但值却是空
                                        H5Log.w(TAG, "auth info is null");
                                         errorResult(bridgeContext, AUTH_ERROR,
                                        "无法获取授权信息");
                                    }
                                    H5Log.d(TAG, "authInfo " + authInfo);
                                    if (AuthInfo.isValid(authInfo)) {
                                        invokeCallback(iAccountOAuthCallback,
                                            authInfo.getMcUid(), authInfo.getAliUid(),
                                            authInfo.getAccessToken());
                                    } else {
                                        invokeCallback(iAccountOAuthCallback, null, null, null);
                                    }

                                    break;
                                case AuthResult.WRONG_PARAM:
                                    // WRONG_PARAM reaches the page as EMPTY_AUTH_URL (11), and
                                    // CANCELLED as 2001, the same code used for a non-OK activity
                                    // result.
                                    errorResult(bridgeContext, EMPTY_AUTH_URL, "授权地址为空");
                                    invokeCallback(iAccountOAuthCallback, null, null, null);
                                    break;
                                case AuthResult.CANCELLED:
                                    errorResult(bridgeContext, "2001", "用户取消");
                                    invokeCallback(iAccountOAuthCallback, null, null, null);
                                    break;
                                // Covers FAILED, INTERRUPTED, ALIPAY_VERSION_UNMATCH, UNKNOWN and
                                // any unlisted code.
                                default:
                                    errorResult(bridgeContext, AUTH_ERROR, "授权失败");
                                    invokeCallback(iAccountOAuthCallback, null, null, null);
                            }
                        }
                    });
                    // shutdown lets the submitted task finish and then ends the thread, so each
                    // result uses a one-off executor.
                    executor.shutdown();
                } else {
                    // 用户取消授权
                    invokeCallback(iAccountOAuthCallback, null, null, null);
                    // Any result code other than RESULT_OK, not only RESULT_CANCELED, is reported
                    // as user cancel (2001).
                    errorResult(bridgeContext, "2001", "用户取消");
                }
            }
        }
    }
}
