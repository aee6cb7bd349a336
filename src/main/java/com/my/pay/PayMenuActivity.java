/*
 * Offers the same two payment choices as a full Activity, taking the order details from the
 * launching Intent into static fields. A choice posts the order as a form with OkHttp, with the
 * stored user's access token as a header. The background callbacks pass their work to the main
 * thread through hand. On an HTTP success, wx unescapes the body and parses it as BeanPay. Only
 * payType "2" opens PayZFBActivity, and the activity finishes once the response is handled.
 */
package com.my.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.ServerInterceptor;
import com.my.pay.zfb.PayZFBActivity;

import java.io.IOException;

import net.sourceforge.simcpux.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMenuActivity extends Activity implements View.OnClickListener {
    protected ImageView zhifubao;
    protected ImageView weixin;
    protected ImageView close;
    protected FrameLayout menu;
    /**
     * These are static, so onCreate of each new instance overwrites them. getStringExtra yields
     * null for a missing extra.
     */
    public static String token, orderId, productCodes, price;

    // 支付类型 1微信   2支付宝
    private String payType = "1";


    private int height;


    /**
     * Created when the activity is constructed on the main thread, so Runnables posted to it run
     * on the UI thread.
     */
    private Handler hand = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_pay_menu);

        height = getWindowManager().getDefaultDisplay().getHeight();

        orderId = this.getIntent().getStringExtra("orderId");
        productCodes = this.getIntent().getStringExtra("productCodes");
        price = this.getIntent().getStringExtra("price");
        token = this.getIntent().getStringExtra("token");

        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.zhifubao) {
            payType = "2";
            wxSubmit(productCodes, price, payType, token);
        } else if (view.getId() == R.id.weixin) {
            payType = "1";
            wxSubmit(productCodes, price, payType, token);
        } else if (view.getId() == R.id.close) {
            finish();
        }
    }

    private void initView() {
        zhifubao = (ImageView) findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);

        weixin = (ImageView) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);

        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        menu = (FrameLayout) findViewById(R.id.menu);

        ObjectAnimator animator = ObjectAnimator.ofFloat(menu, "translationY", 500, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 支付宝支付
     */
    public void wx(String json) {
        //去除转义
        json = json.replace("\\", "").replace("\"{", "{").replace("}\"", "}");
        // The replacements turn a data value sent as a quoted JSON string into a nested object:
        // "data":"{\"a\":1}" becomes "data":{"a":1}, which Gson can map to BeanPay. Every
        // backslash in the body is removed, not only those escaping the nested object.
        Gson gson = new Gson();
        Log.i("jsonmy", json);
        BeanPay bean = gson.fromJson(json, BeanPay.class);
        if (bean.getStatus() == 0) {
            // Only payType "2" starts a screen. A successful payType "1" order starts nothing, and
            // the activity still finishes below.
            if ("2".equals(payType)) {
                Intent intent = new Intent(PayMenuActivity.this, PayZFBActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        } else {

            Toast.makeText(PayMenuActivity.this, "订单提交失败" + bean.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs after every outcome, so the menu closes whether or not a payment screen was opened.
        finish();
    }

    /**
     * 提交订单
     */
    public void wxSubmit(String productCodes, String price, String payType, String token) {
        // The dialog is not cancelable, and only the two callbacks below dismiss it, so the menu
        // stays blocked until the request ends.
        final ProgressDialog dialog = new ProgressDialog(PayMenuActivity.this);
        dialog.setMessage("正在提交订单...");
        dialog.setCancelable(false);
        dialog.show();

        // orderId is the static field and keeps its "". productCodes is the parameter, so it is
        // replaced only for this call.
        if (orderId == null) {
            orderId = "";
        }

        if (productCodes == null) {
            productCodes = "";
        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new ServerInterceptor()).build();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("productCodes", productCodes);
            jsonObject.put("price", price);
            jsonObject.put("reqPayType", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("productCodes", productCodes)
                .add("price", price)
                .add("reqPayType", payType)
                .build();
        // The header value comes from the stored BeanUser, not from the token parameter.
        Request request = new Request.Builder()
                .addHeader("accessToken", BeanUser.get(getApplicationContext()).getAccessToken())
                .post(requestBody)
                .url("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/appFrontEnd/v1/" + "ecommerce/pay")
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp background thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 回调在后台线程，切回主线程再操作界面
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() performs the
                // network read and the body can be consumed only once. The posted Runnable uses
                // the captured result.
                final String result = response.body().string();

                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            // isSuccessful checks only for a 2xx code. The status inside the body
                            // is checked in wx.
                            if (response.isSuccessful()) {
                                Log.i("PayDialog", "isSuccessful:");
                                wx(result);
                            } else {
                                Log.i("PayDialog", "errer:" + response.message());
                                Toast.makeText(getApplicationContext(), "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes the menu like the close icon. Its public View signature suits a layout onClick
     * attribute.
     */
    public void closeAction(View v) {
        finish();
    }

}
