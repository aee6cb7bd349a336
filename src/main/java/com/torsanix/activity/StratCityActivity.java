/*
 * Shows a grid of a fixed list of stations and, when one is tapped, opens MainActivityGPS_DC with
 * that station's id and closes itself. onCreate inflates the layout and calls inview, which fills
 * stratCitynamelist through indata, makes imagereturn and strat_city_quxian close the screen, and
 * hands the list and stratImagelist to StratCityApater. A tapped cell reads the bean at the same
 * position in the list, so the grid's order must match the list's order.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanix.R;
import com.travel.common.activity.MainActivityGPS_DC;
import com.torsanix.adapter.StratCityApater;
import com.torsanix.bean.GPSCityBean;

import java.util.ArrayList;
import java.util.List;

public class StratCityActivity extends AppCompatActivity implements View.OnClickListener {
List<GPSCityBean> stratCitynamelist=new ArrayList<>();//起点城市
    private GridView start_name;
    private ImageView imagereturn;
    private TextView strat_city_quxian;
    /**
     * Drawable ids passed to the adapter alongside the station list; it has seven entries, the
     * same number of beans that indata adds.
     */
    int[] stratImagelist={R.drawable.icon_citybjn,R.drawable.icon_citybjx,R.drawable.icon_citytjx,R.drawable.icon_cityjnx,R.drawable.icon_cityshhq,R.drawable.icon_citynjn,R.drawable.icon_cityqd};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_strat_city);
        inview();

    }

    private void inview() {

        // Clearing first keeps a repeat call from appending the stations a second time.
        stratCitynamelist.clear();
        indata();
        start_name = (GridView) findViewById(R.id.start_name);
        imagereturn = (ImageView) findViewById(R.id.imagereturn);
        strat_city_quxian = (TextView) findViewById(R.id.strat_city_quxian);
        imagereturn.setOnClickListener(this);
        strat_city_quxian.setOnClickListener(this);
        StratCityApater stratCityApater=new StratCityApater(stratCitynamelist,stratImagelist,StratCityActivity.this);
        start_name.setAdapter(stratCityApater);

        start_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(StratCityActivity.this,MainActivityGPS_DC.class);
                // The chosen station's id is sent under the extra key strBDID, and position
                // indexes stratCitynamelist directly.
                intent.putExtra("strBDID",stratCitynamelist.get(position).getCityid());
                startActivity(intent);
                // Finishing here takes the picker off the back stack, so going back from the next
                // screen does not return to it.
                finish();

            }
        });

    }

    /**
     * Builds station beans, each pairing a display name with an id string, and appends them in the
     * order the grid shows them.
     */
    private void indata() {

        GPSCityBean mGPSCityBean=new GPSCityBean("北京南站","B000A11DAN");
        GPSCityBean mGPSCityBean1=new GPSCityBean("北京西站","B000A11DAJ");
        GPSCityBean mGPSCityBean2=new GPSCityBean("天津西站","B000A11DAS");
        GPSCityBean mGPSCityBean3=new GPSCityBean("济南西站","B000A11DAM");
        GPSCityBean mGPSCityBean4=new GPSCityBean("上海虹桥站","B000A11DAQ");
        GPSCityBean mGPSCityBean5=new GPSCityBean("南京南站","B000A11DAO");
        GPSCityBean mGPSCityBean6=new GPSCityBean("青岛北站","B000A11DAW");
        GPSCityBean mGPSCityBean7=new GPSCityBean("青岛站","B000A11DAV");


        stratCitynamelist.add(mGPSCityBean);
        stratCitynamelist.add(mGPSCityBean1);
        stratCitynamelist.add(mGPSCityBean2);
        stratCitynamelist.add(mGPSCityBean3);
        stratCitynamelist.add(mGPSCityBean4);
        stratCitynamelist.add(mGPSCityBean5);
        stratCitynamelist.add(mGPSCityBean7);

    }

    /**
     * Both imagereturn and strat_city_quxian just finish the activity and pass nothing back.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imagereturn:
                finish();
                break;
            case R.id.strat_city_quxian:

                finish();
                break;

        }
    }
}
