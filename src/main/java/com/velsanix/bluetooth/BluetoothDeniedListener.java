/*
 * Dialog button handler that reports result code 6 to the locator when the user declines to turn
 * on Bluetooth.
 */
package com.velsanix.bluetooth;

import android.content.DialogInterface;

class BluetoothDeniedListener implements DialogInterface.OnClickListener{
	final BluetoothLocator locator;
	
	BluetoothDeniedListener(BluetoothLocator locator){
		this.locator = locator;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		locator.notifyResult(6);
	}
	
}
