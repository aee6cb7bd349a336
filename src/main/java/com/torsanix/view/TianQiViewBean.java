/*
 * Maps weather text to one of six icons by keyword, checking the more specific or stronger weather
 * first.
 */
package com.torsanix.view;

import android.view.View;
import android.widget.ImageView;

import com.torsanix.R;

/**
 * Shows the icon of a day's weather text ("晴", "多云", "小雨转阴", ...): for a change, the weather
 * named first (before "转") wins.
 */
public class TianQiViewBean {

    public static void SetTianQiTU(String day, ImageView view) {
        // The icon is made visible even when the text matches no keyword.
        view.setVisibility(View.VISIBLE);
        // A limit of 2 keeps only the text before the first "转": "小雨转阴" becomes "小雨" and gets the
        // rain icon. Text without "转" passes through whole.
        day = day.split("转", 2)[0];
        // Order matters. Text naming both snow and rain, such as "雨夹雪", matches snow first and
        // gets the snow icon.
        if (day.contains("雪")) {
            view.setImageResource(R.drawable.weather_xue);
        } else if (day.contains("雨")) {
            view.setImageResource(R.drawable.weather_yu);
        } else if (day.contains("雾") || day.contains("霾") || day.contains("沙") || day.contains("尘")) {
            view.setImageResource(R.drawable.weather_wu);
        } else if (day.contains("多云")) {
            view.setImageResource(R.drawable.weather_duoyun);
        } else if (day.contains("阴")) {
            view.setImageResource(R.drawable.weather_yin);
        } else if (day.contains("晴")) {
            view.setImageResource(R.drawable.weather_qing);
        } else {
            // Any text that matches nothing falls back to the cloudy icon.
            view.setImageResource(R.drawable.weather_duoyun);
        }
    }
}
