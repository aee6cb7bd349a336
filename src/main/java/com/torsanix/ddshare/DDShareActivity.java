package com.torsanix.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * Description:钉钉平台分享的回调activity<br>
 */

public class DDShareActivity extends DingCallBack {

}
