/*
 * Lets the user choose the hotel search city from three views shown together: stored picks in one
 * grid, hot cities in another, and the full city list in a list view narrowed by the search box.
 * The full list and the hot list are each read from DB first and fetched from the server only when
 * no stored copy exists; a successful fetch is stored back, so later openings skip that request.
 * Each adapter reads its backing field on every call, so replacing or refilling the field and
 * calling notifyDataSetChanged is all a refresh needs. Every tap stores the city through the dao
 * before the result is set and the screen finishes.
 */
package com.fendator.hotel.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.dao.HoteRecordsDao;
import com.fendator.hotel.library.utils.DB;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks the hotel search city: from the history of picked cities, the hot cities or the full
 * list (narrowed by what is typed). A hot city returns result 2 with a BeanHotcity.DataBean, any
 * other pick result 3 with a BeanCity.DataBean; both under "result". A pick is added to the
 * history.
 */
public class HotelCityActivity extends MyBaseActivity {
    protected EditText search;
    protected GridView history;
    protected GridView hot;
    protected ListView listview;
    protected TextView historyTitle;
    private HoteRecordsDao dao;
    /**
     * Filled once in onCreate from the dao; the history grid reads it by position, so a tapped
     * cell returns exactly the bean it shows.
     */
    private List<BeanCity.DataBean> records = new ArrayList<>();
    private ArrayList<BeanHotcity.DataBean> hots = new ArrayList<>();
    /**
     * The full city list; it is replaced wholesale when loaded, and filter() reads the current
     * field each time.
     */
    private ArrayList<BeanCity.DataBean> citys = new ArrayList<>();
    /**
     * The displayed subset; filter() clears and refills this same list, never reassigning it, so
     * listAdapter keeps showing it.
     */
    private ArrayList<BeanCity.DataBean> shown = new ArrayList<>();
    private NameAdapter listAdapter;
    private NameAdapter hotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_city);
        dao = new HoteRecordsDao(this);
        search = (EditText) findViewById(R.id.search);
        history = (GridView) findViewById(R.id.history);
        hot = (GridView) findViewById(R.id.hot);
        listview = (ListView) findViewById(R.id.listview);
        historyTitle = (TextView) findViewById(R.id.history_title);

        records = dao.getRecordsList();
        // With no stored picks the title is hidden; the grid stays in place but has no cells.
        historyTitle.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        history.setAdapter(new NameAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            String name(int position) {
                return records.get(position).getCityName();
            }
        });
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(records.get(position));
            }
        });
        // Kept in a field so loadCitys can notify it after hots is replaced.
        hotAdapter = new NameAdapter() {
            @Override
            public int getCount() {
                return hots.size();
            }

            @Override
            String name(int position) {
                return hots.get(position).getCityName();
            }
        };
        hot.setAdapter(hotAdapter);
        hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A hot city is a different bean type, so a BeanCity.DataBean holding only its
                // name and code is built for the history, while the hot bean itself is what goes
                // back to the caller.
                BeanHotcity.DataBean d = hots.get(position);
                BeanCity.DataBean record = new BeanCity.DataBean();
                record.setCityName(d.getCityName());
                record.setCityCode(d.getCityCode());
                dao.addRecords(record);
                Intent intent = new Intent();
                intent.putExtra("result", d);
                setResult(2, intent);
                finish();
            }
        });
        // Backed by shown rather than citys, so the list always reflects the current search text.
        listAdapter = new NameAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            String name(int position) {
                return shown.get(position).getCityName();
            }
        };
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(shown.get(position));
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting back to an empty box shows every city again.
                filter();
            }
        });
        // Must come after both adapters are assigned: the stored-data branches and the request
        // callbacks notify listAdapter (through filter) and hotAdapter.
        loadCitys();
    }

    /**
     * Shared by the history grid and the full list; the pick is stored before result 3 is set and
     * the screen finishes.
     */
    private void pick(BeanCity.DataBean bean) {
        dao.addRecords(bean);
        Intent intent = new Intent();
        intent.putExtra("result", bean);
        setResult(3, intent);
        finish();
    }

    /**
     * Shows the cities whose name or pinyin holds the typed text (all when nothing is typed).
     */
    private void filter() {
        // Trimmed, so a box holding only spaces counts as empty and shows all cities.
        String key = search.getText().toString().trim();
        shown.clear();
        for (BeanCity.DataBean city : citys) {
            // The name test is a case-sensitive containment check; the pinyin test lowercases both
            // sides, so typing "BEI" matches a pinyin of "beijing".
            if (key.isEmpty() || city.getCityName().contains(key) || city.getPinyin().toLowerCase().contains(key.toLowerCase())) {
                shown.add(city);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    private void loadCitys() {
        // Both stored copies are read up front; each list below is requested only when its own
        // copy is null.
        BeanCity city = DB.getCity(this);
        BeanHotcity hotcity = DB.getHotCity(this);
        if (city != null) {
            citys = city.getData();
            filter();
        } else {
            // Results are observed on the main thread so the adapter can be notified directly from
            // onNext.
            MyHttp.with(ApiService.class).getCitys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanCity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Only the full list reports a failure; the hot city request fails silently
                    // and leaves its grid empty.
                    Toast.makeText(HotelCityActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(BeanCity bean) {
                    // Only status 0 is stored and shown; any other status leaves the list as it
                    // was, with no message.
                    if (bean != null && bean.getStatus() == 0) {
                        DB.putCity(getApplicationContext(), bean);
                        citys = bean.getData();
                        filter();
                    }
                }
            });
        }
        if (hotcity != null) {
            // The field is replaced, not filled; the adapter reads the field on each call, so
            // notifying it is enough.
            hots = hotcity.getData();
            hotAdapter.notifyDataSetChanged();
        } else {
            MyHttp.with(ApiService.class).getHotCitys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanHotcity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BeanHotcity bean) {
                    if (bean != null && bean.getStatus() == 0) {
                        DB.putHotCity(getApplicationContext(), bean);
                        hots = bean.getData();
                        hotAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Cells holding a city name.
     */
    abstract class NameAdapter extends BaseAdapter {
        abstract String name(int position);

        @Override
        public Object getItem(int position) {
            return name(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is recycled; a recycled cell just has its text
            // replaced.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_pw_filter, null);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(name(position));
            return convertView;
        }
    }
}
