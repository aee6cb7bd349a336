/*
 * Shows a JSON array of button descriptions as a vertical list inside a dialog. Each element
 * supplies the button text and an optional primary flag; a primary button gets white text on a
 * blue selector, and any other gets blue text on white. A click passes the owning dialog and the
 * row position to the OnCloseListener, if one is set. Rows appear only after setData supplies the
 * array.
 */
package com.travel.common.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.travel.common.R;

/**
 * <p>
 * 竖着的button列表Adapter
 */

public class VerticalBtnAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater mLayoutInflater;
    /**
     * Each element must be a JSONObject with a "text" string and an optional "primary" boolean;
     * any other element type fails the cast in onBindViewHolder.
     */
    private JSONArray jsonArray;
    private int index;
    private Dialog dialog;

    public VerticalBtnAdapter(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = mLayoutInflater.inflate(R.layout.item_vertical_btn, viewGroup, false);
        return new BtnHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BtnHolder holder = (BtnHolder) viewHolder;
        JSONObject jsonObject = (JSONObject) jsonArray.get(position);
        String text = jsonObject.getString("text");
        holder.btn.setText(text);
        index = position;
        // A missing "primary" key counts as false and gives the white style.
        boolean is_primary = jsonObject.getBoolean("primary") == null ? false : jsonObject.getBoolean("primary");
        if (is_primary) {
            holder.btn.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn.setBackgroundResource(R.drawable.blue_corner_selector);
        } else {
            holder.btn.setTextColor(context.getResources().getColor(R.color.blue_text_selector));
            holder.btn.setBackgroundResource(R.drawable.white_corner_selector);
        }
    }

    @Override
    public int getItemCount() {
        // With no data set, or an empty array, the list reports no rows.
        return jsonArray != null ? jsonArray.size() : 0;
    }

    /**
     * @param array 加载数据
     */
    public void setData(JSONArray array) {
        jsonArray = array;
        notifyDataSetChanged();
    }

    public class BtnHolder extends RecyclerView.ViewHolder {
        public TextView btn;

        public BtnHolder(View itemView) {
            super(itemView);
            btn = (TextView) itemView.findViewById(R.id.item_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getPosition is read when the click happens, not at bind time, so
                        // recycled holders still report the row they currently show.
                        listener.onClick(dialog, getPosition());
                    }
                }
            });
        }
    }

    /**
     * While this is unset, button clicks do nothing.
     */
    private OnCloseListener listener;

    public void setOnCloseListener(OnCloseListener closeListener) {
        listener = closeListener;
    }

    /**
     * <p>
     * Button 点击监听器
     */
    public interface OnCloseListener {
        /**
         * 点击事件
         *
         * @param dialog 按钮所在的 dialog
         * @param i      下标
         */
        void onClick(Dialog dialog, int i);
    }
}
