/*
 * Starts authentication in an external app by launching a deep-link URL with ACTION_VIEW. Every
 * login and face overload ends in authScheme(context, appId, scheme, boolean). Overloads that take
 * a callback first store it and pass it to AuthCallbackActivity, so results reach that callback.
 * Overloads without an app id or format flag read the static defaults at call time, so
 * registWithAppid and setParamsJSON must run before them. authScheme validates its input and
 * checks that the package com.MobileTicket is installed; if it is missing, it shows a PromptDialog
 * instead of launching.
 */
package com.cyleza.auth12306;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class Auth {
	/**
	 * Default app id for every overload that takes no authAppId; it stays null until
	 * registWithAppid runs, and authScheme then logs an error and returns without launching.
	 */
	private static String AUTH_APP_ID;
	/**
	 * Result format used when no boolean is passed; it is read at call time, so a change affects
	 * later calls only.
	 */
	private static boolean isParamsJSON = true;

	/**
	 * Last callback passed to setiAuthCallback; the same instance is handed to
	 * AuthCallbackActivity.
	 */
	private static IAuthCallback iAuthCallback;

	private static String TAG = Auth.class.getSimpleName();


	/**
	 * 注册AppId
     */
	public static void registWithAppid(String appIdParam){
		// A later call overwrites the earlier id; no check happens here, because null or empty ids
		// are rejected in authScheme.
		AUTH_APP_ID = appIdParam;
	}

	/**
	 * 设置回调
	 * @param iAuthCallBack
     */
	public static void setiAuthCallback(IAuthCallback iAuthCallBack) {
		iAuthCallback = iAuthCallBack;
		// Replaces the callback even when null, so a later overload that passes null clears the
		// one set earlier.
		AuthCallbackActivity.setIAuthCallback(iAuthCallback);
	}

	/**
	 * 设置返回参数类型，
	 * @param paramsJSON 默认true,返回JSON对象，false返回URL形式字符串
     */
	public static void setParamsJSON(boolean paramsJSON) {
		isParamsJSON = paramsJSON;
	}

	/**
	 * 登录认证
	 */
	public static void loginAuth(Context context){
		// Uses AUTH_APP_ID as it is now, so registWithAppid must come first.
		loginAuth(context, AUTH_APP_ID);
	}

	/**
	 * 登录认证
	 */
	public static void loginAuth(Context context,IAuthCallback iAuthCallback){
		// The callback is set before the app is launched, so it is in place before any result can
		// come back.
		setiAuthCallback(iAuthCallback);
		loginAuth(context, AUTH_APP_ID);
	}

	/**
	 * 登录认证
	 */
	public static void loginAuth(Context context, String authAppId, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		loginAuth(context, authAppId);
	}

	/**
	 * 登录认证，需要设置回调
	 */
	public static void loginAuth(Context context, String authAppId, boolean ParamsJSON){
		// Scheme for the native login page; authScheme appends the query string to it.
		String urlScheme = "com.12306://12306/authLogin";
		authScheme(context, authAppId, urlScheme, ParamsJSON);
	}

	/**
	 * 登录认证，需要设置回调
	 */
	public static void loginAuth(Context context, String authAppId){
		loginAuth(context, authAppId, isParamsJSON);
	}


	/**
	 * 登录认证H5
	 * @param context
     */
	public static void loginAuthH5(Context context){
		loginAuthH5(context, AUTH_APP_ID);
	}

	/**
	 * 登录认证
	 */
	public static void loginAuthH5(Context context, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		loginAuthH5(context, AUTH_APP_ID);
	}

	/**
	 * 登录认证
	 */
	public static void loginAuthH5(Context context, String authAppId, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		loginAuthH5(context, authAppId);
	}

	/**
	 * 登录认证，需要设置回调
	 */
	public static void loginAuthH5(Context context, String authAppId){
		loginAuthH5(context, authAppId, isParamsJSON);
	}

	/**
	 * 登录认证
	 * @param context
	 * @param authAppId 商户在12306注册的业务ID
     */
	public static void loginAuthH5(Context context, String authAppId, boolean paramsJSON){
		// Same flow as loginAuth; only the target scheme differs.
		String urlScheme = "com.12306://12306/business?appId=60000015&url=/www/oauth.html";
		authScheme(context, authAppId, urlScheme, paramsJSON);
	}

	/**
	 * Face认证，需要设置回调
	 */
	public static void faceAuth(Context context){
		faceAuth(context, AUTH_APP_ID);
	}

	/**
	 * Face认证
	 */
	public static void faceAuth(Context context, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		faceAuth(context, AUTH_APP_ID);
	}

	/**
	 * Face认证
	 */
	public static void faceAuth(Context context, String authAppId, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		faceAuth(context, authAppId);
	}

	/**
	 * Face认证，需要设置回调
	 */
	public static void faceAuth(Context context, String authAppId, boolean ParamsJSON){
		String urlScheme = "com.12306://12306/authFace";
		authScheme(context, authAppId, urlScheme, ParamsJSON);
	}

	/**
	 * Face认证，需要设置回调
	 * @param authAppId
	 */
	public static void faceAuth(Context context, String authAppId){
		faceAuth(context, authAppId, isParamsJSON);
	}

	/**
	 * Face认证H5
	 * @param context
     */
	public static void faceAuthH5(Context context){
		faceAuthH5(context, AUTH_APP_ID);
	}

	/**
	 * Face认证
	 * @param context
	 * @param iAuthCallback
     */
	public static void faceAuthH5(Context context, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		faceAuthH5(context, AUTH_APP_ID);
	}

	/**
	 * Face认证
	 * @param context
	 * @param iAuthCallback
	 * @param authAppId
     */
	public static void faceAuthH5(Context context, String authAppId, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		faceAuthH5(context, authAppId);
	}

	/**
	 * Face认证，需要设置回调
	 * @param context
	 * @param authAppId 商户在互联网部注册的业务ID
	 * @param ParamsJSON
     */
	public static void faceAuthH5(Context context, String authAppId, boolean ParamsJSON){
		// Same flow as faceAuth; only the target scheme differs.
		String urlScheme = "com.12306://12306/business?appId=60000015&url=/www/oauth-face.html/";
		authScheme(context, authAppId, urlScheme, ParamsJSON);
	}

	/**
	 * Face认证，需要设置回调
	 * @param context
	 * @param authAppId 商户在互联网部注册的业务ID
     */
	public static void faceAuthH5(Context context, String authAppId){
		faceAuthH5(context, authAppId, isParamsJSON);
	}


	/**
	 * 认证，需要设置回调
	 * @param context
	 * @param urlScheme
	 * @param iAuthCallback
     */
	public static void authScheme(Context context, String urlScheme, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		// Uses both static defaults, the registered id and the current format flag.
		authScheme(context, AUTH_APP_ID, urlScheme, isParamsJSON);
	}

	/**
	 * 认证，需要设置回调
	 * @param context
	 * @param urlScheme
	 * @param iAuthCallback
     */
	public static void authScheme(Context context, String authAppId, String urlScheme, IAuthCallback iAuthCallback){
		setiAuthCallback(iAuthCallback);
		authScheme(context, authAppId, urlScheme, isParamsJSON);
	}

	/**
	 * 认证，需要设置回调
	 * @param context
	 * @param urlScheme
     */
	public static void authScheme(Context context, String authAppId, String urlScheme, boolean isParamsJson){
		// The scheme is checked before the app id; either failure only writes a log and returns,
		// and no callback is invoked.
		if(urlScheme==null || urlScheme.length()==0) {
			Log.e(TAG, "auth 12306 urlScheme is null");
			return;
		}
		if(authAppId == null || authAppId.length() == 0){
			Log.e(TAG, "auth 12306 authAppId is null");
			return;
		}
		// installed12306 has a side effect: when the app is missing, it shows the download prompt
		// and nothing is launched.
		if (installed12306(context)){
			// Any exception from building or starting the intent, such as
			// ActivityNotFoundException, is printed and swallowed, and the caller is not notified.
			try {
				DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil();
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(urlScheme).append("?")
						.append("authAppId=").append(authAppId).append("&")
						.append("packageName=").append(context.getPackageName()).append("&");
				String url;
				// The flag only chooses which DeviceInfoUtil method turns the builder into the
				// final URL string.
				if (isParamsJson) {
					url = deviceInfoUtil.getDeviceJSONParam(context, stringBuilder);
				}else{
					url = deviceInfoUtil.getDeviceParam(context, stringBuilder);
				}
				Log.d(TAG, "url:" + url);
				// ACTION_VIEW lets the system resolve the custom scheme to the app that handles
				// it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilt from the context passed to showDialog whenever no prompt is currently showing.
	 */
	private static PromptDialog promptDialog;

	/**
	 * 是否安装12306
	 * @param context
     */
	public static boolean installed12306(Context context){
		boolean isInstall;
		// Relies on isInstall2, a single package lookup, instead of the full scan in isInstall.
		if(isInstall2(context)){
			isInstall = true;		
		}else{
			showDialog(context);			
			isInstall = false;
		}
		return isInstall;
	}
	
	/**
	 * 弹出dialog
	 * @param context
     */
	public static void showDialog(Context context) {
		// A new dialog is built only when none exists or the old one is hidden, so it picks up the
		// current context; a dialog that is already showing is kept, which avoids stacked prompts.
		if (promptDialog == null || !promptDialog.isShowing()) {
			promptDialog = new PromptDialog(context);
		}
		if (!promptDialog.isShowing()) {
			promptDialog.show();
		}
	}

	/**
	 * 是否安装了手机12306
	 * @param context
     */
	public static boolean isInstall(Context context){
		// Scans every installed package one by one, comparing names until it finds
		// com.MobileTicket.
		if (context == null) return false;
		PackageManager packageManager = context.getPackageManager();//获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		if(pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals("com.MobileTicket")) {
					return true;
				}
			}
		}
		return false;

	}


	/**
	 * 是否安装了手机12306
	 * @param context
     */
	public static boolean isInstall2(Context context){
		boolean flag = false;
		if (context == null) return flag;
		PackageManager packageManager = context.getPackageManager();//获取packagemanager

		String packageName = "com.MobileTicket";
		PackageInfo packageInfo;
		try {
			// A missing package is signalled by NameNotFoundException, not by a null return, so
			// the catch branch is the "not installed" path.
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
			if (packageInfo != null)
				flag = true;
		} catch (PackageManager.NameNotFoundException e) {
			flag = false;
			e.printStackTrace();
		}

		return flag;

	}
}
