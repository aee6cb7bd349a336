/*
 * Renders BeanCollect content records as listview_item rows with address, price, distance and
 * creation time. SetDateAdapter stores the list, context and an index but does not notify the list
 * view, so it has to run before the adapter is attached or be followed by a refresh. Rows are
 * recycled through a ViewHolde tag.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.utils.MyDate;
import com.torlevio.R;
import com.torlevio.bean.BeanCollect;

import java.util.List;

public class SZFramentAdapet extends BaseAdapter {
    List<BeanCollect.DataBean.ContentBean> datacontent;
    Context context;
    int index;

    /**
     * Unlike the other adapters here, storing new data does not call notifyDataSetChanged.
     */
    public void SetDateAdapter(List<BeanCollect.DataBean.ContentBean> datecontent,
                               Context context, int index) {
        this.context = context;
        this.datacontent = datecontent;
        this.index = index;
    }

    @Override
    public int getCount() {
        return datacontent.size();
    }

    @Override
    public Object getItem(int i) {
        return datacontent.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = View.inflate(context, R.layout.listview_item, null);
            viewHolde.list_title = (TextView) convertView.findViewById(R.id.list_title);
            viewHolde.list_state = (TextView) convertView.findViewById(R.id.list_state);
            viewHolde.list_time = (TextView) convertView.findViewById(R.id.list_time);
            viewHolde.list_adrress = (ImageView) convertView.findViewById(R.id.list_adrress);
            viewHolde.list_price = (TextView) convertView.findViewById(R.id.list_price);
            viewHolde.list_distance = (TextView) convertView.findViewById(R.id.list_distance);
            viewHolde.list_return = (ImageView) convertView.findViewById(R.id.list_return);
            viewHolde.list_linearlayout = (LinearLayout) convertView.findViewById(R.id.list_linearlayout);
            viewHolde.tv_picte = (TextView) convertView.findViewById(R.id.tv_picte);
            viewHolde.zfprice = (TextView) convertView.findViewById(R.id.zfprice);
            convertView.setTag(viewHolde);

        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        viewHolde.list_title.setText(datacontent.get(position).getAddress());
        // Only the "价格：" label is set; tv_picte keeps whatever text the layout or a recycled row
        // gave it.
        viewHolde.zfprice.setText("价格：");
        // Mode 0 is priced per month and mode 1 per hour; a null price shows "免费/月" in both modes.
        // Other modes leave the price text as the recycled row had it.
        if (datacontent.get(position).getMode() == 0) {
            if (datacontent.get(position).getPrice() == null) {
                viewHolde.list_price.setText("免费/月");
            } else {
                viewHolde.list_price.setText(datacontent.get(position).getPrice() + "/月");
            }
        } else if (datacontent.get(position).getMode() == 1) {
            if (datacontent.get(position).getPrice() == null) {
                viewHolde.list_price.setText("免费/月");
            } else {
                viewHolde.list_price.setText(datacontent.get(position).getPrice() + "/时");
            }
        }

        // Same rule as in PublicityAbapter: a flag1 of four or more characters counts as metres
        // shown in kilometres ("1500" gives "1.5公里"); shorter text is shown with "米".
        if (datacontent.get(position).getFlag1().length() >= 4) {
            double km = (Double.valueOf(datacontent.get(position).getFlag1()) / 1000);
            viewHolde.list_distance.setText(km + "公里");
        } else {
            viewHolde.list_distance.setText(datacontent.get(position).getFlag1() + "米");
        }


        // The creation time goes through Long.valueOf before MyDate.stampToDate formats it.
        String time = MyDate.stampToDate(Long.valueOf(datacontent.get(position).getCreateTime()));

        viewHolde.list_time.setText(time);
        return convertView;
    }

    /**
     * Holder for one row's child views, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolde {
        TextView list_title;
        TextView list_state;
        TextView list_time;
        ImageView list_adrress;
        TextView list_price;
        TextView list_distance;
        ImageView list_return;
        LinearLayout list_linearlayout;
        TextView tv_picte, zfprice;
    }
}
