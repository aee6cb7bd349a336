/*
 * A ListView adapter that shows each city name beside an image. It pairs the i-th GPSCityBean with
 * the i-th drawable id of the parallel image array. getView reuses a recycled row and the holder
 * stored in its tag instead of looking up the views again. The image array must be at least as
 * long as the city list, or binding fails with an index error.
 */
package com.torsanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanix.R;
import com.torsanix.bean.GPSCityBean;

import java.util.List;

public class StratCityApater extends BaseAdapter {
    /**定位城市*/
    List<GPSCityBean> stratCitynamelist;
    /**定位城市的图片*/
    int stratImagelist[];
    Context context;
    public StratCityApater(List<GPSCityBean> stratCitynamelist,int[] stratImagelist,Context context){
        this.stratCitynamelist=stratCitynamelist;
        this.stratImagelist=stratImagelist;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The row count comes only from the city list. The image array is indexed by the same
        // positions.
        return stratCitynamelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null and every id is 0, so callers cannot get row data through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder=null;
        if(convertView==null){
            holder=new Viewholder();
            // The row is inflated without a parent, so list layout params are applied when the
            // ListView adds it.
            convertView=View.inflate(context, R.layout.stratcity_item,null);
            holder.state_item_image=convertView.findViewById(R.id.state_item_image);
            holder.state_item_name=convertView.findViewById(R.id.state_item_name);
            // The holder is stored in the tag so that a recycled convertView reaches its views
            // without another findViewById.
            convertView.setTag(holder);
        }else {
            holder=(Viewholder)convertView.getTag();
        }

        // Both values are set on every call, so a reused row never keeps the previous city's image
        // or name.
        holder.state_item_image.setImageResource(stratImagelist[position]);
        holder.state_item_name.setText(stratCitynamelist.get(position).getCityname());
        return convertView;
    }
    class Viewholder{
        ImageView state_item_image;
        TextView state_item_name;
    }
}
