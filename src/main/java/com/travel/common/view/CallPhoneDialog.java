/*
 * Bottom dialog showing a phone number with cancel and dial buttons. The layout is built in the
 * constructor, so textPhone exists before show(phoneNum) sets it. Dial reads the number back from
 * the text view and opens the system dialer.
 */
package com.travel.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.travel.common.R;

public class CallPhoneDialog extends Dialog {

    private TextView  textPhone;

    private Activity context;


    public CallPhoneDialog(@NonNull Activity context) {
        this(context, R.style.dialog_subscribe);
    }

    public CallPhoneDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Building the views here, not in onCreate, lets show(String) set the text before the
        // dialog is shown.
        initCallPhone();
    }

    /**
     * 初始化拨打电话的dialog
     */
    public void initCallPhone() {
        View root = LayoutInflater.from(context).inflate(R.layout.phone_dialog, null);
        setContentView(root);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = null;
        if (dialogWindow != null) {
            p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        }
        // Full-width sheet anchored at the bottom centre of the screen.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;          //宽度填充屏幕
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        if (dialogWindow != null) {
            dialogWindow.setAttributes(p);
        }

        textPhone = (TextView) root.findViewById(R.id.text_phone_num);

        Button cancelBtn = (Button) root.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button dialBtn = (Button) root.findViewById(R.id.dial_btn);
        dialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        String telNo = textPhone.getText().toString();
        // Numbers of two characters or fewer are ignored: "12" does nothing, while "123" opens the
        // dialer.
        if (telNo != null && telNo.length() > 2) {
            new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNo));
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call. The dialog stays open.
            Intent phoneIntent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + telNo));
            context.startActivity(phoneIntent);
        }
    }

    /**
     * 设置显示内容，并Show
     * @param phoneNum
     */
    public void show(String phoneNum) {
        textPhone.setText(phoneNum);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
