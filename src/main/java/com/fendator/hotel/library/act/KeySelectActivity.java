/*
 * Builds the keyword screen: the stored search history first, then the city's keyword sections,
 * read from DB and fetched only when none are stored. Each source entry is copied into a BeanKey
 * section holding BeanKey items and handed, with the stay dates, to the list adapter. Typed text
 * is posted as an EventHotKey with query type 1. The screen finishes in its EventHotKey handler,
 * so any such event delivered while it is open closes it, including the one onClick posts.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemKeySelectListviewAdapter;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.utils.DB;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks the search keyword: typed, from the search history, or from the city's keyword sections
 * (brands, areas, landmarks...). The pick is posted as EventHotKey and the screen closes; a key
 * that is a hotel opens that hotel.
 */
public class KeySelectActivity extends MyBaseActivity implements View.OnClickListener {
    protected EditText key;
    protected TextView ok;
    protected ListView listview;
    private ArrayList<BeanKey> sections = new ArrayList<>();
    private String checkInDate;
    private String checkOutDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_key_select);
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        key = (EditText) findViewById(R.id.key);
        ok = (TextView) findViewById(R.id.ok);
        listview = (ListView) findViewById(R.id.listview);
        ok.setOnClickListener(this);
        // Prefills the box with the current keyword when the caller passes one.
        String text = getIntent().getStringExtra("key");
        if (text != null) {
            key.setText(text);
        }
        ResHotKey keys = DB.getHotKeys(this);
        if (keys == null) {
            getHotKeys();
        } else {
            show(keys);
        }
    }

    private void getHotKeys() {
        // Keywords are requested for DataConfig.cityCode.
        MyHttp.with(ApiService.class).getHotKeys(DataConfig.cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotKey>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Even on failure the history section is still shown.
                show(null);
            }

            @Override
            public void onNext(ResHotKey bean) {
                // Only status 0 is stored, but the answer is listed either way.
                if (bean != null && bean.getStatus() == 0) {
                    DB.putHotKeys(getApplicationContext(), bean);
                }
                show(bean);
            }
        });
    }

    /**
     * The history first (when it holds any key), then the city's sections.
     */
    private void show(ResHotKey keys) {
        // A new list and a new adapter on each call, so history changes made since the last call
        // are picked up.
        sections = new ArrayList<>();
        ResHotKey.DataBean history = DB.getKeyHistory(this);
        // The history section is added only when it holds at least one key.
        if (history != null && !history.getItems().isEmpty()) {
            sections.add(toSection(history, "搜索历史"));
        }
        if (keys != null) {
            for (ResHotKey.DataBean data : keys.getData()) {
                sections.add(toSection(data, data.getKeyName()));
            }
        }
        listview.setAdapter(new ItemKeySelectListviewAdapter(this, sections, checkInDate, checkOutDate));
    }

    /**
     * Copies one source entry into a section named by the caller, taking its type from the entry's
     * keyword type.
     */
    private BeanKey toSection(ResHotKey.DataBean data, String name) {
        BeanKey section = new BeanKey();
        section.setName(name);
        section.setType(data.getKeyWordType());
        ArrayList<BeanKey> items = new ArrayList<>();
        for (ResHotKey.DataBean.ItemsBean item : data.getItems()) {
            BeanKey k = new BeanKey();
            k.setName(item.getItemName());
            k.setCode(item.getItemCode());
            // A history entry keeps the type and query type it was picked with.
            k.setType("搜索历史".equals(name) ? item.getKeyWordType() : item.getItemType());
            k.setQueryType(item.getQueryType());
            k.setHotelId(item.getHotelId());
            k.setLatitude(item.getLatitude());
            k.setLongitude(item.getLongitude());
            items.add(k);
        }
        section.setKeys(items);
        return section;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            String text = key.getText().toString().trim();
            // An empty box closes the screen without posting anything.
            if (text.isEmpty()) {
                finish();
                return;
            }
            // The typed text serves as both name and code, with query type 1.
            BeanKey k = new BeanKey();
            k.setName(text);
            k.setCode(text);
            k.setQueryType(1);
            EventHotKey.post(k);
        }
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHotKey(EventHotKey event) {
        finish();
    }
}
