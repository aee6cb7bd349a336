/*
 * initView reads rootView, so it relies on the base class already holding the inflated layoutId()
 * layout. It wires the close button, sums price times room count over every item into the total
 * label, then binds an adapter that renders each item as date, breakfast and a "rooms x price"
 * line. The items list must be non-null: an empty one shows "¥0.00" and no rows.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanOrderItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The price breakdown of a stay: one row per night (date, breakfast, rooms x price) and the total.
 */
public class DialogOrderInfo extends MyBottomDialog {
    protected ListView listview;
    protected TextView total;
    protected ImageView close;
    /**
     * Kept by reference, so the adapter shows whatever the caller's list holds.
     */
    private ArrayList<BeanOrderItem> items;

    public DialogOrderInfo(Context context, ArrayList<BeanOrderItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_order_info;
    }

    @Override
    public void initView() {
        listview = (ListView) rootView.findViewById(R.id.listview);
        total = (TextView) rootView.findViewById(R.id.total);
        close = (ImageView) rootView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Two nights at 300.0 and 320.0 for 2 rooms give 600 + 640 = 1240, shown as "¥1240.00".
        double sum = 0;
        for (BeanOrderItem item : items) {
            sum += item.getPrice() * item.getNum();
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        total.setText("¥" + String.format(Locale.US, "%.2f", sum));
        listview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public BeanOrderItem getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the row id, since items carry no id of their own.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates only when no recycled row is offered; a reused row just gets new texts.
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.item_order_info, null);
                }
                // The per-row price is concatenated without formatting, so 300 shows as
                // "2x¥300.0", unlike the two-decimal total.
                BeanOrderItem item = getItem(position);
                ((TextView) convertView.findViewById(R.id.date)).setText(item.getDate());
                ((TextView) convertView.findViewById(R.id.breakfast)).setText(item.getBreakfast());
                ((TextView) convertView.findViewById(R.id.price)).setText(item.getNum() + "x¥" + item.getPrice());
                return convertView;
            }
        });
    }
}
