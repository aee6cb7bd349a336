/*
 * Handles engine messages on the looper of the thread that created it and forwards real fixes to
 * the locator's IndoorLocationListener. A stop message restarts the engine, and other statuses
 * cause no action.
 */
package com.velsanix.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.velsanix.navigation.location.common.PositionResult;

import java.util.ArrayList;

/**
 * 室内定位蓝牙处理核心类
 * 
 */
class LocationHandler extends Handler {
	final BluetoothLocator locator;
	/**
	 * Counts sentinel fixes and wraps to 0 on reaching 10; valid fixes do not reset it.
	 */
	int invalidFixCount = 0;
	
	LocationHandler(BluetoothLocator locator){
		// The no-argument Handler constructor binds to the current thread's Looper, so
		// startPositioning must run on a thread that has one.
		super();
		this.locator = locator;
	}
	/**
	 * 处理定位结果消息
	 */
	void handleLocationMessage(Message msg,String preceding,String prefix){
		// Keys are built from msg.what, for example "List13" and "Data13", matching
		// LocationResultCallback; the list only gates processing, and the fix comes from the Data
		// key.
		ArrayList<Parcelable> list = msg.getData().getParcelableArrayList("List" + msg.what);
		if(list != null){
			PositionResult position = (PositionResult) msg.getData().getParcelable("Data" + msg.what);
			// (0, 0, -99) marks no fix and is never forwarded.
			if(position.x == 0.0 && position.y == 0.0 && position.z == -99.0){
				invalidFixCount++;
				if (invalidFixCount >= 10) {
					invalidFixCount = 0;
				}
			}else{
				locator.listener.onIndoorLocationUpdate(position);
			}
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		String preceding = "RETURNED";
		if(msg.what == -1 || msg.what == BluetoothLocator.MSG_STARTED || msg.what == 5){
		}else if (msg.what == BluetoothLocator.MSG_STOP) {
			// A stop report from the engine is answered by starting it again.
			locator.engine.startLocating();
		}else if (msg.what == BluetoothLocator.MSG_FAILURE_501) {
		}else if (msg.what == BluetoothLocator.MSG_LOCATION_RESULT) {
			handleLocationMessage(msg,preceding,"300");
		}else if (msg.what == BluetoothLocator.MSG_ERROR) {
		}else if (msg.what == BluetoothLocator.MSG_GEO_NAME) {
			String geoN = msg.getData().getString("GeoName") + "";
		} else if (msg.what == BluetoothLocator.MSG_GEO_NAME_ERROR) {
			String geoN = msg.getData().getString("GeoName") + "";
		}
	}
	
}
