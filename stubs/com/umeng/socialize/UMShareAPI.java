// Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareAPI): the SDK's entry point. Platform apps answer through
// onActivityResult; this stand-in starts them with plain intents and needs no answer, so it only takes the call.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
