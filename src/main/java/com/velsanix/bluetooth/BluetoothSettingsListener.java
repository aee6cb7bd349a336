/*
 * Positive dialog button handler that opens the system Bluetooth settings for a result; the
 * activity must forward that result, tagged with BLUETOOTH_REQUEST_CODE, to
 * BluetoothLocator.onActivityResult.
 */
package com.velsanix.bluetooth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class BluetoothSettingsListener implements DialogInterface.OnClickListener{
	final BluetoothLocator locator;
	private final Activity activity;
	
	BluetoothSettingsListener(BluetoothLocator locator, Activity activity){
		this.locator = locator;
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		activity.startActivityForResult(intent, BluetoothLocator.BLUETOOTH_REQUEST_CODE);
	}
	
}
