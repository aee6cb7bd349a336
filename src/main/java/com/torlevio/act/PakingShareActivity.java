/*
 * Collects a shared-venue submission: a name, a map-picked location, a sport type with a price for
 * some types, a description, a reason and an email. It then posts them to the server. Tapping the
 * detail-address text opens ParkingShareCoordinateActivity, and its returned RegeocodeAddress is
 * kept for the coordinates. The radio group sets index, which decides which price field is shown
 * and read. Confirm runs getJudgement, which validates the fields and then calls getHttp. A
 * status-0 reply shows a dialog whose confirm button returns result 4 and closes; the request's
 * Subscription is cancelled in onDestroy.
 */
package com.torlevio.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.YUtils;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.bean.SaveBean;
import com.torlevio.dialog.ShareCommomDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PakingShareActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PakingShareActivity";

    private Button lease_query;//确定
    private PoiItem mPoiItem;
    private EditText mShare_adress;
    private TextView mshare_lag;//详情地址
    private RadioGroup mShare_hobby;//爱好
    private RadioButton basketball;//篮球场
    private RadioButton table_tenis;//乒乓球
    private RadioButton badminton;//羽毛球
    private LinearLayout share_time;
    private LinearLayout share_second;
    private EditText share_time_price;//共享场地价位（输入框）
    private EditText sharesecond_price;//共享场地价位（输入框）
    private EditText share_dec;//详情描述
    private EditText share_reason;

    /**
     * Set only in onActivityResult from the picker's extra; getJudgement reads its street-number
     * coordinates, so a location must be picked before submitting.
     */
    private RegeocodeAddress regeocodeAddress;
    /**
     * The launching intent, handed back unchanged with result code 4 after a successful
     * submission.
     */
    private Intent intent;
    private EditText share_em;
    private ImageView car_end_rutrun;//返回

    /**
     * Venue type: 0 basketball, 1 table tennis, 2 badminton; it is sent as "standard" and chooses
     * which price input is validated and read.
     */
    int index = 0;
    private String mSharePrice = "";
    /**
     * Held so the pending request can be cancelled when the activity is destroyed.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paking_share);
        intent = getIntent();
        inview();
    }

    private void inview() {
        mShare_adress = (EditText) findViewById(R.id.share_adress);
        mshare_lag = (TextView) findViewById(R.id.share_lag);
        mShare_hobby = (RadioGroup) findViewById(R.id.share_hobby);
        basketball = (RadioButton) findViewById(R.id.basketball);
        table_tenis = (RadioButton) findViewById(R.id.table_tenis);
        badminton = (RadioButton) findViewById(R.id.badminton);
        car_end_rutrun = (ImageView) findViewById(R.id.image_return);
        share_time = (LinearLayout) findViewById(R.id.share_time);
        share_second = (LinearLayout) findViewById(R.id.share_second);
        share_time_price = (EditText) findViewById(R.id.share_time_price);
        sharesecond_price = (EditText) findViewById(R.id.sharesecond_price);
        share_dec = (EditText) findViewById(R.id.share_dec);
        share_reason = (EditText) findViewById(R.id.share_reason);
        share_em = (EditText) findViewById(R.id.share_em);
        lease_query = (Button) findViewById(R.id.lease_query);

        car_end_rutrun.setOnClickListener(this);
        mShare_adress.setOnClickListener(this);
        mshare_lag.setOnClickListener(this);
        lease_query.setOnClickListener(this);
        mShare_hobby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Basketball hides both price rows, so no price is required and an empty price is
                // sent.
                if (i == R.id.basketball) {
                    basketball.setChecked(true);
                    table_tenis.setChecked(false);
                    badminton.setChecked(false);
                    share_time.setVisibility(View.GONE);
                    share_second.setVisibility(View.GONE);
                    // The checked option gets the dark #333333 text and the other two get gray
                    // #999999.
                    basketball.setTextColor(Color.parseColor("#333333"));
                    table_tenis.setTextColor(Color.parseColor("#999999"));
                    badminton.setTextColor(Color.parseColor("#999999"));
                    index = 0;
                } else if (i == R.id.table_tenis) {
                    table_tenis.setChecked(true);
                    basketball.setChecked(false);
                    badminton.setChecked(false);
                    share_time.setVisibility(View.VISIBLE);
                    share_second.setVisibility(View.GONE);
                    basketball.setTextColor(Color.parseColor("#999999"));
                    table_tenis.setTextColor(Color.parseColor("#333333"));
                    badminton.setTextColor(Color.parseColor("#999999"));
                    index = 1;
                } else if (i == R.id.badminton) {
                    badminton.setChecked(true);
                    basketball.setChecked(false);
                    table_tenis.setChecked(false);
                    share_second.setVisibility(View.VISIBLE);
                    share_time.setVisibility(View.GONE);
                    basketball.setTextColor(Color.parseColor("#999999"));
                    table_tenis.setTextColor(Color.parseColor("#999999"));
                    badminton.setTextColor(Color.parseColor("#333333"));
                    index = 2;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_return) {
            finish();
        } else if (view.getId() == R.id.share_lag) {
            String mCityCity = MyBaseFragment.mCityCity;
            Intent intent = new Intent(this,
                    ParkingShareCoordinateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 1; onActivityResult checks neither this code nor the result code, only
            // that data is non-null.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.lease_query) {
            getJudgement();
        }
    }

    /**
     * Builds the request body with fixed keys; lal carries "longitude latitude" and standard
     * carries the index as text.
     */
    public void getHttp(String address, String lal, String standard, String price, String details, String sharingReasons, String email) {
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("lal", lal);
        map.put("standard", standard);
        map.put("price", price);
        map.put("details", details);
        map.put("sharingReasons", sharingReasons);
        map.put("email", email);
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // dialog below is built on the UI thread.
        mSubscription = MyHttp.with(ApiService.class).getsave(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SaveBean bean) {
                        // Only status 0 produces feedback; any other status shows nothing and the
                        // form stays as filled.
                        if (bean.getStatus() == 0) {
                            ShareCommomDialog submittedDialog = new ShareCommomDialog(PakingShareActivity.this, R.style.dialog, "提交成功，等待审核（5-7个工作日）", new ShareCommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Only the confirm button ends the activity; with confirm
                                    // false the activity stays open.
                                    if (confirm) {
                                        setResult(4, intent);
                                        finish();
                                    }
                                }
                            });
                            submittedDialog.setTitle("提示").show();
                        }
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, picked address, the
     * price for the chosen type, then email. The request is sent only when all of them pass.
     */
    public void getJudgement() {
        if (TextUtils.isEmpty(mShare_adress.getText().toString())) {
            Toast.makeText(PakingShareActivity.this, "请输入名称", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(mshare_lag.getText().toString())) {
            Toast.makeText(PakingShareActivity.this, "请标记详细地址",
                    Toast.LENGTH_SHORT).show();
        } else if (index == 1 && TextUtils.isEmpty(share_time_price.getText().toString().trim())) {
            Toast.makeText(PakingShareActivity.this, "请输入价格",
                    Toast.LENGTH_SHORT).show();
        } else if (index == 2 && TextUtils.isEmpty(sharesecond_price.getText().toString().trim())) {
            Toast.makeText(PakingShareActivity.this, "请输入价格",
                    Toast.LENGTH_SHORT).show();
        } else if (!YUtils.checkEmail(share_em.getText().toString())) {
            Toast.makeText(PakingShareActivity.this, "请输入正确邮箱",
                    Toast.LENGTH_SHORT).show();
        } else {
            // For example, index 2 with "30" in sharesecond_price sends price "30", while
            // basketball (index 0) always sends "".
            if (index == 1) {
                mSharePrice = share_time_price.getText().toString();
            } else if (index == 2) {
                mSharePrice = sharesecond_price.getText().toString();
            } else {
                mSharePrice = "";
            }
            // Coordinates come from the street-number point of the picked address, not from the
            // formatted text shown in share_lag.
            double lat = regeocodeAddress.getStreetNumber().getLatLonPoint().getLatitude();
            double lng = regeocodeAddress.getStreetNumber().getLatLonPoint().getLongitude();
            // Longitude comes first, then a space, then latitude. For example, lng 116.4 and lat
            // 39.9 give "116.4 39.9", and index 1 is sent as "1".
            getHttp(mShare_adress.getText().toString(), lng + " " + lat + "", index + "", mSharePrice, share_dec.getText().toString(), share_reason.getText().toString(), share_em.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late reply from trying to show a dialog on a destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result leaves any earlier location and label in place.
        if (data != null) {
            regeocodeAddress = data
                    .getParcelableExtra("regeocodeAddress");
            // Filling share_lag with the formatted address is what lets getJudgement's
            // detail-address check pass.
            mshare_lag.setText(regeocodeAddress.getFormatAddress());

        }
    }
}
