/*
 * Inherits all WeChat entry handling from DefaultWXEntryActivity and adds nothing.
 */
package com.mpaas.demo.wxapi;

import com.alipay.android.shareassist.DefaultWXEntryActivity;

public class WXEntryActivity extends DefaultWXEntryActivity {
}
