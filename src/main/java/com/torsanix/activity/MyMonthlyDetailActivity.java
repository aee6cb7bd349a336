/*
 * Shows the user's month-card orders as a paged list fetched from the server, with
 * pull-to-refresh. load picks the page number, getData requests that page, and its callback turns
 * each returned map into a MyNovelMonthCard and adds it to listNovelMC, which the adapter
 * displays. The adapter is created on the first successful response and is only updated after
 * that. A reload from page 1 can come from a pull, from the adapter's retry click, or from an
 * EventPay event. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.RecycleViewDivider;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPay;
import com.torsanix.ApiService;
import com.torsanix.Const;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.adapter.MyMonthlyCardAdapter;
import com.torsanix.bean.MyNovelMonthCard;
import com.torsanix.listener.OnRetryClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMonthlyDetailActivity extends AppCompatActivity implements OnRetryClickListener{
	@BindView(R.id.pull_view)
	PtrClassicFrameLayout pullView;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	/**
	 * Null until the first successful response; getData creates it once and then calls updateData
	 * on it.
	 */
	private MyMonthlyCardAdapter myMonthlyCardAdapter = null;
	/**
	 * Holds cards from every page loaded so far and is handed to the adapter; it is cleared only
	 * when a page-1 response arrives.
	 */
	private List<MyNovelMonthCard> listNovelMC = new ArrayList<>();

	/**
	 * 1-based page counter that load changes before each request; starting at 1, two load(true)
	 * calls request pages 2 and then 3.
	 */
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymonthlydetail);
		ButterKnife.bind(this);

		pullView.disableWhenHorizontalMove(true);
		// load(true) moves to later pages, so it runs only if this mode lets the list be pulled
		// up.
		// pullView.setMode(PtrFrameLayout.Mode.REFRESH); the served ultra-ptr 1.0.11 has no modes: it pulls down only (REFRESH)
		pullView.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				load(true);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				load(false);
			}
		});

		RecyclerView.LayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));

		// Registering lets eventPay receive EventPay posts; onDestroy must unregister to match.
		EventBus.getDefault().register(this);

		load(false);
	}

	/**
	 * more=true moves on to the next page, while false goes back to page 1, and a page-1 response
	 * then replaces the whole list.
	 */
	private void load(boolean more){
		if(more){
			page ++;
		}else {
			page = 1;
		}
		getData(page,Const.PAGE_SIZE);
	}

	/**
	 * 获取数据
	 */
	private void getData(final int pageIndex, final int pageLength) {
		MyHttp.with(ApiService.class)
				.getPayMonthCardList(pageIndex, pageLength)
				.compose(MyHttp.<ResultObject<List<Map<String, Object>>,Object>>progress(true))
				.subscribe(MyHttp.get().new Callback<ResultObject<List<Map<String, Object>>,Object>>() {
			@Override
			public void onError(Throwable e) {
				if (App.TagON) {
					Log.d("SONGPAY", "error:" + e.getMessage());
				}
				// Ends the pull indicator on failure as well as on completion, so the header never
				// stays stuck in the refreshing state.
				if (pullView != null) {
					pullView.refreshComplete();
				}
				super.onError(e);
			}
			@Override
			public void onCompleted() {
				if (pullView != null) {
					pullView.refreshComplete();
				}
				if (App.TagON) {
					Log.d("SONGPAY", "onCompleted");
				}
				super.onCompleted();
			}

			@Override
			public void onSuccess(ResultObject<List<Map<String, Object>>, Object> result) {
					if (App.TagON) {
						Log.e("SONGPAY", "" + result.getCode());
					}
					// Only a SUCCESS code touches the list; any other code shows a toast and
					// leaves the current cards as they are.
					if(result.getCode() == ResultCode.SUCCESS){
						Object data = result.getData();
						if (data == null) {
							Toast.makeText(getBaseContext(), "没有月卡详情数据。请联系客服。", Toast.LENGTH_SHORT).show();
						} else {
							if (App.TagON) {
								Log.e("SONGPAY", "data:" + data.toString());
							}
							// Page 1 replaces the list and later pages append to it; for example,
							// page 1 with 3 cards gives 3 entries, and page 2 with 2 more gives 5.
							if (pageIndex == 1) {
								listNovelMC.clear();
							}
							List<Map<String, Object>> list = result.getData();
							if (list.size() > 0) {
								for (Map<String, Object> map : list) {
									// A missing key becomes an empty string, so every card field
									// is a non-null String; values that are not strings are stored
									// as their toString text.
									String orderName = map.get("orderName") == null ? "" : map.get("orderName").toString();
									String orderId = map.get("orderId") == null ? "" : map.get("orderId").toString();
									String orderCode = map.get("orderCode") == null ? "" : map.get("orderCode").toString();
									String orderState = map.get("orderState") == null ? "" : map.get("orderState").toString();
									String productId = map.get("productId") == null ? "" : map.get("productId").toString();
									String orderTotalPrice = map.get("orderTotalPrice") == null ? "" : map.get("orderTotalPrice").toString();
									String startDate = map.get("startDate") == null ? "" : map.get("startDate").toString();
									String endDate = map.get("endDate") == null ? "" : map.get("endDate").toString();
									String createDate = map.get("createDate") == null ? "" : map.get("createDate").toString();


									MyNovelMonthCard card = new MyNovelMonthCard();
									card.setOrderName(orderName);
									card.setOrderId(orderId);
									card.setOrderCode(orderCode);
									card.setOrderState(orderState);
									card.setProductId(productId);
									card.setOrderTotalPrice(orderTotalPrice);
									card.setStartDate(startDate);
									card.setEndDate(endDate);
									card.setCreateDate(createDate);

									listNovelMC.add(card);

								}
							}
						}
						// This runs even when data is null, so the adapter is still built or
						// refreshed with the current list.
						if (myMonthlyCardAdapter != null) {
							myMonthlyCardAdapter.updateData(listNovelMC);
						} else {
							myMonthlyCardAdapter = new MyMonthlyCardAdapter(listNovelMC, false,MyMonthlyDetailActivity.this);
							myMonthlyCardAdapter.setContext(MyMonthlyDetailActivity.this);
							recyclerView.setAdapter(myMonthlyCardAdapter);
							myMonthlyCardAdapter.setOnRetryClickListener(MyMonthlyDetailActivity.this);
						}

					}else{
						Toast.makeText(getBaseContext(), "网络错误", Toast.LENGTH_SHORT).show();
					}
			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRetryClick() {
		// A retry always starts again from page 1 instead of repeating the page that was last
		// requested.
		load(false);
	}

	/**
	 * Delivered on the main thread because load leads to view updates; each EventPay reloads from
	 * page 1.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventPay(EventPay event) {
		load(false);
	}
}
