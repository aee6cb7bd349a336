/*
 * Shows the activity_parking_station layout and does nothing else: there are no fields, listeners
 * or network calls.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torlevio.R;

public class ParkingStationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_station);
    }
}
