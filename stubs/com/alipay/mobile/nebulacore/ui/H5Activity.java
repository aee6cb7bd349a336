// Stand-in for mPaaS Nebula (H5 container): the page screen H5Service.startPage opens: the app's title bar (H5ViewProvider) above the\n// page; it shows the page's title (param "defaultTitle" first). Param "st" (show title bar) false hides the bar.\n// Activity results go to the listeners of H5ActivityResultManager.
package com.alipay.mobile.nebulacore.ui;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

public class H5Activity extends BaseFragmentActivity {
    private H5PageImpl page;
    private H5TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        page = new H5PageImpl(this, bundle);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        H5ViewProvider views = H5Utils.getProvider(H5ViewProvider.class.getName());
        if (views != null && showTitleBar(params)) {
            titleView = views.createTitleView(this);
        }
        if (titleView != null && titleView.getContentView() != null) {
            root.addView(titleView.getContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            String defaultTitle = params.getString("defaultTitle");
            if (defaultTitle != null) titleView.setTitle(defaultTitle);
            page.setTitleListener(new H5PageImpl.TitleListener() {
                public void onTitle(String title) {
                    titleView.setTitle(title);
                }
            });
        }
        root.addView(page.getContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private static boolean showTitleBar(Bundle params) {
        Object st = params.get("st");
        if (st == null) st = params.get("showTitleBar");
        return st == null || !"false".equalsIgnoreCase(String.valueOf(st));
    }

    public H5Page getH5Page() {
        return page;
    }

    public H5TitleView getTitleView() {
        return titleView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().sendResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        View web = page.getWebView().getView();
        if (web instanceof android.webkit.WebView && ((android.webkit.WebView) web).canGoBack()) {
            ((android.webkit.WebView) web).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        page.exitPage();
        super.onDestroy();
    }
}
