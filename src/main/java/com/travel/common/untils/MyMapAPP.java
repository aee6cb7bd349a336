/*
 * Checks which map apps are installed and converts coordinates between the two offset coordinate
 * systems named in the method comments. Each isHave method calls isAvilible with one fixed package
 * name, using the context returned by H5Utils.getContext(). PackNameMap runs three of those checks
 * in a fixed order and collects one display label for each app found. BD2GCJ and GCJ2BD are
 * stateless formulas on LatLng values and share no state with the package checks.
 */
package com.travel.common.untils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.nebula.util.H5Utils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MyMapAPP {

    Intent intent;

    /**
     * 判断用户是否安装了指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Collects every installed package name, then tests membership. A null package list leaves
        // the name list empty, so the result is false. Each call rescans all installed packages.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 是否安装腾讯的地图
     * @return
     */
    public static boolean isHaveTencentMap(){
        boolean appinstalled = false;
        try {
            // Presence is judged by the package manager. Any exception from the check counts as
            // not installed.
            if(isAvilible(H5Utils.getContext(), "com.tencent.map")){
                appinstalled = true;
            }
        } catch (Exception e) {
        }
        return appinstalled;
    }

    /**
     * 是否安装百度的地图
     * @return
     */
    public static boolean isHaveBaiDuMap(){
        boolean appinstalled = false;
        try {
            if(isAvilible(H5Utils.getContext(), "com.baidu.BaiduMap")){
                appinstalled = true;
            }
        } catch (Exception e) {
        }
        return appinstalled;
    }


    /**
     * 是否安装高德的地图
     * @return
     */
    public static boolean isHaveGaoDeMap(){
        boolean appinstalled = false;
        try {
            if(isAvilible(H5Utils.getContext(), "com.autonavi.minimap")){
                appinstalled = true;
            }
        } catch (Exception e) {
        }
        return appinstalled;
    }

    /**
     * 是否安装谷歌的地图
     * @return
     */
    public static boolean isHaveGuGetMap(){
        boolean appinstalled = false;
        try {
            if(isAvilible(H5Utils.getContext(), "com.google.android.apps.maps")){
                appinstalled = true;
            }
        } catch (Exception e) {
        }
        return appinstalled;
    }

    /**
     * 获得统计已安装的Map应用的程序信息
     * @return
     */
    public static List<String> PackNameMap(){
        // Labels are added in this fixed order, so the list holds zero to three entries and its
        // order never depends on install order. Each check rescans the installed packages, so one
        // call reads the package list three times.
        List<String> PackNameMap = new ArrayList<String>();
        if (isHaveTencentMap()){
            PackNameMap.add("腾讯地图");
        }
        if (isHaveBaiDuMap()){
            PackNameMap.add("百度地图");
        }
        if (isHaveGaoDeMap()){
            PackNameMap.add("高德地图");
        }
        return PackNameMap;
    }


    /**
     * 百度坐标----->国测局坐标
     *
     * @param latlng
     * @return
     */
    public static LatLng BD2GCJ(LatLng latlng) {
        // Removes the fixed offsets first, then shrinks the radius and turns the angle by small
        // corrections in polar form. Example: (lat 0.006, lon 0.0065) gives x = y = 0 and z = 0,
        // so the result is (0, 0).
        double x = latlng.longitude - 0.0065, y = latlng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double lat = z * Math.sin(theta);
        double lon = z * Math.cos(theta);
        return new LatLng(lat, lon);
    }

    /**
     * 国测局坐标----->百度坐标
     *
     * @param latlng
     * @return
     */
    public static LatLng GCJ2BD(LatLng latlng) {
        // Converts the raw coordinates to polar form, enlarges the radius and angle slightly, then
        // adds the fixed offsets. Example: (0, 0) gives z = 0 and so (lat 0.006, lon 0.0065),
        // which BD2GCJ maps back to (0, 0). Elsewhere the two corrections see different inputs, so
        // a round trip is close but not always exact.
        double x = latlng.longitude, y = latlng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double temp_lon = z * Math.cos(theta) + 0.0065;
        double temp_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(temp_lat, temp_lon);
    }
}
