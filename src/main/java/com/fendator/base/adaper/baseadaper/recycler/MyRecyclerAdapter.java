/*
 * Base for RecyclerView adapters with a single row layout. onCreateViewHolder inflates mLayoutId
 * into a BaseViewHolder, and onBindViewHolder hands that holder and the item at its position to
 * the subclass's convert.
 */
package com.fendator.base.adaper.baseadaper.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter whose rows all use one layout; {@link #convert} fills a row from its item.
 */
public abstract class MyRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context mContext;
    protected final int mLayoutId;
    /**
     * Not final, so subclasses may swap or change the list; a null list counts as no rows.
     */
    protected List<T> mDatas;

    public MyRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // mDatas is non-null here, since getItemCount reported rows for this position.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
