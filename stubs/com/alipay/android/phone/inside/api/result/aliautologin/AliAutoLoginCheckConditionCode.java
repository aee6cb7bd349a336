// Stand-in for the Alipay inside SDK (result.aliautologin.AliAutoLoginCheckConditionCode).
package com.alipay.android.phone.inside.api.result.aliautologin;

public enum AliAutoLoginCheckConditionCode {
    CAN_AUTO_LOGIN,
    CANNOT_AUTO_LOGIN
}
