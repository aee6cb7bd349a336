// Stand-in for mPaaS Nebula (H5 container): the title bar of a page screen.
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5TitleView {
    View getContentView();

    void setTitle(String title);

    void showBackButton(boolean visible);

    void showCloseButton(boolean visible);

    void showOptionMenu(boolean visible);

    void openTranslucentStatusBarSupport(int color);
}
