/*
 * Turns one flat list of rows into two row kinds: month headers and trip rows. setData replaces
 * the list and redraws it. getItemViewType picks the kind by the row's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the row and wires its
 * buttons to whichever listeners the setters stored. Positions handed to listeners count header
 * rows too, so callers must index the same mixed list.
 */
package com.fendator.trips.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.Group;
import com.fendator.trips.library.bean.Item;
import com.fendator.trips.library.bean.JourneyBeanBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's trip list: a header row per month group and a row per trip (train, date,
 * stations, times) with its actions: the red cap service, seat change, meals, the departure and
 * arrival stations' boards, delete, and the row itself for the trip's detail. Every listener gets
 * the row's position in the list given to setData.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_TRIP = 1;

    /**
     * The adapter owns this list of rows. setData copies the elements in, so later changes to the
     * caller's list show only after another setData call.
     */
    private final List<Item> data = new ArrayList<>();
    private OnRedClickListtener mOnRedClickListtener;
    private OnChangeClickListtener mOnChangeClickListtener;
    private OnFoodClickListtener mOnFoodClickListtener;
    private OnStationClick mOnStationClick;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;
    private OnLinClickListener mOnLinClickListener;

    /**
     * items must not be null, since addAll would throw after the old rows were already cleared.
     * notifyDataSetChanged redraws every row, because no finer change is known.
     */
    public void setData(List<Item> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a Group counts as a trip. Every other Item placed in the list must
        // therefore be a JourneyBeanBase.DataBean, or the cast in onBindViewHolder fails.
        return data.get(position) instanceof Group ? TYPE_GROUP : TYPE_TRIP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupHolder(inflater.inflate(R.layout.item_journey_group, parent, false));
        }
        return new TripHolder(inflater.inflate(R.layout.item_journey, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = data.get(position);
        // The holder kind, not the item, decides the branch. The two agree because both come from
        // getItemViewType for the same position.
        if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).title.setText(((Group) item).title);
            return;
        }
        final TripHolder h = (TripHolder) holder;
        JourneyBeanBase.DataBean bean = (JourneyBeanBase.DataBean) item;
        h.train.setText(bean.getTrainCode());
        String date = bean.getTrainDate();
        // Date text is read as yyyyMMdd: characters 4–5 give the month and 6–7 the day, so a value
        // ending in 0315 shows 03月15日. A null value, or one shorter than 8 characters, is shown as
        // it is.
        h.date.setText(date != null && date.length() >= 8 ? date.substring(4, 6) + "月" + date.substring(6, 8) + "日" : date);
        h.from.setText(bean.getFromStationName());
        h.to.setText(bean.getToStationName());
        h.fromTime.setText(bean.getStartTime());
        h.toTime.setText(bean.getArriveTime());
        // Listeners are read when the click happens, not when the row is bound, so setting one
        // after the rows are shown still works. Each click reports getAdapterPosition, the row's
        // current place, which stays right after rows move without a rebind. RecyclerView gives
        // NO_POSITION (-1) while the row is being removed.
        h.red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRedClickListtener != null) mOnRedClickListtener.OnClick(v, h.getAdapterPosition());
            }
        });
        h.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChangeClickListtener != null) mOnChangeClickListtener.OnClick(v, h.getAdapterPosition());
            }
        });
        h.food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFoodClickListtener != null) mOnFoodClickListtener.OnClick(v, h.getAdapterPosition());
            }
        });
        // Station names double as buttons. Departure passes isStart true and arrival passes false,
        // both to the same listener.
        h.from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStationClick != null) mOnStationClick.OnClick(v, h.getAdapterPosition(), true);
            }
        });
        h.to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStationClick != null) mOnStationClick.OnClick(v, h.getAdapterPosition(), false);
            }
        });
        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteClickListener != null) mOnItemDeleteClickListener.onItemDeleteClick(v, h.getAdapterPosition());
            }
        });
        // A tap anywhere else on the row reports only its position, with no view.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLinClickListener != null) mOnLinClickListener.onLinClickListener(h.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView title;

        GroupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.journey_group_title);
        }
    }

    /**
     * Views are looked up once per holder and reused for every trip bound to it.
     */
    static class TripHolder extends RecyclerView.ViewHolder {
        TextView train, date, from, to, fromTime, toTime, red, change, food, delete;

        TripHolder(View itemView) {
            super(itemView);
            train = (TextView) itemView.findViewById(R.id.journey_train);
            date = (TextView) itemView.findViewById(R.id.journey_date);
            from = (TextView) itemView.findViewById(R.id.journey_from);
            to = (TextView) itemView.findViewById(R.id.journey_to);
            fromTime = (TextView) itemView.findViewById(R.id.journey_from_time);
            toTime = (TextView) itemView.findViewById(R.id.journey_to_time);
            red = (TextView) itemView.findViewById(R.id.journey_red);
            change = (TextView) itemView.findViewById(R.id.journey_change);
            food = (TextView) itemView.findViewById(R.id.journey_food);
            delete = (TextView) itemView.findViewById(R.id.journey_delete);
        }
    }

    /**
     * Any setter may be given null, which makes that action do nothing. Each slot holds one
     * listener, and a newer one replaces the last.
     */
    public void setmOnRedClickListtener(OnRedClickListtener listener) {
        mOnRedClickListtener = listener;
    }

    public void setmOnChangeClickListtener(OnChangeClickListtener listener) {
        mOnChangeClickListtener = listener;
    }

    public void setmOnFoodClickListtener(OnFoodClickListtener listener) {
        mOnFoodClickListtener = listener;
    }

    public void setmOnStationClick(OnStationClick listener) {
        mOnStationClick = listener;
    }

    public void setmOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        mOnItemDeleteClickListener = listener;
    }

    public void setmOnLinClickListener(OnLinClickListener listener) {
        mOnLinClickListener = listener;
    }

    public interface OnRedClickListtener {
        void OnClick(View view, int position);
    }

    public interface OnChangeClickListtener {
        void OnClick(View view, int position);
    }

    public interface OnFoodClickListtener {
        void OnClick(View view, int position);
    }

    public interface OnStationClick {
        void OnClick(View view, int position, boolean isStart);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }

    public interface OnLinClickListener {
        void onLinClickListener(int position);
    }
}
