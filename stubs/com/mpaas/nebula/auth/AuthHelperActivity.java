// Stand-in for the mPaaS Nebula adapter's com.mpaas.nebula.auth.AuthHelperActivity: runs the Alipay
// authorization and returns its AuthResult as extra "data". The Alipay client is not on this host, so it
// answers FAILED at once.
package com.mpaas.nebula.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mpaas.nebula.adapter.alipay.AuthResult;

public class AuthHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("data", new AuthResult(AuthResult.FAILED)));
        finish();
    }
}
