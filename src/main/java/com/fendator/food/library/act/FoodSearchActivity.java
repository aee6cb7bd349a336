/*
 * Lists the meals for a train and date. onCreate builds an adapter over the foods list and fixes
 * the date from the intent or today. It searches at once when a train number is passed in, and the
 * search button repeats the search with whatever train is typed. Each reply clears and refills
 * foods in place, then shows either the empty text or the list.
 */
package com.fendator.food.library.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyToast;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.response.ResFoodList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 列车美食: the meals on a train. Opened for a trip (extras "trainNo", "date" yyyyMMdd) it searches
 * at once; otherwise the user enters the train, for today.
 */
public class FoodSearchActivity extends MyBaseActivity {
    private EditText etTrain;
    private TextView tvEmpty;
    private String date;
    /**
     * Final and shared with the adapter: it is only cleared and refilled, never replaced, so the
     * adapter always sees the current results.
     */
    private final List<ResFoodList.Food> foods = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_search);
        setUMengPageName("列车美食");
        etTrain = (EditText) findViewById(R.id.food_train);
        tvEmpty = (TextView) findViewById(R.id.food_empty);
        ListView listView = (ListView) findViewById(R.id.food_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return foods.size();
            }

            @Override
            public ResFoodList.Food getItem(int position) {
                return foods.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a row view is inflated only when the list has none to reuse,
                // and every field is set again below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(FoodSearchActivity.this).inflate(R.layout.item_food, parent, false);
                }
                ResFoodList.Food food = getItem(position);
                ((TextView) convertView.findViewById(R.id.food_item_name)).setText(food.getName());
                ((TextView) convertView.findViewById(R.id.food_item_price)).setText("￥" + food.getPrice());
                ((TextView) convertView.findViewById(R.id.food_item_desc)).setText(food.getDescription());
                MyImage.load(FoodSearchActivity.this, food.getPicUrl(), (ImageView) convertView.findViewById(R.id.food_item_pic));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.food_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        String trainNo = getIntent().getStringExtra("trainNo");
        date = getIntent().getStringExtra("date");
        // The date is fixed once here: a missing or empty extra gives today as yyyyMMdd, and every
        // later search reuses it, even after midnight.
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        }
        if (!TextUtils.isEmpty(trainNo)) {
            // Filling the field first lets search read the passed train just as if the user had
            // typed it.
            etTrain.setText(trainNo);
            search();
        }
    }

    private void search() {
        // Upper-cased with Locale.ROOT, so g101 becomes G101 whatever the device language.
        String train = etTrain.getText().toString().trim().toUpperCase(Locale.ROOT);
        if (TextUtils.isEmpty(train)) {
            MyToast.show(this, "请输入车次");
            return;
        }
        MyHttp.with(ApiService.class).searchFood(train, date)
                .compose(MyHttp.<ResFoodList>progress(true))
                .subscribe(MyHttp.get().new Callback<ResFoodList>() {
                    @Override
                    public void onSuccess(ResFoodList result) {
                        // Clearing before the check means a failed or empty reply shows the empty
                        // text instead of the last train's meals; only status 0 with a list fills
                        // it.
                        foods.clear();
                        if (result != null && result.getStatus() == 0 && result.getData() != null) {
                            foods.addAll(result.getData());
                        }
                        tvEmpty.setVisibility(foods.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
