/*
 * Shows up to ten history entries in a RecyclerView, each with two station names, and reports a
 * tapped row to a registered listener. The adapter is the click listener of every row view it
 * inflates. onBindViewHolder stores the row's position in the view tag, and onClick reads that tag
 * back to report which row was tapped.
 */
package com.torsanix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasania.trip.library.Bean.ContactSortLishiBean;
import com.torsanix.R;

import java.util.ArrayList;

public class ShouYeLiShiaAdapter extends RecyclerView.Adapter<ShouYeLiShiaAdapter.ViewHolder> implements View.OnClickListener{
    ArrayList<ContactSortLishiBean> searchRecordsList;
    Context context;

    public ShouYeLiShiaAdapter(ArrayList<ContactSortLishiBean> searchRecordsList, Context context) {
        this.searchRecordsList = searchRecordsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout parameters are not resolved
        // against the RecyclerView.
        View inflate = View.inflate(context, R.layout.shouyelishi_item, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // One shared listener serves all rows. The row is identified later through the view's tag.
        inflate.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.shouyecitylishi_name.setText(searchRecordsList.get(position).getStationName());
        holder.shouyecitylishi_name1.setText(searchRecordsList.get(position).getZhongstationName());
        // The tag is rewritten on each bind, so a recycled row reports its current position rather
        // than the position it was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // At most ten entries are shown, even when the list holds more.
        return searchRecordsList.size() <= 10 ? searchRecordsList.size() : 10;
    }
    /**
     * Stays null until setOnItemClickListener is called. Until then, taps are ignored.
     */
    private ShouYeLiShiaAdapter.OnItemClickListener mOnItemClickListener=null;
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView shouyecitylishi_name,shouyecitylishi_name1;
        public ViewHolder(View itemView) {
            super(itemView);
            shouyecitylishi_name =  itemView.findViewById(R.id.shouyecitylishi_name);
            shouyecitylishi_name1 =  itemView.findViewById(R.id.shouyecitylishi_name1);

        }
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null){
            // The tag was set by onBindViewHolder as an Integer, so this cast unboxes it to the
            // row position.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }

    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(ShouYeLiShiaAdapter.OnItemClickListener listener){
        mOnItemClickListener=listener;
    }
}
