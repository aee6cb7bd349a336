/*
 * Turns FindpcBean content records into listview_item rows showing address, price rule, distance,
 * creation time and review status. setdata must be called before the list view asks for rows,
 * since getCount reads the stored list. Child views are cached in a ViewHolde tag, and every bind
 * rewrites the styling that depends on the record, since rows are reused.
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
import com.torlevio.bean.FindpcBean;

import java.util.List;

public class PublicityAbapter extends BaseAdapter {

    Context context;
    List<FindpcBean.DataBean.ContentBean> mcontent;

    /**
     * Keeps the context used for inflation and colours along with the caller's list, then asks the
     * list view to redraw.
     */
    public void setdata(List<FindpcBean.DataBean.ContentBean> content, Context context) {
        this.context = context;
        this.mcontent = content;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mcontent.size();
    }

    /**
     * Items are not exposed: getItem returns null and getItemId 0 for every row.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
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
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        viewHolde.list_title.setText(mcontent.get(position).getAddress());
        viewHolde.list_return.setVisibility(View.GONE);
        // Standard 0 shows "免费"; 1 shows the price per hour; any other value shows the price per
        // use.
        if (mcontent.get(position).getStandard() == 0) {
            viewHolde.list_price.setText("免费");
        } else if (mcontent.get(position).getStandard() == 1) {
            viewHolde.list_price.setText(mcontent.get(position).getPrice() + "元/小时");
        } else {
            viewHolde.list_price.setText(mcontent.get(position).getPrice() + "元/一次");
        }

        // flag1 is a distance in metres held as text; four or more characters are shown in
        // kilometres, so "2500" gives "2.5公里" and "850" gives "850米". The test counts characters,
        // so "12.5" also takes the kilometre branch and shows "0.0125公里".
        if (mcontent.get(position).getFlag1().length() >= 4) {
            double km = (Double.valueOf(mcontent.get(position).getFlag1()) / 1000);
            viewHolde.list_distance.setText(km + "公里");
        } else {
            viewHolde.list_distance.setText(mcontent.get(position).getFlag1() + "米");
        }
        // The creation time is passed straight to MyDate.stampToDate, without the Long.valueOf
        // step the other adapters use.
        String datetimes = MyDate.stampToDate(mcontent.get(position).getCreateTime());
        viewHolde.list_time.setText("" + datetimes);


        // Status 0 gives the gray "未审核" styling and any other status the theme-coloured "已通过"
        // styling; both branches set the same five properties so a reused row carries nothing
        // over.
        if (mcontent.get(position).getStatus() == 0) {
            viewHolde.list_linearlayout.setBackgroundResource(R.drawable.reviewancel);
            viewHolde.list_state.setText("未审核");
            viewHolde.list_state.setTextColor(context.getResources().getColor(R.color.gray));
            viewHolde.list_adrress.setBackgroundResource(R.drawable.icon_adressfalse);
            viewHolde.list_price.setTextColor(context.getResources().getColor(R.color.gray));
            viewHolde.list_distance.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            viewHolde.list_linearlayout.setBackgroundResource(R.drawable.selector_cancelwo);
            viewHolde.list_state.setText("已通过");
            viewHolde.list_state.setTextColor(context.getResources().getColor(R.color.base_theme));
            viewHolde.list_adrress.setBackgroundResource(R.drawable.icon_adress);
            viewHolde.list_price.setTextColor(context.getResources().getColor(R.color.base_theme));
            viewHolde.list_distance.setTextColor(context.getResources().getColor(R.color.base_theme));
        }

        return convertView;
    }

    /**
     * Holder for the child views of one row, stored as the row's tag.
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
    }
}
