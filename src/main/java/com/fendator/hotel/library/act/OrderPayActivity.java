/*
 * Finds the order to pay from one of two Intent extras and fills the hotel name, order code and
 * amount. The pay button posts the code with payType "2". A reply with status 0 opens
 * PayZFBActivity with the reply bean; any other reply shows a toast. When an EventPayPlugin
 * arrives, a toast shows the outcome, the order's details open and this screen closes.
 */
package com.fendator.hotel.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.my.pay.BeanPay;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayZFBActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays a prepaid or guaranteed hotel order, saved just now ("mBeanSaveHotelOrder") or unpaid in
 * its details ("orderCode", the detail bean). The server is asked for the Alipay payment (payType 2);
 * its order string goes to the Alipay pay screen, whose outcome is shown before the order's details open.
 */
public class OrderPayActivity extends MyBaseActivity implements View.OnClickListener {
    protected TextView hotelName;
    protected TextView orderCode;
    protected TextView amount;
    protected Button pay;
    /**
     * The order code from whichever extra had data. It is sent with the pay request and passed to
     * the details screen, and it stays null when neither extra has data.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_pay);
        hotelName = (TextView) findViewById(R.id.hotel_name);
        orderCode = (TextView) findViewById(R.id.order_code);
        amount = (TextView) findViewById(R.id.amount);
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);
        BeanSaveHotelOrder saved = (BeanSaveHotelOrder) getIntent().getSerializableExtra("mBeanSaveHotelOrder");
        BeanOrderDetails details = (BeanOrderDetails) getIntent().getSerializableExtra("orderCode");
        // A just-saved order takes precedence over the details extra when both are present.
        if (saved != null && saved.getData() != null) {
            code = saved.getData().getOrderCode();
            hotelName.setText(saved.getData().getHotelName());
            amount.setText("¥" + saved.getData().getAmount());
        } else if (details != null && details.getData() != null) {
            code = details.getData().getOrderInfo().getOrderCode();
            hotelName.setText(details.getData().getHotelName());
            // A payMethod of "2" shows the guarantee fee after the ¥ sign; any other value shows
            // the total fee.
            amount.setText("¥" + ("2".equals(details.getData().getPayMethod()) ? details.getData().getFeeDetail().getGuaranteeFee() : details.getData().getFeeDetail().getTotalFee()));
        }
        orderCode.setText(code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay) {
            Map<String, String> map = new HashMap<>();
            map.put("orderCode", code);
            map.put("payType", "2");
            // The request runs on an IO thread and its result is delivered on the main thread, so
            // the callbacks can touch views and start activities.
            MyHttp.with(ApiService.class).payHotelOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanPay>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    MyToast.show(getApplicationContext(), "支付请求失败");
                }

                @Override
                public void onNext(BeanPay bean) {
                    // Status 0 is the only success. Otherwise the server's message is shown, or a
                    // fixed failure text when there is no bean or no message.
                    if (bean == null || bean.getStatus() != 0) {
                        MyToast.show(getApplicationContext(), bean == null || bean.getMessage() == null ? "支付请求失败" : bean.getMessage());
                        return;
                    }
                    // The whole BeanPay is passed under the "bean" key, and this screen stays open
                    // beneath the new one.
                    startActivity(new Intent(OrderPayActivity.this, PayZFBActivity.class).putExtra("bean", bean));
                }
            });
        }
    }

    /**
     * Runs on the main thread whatever thread posts the event. Status "1" is reported as paid and
     * anything else as not finished. Either way, the details screen opens with "order" set to the
     * code and this screen finishes, so pressing back does not return to the pay button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(EventPayPlugin event) {
        MyToast.show(getApplicationContext(), "1".equals(event.status) ? "支付成功" : "支付未完成");
        Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
        intent.putExtra("order", code);
        startActivity(intent);
        finish();
    }
}
