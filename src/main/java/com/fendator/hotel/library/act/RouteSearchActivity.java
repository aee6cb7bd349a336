/*
 * Shows the hotel's name and address from the Intent extras. The navigation button sends a geo:
 * view intent built from the end coordinates, with the address as the query.
 */
package com.fendator.hotel.library.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.R;

/**
 * The way to a hotel ("hotelname", "address", "endLatitude", "endLongitude"): shows where it is
 * and hands the route to a map app.
 */
public class RouteSearchActivity extends MyBaseActivity implements View.OnClickListener {
    protected TextView hotelName;
    protected TextView address;
    protected Button navigation;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_route_search);
        hotelName = (TextView) findViewById(R.id.hotel_name);
        address = (TextView) findViewById(R.id.address);
        navigation = (Button) findViewById(R.id.navigation);
        navigation.setOnClickListener(this);
        // A missing coordinate extra becomes 0.
        latitude = getIntent().getDoubleExtra("endLatitude", 0);
        longitude = getIntent().getDoubleExtra("endLongitude", 0);
        hotelName.setText(getIntent().getStringExtra("hotelname"));
        address.setText(getIntent().getStringExtra("address"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navigation) {
            // The address shown on screen is URI-encoded as the query. For example, latitude 31.2,
            // longitude 121.5 and address "A B" give geo:31.2,121.5?q=A%20B.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address.getText().toString())));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyToast.show(this, "未找到地图应用");
            }
        }
    }
}
