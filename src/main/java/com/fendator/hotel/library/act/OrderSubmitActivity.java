/*
 * Collects booking details for one hotel room product and places the order. open passes the hotel,
 * product, room and a prior price quote. initView then fills the stay dates from the static
 * DialogDatePicker fields, and fills the cancellation wording, the pay-mode layout and the prices
 * from that quote. Picking a room count or an arrival time calls check(), which re-quotes and
 * redraws the same parts from the reply. The book button shows a progress dialog and calls
 * check1(), which re-quotes once more; if the reply has no price-change tip, getHttp() sends the
 * order and opens the detail or pay screen.
 */
package com.fendator.hotel.library.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.dialog.HotelCommomDialog;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.adapter.ItemRoomUserAdapter;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanOrderItem;
import com.fendator.hotel.library.bean.BeanOrderTime;
import com.fendator.hotel.library.bean.BeanRoom;
import com.fendator.hotel.library.bean.BeanRoomNum;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogOrderInfo;
import com.fendator.hotel.library.dialog.DialogSelectOrderTime;
import com.fendator.hotel.library.dialog.DialogSelectRoomNum;
import com.fendator.hotel.library.event.EventGetRoom;

import java.math.BigDecimal;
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
 * Implements OnClickListener so that the room-count, arrival-time, invoice, book and agreement
 * views all route through the single onClick dispatcher below, matched by view id.
 */
public class OrderSubmitActivity extends MyBaseActivity implements View.OnClickListener {

    protected LinearLayout rootView;
    protected MyTopBar titlebar;
    protected TextView hotelName;
    protected TextView dateStart;
    protected TextView dateNum;
    protected TextView dateEnd;
    protected TextView info;
    protected TextView cancalMessage;
    protected TextView message;
    protected TextView roomNum;
    protected MyFullListView users;
    protected EditText phone;
    protected TextView time;
    protected TextView invoice;
    protected TextView tvinvoices;
    protected TextView price;
    protected Button book;
    /**
     * Created lazily by onSubmit and reused on later taps. The callbacks of check() and check1()
     * dismiss it when it exists, so every path out of a book tap must end in one of those
     * dismissals.
     */
    CustomProgressDialog mCustomProgressDialogdialog;
    SpannableString spannableString;
    /**
     * Value of the arrival entry picked in the time dialog. check() and check1() send it as
     * lateArriveTime only when it is non-null and non-empty, so before any pick the quote request
     * omits that key.
     */
    String value;
    /**
     * Rebuilt from scratch in getHttp as the guest names joined by "|". It is reset to empty
     * before each build, so a failed earlier attempt leaves no partial text behind.
     */
    String uname = "";
    /**
     * Room-count options such as "1间", "2间". They are filled only on the first roomNum call,
     * because later calls skip filling when the list is non-empty.
     */
    ArrayList<BeanRoomNum> nums = new ArrayList<>();
    ArrayList<BeanRoomNum> invoices = new ArrayList<>();
    /**
     * Arrival-time options for the time dialog, built once together with timeDialog from the
     * guarantee list of the quote held at that moment.
     */
    ArrayList<BeanOrderTime> times = new ArrayList<>();
    List<Integer> intTimes = new ArrayList<>();
    DialogSelectRoomNum roomNumDialog;
    DialogSelectRoomNum inVoiceDialog;
    DialogOrderInfo orderInfo;
    DialogSelectOrderTime timeDialog;
    /**
     * Count of guest-name rows wanted. It tracks selectRoomNum, and the room dialog grows or trims
     * usernames to this size.
     */
    int userNum = 1;
    /**
     * Rooms being booked. It is sent as both guestCount and quantity in the quote requests and as
     * quantity in the order, and it multiplies the unit price in totalPrice and totalPrice2.
     */
    int selectRoomNum = 1;
    /**
     * Invoice holder kind sent as privateCompany in the order. It starts at 2, is passed to and
     * replaced by HotelInvoiceActivity's result, and is sent whether or not an invoice is
     * requested.
     */
    int privateCompany = 2;
    private ImageView ivInvoice;
    private LinearLayout llGuarantee0;
    private TextView tvGuarantee;
    private LinearLayout llGuarantee;
    private LinearLayout llGuarantee1;
    private LinearLayout llGuarantee2;
    private LinearLayout llInvoice;
    private TextView price0;
    private TextView price1;
    private LinearLayout layoutTime;
    private BeanHotel hotel;
    private BeanCheckHoteOrder mCheckbean;
    /**
     * Upper bound for the room-count list. It starts at 10, and initView replaces it with the
     * quote's max quantity before the list can be built.
     */
    private int remain = 10;
    private ArrayList<String> usernames = new ArrayList<>();
    /**
     * Time of the last accepted book tap, in milliseconds, used by onClick to ignore repeat taps
     * within five seconds.
     */
    private long lastClickTime = 0;
    /**
     * These invoice details start empty, are sent to HotelInvoiceActivity, are overwritten from
     * its result in onActivityResult, and most of them are copied into the order request in
     * getHttp.
     */
    String draweeName = "";
    String taxpayerIdentity = "";
    String companyAddress = "";
    String companyTel = "";
    String bankOfDeposit = "";
    String accountNumber = "";
    String invoiceEmail = "";
    private BeanRoom.ProductsBean product;
    private TextView tvDetail;
    private TextView messageDeatil;
    private BeanRoom room;
    private LinearLayout hotelAgreement;
    private TextView tvAgreement;
    int type = 0;
    private String timeString;
    private String LatestCheckInTime;
    private String[] split1;
    /**
     * Index into the quote's guarantee list for the chosen arrival time. initView sets it from the
     * default flag, and the time dialog updates it. check() and getHttp read the entry at this
     * index, so it must stay below the list size of the current quote.
     */
    int timenum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning instead of resizing lets the keyboard cover the lower screen without relayout
        // while the phone or guest names are typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setContentView(R.layout.activity_hotel_order_submit);

        // All four extras are required. The checkbean is dereferenced just below, so starting this
        // screen without it throws a NullPointerException here.
        hotel = (BeanHotel) getIntent().getSerializableExtra("hotel");
        product = (BeanRoom.ProductsBean) getIntent().getSerializableExtra("product");
        room = (BeanRoom) getIntent().getSerializableExtra("room");
        mCheckbean = (BeanCheckHoteOrder) getIntent().getSerializableExtra("checkbean");
        // Stored here, but the later fallbacks read the limit max time again from whichever quote
        // mCheckbean holds at that point.
        LatestCheckInTime = mCheckbean.getData().getLimitMaxTime();
        initView();
    }

    /**
     * The extra keys must match the ones onCreate reads, and each bean must be Serializable for
     * putExtra to accept it.
     */
    public static void open(Context context, BeanHotel hotel, BeanRoom.ProductsBean product, BeanRoom room, BeanCheckHoteOrder Checkbean) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("hotel", hotel);
        intent.putExtra("product", product);
        intent.putExtra("room", room);
        intent.putExtra("checkbean", Checkbean);

        context.startActivity(intent);
    }

    /**
     * Static, so the flag is shared by every instance of this screen; onDestroy sets it back to
     * false.
     */
    public static boolean isInvoice = false;

    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        titlebar = (MyTopBar) findViewById(R.id.titlebar);
        // The title bar's back arrow goes through the same leave-confirmation dialog as the
        // hardware back key in onKeyDown.
        titlebar.bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDia();
            }
        });
        hotelName = (TextView) findViewById(R.id.hotel_name);
        dateStart = (TextView) findViewById(R.id.date_start);
        dateNum = (TextView) findViewById(R.id.date_num);
        dateEnd = (TextView) findViewById(R.id.date_end);
        info = (TextView) findViewById(R.id.info);
        cancalMessage = (TextView) findViewById(R.id.cancal_message);
        message = (TextView) findViewById(R.id.message);
        roomNum = (TextView) findViewById(R.id.room_num);
        roomNum.setOnClickListener(this);
        users = (MyFullListView) findViewById(R.id.users);
        phone = (EditText) findViewById(R.id.phone);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        invoice = (TextView) findViewById(R.id.invoice);
        invoice.setOnClickListener(this);
        tvinvoices = (TextView) findViewById(R.id.invoices);
        price = (TextView) findViewById(R.id.price);
        book = (Button) findViewById(R.id.book);
        book.setOnClickListener(this);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
        messageDeatil = (TextView) findViewById(R.id.messagedetail);
        llGuarantee0 = (LinearLayout) findViewById(R.id.ll_guarantee0);
        tvGuarantee = (TextView) findViewById(R.id.tv_guarantee);
        llGuarantee = (LinearLayout) findViewById(R.id.ll_guarantee);
        llGuarantee1 = (LinearLayout) findViewById(R.id.ll_guarantee1);
        llGuarantee2 = (LinearLayout) findViewById(R.id.ll_guarantee2);
        price0 = (TextView) findViewById(R.id.price0);
        price1 = (TextView) findViewById(R.id.price1);
        ivInvoice = (ImageView) findViewById(R.id.iv_invoice);
        hotelAgreement = (LinearLayout) findViewById(R.id.linear_agreement);
        hotelAgreement.setOnClickListener(this);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        llInvoice = (LinearLayout) findViewById(R.id.ll_invoice);
        llInvoice.setOnClickListener(this);
        spannableString = new SpannableString("预定则表示您已同意《用户服务协议》");
        // The prefix before the opening bracket is nine characters, so a span from index 9 to the
        // end colors only the bracketed agreement title red.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);

        // A tip in the incoming quote means the price moved. The event is posted, and the dialog
        // lets the user continue, which only dismisses it, or go back, which finishes this screen.
        if (mCheckbean.getData().getPriceChangeTip() != null) {
            EventBus.getDefault().post(new EventGetRoom("1"));
            new CommomDialog(this, R.style.dialog, mCheckbean.getData().getPriceChangeTip(), new CommomDialog.OnCloseListener() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {

                        dialog.dismiss();

                    } else {
                        finish();
                        dialog.dismiss();
                    }
                }
            }).setTitle("温馨提示").setNegativeButton("返回").setPositiveButton("继续预定").show();
        }
        hotelName.setText(room.getRoomType());
        //时间
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        // startDate and endDate are epoch milliseconds held statically by DialogDatePicker. Each
        // is shown as month and day plus the weekday from MyDate, and dayNum gives the nights
        // label.
        dateStart.setText(format.format(Long.valueOf(DialogDatePicker.startDate)) + " " + MyDate.getWeek(DialogDatePicker.startDate));
        dateEnd.setText(format.format(Long.valueOf(DialogDatePicker.endDate)) + " " + MyDate.getWeek(DialogDatePicker.endDate));
        dateNum.setText(DialogDatePicker.dayNum + "晚");

        //取消
        cancalMessage.setText(product.getCancelPolicy().getCancelName());
        //房间信息
        info.setText("床型:" + room.getBedDetail() + "  早餐:" + product.getBreakfast());

        product.getCancelPolicy();
        String queryTime = "";
        long dataformat = 0;

        // The quote's start time is parsed to milliseconds. The chain below compares it with the
        // server timestamp and with the arrival or limit time.
        long timestamp = MyDate.getStringToDate(mCheckbean.getData().getStartTime(), "yyyy-MM-dd HH:mm:ss");
        if (mCheckbean.getData().getHotelGuaranteeList() != null) {
            // timenum starts at the default arrival entry (the last flagged one), or the first
            // entry if none is flagged. A non-null list must have at least one entry.
            for (int i = 0; i < mCheckbean.getData().getHotelGuaranteeList().size(); i++) {
                if (mCheckbean.getData().getHotelGuaranteeList().get(i).isDefaultItem()) {
                    timenum = i;
                }
            }
            // The value of the default arrival entry becomes the cut-off that the start time is
            // compared against. Without a guarantee list, the limit max time takes its place.
            queryTime = mCheckbean.getData().getHotelGuaranteeList().get(timenum).getValue();
            dataformat = MyDate.getStringToDate(queryTime, "yyyy-MM-dd HH:mm:ss");
        } else {
            queryTime = mCheckbean.getData().getLimitMaxTime();
            dataformat = MyDate.getStringToDate(queryTime, "yyyy-MM-dd HH:mm:ss");
        }
        // Cases are tried in order. If the server time has reached the start time, the order is
        // non-cancellable. If the start time is at or after the cut-off, cancellation is free. If
        // there is no guarantee remark, cancellation is also free. Otherwise the limited-time text
        // applies. Example: server 10:00, start 12:00, cut-off 18:00 and a remark present falls
        // through to the last branch.
        if (mCheckbean.getTimestamp() >= timestamp) {
            String infoStr = "订单确认后<font color='#F56358'>，  不可取消  </font>";
            cancalMessage.setText("不可取消");
            message.setText(Html.fromHtml(infoStr));
        } else if (timestamp >= dataformat) {

            cancalMessage.setText("免费取消");
            message.setText("订单确认后，订单可在入住前免费取消或修改。");

        } else if (mCheckbean.getData().getGuaranteeRemark() == null) {
            cancalMessage.setText("免费取消");
            message.setText("订单确认后，订单可在入住前免费取消或修改。");
        } else {
            // Takes characters 1 through 16 of the guarantee remark. A remark shorter than 17
            // characters throws StringIndexOutOfBoundsException here.
            String guaranTime = mCheckbean.getData().getGuaranteeRemark().substring(1, 17);
            spannableString = new SpannableString("订单确认后，  订单可在" + guaranTime + "前免费取消，逾期不可以取消或退款。房间整晚保留，请及时入住");
            // The prefix "订单确认后，  订单可在" holds two spaces and is twelve characters long, so index
            // 10 lands two characters before the inserted time. The fixed tail is 29 characters,
            // so length minus 23 ends the red run after its first six characters. The red text is
            // therefore the last two prefix characters, the time and the first six tail
            // characters.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setText(spannableString);
            cancalMessage.setText("限时取消");

        }
        // The arrival-time row is shown only for pay-at-hotel products without a guarantee policy.
        if (product.getPaywayPolicy().getPayway().equals("1") && product.getGuaranteePolicy() == null) {
            layoutTime.setVisibility(View.VISIBLE);
        }
        // Payway "0" is online payment with a total row. Payway "1" without a guarantee policy is
        // pay at the hotel. Any other combination uses the guarantee rows. The label set on book
        // here is later read by getHttp's reply handler to choose between the detail screen and
        // the pay screen.
        if (product.getPaywayPolicy().getPayway().equals("0")) {//在线支付
            llGuarantee0.setVisibility(View.VISIBLE);
            totalPrice(selectRoomNum);
            tvGuarantee.setText("总额:");
            book.setText("去支付");
        } else if (product.getPaywayPolicy().getPayway().equals("1") && product.getGuaranteePolicy() == null) {//到店支付
            llGuarantee0.setVisibility(View.VISIBLE);
            tvGuarantee.setText("到店支付:");
            totalPrice2(selectRoomNum);
            book.setText("提交订单");
        } else {//担保
            llGuarantee.setVisibility(View.VISIBLE);
            llGuarantee1.setVisibility(View.VISIBLE);
            llGuarantee2.setVisibility(View.VISIBLE);
            totalPrice1(selectRoomNum);
            book.setText("去担保");
        }
        // If several entries are flagged, the last one's title wins, which matches the timenum
        // chosen above. If none is flagged, the label keeps the layout's text.
        if (mCheckbean.getData().getHotelGuaranteeList() != null) {
            for (int i = 0; i < mCheckbean.getData().getHotelGuaranteeList().size(); i++) {
                if (mCheckbean.getData().getHotelGuaranteeList().get(i).isDefaultItem()) {
                    time.setText(mCheckbean.getData().getHotelGuaranteeList().get(i).getTitle());
                }
            }
        }

        //默认名
        remain = mCheckbean.getData().getMaxQuantity();
        // One blank name row for the default single room, matching userNum = 1.
        usernames.add("");
        users.setAdapter(new ItemRoomUserAdapter(getBaseContext(), usernames));
        String hotelInfo = "";
        String guaranteeRemark = "";
        String cancelRemark = "";
        if (mCheckbean.getData().getHotelBasicInfoList() != null) {
            // Only the first subsection of the first basic-info entry is shown, so a non-null but
            // empty list throws here.
            hotelInfo = mCheckbean.getData().getHotelBasicInfoList().get(0).getSubSectionList().get(0).getContent();
        }
        if (mCheckbean.getData().getGuaranteeRemark() != null) {
            guaranteeRemark = mCheckbean.getData().getGuaranteeRemark();
        }
        if (mCheckbean.getData().getCancelRemark() != null) {
            cancelRemark = mCheckbean.getData().getCancelRemark();
        }
        // The detail row is hidden only when all three texts are empty. Any one of them shows it,
        // and the empty ones still add blank lines.
        if (hotelInfo.equals("") && guaranteeRemark.equals("") && cancelRemark.equals("")) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setVisibility(View.VISIBLE);
            messageDeatil.setText(hotelInfo + "\n" + guaranteeRemark + "\n" + cancelRemark);
        }
        //发票类型
        if (mCheckbean.getData().getInvoiceTargetType() == 1) {
            invoice.setText("不需要");
            tvinvoices.setVisibility(View.GONE);
        } else {
            invoice.setText("如需发票，可向酒店索取");
            tvinvoices.setVisibility(View.VISIBLE);
            ivInvoice.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.room_num) {
            // remain caps the list together with the hard limit of 8 applied inside roomNum.
            roomNum(remain);
        } else if (view.getId() == R.id.time) {
            time();
        } else if (view.getId() == R.id.invoice || view.getId() == R.id.ll_invoice) {
            if (mCheckbean.getData().getInvoiceTargetType() == 1) {
                Intent intent = new Intent(this, HotelInvoiceActivity.class);
                intent.putExtra("submit", "1");
                intent.putExtra("privateCompany", privateCompany);
                intent.putExtra("draweeName", draweeName);
                intent.putExtra("taxpayerIdentity", taxpayerIdentity);
                intent.putExtra("companyAddress", companyAddress);
                intent.putExtra("companyTel", companyTel);
                intent.putExtra("bankOfDeposit", bankOfDeposit);
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("invoiceEmail", invoiceEmail);
                // Request code 200 is the one onActivityResult accepts when copying the invoice
                // details back.
                startActivityForResult(intent, 200);
            }
        } else if (view.getId() == R.id.book) {

            long currentTime = System.currentTimeMillis();
            // A tap counts only when more than 5000 ms have passed since the last counted tap.
            // Example: taps at 0, 3000 and 5001 ms give two counts, at 0 and 5001. The time is
            // stored even when the phone check then fails.
            if ((currentTime - lastClickTime) > 5000) {
                lastClickTime = currentTime;
                Log.e(TAG, "perform click!!!");
                String phonenum = phone.getText().toString().trim();

                if (!MyVerification.isMobileNO(phonenum)) {
                    Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog is shown first because the callbacks of check1 dismiss
                    // it. The order itself is sent only from check1's reply.
                    onSubmit();
                    check1();
                }

            }
        } else if (view.getId() == R.id.linear_agreement) {
            orderhotelservice();
        }
    }

    /**
     * Opens the hotel service agreement page in the shared in-app browser with a fixed title.
     */
    public void orderhotelservice() {

        MyBrowserActivity.open(this, "酒店服务协议", "https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/hotel_agreement/hotel_agreement.html");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the activity does not finish until the user confirms in
        // showDia.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDia();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only a confirm resets the static date selection in DialogDatePicker and then finishes the
     * screen, so the next booking starts from fresh dates.
     */
    public void showDia() {
        new HotelCommomDialog(OrderSubmitActivity.this, R.style.dialog, "订单尚未完成，是否确定离开当前页面?", new HotelCommomDialog.OnCloseListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    DialogDatePicker.reset();

                    finish();
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("不确定").setPositiveButton("确定").show();
    }

    /**
     * Builds one row per night, starting from startDate and advancing the calendar one day per
     * row. Each row pairs that date with the breakfast label and after-tax amount from the same
     * index of the every-room-rate list and the current room count. The list must therefore hold
     * at least dayNum entries.
     */
    public void orderInfoAction(View view) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DialogDatePicker.startDate);
        ArrayList<BeanOrderItem> items = new ArrayList<>();

        for (int i = 0; i < DialogDatePicker.dayNum; i++) {
            String string = null;
            // Breakfast count maps 0 to none, 1 to single, 2 to double and more than 2 to
            // included. A negative count leaves the label null.
            if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast() == 0) {
                string = "无早餐";
            } else if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast() == 1) {
                string = "单早";
            } else if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast() == 2) {
                string = "双早";
            } else if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast() > 2) {
                string = "含早";
            }

            items.add(new BeanOrderItem(format.format(Long.valueOf(c.getTimeInMillis())), string, mCheckbean.getData().getEveryRoomRateList().get(i).getAmountAfterTax(), selectRoomNum));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        orderInfo = new DialogOrderInfo(this, items);
        orderInfo.show();
    }

    /**
     * Offers two choices. The dialog reports a 1-based position, hence num - 1, and choosing the
     * second one opens the invoice form prefilled with the stored details.
     */
    private void inVoice() {
        invoices.clear();
        invoices = new ArrayList<>();
        invoices.add(new BeanRoomNum("不需要"));
        invoices.add(new BeanRoomNum("平台开票"));
        inVoiceDialog = new DialogSelectRoomNum(this, "发票类型", invoices);
        inVoiceDialog.setOnRoomItemClickListener(new DialogSelectRoomNum.OnItemClickListener() {
            @Override
            public void ok(int num) {
                invoice.setText(invoices.get(num - 1).getTitle());

                if (invoices.get(num - 1).getTitle().equals("平台开票")) {
                    Intent intent = new Intent(OrderSubmitActivity.this, HotelInvoiceActivity.class);
                    intent.putExtra("submit", "1");
                    intent.putExtra("privateCompany", privateCompany);
                    intent.putExtra("draweeName", draweeName);
                    intent.putExtra("taxpayerIdentity", taxpayerIdentity);
                    intent.putExtra("companyAddress", companyAddress);
                    intent.putExtra("companyTel", companyTel);
                    intent.putExtra("bankOfDeposit", bankOfDeposit);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("invoiceEmail", invoiceEmail);
                    startActivityForResult(intent, 200);
                }

            }
        });
        inVoiceDialog.show();
    }


    /**
     * Options run from the quote's min quantity up to num capped at 8. Example: min 1 with num 10
     * gives eight options, 1 through 8, and num 3 gives 1 through 3. If min exceeds the cap, no
     * options are listed. Any exception, such as from a missing quote, is printed and no dialog is
     * shown.
     */
    private void roomNum(final int num) {
        try {
            int min = mCheckbean.getData().getMinQuantity();

            int newNum = num > 8 ? 8 : num;
            if (nums.isEmpty()) {
                for (int i = min; i <= newNum; i++) {
                    nums.add(new BeanRoomNum(i + "间"));
                }
            }

            roomNumDialog = new DialogSelectRoomNum(this, "房间数", nums);
            roomNumDialog.setOnRoomItemClickListener(new DialogSelectRoomNum.OnItemClickListener() {
                @Override
                public void ok(int num) {
                    // The picked 1-based position is mapped to the room count listed there.
                    // Guest-name rows are then grown with "" or trimmed from the end so that
                    // exactly one name exists per room.
                    num = Integer.parseInt(nums.get(num - 1).getTitle().replace("间", ""));
                    roomNum.setText(num + "间");
                    selectRoomNum = num;
                    userNum = num;
                    if (userNum > usernames.size()) {
                        while (userNum > usernames.size()) {
                            usernames.add("");
                        }
                    } else {
                        while (usernames.size() > userNum) {
                            usernames.remove(usernames.size() - 1);
                        }
                    }
                    users.setAdapter(new ItemRoomUserAdapter(getBaseContext(), usernames));
                    // Re-quotes with the new room count so that prices and rules reflect it.
                    check();
                }
            });
            roomNumDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens without a guarantee list. The options and dialog are created once, but a new
     * listener is attached on every call.
     */
    private void time() {
        if (mCheckbean.getData().getHotelGuaranteeList() == null) {
            return;
        }
        if (timeDialog == null) {

            for (int i = 0; i < mCheckbean.getData().getHotelGuaranteeList().size(); i++) {
                String time = mCheckbean.getData().getHotelGuaranteeList().get(i).getTitle();
                String timehead = mCheckbean.getData().getHotelGuaranteeList().get(i).getPrise();
                times.add(new BeanOrderTime(time, timehead));
            }
            timeDialog = new DialogSelectOrderTime(this, "到店时间", times);
        }
        timeDialog.setOnRoomItemClickListener(new DialogSelectOrderTime.OnItemClickListener() {
            @Override
            public void ok(int num) {
                try {

                    // The dialog position is 1-based, so num - 1 indexes both the guarantee list
                    // and times. timenum and value must be set before check() runs, because its
                    // request and reply read them.
                    timenum = num - 1;
                    value = mCheckbean.getData().getHotelGuaranteeList().get(num - 1).getValue();
                    check();
                    time.setText(times.get(num - 1).getTitle());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        timeDialog.show();
    }

    /**
     * Total is unit amount times rooms, multiplied in decimal and shown like the amount, e.g.
     * 199.0 × 2 gives "398.0元" and 1.1 × 3 gives "3.3元".
     */
    private void totalPrice(int num) {
        float price = mCheckbean.getData().getAmountBeforeTax();
        // Going through String.valueOf keeps the short decimal form of the float. Passing the
        // float straight to BigDecimal would expand its binary value, for example 1.1f into many
        // digits.
        BigDecimal totalprice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(num));
        price0.setText(totalprice + "元");
    }

    /**
     * Shows the unit amount and the guarantee amount as they are; the room count passed in is not
     * used.
     */
    private void totalPrice1(int num) {
        float price = mCheckbean.getData().getAmountBeforeTax();
        this.price.setText(price + "元");
        float priceGuarantee = mCheckbean.getData().getGuaranteeAmount();
        this.price1.setText(priceGuarantee + "元");
    }

    /**
     * Same calculation as totalPrice, used for the pay-at-hotel layout.
     */
    private void totalPrice2(int num) {
        float price = mCheckbean.getData().getAmountBeforeTax();
        BigDecimal totalprice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(num));
        price0.setText(totalprice + "元");
    }

    // 将字符串转为时间戳
    public static long date2TimeStamp(String date_str, String format) {
        long timeStemp = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timeStemp = sdf.parse(date_str).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStemp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from request 200 copies the details, and getExtras() must then
        // be non-null. Any other result sets the label to "不需要" but keeps the previously stored
        // details. getHttp compares that label to choose the invoiceFlag.
        if (resultCode == RESULT_OK && requestCode == 200) {

            privateCompany = data.getExtras().getInt("privateCompany");
            draweeName = data.getExtras().getString("draweeName");
            taxpayerIdentity = data.getExtras().getString("taxpayerIdentity");
            companyAddress = data.getExtras().getString("companyAddress");
            companyTel = data.getExtras().getString("companyTel");
            bankOfDeposit = data.getExtras().getString("bankOfDeposit");
            accountNumber = data.getExtras().getString("accountNumber");
            invoiceEmail = data.getExtras().getString("invoiceEmail");

            invoice.setText(draweeName);

        } else {

            invoice.setText("不需要");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInvoice = false;
    }

    /**
     * Sends the order; it is reached only from check1's successful reply. Typed names are first
     * copied back by position from the list rows that are currently children, so usernames must
     * have at least that many entries.
     */
    private void getHttp() {

        for (int i = 0; i < users.getChildCount(); i++) {
            TextView userName = (TextView) users.getChildAt(i).findViewById(R.id.username);
            String users0 = userName.getText().toString();
            usernames.set(i, users0);
        }

        // An empty arrival label falls back to the quote's limit max time. Otherwise the value at
        // timenum in the guarantee list is sent as saveTime.
        String strTime = time.getText().toString();
        if (strTime.equals("") || strTime == null) {
            timeString = mCheckbean.getData().getLimitMaxTime();
        } else {

                timeString = mCheckbean.getData().getHotelGuaranteeList().get(timenum).getValue();
                Log.e(TAG, "getHttp: " + timeString);
        }
        Log.e(TAG, "getHttp: " + timeString);

        // Dates are sent as eight digits, year then month then day, taken from the static picker
        // milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String format1 = format.format(Long.valueOf(DialogDatePicker.startDate));
        String format2 = format.format(Long.valueOf(DialogDatePicker.endDate));
        Map<String, String> mSavaHptelOrder = new HashMap<>();
        mSavaHptelOrder.put("userType", "2");
        mSavaHptelOrder.put("mobile", phone.getText().toString());//电话
        mSavaHptelOrder.put("fromChannel", "4");
        mSavaHptelOrder.put("salesChannels", "D");//固定
        mSavaHptelOrder.put("hotelId", hotel.getHotelId());
        mSavaHptelOrder.put("productId", product.getProductId());
        mSavaHptelOrder.put("breakfastType", "" + mCheckbean.getData().getIsBreakFast());
        mSavaHptelOrder.put("quantity", "" + selectRoomNum);
        mSavaHptelOrder.put("contactsPhoneNumber", phone.getText().toString());//电话
        mSavaHptelOrder.put("contactsEmail", "");//邮箱
        mSavaHptelOrder.put("checkInDate", format1);
        mSavaHptelOrder.put("checkOutDate", format2);
        //住客信息
        uname = "";
        // Every trimmed name must be non-empty and longer than one character. The first failure
        // shows a toast and returns before sending. Valid names are joined untrimmed, so ["ab",
        // "cd"] becomes "ab|cd".
        for (int i = 0; i < usernames.size(); i++) {
            if ((usernames.get(i).trim() == null || (usernames.get(i).trim().equals("")))) {
                Toast.makeText(this, "请填写入住人", Toast.LENGTH_SHORT).show();
                return;
            } else if (usernames.get(i).trim().length() <= 1) {
                Toast.makeText(this, "请填写合法姓名", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (i == usernames.size() - 1) {
                    uname += usernames.get(i);
                } else {
                    uname += usernames.get(i) + "|";
                }

            }
        }
        mSavaHptelOrder.put("passengerList", uname);
        mSavaHptelOrder.put("saveTime", timeString);
        // Only payway "0" is sent as prepaid. Pay-at-hotel and guarantee products are both sent as
        // 1.
        if (product.getPaywayPolicy().getPayway().equals("0")) {//在线付
            mSavaHptelOrder.put("orderPayMethod", "0");//0-预付 1-到店付  在线付为0
        } else {
            mSavaHptelOrder.put("orderPayMethod", "1");//0-预付 1-到店付  在线付为0
        }

        // Target type 2 is sent through as the flag value 2. Otherwise the label decides: "不需要"
        // gives 0 and any other label, including a drawee name, gives 1.
        if (mCheckbean.getData().getInvoiceTargetType() == 2) {

            mSavaHptelOrder.put("invoiceFlag", "" + mCheckbean.getData().getInvoiceTargetType());
        } else {
            if (invoice.getText().toString().trim().equals("不需要")) {
                mSavaHptelOrder.put("invoiceFlag", "0");
            } else {
                mSavaHptelOrder.put("invoiceFlag", "1");//1-需要  0-不需要

            }
        }

        // Invoice type and an empty amount are fixed. The city code comes from the static field of
        // HotelIndexFragment.
        mSavaHptelOrder.put("invoiceType", "3");
        mSavaHptelOrder.put("privateCompany", "" + privateCompany);
        mSavaHptelOrder.put("invoiceAmount", "");
        mSavaHptelOrder.put("draweeName", draweeName);
        mSavaHptelOrder.put("taxpayerIdentity", taxpayerIdentity);
        mSavaHptelOrder.put("companyAddress", companyAddress);
        mSavaHptelOrder.put("companyTel", companyTel);
        mSavaHptelOrder.put("invoiceEmail", invoiceEmail);
        mSavaHptelOrder.put("city", HotelIndexFragment.cityCode);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views and toasts are touched.
        MyHttp.with(ApiService.class)
                .getsaveHotelOrder(mSavaHptelOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanSaveHotelOrder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                        Toast.makeText(OrderSubmitActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BeanSaveHotelOrder bean) {
                        if (bean.getStatus() == 0) {
                            // The book label set by initView or check() picks the route. "提交订单"
                            // opens the order details with the order code; any other label opens
                            // the pay screen. Both routes finish this screen.
                            if (book.getText().toString().trim().equals("提交订单")) {//到付
                                Log.e(TAG, "onNext: " + bean.getStatus());
                                Intent intent = new Intent(OrderSubmitActivity.this, OrderDetailsActivity.class);
                                intent.putExtra("order", bean.getData().getOrderCode());
                                intent.putExtra("mBeanSaveHotelOrder", bean);
                                startActivity(intent);
                                finish();
                            } else {//在线付和担保
                                Log.e(TAG, "onNext: " + bean.getStatus());
                                Intent intent = new Intent(OrderSubmitActivity.this, OrderPayActivity.class);
                                intent.putExtra("mBeanSaveHotelOrder", bean);

                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Toast.makeText(OrderSubmitActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Re-quotes with the current room count and arrival value. guestCount and quantity carry the
     * same number, and payType is sent only for payway "0" or "1". Without a login, a login event
     * is posted and nothing is requested.
     */
    private void check() {//获取实时订单信息
        Map<String, String> mCheckHotelOrderMap = new HashMap<>();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String format1 = format.format(Long.valueOf(DialogDatePicker.startDate));
        String format2 = format.format(Long.valueOf(DialogDatePicker.endDate));

        mCheckHotelOrderMap.put("checkInDate", format1);//入住时间
        mCheckHotelOrderMap.put("checkOutDate", format2);//离店时间
        mCheckHotelOrderMap.put("controlBitMap", "0");//默认为0
        mCheckHotelOrderMap.put("guestCount", "" + selectRoomNum);//入住间数guestCount
        mCheckHotelOrderMap.put("productId", "" + product.getProductId());//产品id
        if (value != null && !value.equals("")) {
            mCheckHotelOrderMap.put("lateArriveTime", value);//最晚到达时间
        }
        mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());//酒店ID
        mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());//房型ID
        mCheckHotelOrderMap.put("subPayType", "0");
        mCheckHotelOrderMap.put("quantity", "" + selectRoomNum);//购买总数（同guestCount）
        mCheckHotelOrderMap.put("fromChannel", "4");

        if ("0".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "0");
        } else if ("1".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "1");
        }

        if (BeanUser.isLogin(this)) {
            MyHttp.with(ApiService.class).getcheckHotelOrder(mCheckHotelOrderMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanCheckHoteOrder>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mCustomProgressDialogdialog != null) {
                        mCustomProgressDialogdialog.dismiss();
                    }
                    Log.e("TAG", "onError: " + e.toString());
                }


                @Override
                public void onNext(BeanCheckHoteOrder Checkbean) {
                    if (mCustomProgressDialogdialog != null) {
                        mCustomProgressDialogdialog.dismiss();
                    }
                    // A reply with no data or a non-zero status ends the screen, because the room
                    // can no longer be booked.
                    if (Checkbean.getData() == null || Checkbean.getStatus() != 0) {
                        Toast.makeText(OrderSubmitActivity.this, "该房型暂不可订，您可选择其他房型！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {

                        try {
                            // The fresh quote replaces mCheckbean, so later prices, getHttp and
                            // the next check read it. Any exception in this block is printed and
                            // skips the remaining view updates.
                            mCheckbean = Checkbean;
                            long timestamp1 = MyDate.getStringToDate(Checkbean.getData().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                            long dataformat1;
                            if (Checkbean.getData().getHotelGuaranteeList() != null) {
                                // Unlike initView, the cut-off uses the chosen timenum entry
                                // rather than the default-flagged one.
                                String queryT = Checkbean.getData().getHotelGuaranteeList().get(timenum).getValue();
                                dataformat1 = MyDate.getStringToDate(queryT, "yyyy-MM-dd HH:mm:ss");
                            } else {
                                String queryT1 = mCheckbean.getData().getLimitMaxTime();
                                dataformat1 = MyDate.getStringToDate(queryT1, "yyyy-MM-dd HH:mm:ss");
                            }
                            if (Checkbean.getTimestamp() >= timestamp1) {
                                String infoStr = "订单确认后<font color='#F56358'>，  不可取消  </font>";
                                cancalMessage.setText("不可取消");
                                message.setText(Html.fromHtml(infoStr));
                            } else if (timestamp1 >= dataformat1) {
                                message.setText("订单确认后，订单可在入住前免费取消或修改。");
                                cancalMessage.setText("免费取消");
                            } else if (Checkbean.getData().getGuaranteeRemark() == null) {
                                message.setText("订单确认后，订单可在入住前免费取消或修改。");
                                cancalMessage.setText("免费取消");
                            } else {
                                String guaranTime = Checkbean.getData().getGuaranteeRemark().substring(1, 17);
                                // Without the two spaces, this prefix is exactly ten characters,
                                // so the red run starts at the inserted time and ends after the
                                // first six characters of the 29-character tail.
                                spannableString = new SpannableString("订单确认后，订单可在" + guaranTime + "前免费取消，逾期不可以取消或退款。房间整晚保留，请及时入住");
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                message.setText(spannableString);
                                cancalMessage.setText("限时取消");

                            }
                            String hotelInfo = "";
                            String guaranteeRemark = "";
                            String cancelRemark = "";
                            if (Checkbean.getData().getHotelBasicInfoList() != null) {
                                hotelInfo = Checkbean.getData().getHotelBasicInfoList().get(0).getSubSectionList().get(0).getContent();
                            }
                            if (Checkbean.getData().getGuaranteeRemark() != null) {
                                guaranteeRemark = Checkbean.getData().getGuaranteeRemark();
                            }
                            if (Checkbean.getData().getCancelRemark() != null) {
                                cancelRemark = Checkbean.getData().getCancelRemark();
                            }
                            // The text is refreshed here, but the detail row's visibility is left
                            // as initView set it.
                            messageDeatil.setText(hotelInfo + "\n" + guaranteeRemark + "\n" + cancelRemark);

                            // The online total is shown here as the unit amount alone. Example:
                            // 199.0 shows "199.0元" for any room count.
                            if (product.getPaywayPolicy().getPayway().equals("0")) {//在线支付
                                llGuarantee0.setVisibility(View.VISIBLE);
                                float price = mCheckbean.getData().getAmountBeforeTax();
                                price0.setText(price + "元");
                                tvGuarantee.setText("总额:");
                                book.setText("去支付");
                            } else if (product.getPaywayPolicy().getPayway().equals("1") && product.getGuaranteePolicy() == null) {//到店支付
                                // Guarantee code "3" or "4" turns a pay-at-hotel product into the
                                // guarantee layout. The book label then becomes "去担保", which makes
                                // getHttp route to the pay screen.
                                if (Checkbean.getData().getGuaranteeCode() != null && !Checkbean.getData().getGuaranteeCode().equals("") && (Checkbean.getData().getGuaranteeCode().equals("3") || Checkbean.getData().getGuaranteeCode().equals("4"))) {

                                    llGuarantee0.setVisibility(View.GONE);
                                    llGuarantee.setVisibility(View.VISIBLE);
                                    llGuarantee1.setVisibility(View.VISIBLE);
                                    llGuarantee2.setVisibility(View.VISIBLE);
                                    float price = mCheckbean.getData().getAmountBeforeTax();
                                    OrderSubmitActivity.this.price.setText(price + "元");
                                    float priceGuarantee = mCheckbean.getData().getGuaranteeAmount();
                                    price1.setText(priceGuarantee + "元");
                                    book.setText("去担保");
                                } else {
                                    llGuarantee0.setVisibility(View.VISIBLE);
                                    llGuarantee.setVisibility(View.GONE);
                                    llGuarantee1.setVisibility(View.GONE);
                                    llGuarantee2.setVisibility(View.GONE);
                                    tvGuarantee.setText("到店支付:");
                                    float price = mCheckbean.getData().getAmountBeforeTax();
                                    price0.setText(price + "元");
                                    book.setText("提交订单");
                                }
                            } else {//担保
                                llGuarantee0.setVisibility(View.GONE);
                                llGuarantee.setVisibility(View.VISIBLE);
                                llGuarantee1.setVisibility(View.VISIBLE);
                                llGuarantee2.setVisibility(View.VISIBLE);
                                float price = mCheckbean.getData().getAmountBeforeTax();
                                OrderSubmitActivity.this.price.setText(price + "元");
                                float priceGuarantee = mCheckbean.getData().getGuaranteeAmount();
                                price1.setText(priceGuarantee + "元");
                                book.setText("去担保");
                            }
                            // The arrival row follows the new quote: it is hidden without a
                            // guarantee list, and otherwise shows the title at timenum.
                            if (mCheckbean.getData().getHotelGuaranteeList() == null) {
                                layoutTime.setVisibility(View.GONE);
                            } else {

                                layoutTime.setVisibility(View.VISIBLE);
                                time.setText(Checkbean.getData().getHotelGuaranteeList().get(timenum).getTitle());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-runs the same quote request as check() as the last step before ordering. The order is
     * placed only when the fresh quote holds no price-change tip.
     */
    private void check1() {//获取实时订单信息
        Map<String, String> mCheckHotelOrderMap = new HashMap<>();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String format1 = format.format(Long.valueOf(DialogDatePicker.startDate));
        String format2 = format.format(Long.valueOf(DialogDatePicker.endDate));

        mCheckHotelOrderMap.put("checkInDate", format1);//入住时间
        mCheckHotelOrderMap.put("checkOutDate", format2);//离店时间
        mCheckHotelOrderMap.put("controlBitMap", "0");//默认为0
        mCheckHotelOrderMap.put("guestCount", "" + selectRoomNum);//入住间数guestCount
        mCheckHotelOrderMap.put("productId", "" + product.getProductId());//产品id
        if (value != null && !value.equals("")) {
            mCheckHotelOrderMap.put("lateArriveTime", value);//最晚到达时间
        }
        mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());//酒店ID
        mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());//房型ID
        mCheckHotelOrderMap.put("subPayType", "0");
        mCheckHotelOrderMap.put("quantity", "" + selectRoomNum);//购买总数（同guestCount）
        mCheckHotelOrderMap.put("fromChannel", "4");

        if ("0".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "0");
        } else if ("1".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "1");
        }

        if (BeanUser.isLogin(this)) {
            MyHttp.with(ApiService.class).getcheckHotelOrder(mCheckHotelOrderMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanCheckHoteOrder>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mCustomProgressDialogdialog != null) {
                        mCustomProgressDialogdialog.dismiss();
                    }
                    Log.e("TAG", "onError: " + e.toString());
                    // Unlike check(), a failed final quote tells the user. The order is not sent,
                    // and book can be tapped again after the five-second window.
                    Toast.makeText(OrderSubmitActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onNext(BeanCheckHoteOrder Checkbean) {
                    if (mCustomProgressDialogdialog != null) {
                        mCustomProgressDialogdialog.dismiss();
                    }
                    if (Checkbean.getData() == null || Checkbean.getStatus() != 0) {
                        Toast.makeText(OrderSubmitActivity.this, "该房型暂不可订，您可选择其他房型！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (Checkbean.getData().getPriceChangeTip() != null) {
                        EventBus.getDefault().post(new EventGetRoom("1"));
                        uncheck(Checkbean.getData().getPriceChangeTip());

                    } else {
                        getHttp();
                    }

                }
            });
        } else {
            // This branch dismisses the progress dialog itself, because no reply will arrive to do
            // it.
            if (mCustomProgressDialogdialog != null) {
                mCustomProgressDialogdialog.dismiss();
            }
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Continue only closes the dialog, and back finishes this screen. No order is sent from here
     * in either case.
     */
    public void uncheck(String info) {
        new CommomDialog(this, R.style.dialog, info, new CommomDialog.OnCloseListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {

                    dialog.dismiss();

                } else {
                    finish();
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").setNegativeButton("返回").setPositiveButton("继续预定").show();
    }

    /**
     * The dialog is built on the first tap and reused. Dim 0 leaves the page undimmed, and touches
     * outside do not close it, so it stays until check1's reply or the not-logged-in branch
     * dismisses it.
     */
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(this);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();

    }
}
