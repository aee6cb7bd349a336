// Stand-in for mPaaS's ShareService: shares content to a channel (DingTalk is 4096) without a
// chooser, and tells its listener the outcome.
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class ShareService extends ExternalService {
    public static final int SHARE_TYPE_DINGDING = 4096;

    public interface ShareActionListener {
        void onComplete(int shareChannel);

        void onException(int shareChannel, ShareException e);
    }

    public abstract void initDingDing(String appId);

    public abstract void setShareActionListener(ShareActionListener listener);

    public abstract void silentShare(ShareContent content, int shareChannel, String key);
}
