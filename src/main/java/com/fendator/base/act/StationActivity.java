/*
 * Shows a searchable list of stations and returns the one tapped. The stations come from the
 * Serializable list extra "bigscreenlist" when it is present; otherwise Gson parses
 * assets/station.json into a TrainNumber and its data is used. Both sources fill all, and shown
 * starts as a copy of it. The anonymous adapter renders shown, the search box rebuilds shown
 * through filter on every edit, and a tap sends back the item of shown at that position, then
 * finishes.
 */
package com.fendator.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.TrainNumber;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.torsanix.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The station picker: the stations of the extra "bigscreenlist" when given, else those of
 * assets/station.json, filtered by name, pinyin or its initials as the user types. The picked
 * station goes back as result code 2 with the extra "contactSortModel".
 */
public class StationActivity extends MyBaseActivity {
    /**
     * The caller's onActivityResult gets this as resultCode, with the station in the extra
     * contactSortModel.
     */
    public static final int RESULT_STATION = 2;

    /**
     * Every station loaded in onCreate; it is not changed afterwards, and each filter pass reads
     * it.
     */
    private final List<ContactSortModel> all = new ArrayList<>();
    /**
     * The stations now listed; the adapter and the click handler both index into this list, so a
     * position always refers to shown, not to all.
     */
    private final List<ContactSortModel> shown = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_station);
        setUMengPageName("车站选择");
        // Unchecked cast: the extra must hold ContactSortModel items; a null extra falls back to
        // the asset file.
        List<ContactSortModel> given = (List<ContactSortModel>) getIntent().getSerializableExtra("bigscreenlist");
        if (given != null) {
            all.addAll(given);
        } else {
            // On a read failure the list stays empty and the screen shows no stations.
            try {
                TrainNumber stations = MyGson.get().fromJson(FinalKit.inputStream2String(getAssets().open("station.json")), TrainNumber.class);
                // Gson gives null for an empty document, and data is null when the key is missing;
                // both leave the list empty.
                if (stations != null && stations.getData() != null) {
                    all.addAll(stations.getData());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The list starts unfiltered, which matches an empty search key.
        shown.addAll(all);
        ListView listView = (ListView) findViewById(R.id.station_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public ContactSortModel getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(StationActivity.this).inflate(R.layout.base_item_station, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.station_item_name)).setText(getItem(position).getStationName());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Reads shown rather than all, so after filtering, position 0 is the first match,
                // not the first station.
                data.putExtra("contactSortModel", shown.get(position));
                setResult(RESULT_STATION, data);
                finish();
            }
        });
        ((EditText) findViewById(R.id.station_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces lists every station again.
                filter(s.toString().trim());
            }
        });
    }

    /**
     * A station stays when the key is empty, when its name contains the text as typed
     * (case-sensitive), or when its pinyin or pinyin initials start with the lowercased key; e.g.
     * typing "BJ" matches pinyinShort "bj" or "BJ", because both sides are lowercased for the
     * prefix checks.
     */
    private void filter(String text) {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String key = text.toLowerCase(Locale.ROOT);
        shown.clear();
        for (ContactSortModel m : all) {
            if (key.isEmpty() || contains(m.getStationName(), text) || startsWith(m.getPinyin(), key) || startsWith(m.getPinyinShort(), key)) {
                shown.add(m);
            }
        }
        // Needed because shown was changed in place under the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Null fields never match, so stations missing a name or pinyin drop out of any non-empty
     * search.
     */
    private static boolean contains(String value, String text) {
        return value != null && value.contains(text);
    }

    private static boolean startsWith(String value, String key) {
        return value != null && value.toLowerCase(Locale.ROOT).startsWith(key);
    }
}
