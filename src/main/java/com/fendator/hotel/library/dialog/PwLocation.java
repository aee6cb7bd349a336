/*
 * Shows a two-list popup over the filter tree stored by DB. Tapping a group on the left swaps the
 * right list to that group's children, and tapping a child flips the ok flag on that shared
 * BeanFilter object. Subclasses choose which part of ResHotelFilter.DataBean feeds it, through
 * groups(), and which menu tab it marks, through tab(). OK sets done, dismisses and hands the
 * whole group list to the listener, which reads the flags; any other dismissal calls cancel. The
 * flags live on this popup's own deserialized copy, so they survive between showings and a cancel
 * does not undo them.
 */
package com.fendator.hotel.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanFilter;
import com.fendator.hotel.library.response.ResHotelFilter;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;

import java.util.ArrayList;

/**
 * Drop-down of the list's "位置区域" tab: location groups of the city on the left, their places on
 * the right, any number of places chosen; OK reports the groups, a dismissal without OK cancels.
 */
public class PwLocation extends PopupWindow implements View.OnClickListener {
    protected ListView groupList;
    protected ListView itemList;
    protected Button reset;
    protected Button ok;
    /**
     * Starts empty so the adapters and loops still work when no filter data was stored; the
     * constructor replaces it otherwise.
     */
    private ArrayList<BeanFilter> groups = new ArrayList<>();
    /**
     * Index of the group shown on the right; it also picks the highlighted row of the left list.
     */
    private int group = 0;
    /**
     * Whether the current showing ended through OK; cleared on each showAsDropDown and read by the
     * dismiss listener.
     */
    private boolean done;
    private OkListener listener;
    private FilterAdapter groupAdapter;
    private FilterAdapter itemAdapter;

    public PwLocation(Activity context, int width, int height) {
        super(View.inflate(context, R.layout.pw_filter_list, null), width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ResHotelFilter filter = DB.getFilter(context);
        if (filter != null && filter.getData() != null) {
            // This virtual call runs inside the constructor, before any subclass fields are
            // initialized, so an override must rely only on the data passed in, as PwFilter's
            // does.
            groups = groups(filter.getData());
        }
        View root = getContentView();
        groupList = (ListView) root.findViewById(R.id.group_list);
        itemList = (ListView) root.findViewById(R.id.item_list);
        reset = (Button) root.findViewById(R.id.reset);
        ok = (Button) root.findViewById(R.id.ok);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        groupAdapter = new FilterAdapter(groups, true);
        groupList.setAdapter(groupAdapter);
        // The right list opens on the first group, matching group = 0; with no groups it gets an
        // empty list, so getCount stays at 0.
        itemAdapter = new FilterAdapter(groups.isEmpty() ? new ArrayList<BeanFilter>() : groups.get(0).getFilters(), false);
        itemList.setAdapter(itemAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                group = position;
                groupAdapter.notifyDataSetChanged();
                // The item adapter gets the group's own list, so the item click below, which
                // indexes groups.get(group), touches the same objects the rows show.
                itemAdapter.setData(groups.get(position).getFilters());
            }
        });
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanFilter b = groups.get(group).getFilters().get(position);
                // Multi-select: each tap toggles only this place and leaves the others, in this
                // group and in other groups, as they are.
                b.setOk(!b.isOk());
                itemAdapter.notifyDataSetChanged();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!done && listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    /**
     * The groups this popup offers.
     */
    protected ArrayList<BeanFilter> groups(ResHotelFilter.DataBean data) {
        return data.getLocations();
    }

    /**
     * The tab this popup belongs to.
     */
    protected int tab() {
        return 0;
    }

    public void setFilter(MenuFilter menuFilter) {
        menuFilter.setSelect(tab());
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Clears done for this showing, so a later outside tap or back press is reported as cancel
        // even after an earlier OK.
        done = false;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnOkListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void ok(ArrayList<BeanFilter> bs);

        void cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset) {
            // Clears the flags in every group, not only the open one; only the right list is
            // redrawn, because the left list's highlight depends on the group index alone.
            for (BeanFilter g : groups) {
                for (BeanFilter b : g.getFilters()) {
                    b.setOk(false);
                }
            }
            itemAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.ok) {
            // done must be set before dismiss() so that the dismiss listener does not also report
            // a cancel.
            done = true;
            dismiss();
            if (listener != null) {
                listener.ok(groups);
            }
        }
    }

    /**
     * Rows of group titles (the open one marked) or of places (the chosen ones marked).
     */
    class FilterAdapter extends BaseAdapter {
        private ArrayList<BeanFilter> data;
        private final boolean isGroup;

        FilterAdapter(ArrayList<BeanFilter> data, boolean isGroup) {
            this.data = data;
            this.isGroup = isGroup;
        }

        void setData(ArrayList<BeanFilter> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public BeanFilter getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_pw_filter, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(getItem(position).getTitle());
            // Group rows are lit by comparing their index with the outer popup's group field; item
            // rows are lit by their own ok flag.
            boolean on = isGroup ? position == group : getItem(position).isOk();
            name.setTextColor(Color.parseColor(on ? "#5f6dec" : "#333333"));
            return convertView;
        }
    }
}
