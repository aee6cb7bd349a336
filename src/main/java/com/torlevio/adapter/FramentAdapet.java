/*
 * Turns a list of ContentBean records into listview_item rows showing address, rental mode, price
 * and creation time. SetDateAdapter must be called before the list view asks for rows, since
 * getCount reads the stored list. Inflated rows keep their child views in a ViewHolde tag, so
 * recycled rows skip the lookups.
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
import com.torlevio.bean.BeanMinefind;

import java.util.List;

public class FramentAdapet extends BaseAdapter {
    List<BeanMinefind.DataBean.ContentBean> datecontent;
    Context context;

    /**
     * Keeps the caller's list and context, the context being used to inflate rows, then asks the
     * list view to redraw.
     */
    public void SetDateAdapter(List<BeanMinefind.DataBean.ContentBean> datecontent, Context context) {
        this.context = context;
        this.datecontent = datecontent;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datecontent.size();
    }

    @Override
    public Object getItem(int i) {
        return datecontent.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolde viewHolde;
        // Inflate and look up child views only when no recycled row is offered; the holder stored
        // as tag serves later reuse.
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
        // Values are set on every bind because a recycled row still shows the last row it
        // displayed.
        viewHolde.list_return.setVisibility(View.GONE);
        viewHolde.list_title.setText(datecontent.get(position).getAddress());
        viewHolde.zfprice.setText("类型：");
        viewHolde.tv_picte.setText("费用：");
        // Mode 0 shows "整租" and mode 1 shows "错时"; any other mode leaves the price text as the
        // recycled row had it.
        if (datecontent.get(position).getMode() == 0) {
            viewHolde.list_price.setText("整租");
        } else if (datecontent.get(position).getMode() == 1) {
            viewHolde.list_price.setText("错时");
        }
        // The price is followed by "/元", so a price of 50 reads "50/元".
        viewHolde.list_distance.setText(datecontent.get(position).getPrice() + "/元");
        // The creation time goes through Long.valueOf before MyDate.stampToDate formats it for
        // display.
        String time = MyDate.stampToDate(Long.valueOf(datecontent.get(position).getCreateTime()));
        viewHolde.list_time.setText(time);
        return convertView;
    }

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
