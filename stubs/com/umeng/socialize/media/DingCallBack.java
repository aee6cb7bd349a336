// Stand-in for the UMeng share SDK's DingTalk callback activity (com.umeng.socialize.media.DingCallBack): DingTalk
// returns to it after a share; it hands the answer to the share API and closes. No DingTalk app here: it only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
