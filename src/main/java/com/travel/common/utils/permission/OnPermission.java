package com.travel.common.utils.permission;

import java.util.List;

/**
 * Callback for a permission request: granted permissions with whether all were granted, or denied
 * ones with a quick flag.
 */
public interface OnPermission {
    /**
     *申请的权限有权限时
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * 申请的权限中有不允许的权限时
     */
    void noPermission(List<String> denied, boolean quick);
}
