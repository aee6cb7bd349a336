package com.travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendator.base.utils.MyApk;
import com.travel.R;
import com.travel.utils.DB;

/**
 * The first-launch guide. Its start button records that this version has been launched (the flag
 * "KEY_FIRST_LAUNCH" + versionCode that MockLauncherActivityAgent reads) and opens the home screen.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DB.putBoolean(GuideActivity.this, "KEY_FIRST_LAUNCH" + MyApk.getVersionCode(GuideActivity.this), false);
                startActivity(new Intent(GuideActivity.this, SubjectActivity.class));
                finish();
            }
        });
    }
}
