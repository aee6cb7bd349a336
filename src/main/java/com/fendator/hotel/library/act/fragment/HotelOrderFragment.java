/*
 * Shows hotel orders as a paged list with pull-to-refresh at the top and load-more at the bottom.
 * initView finds the views, applies the stored title-bar flags, and wires the pull handler and
 * item clicks. It then either fetches page 1 or, when no user is logged in, posts
 * EventToHotelLogin. getData requests one page off the main thread, turns each returned entry into
 * a BeanOrder, appends it to orders and hands the list to the adapter. Pull-to-refresh,
 * EventCancelHotel and EventToHotelOrder each reset to page 1 with an empty list before fetching.
 * EventBus registration in initView is paired with unregistration in onDestroyView.
 */
package com.fendator.hotel.library.act.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToHotelLogin;
import com.fendator.base.event.EventToHotelOrder;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.OrderDetailsActivity;
import com.fendator.hotel.library.adapter.HotelItemOrderListAdapter;
import com.fendator.hotel.library.bean.BeanHotelOrder;
import com.fendator.hotel.library.bean.BeanOrder;
import com.fendator.hotel.library.event.EventCancelHotel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelOrderFragment extends MyBaseFragment {
    protected MyTopBar titlebar;
    protected ListView listview;
    protected PtrClassicFrameLayout pullView;
    private LinearLayout zanwu;
    private HotelItemOrderListAdapter adapter;
    /**
     * Rows shown by the adapter and indexed by the item-click handler; a reset swaps in a new list
     * and passes it to the adapter, while getData appends to whichever list is current.
     */
    private ArrayList<BeanOrder> orders = new ArrayList<>();
    /**
     * Both flags remember the requested title-bar state so that calls made before initView, while
     * titlebar is still null, take effect once the views are found.
     */
    private boolean showTitleBar = false;
    private boolean showBack = true;
    /**
     * 1-based number of the last page asked for: load-more adds one, and every reset sets it back
     * to 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Created only by onSubmit; the request callbacks dismiss it when it exists.
     */
    CustomProgressDialog mCustomProgressDialogdialog;

    @Override
    public int initViewId() {
        return R.layout.fragment_hotel_order;
    }

    @Override
    public void initView() {
        // Registered before any fetch so the subscriber methods can receive reload events while
        // the view exists; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        titlebar = rootView.findViewById(R.id.titlebar);
        listview = rootView.findViewById(R.id.listview);
        pullView = rootView.findViewById(R.id.pull_view);
        zanwu = rootView.findViewById(R.id.zanwu);

        // Applies whatever showTitleBar and showBack stored before the views existed.
        showTitleBar(showTitleBar);
        showBack(showBack);

        adapter = new HotelItemOrderListAdapter(getActivity());
        listview.setAdapter(adapter);

        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more asks for the next page without clearing orders, so onNext appends;
                // going from page 1 to 2 requests page 2 with size 20, and its rows land after the
                // first page's rows.
                pageNo += 1;
                getData(pageNo);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the shown rows before the request so the fresh page 1 is not appended to
                // the old pages.
                pageNo = 1;
                orders = new ArrayList<>();
                orders.clear();
                adapter.setData(orders);
                getData(pageNo);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                // Indexes orders directly, so it relies on the adapter's rows matching orders
                // position for position; the order code is the only data passed on.
                intent.putExtra("order", orders.get(position).getOrderCode());
                startActivity(intent);
            }
        });
        // Without a login no request is made: the list stays empty while a login event is posted
        // and a toast is shown.
        if (BeanUser.isLogin(getContext())) {
            getData(1);
        } else {
            EventBus.getDefault().post(new EventToHotelLogin());
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; only an event whose cityName equals
     * "1" triggers the full reload, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelHotel(EventCancelHotel event) {
        if (event.cityName.equals("1")) {
            pageNo = 1;
            orders = new ArrayList<>();
            orders.clear();
            adapter.setData(orders);
            getData(1);
        }
    }

    /**
     * Stores the flag and, when the title bar already exists, applies it at once; otherwise
     * initView applies it later.
     */
    public void showTitleBar(boolean boo) {
        showTitleBar = boo;
        if (titlebar != null) {
            if (boo) {
                titlebar.setVisibility(View.VISIBLE);
            } else {
                titlebar.setVisibility(View.GONE);
            }
        }
    }

    public void showBack(boolean boo) {
        showBack = boo;
        if (titlebar != null) {
            if (boo) {
                titlebar.bar_back.setVisibility(View.VISIBLE);
            } else {
                titlebar.bar_back.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one page of pageSize orders; the request runs on the IO scheduler and the callbacks
     * on the main thread so they can update views. It does not clear orders, so callers reset the
     * list first when they want a fresh start.
     */
    public void getData(int page) {
        MyHttp.with(ApiService.class).getHotelsOrder(page, pageSize)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .subscribe(new Observer<BeanHotelOrder>() {
                    @Override
                    public void onCompleted() {
                        pullView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the pull animation is stopped, any progress dialog is
                        // dismissed and the message is logged, leaving the current rows as they
                        // are.
                        pullView.refreshComplete();
                        if (null != mCustomProgressDialogdialog) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(getActivity(), "异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(BeanHotelOrder bean) {
                        if (null != mCustomProgressDialogdialog) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        pullView.refreshComplete();

                        // A null response, a null inner order list or a non-zero status swaps the
                        // list area for the empty placeholder and adds nothing.
                        if (bean == null || bean.getData().getData() == null || bean.getStatus() != 0) {
                            zanwu.setVisibility(View.VISIBLE);
                            pullView.setVisibility(View.GONE);
                            return;
                        }
                        zanwu.setVisibility(View.GONE);
                        pullView.setVisibility(View.VISIBLE);

                        // Copies each returned entry's fields into a new BeanOrder; the price
                        // becomes a string by concatenation with an empty string.
                        for (int i = 0; i < bean.getData().getData().size(); i++) {
                            BeanOrder beanOrder = new BeanOrder();
                            beanOrder.setId(bean.getData().getData().get(i).getHotelId());
                            beanOrder.setName(bean.getData().getData().get(i).getHotelName());
                            beanOrder.setStart(bean.getData().getData().get(i).getCheckInDate());
                            beanOrder.setEnd(bean.getData().getData().get(i).getCheckOutDate());
                            beanOrder.setAddress(bean.getData().getData().get(i).getAddress());
                            beanOrder.setBedTypename(bean.getData().getData().get(i).getBedTypeName());
                            beanOrder.setBreakfastType(bean.getData().getData().get(i).getBreakfastType());
                            beanOrder.setStatus(bean.getData().getData().get(i).getOrderState());
                            beanOrder.setPrice(bean.getData().getData().get(i).getPrice() + "");
                            beanOrder.setOrderCode(bean.getData().getData().get(i).getOrderCode());
                            beanOrder.setRoomName(bean.getData().getData().get(i).getRoomName());
                            beanOrder.setRooms(bean.getData().getData().get(i).getRooms());
                            beanOrder.setNight(bean.getData().getData().get(i).getNight());
                            orders.add(beanOrder);
                        }
                        adapter.setData(orders);
                    }
                });
    }

    /**
     * Shows the progress dialog, creating it on first use and reusing it afterwards; a dim amount
     * of 0 leaves the screen behind it undarkened, and outside touches do not cancel it.
     */
    private void onSubmit() {
        if (null == mCustomProgressDialogdialog) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(getContext());
        }

        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }

    /**
     * Same reset-and-reload as pull-to-refresh: page 1, empty list, then a fresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHotelLogin(EventToHotelOrder event) {
        pageNo = 1;
        orders = new ArrayList<>();
        orders.clear();
        adapter.setData(orders);
        getData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the superclass tears down the view, matching the registration in
        // initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
