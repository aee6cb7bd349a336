/*
 * Shows a payment-method menu as a dialog over an Activity and turns the chosen method into a
 * submitted order and a launched payment screen. A click on either payment icon records payType
 * and calls wxSubmit. wxSubmit shows a blocking progress dialog, starts a 10-second timeout and
 * posts the order through MyHttp, delivering the result on the main thread. A successful response
 * that arrives before the timeout goes to wx, which opens PayWXActivity or PayZFBActivity by
 * payType and closes the dialog.
 */
package com.my.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.my.pay.zfb.PayZFBActivity;

import net.sourceforge.simcpux.PayWXActivity;
import net.sourceforge.simcpux.R;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayDialog extends Dialog implements View.OnClickListener {
    protected ImageView zhifubao;        // 支付宝
    protected ImageView weixin;         // 微信支付
    protected ImageView close;          // 关闭
    protected FrameLayout menu;
    /**
     * These are static, so each constructor call overwrites the values every PayDialog sees. They
     * are separate from the same-named statics in PayMenuActivity.
     */
    public static String token, orderId, productCodes, price;       // 支付需要的参数

    /**
     * wx reads this field, not wxSubmit's parameter of the same name, to pick its branch, so
     * onClick must set it before submitting.
     */
    private String payType = "1";       // 支付类型 1微信   2支付宝
    private Activity activity;
    private int height;
    private boolean isTimeOut = false;
    private Handler hand = new Handler();

    public PayDialog(Context context, String orderId, String productCodes, String price, String token) {
        super(context, R.style.pay_transparent);    // 设置Dialog 的样式
        // The context must be an Activity, or this cast throws ClassCastException. The Activity is
        // used to start the payment screens.
        this.activity = (Activity) context;

        this.orderId = orderId;
        this.productCodes = productCodes;
        this.price = price;
        this.token = token;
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
            dismiss();
        }
    }

    private void initView() {
        View v = View.inflate(activity, R.layout.act_pay_menu, null);

        setContentView(v);
        zhifubao = (ImageView) v.findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);

        weixin = (ImageView) v.findViewById(R.id.weixin);
        weixin.setOnClickListener(this);

        close = (ImageView) v.findViewById(R.id.close);
        close.setOnClickListener(this);
        menu = (FrameLayout) v.findViewById(R.id.menu);


        // 动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(menu, "translationY", 500, 0);
        // With the ofFloat call above, this slides the menu from 500 pixels below its place to 0
        // over 300 ms, so it rises into view as the dialog opens.
        animator.setDuration(300);
        animator.start();

        height = activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 根据支付类型跳转到微信或支付宝支付
     */
    public void wx(String json) {
        Gson gson = new Gson();
        BeanPay bean = gson.fromJson(json, BeanPay.class);
        // The response's data.data is itself a JSON string, so it is parsed a second time into
        // Data. This runs before the status check. If the outer data object is missing, this line
        // throws, and in wxSubmit that exception is caught and shown as a failure toast.
        Data data = gson.fromJson(bean.getData().getData(), Data.class);        // 支付时数据返回类型

        if (bean.getStatus() == 0) {
            if ("1".equals(payType)) {
                /**
                 * 跳到微信支付界面
                 */
                Intent intent = new Intent(activity, PayWXActivity.class);
                // The extras are keyed by name, so the receiving activity must look them up under
                // exactly these keys.
                intent.putExtra("appId", data.getAppid());
                intent.putExtra("partnerId", data.getMch_id()); // 商户号
                intent.putExtra("prepayId", data.getPrepay_id());
                intent.putExtra("nonceStr", data.getNonce_str());    //随机串
                intent.putExtra("timeStamp", data.getTimestamp());    //时间戳
                intent.putExtra("sign", data.getSign());    //签名
                MyLog.i("支付", "小说微信：" + data.getApp_id());
                activity.startActivity(intent);
            } else if ("2".equals(payType)) {
                /**
                 * sdk 支付宝支付
                 */
                Intent intent = new Intent(activity, PayZFBActivity.class);
                intent.putExtra("bean", bean);
                activity.startActivity(intent);
            }
        } else {

            Toast.makeText(activity, "订单提交失败" + bean.getMessage(), Toast.LENGTH_LONG).show();
        }
        dismiss();
    }


    /**
     * 提交订单
     */
    public void wxSubmit(String productCodes, String price, String payType, String token) {
        // A new flag for each submit, so that a timeout from an earlier attempt neither blocks this
        // response nor lets an earlier late response through.
        final boolean[] timedOut = new boolean[1];
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在提交订单...");
        dialog.setCancelable(false);
        dialog.show();
        // The Handler is created on the calling main thread, so the check runs there after 10000
        // ms. If the progress dialog is still showing, the flag is raised so a later success is
        // ignored. In every case the dialog is then made cancelable.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog.isShowing()) {
                    timedOut[0] = true;
                    dialog.dismiss();
                    Toast.makeText(activity, "订单提交超时,请重试", Toast.LENGTH_LONG).show();
                }
                dialog.setCancelable(true);
            }
        }, 10000);

        // orderId here is the static field, so the "" replacement persists for later submits.
        // productCodes is the parameter, so its replacement is local to this call. price and
        // payType are sent as given.
        if (orderId == null) {
            orderId = "";
        }

        if (productCodes == null) {
            productCodes = "";
        }

        MyHttp.with(ApiService.class)
                .OrderSubmit(orderId, productCodes, price, payType)    //retrofit2
                .subscribeOn(Schedulers.io())                   // 设置获取数据的线程
                .observeOn(AndroidSchedulers.mainThread())      //设置UI线程
                .subscribe(new Observer<ResPay>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(activity, "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ResPay o) {
                        try {
                            dialog.dismiss();
                            if (o.getStatus() == 0) {                               // 返回成功
                                // A success that arrives after the timeout is dropped, because the
                                // user has already been told to retry. A non-zero status message
                                // is still shown.
                                if (!timedOut[0]) {
                                    // The response is serialized back to JSON so wx can read it as
                                    // BeanPay. This works only while ResPay and BeanPay use
                                    // matching field names.
                                    wx(new Gson().toJson(o));
                                }
                            } else {
                                Toast.makeText(activity, o.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    /**
     * Closes the dialog the same way as the close icon. Its public View signature suits a layout
     * onClick attribute.
     */
    public void closeAction(View v) {
        dismiss();
    }
}
