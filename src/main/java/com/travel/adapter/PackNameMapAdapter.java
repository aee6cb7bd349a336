/*
 * Shows one row per navigation-app label and, when a row is tapped, starts a driving-route URI for
 * the matching app toward one fixed destination. setAdapterDate supplies the labels and the
 * destination's address, latitude and longitude as strings, and it must run before the list asks
 * for rows. The click handler chooses the URI format from the tapped row's own text, so a label
 * must equal one of the three literals exactly; any other label does nothing.
 */
package com.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.travel.common.R;
import com.travel.common.untils.MyMapAPP;

import java.util.List;

public class PackNameMapAdapter extends BaseAdapter {
    Context context;
    List<String> name;
    String address, lat, lng;

    /**
     * lat and lng stay strings; they are pasted into the URIs as given and parsed to double only
     * for the third app.
     */
    public void setAdapterDate(Context context, List<String> name, String address, String lat, String lng) {
        this.context = context;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws NullPointerException until setAdapterDate has supplied a list.
        return name.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            // Inflated with no parent, so layout params declared on the row layout's root are not
            // applied.
            convertView = View.inflate(context, R.layout.view_item, null);
            viewHolde.textView = (TextView) convertView.findViewById(R.id.cancelTextView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        viewHolde.textView.setText(name.get(position));
        // The listener is replaced on every bind and reads the text through the holder, so a
        // recycled row acts on its current label, not the one it first showed.
        final ViewHolde finalViewHolde = viewHolde;
        viewHolde.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = finalViewHolde.textView.getText().toString();
                Log.e("TAG", "getView: "+s );
                if (s.equals("百度地图")){
                    // Coordinates are sent as lat,lng after a latlng: prefix, with the encoded
                    // address as the place name.
                    Uri baiduuri1 = Uri.parse("baidumap://map/direction?destination=latlng:"+lat+","+lng+"|name:"+Uri.encode(address)+"&mode=driving");
                    context.startActivity(new Intent(Intent.ACTION_VIEW, baiduuri1));
                } else if (s.equals("高德地图")) {
                    Uri uri = Uri.parse("amapuri://route/plan/?"+"dlat="+lat+"&dlon="+lng+"&dname="+Uri.encode(address)+"&dev=0&t=0");
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else if(s.equals("腾讯地图")){
                    // Double.parseDouble throws NumberFormatException on a non-numeric lat or lng.
                    // The parsed point goes through MyMapAPP.BD2GCJ, and the returned latitude and
                    // longitude become tocoord.
                    LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    LatLng gcj02 = MyMapAPP.BD2GCJ(latLng);
                    StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive");
                    stringBuffer.append("&tocoord=" + gcj02.latitude).append("," + gcj02.longitude).append("&to=" + Uri.encode(address));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    class ViewHolde {
        TextView textView;
    }
}
