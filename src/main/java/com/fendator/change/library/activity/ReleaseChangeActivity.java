/*
 * Shows one trip's date, train and stations, and takes the user's coach, seat and wanted seat. It
 * posts these with the trip's id, train code and date. The trip comes from the intent and is read
 * once in onCreate. submit checks the trip and the three inputs before sending, and closes the
 * screen only on a success code.
 */
package com.fendator.change.library.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.JourneyBeanBase;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;

/**
 * 发布换座: offers the user's seat on one trip (extra "journeyBean") for the seat the user wants.
 */
public class ReleaseChangeActivity extends MyBaseActivity {
    private JourneyBeanBase.DataBean journeyBean;
    private EditText etCoach, etSeat, etWant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_change);
        setUMengPageName("发布换座");
        // Null when the extra is absent; the trip line then keeps its layout text and submit
        // refuses to send.
        journeyBean = (JourneyBeanBase.DataBean) getIntent().getSerializableExtra("journeyBean");
        TextView tvTrip = (TextView) findViewById(R.id.release_trip);
        if (journeyBean != null) {
            tvTrip.setText(journeyBean.getTrainDate() + " " + journeyBean.getTrainCode() + " "
                    + journeyBean.getFromStationName() + "—" + journeyBean.getToStationName());
        }
        etCoach = (EditText) findViewById(R.id.release_coach);
        etSeat = (EditText) findViewById(R.id.release_seat);
        etWant = (EditText) findViewById(R.id.release_want);
        findViewById(R.id.release_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Inputs are trimmed, so a field holding only spaces counts as empty below.
        String coach = etCoach.getText().toString().trim();
        String seat = etSeat.getText().toString().trim();
        String want = etWant.getText().toString().trim();
        // One message covers every missing piece, including a missing trip, and nothing is sent.
        if (journeyBean == null || TextUtils.isEmpty(coach) || TextUtils.isEmpty(seat) || TextUtils.isEmpty(want)) {
            MyToast.show(this, "请填写车厢、座位和想换的座位");
            return;
        }
        // Train code and date come from the trip, not from user input.
        MyHttp.with(ApiService.class).releaseChange(journeyBean.getId(), journeyBean.getTrainCode(), journeyBean.getTrainDate(), coach, seat, want)
                .compose(MyHttp.<ResultObject>progress(true))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        // A null reply or any other code keeps the screen open with the typed
                        // values and shows the server's message or a fallback text.
                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            MyToast.show(ReleaseChangeActivity.this, "发布成功");
                            finish();
                        } else {
                            MyToast.show(ReleaseChangeActivity.this, result == null ? "发布失败" : result.getMsg());
                        }
                    }
                });
    }
}
