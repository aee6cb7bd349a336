/*
 * Shows one hotel's details and its bookable rooms for a stay. onCreate reads the hotel id, dates
 * and city code, fixes the stay before any request, and then either shows the stored hotel and
 * asks for rooms at once, or fetches the hotel first and asks for rooms only after it arrives. The
 * stay is kept in this activity as yyyyMMdd strings for the requests and also written to the
 * static fields of DialogDatePicker, which other code shares. Rooms are reloaded after a date
 * change in the picker and on each EventGetRoom.
 */
package com.fendator.hotel.library.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanRoom;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.event.EventGetRoom;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.RoomProductListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A hotel's details and its room types for the stay, each with its products
 * (RoomProductListView). The hotel and its rooms come from DB when stored, else from the server.
 * The stay can be changed with the date picker; a product that can no longer be booked
 * (EventGetRoom) makes the rooms load again.
 */
public class HotelInfoActivity extends MyBaseActivity {
    protected TextView name;
    protected TextView star;
    protected TextView score;
    protected TextView address;
    protected TextView introduction;
    protected TextView inDate;
    protected TextView outDate;
    protected TextView dayNum;
    protected LinearLayout rooms;
    private BeanHotel hotel;
    private String hotelId;
    private String checkInDate;
    private String checkOutDate;
    private String cityCode;
    private DialogDatePicker datePicker;

    /**
     * Only the hotel id travels in the intent; the hotel itself is found again through DB or the
     * server. Starting an activity from a context that is not an activity needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void open(Context context, BeanHotel hotel, String checkInDate, String checkOutDate, String cityCode) {
        Intent intent = new Intent(context, HotelInfoActivity.class);
        intent.putExtra("hotelId", hotel.getHotelId());
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        intent.putExtra("cityCode", cityCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_info);
        hotelId = getIntent().getStringExtra("hotelId");
        cityCode = getIntent().getStringExtra("cityCode");
        // A missing or empty city code falls back to the one shared by HotelIndexFragment.
        if (cityCode == null || "".equals(cityCode)) {
            cityCode = HotelIndexFragment.cityCode;
        }
        name = (TextView) findViewById(R.id.name);
        star = (TextView) findViewById(R.id.star);
        score = (TextView) findViewById(R.id.score);
        address = (TextView) findViewById(R.id.address);
        introduction = (TextView) findViewById(R.id.introduction);
        inDate = (TextView) findViewById(R.id.in_date);
        outDate = (TextView) findViewById(R.id.out_date);
        dayNum = (TextView) findViewById(R.id.day_num);
        rooms = (LinearLayout) findViewById(R.id.rooms);
        findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        // Must run before any room request, since getHotelRooms sends the checkInDate and
        // checkOutDate set here.
        initStay(getIntent().getStringExtra("checkInDate"), getIntent().getStringExtra("checkOutDate"));
        hotel = DB.getHotel(this, hotelId);
        if (hotel == null) {
            getHotelInfo();
        } else {
            showHotel();
            getHotelRooms();
        }
    }

    /**
     * The stay shown and booked: the given yyyyMMdd dates, else today and tomorrow. It becomes
     * the date picker's stay, which the booking requests read.
     */
    private void initStay(String in, String out) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        long start;
        long end;
        try {
            // Parsing a missing or malformed extra throws, which sends both dates to the fallback
            // below.
            start = format.parse(in).getTime();
            end = format.parse(out).getTime();
        } catch (Exception e) {
            // The fallback start keeps the current time of day; the end is the same time one day
            // later.
            Calendar c = Calendar.getInstance();
            start = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
            end = c.getTimeInMillis();
        }
        setStay(start, end);
    }

    private void setStay(long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // The requests use these day-only strings, while the picker's static start and end keep
        // the raw milliseconds.
        checkInDate = format.format(start);
        checkOutDate = format.format(end);
        DialogDatePicker.startDate = start;
        DialogDatePicker.endDate = end;
        try {
            // Both strings are parsed back to midnight, so time of day drops out, and rounding
            // absorbs an hour gained or lost at a daylight saving change; checking in on the 1st
            // and out on the 4th gives 3 nights. A same-day or reversed stay is raised to 1.
            long nights = Math.round((format.parse(checkOutDate).getTime() - format.parse(checkInDate).getTime()) / (double) (1000 * 60 * 60 * 24));
            DialogDatePicker.dayNum = (int) Math.max(nights, 1);
        } catch (Exception e) {
            DialogDatePicker.dayNum = 1;
        }
        SimpleDateFormat show = new SimpleDateFormat("MM-dd");
        inDate.setText(show.format(start));
        outDate.setText(show.format(end));
        dayNum.setText(DialogDatePicker.dayNum + "晚");
    }

    private void selectDate() {
        // The dialog is built once and reused, so its listener is attached only once; OK applies
        // the new stay and reloads the rooms for it.
        if (datePicker == null) {
            datePicker = new DialogDatePicker(this);
            datePicker.setOnResultListener(new DialogDatePicker.OnResultListener() {
                @Override
                public void ok(long start, long end) {
                    setStay(start, end);
                    getHotelRooms();
                }
            });
        }
        datePicker.show();
    }

    private void showHotel() {
        name.setText(hotel.getHotelName());
        star.setText(hotel.getStarLevel());
        // A score of 0 is shown as having no rating yet.
        score.setText(hotel.getHotelScore() == 0 ? "暂无评分" : hotel.getHotelScore() + "分");
        address.setText(hotel.getAddress());
        introduction.setText(hotel.getIntroduction());
    }

    private void getHotelInfo() {
        MyHttp.with(ApiService.class).getHotelInfo(cityCode, hotelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(), "查询酒店详情异常");
            }

            @Override
            public void onNext(ResHotelInfo bean) {
                // The hotel is stored and shown only on a full success; rooms are requested after
                // it is set so showRooms can hand it to each product list.
                if (bean != null && bean.getStatus() == 0 && bean.getData() != null) {
                    hotel = bean.getData();
                    DB.putHotel(getApplicationContext(), hotel);
                    showHotel();
                    getHotelRooms();
                } else {
                    MyToast.show(getApplicationContext(), "查询酒店详情异常");
                }
            }
        });
    }

    private void getHotelRooms() {
        MyHttp.with(ApiService.class).getHotelRooms(cityCode, hotelId, checkInDate, checkOutDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelRooms>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(), "查询房型异常");
            }

            @Override
            public void onNext(ResHotelRooms bean) {
                // Rooms are stored only when data came back, but showRooms runs either way so
                // stale blocks are cleared.
                if (bean != null && bean.getData() != null) {
                    DB.putResHotelRooms(getApplicationContext(), hotelId, bean);
                }
                showRooms(bean);
            }
        });
    }

    /**
     * One block per room type: its name, bed and lowest price, then its products.
     */
    private void showRooms(ResHotelRooms res) {
        // Old blocks are removed first so reloads after a date change or EventGetRoom do not
        // stack.
        rooms.removeAllViews();
        if (res == null || res.getData() == null) {
            // A null response with a known hotel asks for rooms again; a response with null data
            // just leaves the list empty.
            if (hotel != null && res == null) {
                getHotelRooms();
            }
            return;
        }
        for (BeanRoom room : res.getData()) {
            View item = View.inflate(this, R.layout.item_hotel_room, null);
            ((TextView) item.findViewById(R.id.room_type)).setText(room.getRoomType());
            ((TextView) item.findViewById(R.id.room_info)).setText(room.getBedDetail() + " " + room.getBedWidth());
            // 0 marks "no price yet": the first product sets it and lower prices replace it, e.g.
            // 320, 280 and 300 give "¥280起"; the cast drops decimals, so 199.9 shows as 199.
            double min = 0;
            for (BeanRoom.ProductsBean p : room.getProducts()) {
                if (min == 0 || p.getSalePrice() < min) {
                    min = p.getSalePrice();
                }
            }
            ((TextView) item.findViewById(R.id.room_price)).setText(min == 0 ? "暂无报价" : "¥" + (int) min + "起");
            RoomProductListView products = (RoomProductListView) item.findViewById(R.id.products);
            // Each product list gets the hotel and its room along with the products, for booking
            // from that row.
            products.setData(hotel, room.getProducts(), room);
            rooms.addView(item);
        }
    }

    /**
     * Delivered on the main thread; reloads the rooms for the current stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventGetRoom(EventGetRoom event) {
        getHotelRooms();
    }
}
