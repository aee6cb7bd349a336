/*
 * Update prompt dialog driven by a ClientUpgradeRes. getInstance keeps a single static instance,
 * and dismiss clears it, so a new dialog is built after each close. Views are looked up in
 * onCreate, which runs on the first show. show(res) therefore calls super.show() before touching
 * them, then fills in the memo text and decides from resultStatus whether the user may cancel.
 * Button clicks notify the OnCloseListener before dismissing.
 */
package com.travel.common.view;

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

public class AppInstallDialog extends Dialog implements View.OnClickListener {


    private static AppInstallDialog appInstallDialog;

    /**
     * The first caller's context is kept. Later contexts are ignored until dismiss resets the
     * instance.
     */
    public static synchronized AppInstallDialog getInstance(Context context) {
        if(appInstallDialog==null){
            appInstallDialog = new AppInstallDialog(context);
        }
        return appInstallDialog;
    }

    private Context mContext;
    private TextView messageTxt;
    private TextView titleTxt;
    private TextView cancelBtn;
    private TextView tvVersionUpdate;
    private TextView okBtn;

    private AppInstallDialog.OnCloseListener listener;
    private View btnView;

    public AppInstallDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.travel.common.R.layout.dialog_update);

        initView();
    }

    private void initView() {
        // These ids resolve partly through com.travel.common.R and partly through com.ixletra.R. The
        // dialog_update layout must contain views for all of them, or the calls below fail with
        // null.
        tvVersionUpdate = (TextView) findViewById(com.travel.common.R.id.version_update);
        messageTxt = (TextView) findViewById(R.id.message);
        titleTxt = (TextView) findViewById(R.id.title);
        cancelBtn = (TextView) findViewById(com.travel.common.R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        okBtn = (TextView) findViewById(com.travel.common.R.id.ok_btn);
        okBtn.setOnClickListener(this);
        btnView = (View) findViewById(R.id.btn_view);
        // Lets a long memo scroll inside the text view.
        messageTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.travel.common.R.id.cancel_btn) {
            if (listener != null) {
                // The listener runs before dismiss, so it still sees this instance as the current
                // one.
                listener.onClick(this, false);
            }
            dismiss();

        } else if (i == com.travel.common.R.id.ok_btn) {
            if (listener != null) {
                listener.onClick(this, true);
            }
            dismiss();

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the singleton so the next getInstance builds a dialog with the new context.
        appInstallDialog = null;
    }

    public void show(ClientUpgradeRes clientUpgradeRes) {
        // Must run first: onCreate creates the views on first show, and the fields below are null
        // until then.
        super.show();
        tvVersionUpdate.setVisibility(View.GONE);
        String message = "";
        // A null or empty memo shows as blank text.
        if (!TextUtils.isEmpty(clientUpgradeRes.guideMemo)) {
            message = clientUpgradeRes.guideMemo;
        }
        messageTxt.setText(message);

        if (clientUpgradeRes.resultStatus != null) {
            // resultStatus is compared as an int after the null check. 206 hides cancel and makes
            // the dialog non-cancelable, so only the OK button closes it. Any other value, or
            // null, allows cancelling.
            if (clientUpgradeRes.resultStatus == 206) {
                cancelBtn.setVisibility(View.GONE);
                btnView.setVisibility(View.GONE);
                setCancelable(false);
            } else {
                cancelBtn.setVisibility(View.VISIBLE);
                btnView.setVisibility(View.VISIBLE);
                setCancelable(true);
            }
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            btnView.setVisibility(View.VISIBLE);
            setCancelable(true);
        }

        // Touching outside never closes it, whether or not it is cancelable.
        setCanceledOnTouchOutside(false);
    }

    private String getCurVersion() {
        String curVersion = "";
        // Reads the host application's versionName through the launcher's application context. It
        // returns "" if the package lookup fails.
        Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    applicationContext.getPackageName(), 0);
            curVersion = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return curVersion;
    }

    public void setOnCloseListener(AppInstallDialog.OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}
