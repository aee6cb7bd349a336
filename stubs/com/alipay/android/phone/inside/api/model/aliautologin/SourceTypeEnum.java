// Stand-in for the Alipay inside SDK (model.aliautologin.SourceTypeEnum): where an auto-login request comes from.
package com.alipay.android.phone.inside.api.model.aliautologin;

public enum SourceTypeEnum {
    H5,
    NATIVE
}
