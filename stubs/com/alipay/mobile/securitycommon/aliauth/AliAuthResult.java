// Stand-in for mPaaS security's com.alipay.mobile.securitycommon.aliauth.AliAuthResult: an auto-login answer.
package com.alipay.mobile.securitycommon.aliauth;

public class AliAuthResult {
    public String resultStatus;
    public String memo;
    public String sid;
    public String ecode;
    public String tbUserId;
    public String tbNick;
    public String redirectUrl;
}
