/*
 * Shows one channel's contents in a grid with pull-to-refresh and load-more, merging two paged
 * sources into one list. onCreate restores the channel's cached list, picks the grid shape and
 * adapter from the channel template, and then starts a refresh. The pull handlers both call load,
 * which zips an on-train request with a web request into one list. That list replaces or extends
 * the channel's content list, is cached again, and the active adapter is told to redraw. An exit
 * event posted on the bus finishes the screen.
 */
package com.torsanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.torsanix.ApiService;
import com.torsanix.Const;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.adapter.AppAdapter;
import com.torsanix.adapter.FilmAdapter;
import com.torsanix.adapter.NovelAdapter;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Content;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.ListWrap;
import com.torsanix.bean.Template;
import com.torsanix.view.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class MoreActivity extends Activity {

	@BindView(R.id.top_bar) MyTopBar mTopBar;
	@BindView(R.id.grid_view) GridView mGridView;
	@BindView(R.id.pull_view) PtrClassicFrameLayout mPullView;
	@BindView(R.id.empty_view) EmptyView emptyView;
	/**
	 * Channel from the launching intent; its content list is the data each load replaces or
	 * extends and the list that gets cached.
	 */
	Channel channel;
	/**
	 * Current page number: 1 after a refresh, raised by one for each load-more.
	 */
	int page;
	/**
	 * Only the adapter matching the channel template is created and the other two stay null, which
	 * is why every notify call checks for null.
	 */
	NovelAdapter novelAdapter;
	AppAdapter appAdapter;
	FilmAdapter filmAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		channel = getIntent().getParcelableExtra("channel");
		if (channel != null) {
			// Clearing first means the cached list, when there is one, becomes the shown data
			// instead of any contents that came with the intent.
			channel.getContents().clear();
			// Without a separate web id, the channel id is used for the web request and in the
			// cache key.
			if (StringUtils.isBlank(channel.getIdFromWeb())) channel.setIdFromWeb(channel.getId());
			// Show the cached list until the first refresh finishes
			String cacheJson = FinalKit.fetchString(getApplicationContext(), "key_cache_more" + channel.getId() + "_" + channel.getIdFromWeb(), "[]");
			// The key joins both ids, so id 12 with web id 12 gives key_cache_more12_12. With
			// nothing stored, the default [] parses to an empty list.
			List<Content> contents = MyGson.get().fromJson(cacheJson, new TypeToken<List<Content>>() {}.getType());
			if (channel.getContents() != null && channel.getContents().size() == 0 && contents != null) channel.setContents(contents);
		}
		mTopBar.setTitle(channel.getName());
		// The grid is shown only when there is something to show; otherwise the empty view takes
		// its place until a load fills the list.
		if (channel != null && channel.getContents().size() > 0) {
			mPullView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else {
			mPullView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		// The template picks the layout: novels get 3 columns, apps 4 and movies 2. Any other
		// template leaves the grid without an adapter.
		if(Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
			mGridView.setNumColumns(3);
			mGridView.setHorizontalSpacing(FinalKit.dip2px(getApplicationContext(), 10));
			novelAdapter = new NovelAdapter(channel, false);
			mGridView.setAdapter(novelAdapter);
		} else if(Template.APP.getValue().equalsIgnoreCase(channel.getTemplate())) {
			mGridView.setNumColumns(4);
			mGridView.setHorizontalSpacing(FinalKit.dip2px(getApplicationContext(), 20));
			appAdapter = new AppAdapter(channel, false);
			mGridView.setAdapter(appAdapter);
		} else if(Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate())) {
			mGridView.setNumColumns(2);
			mGridView.setHorizontalSpacing(FinalKit.dip2px(getApplicationContext(), 10));
			filmAdapter = new FilmAdapter(channel, false);
			mGridView.setAdapter(filmAdapter);
		}
		// Horizontal drags go to the content instead of starting a pull.
		mPullView.disableWhenHorizontalMove(true);
		// Pulling down reloads from page 1, and pulling up fetches the next page.
		mPullView.setPtrHandler(new PtrDefaultHandler2() {
			@Override public void onLoadMoreBegin(PtrFrameLayout frame) {
				load(true);
			}

			@Override public void onRefreshBegin(PtrFrameLayout frame) {
				load(false);
			}
		});
		if (appAdapter != null) appAdapter.notifyDataSetChanged();
		if (filmAdapter != null) filmAdapter.notifyDataSetChanged();
		if (novelAdapter != null) novelAdapter.notifyDataSetChanged();
		// Starts a refresh at once, which reaches load(false) through the handler above, so the
		// cached data shown now is soon replaced.
		mPullView.autoRefresh();
	}

	private void load(final boolean more) {
		// For example, page 3 becomes 4 on load-more, while a refresh always resets it to 1.
		page = more ? ++page : 1;
		if (emptyView!=null) emptyView.setRefreshing(true);
		// Both requests ask for the same page and page size, one by channel id and one by web id.
		Observable<ResultObject<Object, Object>> car = MyHttp.with(ApiService.class).trainContentList(channel.getId(), true, page, Const.PAGE_SIZE)
		.onErrorReturn(new Func1<Throwable, ResultObject<Object, Object>>() {
			@Override
			public ResultObject<Object, Object> call(Throwable throwable) {
				// A failed request becomes the app's default response instead of an error, so zip
				// still emits and the other source's contents can still show.
				return (ResultObject<Object, Object>) App.get().getDefaultResponse(throwable);
			}
		});
		Observable<ResultObject<ListWrap<ContentWrap>, Object>> web = MyHttp.with(ApiService.class).webContentList(channel.getIdFromWeb(), BeanUser.get(this).getTrainNo(), true, page, Const.PAGE_SIZE, "2.1.1")
		.onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
			@Override
			public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
				return App.get().getDefaultResponse(throwable);
			}
		});
		// Merge the on-train contents with the web contents into one list
		Observable.zip(car, web, new Func2<ResultObject<Object, Object>, ResultObject<ListWrap<ContentWrap>, Object>, List<Content>>() {
			// On-train items come first in the merged list, then web items. A source whose code is
			// not SUCCESS adds nothing.
			@Override public List<Content> call(ResultObject<Object, Object> car, ResultObject<ListWrap<ContentWrap>, Object> web) {
				List<Content> result = new ArrayList<>();
				if (car != null && car.getCode() == ResultCode.SUCCESS) {
					// Only the first inner list under infoPairs is read, and each of its entries
					// holds an info map and a pair map.
					List<LinkedTreeMap> infoPairList = ((List<List<LinkedTreeMap>>)((java.util.Map) car.getAttributes()).get("infoPairs")).get(0);
					for (LinkedTreeMap infoPair : infoPairList) {
						ContentWrap cw = new ContentWrap((LinkedTreeMap)infoPair.get("info"), (LinkedTreeMap)infoPair.get("pair"), channel.getTemplate());
						// Only on-train items are given origin 1 here; both kinds get the channel
						// id as node id.
						cw.setFrom(1);
						cw.setNodeId(channel.getId());
						result.add(cw.toContent());
					}
				}
				if (web != null && web.getCode() == ResultCode.SUCCESS) {
					for (ContentWrap c : web.getData().getData()) {
						c.setNodeId(channel.getId());
						result.add(c.toContent());
					}
				}
				return result;
			}
		}).compose(MyHttp.<List<Content>>progress(false))
		.subscribe(MyHttp.get().new Callback<List<Content>>() {
			// Runs after the request ends either way. It stops the pull animation and swaps
			// between the grid and the empty view depending on whether the list is now empty.
			@Override public void onFinish() {
				super.onFinish();
				if (mPullView != null) mPullView.refreshComplete();
				mPullView.setVisibility(channel.getContents().size() > 0 ? View.VISIBLE : View.GONE);
				emptyView.setVisibility(channel.getContents().size() > 0 ? View.GONE : View.VISIBLE);
				if (emptyView!=null) emptyView.setRefreshing(false);
			}

			@Override public void onSuccess(List<Content> contents) {
				// A refresh replaces the list, and a load-more appends to it.
				if (!more) channel.getContents().clear();
				if (contents != null && contents.size() > 0) channel.getContents().addAll(contents);
				// The cache is written only when the list is not empty, so an empty or failed
				// refresh keeps the earlier cached contents for the next launch.
				if (channel != null && channel.getContents() != null && channel.getContents().size() > 0) {
					FinalKit.putString(getApplicationContext(), "key_cache_more" + channel.getId() + "_" + channel.getIdFromWeb(), MyGson.get().toJson(channel.getContents()));
				}
				if (appAdapter != null) appAdapter.notifyDataSetChanged();
				if (filmAdapter != null) filmAdapter.notifyDataSetChanged();
				if (novelAdapter != null) novelAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The top bar's left button reloads from page 1.
	 */
	@OnClick(R.id.top_btn_left) public void onViewClicked() {
		load(false);
	}

	/**
	 * An exit event posted anywhere closes this screen on the main thread; the subscription lasts
	 * from onCreate to onDestroy.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void eventExit(EventExit eventExit) {
		finish();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
