/*
 * Sells a single chapter. onCreate registers on the default EventBus and asks ApiService for the
 * purchase options of the nodeId/infoId pair; show turns each option into a button that opens a
 * PayDialog. The month-card button forwards the same two ids to NovelMouthCardPayActivity. Pay
 * results arrive through payResult, where only status "1" closes the screen, and onDestroy undoes
 * the registration.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.PayDialog;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.response.ResNovelPay;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Buys a paid chapter (extras nodeId: its volume, infoId: the chapter, name): lists what it can be
 * bought as (ApiService.QueryNovelPay) and opens the pay menu for the one tapped; the month card
 * button opens the card shop. A paid outcome closes the screen.
 */
public class NovelPayActivity extends Activity {
    private LinearLayout products;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_pay);
        // Registered before the request so that a pay result posted while this screen is up
        // reaches payResult; onDestroy must unregister to match.
        EventBus.getDefault().register(this);
        // Final so that the month-card click handler can capture them.
        final String nodeId = getIntent().getStringExtra("nodeId");
        final String infoId = getIntent().getStringExtra("infoId");
        ((TextView) findViewById(R.id.novel_pay_title)).setText(getIntent().getStringExtra("name"));
        products = (LinearLayout) findViewById(R.id.novel_pay_list);
        empty = (TextView) findViewById(R.id.novel_pay_empty);
        findViewById(R.id.novel_pay_month_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NovelPayActivity.this, NovelMouthCardPayActivity.class);
                intent.putExtra("nodeId", nodeId);
                intent.putExtra("infoId", infoId);
                startActivity(intent);
            }
        });
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelPay(nodeId, infoId), new MyHttp.OnResult<List<ResNovelPay.DataBean>>() {
            @Override
            public void onSuccess(boolean success, ResultObject<List<ResNovelPay.DataBean>, Object> resultObject) {
                if (success && resultObject.getData() != null) {
                    show(resultObject.getData());
                } else {
                    // A failure shows the server's message, or the default text when there is no
                    // message or no result object.
                    empty.setText(resultObject == null || resultObject.getMsg() == null ? "暂无可购买的商品" : resultObject.getMsg());
                }
            }

            @Override
            public void onError(Throwable error) {
                empty.setText("网络错误");
            }
        });
    }

    private void show(List<ResNovelPay.DataBean> list) {
        // Old buttons are removed first, so a second answer replaces the rows instead of adding to
        // them.
        products.removeAllViews();
        DecimalFormat df = new DecimalFormat("0.00");
        for (final ResNovelPay.DataBean product : list) {
            float price = 0;
            try {
                // Price strings are in fen, so "990" shows as "¥9.90"; a null or non-numeric price
                // is caught and shows as "¥0.00".
                price = Float.parseFloat(product.getPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Button button = new Button(this);
            button.setText(product.getProductName() + "  ¥" + df.format(price));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw price string and the current user's access token; the decimal
                    // value shown on the button is not used.
                    new PayDialog(NovelPayActivity.this, "", product.getProductCode(), product.getPrice(),
                            BeanUser.get(NovelPayActivity.this).getAccessToken()).show();
                }
            });
            products.addView(button);
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly. Any status other than "1"
     * keeps the screen open for another choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(EventPayPlugin event) {
        if ("1".equals(event.status)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }
}
