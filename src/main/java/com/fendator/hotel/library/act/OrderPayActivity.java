package com.fendator.hotel.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.fendator.hotel.library.response.ResStatus;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays a prepaid or guaranteed hotel order, saved just now ("mBeanSaveHotelOrder") or unpaid in
 * its details ("orderCode", the detail bean). The server is asked for the payment of the chosen
 * way (1 WeChat, 2 Alipay); this build has no payment client, so the payment is never completed
 * here: the user is told so and the order's details open, still unpaid.
 */
public class OrderPayActivity extends MyBaseActivity implements View.OnClickListener {
    protected TextView hotelName;
    protected TextView orderCode;
    protected TextView amount;
    protected RadioButton weixin;
    protected RadioButton zhifubao;
    protected Button pay;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_pay);
        hotelName = (TextView) findViewById(R.id.hotel_name);
        orderCode = (TextView) findViewById(R.id.order_code);
        amount = (TextView) findViewById(R.id.amount);
        weixin = (RadioButton) findViewById(R.id.weixin);
        zhifubao = (RadioButton) findViewById(R.id.zhifubao);
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);
        BeanSaveHotelOrder saved = (BeanSaveHotelOrder) getIntent().getSerializableExtra("mBeanSaveHotelOrder");
        BeanOrderDetails details = (BeanOrderDetails) getIntent().getSerializableExtra("orderCode");
        if (saved != null && saved.getData() != null) {
            code = saved.getData().getOrderCode();
            hotelName.setText(saved.getData().getHotelName());
            amount.setText("¥" + saved.getData().getAmount());
        } else if (details != null && details.getData() != null) {
            code = details.getData().getOrderInfo().getOrderCode();
            hotelName.setText(details.getData().getHotelName());
            amount.setText("¥" + ("2".equals(details.getData().getPayMethod()) ? details.getData().getFeeDetail().getGuaranteeFee() : details.getData().getFeeDetail().getTotalFee()));
        }
        orderCode.setText(code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay) {
            Map<String, String> map = new HashMap<>();
            map.put("orderCode", code);
            map.put("payType", zhifubao.isChecked() ? "2" : "1");
            MyHttp.with(ApiService.class).payHotelOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResStatus>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    MyToast.show(getApplicationContext(), "支付请求失败");
                }

                @Override
                public void onNext(ResStatus bean) {
                    if (bean == null || bean.getStatus() != 0) {
                        MyToast.show(getApplicationContext(), bean == null || bean.getMessage() == null ? "支付请求失败" : bean.getMessage());
                        return;
                    }
                    MyToast.show(getApplicationContext(), "支付未完成");
                    Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("order", code);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
