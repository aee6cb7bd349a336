// Stand-in for mPaaS push's BDataBean: a push message's payload (JSON with "title", "content", "url"); null when
// the text is not such JSON.
package com.alipay.pushsdk.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BDataBean {
    private final JSONObject json;

    private BDataBean(JSONObject json) {
        this.json = json;
    }

    public static BDataBean create(String msgValue) {
        try {
            JSONObject json = JSON.parseObject(msgValue);
            return json == null ? null : new BDataBean(json);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUrl() { return json.getString("url"); }
    public String getTitle() { return json.getString("title"); }
    public String getContent() { return json.getString("content"); }
    public String toJson() { return json.toJSONString(); }
}
