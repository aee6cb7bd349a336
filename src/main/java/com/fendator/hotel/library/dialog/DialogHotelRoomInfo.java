/*
 * Modal dialog for one room product. It shows room type, area, capacity, floor, bed details,
 * breakfast, facilities and a swipeable picture pager, with a price and a book button. show fills
 * the views from its arguments only the first time and afterwards just shows the dialog again.
 * Pressing book builds an order-check request from DialogDatePicker's static stay dates and the
 * product, hotel and room, then passes a click throttle and a login check. It sends the request
 * through ApiService and opens OrderSubmitActivity when the response status is 0. A progress
 * dialog created on first use stays up while the request is running.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyImageView;
import com.fendator.base.view.MyMiddleDialog;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.OrderSubmitActivity;
import com.fendator.hotel.library.adapter.ItemRoomPruductInfoAdapter;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanRoom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogHotelRoomInfo extends MyMiddleDialog implements View.OnClickListener {

    protected View line;
    protected Button book;
    protected ImageView close;
    protected ViewPager viewpager;
    protected TextView type;
    protected TextView imagesNum;
    protected TextView area;
    protected TextView userNum;
    protected TextView floor;
    protected TextView bedType;
    protected TextView bedWidth;
    protected MyFullListView listview;
    private TextView bedBreak;
    protected Button price;

    /**
     * The product being shown. It is null until the first show call, and that is what makes later
     * show calls skip filling the views.
     */
    protected BeanRoom.ProductsBean bean;
    ArrayList<BeanRoom.PicturesBean> pictures;
    BeanRoom room;
    boolean isCanBook;

    private List<View> views = new ArrayList<>();
    CustomProgressDialog mCustomProgressDialogdialog;
    BeanCheckHoteOrder Checkbean = null;
    private boolean showBook = true;
    private Context mContext;
    private BeanHotel hotel;

    public DialogHotelRoomInfo(Context context, BeanHotel hotel) {
        super(context);
        mContext = context;
        this.hotel = hotel;
        // initView reads rootView, so the base dialog must have created it by the time
        // super(context) returns. Every view field is bound here, before any show call.
        initView();
    }


    public void setShowBook(boolean boo) {
        showBook = boo;
        //隐藏订购，价格，线
        if (!boo && book != null) {
            line.setVisibility(View.GONE);
            book.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_room_info;
    }

    @Override
    public void initView() {
        line = rootView.findViewById(R.id.line);
        type = (TextView) rootView.findViewById(R.id.type);
        imagesNum = (TextView) rootView.findViewById(R.id.images_num);
        area = (TextView) rootView.findViewById(R.id.area);
        userNum = (TextView) rootView.findViewById(R.id.user_num);
        floor = (TextView) rootView.findViewById(R.id.floor);
        bedType = (TextView) rootView.findViewById(R.id.bed_type);
        bedWidth = (TextView) rootView.findViewById(R.id.bed_width);
        book = (Button) rootView.findViewById(R.id.book);
        book.setOnClickListener(this);
        close = (ImageView) rootView.findViewById(R.id.close);
        close.setOnClickListener(this);
        listview = (MyFullListView) rootView.findViewById(R.id.listview);

        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        price = (Button) rootView.findViewById(R.id.price);

        // Applies an earlier setShowBook(false) when the views are bound again.
        if (!showBook && book != null) {
            line.setVisibility(View.GONE);
            book.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
        }
        bedBreak = (TextView) rootView.findViewById(R.id.bed_break);
    }

    public void show(BeanRoom.ProductsBean productsBean, final ArrayList<BeanRoom.PicturesBean> picturesBean, BeanRoom room, boolean canBook) {

        // isCanBook is updated on every call, but the book button's enabled state and text are set
        // only during the first fill below.
        this.isCanBook = canBook;

        // 只在首次显示时填充内容，之后复用已有的数据
        if (this.bean == null) {

            this.bean = productsBean;
            this.pictures = picturesBean;
            this.room = room;

            type.setText(room.getRoomType());

            // With 3 pictures the counter starts at 1/3. With none it shows the 无 text and the
            // pager has no pages.
            if (picturesBean.size() > 0) {
                imagesNum.setText("1/" + picturesBean.size());
            } else {
                imagesNum.setText("无");
            }

            // A value equal to the 未知 marker is shown as it is, and any other value gets its unit
            // added, so 25 becomes 25㎡. The floor works the same way.
            if ("未知".equals(productsBean.getRoomArea())) {
                area.setText(productsBean.getRoomArea());
            } else {
                area.setText(productsBean.getRoomArea() + "㎡");
            }
            userNum.setText(productsBean.getCapacity() + "人");
            if ("未知".equals(productsBean.getStoreyNum())) {
                floor.setText(productsBean.getStoreyNum());
            } else {
                floor.setText(productsBean.getStoreyNum() + "层");
            }
            book.setEnabled(canBook);
            if (!canBook) {
                book.setText("订完");
            }
            price.setText("¥" + productsBean.getSalePrice() + "元");
            bedType.setText(room.getBedDetail());
            bedWidth.setText(room.getBedWidth());
            bedBreak.setText(productsBean.getBreakfast());

            listview.setAdapter(new ItemRoomPruductInfoAdapter(getContext(), room.getFacility()));

            // One page view is inflated per picture and kept in views for the pager's whole life.
            // The adapter adds and removes these same instances instead of creating new ones.
            for (int i = 0; i < picturesBean.size(); i++) {
                View view = View.inflate(getContext(), R.layout.item_product_viewpager, null);
                MyImageView icon = (MyImageView) view.findViewById(R.id.icon);
                MyImage.load(getContext(), picturesBean.get(i).getUrlFull(), icon);
                views.add(view);
            }

            viewpager.setAdapter(new ViewPagerAdapter(views));
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position starts at 0, so the third of three pictures shows 3/3.
                    imagesNum.setText((position + 1) + "/" + picturesBean.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        super.show();
    }


    /**
     * Pager adapter over a fixed list of ready-made views. Each page's key object is the View
     * itself, which is why isViewFromObject compares identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The returned view becomes the key object that the pager later passes to destroyItem
            // and isViewFromObject.
            return views.get(position);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.banner) {

        } else if (v.getId() == R.id.book) {

            Map<String, String> mCheckHotelOrderMap = new HashMap<>();

            //入住时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // The dates come from DialogDatePicker's static millisecond fields and are formatted
            // in the default time zone, for example 20240315.
            String indate = sdf.format(DialogDatePicker.startDate);
            String outdate = sdf.format(DialogDatePicker.endDate);

            mCheckHotelOrderMap.put("checkInDate", indate);
            mCheckHotelOrderMap.put("checkOutDate", outdate);
            mCheckHotelOrderMap.put("controlBitMap", "0");

            // guestCount and quantity are fixed at 1, and fromChannel, subPayType and
            // controlBitMap are fixed values as well.
            mCheckHotelOrderMap.put("guestCount", 1 + "");
            mCheckHotelOrderMap.put("productId", bean.getProductId() + "");
            mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
            mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
            mCheckHotelOrderMap.put("subPayType", "0");
            mCheckHotelOrderMap.put("quantity", 1 + "");
            mCheckHotelOrderMap.put("fromChannel", "4");

            // payType is 0 for payway "0" and 1 for payway "1". Any other payway leaves payType
            // out of the request.
            if ("0".equals(bean.getPaywayPolicy().getPayway())) {//前台支付（到店付款）
                mCheckHotelOrderMap.put("payType", "0");
            } else if ("1".equals(bean.getPaywayPolicy().getPayway())) {
                //预付:"1",
                if (bean.getGuaranteePolicy() == null) {
                }
                mCheckHotelOrderMap.put("payType", "1");
            }

            // The request is dropped when isClickAllowed returns false. The map built above is then
            // discarded.
            if (!UtilsClick.isClickAllowed()) {  //防止快速点击出错
                return;
            }

            // Without a logged-in user, an EventToLogin is posted on the EventBus, a toast is
            // shown and the request is not sent.
            if (!BeanUser.isLogin(getContext())) {//判断是否登录
                EventBus.getDefault().post(new EventToLogin());
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }

            onSubmit();//加载动画

            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // the dialogs, toasts and activity launch below happen on the UI thread.
            MyHttp.with(ApiService.class).getcheckHotelOrder(mCheckHotelOrderMap).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new Observer<BeanCheckHoteOrder>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {//获取失败
                    // The progress dialog is dismissed on error as well as on success. On error
                    // only a toast follows.
                    if (mCustomProgressDialogdialog != null) {
                        mCustomProgressDialogdialog.dismiss();
                    }
                    Log.e("TAG", "onError: " + e.toString());
                    Toast.makeText(getContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(BeanCheckHoteOrder mCheckbean) { //返回的值
                    if (mCustomProgressDialogdialog != null) {
                        mCustomProgressDialogdialog.dismiss();
                    }

                    // Only status 0 moves on to OrderSubmitActivity with the response. Any other
                    // status just leaves the progress dialog closed.
                    if (mCheckbean.getStatus() == 0) {//都返回OK
                        OrderSubmitActivity.open(getContext(), hotel, bean, room, mCheckbean);
                    }
                }
            });
        } else if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    private void onSubmit() {
        // A single progress dialog is created lazily with the constructor's context and reused on
        // later submits. setCanceledOnTouchOutside(false) stops taps outside it from closing it
        // while the request runs.
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(mContext);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f); //dim:0~1(黑影)
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }
}
