/*
 * Lists seat-change offers and lets the user apply for one. onCreate binds an inline adapter to
 * the shared list and starts load. load fetches the offers with a progress indicator, replaces the
 * list's contents and toggles the empty text. A tap hands that row's offer to apply, which posts
 * the request and reports the outcome in a toast. The list is the state both paths share: only
 * load's callback changes it, while the adapter and the click handler read it.
 */
package com.fendator.change.library.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.bean.ResChangeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 换座: the seat-change offers on the user's trains; tapping one asks for that change.
 */
public class ChangeActivity extends MyBaseActivity {
    /**
     * The adapter's data, filled in place rather than replaced, so the adapter always reads the
     * same list.
     */
    private final List<ResChangeList.Change> list = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        setUMengPageName("换座");
        tvEmpty = (TextView) findViewById(R.id.change_empty);
        ListView listView = (ListView) findViewById(R.id.change_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public ResChangeList.Change getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated only when there is none to reuse; the text is rewritten
                    // each time, so a reused row shows the current offer.
                    convertView = LayoutInflater.from(ChangeActivity.this).inflate(R.layout.item_change, parent, false);
                }
                ResChangeList.Change c = getItem(position);
                ((TextView) convertView.findViewById(R.id.change_item_train)).setText(c.getTrainDate() + " " + c.getTrainCode());
                ((TextView) convertView.findViewById(R.id.change_item_seat)).setText(c.getCoachNo() + "车" + c.getSeatNo() + " 换 " + c.getWantSeat());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter draws from, so it matches the tapped
                // row.
                apply(list.get(position));
            }
        });
        load();
    }

    private void load() {
        MyHttp.with(ApiService.class).queryChangeList()
                .compose(MyHttp.<ResChangeList>progress(true))
                .subscribe(MyHttp.get().new Callback<ResChangeList>() {
                    @Override
                    public void onSuccess(ResChangeList result) {
                        // Cleared before the check, so a failed or null answer leaves an empty
                        // list and the empty text rather than old offers.
                        list.clear();
                        // This answer is judged by its status field against 0, while apply judges
                        // its answer by code against ResultCode.SUCCESS.
                        if (result != null && result.getStatus() == 0 && result.getData() != null) {
                            list.addAll(result.getData());
                        } else if (result != null) {
                            MyToast.show(ChangeActivity.this, result.getMessage());
                        }
                        // The empty text and the adapter refresh run on every answer, failures
                        // included.
                        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void apply(ResChangeList.Change change) {
        MyHttp.with(ApiService.class).applyChange(change.getId())
                .compose(MyHttp.<ResultObject>progress(true))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            MyToast.show(ChangeActivity.this, "已申请换座，请等待对方确认");
                        } else {
                            // Shows a fixed failure text when there is no answer body, and the
                            // server's msg field otherwise.
                            MyToast.show(ChangeActivity.this, result == null ? "申请失败" : result.getMsg());
                        }
                    }
                });
    }
}
