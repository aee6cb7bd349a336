// Stand-in for the Alipay inside SDK (com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthService): what the
// host offers the SDK: its account authorization, and opening an H5 page.
package com.alipay.android.phone.inside.api.accountopenauth;

import android.os.Bundle;

public interface IAccountOAuthService {
    void getMCAuthLoginInfo(String needRefreshToken, String needOpenAuth, String uuid, IAccountOAuthCallback callback);

    void openH5Page(Bundle params);
}
