/*
 * Drives a train-ticket search form that keeps a start and an end station model (dataBean1,
 * dataBean2), a travel day, a checkbox and three on/off filters, and sends them as Intent extras
 * to a result activity. Station pickers are opened with startActivityForResult, and their answers
 * come back through onActivityResult. The swap button slides the two station labels past each
 * other and flips zhuanFlg, which the label-related code checks to know which label currently
 * shows the start station. Each new start/end pair that is searched is saved through
 * ShouYeRecordsDao and shown as a tappable history row backed by three parallel lists. A transit
 * search first fetches candidate transfer stations over the network and launches the transit
 * result activity only after one is picked in DialogChooseCity.
 */
package com.drasania.trip.library.Fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Activity.TrainTicketInQuiriesActivity;
import com.drasania.trip.library.Activity.TrainTicketTransitInQuiriesActivity;
import com.drasania.trip.library.ApiService;
import com.drasania.trip.library.Bean.ContactSortLishiBean;
import com.fendator.base.bean.TrainNumber;
import com.drasania.trip.library.Bean.TransitCity;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.DialogChooseCity;
import com.drasania.trip.library.dao.ShouYeRecordsDao;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for every form control and as the date picker's callback, so onClick
 * dispatches on the view id and onDateSet receives the picked day.
 */
public class OptimizationFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * wifi_originating_place and wifi_destination are the two station labels that physically trade
     * places on a swap; wifi_time and wifi_zhouji show the chosen day as month/day and as a
     * weekday.
     */
    private TextView wifi_originating_place, wifi_destination, wifi_time, wifi_zhouji, wifi_vehicle, wifi_car_model, wifi_soft_berth;
    private Calendar calendar;
    private ImageView wifi_switch;
    /**
     * Created once in inview with today's date; its min and max dates are reset each time it is
     * opened.
     */
    private DatePickerDialog datePickerDialog;
    //获取屏幕的宽度
    private int screenWinth;
    //出发地和目的地是否已交换位置
    private boolean zhuanFlg = false;
    //      切换效果需要移动的位置
    private int originShift = 0, destinationShift = 0, edgeOffset = 0;
    /**
     * Natural widths of the two station labels, measured once in indata, which Getswitch uses to
     * work out how far each label slides.
     */
    private int wifi_originating_place_width = 0, wifi_destination_width = 0;

    /**
     * Toggle state of the three filter chips; each one pairs with an int flag below that is sent
     * as "0" or "1".
     */
    boolean wifi_vehicleChoice = false;
    boolean wifi_car_modelChoice = false;
    boolean wifi_soft_berthChoice = false;
    /**
     * Read by startQuery and sent as strings; each is 1 while its chip is selected and 0
     * otherwise.
     */
    int GaoTieWifi = 0;
    int GaoTieChengJi = 0;
    int RuanWo = 0;
    /**
     * Picked travel day as yyyy-MM-dd, set in onDateSet; it stays empty until a day is picked, and
     * startQuery treats empty as today.
     */
    String timedate = "";
    /**
     * Day offset sent with the search when no day has been picked.
     */
    private String xiabiao = "0";
    /**
     * Replaced by the station code of a destination chosen in onActivityResult; getZiXunCode
     * returns it.
     */
    private String zixunCode = "VAP";

    /**
     * Logical start and end of the search, kept apart from which label currently shows them after
     * a swap.
     */
    ContactSortModel dataBean1;
    ContactSortModel dataBean2;
    private CheckBox wifi_renisCheckbox;
    private Button wifi_query;
    private Button wifi_zz_query;
    private LinearLayout linearLayout_site_record;
    private TextView textview_clear_record;
    private ImageView wifi_vehicle_image;
    private ImageView wifi_car_model_image;
    private ImageView wifi_soft_berth_image;
    private static final String TAG = "OptimizationFragment";
    /**
     * History storage, created in createRecordSites, so it is null until indata has run.
     */
    private ShouYeRecordsDao shouYeRecordsDao;
    private ArrayList<ContactSortLishiBean> tempList;
    /**
     * Shared by every activity launch; each path builds a fresh Intent before using it.
     */
    private Intent intent;
    /**
     * Sent to the station picker as the "dingwei" extra; nothing in this class assigns it after
     * declaration.
     */
    private String fileName = "";

    /**
     * Transfer-station picker; its OK callback stores the chosen station and starts a transit
     * search.
     */
    private DialogChooseCity dialogChooseCity;
    private TransitCity.Data transitStation;

    /**
     * Inflates the layout without a parent and wires it through inview before returning, so all
     * view fields are set once this method returns.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setUMengPageName(null);
        View view = View.inflate(getActivity(), R.layout.optimization_fragment, null);
        inview(view);
        return view;
    }

    /**
     * 初始化view
     */
    private void inview(View view) {
        // The picker opens on today's date and reports the chosen day to this fragment's
        // onDateSet.
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(OptimizationFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        wifi_originating_place = (TextView) view.findViewById(R.id.wifi_originating_place);
        wifi_switch = (ImageView) view.findViewById(R.id.wifi_switch);
        wifi_destination = (TextView) view.findViewById(R.id.wifi_destination);
        wifi_time = (TextView) view.findViewById(R.id.wifi_time);
        wifi_zhouji = (TextView) view.findViewById(R.id.wifi_zhouji);
        wifi_renisCheckbox = (CheckBox) view.findViewById(R.id.wifi_renisCheckbox);
        wifi_vehicle = (TextView) view.findViewById(R.id.wifi_vehicle);
        wifi_car_model = (TextView) view.findViewById(R.id.wifi_car_model);
        wifi_soft_berth = (TextView) view.findViewById(R.id.wifi_soft_berth);
        wifi_query = (Button) view.findViewById(R.id.wifi_query);
        wifi_zz_query = (Button) view.findViewById(R.id.wifi_zz_query);
        linearLayout_site_record = (LinearLayout) view.findViewById(R.id.linearLayout_site_record);
        textview_clear_record = (TextView) view.findViewById(R.id.textview_clear_record);
        wifi_vehicle_image = (ImageView) view.findViewById(R.id.wifi_vehicle_image);
        wifi_car_model_image = (ImageView) view.findViewById(R.id.wifi_car_model_image);
        wifi_soft_berth_image = (ImageView) view.findViewById(R.id.wifi_soft_berth_image);
        // All these controls share this fragment's onClick, which branches on the view id.
        wifi_originating_place.setOnClickListener(this);
        wifi_destination.setOnClickListener(this);
        wifi_switch.setOnClickListener(this);
        wifi_query.setOnClickListener(this);
        wifi_zz_query.setOnClickListener(this);
        textview_clear_record.setOnClickListener(this);
        wifi_vehicle.setOnClickListener(this);
        wifi_car_model.setOnClickListener(this);
        wifi_soft_berth.setOnClickListener(this);
        // indata must run after the findViewById calls because it measures the station labels and
        // fills the history row; gettime then sets the date label.
        indata();
        gettime();

        // Created last, so its listener can start a transit search only after all views are bound.
        dialogChooseCity = new DialogChooseCity(getActivity(), new DialogChooseCity.OkListener() {
            @Override
            public void okClick(TransitCity.Data station) {
                transitStation = station;
                startQuery(true);
            }
        });
    }

    /**
     * Measuring with UNSPECIFIED specs gives each label's natural text width even though no layout
     * pass has happened yet.
     */
    private void indata() {
        //获取屏幕的宽度
        screenWinth = getResources().getDisplayMetrics().widthPixels;
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wifi_originating_place.measure(w, h);
        wifi_originating_place_width = wifi_originating_place.getMeasuredWidth();
        wifi_destination.measure(w, h);
        wifi_destination_width = wifi_destination.getMeasuredWidth();
        //设置偏移量
        edgeOffset = dp2px(40);
        // The default stations are set after measuring, so the widths reflect the text the labels
        // had when they were inflated.
        setjiexi();
        createRecordSites();
    }

    /**
     * Seeds the form with fixed default stations, setting both the models the search uses and the
     * text on the two labels.
     */
    public void setjiexi() {
        ContactSortModel contactSortModel = new ContactSortModel();
        contactSortModel.setStationName("北京");
        contactSortModel.setStationCode("BJP");
        contactSortModel.setStationOrder(2);
        contactSortModel.setPinyinShort("bji");
        contactSortModel.setPinyin("beijing");
        dataBean1 = contactSortModel;
        wifi_originating_place.setText("北京");
        ContactSortModel contactSortModel1 = new ContactSortModel();
        contactSortModel1.setStationName("上海");
        contactSortModel1.setStationCode("SHH");
        contactSortModel1.setStationOrder(11);
        contactSortModel1.setPinyinShort("sha");
        contactSortModel1.setPinyin("shanghai");
        dataBean2 = contactSortModel1;
        wifi_destination.setText("上海");
    }

    /**
     * Requests transfer stations between the current start and end codes, sending the current date
     * formatted as yyyyMMdd; the request runs on the IO scheduler and the result is handled on the
     * main thread because onNext touches the dialog.
     */
    private void queryTransitStation() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String traveling_time = simpleDateFormat.format(new Date());
        MyHttp.with(ApiService.class)
                .queryTransitStationList(dataBean1.stationCode, dataBean2.stationCode, traveling_time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransitCity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast, and no dialog opens.
                        MyToast.show(OptimizationFragment.this, "网络请求出错！");
                    }

                    @Override
                    public void onNext(TransitCity transitCity) {
                        // A non-empty list opens the picker; choosing a station then calls
                        // startQuery(true) through the listener set in inview.
                        if (transitCity != null && transitCity.data != null && transitCity.data.size() > 0) {
                            dialogChooseCity.show();
                            dialogChooseCity.initData(transitCity.data);
                        } else {
                            MyToast.show(OptimizationFragment.this, "未查询到换乘站点数据！");
                        }
                    }

                });
    }

    /**
     * Builds the search Intent from the form state, records the station pair in history if it is
     * new, and launches the plain or the transit result activity.
     */
    private void startQuery(boolean transit) {
        // With no network, nothing is launched or recorded.
        if (!FinalKit.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络不见了,\n请检查网络后重试！", Toast.LENGTH_SHORT).show();
        } else {
            setUMengEvent("shouye_select");
            // transit selects the transfer-results activity and also adds the station chosen in
            // DialogChooseCity.
            intent = new Intent(getContext(), transit ? TrainTicketTransitInQuiriesActivity.class : TrainTicketInQuiriesActivity.class);
            // The checkbox state chooses which of two fixed strings is sent under the
            // "wifi_renisCheckbox" key.
            if (wifi_renisCheckbox.isChecked()) {
                intent.putExtra("wifi_renisCheckbox", "0X00");
            } else {
                intent.putExtra("wifi_renisCheckbox", "ADULT");
            }
            if (transit) {
                intent.putExtra("transit", transitStation);
            }
            // An empty timedate means no day was picked, so today's date and the default xiabiao
            // are sent.
            if (timedate.equals("")) {
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(d);
                Log.e(TAG, "onClick: " + date);
                intent.putExtra("timedate", date);
                intent.putExtra("xiabiao", xiabiao);
            } else {
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String today = sdf.format(d);
                DateFormat dateFormat = DateFormat.getDateInstance();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                Date date2 = null;
                try {
                    // Both dates are parsed with the same yyyy-MM-dd format, so each one is
                    // midnight of its day and their difference is a whole number of days.
                    date = format.parse(today);
                    date2 = format.parse(timedate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long todayTime = date.getTime();
                long pickedTime = date2.getTime();
                // Example: a day picked two days ahead gives 172,800,000 ms, which getDay turns
                // into 2, sent as "2"; abs makes the order of the subtraction irrelevant.
                long result = Math.abs(pickedTime - todayTime);
                int day = getDay(result);
                Log.e(TAG, "onClick: " + day + "几天");
                intent.putExtra("timedate", timedate);
                intent.putExtra("xiabiao", day + "");
            }

            // The start and end models travel as extras regardless of which label shows them.
            intent.putExtra("wifi_originating_place", dataBean1);
            intent.putExtra("wifi_destination", dataBean2);
            intent.putExtra("GaoTieWifi", GaoTieWifi + "");
            intent.putExtra("GaoTieChengJi", GaoTieChengJi + "");
            intent.putExtra("RuanWo", RuanWo + "");

            // The history key is the two station names joined with no separator, such as 北京上海;
            // createSiteRecord builds mSiteRecordList with the same format.
            String startSiteEndSite = dataBean1.getStationName() + dataBean2.getStationName();
            if (!hasAddRecord(startSiteEndSite)) {
                // Reverse, append, reverse puts the new model at the front: [A, B] becomes [B, A],
                // then [B, A, C], then [C, A, B].
                Collections.reverse(mSiteStartList);
                mSiteStartList.add(dataBean1);
                Collections.reverse(mSiteStartList);

                Collections.reverse(mSiteEndList);
                mSiteEndList.add(dataBean2);
                Collections.reverse(mSiteEndList);

                ContactSortLishiBean addSiteStartBean = new ContactSortLishiBean();
                addSiteStartBean.setStationName(dataBean1.getStationName());
                addSiteStartBean.setStationCode(dataBean1.getStationCode());
                addSiteStartBean.setPinyin(dataBean1.getPinyin());
                addSiteStartBean.setStationOrder(dataBean1.getStationOrder() + "");
                addSiteStartBean.setPinyinShort(dataBean1.getPinyinShort());
                addSiteStartBean.setZhongstationName(dataBean2.getStationName());
                addSiteStartBean.setZhongstationCode(dataBean2.getStationCode());
                addSiteStartBean.setZhangpinyin(dataBean2.getPinyin());
                addSiteStartBean.setZhangstationOrder(dataBean2.getStationOrder() + "");
                addSiteStartBean.setZhangpinyinShort(dataBean2.getPinyinShort());
                shouYeRecordsDao.addRecords(addSiteStartBean);
                // Rebuilds the history row so the new pair appears first and its key joins
                // mSiteRecordList.
                createSiteRecord(mSiteStartList, mSiteEndList);
            }
            // The search starts whether or not the pair was already in history.
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every clickable control set up in inview is handled here by id; the date label has its
        // own listener set in gettime.
        if (id == R.id.wifi_switch) {
            Getswitch();
        } else if (id == R.id.wifi_zz_query) {
            queryTransitStation();
        } else if (id == R.id.wifi_query) {
            startQuery(false);
        } else if (id == R.id.textview_clear_record) {
            // Clears the stored records, the three in-memory lists and the row together so that
            // all of them stay in step.
            shouYeRecordsDao.deleteAllRecords();
            mSiteStartList.clear();
            mSiteEndList.clear();
            mSiteRecordList.clear();
            linearLayout_site_record.removeAllViews();
            textview_clear_record.setVisibility(View.GONE);
            setUMengEvent("shouye_clear");
        } else if (id == R.id.wifi_vehicle) {
            // Each chip toggles: the first tap sets the red background, accent text and icon and
            // sets the flag to 1, and the next tap restores the plain look and sets it back to 0.
            if (!wifi_vehicleChoice) {
                GaoTieWifi = 1;
                wifi_vehicle.setBackgroundResource(R.drawable.rectangle_shape_red);
                wifi_vehicle.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.colorAccent));
                wifi_vehicleChoice = true;
                wifi_vehicle_image.setVisibility(View.VISIBLE);
            } else {
                GaoTieWifi = 0;
                wifi_vehicle.setBackgroundResource(R.drawable.rectangle_shape);
                wifi_vehicle.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.light_black));
                wifi_vehicleChoice = false;
                wifi_vehicle_image.setVisibility(View.GONE);
            }
            setUMengEvent("shouye_gaotiewifi");
        } else if (id == R.id.wifi_car_model) {
            if (!wifi_car_modelChoice) {
                GaoTieChengJi = 1;
                wifi_car_model.setBackgroundResource(R.drawable.rectangle_shape_red);
                wifi_car_model.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.colorAccent));
                wifi_car_modelChoice = true;
                wifi_car_model_image.setVisibility(View.VISIBLE);
            } else {
                GaoTieChengJi = 0;
                wifi_car_model.setBackgroundResource(R.drawable.rectangle_shape);
                wifi_car_model.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.light_black));
                wifi_car_modelChoice = false;
                wifi_car_model_image.setVisibility(View.GONE);
            }
            setUMengEvent("shouye_carmodel");
        } else if (id == R.id.wifi_soft_berth) {
            if (!wifi_soft_berthChoice) {
                RuanWo = 1;
                wifi_soft_berth.setBackgroundResource(R.drawable.rectangle_shape_red);
                wifi_soft_berth.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.colorAccent));
                wifi_soft_berthChoice = true;
                wifi_soft_berth_image.setVisibility(View.VISIBLE);
            } else {
                RuanWo = 0;
                wifi_soft_berth.setBackgroundResource(R.drawable.rectangle_shape);
                wifi_soft_berth.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.light_black));
                wifi_soft_berthChoice = false;
                wifi_soft_berth_image.setVisibility(View.GONE);
            }
            setUMengEvent("shouye_softberth");
        } else if (id == R.id.wifi_originating_place) {
            // Request code 1 marks a pick for the originating label; the "time" extra is added
            // only while that label still shows the start station.
            intent = new Intent(getContext(), StationActivity.class);
            intent.putExtra("dingwei", fileName);
            if (!zhuanFlg) {
                intent.putExtra("time", "1");
            }
            startActivityForResult(intent, 1);
        } else if (id == R.id.wifi_destination) {
            // Request code 2 marks the destination label; after a swap this label shows the start
            // station, so "time" is added only when zhuanFlg is set.
            intent = new Intent(getContext(), StationActivity.class);
            intent.putExtra("dingwei", fileName);
            setUMengEvent("shouye_choose_station");
            if (zhuanFlg) {
                intent.putExtra("time", "1");
            }
            startActivityForResult(intent, 2);
        }
    }

    //点击切换
    public void Getswitch() {
        // One tap slides both labels across and sets zhuanFlg, and the next tap slides them back
        // and clears it, so the flag says whether the labels are currently crossed.
        if (!zhuanFlg) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(wifi_switch, "rotation", 0, 100, 180);
            animator.setDuration(600);
            animator.start();
            //出发地向右移动
            originShift = screenWinth - edgeOffset - edgeOffset - wifi_originating_place_width;
            // Example: a 1080 px screen, edgeOffset 120 and a 150 px label give 1080 - 120 - 120 -
            // 150 = 690 px to the right.
            ObjectAnimator animatorTranslationX1 = ObjectAnimator.ofFloat(wifi_originating_place, "translationX", 0, originShift, originShift);
            animatorTranslationX1.setDuration(1000);
            animatorTranslationX1.start();
            //目的地向左移动   originating_place向右移动时目的地整体偏移了50像素
            destinationShift = screenWinth - edgeOffset - edgeOffset - wifi_destination_width;
            // The destination moves left by destinationShift minus 50px, so it lands 50px short of the
            // mirrored position. The return animation below starts from -destinationShift rather than from
            // this end value.
            ObjectAnimator animatorTranslationX2 = ObjectAnimator.ofFloat(wifi_destination, "translationX", 0, -destinationShift + 50, -destinationShift + 50);
            animatorTranslationX2.setDuration(1000);
            animatorTranslationX2.start();
            zhuanFlg = true;
        } else {
            // The return animations reuse originShift and destinationShift stored by the previous
            // tap, so no new measurement is needed.
            ObjectAnimator animator = ObjectAnimator.ofFloat(wifi_switch, "rotation", 0, -180, -180);
            animator.setDuration(600);
            animator.start();
            //出发地向左移动
            ObjectAnimator animatorTranslationX3 = ObjectAnimator.ofFloat(wifi_originating_place, "translationX", originShift, 0, 0);
            animatorTranslationX3.setDuration(1000);
            animatorTranslationX3.start();
            //目的地向右移动
            ObjectAnimator animatorTranslationX4 = ObjectAnimator.ofFloat(wifi_destination, "translationX", -destinationShift, 0, 0);
            animatorTranslationX4.setDuration(1000);
            animatorTranslationX4.start();
            zhuanFlg = false;
        }
        //switch_button晃一下
        ObjectAnimator switchAnimatorScaly = ObjectAnimator.ofFloat(wifi_switch, "scaleY", 1f, .8f, 1f);
        switchAnimatorScaly.setDuration(600);
        switchAnimatorScaly.start();
        ObjectAnimator switchAnimatorScalx = ObjectAnimator.ofFloat(wifi_switch, "scaleX", 1f, .8f, 1f);
        switchAnimatorScalx.setDuration(600);
        switchAnimatorScalx.start();

        // zhuanFlg has already flipped here, so the label now on the left holds the start station:
        // wifi_originating_place when not swapped, wifi_destination when swapped.
        String Startplace = null;
        String endplace = null;
        if (!zhuanFlg) {
            Startplace = wifi_originating_place.getText().toString();
            endplace = wifi_destination.getText().toString();
        } else {
            Startplace = wifi_destination.getText().toString();
            endplace = wifi_originating_place.getText().toString();
        }
        try {
            // Reloads the station list from the station.json asset on each swap and rebuilds
            // dataBean1 and dataBean2 by exact name match; a name with no match keeps the previous
            // model, and when several entries share a name the last one wins.
            String defaultMenu = FinalKit.inputStream2String(getActivity().getAssets().open("station.json"));
            TrainNumber shouyeSite = MyGson.get().fromJson(defaultMenu, TrainNumber.class);
            List<ContactSortModel> data = shouyeSite.getData();
            for (int i = 0; i < data.size(); i++) {
                if (Startplace.equals(data.get(i).getStationName())) {
                    ContactSortModel contactSortModel = new ContactSortModel();
                    ContactSortModel contactSortModel44 = data.get(i);
                    contactSortModel.setPinyin(contactSortModel44.getPinyin());
                    contactSortModel.setPinyinShort(contactSortModel44.getPinyinShort());
                    contactSortModel.setStationOrder(contactSortModel44.getStationOrder());
                    contactSortModel.setStationCode(contactSortModel44.getStationCode());
                    contactSortModel.setStationName(contactSortModel44.getStationName());
                    dataBean1 = contactSortModel;
                }
                if (endplace.equals(data.get(i).getStationName())) {
                    ContactSortModel contactSortModel = new ContactSortModel();
                    ContactSortModel contactSortModel44 = data.get(i);
                    contactSortModel.setPinyin(contactSortModel44.getPinyin());
                    contactSortModel.setPinyinShort(contactSortModel44.getPinyinShort());
                    contactSortModel.setStationOrder(contactSortModel44.getStationOrder());
                    contactSortModel.setStationCode(contactSortModel44.getStationCode());
                    contactSortModel.setStationName(contactSortModel44.getStationName());
                    dataBean2 = contactSortModel;
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, leaving both models as they were.
            e.printStackTrace();
        }
    }

    /**
     * The added 0.5 makes the int cast round to nearest: 40 dp at density 2.75 gives 110.5, which
     * becomes 110.
     */
    protected int dp2px(float dipValue) {
        float m = getActivity().getResources().getDisplayMetrics().density;//屏幕密度（0.75/1.0/1.5）
        return (int) (dipValue * m + 0.5f);//四舍五入取整
    }

    /**
     * Only resultCode 2 with a non-null Intent changes the form; any other result leaves it as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContactSortModel contactSortModel = null;
        if (requestCode == 1 && resultCode == 2) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        contactSortModel = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                        // Which model the pick replaces depends on zhuanFlg: this label is the
                        // start when not swapped and the end when swapped.
                        if (!zhuanFlg) {
                            dataBean1 = contactSortModel;
                        } else {
                            dataBean2 = contactSortModel;
                        }
                        // The label always shows the picked name, whatever its current role.
                        wifi_originating_place.setText(contactSortModel.getStationName());
                    }
                    break;
            }
        }
        if (requestCode == 2 && resultCode == 2) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        contactSortModel = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                        if (!zhuanFlg) {
                            dataBean2 = contactSortModel;
                        } else {
                            dataBean1 = contactSortModel;
                        }
                        wifi_destination.setText(contactSortModel.getStationName());
                        Log.e(TAG, "onActivityResult: " + contactSortModel.getStationName());
                        // A destination pick also stores its station code in zixunCode.
                        String stationCode = contactSortModel.getStationCode();
                        zixunCode = stationCode;
                        getZiXunCode();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; the string passes through MyDate with
        // yyyy-MM-dd before it is split, and the second and third parts become the month/day
        // label.
        String today = MyDate.getDateToString(MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), "yyyy-MM-dd");
        String[] s = today.split("-");
        wifi_time.setText(s[1] + "月" + s[2] + "日");
        String s1 = MyDate.getCurDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "-");
        // timedate keeps the full yyyy-MM-dd form, which startQuery parses for its day offset.
        timedate = today;
        String week = MyDate.getWeek(s1);
        wifi_zhouji.setText(week);
    }

    /**
     * Shows today's month/day and short weekday name at start-up, then makes the date label open
     * the picker.
     */
    public void gettime() {
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 EEEE");
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String mm = sdf.format(date);
        wifi_time.setText(mm);
        SimpleDateFormat sde = new SimpleDateFormat("E");
        String week = sde.format(date);
        wifi_zhouji.setText(week);
        wifi_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds are recomputed from the clock on every open, so the allowed window
                // moves forward even if the fragment stays alive.
                datePickerDialog.setMinDate(new CalendarDay(System.currentTimeMillis()));
                // 最多可选今天起29天内的日期
                datePickerDialog.setMaxDate(new CalendarDay(System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000));
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getFragmentManager(), "");
                setUMengEvent("shouye_date");
            }
        });
    }

    /**
     * Integer division truncates toward zero, so 1.5 days' worth of milliseconds gives 1.
     */
    private static int getDay(long dif) {
        int days;
        days = (int) (dif / 1000 / 60 / 60 / 24);
        return days;
    }

    /**
     * Both lists must be the same length and index-aligned, because entry i pairs the start at i
     * with the end at i.
     */
    private void createSiteRecord(List<ContactSortModel> siteStartlist, List<ContactSortModel> siteEndlist) {
        if (siteStartlist != null && siteStartlist.size() > 0) {
            linearLayout_site_record.setVisibility(View.VISIBLE);
            textview_clear_record.setVisibility(View.VISIBLE);
        } else {
            linearLayout_site_record.setVisibility(View.GONE);
            textview_clear_record.setVisibility(View.GONE);
        }

        // The row and the keys are rebuilt from scratch, so mSiteRecordList ends up with one key
        // per row in the same order.
        linearLayout_site_record.removeAllViews();
        mSiteRecordList.clear();
        for (int i = 0; i < siteStartlist.size(); i++) {
            final TextView textview = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin of 25 is in pixels, and setTextSize(12) is in sp.
            lp.setMargins(25, 0, 0, 0);
            textview.setLayoutParams(lp);
            textview.setTextColor(getResources().getColor(R.color.text_gray1));
            textview.setTextSize(12);
            textview.setText(siteStartlist.get(i).getStationName() + "--" + siteEndlist.get(i).getStationName());
            // The models are stored as tags so the click handler can restore them without looking
            // anything up.
            textview.setTag(R.id.tag_start, siteStartlist.get(i));
            textview.setTag(R.id.tag_end, siteEndlist.get(i));
            linearLayout_site_record.addView(textview);
            mSiteRecordList.add(siteStartlist.get(i).getStationName() + siteEndlist.get(i).getStationName());

            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a record restores both models and fills the labels according to
                    // zhuanFlg, so after a swap the end name goes into wifi_originating_place.
                    dataBean1 = (ContactSortModel) textview.getTag(R.id.tag_start);
                    dataBean2 = (ContactSortModel) textview.getTag(R.id.tag_end);
                    if (!zhuanFlg) {
                        wifi_originating_place.setText(dataBean1.getStationName());
                        wifi_destination.setText(dataBean2.getStationName());
                    } else {
                        wifi_originating_place.setText(dataBean2.getStationName());
                        wifi_destination.setText(dataBean1.getStationName());
                    }
                }
            });
        }
    }

    /**
     * Parallel lists: index i of the start and end lists is one history pair, newest first, and
     * mSiteRecordList holds its name key; they are initialised at declaration, so they exist
     * before inview runs.
     */
    private List<ContactSortModel> mSiteStartList = new ArrayList<>();
    private List<ContactSortModel> mSiteEndList = new ArrayList<>();
    private List<String> mSiteRecordList = new ArrayList<>();

    /**
     * Linear search for an exact key match; an empty list returns false.
     */
    private boolean hasAddRecord(String startSiteEndSite) {
        boolean b = false;
        for (int i = 0; i < mSiteRecordList.size(); i++) {
            if (mSiteRecordList.get(i).equals(startSiteEndSite)) {
                b = true;
                break;
            }
        }
        return b;
    }

    public String getZiXunCode() {
        return zixunCode;
    }


    //创建历史记录
    private void createRecordSites() {
        // Opens history storage and turns its rows into the start and end lists before drawing the
        // row.
        shouYeRecordsDao = new ShouYeRecordsDao(getActivity());

        //先取出历史记录，用list接收
        tempList = new ArrayList<>();
        tempList.addAll(shouYeRecordsDao.getRecordsList());
        mSiteStartList.clear();
        mSiteEndList.clear();
        // With no stored rows the method returns before createSiteRecord, leaving the row as laid
        // out.
        if (tempList == null || tempList.size() < 1) {
            return;
        }
        // Walks the rows from last to first, so the last row returned ends up at index 0; the
        // stored order strings are parsed back to int, and non-numeric text throws
        // NumberFormatException.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setStationName(tempList.get(i).getStationName());
            sortModel.setStationCode(tempList.get(i).getStationCode());
            sortModel.setPinyin(tempList.get(i).getPinyin());
            sortModel.setPinyinShort(tempList.get(i).getPinyinShort());
            sortModel.setStationOrder(Integer.parseInt(tempList.get(i).getStationOrder()));
            mSiteStartList.add(sortModel);

            ContactSortModel sortModel1 = new ContactSortModel();
            sortModel1.setStationName(tempList.get(i).getZhongstationName());
            sortModel1.setStationCode(tempList.get(i).getZhongstationCode());
            sortModel1.setPinyin(tempList.get(i).getZhangpinyin());
            sortModel1.setPinyinShort(tempList.get(i).getZhangpinyinShort());
            sortModel1.setStationOrder(Integer.parseInt(tempList.get(i).getZhangstationOrder()));
            mSiteEndList.add(sortModel1);
        }
        createSiteRecord(mSiteStartList, mSiteEndList);
    }

    private CustomProgressDialog dialog = null;

    /**
     * Creates the loading dialog once and reuses it, showing it with no dim behind it and no
     * dismissal on outside taps.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dismisses the loading dialog when the fragment is hidden, so it does not stay over the
        // screen that replaces it.
        if (hidden && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
