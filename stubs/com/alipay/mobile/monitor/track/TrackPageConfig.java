// Stand-in for mPaaS monitor's TrackPageConfig: a page that names itself for page tracking.
package com.alipay.mobile.monitor.track;

import java.util.Map;

public interface TrackPageConfig {
    String getPageSpmId();

    Map<String, String> getExtParam();

    boolean isTrackPage();
}
