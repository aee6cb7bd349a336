/*
 * Shows a list of trains passed in by Intent, with the current train's code drawn in a highlight
 * colour. onCreate reads the extras "train", "data" and "date", puts train and date in the title,
 * and hands the list to an anonymous BaseAdapter that only reads it. The adapter and its colour
 * check share the final locals train and data captured from onCreate.
 */
package com.fendator.trips.library.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.QianXuBean;

import java.util.ArrayList;

/**
 * 千序列车: the trains running on this train's line one after the other (extra "data", in running
 * order), this train (extra "train") marked.
 */
public class TrainsQianXuActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trains_qianxu);
        setUMengPageName("我的行程_千序列车");
        final String train = getIntent().getStringExtra("train");
        // The extra must be an ArrayList of QianXuBean.Data or the cast fails. A missing extra
        // leaves data null, and getCount turns that into an empty list.
        final ArrayList<QianXuBean.Data> data = (ArrayList<QianXuBean.Data>) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.qianxu_title)).setText(train + " " + getIntent().getStringExtra("date"));
        ListView listView = (ListView) findViewById(R.id.qianxu_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public QianXuBean.Data getItem(int position) {
                // There is no null check here because getCount returns 0 when data is null, so the
                // ListView never asks for a position.
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row arrives as convertView and is reused. A new row is inflated only
                // when none is offered.
                if (convertView == null) {
                    convertView = LayoutInflater.from(TrainsQianXuActivity.this).inflate(R.layout.item_qianxu, parent, false);
                }
                QianXuBean.Data d = getItem(position);
                TextView code = (TextView) convertView.findViewById(R.id.qianxu_item_code);
                code.setText(d.trainCode);
                // The colour is set on every bind, both ways, because a recycled row keeps the
                // colour of the row it last showed. A null trainCode or a null train extra never
                // matches.
                code.setTextColor(Color.parseColor(d.trainCode != null && d.trainCode.equals(train) ? "#F56358" : "#333333"));
                ((TextView) convertView.findViewById(R.id.qianxu_item_info)).setText(d.trainDescripe);
                return convertView;
            }
        });
    }
}
