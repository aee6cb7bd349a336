/*
 * A Volley string request that normalizes JSON object bodies and adds fixed headers.
 * parseNetworkResponse re-serializes a UTF-8 JSON object reply and otherwise falls back to
 * StringRequest's own parsing. getHeaders merges the shared static map with channel, token and
 * user-agent values, the last two read from VHttp.
 */
package com.lanvoro.ads.library.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyStringRequest extends StringRequest {

    /**
     * The map is static and shared by every instance; each getHeaders call returns its own copy with the fixed entries added.
     */
    public static Map<String, String> headers = new HashMap<String, String>();

    public MyStringRequest(int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> superResponse;
        try {
            // Any failure here, such as a body that is a JSON array or plain text, drops to
            // super's parse, which decodes using the charset named in the response headers.
            String str = new String(response.data, "UTF-8");
            JSONObject jsonResponse = new JSONObject(str);
            // The delivered string is JSONObject's re-serialization rather than the raw bytes.
            // Cache entries come from the response headers.
            Response<String> result = Response.success(
                    jsonResponse.toString(),
                    HttpHeaderParser.parseCacheHeaders(response));
            return result;
        } catch (Exception e) {
            superResponse = super.parseNetworkResponse(response);
        }
        return superResponse;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>(MyStringRequest.headers);
        // These puts run after the copy, so they override any same-named entries in the static
        // map.
        headers.put("regChannel", "3");
        headers.put("regChannel", "3");
        headers.put("accessToken", VHttp.accessToken);
        headers.put("User-Agent", "ZTCTL/Android/" + VHttp.versionName);
        return headers;
    }
}
