/*
 * Row holder for MyRecyclerAdapter that caches child views by id in a SparseArray, so each lookup
 * through findViewById happens once per holder while the view is found. Chained setters for text,
 * images and row taps are built on that cache.
 */
package com.fendator.base.adaper.baseadaper.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of {@link MyRecyclerAdapter}: finds (and remembers) its views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type must match the real view, else a
        // ClassCastException is thrown where the result is assigned.
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        // An id absent from the row yields null and a NullPointerException here.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Listens for taps on the whole row.
     */
    public BaseViewHolder setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
