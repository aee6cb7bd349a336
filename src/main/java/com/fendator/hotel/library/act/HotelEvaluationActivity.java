/*
 * Collects a review for the order whose code arrives in the "order" extra and posts it to the
 * server. The label choices are fetched when the screen opens and handed to the grid adapter,
 * which keeps track of the tapped cells. Submitting needs a rating above zero, then sends the
 * order code, a whole-number score, the chosen labels joined by "|" and the trimmed text; the
 * screen closes only when the server answers status 0.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemEvaluationGradviewAdapter;
import com.fendator.hotel.library.response.ResStatus;
import com.fendator.hotel.library.response.ResStrings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reviews a completed order ("order"): a score, tags from the server and a text.
 */
public class HotelEvaluationActivity extends MyBaseActivity implements View.OnClickListener {
    protected RatingBar score;
    protected GridView gridview;
    protected EditText content;
    protected Button submit;
    private HotelItemEvaluationGradviewAdapter adapter;
    private String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_evaluation);
        order = getIntent().getStringExtra("order");
        score = (RatingBar) findViewById(R.id.score);
        gridview = (GridView) findViewById(R.id.gridview);
        content = (EditText) findViewById(R.id.content);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        adapter = new HotelItemEvaluationGradviewAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the tapped position; the grid is redrawn so the cell shows
                // its new state.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
            }
        });
        // A failed or non-zero answer is ignored: the grid stays empty and a review can still be
        // sent with no labels.
        MyHttp.with(ApiService.class).getEvaluateLabels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResStrings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResStrings bean) {
                if (bean != null && bean.getStatus() == 0) {
                    adapter.setdata(bean.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            return;
        }
        // A rating of 0 means the bar was never touched, so nothing is sent.
        if (score.getRating() <= 0) {
            MyToast.show(this, "请为酒店评分");
            return;
        }
        List<String> tags = adapter.getSelect();
        StringBuilder labels = new StringBuilder();
        // The first label gets no separator, e.g. "clean" and "quiet" become "clean|quiet"; with
        // no labels chosen an empty string is sent.
        for (int i = 0; i < tags.size(); i++) {
            labels.append(i == 0 ? "" : "|").append(tags.get(i));
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderCode", order);
        // The cast drops any half star, e.g. a rating of 3.5 is sent as "3".
        map.put("score", "" + (int) score.getRating());
        map.put("labels", labels.toString());
        map.put("content", content.getText().toString().trim());
        MyHttp.with(ApiService.class).saveEvaluate(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(), "评价提交失败");
            }

            @Override
            public void onNext(ResStatus bean) {
                if (bean != null && bean.getStatus() == 0) {
                    MyToast.show(getApplicationContext(), "评价成功");
                    finish();
                } else {
                    // The server's message is shown when present, otherwise the generic failure
                    // text.
                    MyToast.show(getApplicationContext(), bean == null || bean.getMessage() == null ? "评价提交失败" : bean.getMessage());
                }
            }
        });
    }
}
