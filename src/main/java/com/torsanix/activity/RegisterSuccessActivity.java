/*
 * Final registration screen: its submit button opens MainActivity with the NEW_TASK and CLEAR_TASK
 * flags, which clears the existing task so back cannot return to registration, and then finishes
 * itself. ButterKnife.bind in onCreate attaches that click handler after the layout is set.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanix.R;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registersuccess);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
