/*
 * Renders a vertical list of rate products for one hotel room type and runs a booking check when
 * one is tapped. setData sorts the products, inflates one row per product, fills it through
 * initView and a ViewHolder, and attaches two click listeners to each row. Both listeners need a
 * logged-in user, show the shared progress dialog through onSubmit, and send a check-order request
 * built from the static date-picker dates. A zero status then opens either a room-info dialog (row
 * tap) or the order submit screen (book-area tap). getHotelRooms refetches a hotel's rooms and
 * passes one room entry back into setData.
 */
package com.fendator.hotel.library.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.OrderSubmitActivity;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanRoom;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogHotelRoomInfo;
import com.fendator.hotel.library.event.EventGetRoom;
import com.fendator.hotel.library.response.ResHotelRooms;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Meant to be inflated from XML through its two-argument constructor; each product becomes a child
 * row stacked vertically, and rows are only ever added, never removed.
 */
public class RoomProductListView extends LinearLayout {
    /**
     * Hotel whose id goes into every check-order request; setData replaces it on every call, even
     * when rows already exist.
     */
    BeanHotel hotel;
    /**
     * Stays null until the first setData call; once set, later setData calls add no rows.
     */
    ArrayList<BeanRoom.ProductsBean> products;
    /**
     * Room type whose id, pictures and bed detail are shared by every row.
     */
    BeanRoom room;

    /**
     * Stores the context before anything else, because onSubmit later builds the progress dialog
     * from mContext.
     */
    public RoomProductListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rows are built only while products is still null, so the first call fixes the list; the
     * given list is sorted in place and kept by reference, so the caller sees the new order.
     */
    public void setData(BeanHotel hotel, ArrayList<BeanRoom.ProductsBean> products, BeanRoom room) {
        this.hotel = hotel;
        if (this.products == null) {
            this.products = products;
            // Bookable products first, each group ordered by sale price
            Collections.sort(products, new Comparator<BeanRoom.ProductsBean>() {
                @Override
                public int compare(BeanRoom.ProductsBean o1, BeanRoom.ProductsBean o2) {
                    boolean isBook = o1.isReserve();
                    boolean isBook2 = o2.isReserve();
                    if (isBook && isBook2) {
                        return Double.compare(o1.getSalePrice(), o2.getSalePrice());
                    } else if (isBook) {
                        return -1;
                    } else if (isBook2) {
                        return 1;
                    } else {
                        // Only reached when o1 is not bookable, so the condition is always true
                        // and the non-bookable group is ordered by price.
                        if (!isBook && !isBook) {
                            return Double.compare(o1.getSalePrice(), o2.getSalePrice());
                        } else {
                            return 0;
                        }
                    }

                }
            });

            this.room = room;
            for (int i = 0; i < this.products.size(); i++) {
                // Copies the loop index into a local that never changes, so both anonymous
                // listeners can capture it and later read the product of their own row.
                int finalI = i;
                // Inflates with a null parent; the layout params are supplied when the row is
                // added at the end of the loop.
                View item = View.inflate(getContext(), R.layout.item_room_pruduct_list, null);
                ViewHolder view = new ViewHolder(item);
                BeanRoom.ProductsBean bean = products.get(i);
                // Fills the row's texts and, for products that cannot be booked, greys the row and
                // disables the book area.
                initView(bean, view, room);
                item.setOnClickListener(new OnClickListener() {
                    // Created on the first successful check for this row and reused afterwards, so
                    // each row keeps at most one room-info dialog.
                    DialogHotelRoomInfo info;

                    @Override
                    public void onClick(View v) {
                        // The click proceeds only when UtilsClick.isClickAllowed() returns true.
                        if ((UtilsClick.isClickAllowed())) {
                            // Not logged in skips the request and posts EventToLogin instead.
                            if (BeanUser.isLogin(getContext())) {
                                // The dialog is shown before the request starts, and the observer
                                // callbacks dismiss it.
                                onSubmit();
                                Map<String, String> mCheckHotelOrderMap = new HashMap<>();
                                // Dates are sent as eight digits, year then month then day, taken
                                // from the static start and end dates of DialogDatePicker.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                                String yearBegin = simpleDateFormat.format(DialogDatePicker.startDate);
                                String yearEnd = simpleDateFormat.format(DialogDatePicker.endDate);
                                Log.e("hoteldev", "年份：     " + yearBegin);
                                mCheckHotelOrderMap.put("checkInDate", yearBegin);
                                mCheckHotelOrderMap.put("checkOutDate", yearEnd);
                                // Fixed request values: one guest, one room, channel "4", and a
                                // control bitmap and sub pay type of "0".
                                mCheckHotelOrderMap.put("controlBitMap", "0");
                                mCheckHotelOrderMap.put("guestCount", "1");
                                mCheckHotelOrderMap.put("productId", products.get(finalI).getProductId() + "");
                                // Only the row tap sends a late arrival time; the book-area
                                // request leaves this key out.
                                mCheckHotelOrderMap.put("lateArriveTime", "09:03");
                                mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
                                mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
                                mCheckHotelOrderMap.put("subPayType", "0");
                                mCheckHotelOrderMap.put("quantity", "1");
                                mCheckHotelOrderMap.put("fromChannel", "4");
                                // payType copies the product's payway when it is "0" or "1"; any
                                // other payway leaves payType out of the request.
                                if ("0".equals(products.get(finalI).getPaywayPolicy().getPayway())) {
                                    mCheckHotelOrderMap.put("payType", "0");
                                } else if ("1".equals(products.get(finalI).getPaywayPolicy().getPayway())) {
                                    mCheckHotelOrderMap.put("payType", "1");
                                }
                                // The request runs on the io scheduler, and its results come back
                                // on the main thread, so the callbacks may touch views and dialogs
                                // directly.
                                MyHttp.with(ApiService.class).getcheckHotelOrder(mCheckHotelOrderMap)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BeanCheckHoteOrder>() {
                                            @Override
                                            public void onCompleted() {


                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // The dialog may still be null, so it is checked
                                                // before being dismissed.
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                Log.e("TAG", "onError: " + e.toString());
                                                // The error is logged, and the user gets a short
                                                // toast saying the network failed.
                                                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                            }


                                            @Override
                                            public void onNext(BeanCheckHoteOrder Checkbean) {
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                // Status 0 means the product passed the check; the
                                                // room-info dialog then shows this product with the
                                                // room's pictures and whether it can be booked.
                                                if (Checkbean.getStatus() == 0) {
                                                    if (info == null)
                                                        info = new DialogHotelRoomInfo(getContext(), hotel);
                                                    info.show(bean, room.getPictures(), room, bean.isReserve());
                                                } else {
                                                    // On any other status the user is told the room type
                                                    // is not bookable right now, and EventGetRoom("1")
                                                    // is posted so subscribers can refresh the room
                                                    // data.
                                                    Toast.makeText(getContext(), "该房型暂不可订，您可选择其他房型", Toast.LENGTH_SHORT).show();
                                                    EventBus.getDefault().post(new EventGetRoom("1"));

                                                }
                                            }

                                        });


                            } else {
                                EventBus.getDefault().post(new EventToLogin());
                                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
                ((View) view.book.getParent()).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((UtilsClick.isClickAllowed())) {
                            if (BeanUser.isLogin(getContext())) {
                                // onSubmit runs twice on this path; because the dialog is created
                                // once and then reused, the second call only shows the same dialog
                                // again.
                                onSubmit();
                                Map<String, String> mCheckHotelOrderMap = new HashMap<>();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                                String yearBegin = simpleDateFormat.format(DialogDatePicker.startDate);
                                String yearEnd = simpleDateFormat.format(DialogDatePicker.endDate);
                                Log.e("hoteldev", "年份：     " + yearBegin);
                                mCheckHotelOrderMap.put("checkInDate", yearBegin);
                                mCheckHotelOrderMap.put("checkOutDate", yearEnd);
                                mCheckHotelOrderMap.put("controlBitMap", "0");
                                mCheckHotelOrderMap.put("guestCount", "1");
                                // Same request keys as the row tap except lateArriveTime.
                                mCheckHotelOrderMap.put("productId", products.get(finalI).getProductId() + "");
                                mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
                                mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
                                mCheckHotelOrderMap.put("subPayType", "0");
                                mCheckHotelOrderMap.put("quantity", "1");
                                mCheckHotelOrderMap.put("fromChannel", "4");
                                if ("0".equals(products.get(finalI).getPaywayPolicy().getPayway())) {
                                    mCheckHotelOrderMap.put("payType", "0");
                                } else if ("1".equals(products.get(finalI).getPaywayPolicy().getPayway())) {
                                    mCheckHotelOrderMap.put("payType", "1");
                                }
                                onSubmit();

                                // Same request as the row tap; only the handling of a successful
                                // check differs.
                                MyHttp.with(ApiService.class).getcheckHotelOrder(mCheckHotelOrderMap)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BeanCheckHoteOrder>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Dismisses the dialog and shows the same
                                                // network-error toast as the row tap.
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                Log.e("TAG", "onError: " + e.toString());
                                                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                            }


                                            @Override
                                            public void onNext(BeanCheckHoteOrder Checkbean) {
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }

                                                // When the status is 0 the check response is
                                                // expected to carry data, since its room name is
                                                // read before the submit screen opens.
                                                if (Checkbean.getStatus() == 0) {
                                                    Log.e("TAG", "onNext: " + Checkbean.getData().getRoomName());
                                                    // The check result is passed on with the hotel,
                                                    // product and room, so the order screen can use what
                                                    // the server confirmed.
                                                    OrderSubmitActivity.open(getContext(), hotel, bean, room, Checkbean);
                                                } else {

                                                    Toast.makeText(getContext(), "该房型暂不可订，您可选择其他房型", Toast.LENGTH_SHORT).show();
                                                    // Same not-bookable handling as the row tap: a
                                                    // toast, then EventGetRoom("1").
                                                    EventBus.getDefault().post(new EventGetRoom("1"));

                                                }
                                            }
                                        });

                            } else {
                                EventBus.getDefault().post(new EventToLogin());
                                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
                // Full width, wrapped height, so the rows stack one under another in the vertical
                // layout.
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(item, params);
            }
        }
    }

    /**
     * Title is the breakfast text, two spaces, then the room's bed detail; the price is shown as
     * the raw double, so 300 appears as "300.0".
     */
    private void initView(BeanRoom.ProductsBean bean, ViewHolder view, BeanRoom beanRoom) {
        view.title.setText(bean.getBreakfast() + "  " + beanRoom.getBedDetail());
        view.cancelMessage.setText(bean.getCancelPolicy().getCancelName());
        view.price.setText(bean.getSalePrice() + "");
        // Only a confirm value of "1" shows the instant-confirmation label; for any other value
        // that view is hidden.
        if ("1".equals(bean.getConfirm()))
            view.confirm.setText("立即确认");
        else
            view.confirm.setVisibility(GONE);
        view.message.setVisibility(GONE);
        // The sale-off policy is serialized with Gson and then stripped of brackets and quotes, so
        // a JSON array such as ["a","b"] shows as a,b.
        view.saleOffPolicy.setText(new Gson().toJson(bean.getSaleOffPolicy()).replace("[", "").replace("]", "").replace("\"", ""));
        // Payway "0" shows online payment. Payway "1" shows guarantee when there is a guarantee
        // policy, otherwise pay at the hotel. Any other payway keeps the layout's text.
        if ("0".equals(bean.getPaywayPolicy().getPayway())) {
            view.payType.setText("在线付");
        } else if ("1".equals(bean.getPaywayPolicy().getPayway())) {
            if (bean.getGuaranteePolicy() != null) {
                view.payType.setText("担保");
            } else {
                view.payType.setText("到店付");
            }
        }
        // Bookable rows enable the book view and give the payment label the app color.
        if (bean.isReserve()) {
            view.book.setEnabled(true);
            view.payType.setEnabled(true);
            view.payType.setTextColor(getContext().getResources().getColor(R.color.app_color));
        } else {
            view.book.setEnabled(false);
            view.payType.setEnabled(false);
            view.title.setText(view.title.getText());
            view.book.setText("订完");
            view.payType.setVisibility(GONE);
            ((View) view.book.getParent()).setEnabled(false);
            view.payType.setTextColor(Color.parseColor("#bbbbbb"));
            view.title.setTextColor(Color.parseColor("#bbbbbb"));
            view.cancelMessage.setTextColor(Color.parseColor("#bbbbbb"));
            view.confirm.setTextColor(Color.parseColor("#bbbbbb"));
            view.message.setTextColor(Color.parseColor("#bbbbbb"));
            view.price.setTextColor(Color.parseColor("#bbbbbb"));
            view.renminbi.setTextColor(Color.parseColor("#bbbbbb"));
            view.qi.setTextColor(Color.parseColor("#bbbbbb"));
            view.saleOffPolicy.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    private void init(Context context) {
    }

    /**
     * Looks up each of the ten text views in one inflated row once, so initView and setData can
     * reach them without repeated id lookups.
     */
    protected class ViewHolder {
        private TextView title, cancelMessage, confirm, message, saleOffPolicy, price, renminbi, qi, book, payType;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            cancelMessage = (TextView) view.findViewById(R.id.cancel_message);
            confirm = (TextView) view.findViewById(R.id.confirm);
            message = (TextView) view.findViewById(R.id.message);
            saleOffPolicy = (TextView) view.findViewById(R.id.saleOffPolicy);
            price = (TextView) view.findViewById(R.id.price);
            // The currency-sign view, looked up by its layout id and greyed along with the price.
            renminbi = (TextView) view.findViewById(R.id.ren_min_bi);
            qi = (TextView) view.findViewById(R.id.qi);
            book = (TextView) view.findViewById(R.id.book);
            payType = (TextView) view.findViewById(R.id.pay_type);
        }
    }

    private Context mContext;
    /**
     * One progress dialog shared by both listeners and by getHotelRooms, created lazily by
     * onSubmit and dismissed in the callbacks.
     */
    CustomProgressDialog mCustomProgressDialogdialog;

    /**
     * Creates the dialog on first use and reuses it afterwards; with no dim it leaves the list
     * visible, and a tap outside it does not close it.
     */
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(mContext);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        // getWindow is called right after creation, so the dialog is expected to have a window
        // before show.
        mCustomProgressDialogdialog.getWindow().setDimAmount(0);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }

    /**
     * Requests the rooms for the current city code, the hotel id and the picked date range, then
     * uses the entry at finalI; finalI must be a valid index into the returned data.
     */
    private void getHotelRooms(int finalI) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String yearBegin = simpleDateFormat.format(DialogDatePicker.startDate);
        String yearEnd = simpleDateFormat.format(DialogDatePicker.endDate);
        MyHttp.with(ApiService.class).getHotelRooms("" + HotelIndexFragment.cityCode, hotel.getHotelId(), yearBegin, yearEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResHotelRooms>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only dismisses the dialog; unlike the check requests, no toast is shown
                        // here.
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResHotelRooms bean) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        // Passes that room's products to setData, which only builds rows if this
                        // view has none yet.
                        setData(hotel, bean.getData().get(finalI).getProducts(), bean.getData().get(finalI));
                    }
                });
    }
}
