/*
 * Bridges the positioning engine to the locator's handler. Status codes become empty handler
 * messages. Each result with nonzero x and y is packed into a MSG_LOCATION_RESULT message for
 * LocationHandler. Results are dropped once the weakly held Activity has been collected.
 */
package com.velsanix.bluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.velsanix.navigation.location.common.PositionCallback;
import com.velsanix.navigation.location.common.PositionResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 室内定位返回结果
 * 
 */
class LocationResultCallback implements PositionCallback{
	final BluetoothLocator locator;
	/**
	 * Weak so the callback does not keep the Activity alive; it serves only as a liveness gate.
	 */
	WeakReference<Activity> activityRef = null;
	
	public LocationResultCallback(BluetoothLocator locator,Activity activity){
		this.locator = locator;
		this.activityRef = null;
		this.activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void onStatusChanged(int errCode) {
		// Status 0 maps to MSG_STARTED, 1 to an empty MSG_LOCATION_RESULT that LocationHandler
		// ignores for lack of a list, 2 and 3 to MSG_ERROR, and others to nothing. The handler
		// must be set here.
		switch (errCode){
		case 0:
			locator.handler.sendEmptyMessage(BluetoothLocator.MSG_STARTED);
			break;
		case 1:
			locator.handler.sendEmptyMessage(BluetoothLocator.MSG_LOCATION_RESULT);
			break;
		case 2:
			locator.handler.sendEmptyMessage(BluetoothLocator.MSG_ERROR);
			break;
		case 3:
			locator.handler.sendEmptyMessage(BluetoothLocator.MSG_ERROR);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPositionResult(PositionResult result) {
		Activity activity = activityRef.get();
		if(activity == null){
			return;
		}
		Message msg;
		if(activity!=null){
			// For example, (3.2, 5.1, 2.0) gets precisionType 1, while (3.2, 0.0, 2.0) is dropped.
			if(0.0 != result.x && 0.0 != result.y){
				if(result.z != 0.0){
					result.precisionType = 1;
				}
			}else{
				return;// 没有获取到坐标
			}
			msg = new Message();
			msg.what = BluetoothLocator.MSG_LOCATION_RESULT;
			Bundle bundle = new Bundle();
			ArrayList<Parcelable> list = new ArrayList<Parcelable>();
			list.add(result);
			msg.getData().putParcelableArrayList("List" + msg.what, list);
			msg.getData().putParcelable("Data" + msg.what, result);
			// release may have cleared the handler while the engine still reports.
			if(locator.handler != null){
				locator.handler.sendMessage(msg);
			}
		}
	}

}
