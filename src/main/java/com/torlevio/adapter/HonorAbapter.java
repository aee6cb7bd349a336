/*
 * Fills a ranking list from Beanglory.DataBean records, one honor_list_itemlayout row each. The
 * first three positions show a medal image and every later one shows its rank number as text.
 * setdata must run before the list view asks for rows, since getCount reads the stored list.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevio.R;
import com.torlevio.bean.Beanglory;

import java.util.List;

public class HonorAbapter extends BaseAdapter {

    List<Beanglory.DataBean> Glorydata;
    Context context;

    /**
     * Keeps the caller's list and the context used for inflation, then asks the list view to
     * redraw.
     */
    public void setdata(List<Beanglory.DataBean> Glorydata, Context context) {
        this.context = context;
        this.Glorydata = Glorydata;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Glorydata.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed: getItem returns null and getItemId 0 for every row, so callers
        // read Glorydata directly.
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
            convertView = View.inflate(context, R.layout.honor_list_itemlayout, null);
            viewHolde.honorimage = (ImageView) convertView.findViewById(R.id.honorimage);
            viewHolde.honor_textview = (TextView) convertView.findViewById(R.id.honor_textview);
            viewHolde.name = (TextView) convertView.findViewById(R.id.name);
            viewHolde.honoe_index = (TextView) convertView.findViewById(R.id.honoe_index);
            viewHolde.honoe_price = (TextView) convertView.findViewById(R.id.honoe_price);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        // The name text shows the record's id value.
        viewHolde.name.setText(Glorydata.get(position).getId());
        // Concatenating with "" turns the count into text, so setText takes the text form rather
        // than reading the number as a resource id.
        viewHolde.honoe_index.setText("" + Glorydata.get(position).getCount());
        // The same fixed text "1200" is shown on every row.
        viewHolde.honoe_price.setText("1200");
        // Positions 0, 1 and 2 get gold, silver and copper images; other rows show position + 1,
        // so position 3 reads "4". Each branch sets both views' visibility because recycled rows
        // keep the previous state.
        if (position == 0) {
            viewHolde.honorimage.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setVisibility(View.GONE);
            viewHolde.honorimage.setImageResource(R.drawable.icon_gold);
        } else if (position == 1) {
            viewHolde.honorimage.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setVisibility(View.GONE);
            viewHolde.honorimage.setImageResource(R.drawable.icon_silver);
        } else if (position == 2) {
            viewHolde.honorimage.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setVisibility(View.GONE);
            viewHolde.honorimage.setImageResource(R.drawable.icon_copper);
        } else {
            viewHolde.honorimage.setVisibility(View.GONE);
            viewHolde.honor_textview.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setText("" + (position + 1));
        }
        return convertView;
    }

    class ViewHolde {
        ImageView honorimage;
        TextView honor_textview;
        TextView name, honoe_index, honoe_price;
    }
}
