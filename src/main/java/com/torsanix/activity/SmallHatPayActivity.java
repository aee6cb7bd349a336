package com.torsanix.activity;

import android.os.Bundle;

import com.torsanix.R;
import com.torsanix.fragment.SmallHatPayFragment;

/**
 * The red-hat (station porter) booking for a signed-in user: the vendor's order pages in
 * SmallHatPayFragment.
 */
public class SmallHatPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_hat_pay);
        setUMengPageName("小红帽");
        if (savedInstanceState == null) {
            replace(R.id.small_hat_container, new SmallHatPayFragment());
        }
    }
}
