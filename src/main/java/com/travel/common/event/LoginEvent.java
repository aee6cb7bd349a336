package com.travel.common.event;

import com.alibaba.fastjson.JSONObject;

/**
 * A WeChat sign-in result, posted on EventBus for DoWechatLoginPlugin to hand to the page.
 */
public class LoginEvent {
    private JSONObject jsonObject;

    public LoginEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
