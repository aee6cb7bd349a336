// Stand-in for the Alipay inside SDK (com.alipay.android.phone.inside.service.InsideOperationService). There is no
// Alipay client or account here: a URL can be auto-logged-in only when the Alipay app (com.eg.android.AlipayGphone)
// is installed, which it is not on this host, and an auto-login without it fails.
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.android.phone.inside.api.model.aliautologin.AliAutoLoginCheckConditionModel;
import com.alipay.android.phone.inside.api.model.aliautologin.AliAutoLoginModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.aliautologin.AliAutoLoginCheckConditionCode;
import com.alipay.android.phone.inside.api.result.aliautologin.AliAutoLoginCode;

public class InsideOperationService {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    private static boolean alipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public OperationResult startAction(Context context, Object model) {
        if (model instanceof AliAutoLoginCheckConditionModel) {
            String url = ((AliAutoLoginCheckConditionModel) model).getTargetUrl();
            boolean can = url != null && url.startsWith("http") && alipayInstalled(context);
            return new OperationResult<AliAutoLoginCheckConditionCode>(can ? AliAutoLoginCheckConditionCode.CAN_AUTO_LOGIN
                    : AliAutoLoginCheckConditionCode.CANNOT_AUTO_LOGIN, "");
        }
        if (model instanceof AliAutoLoginModel) {
            return new OperationResult<AliAutoLoginCode>(alipayInstalled(context) ? AliAutoLoginCode.FAILED
                    : AliAutoLoginCode.PARAMS_ILLEGAL, "");
        }
        return null;
    }
}
