/*
 * About screen: shows the installed version name and sends taps on its three rows to
 * AboutActivity. Each row carries a different "index" extra and logs its own analytics event,
 * while the back image closes the screen. The activity itself is the one listener for all four
 * views and tells them apart by id.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.torsanix.R;

public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mProduct, mDes, mPrivacy;
    private ImageView detail_rutuen;
    private TextView version;
    /**
     * Shared by every row tap; each case builds a fresh intent before starting it, so no extras
     * carry over between taps.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mProduct = (LinearLayout) findViewById(R.id.product);
        mDes = (LinearLayout) findViewById(R.id.des);
        mPrivacy = (LinearLayout) findViewById(R.id.privacy);
        detail_rutuen = (ImageView) findViewById(R.id.detail_rutuen);
        version = (TextView) findViewById(R.id.version);
        // The version label is filled once, at creation, from the package's version name.
        FinalKit.fill(version, MyApk.getVersionName(this));
        setUMengPageName("个人中心_关于");

        mProduct.setOnClickListener(this);
        detail_rutuen.setOnClickListener(this);
        mDes.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detail_rutuen:
                finish();
                break;
            case R.id.product:
                intent = new Intent(this,AboutActivity.class);
                // The index goes in as a String ("1" product, "2" agreement, "3" privacy, matching
                // the event names), so the receiver has to read it with getStringExtra;
                // getIntExtra would fall back to its default.
                intent.putExtra("index","1");
                startActivity(intent);
                setUMengEvent("about_product");
                break;
            case R.id.des:
                intent = new Intent(this,AboutActivity.class);
                intent.putExtra("index","2");
                startActivity(intent);
                setUMengEvent("about_agreement");
                break;
            case R.id.privacy:
                intent = new Intent(this,AboutActivity.class);
                intent.putExtra("index","3");
                startActivity(intent);
                setUMengEvent("about_privacy");
                break;

        }



    }
}
