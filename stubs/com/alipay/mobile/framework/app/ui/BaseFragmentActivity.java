// Stand-in for mPaaS's BaseFragmentActivity: the framework's base for support-library fragment activities.
package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
