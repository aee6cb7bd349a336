/*
 * Keeps the latest launch bundle from onCreate or onRestart, and on start and restart opens
 * TabActivity through the micro-application context with the bundle's extras attached.
 */
package com.travel.application;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.travel.activity.TabActivity;

public class TabPageApplication extends ActivityApplication {

	private Bundle mBundle = null;

	@Override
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
				.getApplicationContext().getBaseContext(), TabActivity.class);
		// CLEAR_TOP closes any activities above an existing TabActivity in the task instead of
		// stacking a new copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A null bundle adds no extras, so TabActivity then gets only the flag.
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
