// Stand-in for mPaaS transport's TransportCallback: told how a transfer goes.
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onCancelled(Request request);
    void onPreExecute(Request request);
    void onPostExecute(Request request, Response response);
    void onProgressUpdate(Request request, double percent);
    void onFailed(Request request, int code, String msg);
}
