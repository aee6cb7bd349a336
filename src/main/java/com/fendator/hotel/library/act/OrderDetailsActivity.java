/*
 * Loads one hotel order, named by the "order" intent extra, from ApiService each time the screen
 * resumes, and fills the order screen from the reply in setdata. The same reply drives the row
 * visibilities, the price label, the cancellation text, a payment countdown and whether the bottom
 * button pays or books again. Each network call is preceded by onSubmit, which shows a shared
 * progress dialog that the call's callbacks dismiss. Taps go through onClick to dialogs (fee
 * breakdown, order trail, cancel confirmation) or to other screens, and a successful cancel posts
 * an EventCancelHotel on the default EventBus and closes the screen.
 */
package com.fendator.hotel.library.act;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.adapter.HoteliDetailAdapter;
import com.fendator.hotel.library.bean.BeanCancelOrder;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanOrderItem;
import com.fendator.hotel.library.bean.TrailBean;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogOrderInfo;
import com.fendator.hotel.library.event.EventCancelHotel;
import com.fendator.hotel.library.utils.TimeCount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
@SuppressWarnings(value={"unchecked", "deprecation"})
public class OrderDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    // Views bound once in init; the LinearLayout rows act as tap targets, and several TextViews
    // are rewritten on every setdata call.
    private LinearLayout llDetailed, llNavigation, llContact, llReview;
    private TextView tvDetailed, tvConfirm, tvDetail, tvName, tvAddress, tvDate, tvTime, tvRoom, tvTheDetail, tvNavigation, tvContact, tvReview, tvNames, tvStayName, tvStayPhone, tvStayDemand, tvStayInvoice, tvStayPreferential, tvStayOrder, Cancel, Submit;
    // Label shown just before the price; setdata sets its text according to the payment method.
    TextView tv;
    // Cancellation notice built across the branches of setdata's cancel logic and then written to
    // tvDetail; when no branch assigns it, it keeps the value from the previous refresh.
    SpannableString spannableString;
    // Order code read from the launching intent; it keys the detail fetch, the cancel call and the
    // trail query, and it is passed on to the invoice and review screens.
    String order;
    // Payment countdown from TimeCount; it is kept here so a refresh or onDestroy can cancel it
    // before it is replaced.
    private CountDownTimer timeCount;
    // Progress dialog created lazily by onSubmit and reused; every network callback dismisses it
    // if it exists.
    CustomProgressDialog mCustomProgressDialogdialog;
    // Latest order reply stored by setdata; the click handlers read hotel, fee and state data from
    // it.
    BeanOrderDetails beanOrderDetails;
    // Breakfast label derived from the breakfast count: 0, 1, 2 and above 2 each map to a text,
    // and a negative count leaves the previous label in place.
    String breakfast;
    DialogOrderInfo orderInfo;
    // Phone number from the order reply, dialled by the contact row.
    String csTel;
    private LinearLayout ll_invoice;
    int price;
    // True only while the order is awaiting payment; it decides whether the submit button opens
    // payment or rebooks the hotel.
    private boolean submit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before init looks up views; the data itself is loaded later from
        // onResume, which runs after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        order = getIntent().getStringExtra("order");
        init();
    }

    // Binds every view by id and routes all clickable rows and buttons to onClick; it must run
    // before setdata, which writes to these fields.
    public void init() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        llDetailed = (LinearLayout) findViewById(R.id.ll_detailed);
        tvDetailed = (TextView) findViewById(R.id.tv_detailed);
        tv = (TextView) findViewById(R.id.tv1);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTheDetail = (TextView) findViewById(R.id.tv_the_detail);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvRoom = (TextView) findViewById(R.id.tv_room);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNavigation = (TextView) findViewById(R.id.tv_navigation);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvReview = (TextView) findViewById(R.id.tv_review);
        llNavigation = (LinearLayout) findViewById(R.id.ll_navigation);
        llContact = (LinearLayout) findViewById(R.id.ll_contact);
        llReview = (LinearLayout) findViewById(R.id.ll_review);
        ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice);
        tvNames = (TextView) findViewById(R.id.tv_names);
        tvStayName = (TextView) findViewById(R.id.tv_stay_name);
        tvStayPhone = (TextView) findViewById(R.id.tv_stay_phone);
        tvStayDemand = (TextView) findViewById(R.id.tv_stay_demand);
        tvStayInvoice = (TextView) findViewById(R.id.tv_stay_invoice);
        tvStayPreferential = (TextView) findViewById(R.id.tv_stay_preferential);
        tvStayOrder = (TextView) findViewById(R.id.tv_stay_order);
        Cancel = (TextView) findViewById(R.id.cancel);
        Submit = (TextView) findViewById(R.id.submit);
        llDetailed.setOnClickListener(this);
        tvTheDetail.setOnClickListener(this);
        llNavigation.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llReview.setOnClickListener(this);
        ll_invoice.setOnClickListener(this);
        Submit.setOnClickListener(this);
        Cancel.setOnClickListener(this);
    }

    @Override
    public void back(View view) {
        finish();
    }

    public void customer(View view) {

    }

    // Fills the whole screen from one order reply and resets per-refresh state; it runs on every
    // successful detail fetch, so each branch must leave the views right even when it runs again
    // on the same screen.
    public void setdata(BeanOrderDetails bean) {
        beanOrderDetails = bean;
        // The review row is only changed for a completed order, where it shows when evaluateFlag
        // is 0; in any other state its visibility is left as it was.
        if (bean.getData().getStateName().equals("已成交")) {
            if (bean.getData().getEvaluateFlag() == 0) {
                llReview.setVisibility(View.VISIBLE);
            } else {
                llReview.setVisibility(View.GONE);
            }
        }
        // Invoice requests are offered only when no invoice was chosen at booking (flag "0") and
        // the order is completed.
        if (bean.getData().getOrderInfo().getInvoiceFlag().equals("0") && bean.getData().getStateName().equals("已成交")) {
            ll_invoice.setVisibility(View.VISIBLE);
        } else {
            ll_invoice.setVisibility(View.GONE);
        }
        csTel = bean.getData().getTel();

        tvConfirm.setText(bean.getData().getStateName());
        tvDetailed.setText(beanOrderDetails.getData().getSubTitle());
        //判断是否是预付
        if (bean.getData().getPayMethod().equals("0")) {
            String infoStr = "<font color='#F56358'>" + bean.getData().getFeeDetail().getTotalFee() + "</font>";
            tv.setText("预付金额:");
            tvPrice.setText(Html.fromHtml(infoStr));
        } else if (bean.getData().getPayMethod().equals("1")) {
            tv.setText("到店支付:");
            String infoStr = "<font color='#F56358'>" + bean.getData().getFeeDetail().getTotalFee() + "</font>";
            tvPrice.setText(Html.fromHtml(infoStr));
            tvDetail.setVisibility(View.GONE);
        } else if (bean.getData().getPayMethod().equals("2")) {
            tv.setText("担保付款:");
            String infoStr = "<font color='#F56358'>" + bean.getData().getFeeDetail().getGuaranteeFee() + "</font>";
            tvPrice.setText(Html.fromHtml(infoStr));
        }
        tvName.setText(bean.getData().getHotelName());
        tvAddress.setText(bean.getData().getAddress());
        tvRoom.setText(bean.getData().getRoomTypeName());
        // Each stay date goes through two MyDate conversions before it is joined into "start-end",
        // followed by the nights and room counts.
        String start = MyDate.dataOne(bean.getData().getCheckInDate());
        String starts = MyDate.times(start);
        String end = MyDate.dataOne(bean.getData().getCheckOutDate());
        String ends = MyDate.times(end);
        tvDate.setText(starts + "-" + ends + " " + bean.getData().getNight() + "晚" + bean.getData().getRooms() + "间");
        if (beanOrderDetails.getData().getBreakfast() == 0) {
            breakfast = "无早餐";
        } else if (beanOrderDetails.getData().getBreakfast() == 1) {
            breakfast = "单早";

        } else if (beanOrderDetails.getData().getBreakfast() == 2) {
            breakfast = "双早";

        } else if (beanOrderDetails.getData().getBreakfast() > 2) {
            breakfast = "含早";

        }
        // Only pay-at-hotel orders show the latest arrival time (saveTime); the other payment
        // methods say the room is held all night.
        if (beanOrderDetails.getData().getPayMethod().equals("1")) {
            tvTime.setText(bean.getData().getBedTypeName() + "  " + breakfast + " 最晚到店时间:" + bean.getData().getSaveTime());
        } else {
            tvTime.setText(bean.getData().getBedTypeName() + "  " + breakfast + " 房间整晚保留");
        }
        tvNames.setText(bean.getData().getHotelName());
        tvStayName.setText(bean.getData().getOrderInfo().getPassengers());
        tvStayPhone.setText(bean.getData().getOrderInfo().getPhoneNumber());
        tvStayDemand.setText(bean.getData().getOrderInfo().getPreferential());

        // Invoice flag "0" means none, "1" means platform invoice and "2" means merchant invoice;
        // any other value leaves the previous text.
        if (bean.getData().getOrderInfo().getInvoiceFlag().equals("0")) {
            tvStayInvoice.setText("不需要");
        } else if (bean.getData().getOrderInfo().getInvoiceFlag().equals("1")) {

            tvStayInvoice.setText("平台开票");
        } else if (bean.getData().getOrderInfo().getInvoiceFlag().equals("2")) {
            tvStayInvoice.setText("商户开票");
        }
        tvStayOrder.setText(bean.getData().getOrderInfo().getOrderCode());
        //取消逻辑
        String date = bean.getData().getLimitCancelDate();
        // The cancel deadline text comes from limitCancelDate through two MyDate conversions, and
        // it is spliced into the free-cancel notice below.
        String time = MyDate.cancel(date);
        String cancelDeadline = MyDate.cancels(time);
        // Re-enable first because this method runs again on each resume; the branches below
        // disable the button again where needed.
        Cancel.setEnabled(true);
        // When cancelAble is 0 the button is always disabled, but if the server time is still
        // before the deadline the notice still shows the free-cancel deadline.
        if (bean.getData().getCancelAble() == 0) {//判断是否可以取消 0不可以取消1可以取消
            spannableString = new SpannableString("该订单确认后，不可取消");
            Cancel.setEnabled(false);
            Cancel.setBackgroundColor(getResources().getColor(R.color.orderColor));

            long timestamp = bean.getTimestamp();
            // The server timestamp and the parsed limitCancelDate are compared directly, so both
            // must use the same time unit.
            long times = MyDate.getStringToDate(bean.getData().getLimitCancelDate(), "yyyy-MM-dd HH:mm:ss");
            if (timestamp < times) {
                spannableString = new SpannableString("订单确认后，订单可在" + cancelDeadline + "前免费取消或修改。房间整晚保留，请及时入住");
                // The red span starts after the 10-character prefix and stops 18 characters before
                // the end, so with the 21-character suffix it covers the deadline plus its first
                // three characters; an 11-character deadline gives a length of 42 and a span from
                // 10 to 24.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDetail.setText(spannableString);
            }

        } else if (bean.getData().getCancelAble() == 1) {
            // When cancelAble is 1 and the deadline has passed, orders still pending payment or
            // being confirmed keep the button enabled, while other states disable it; before the
            // deadline the free-cancel notice is built with the same span rule as above.
            long timestamp = bean.getTimestamp();
            long times = MyDate.getStringToDate(bean.getData().getLimitCancelDate(), "yyyy-MM-dd HH:mm:ss");
            if (timestamp > times) {
                if (bean.getData().getStateName().equals("待支付") || bean.getData().getStateName().equals("确认中")) {
                    spannableString = new SpannableString("该订单确认后，不可取消");
                    Cancel.setEnabled(true);
                } else {
                    spannableString = new SpannableString("该订单确认后，不可取消");
                    Cancel.setEnabled(false);
                    Cancel.setBackgroundColor(getResources().getColor(R.color.orderColor));
                }
                tvDetail.setText(spannableString);
            } else {
                spannableString = new SpannableString("订单确认后，订单可在" + cancelDeadline + "前免费取消或修改。房间整晚保留，请及时入住");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        //取消逻辑

        //计时器逻辑
        int timeout = bean.getData().getLatestCancelTime();
        // Writes whichever notice the branches above produced; this covers the cancelAble 1 branch
        // before the deadline, which only builds the text.
        tvDetail.setText(spannableString);
        // A refresh replaces the countdown, so the old timer is stopped first; otherwise two
        // timers would both keep running.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        //如果是待支付状态就显示倒计时
        if (bean.getData().getStateName().equals("待支付")) {
            timeCount = TimeCount.getTimeCount(timeout, tvDetailed, this, true);
            Submit.setText("立即支付");
            submit = true;

        } else {//如果是其他的状态  就显示再次预定
            Submit.setText("再次预定");
            submit = false;
        }
        //判断是否是已取消的状态
        if (bean.getData().getStateName().equals("已取消")) {
            tvDetailed.setText("订单已取消");
            Cancel.setEnabled(false);
            Cancel.setBackgroundColor(getResources().getColor(R.color.orderColor));
        }
        // tvConfirm holds the state name set above, so the order-trail row is hidden for cancelled
        // and pending-payment orders.
        if (tvConfirm.getText().toString().contains("已取消") || tvConfirm.getText().toString().contains("待支付")) {
            llDetailed.setVisibility(View.GONE);
        } else {
            llDetailed.setVisibility(View.VISIBLE);
        }

    }

    // Marked for API 21 because the order-trail branch calls showAlterDialog, which carries the
    // same requirement.
    @Override
    @RequiresApi(api = 21)
    public void onClick(View view) {
        int id = view.getId();
        // For cancelled orders the trail row does nothing; otherwise it shows the progress dialog,
        // which the trail request's callbacks dismiss, and opens the trail dialog.
        if (id == R.id.ll_detailed) {
            //订单详情
            if (tvConfirm.getText().toString().contains("已取消")) {

            } else {
                onSubmit();
                showAlterDialog();
            }
        } else if (id == R.id.tv_the_detail) {
            //费用详情
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(DialogDatePicker.startDate);
            ArrayList<BeanOrderItem> data = new ArrayList<>();
            for (int i = 0; i < mbean.getData().getFeeDetail().getRoomCharge().size(); i++) {
                if (beanOrderDetails.getData().getBreakfast() == 0) {
                    breakfast = "无早餐";
                } else if (beanOrderDetails.getData().getBreakfast() == 1) {
                    breakfast = "单早";

                } else if (beanOrderDetails.getData().getBreakfast() == 2) {
                    breakfast = "双早";

                } else if (beanOrderDetails.getData().getBreakfast() > 2) {
                    breakfast = "含早";

                }
                simpleDateFormat.format(currentTime.getTimeInMillis());
                //获取当前字符串的值
                String price = mbean.getData().getFeeDetail().getRoomCharge().get(i).getPriceDate();
                //仅仅保留yyyy-MM-dd形式
                String start = MyDate.getDateToString(MyDate.getStringToDate(price, "yyyyMMdd"), "yyyy-MM-dd");
                data.add(new BeanOrderItem(start, breakfast, beanOrderDetails.getData().getFeeDetail().getRoomCharge().get(i).getPrice(), beanOrderDetails.getData().getRooms()));
                currentTime.add(Calendar.DATE, 1);
            }
            // The fee dialog is rebuilt from scratch on each tap, so it always reflects the latest
            // reply.
            orderInfo = new DialogOrderInfo(this, data);
            orderInfo.show();
        } else if (id == R.id.ll_navigation) {
            //导航
            Intent intent = new Intent(this, RouteSearchActivity.class);
            intent.putExtra("endLatitude", beanOrderDetails.getData().getLat());
            intent.putExtra("endLongitude", beanOrderDetails.getData().getLng());
            intent.putExtra("hotelname", beanOrderDetails.getData().getHotelName());
            intent.putExtra("address", beanOrderDetails.getData().getAddress());
            startActivity(intent);
        } else if (id == R.id.ll_contact) {
            //联系酒店
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    // 跳转到系统设置权限页面
                    Intent intents = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intents.setData(uri);
                    startActivity(intents);
                } else {
                    ActivityCompat.requestPermissions(OrderDetailsActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                }
            } else {
                CallPhone(OrderDetailsActivity.this, csTel);
            }

        } else if (id == R.id.ll_invoice) {
            //申请发票
            Intent intent1 = new Intent(OrderDetailsActivity.this, HotelInvoiceActivity.class);
            intent1.putExtra("order", order);
            intent1.putExtra("mbean", mbean);
            startActivity(intent1);

        } else if (id == R.id.ll_review) {
            //评论
            Intent intent2 = new Intent(OrderDetailsActivity.this, HotelEvaluationActivity.class);
            intent2.putExtra("order", order);
            startActivity(intent2);
        } else if (id == R.id.cancel) {
            //取消订单
            new CommomDialog(this, R.style.dialog, "是否确认取消?", new CommomDialog.OnCloseListener() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        onSubmit();
                        cancelHotel(order);
                        dialog.dismiss();
                    }
                }
            }).setTitle("操作提示").setNegativeButton("取消").setPositiveButton("确认").show();
        } else if (id == R.id.submit) {
            //支付
            if (submit) {
                Intent intent3 = new Intent(this, OrderPayActivity.class);
                intent3.putExtra("orderCode", beanOrderDetails);
                startActivity(intent3);
                finish();
            } else {
                //再次预定
                Intent intent4 = new Intent(this, HotelInfoActivity.class);
                intent4.putExtra("hotelId", beanOrderDetails.getData().getHotelId());
                intent4.putExtra("orderDetail", "1");
                HotelIndexFragment.cityCode = "" + beanOrderDetails.getData().getCity();
                startActivity(intent4);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep firing after the screen is gone.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * 调用拨号功能
     *
     * @param busriderPhone
     */
    private void CallPhone(Context context, String busriderPhone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
        // call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + busriderPhone));
        context.startActivity(intent);
    }


    // Fetches the order on an IO thread and delivers the result on the main thread, where setdata
    // can touch views; the reply is kept in both mbean and, through setdata, beanOrderDetails.
    public void getData(String orderCode) {
        MyHttp.with(ApiService.class)
                .getHotelsOrderDetail(orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanOrderDetails>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only closes the progress dialog and logs the error, so
                        // the screen keeps whatever it last showed.
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(this, "异常：" + e.getMessage());

                    }

                    @Override
                    public void onNext(BeanOrderDetails bean) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(this, "异常：" + bean);
                        mbean = bean;
                        setdata(bean);
                    }
                });
    }

    // Sends the cancel request with an empty second argument; the reply's data flag tells whether
    // the server accepted it.
    public void cancelHotel(String orderCode) {
        MyHttp.with(ApiService.class)
                .getcancelHotelsOrder(orderCode, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCancelOrder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(this, "异常：" + e.getMessage());
                        Toast.makeText(OrderDetailsActivity.this, "订单取消失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(BeanCancelOrder bean) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(this, "异常：" + bean);
                        // On success, other listeners are told through EventBus with
                        // EventCancelHotel("1") and this screen closes; a false flag or an error
                        // only shows the failure toast.
                        if (bean.isData()) {
                            EventBus.getDefault().post(new EventCancelHotel("1"));
                            Toast.makeText(OrderDetailsActivity.this, "订单取消成功", Toast.LENGTH_SHORT).show();
                            OrderDetailsActivity.this.finish();
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, "订单取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // Price view bound in init and written by setdata with the coloured amount.
    private TextView tvPrice;
    private AlertDialog.Builder alterDiaglog;
    // Null until the first detail reply arrives; the fee-detail and invoice actions read it.
    BeanOrderDetails mbean = null;
    // Trail header text, cleared at the start of each showAlterDialog so repeated opens do not
    // pile up steps.
    private String orderStateNotes;

    // Shows the order trail in a dialog right away and fills it when the trail request returns, so
    // the list and header appear empty until then.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showAlterDialog() {
        orderStateNotes = "";
        final HoteliDetailAdapter hotelAdapter = new HoteliDetailAdapter();
        alterDiaglog = new AlertDialog.Builder(this);
        Map<String, String> mMap = new HashMap<>();
        mMap.put("orderCode", order);
        View view = View.inflate(this, R.layout.detail_listview, null);
        TextView mTextView = (TextView) view.findViewById(R.id.itit_item);
        RecyclerView viewList = (RecyclerView) view.findViewById(R.id.list_item);
        ImageView mImageView = (ImageView) view.findViewById(R.id.item_imageView);
        MyHttp.with(ApiService.class)
                .gettrail(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        Log.e(TAG, "onError: " + e.toString());

                    }

                    @Override
                    public void onNext(TrailBean bean) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        // Status 0 means success: the list is set up with the trail entries, and
                        // the header joins the state notes from last entry to first, each followed
                        // by ">", so entries A, B, C give "C>B>A>".
                        Log.e(TAG, "onNext: " + new Gson().toJson(bean));
                        int status = bean.getStatus();
                        if (status == 0) {
                            List<TrailBean.DataBean> data = bean.getData();
                            hotelAdapter.setdata(data, OrderDetailsActivity.this);
                            viewList.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                            viewList.setItemAnimator(new DefaultItemAnimator());
                            viewList.setAdapter(hotelAdapter);
                            for (int i = data.size() - 1; i >= 0; i--) {
                                orderStateNotes = orderStateNotes + data.get(i).getOrderStateNote() + ">";
                            }
                            mTextView.setText(orderStateNotes);
                        }
                    }
                });

        alterDiaglog.setView(view);
        // The dialog returned by show is kept so the close image can dismiss that same dialog.
        final AlertDialog show = alterDiaglog.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
    }

    // Shows the shared loading dialog, created on first use, with no background dimming and no
    // dismissal on outside touches; the network callbacks are what close it.
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(this);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        final Window window1 = mCustomProgressDialogdialog.getWindow();
        window1.setDimAmount(0f);// 背景不变暗
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);// 点击外围不消失
        mCustomProgressDialogdialog.show();
    }


    @Override
    protected void onResume() {
        // Reloading on every resume keeps the state current after returning from payment, invoice,
        // review or cancel flows, and it is also how the first load happens.
        super.onResume();
        onSubmit();
        getData(order);
    }

}
