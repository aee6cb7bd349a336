/*
 * Lists navigation apps in a RecyclerView and, when a row's label is tapped, builds a
 * driving-route URI for that app from the current location (mLocation) to the destination in
 * locationBean, then starts it. onBindViewHolder shows each AppInfo's name and hooks the click to
 * openNaviMap with the row's package name. openNaviMap picks a URI format by matching that name
 * against paks, starts an activity for the URI, and then sends a dismiss broadcast. For the first
 * package, both endpoints first go through gaoDeToBaidu. All four constructor arguments are kept
 * in fields and read only when a row is clicked.
 */
package com.travel.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.amap.api.location.AMapLocation;
import com.travel.R;
import com.travel.bean.AppInfo;
import com.travel.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class MapAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<AppInfo> data = new ArrayList<AppInfo>();
    private AMapLocation mLocation;
    private LocationBean locationBean;
    /**
     * Order matters: openNaviMap selects its URI format by index 0, 1 or 2, so reordering entries
     * changes which format each package gets.
     */
    private String[] paks = {  // 应用包名列表
            "com.baidu.BaiduMap", // 百度
            "com.autonavi.minimap", // 高德
            "com.tencent.map", // 腾讯
    };

    /**
     * apps replaces the default empty list, so passing null leaves data null; getItemCount then
     * reports 0 rows.
     */
    public MapAdapter(Activity act, List<AppInfo> apps, AMapLocation location, LocationBean locationBean) {
        this.context = act;
        this.data = apps;
        this.mLocation = location;
        this.locationBean = locationBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_map_layout, viewGroup, false);
        MapViewHolder holder = new MapViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MapViewHolder holder = (MapViewHolder) viewHolder;
        final AppInfo info = this.data.get(position);
        holder.mapTv.setText(info.appName);
        holder.mapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNaviMap(info.packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0 rows.
        return this.data != null && this.data.size() > 0 ? this.data.size() : 0;
    }

    public class MapViewHolder extends RecyclerView.ViewHolder {
        public TextView mapTv;

        public MapViewHolder(View view) {
            super(view);
            this.mapTv = (TextView) view.findViewById(R.id.item_map_textview);
        }
    }

    /**
     * A package that matches no entry of paks starts nothing but still sends the dismiss
     * broadcast. Each branch catches only ActivityNotFoundException and shows a toast for it; a
     * null mLocation or locationBean in a branch that reads it throws out of the click.
     */
    private void openNaviMap(String nPackageName) {
        Intent it = new Intent();
        if (nPackageName.equals(paks[0])) {
            try {
                // gaoDeToBaidu takes (lon, lat) but returns [lat, lon], so index 0 is latitude and
                // both origin and destination are written latitude first.
                double[] sTempGps = gaoDeToBaidu(mLocation.getLongitude(), mLocation.getLatitude());
                double[] dTempGps = gaoDeToBaidu(locationBean.longitude, locationBean.dimension);
                String uri = "baidumap://map/direction?" + "region=" + mLocation.getCity() + "&origin=" + sTempGps[0] + "," + sTempGps[1]
                        + "&destination=" + dTempGps[0] + "," + dTempGps[1] + "&mode=driving";
                log("定位导航起始位置:" + mLocation.getAddress() + "----" + dTempGps[0] + "," + dTempGps[1]);
                it.setData(Uri.parse(uri));
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "您未安装百度地图", Toast.LENGTH_SHORT).show();
            }
        } else if (nPackageName.equals(paks[1])) {
            try {
                // The start fields are left empty, so only the destination is given, with
                // dimension used as latitude; the address is URI-encoded, while coordinates go in
                // as plain doubles.
                String uri = "amapuri://route/plan/?" + "sid=&slat=&slon=&sname=&did=&dlat=" + locationBean.dimension
                        + "&dlon=" + locationBean.longitude + "&dname=" + Uri.encode(locationBean.address)
                        + "&dev=0&t=0";
                it.setData(Uri.parse(uri));
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "您未安装高德地图", Toast.LENGTH_SHORT).show();
            }
        } else if (nPackageName.equals(paks[2])) {
            try {
                // Coordinates here are not converted; the current location is the start, and both
                // points are written latitude first.
                String uri = "qqmap://map/routeplan?type=drive" + "&from=我的位置" + "&fromcoord=" + mLocation.getLatitude() + "," + mLocation.getLongitude()
                        + "&to=" + Uri.encode(locationBean.address) + "&tocoord=" + locationBean.dimension + "," + locationBean.longitude + "&referer=";
                it.setData(Uri.parse(uri));
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "您未安装腾讯地图", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after every branch, including a failed launch or an unmatched package, so the
        // broadcast goes out either way.
        sendDismiss();
    }

    /**
     * Only the action is set, with no extras or explicit target.
     */
    private void sendDismiss() {
        Intent intent = new Intent();
        intent.setAction("com.mobile.dialog.dismiss");
        context.sendBroadcast(intent);
    }

    //高德转成百度坐标
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Converts to polar form, shifts radius and angle by small terms that depend on the other
        // coordinate, converts back, and adds fixed offsets. Example: (0, 0) gives z = 0 and theta
        // = 0.000003, so the result is [0.006, 0.0065].
        double[] bd_lat_lon = new double[2];
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }

    //百度转成高德坐标
    private double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Takes (lat, lon), the reverse of gaoDeToBaidu's parameter order; it removes the offsets
        // first and subtracts the same small terms, returning [lat, lon].
        double[] gd_lat_lon = new double[2];
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        gd_lat_lon[0] = z * Math.sin(theta);
        gd_lat_lon[1] = z * Math.cos(theta);
        return gd_lat_lon;
    }

    /**
     * 日志
     */
    private void log(String msg) {
        // Writes to the trace logger under a fixed tag; only the first openNaviMap branch calls
        // it.
        LoggerFactory.getTraceLogger().info("mapLocation定位", msg);
    }
}
