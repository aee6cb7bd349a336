package com.travel.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.travel.common.R;

/**
 * The network error page a H5 page opens ("openErrorPage"): it shows the message the page sent in
 * the extra "result" (its JSON params: errorMessage, else msg) and retry closes it, back to the page.
 */
public class NetWorkErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        setTitle(R.string.network_error_title);
        TextView errorText = (TextView) findViewById(R.id.error_text);
        errorText.setText(message(getIntent().getStringExtra("result")));
        findViewById(R.id.error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String message(String result) {
        String message = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = JSON.parseObject(result);
                if (json != null) {
                    message = json.getString("errorMessage");
                    if (TextUtils.isEmpty(message)) {
                        message = json.getString("msg");
                    }
                }
            } catch (Exception e) {
                message = result;
            }
        }
        return TextUtils.isEmpty(message) ? getString(R.string.exception_network_error_check_network) : message;
    }
}
