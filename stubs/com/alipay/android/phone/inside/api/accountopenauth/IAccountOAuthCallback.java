// Stand-in for the Alipay inside SDK (com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthCallback): the
// answer a host gives to the SDK's request for its account authorization.
package com.alipay.android.phone.inside.api.accountopenauth;

import android.os.Bundle;

public interface IAccountOAuthCallback {
    void onAuthResult(String mcUid, String aliUid, String accessToken, Bundle extra);
}
