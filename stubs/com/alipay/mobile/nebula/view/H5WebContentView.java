// Stand-in for mPaaS Nebula (H5 container): a view the app may supply for a page screen (H5WebContentView).
package com.alipay.mobile.nebula.view;

public interface H5WebContentView {
}
