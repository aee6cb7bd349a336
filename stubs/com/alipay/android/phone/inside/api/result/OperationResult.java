// Stand-in for the Alipay inside SDK (result.OperationResult): the code and result text of one action.
package com.alipay.android.phone.inside.api.result;

import com.alibaba.fastjson.JSONObject;

public class OperationResult<T extends Enum> {
    private final T code;
    private final String result;

    public OperationResult(T code, String result) {
        this.code = code;
        this.result = result;
    }

    public T getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("code", code == null ? null : code.name());
        json.put("result", result);
        return json.toJSONString();
    }
}
