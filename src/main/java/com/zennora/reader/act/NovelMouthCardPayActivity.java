/*
 * Lists month cards for sale. onCreate asks ApiService with the intent's nodeId and infoId, either
 * of which may be null. show then builds one button per card, and each button opens a PayDialog
 * with that card's code, raw price and the user's access token. The text view empty carries the
 * no-cards text, the server's message or the network error text.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.PayDialog;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.bean.BeanMouthCardProduct;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Buys the novel month card: lists the cards on sale (ApiService.QueryMonthCardPay, optional
 * extras nodeId and infoId) and opens the pay menu for the one tapped.
 */
public class NovelMouthCardPayActivity extends Activity {
    private LinearLayout cards;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_mouth_card_pay);
        cards = (LinearLayout) findViewById(R.id.mouth_card_list);
        empty = (TextView) findViewById(R.id.mouth_card_empty);
        MyHttp.exe(MyHttp.with(ApiService.class).QueryMonthCardPay(getIntent().getStringExtra("nodeId"), getIntent().getStringExtra("infoId")),
                new MyHttp.OnResult<ArrayList<BeanMouthCardProduct>>() {
                    @Override
                    public void onSuccess(boolean success, ResultObject<ArrayList<BeanMouthCardProduct>, Object> resultObject) {
                        if (success && resultObject.getData() != null) {
                            show(resultObject.getData());
                        } else {
                            // A failed call shows the server's message, or the default text when
                            // there is no message or no result object.
                            empty.setText(resultObject == null || resultObject.getMsg() == null ? "暂无月卡" : resultObject.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        empty.setText("网络错误");
                    }
                });
    }

    private void show(ArrayList<BeanMouthCardProduct> products) {
        cards.removeAllViews();
        // An empty list shows the default text; otherwise the text is cleared so an earlier
        // message does not linger.
        empty.setText(products.isEmpty() ? "暂无月卡" : "");
        DecimalFormat df = new DecimalFormat("0.00");
        for (final BeanMouthCardProduct product : products) {
            float price = 0;
            try {
                // Prices arrive as strings in fen, so "1500" becomes 15.0 and shows as "¥15.00". A
                // null or non-numeric price throws, is caught, and shows as "¥0.00".
                price = Float.parseFloat(product.getPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Button button = new Button(this);
            button.setText(product.getProductName() + "  ¥" + df.format(price));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the raw price string, not the divided value shown on the
                    // button.
                    new PayDialog(NovelMouthCardPayActivity.this, "", product.getProductCode(), product.getPrice(),
                            BeanUser.get(NovelMouthCardPayActivity.this).getAccessToken()).show();
                }
            });
            cards.addView(button);
        }
    }

    public void back(View view) {
        finish();
    }
}
