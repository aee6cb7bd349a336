// Stand-in for mPaaS's ActivityApplication: a micro-app whose screens are activities it starts through
// getMicroApplicationContext().startActivity(this, intent).
package com.alipay.mobile.framework.app;

public abstract class ActivityApplication extends MicroApplication {
}
