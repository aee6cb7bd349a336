// Stand-in for the Alipay inside SDK (com.alipay.android.phone.inside.api.accountopenauth.AccountOAuthServiceManager):
// holds the host's authorization service.
package com.alipay.android.phone.inside.api.accountopenauth;

public class AccountOAuthServiceManager {
    private static final AccountOAuthServiceManager INSTANCE = new AccountOAuthServiceManager();
    private IAccountOAuthService service;

    public static AccountOAuthServiceManager getInstance() {
        return INSTANCE;
    }

    public void setOAuthService(IAccountOAuthService service) {
        this.service = service;
    }

    public IAccountOAuthService getOAuthService() {
        return service;
    }
}
