/*
 * Builds a JSON description of the device (model, brand, OS type and version, Android ID) and
 * appends it to a caller's StringBuilder url. It appends either as one encoded "params" value or
 * as encoded key=value pairs after paramsType=url.
 */
package com.cyleza.auth12306;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends this device's description to an auth url: as one url-encoded JSON "params" value, or as
 * plain query pairs.
 */
class DeviceInfoUtil {

    private JSONObject deviceInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceModel", Build.MODEL);
        json.put("deviceBrand", Build.BRAND);
        json.put("osType", "android");
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("deviceId", deviceId(context));
        return json;
    }

    private String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID becomes an empty string, so the deviceId key is always present.
        return id == null ? "" : id;
    }

    /**
     * Nothing is added before "paramsType", so the url passed in must already end with "?" or "&";
     * the builder is changed in place and also returned as a string.
     */
    public String getDeviceJSONParam(Context context, StringBuilder url) throws JSONException {
        url.append("paramsType=json&params=").append(Uri.encode(deviceInfo(context).toString()));
        return url.toString();
    }

    public String getDeviceParam(Context context, StringBuilder url) throws JSONException {
        JSONObject json = deviceInfo(context);
        url.append("paramsType=url");
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only values are encoded; keys are the fixed ASCII names above.
            url.append("&").append(key).append("=").append(Uri.encode(json.getString(key)));
        }
        return url.toString();
    }
}
