/*
 * Shows how long the user's monthly card stays valid and lets the user renew it or open its
 * details. onCreate wires the top bar and a pull-to-refresh view, then fetches the card status;
 * pulling down fetches it again. The response's data map gives an expiry timestamp, shown as a
 * date-time, and a time map whose day count is shown as whole days. The renew button and the top
 * bar action each start another screen and then close this one.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.scrollablelayout.ScrollableLayout;
import com.zennora.reader.act.NovelMouthCardPayActivity;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Implements the top bar's action listener, so onActionClick receives the position of the tapped
 * action.
 */
public class MyMonthlyActivity extends AppCompatActivity  implements MyTopBar.ActionClickListener{
    @BindView(R.id.iv_mymonthly)
    ImageView iv_mymonthly;
    @BindView(R.id.tv_mymonthType)
    TextView tv_mymonthType;
    @BindView(R.id.tv_mymonthStatus)
    TextView tv_mymonthStatus;
    @BindView(R.id.tv_leftTimeStatus)
    TextView tv_leftTime;
    @BindView(R.id.tv_endTimeStatus)
    TextView tv_endTime;
    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.btn_renew)
    Button  btn_renew;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymonthly);
        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);
        // Keeps the header on screen while the status reloads.
        pullView.setKeepHeaderWhenRefresh(true);
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            // Pulling up does nothing, because there is a single status to show.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getNovelMonthCardStatus();
            }
        });
        // Loads the status once when the screen opens, without waiting for a pull.
        getNovelMonthCardStatus();
    }



    /**
     * Position 0 opens the details screen and finishes this one; other positions are ignored.
     */
    @Override
    public void onActionClick(View v, int position) {
        if (App.TagON) Log.e("SONGPAY", "position:"+position);
        switch (position) {
            case 0:
                startActivity(new Intent(MyMonthlyActivity.this,MyMonthlyDetailActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Requests the remaining card time with a progress indicator. refreshComplete is called on
     * error, on completion and on success, so the pull header closes whichever way the request
     * ends.
     */
    private void getNovelMonthCardStatus(){
        MyHttp.with(ApiService.class).MonthCardRemain().compose(MyHttp.<ResultObject<Object, Object>>progress(true))
                .subscribe(MyHttp.get().new Callback<ResultObject<Object, Object>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (App.TagON)Log.d("SONGPAY","error:"+throwable.getMessage());
                        if (pullView!=null){
                            pullView.refreshComplete();
                        }
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResultObject<Object, Object> result) {
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        Log.e("SONGPAY", result.getCode() + "");
                        if (App.TagON) Log.d("SONGPAY", "result.getCode():" + result.getCode());
                        if (result.getCode() == ResultCode.SUCCESS) {
                            // Data arrives as generic maps. A missing validDate or time field
                            // becomes an empty string, and its text view is then left unchanged.
                            Map<String, Object> map = (Map<String, Object>) result.getData();
                            String validDate;
                            if (map.get("validDate") == null)
                                validDate = "";
                            else
                                validDate = map.get("validDate").toString();
                            Map<String, Object> time = (Map<String, Object>) map.get("time");

                            String hours;
                            if (time.get("hours") == null)
                                hours = "";
                            else
                                hours = time.get("hours").toString();
                            String seconds;
                            if (time.get("seconds") == null)
                                seconds = "";
                            else
                                seconds = time.get("seconds").toString();
                            String minutes;
                            if (time.get("minutes") == null)
                                minutes = "";
                            else
                                minutes = time.get("minutes").toString();
                            String days;
                            if (time.get("days") == null)
                                days = "";
                            else
                                days = time.get("days").toString();
                            // The expiry is shown as year-month-day and hours:minutes:seconds on a
                            // 24-hour clock.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if (!validDate.equals("")) {
                                // validDate is read as milliseconds since the epoch, which is what
                                // Date expects.
                                Date date = new Date(Long.valueOf(validDate));
                                String s;
                                if (sdf.format(date) == null)
                                    s = "";
                                else
                                    s = sdf.format(date);
                                tv_endTime.setText(s);
                            }
                            if (!days.equals("")){
                                // Days may arrive as a decimal such as 3.0, so the value is parsed
                                // as a float and cut to an int for display. 3.0 shows 3 days and
                                // 2.7 shows 2, while 0 or less shows the less-than-a-day text.
                                float day = Float.parseFloat(days);
                                if (day>0){
                                    tv_leftTime.setText((int)day+"天");
                                }else{
                                    tv_leftTime.setText("不足一天");
                                }
                            }
                        } else {
                            // Any code other than SUCCESS shows a short network error toast.
                            Toast.makeText(getBaseContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Renew opens the month-card payment screen and closes this one.
     */
    @OnClick({R.id.btn_renew})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_renew:
                intent = new Intent(getBaseContext(), NovelMouthCardPayActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
