/*
 * Feeds a ListView with one text row per element of an object array, using the view_item_text
 * layout and a holder cached in each row's tag. setAdapterDate must run before the list asks for
 * rows, because it supplies the array and creates the inflater that getView uses.
 */
package com.travel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.travel.common.R;
import com.travel.common.view.ButtonActionSheet;

public class PackNameButtonAdapter extends BaseAdapter {
    Context context;
    Object[] objects;
    Dialog dialog;
    String address;
    H5BridgeContext h5BridgeContext;
    private LayoutInflater inflater;
    ButtonActionSheet.OnActionSheetSelected actionSheetSelected;
    private int mCurrentItem = 0;
    private boolean isClick = false;
    private int mSelect = -1;

    /**
     * Besides the array, this stores the dialog, bridge context and selection callback in fields;
     * the inflater is taken from the application context.
     */
    public void setAdapterDate(Context context, Object[] data, H5BridgeContext h5BridgeContext,Dialog dialog, ButtonActionSheet.OnActionSheetSelected actionSheetSelected) {
        this.context = context;
        this.objects = data;
        this.dialog = dialog;
        this.actionSheetSelected = actionSheetSelected;
        this.h5BridgeContext =h5BridgeContext;
        notifyDataSetChanged();
        inflater = (LayoutInflater) context
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if setAdapterDate has not supplied an array.
        return objects.length;
    }

    @Override
    public Object getItem(int position) {
        // Every row returns null here and 0 as its id, so position is the only way to tell rows
        // apart.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolde holde;
        // A recycled row reuses its tagged holder instead of inflating again and looking the view
        // up.
        if (convertView == null) {
            holde = new ViewHolde();
            convertView = inflater.inflate(R.layout.view_item_text, parent, false);
            holde.textView = (TextView) convertView.findViewById(R.id.cancelTextView);
            convertView.setTag(holde);
        } else {
            holde = (ViewHolde) convertView.getTag();
        }
        // Concatenating with an empty string turns any element into its toString text, and a null
        // element into the text null.
        holde.textView.setText(objects[position] + "");
        return convertView;
    }

    class ViewHolde {
        TextView textView;
    }
}
