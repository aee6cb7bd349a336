// Stand-in for the JD pay SDK's cashier screen. With no JD pay here it answers at once, unpaid:
// result code 1024 with jdpay_Result {"payStatus":"JDP_PAY_FAIL","errorCode":"0006"} when the
// order id or sign data is missing, else {"payStatus":"JDP_PAY_NOTHING"} (nothing was paid).
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JDPayAuthorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            if (TextUtils.isEmpty(getIntent().getStringExtra("orderId"))
                    || TextUtils.isEmpty(getIntent().getStringExtra("signData"))) {
                result.put("payStatus", "JDP_PAY_FAIL");
                result.put("errorCode", "0006");
            } else {
                result.put("payStatus", "JDP_PAY_NOTHING");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(JDPayAuthor.JDPAY_RESULT, new Intent().putExtra(JDPayAuthor.JDPAY_RESULT_KEY, result.toString()));
        finish();
    }
}
