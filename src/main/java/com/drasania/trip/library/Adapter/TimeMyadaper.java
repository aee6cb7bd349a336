/*
 * Shows one cell per TrmeBean and keeps a single selected index as the shared state. The index
 * starts from xiabiao, onBindViewHolder reads it to colour the matching cell, a tap replaces it,
 * and getSelected hands it to callers. A tap sets the index, rebinds every cell and only then
 * calls the listener, so the listener already sees the new selection through getSelected.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasania.trip.library.Bean.TrmeBean;
import com.drasania.trip.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The date strip of the ticket screens: one cell per day (month-day and weekday). The cell at
 * index xiabiao starts selected; a tap selects the tapped cell and tells the listener.
 */
public class TimeMyadaper extends RecyclerView.Adapter<TimeMyadaper.ViewHolder> {
    private final List<TrmeBean> list;
    private final Context context;
    private final String timedate;
    private int selected;
    private OnItemClickListener mOnItemClickListener;

    public TimeMyadaper(List<TrmeBean> list, Context context, String timedate, String xiabiao) {
        this.list = list;
        this.context = context;
        this.timedate = timedate;
        try {
            selected = Integer.parseInt(xiabiao);
        } catch (NumberFormatException e) {
            // A xiabiao that isn't a whole number, null included, selects the first cell. A number
            // outside the list is kept as it is and leaves no cell marked.
            selected = 0;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TextView tv, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.time_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TrmeBean bean = list.get(position);
        holder.date.setText(bean.getDateYue() + "-" + bean.getDateRi());
        holder.week.setText(weekOf(bean));
        // Colour and selected state are set on every bind because cells are recycled; a reused
        // cell would otherwise keep the previous cell's highlight.
        boolean isSelected = position == selected;
        int color = Color.parseColor(isSelected ? "#F56358" : "#333333");
        holder.date.setTextColor(color);
        holder.week.setTextColor(color);
        holder.itemView.setSelected(isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read when the tap happens, because the position
                // given at bind time goes stale once items move. NO_POSITION means the cell no
                // longer stands for a valid item.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = position;
                // A full rebind is needed so that the previously selected cell loses its highlight
                // as well as the new one gaining it.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.date, position);
                }
            }
        });
    }

    private String weekOf(TrmeBean bean) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Joins the three parts as year-month-day and formats the weekday as a short name in
            // the default locale. A date that fails to parse leaves the weekday blank.
            return new SimpleDateFormat("E", Locale.getDefault()).format(in.parse(bean.getDateYear() + "-" + bean.getDateYue() + "-" + bean.getDateRi()));
        } catch (ParseException e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView week;

        ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.time_item_date);
            week = (TextView) itemView.findViewById(R.id.time_item_week);
        }
    }
}
