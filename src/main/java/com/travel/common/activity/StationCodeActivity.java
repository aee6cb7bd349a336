package com.travel.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.travel.common.R;

/**
 * The station screen "openStationNav" opens from entry page "M": the station named by the telecode
 * in the extra "stationCode".
 */
public class StationCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_code);
        String stationCode = getIntent().getStringExtra("stationCode");
        ((TextView) findViewById(R.id.station_title)).setText(R.string.station_code_title);
        ((TextView) findViewById(R.id.station_code)).setText(stationCode == null ? "" : stationCode);
    }
}
