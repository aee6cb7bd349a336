/*
 * Callback pair for an HTTP load: success receives the OkHttp Response, and error receives a
 * message string.
 */
package com.travel.common.http.interceptor;

import okhttp3.Response;

public interface LoadListtener {
    public void success(Response o);
    public void error(String err);
}
