/*
 * Singleton entry point for Bluetooth indoor positioning. startLocatingWithCallback checks that an
 * adapter exists and is enabled. If so, it starts the LocationEngine with a LocationHandler and
 * the LocationResultCallback and reports 0 to a one-shot pending IndoorStartListener. If not, it
 * shows a dialog whose buttons either report 6 or open the Bluetooth settings. The host activity
 * must forward onActivityResult so the settings return can retry the start. init must run first
 * because it builds the result callback that startPositioning hands to the engine.
 */
package com.velsanix.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

/**
 * 蓝牙室内定位入口
 * 
 */
public class BluetoothLocator {
	public static final String LOCATION_TAG = "IndoorLocation";
	public static final int MSG_LOCATION_RESULT						= 13;
	public static final int MSG_ERROR									= 400;
	public static final int MSG_FAILURE_501							= 501;
	public static final int MSG_STOP									= 24;
	public static final int MSG_STARTED								= 401;
	public static final int MSG_GEO_LOAD								= 601;
	public static final int MSG_GEO_UNLOAD							= 602;
	public static final int MSG_GEO_NAME							= 603;
	public static final int MSG_GEO_NAME_ERROR						= 604;
	/**
	 * Created lazily by getInstance; the constructor is public too, so separate instances can
	 * still exist.
	 */
	public static BluetoothLocator instance = null;
	com.velsanix.navigation.location.engine.LocationEngine engine = null;
	/**
	 * Stays null until init runs, and startPositioning passes it to engine.init as is.
	 */
	private LocationResultCallback resultCallback = null;
	/**
	 * Also used by BluetoothSettingsListener when it opens settings; onActivityResult reacts only
	 * to this code.
	 */
	public static int BLUETOOTH_REQUEST_CODE = 110;
	private com.locationmanager.LocationConfig config;
	static String dialogTitle = "提示";;
	static String dialogMessage = "当前应用需要打开蓝牙功能。\n\n请点击\"去设置\"-\"蓝牙\"-打开蓝牙功能。";
	static String positiveButtonText = "去设置";
	static String negativeButtonText = "取消";
	
	com.locationmanager.IndoorLocationListener listener = null;
	private IndoorStartListener startCallback = null;
	/**
	 * Receives exactly one result and is then cleared by notifyResult; startCallback is only the
	 * default that startLocating passes in.
	 */
	private IndoorStartListener pendingCallback = null;
	
	public static BluetoothLocator getInstance(){
		if(null == instance){
			instance = new BluetoothLocator();
		}
		return instance;
	}
	
	public BluetoothLocator(){
		engine = com.velsanix.navigation.location.engine.LocationEngine.getInstance();
	}
	
	/**
	 * A non-null handler means positioning is running: startPositioning skips work while it is
	 * set, and release clears it.
	 */
	public Handler handler = null;
	
	private boolean started = false;
	private Context context = null;
	
	/**
	 * Kept so the retry after returning from settings starts with the same file ID.
	 */
	private String pendingGeoName = "";
	
	/**
	 * resultCode is ignored: readiness is read again from the adapter, so a user who enabled
	 * Bluetooth in settings gets 0 and one who did not gets 6.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == BLUETOOTH_REQUEST_CODE){
			if(isBluetoothReady()){
				started = true;
				startPositioning(pendingGeoName);
				notifyResult(0);
			}else {
				notifyResult(6);
			}
		}
	}
	
	/**
	 * Codes used here are 0 for started and 6 for Bluetooth unavailable or declined; a call with
	 * no pending callback does nothing.
	 */
	void notifyResult(int resultCode){
		if(pendingCallback != null){
			pendingCallback.onIndoorLocationStart(resultCode);
			pendingCallback = null;
		}
	}
	
	/**
	 * Returns true only when an adapter exists and is enabled; it reads the app context, not the
	 * context field.
	 */
	private boolean isBluetoothReady(){
		Context context = com.velsanix.app.AppContext.getContext();
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager.getAdapter();
		if (adapter == null) {
			return false;
		}
		if(!adapter.isEnabled()){
			if (!hasBluetoothPermissions(context)) {
				return false;
			}
			return false;
		}
		return true;
	}
	
	public void init(com.locationmanager.IndoorLocationListener listener, IndoorStartListener callback){
		this.listener = listener;
		this.startCallback = callback;
		// Casts the app context to Activity, so AppContext must hold an Activity when init runs.
		resultCallback = new LocationResultCallback(this,(Activity)com.velsanix.app.AppContext.getContext());
		engine = com.velsanix.navigation.location.engine.LocationEngine.getInstance();
		started = false;
	}
	
	
	public void startLocating(String fileID){
		startLocatingWithCallback(fileID, false, startCallback);
	}
	
	/**
	 * The file ID and callback are stored first so the dialog path can still use them later. A
	 * non-global request while started only reports 0. A global request re-checks Bluetooth, but
	 * startPositioning keeps the old geo name while the handler is still set.
	 */
	public void startLocatingWithCallback(String fileID, boolean isGlobalMap, IndoorStartListener callback){
		pendingGeoName = fileID;
		pendingCallback = callback;
		if(!isGlobalMap && started){
			notifyResult(0);
			return;
		}
		if(isBluetoothReady()){
			started = true;
			startPositioning(fileID);
			notifyResult(0);
		}else {
			Activity activity = (Activity) com.velsanix.app.AppContext.getContext();
			// With no live activity no dialog appears, and the pending callback stays unanswered
			// until a later notifyResult.
			if(activity != null && !activity.isFinishing()){
				AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setTitle(dialogTitle)
					.setMessage(dialogMessage)
					.setNegativeButton(negativeButtonText, new BluetoothDeniedListener(this))
					.setPositiveButton(positiveButtonText, new BluetoothSettingsListener(this,activity))
					.setCancelable(false).create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}
		}
	}
	
	/**
	 * 是否支持低功耗硬件
	 * */
	@SuppressLint("NewApi")
	public boolean isBluetoothLeSupported(Context context){
		// Reports hardware support for Bluetooth LE only, not whether Bluetooth is on.
		if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
			return true;
		}

		return false;
	}
	
	/**
	 * release already stops and destroys the engine, destroy is then called once more, and the
	 * calling thread is blocked for one second.
	 */
	public void stop(){
		release();
		engine.destroy();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 开始定位
	 */
	public void startPositioning(String geoName){
		
		// The geo name is applied only on a fresh start. The handler must exist before engine.init
		// because the callback posts to locator.handler.
		if(handler == null){
			engine.setGeoName(geoName);
			handler = new LocationHandler(this);
			engine.init(com.velsanix.app.AppContext.getContext(),handler,resultCallback);
			engine.startLocating();
		}
	}
	
    /**
     * 检查是否具有蓝牙权限
     */
    @SuppressLint("NewApi")
	public boolean hasBluetoothPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        int hasBtPerm = pm.checkPermission(Manifest.permission.BLUETOOTH,context.getPackageName());
        int hasBtAdminPerm = pm.checkPermission(Manifest.permission.BLUETOOTH_ADMIN,context.getPackageName());
        // Both BLUETOOTH and BLUETOOTH_ADMIN must be granted to this package for true.
        if (hasBtPerm == PackageManager.PERMISSION_GRANTED
                && hasBtAdminPerm == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    /**
     * 检测sdk版本是否兼容
     */
	public boolean isSdkSupported() {
		// API 18 is the first level with the Bluetooth LE APIs.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}
	
	public void release(){
		if(handler != null){
			// Drops queued messages so no stale fix reaches the listener after release.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		// Clearing started makes the next startLocating check Bluetooth again.
		started = false;
		engine.stopLocating();
		engine.destroy();
	}
}
