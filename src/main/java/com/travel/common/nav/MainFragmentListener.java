/*
 * Single callback that receives a boolean hidden flag from its caller.
 */
package com.travel.common.nav;

/**
 * 类功能描述 主界面监听接口
 */

public interface MainFragmentListener {
    void OnMainFragmentHiddenChanged(boolean hidden);
}
