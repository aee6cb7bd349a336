package com.travel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;

public class ScanReceiver extends BroadcastReceiver {
	
	private static final String TAG = "ScanReceiver";

	public void onReceive(Context context, Intent intent) {
		Log.i("devuser", "launcher : 走没走");
		if(intent.getAction().equals("com.ixletra.tlresult")) {/**对扫码返回的结果进行分发**/
			Log.i("devuser", "launcher : 进没进");
			String data = intent.getStringExtra("url");
			if(!TextUtils.isEmpty(data)){
				// A result containing http or www anywhere is not broadcast. These tests differ
				// from the prefix checks below: for "xhttp", the text contains http, so it is not
				// broadcast, and it starts with neither prefix, so it is not opened either.
				if (data.contains("http") || data.contains("www")){
				}else {//非网址的扫码结果广播给H5页面
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
					Intent intentBroad = new Intent();
					// H5 pages receive the raw scan text under the extra key "data".
					intentBroad.setAction("NEBULANOTIFY_ScanCallBackListener");
					intentBroad.putExtra("data",data);
					lbm.sendBroadcast(intentBroad);
				}
			}
			// The same url extra is read again for the page-opening step.
			String strUrl = intent.getStringExtra("url");
			int type = intent.getIntExtra("type", -1);
            Log.i("devuser", "launcher : "+" url : "+strUrl+" : type : "+type);

			log("二维码扫码地址是：" + strUrl + ", 跳转类型 type:" + type);
			if(type == 2) {
				// Spaces are trimmed only for the prefix test, and the untrimmed string is passed
				// as the page URL.
				if(!TextUtils.isEmpty(strUrl) && (strUrl.trim().startsWith("http") || strUrl.trim().startsWith("www."))){
					MicroApplication topApplication = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp();
					H5Bundle h5Bundle = new H5Bundle();
                    Bundle h5Params = new Bundle();
                    h5Params.putString("appId","");
                    h5Params.putString("url",strUrl);
                    h5Params.putBoolean("pd",false);
                    h5Params.putBoolean("sl",true);
                    // The flag is true when the marker text appears anywhere in the URL, including
                    // in its query string.
                    h5Params.putBoolean("st",strUrl.contains("ZGTL_SHOWTITLE"));//是否显示标题栏
                    h5Bundle.setParams(h5Params);

                    H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
					// If no H5Service is found, the scan result is dropped without notice.
					if (null != h5Service) {
						h5Service.startPage(topApplication, h5Bundle);
					}
				}
			}else if(type == 1) {
				log("这个是插件调用的二维码，本地不做处理");
			}else {// 其他异常
				log("二维码跳转异常原生报错");
			}
		}
	}

	void log(String msg) {
		LoggerFactory.getTraceLogger().debug(TAG, msg);
	}
}
