// Stand-in for the JD pay SDK's JDPayAuthor. There is no JD pay cashier here: author() opens the
// stand-in cashier screen (JDPayAuthorActivity) for a result, which answers unpaid.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {
    public static final int JDPAY_RESULT = 1024;
    public static final String JDPAY_RESULT_KEY = "jdpay_Result";

    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
        Intent intent = new Intent(activity, JDPayAuthorActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("merchant", merchant);
        intent.putExtra("appId", appId);
        intent.putExtra("signData", signData);
        activity.startActivityForResult(intent, JDPAY_RESULT);
    }
}
