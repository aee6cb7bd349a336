/*
 * Shows one bundled "About" page, chosen by the "index" extra, in a WebView with a matching title;
 * the back button just closes the screen.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsanix.R;

/**
 * One page of "About": index "1" the product, "2" the user agreement, "3" the privacy policy,
 * each a bundled page.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView title = findViewById(R.id.about_title);
        WebView webView = findViewById(R.id.about_web);
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra (null) or any unknown value falls through to the product page.
        String index = getIntent().getStringExtra("index");
        String page;
        if ("2".equals(index)) {
            title.setText("用户协议");
            page = "agreement.html";
        } else if ("3".equals(index)) {
            title.setText("隐私政策");
            page = "privacy.html";
        } else {
            title.setText("产品介绍");
            page = "about_product.html";
        }
        // The analytics page name is built from the title just set, so index "3" gives
        // "个人中心_关于_隐私政策".
        setUMengPageName("个人中心_关于_" + title.getText());
        webView.loadUrl("file:///android_asset/" + page);
    }
}
