/*
 * A RecyclerView adapter over a list of TrailBean.DataBean that shows each entry's state note and
 * creation time. It binds the list in reverse order.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.TrailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of an order's progress trail, newest first.
 */
public class HoteliDetailAdapter extends RecyclerView.Adapter<HoteliDetailAdapter.Holder> {
    /**
     * Starts empty, so no rows are requested before setdata.
     */
    private List<TrailBean.DataBean> data = new ArrayList<>();
    private Context context;

    /**
     * Must be called before any row is created, because onCreateViewHolder inflates with this
     * context. The list is kept by reference, not copied.
     */
    public void setdata(List<TrailBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_trail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reverses the order: with 3 entries, position 0 shows entry 2 and position 2 shows entry
        // 0.
        TrailBean.DataBean bean = data.get(data.size() - 1 - position);
        holder.note.setText(bean.getOrderStateNote());
        holder.time.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the note and time views of one row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView note;
        TextView time;

        Holder(View view) {
            super(view);
            note = (TextView) view.findViewById(R.id.note);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
