/*
 * Supplies label_item views for a list of tag beans, one TextView per tag showing the tag's id.
 * setadapter must be called before the host view asks for items, since getCount reads the stored
 * list.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevio.R;
import com.torlevio.bean.BeanParkingDetail;

import java.util.List;

public class MyFlowViewGroupAdapter extends BaseAdapter {
    List<BeanParkingDetail.DataBean.TaglibraryInfoBean> taglibraryInfo;
    Context context;

    /**
     * Stores the tag list and the context used to inflate rows, then asks the host view to redraw.
     */
    public void setadapter(List<BeanParkingDetail.DataBean.TaglibraryInfoBean> taglibraryInfo, Context context) {
        this.taglibraryInfo = taglibraryInfo;
        this.context = context;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return taglibraryInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return taglibraryInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHodle viewHodle;
        // A row is inflated only when none is offered for reuse; its TextView is cached in the tag
        // for later binds.
        if (convertView == null) {
            viewHodle = new ViewHodle();
            convertView = View.inflate(context, R.layout.label_item, null);
            viewHodle.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHodle);

        } else {
            viewHodle = (ViewHodle) convertView.getTag();
        }
        // The shown text is the tag bean's id.
        viewHodle.text.setText(taglibraryInfo.get(i).getId());
        return convertView;
    }

    class ViewHodle {
        TextView text;
    }

}
