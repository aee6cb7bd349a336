/*
 * Builds and shows a bottom action sheet whose list rows come from PackNameButtonAdapter. Each row
 * tap or cancel tap sends a JSON result with success and index to the H5 bridge, then notifies
 * OnActionSheetSelected and dismisses. The dialog is returned so callers can dismiss it
 * themselves.
 */
package com.travel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.travel.adapter.PackNameButtonAdapter;
import com.travel.common.R;

import java.util.Calendar;

public class ButtonActionSheet {

    public static final int ADD_SCAN = 100;
    public static final int ADD_TRAIN = 200;
    public static final int CANCEL = 300;//取消

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    /**
     * Static and replaced on every showSheet call, so it always refers to the latest sheet's
     * adapter.
     */
    private static PackNameButtonAdapter packNameeButtonAdapter;

    /**
     * 创建ActionSheet,指定按钮文本
     *
     * @param context        上下文对象
     * @param actionSheet    点击按钮事件接口
     * @param cancelListener 取消事件接口
     * @param objects        动态按钮文本数组
     * @param titleString    标题文本
     * @param cancelString   取消按钮文本
     * @return
     */
    public static Dialog showSheet(final Context context, final OnActionSheetSelected actionSheet,
                                   DialogInterface.OnCancelListener cancelListener, Object[] objects,
                                   String titleString, String cancelString,final H5BridgeContext h5BridgeContext) {

        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //adapter
        packNameeButtonAdapter = new PackNameButtonAdapter();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_buttonaction_sheet,
                null);
        final String logpath = Calendar.getInstance().getTimeInMillis() + ".png";
        // A minimum width wider than the screen makes the layout take the full width the window
        // allows.
        layout.setMinimumWidth(10000);
        ListView camTextView = (ListView) layout.findViewById(R.id.camTextView);
        TextView titleTextView = (TextView) layout.findViewById(R.id.titleTextView);
        TextView cancelTextView = (TextView) layout.findViewById(R.id.cancelTextView);

        //处理Adapter数据显示
        packNameeButtonAdapter.setAdapterDate(context, objects,h5BridgeContext,dlg,actionSheet);
        camTextView.setAdapter(packNameeButtonAdapter);
        titleTextView.setText(titleString);
        cancelTextView.setText(cancelString);

        //列表项点击事件
        camTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //h5Bridge Call Back
                JSONObject obj = new JSONObject();
                obj.put("success", "true");
                obj.put("index",String.valueOf(i));
                h5BridgeContext.sendBridgeResult(obj);

                actionSheet.onClick(ButtonActionSheet.CANCEL);
                dlg.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //h5Bridge Call Back
                JSONObject obj = new JSONObject();
                obj.put("success", "true");
                obj.put("index","-1");
                h5BridgeContext.sendBridgeResult(obj);

                actionSheet.onClick(ButtonActionSheet.CANCEL);
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        // With BOTTOM gravity, lp.y is measured from the bottom edge.
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);



        // Touching outside cancels through cancelListener only, when one is given. Neither bridge
        // callback above runs on that path.
        if (cancelListener != null)
            dlg.setOnCancelListener(cancelListener);

        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
}
