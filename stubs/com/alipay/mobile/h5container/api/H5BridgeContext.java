// Stand-in for mPaaS Nebula's H5BridgeContext: the reply channel of one bridge call; what is sent
// goes back to the page's script as the call's callback argument.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject data);

    boolean sendError(int error, String errorMessage);

    Activity getActivity();
}
