/*
 * Lists the sort orders from the stored filter data and reports the first tap: the row is
 * highlighted, done is set, the popup closes and the listener gets that BeanFilter. Closing
 * without a tap calls cancel instead, and done is cleared on each showAsDropDown. The highlighted
 * index survives between showings of the same popup.
 */
package com.fendator.hotel.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
 * Drop-down of the list's sort tab: one tap picks the order (code "orderBy_desc") and closes it;
 * a dismissal without a pick cancels.
 */
public class PwSort extends PopupWindow {
    protected ListView listview;
    /**
     * Stays empty when no filter data is stored, so the list simply shows no rows.
     */
    private ArrayList<BeanFilter> sorts = new ArrayList<>();
    /**
     * -1 highlights nothing until the first pick.
     */
    private int selected = -1;
    private boolean done;
    private OkListener listener;

    public PwSort(Activity context, int width, int height) {
        super(View.inflate(context, R.layout.pw_sort, null), width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ResHotelFilter filter = DB.getFilter(context);
        if (filter != null && filter.getData() != null) {
            sorts = filter.getData().getSorts();
        }
        listview = (ListView) getContentView().findViewById(R.id.listview);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return sorts.size();
            }

            @Override
            public BeanFilter getItem(int position) {
                return sorts.get(position);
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
                name.setTextColor(Color.parseColor(position == selected ? "#5f6dec" : "#333333"));
                return convertView;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
                // Set before dismiss() so that the dismiss listener does not also report a cancel.
                done = true;
                dismiss();
                if (listener != null) {
                    listener.ok(sorts.get(position));
                }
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
     * Marks menu tab 2 for this popup; PwLocation uses 0, PwPriceStar 1 and PwFilter 3.
     */
    public void setFilter(MenuFilter menuFilter) {
        menuFilter.setSelect(2);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        done = false;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnOkListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void ok(BeanFilter b);

        void cancel();
    }
}
