/*
 * Holds one installed app's name, package, version name and code, and icon; toString prints every
 * field.
 */
package com.travel.bean;

import android.graphics.drawable.Drawable;

public class AppInfo {

	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
	public Drawable icon;

	@Override
	public String toString() {
		return "AppInfo{" + "appName='" + appName + '\'' + ", packageName='"
				+ packageName + '\'' + ", versionName='" + versionName + '\''
				+ ", versionCode=" + versionCode + ", icon=" + icon + '}';
	}
}
