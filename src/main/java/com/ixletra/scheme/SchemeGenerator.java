/*
 * Builds a launch Uri from a SchemeModule by choosing a form from its bizType: webview and any
 * unmatched type produce prefix plus appId, bizType and bizData pairs, while web and mspay produce
 * null, as do a null module or a null bizType.
 */
package com.ixletra.scheme;

import android.net.Uri;

import com.ixletra.constant.Constants;

/**
 * 通过目前获取到的信息，生成scheme
 */
public class SchemeGenerator {

    /**
     * 根据Scheme模块生成scheme Uri
     */
    public static Uri generateScheme(SchemeModule schemeModule) {
        Uri generatedUri = null;
        // A null module or bizType gives null, so callers must check the result.
        if (schemeModule == null || schemeModule.getBizType() == null) {
            return generatedUri;
        }

        String bizType = schemeModule.getBizType();
        // Matching ignores case, so "WebView" also takes this branch.
        if (bizType.equalsIgnoreCase(Constants.METHOD_WEBVIEW)) {
            generatedUri = generateWebViewScheme(schemeModule);
        } else if (bizType.equalsIgnoreCase(Constants.METHOD_WEB)) {
            generatedUri = generateWebScheme();
        } else if (bizType.equalsIgnoreCase(Constants.METHOD_MSPAY)) {
            generatedUri = generateMspScheme();
        } else {
            //通用：获取appid和bizType，生成标准格式的转场scheme
            generatedUri = generateNativeScheme(schemeModule);
        }
        return generatedUri;
    }

    /**
     * scheme=前缀 + appId=...&bizType=...&bizData=...
     */
    private static Uri generateNativeScheme(SchemeModule schemeModule) {
        // Example: prefix P, appId 123, bizType native and bizData "a b" give P +
        // "appId=123&bizType=native&bizData=a%20b".
        StringBuilder stringBuilder = new StringBuilder(schemeModule.getSchemePrefix());
        stringBuilder.append(Constants.APPID_UPPER).append(schemeModule.getAppId())
                .append(Constants.SCHEME_LINKED)
                .append(Constants.BIZ_TYPE).append(schemeModule.getBizType())
                .append(Constants.SCHEME_LINKED)
                .append(Constants.BIZ_DATA);
        // Null or empty bizData leaves the Uri ending in "bizData=", with the key still present.
        if (schemeModule.getBizData() != null && schemeModule.getBizData().length() > 0) {
            // Only bizData is encoded; appId and bizType go in raw, so they must already be
            // URI-safe.
            stringBuilder.append(Uri.encode(schemeModule.getBizData()));
        }
        Uri uri = Uri.parse(stringBuilder.toString());
        return uri;
    }

    /*前缀 + appId=...&bizType=...&bizData=...*/
    private static Uri generateWebViewScheme(SchemeModule schemeModule) {
        // Builds the same string as generateNativeScheme, so the webview branch differs only in
        // the bizType text it carries.
        StringBuilder stringBuilder = new StringBuilder(schemeModule.getSchemePrefix());
        stringBuilder.append(Constants.APPID_UPPER).append(schemeModule.getAppId())
                .append(Constants.SCHEME_LINKED)
                .append(Constants.BIZ_TYPE).append(schemeModule.getBizType())
                .append(Constants.SCHEME_LINKED)
                .append(Constants.BIZ_DATA);
        if (schemeModule.getBizData() != null && schemeModule.getBizData().length() > 0) {
            stringBuilder.append(Uri.encode(schemeModule.getBizData()));
        }
        Uri uri = Uri.parse(stringBuilder.toString());
        return uri;
    }

    /**
     * Returns null, so a web bizType yields no Uri.
     */
    private static Uri generateWebScheme() {
        Uri uri = null;
        return uri;
    }

    private static Uri generateMspScheme() {
        return null;
    }
}
