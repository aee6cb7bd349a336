package com.torsanix.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, with header rows before it and footer rows after it. A row's
 * view type is its layout id (getItemLayout; header and footer rows get a null item): the holder
 * is made from that layout (onCreateHolder) and bound by onConvert.
 */
public abstract class SmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final int layoutId;
    private List<T> list;
    private Context context;

    public SmartRecyclerAdapter(int layoutId, List<T> list) {
        this.layoutId = layoutId;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public Context getContext() {
        return context;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    /** The item of a row, or null for a header or footer row. */
    public T getItem(int position) {
        int index = position - getHeaderCount();
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public int getItemLayout(T item, int position) {
        return layoutId;
    }

    public abstract VH onCreateHolder(View v, int type);

    public abstract void onConvert(VH h, T item, int position);

    @Override
    public int getItemCount() {
        return getHeaderCount() + (list == null ? 0 : list.size()) + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayout(getItem(position), position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        context = holder.itemView.getContext();
        onConvert(holder, getItem(position), position);
    }
}
