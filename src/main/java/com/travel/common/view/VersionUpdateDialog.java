/*
 * Update prompt built from a client-upgrade response: it shows the response's guide text in a
 * scrolling message view and offers confirm and cancel buttons that report to an OnCloseListener.
 * getInstance hands out one shared instance, which dismiss clears so the next request builds a
 * fresh one. show(res) fills the content; the views are found in onCreate, which the first
 * super.show() triggers.
 */
package com.travel.common.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.ixletra.R;

/**
 * Process-wide single instance. A context passed while an instance exists is ignored, unless the
 * held instance belongs to a screen that is finishing or destroyed.
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener{
    private TextView messageTxt;
    private static VersionUpdateDialog versionUpdateDialog;
    private Context mContext;
    private TextView titleTxt;
    private TextView cancelBtn;
    private TextView okBtn;
    private OnCloseListener listener;
    private View btnView;
    private TextView tvVersionUpdate;


    public static synchronized VersionUpdateDialog getInstance(Context context) {
        if (versionUpdateDialog == null || isOwnerGone(versionUpdateDialog.mContext)) {
            versionUpdateDialog = new VersionUpdateDialog(context);
        }
        return versionUpdateDialog;
    }
    /**
     * Only Activity contexts can count as gone; for any other context the held instance is reused.
     */
    private static boolean isOwnerGone(Context context) {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private VersionUpdateDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference makes getInstance build a new dialog next time instead of
        // returning a dismissed one.
        versionUpdateDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the common module's R, while the message, title and btn_view ids
        // come from the app R, so both id sets must exist in that layout.
        setContentView(com.travel.common.R.layout.custom_dialog);
        initView();
    }

    private void initView() {
        tvVersionUpdate = findViewById(com.travel.common.R.id.version_update);
        messageTxt = findViewById(R.id.message);
        titleTxt = findViewById(R.id.title);
        cancelBtn = findViewById(com.travel.common.R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        okBtn = findViewById(com.travel.common.R.id.ok_btn);
        okBtn.setOnClickListener(this);
        btnView = findViewById(R.id.btn_view);
        messageTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.travel.common.R.id.cancel_btn) {
            if(listener!= null){
                // The listener runs before dismiss, while the shared instance is still registered.
                listener.onClick(this,false);
            }
            dismiss();
        } else if (id == com.travel.common.R.id.ok_btn) {
            if(listener!= null){
                listener.onClick(this,true);
            }
            dismiss();
        }
    }

    public void show(ClientUpgradeRes clientUpgradeRes) {
        // super.show() comes first so onCreate has run and messageTxt is non-null before the text
        // is set; a null or empty guideMemo shows an empty message.
        super.show();
        messageTxt.setText(!TextUtils.isEmpty(clientUpgradeRes.guideMemo) ? clientUpgradeRes.guideMemo : "");
        // Status 206 removes the cancel button and blocks the back key, so confirm is the only way
        // out; any other status, or null, allows both.
        if (clientUpgradeRes.resultStatus != null && clientUpgradeRes.resultStatus == 206) {
            cancelBtn.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            setCancelable(true);
        }
        setCanceledOnTouchOutside(false);
    }


    /**
     * 获取当前版本号
     */
    private String getCurVersion() {
        Application app = LauncherApplicationAgent.getInstance().getApplicationContext();
        PackageManager manager = null;
        String versionName = "";
        manager = app.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
