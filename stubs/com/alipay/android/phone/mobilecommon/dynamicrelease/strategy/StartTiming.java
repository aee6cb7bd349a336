// Stand-in for mPaaS dynamic release (hot patch): when a release check runs.
package com.alipay.android.phone.mobilecommon.dynamicrelease.strategy;

public enum StartTiming {
    WHEN_START, WHEN_BACKGROUND, WHEN_LOGIN
}
