// Stand-in for the mPaaS Nebula Alipay adapter's com.mpaas.nebula.adapter.alipay.AuthGlobal: keeps the last
// authorization (shared preferences "mpaas_alipay_auth"). Turning an auth code into an authorization needs
// the app's account server, which is not here: that exchange gives none.
package com.mpaas.nebula.adapter.alipay;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AuthGlobal {
    private static final AuthGlobal INSTANCE = new AuthGlobal();

    public static AuthGlobal getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences("mpaas_alipay_auth", Context.MODE_PRIVATE);
    }

    public AuthInfo loadAuthInfo() {
        SharedPreferences p = prefs();
        return new AuthInfo(p.getString("mcUid", null), p.getString("aliUid", null), p.getString("accessToken", null));
    }

    public AuthInfo loadAuthInfo(String authCode) {
        return null;
    }

    public void saveAuthInfo(AuthInfo info) {
        prefs().edit().putString("mcUid", info.getMcUid()).putString("aliUid", info.getAliUid())
                .putString("accessToken", info.getAccessToken()).apply();
    }
}
