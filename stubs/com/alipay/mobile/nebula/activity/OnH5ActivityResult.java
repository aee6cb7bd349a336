// Stand-in for mPaaS Nebula's com.alipay.mobile.nebula.activity.OnH5ActivityResult: told of the H5 screen's
// activity results.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {
    void onGetResult(int requestCode, int resultCode, Intent intent);
}
