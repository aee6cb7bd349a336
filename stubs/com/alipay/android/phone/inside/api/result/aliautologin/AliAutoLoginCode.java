// Stand-in for the Alipay inside SDK (result.aliautologin.AliAutoLoginCode).
package com.alipay.android.phone.inside.api.result.aliautologin;

public enum AliAutoLoginCode {
    SUCCESS,
    FAILED,
    PARAMS_ILLEGAL
}
