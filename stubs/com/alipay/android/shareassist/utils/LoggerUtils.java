// Stand-in for mPaaS share's com.alipay.android.shareassist.utils.LoggerUtils: logs a share by channel and
// business through the mPaaS trace logger.
package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class LoggerUtils {
    public static void logShare(int shareType, String shareBiz) {
        LoggerFactory.getTraceLogger().info("share", "share type=" + shareType + " biz=" + shareBiz);
    }
}
