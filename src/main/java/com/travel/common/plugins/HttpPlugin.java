/*
 * Lets an H5 page issue an HTTP GET or form-encoded POST through a shared OkHttp client and get
 * the response text back over the bridge. handleEvent checks that url, header and method params
 * are present and that no system HTTP proxy is configured. It then converts the header and param
 * JSON objects to string maps, builds the request and enqueues it. Each request that passes these
 * checks gets exactly one bridge result, sent later from the OkHttp callback; a failed check or an
 * unknown method is answered at once instead.
 */
package com.travel.common.plugins;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.fendator.base.http.ServerInterceptor;
import com.travel.common.http.interceptor.EmptyUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPlugin extends H5SimplePlugin {
    private static final String TAG = "HttpPlugin";
    /**
     * One client per plugin instance, shared by every request this instance sends, so they share
     * its connection pool and dispatcher.
     */
    OkHttpClient okHttpClient;

    public HttpPlugin() {
        // Proxy.NO_PROXY makes the client connect directly even if the device has a proxy set, and
        // the ServerInterceptor runs on every call.
        this.okHttpClient = (new OkHttpClient.Builder()).proxy(Proxy.NO_PROXY).addInterceptor(new ServerInterceptor()).build();
        // Caps this client's concurrently running calls at 64; further enqueued calls wait in the
        // dispatcher queue until a slot frees.
        this.okHttpClient.dispatcher().setMaxRequests(64);
    }

    public static H5PluginConfig config() {
        H5PluginConfig h5PluginConfig = new H5PluginConfig();
        h5PluginConfig.bundleName = "android-phone-mobilesdk-rpc";
        h5PluginConfig.className = HttpPlugin.class.getName();
        h5PluginConfig.scope = "page";
        h5PluginConfig.setEvents(new String[]{"httpRequest"});
        return h5PluginConfig;
    }

    public void onInitialize(H5CoreNode coreNode) {
    }

    public void onPrepare(H5EventFilter filter) {
        filter.addAction("httpRequest");
        super.onPrepare(filter);
    }

    public void onRelease() {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        // The superclass still sees the event, but returning false lets it reach handleEvent.
        super.interceptEvent(event, context);
        return false;
    }

    boolean isWifiProxy(Context mContext) {
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            proxyAddress = android.net.Proxy.getHost(mContext);
            proxyPort = android.net.Proxy.getPort(mContext);
        }

        // Both a non-empty host and a port other than -1 are needed to report a proxy.
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    /**
     * Flattens one level of a JSON object into strings: {"a":1,"b":null} becomes {"a":"1","b":""},
     * and a nested object becomes its JSON text. A null argument throws inside the try and yields
     * an empty map.
     */
    private static HashMap<String, String> jsonObjectToHashMap(JSONObject jsonObject) {
        HashMap<String, String> hashMap = new HashMap<String, String>();

        try {
            Set<String> keySet = jsonObject.keySet();
            for (String key : keySet) {
                Object value = jsonObject.get(key);
                hashMap.put(key, value == null ? "" : value.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return hashMap;
    }

    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        Request request;
        super.handleEvent(event, context);
        String action = event.getAction();
        JSONObject jsonObject = new JSONObject();
        String url;
        String method ;
        Map<String,String> headerMap;
        Map<String, String> paramMap;
        // Checks run in order url, header, method, proxy; the first one that fails sends a single
        // error result (code "9", or "997" for a proxy) and no request is made.
        if ("httpRequest".equals(action)) {
            //参数校验
            if (!event.getParam().containsKey("url")) {
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "未指定有效的url");
                context.sendBridgeResult(jsonObject);
            } else if (!event.getParam().containsKey("header")) {
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "未指定有效的header");
                context.sendBridgeResult(jsonObject);
            } else if (!event.getParam().containsKey("method")) {
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "未指定有效的method");
                context.sendBridgeResult(jsonObject);
            } else if (this.isWifiProxy(event.getActivity())) {
                jsonObject.put("success", "false");
                jsonObject.put("error", "997");
                jsonObject.put("errorMessage", "探测到使用代理");
                context.sendBridgeResult(jsonObject);
            }else {
                //获取参数
                url = event.getParam().getString("url");
                method = event.getParam().getString("method");

                if (!event.getParam().containsKey("header")) {
                    headerMap = new HashMap();
                } else {
                    headerMap = jsonObjectToHashMap(event.getParam().getJSONObject("header"));
                }

                // param is optional; without it the map is empty, so a POST sends an empty form
                // body.
                if (event.getParam().containsKey("param")) {
                    paramMap = jsonObjectToHashMap(event.getParam().getJSONObject("param"));
                } else {
                    paramMap = new HashMap();
                }

                // Headers are added in HashMap iteration order, which is unspecified, so a page
                // must not rely on header order.
                Headers.Builder headersbuilder = new Headers.Builder();
                if (EmptyUtils.isNotEmpty(headerMap)) {
                    Iterator headerIterator = headerMap.entrySet().iterator();

                    while (headerIterator.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry) headerIterator.next();
                        headersbuilder.add(entry.getKey(), entry.getValue());
                    }
                }

                Headers requestHeader = headersbuilder.build();
                // Method matching is case-sensitive: "get" or "post" fall into the
                // unsupported-method branch.
                if ("GET".equals(method)) {
                    request = (new Request.Builder()).url(url).headers(requestHeader).get().build();
                } else if ("POST".equals(method)) {
                    // POST sends the params as a form-urlencoded body; for GET the param map is
                    // built but never sent.
                    FormBody.Builder builder = new FormBody.Builder();
                    Iterator paramIterator = paramMap.entrySet().iterator();

                    while (paramIterator.hasNext()) {
                        Map.Entry<String, String> paramEntry = (Map.Entry) paramIterator.next();
                        builder.add(paramEntry.getKey(), paramEntry.getValue());
                    }

                    FormBody formBody = builder.build();
                    request = (new Request.Builder()).url(url).headers(requestHeader).post(formBody).build();
                } else {
                    // Any other method answers with error 9 at once and returns before anything is
                    // enqueued.
                    jsonObject = new JSONObject();
                    jsonObject.put("error", Integer.valueOf(9));
                    jsonObject.put("errorMessage", "网络请求异常");
                    context.sendBridgeResult(jsonObject);
                    return true;
                }

                Call
                        call = this.okHttpClient.newCall(request);
                // enqueue runs the call on OkHttp dispatcher threads, so both callbacks send their
                // bridge result off the thread that called handleEvent, through the captured final
                // context.
                call.enqueue(new Callback() {
                    // Connection errors, timeouts and cancellation all reach the page as error
                    // "999" without a message.
                    public void onFailure(Call failedCall, IOException e) {
                        JSONObject result = new JSONObject();
                        result.put("error", "999");
                        context.sendBridgeResult(result);
                    }

                    public void onResponse(Call responseCall, Response response) throws IOException {
                        JSONObject result = new JSONObject();
                        try {
                            // Only exactly 200 counts as success; a 201 or 204 returns
                            // {"error":201} or {"error":204}. On success string() reads the whole
                            // body into memory.
                            if (response.code() == 200) {
                                result.put("success", "true");
                                result.put("data", response.body().string());
                                context.sendBridgeResult(result);
                            } else {
                                // The unread body is closed so its connection can be released
                                // before the error code is reported.
                                response.body().close();
                                result.put("error", Integer.valueOf(response.code()));
                                context.sendBridgeResult(result);
                            }
                        } catch (IOException e) {
                            result.put("error", Integer.valueOf(9));
                            result.put("errorMessage", "网络请求异常");
                            context.sendBridgeResult(result);
                        }

                    }
                });
            }
        }

        return true;
    }


}
