/*
 * Shows a form for sharing a spot and posts it to the server through getparkingslot as a map of
 * strings. onCreate binds the views in inview, and indate then adds radio listeners that keep
 * indexSex, indexMode and indextype in step with the checked buttons. Every click goes through
 * onClick: the submit button runs SetJudge, which calls getHttp only when the form passes its
 * checks. The coordinate picker hands back a new regeocodeAddress through onActivityResult, and
 * getHttp reads it for the "lal" value. A status of 0 from the server sets result code 4 and
 * closes the screen.
 */
package com.torlevio.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.YUtils;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.bean.ParkingNum;
import com.torlevio.bean.SaveBean;
import com.torlevio.view.ParkingDialogSelectRoomNum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the single click listener for the return button, the submit button, the coordinate
 * label and both hour labels, and onClick tells them apart by view id.
 */
public class LeaseShareActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LeaseShareActivity";
    private ImageView mImage_return;
    private EditText mlease_share_name;
    private RadioGroup lease_share_sex;
    private RadioButton lease_share_male;
    private RadioButton lease_share_female;
    private EditText lease_share_adress;
    private TextView lease_share_coordinate;
    private EditText lease_share_tell;
    private RadioGroup lease_share_happr;
    private RadioButton lease_share_basketball;
    private RadioButton lease_share_table_tenis;
    private EditText lease_share_price;
    private RadioGroup lease_share_region;
    private RadioButton lease_share_area;
    private RadioButton lease_share_floor;
    private RadioButton lease_share_otherarea;
    private Button lease_share_query;
    private RegeocodeAddress regeocodeAddress;
    /**
     * Holds the hour picked in pickStartTime, such as "08:00". It is reset to empty when
     * basketball mode is chosen.
     */
    private String startTime = "";
    /**
     * Holds the hour picked in pickEndTime. It is cleared together with startTime when the mode
     * goes back to basketball.
     */
    private String endTime = "";
    private LinearLayout lease_share_datetime;//显示时间段
    private TextView lease_share_date_price;
    private TextView lease_share_time_price;
    int indexSex = 0;//0：男  1：女
    int indexMode = 0;//0：租用篮球场  1：租用乒乓球场
    /**
     * Records the chosen area: 0 for lease_share_area, 1 for lease_share_floor and 2 for
     * lease_share_otherarea. The region listener sets it, and getHttp sends it as "type".
     */
    int indextype = 0;
    private PoiItem mPoiItem;
    /**
     * Keeps the launching intent so that a successful submit can return it through setResult(4,
     * intent).
     */
    private Intent intent;
    private EditText lease_share_dec;
    private TextView lease_share_dec_lenth;
    private LinearLayout lease_share_date;
    private LinearLayout lease_share_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_share);
        // Seeds the location from the launching intent. getHttp reads its street-number point, so
        // a value must be present either from here or from the coordinate picker before the form
        // is submitted.
        regeocodeAddress = getIntent().getParcelableExtra("regeocodeAddress");
        intent = getIntent();
        inview();
    }

    private void inview() {
        mImage_return = (ImageView) findViewById(R.id.image_return);
        mlease_share_name = (EditText) findViewById(R.id.lease_share_name);
        lease_share_sex = (RadioGroup) findViewById(R.id.lease_share_sex);
        lease_share_male = (RadioButton) findViewById(R.id.lease_share_male);
        lease_share_female = (RadioButton) findViewById(R.id.lease_share_female);
        lease_share_adress = (EditText) findViewById(R.id.lease_share_adress);
        lease_share_coordinate = (TextView) findViewById(R.id.lease_share_coordinate);
        lease_share_tell = (EditText) findViewById(R.id.lease_share_tell);
        lease_share_happr = (RadioGroup) findViewById(R.id.lease_share_happr);
        lease_share_basketball = (RadioButton) findViewById(R.id.lease_share_basketball);
        lease_share_table_tenis = (RadioButton) findViewById(R.id.lease_share_table_tenis);
        lease_share_price = (EditText) findViewById(R.id.lease_share_price);
        lease_share_region = (RadioGroup) findViewById(R.id.lease_share_region);
        lease_share_area = (RadioButton) findViewById(R.id.lease_share_area);
        lease_share_floor = (RadioButton) findViewById(R.id.lease_share_floor);
        lease_share_otherarea = (RadioButton) findViewById(R.id.lease_share_otherarea);
        lease_share_query = (Button) findViewById(R.id.lease_share_query);
        lease_share_datetime = (LinearLayout) findViewById(R.id.lease_share_datetime);
        lease_share_date = (LinearLayout) findViewById(R.id.lease_share_date);
        lease_share_time = (LinearLayout) findViewById(R.id.lease_share_time);
        lease_share_date_price = (TextView) findViewById(R.id.lease_share_date_price);
        lease_share_time_price = (TextView) findViewById(R.id.lease_share_time_price);
        lease_share_dec = (EditText) findViewById(R.id.lease_share_dec);
        lease_share_dec_lenth = (TextView) findViewById(R.id.lease_share_dec_lenth);


        mImage_return.setOnClickListener(this);
        lease_share_query.setOnClickListener(this);
        lease_share_adress.setOnClickListener(this);
        lease_share_coordinate.setOnClickListener(this);
        lease_share_date_price.setOnClickListener(this);
        lease_share_time_price.setOnClickListener(this);


        // Updates the counter below the description as the user types. For example, 37 characters
        // show as "37/100". The watcher only displays the count and does not cut the text.
        lease_share_dec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                lease_share_dec_lenth.setText(s.length() + "/" + "100");
            }
        });
        indate();
    }

    private void indate() {
        // Each radio listener sets the checked states and the text colours by hand. The selected
        // button gets #333333 and the others get #999999, and the listener also stores the
        // matching index for getHttp.
        lease_share_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.lease_share_male) {
                    indexSex = 0;
                    lease_share_male.setChecked(true);
                    lease_share_female.setChecked(false);
                    lease_share_male.setTextColor(Color.parseColor("#333333"));
                    lease_share_female.setTextColor(Color.parseColor("#999999"));
                } else if (i == R.id.lease_share_female) {
                    indexSex = 1;
                    lease_share_female.setChecked(true);
                    lease_share_male.setChecked(false);
                    lease_share_female.setTextColor(Color.parseColor("#333333"));
                    lease_share_male.setTextColor(Color.parseColor("#999999"));
                }

            }
        });

        lease_share_happr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Basketball mode hides the hour panel and clears both hour labels and startTime
                // and endTime. Without this, SetJudge would skip the hour checks while getHttp
                // still sent hours picked earlier.
                if (i == R.id.lease_share_basketball) {
                    indexMode = 0;
                    lease_share_datetime.setVisibility(View.GONE);
                    lease_share_date_price.setText("");
                    lease_share_time_price.setText("");
                    startTime = "";
                    endTime = "";
                    lease_share_basketball.setChecked(true);
                    lease_share_table_tenis.setChecked(false);
                    lease_share_basketball.setTextColor(Color.parseColor("#333333"));
                    lease_share_table_tenis.setTextColor(Color.parseColor("#999999"));
                } else if (i == R.id.lease_share_table_tenis) {
                    // Table tennis mode shows the hour panel. SetJudge then requires both hour
                    // labels to be filled before the price check.
                    indexMode = 1;
                    lease_share_datetime.setVisibility(View.VISIBLE);
                    lease_share_table_tenis.setChecked(true);
                    lease_share_basketball.setChecked(false);
                    lease_share_table_tenis.setTextColor(Color.parseColor("#333333"));
                    lease_share_basketball.setTextColor(Color.parseColor("#999999"));
                }

            }
        });

        lease_share_region.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.lease_share_area) {
                    indextype = 0;
                    lease_share_area.setChecked(true);
                    lease_share_floor.setChecked(false);
                    lease_share_otherarea.setChecked(false);
                    lease_share_area.setTextColor(Color.parseColor("#333333"));
                    lease_share_floor.setTextColor(Color.parseColor("#999999"));
                    lease_share_otherarea.setTextColor(Color.parseColor("#999999"));
                } else if (i == R.id.lease_share_floor) {
                    indextype = 1;
                    lease_share_floor.setChecked(true);
                    lease_share_otherarea.setChecked(false);
                    lease_share_area.setChecked(false);
                    lease_share_floor.setTextColor(Color.parseColor("#333333"));
                    lease_share_otherarea.setTextColor(Color.parseColor("#999999"));
                    lease_share_area.setTextColor(Color.parseColor("#999999"));
                } else if (i == R.id.lease_share_otherarea) {
                    indextype = 2;
                    lease_share_otherarea.setChecked(true);
                    lease_share_floor.setChecked(false);
                    lease_share_area.setChecked(false);
                    lease_share_otherarea.setTextColor(Color.parseColor("#333333"));
                    lease_share_floor.setTextColor(Color.parseColor("#999999"));
                    lease_share_area.setTextColor(Color.parseColor("#999999"));
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_return) {
            finish();
        } else if (view.getId() == R.id.lease_share_query) {
            SetJudge();
        } else if (view.getId() == R.id.lease_share_coordinate) {
            // Opens the coordinate picker with "leas" set to 2 and request code 4.
            // onActivityResult takes its returned address whenever the result intent is not null.
            Intent intent = new Intent(this, ParkingShareCoordinateActivity.class);
            intent.putExtra("leas", 2);
            startActivityForResult(intent, 4);
        } else if (view.getId() == R.id.lease_share_date_price) {
            pickEndTime();
        } else if (view.getId() == R.id.lease_share_time_price) {
            pickStartTime();
        }
    }

    /**
     * Checks the fields in a fixed order: name, marked coordinate, phone (it must be non-empty and
     * pass YUtils.checkPhone), address, then the hours in mode 1, and price last. It stops at the
     * first field that fails and shows a toast for it, so getHttp runs only when every check
     * passes.
     */
    public void SetJudge() {
        if (TextUtils.isEmpty(mlease_share_name.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lease_share_coordinate.getText().toString())) {
            Toast.makeText(this, "请标记详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lease_share_tell.getText().toString()) || !YUtils.checkPhone(lease_share_tell.getText().toString())) {
            Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lease_share_adress.getText().toString())) {
            Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
        } else if (indexMode == 1) {
            if (TextUtils.isEmpty(lease_share_time_price.getText().toString())) {
                Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(lease_share_date_price.getText().toString())) {
                Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(lease_share_price.getText().toString())) {
                Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
            } else {
                getHttp();
            }

        } else if (TextUtils.isEmpty(lease_share_price.getText().toString())) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
        } else {
            getHttp();
        }
    }

    /**
     * Both hour pickers share this dialog and its list of hours, so the list is built only once,
     * on whichever picker opens first.
     */
    ParkingDialogSelectRoomNum timeDialog;
    ArrayList<ParkingNum> times = new ArrayList<>();

    public void getHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("uname", mlease_share_name.getText().toString());
        map.put("ugender", indexSex + "");
        map.put("phone", lease_share_tell.getText().toString());
        map.put("address", lease_share_adress.getText().toString());
        // Sends the point as longitude, a space, then latitude. For example, longitude 116.4 and
        // latitude 39.9 give "116.4 39.9".
        map.put("lal", regeocodeAddress.getStreetNumber().getLatLonPoint().getLongitude() + " " + regeocodeAddress.getStreetNumber().getLatLonPoint().getLatitude());
        // Sends the mode as 0 for basketball or 1 for table tennis. This is the same value that
        // decides whether SetJudge checks the hours.
        map.put("mode", indexMode + "");
        // A time that was never picked is concatenated as the text "null". Choosing basketball
        // clears the labels and also startTime and endTime, so earlier picks are not sent.
        map.put("startTime", startTime + "");
        map.put("endTime", endTime + "");
        map.put("price", lease_share_price.getText().toString());
        map.put("type", indextype + "");
        map.put("describe", lease_share_dec.getText().toString() + "");
        // The request runs on the io scheduler, and its result is delivered on the main thread.
        // That lets onNext and onError show toasts and finish the activity directly.
        MyHttp.with(ApiService.class)
                .getparkingslot(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is logged and the user sees a failure toast.
                        Log.e(TAG, "onError: " + e.toString());
                        Toast.makeText(LeaseShareActivity.this, "车位分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SaveBean bean) {
                        // A status of 0 counts as success: the launching intent is returned with
                        // result code 4 and the form closes. Any other status leaves the form open
                        // and shows the failure toast.
                        if (bean.getStatus() == 0) {
                            setResult(4, intent);
                            finish();
                        } else {
                            Toast.makeText(LeaseShareActivity.this, "车位分享失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any non-null result intent without checking requestCode or resultCode. It
        // replaces regeocodeAddress and shows its formatted address, and the non-empty label then
        // satisfies the coordinate check in SetJudge.
        if (data != null) {
            regeocodeAddress = data.getParcelableExtra("regeocodeAddress");
            lease_share_coordinate.setText(regeocodeAddress.getFormatAddress());
        }
    }

    /**
     * Builds the hour list on first use: 24 entries from "00:00" to "23:00". Hours 0 to 9 get a
     * leading zero, so 7 becomes "07:00".
     */
    private void pickEndTime() {
        if (timeDialog == null) {
            for (int i = 0; i <= 23; i++) {
                if (i <= 9) {
                    times.add(new ParkingNum("0" + i + ":00"));
                } else {
                    times.add(new ParkingNum(i + ":00"));
                }

            }

            timeDialog = new ParkingDialogSelectRoomNum(LeaseShareActivity.this, "选择时间", times);
        }
        //设置回调
        timeDialog.setOnRoomItemClickListener(new ParkingDialogSelectRoomNum.OnItemClickListener() {
            @Override
            public void ok(int position) {
                try {

                    // The dialog's position is used minus one as the index, so position 1 gives
                    // times.get(0), which is "00:00". A position outside 1 to 24 throws, the
                    // exception is caught and printed, and the label and endTime stay as they
                    // were.
                    lease_share_date_price.setText(times.get(position - 1).getTitle());
                    endTime = times.get(position - 1).getTitle();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        timeDialog.show();
    }

    private void pickStartTime() {
        // This is the same lazy setup as in pickEndTime. Whichever picker runs first fills times,
        // and the null check on timeDialog stops the list from being filled twice.
        if (timeDialog == null) {
            for (int i = 0; i <= 23; i++) {
                if (i <= 9) {
                    times.add(new ParkingNum("0" + i + ":00"));
                } else {
                    times.add(new ParkingNum(i + ":00"));
                }

            }

            timeDialog = new ParkingDialogSelectRoomNum(LeaseShareActivity.this, "选择时间", times);
        }
        //设置回调
        timeDialog.setOnRoomItemClickListener(new ParkingDialogSelectRoomNum.OnItemClickListener() {
            @Override
            public void ok(int position) {
                try {

                    // This label picks the start hour. It is stored in startTime, which getHttp
                    // sends as startTime, while lease_share_date_price feeds endTime.
                    lease_share_time_price.setText(times.get(position - 1).getTitle());
                    // This uses the same position-minus-one lookup as the end picker. Position 24
                    // gives "23:00", and an index out of range is caught and leaves startTime
                    // unchanged.
                    startTime = times.get(position - 1).getTitle();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        timeDialog.show();
    }
}
