/*
 * Keeps the latest launch bundle from onCreate or onRestart, and on start and restart opens
 * LoginActivity through the micro-application context with that bundle's extras copied into the
 * intent.
 */
package com.travel.application;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.torsanix.activity.LoginActivity;

public class LoginApplication extends ActivityApplication {

	/**
	 * Null until onCreate; onStart dispatches whatever is stored here.
	 */
	private Bundle mBundle = null;

	public String getEntryClassName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		mBundle = bundle;
	}

	@Override
	protected void onStart() {
		dispatch(mBundle);
	}

	@Override
	protected void onRestart(Bundle bundle) {
		mBundle = bundle;
		dispatch(mBundle);
	}

	@Override
	protected void onStop() {

	}

	@Override
	protected void onDestroy(Bundle arg0) {

	}

	private void dispatch(Bundle bundle) {
		final Intent intent = getMainIntent(bundle);

		getMicroApplicationContext().startActivity(this, intent);
	}

	private Intent getMainIntent(Bundle bundle) {
		Intent intent = new Intent(getMicroApplicationContext()
				.getApplicationContext().getBaseContext(), LoginActivity.class);
		// A null bundle is skipped, so the activity starts with no extras.
		if (null != bundle) {
			intent.putExtras(bundle);
		}

		return intent;
	}

}
