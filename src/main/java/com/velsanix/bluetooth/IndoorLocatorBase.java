/*
 * Base class for indoor locators, with empty lifecycle hooks for subclasses to override. setup
 * stores the listener and callback and captures the app context. isAvailable reports false unless
 * overridden.
 */
package com.velsanix.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

public class IndoorLocatorBase {
	protected LocatorListener listener = null;
	protected LocatorCallback callback = null;
	protected Context context;

	public void onStart() {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	};

	public void setup(LocatorListener listener, LocatorCallback callback) {
		this.listener = listener;
		this.callback = callback;
		context = com.velsanix.app.AppContext.getContext();
	}

	public void configure(boolean autoStart, LocatorCallback callback) {

	};

	public void onStop() {

	};

	public void onCleanup() {

	}

	public boolean isAvailable() {
		return false;
	}
	
	protected boolean isGpsEnabled(){
		// context is null until setup runs, so calling this earlier throws NullPointerException.
		LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled =locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gps_enabled;
	}
}
