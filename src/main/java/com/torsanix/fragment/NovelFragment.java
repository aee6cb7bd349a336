/*
 * Shows one sub-channel as a three-column grid whose items load page by page from the server as
 * the user scrolls. The list starts from a JSON copy cached under the channel id and is reloaded
 * one second after the view is created; every reply that carries data rewrites that cache.
 * load(false) replaces the list with page 1. load(true) appends the next page and drops items
 * whose id is already present. The parent's onRefresh and the retry button ask for page 1, while
 * the scroll listener and an EventOpenWifi event ask for the next page.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventOpenWifi;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableHelper;
import com.torsanix.ApiService;
import com.torsanix.Const;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.adapter.UniversalAdapter;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelWrap;
import com.torsanix.bean.ListWrap;
import com.torsanix.listener.EndlessRecyclerOnScrollListener;
import com.torsanix.listener.OnRefreshListener;
import com.torsanix.listener.OnRetryClickListener;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Func1;

/**
 * Exposes its RecyclerView to the parent's ScrollableLayout and accepts refresh requests from the
 * parent.
 */
public class NovelFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, OnRefreshListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    Channel channel;
    /**
     * Last page number that returned data; 0 until the first such reply.
     */
    int page;
    /**
     * Backing list shared with the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    List<Channel> list = Lists.newArrayList();
    UniversalAdapter universalAdapter;

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onCreateView, so each view gets one register and one unregister.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openWifi(EventOpenWifi event) {
        // Asks for the next page, not page 1.
        load(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_test, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registered here so openWifi receives events on the main thread while the view exists.
        EventBus.getDefault().register(this);

        channel = this.getArguments().getParcelable("channel");

        if (channel != null) {
            list.clear();
            // The cache is keyed by channel id; when nothing was stored, the default [] gives an
            // empty list.
            String json = FinalKit.fetchString(getContext(), channel.getId(), "[]");
            List<Channel> contents = MyGson.get().fromJson(json, new TypeToken<List<Channel>>() {
            }.getType());
            list.addAll(contents);

            log_channelId = (channel.getId() == null) ? "" : channel.getId();
            log_channelName = (channel.getName() == null) ? "" : channel.getName();
        }

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // universalAdapter is assigned below, before the grid lays anything out. Load-more
                // and empty rows span all three columns and every other item takes one cell, so
                // items sit three to a row.
                int layoutId = universalAdapter.getItemViewType(position);
                switch (layoutId) {
                    case R.layout.i_load_more:
                    case R.layout.i_empty_view:
                        return 3;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(universalAdapter = new UniversalAdapter((List) list, channel));
        // A retry reloads from page 1.
        universalAdapter.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                load(false);
            }
        });
        recyclerView.addOnScrollListener(mOnScrollListener);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads one second after the view is made. getContext() is null if the fragment has been
        // detached by then, and the load is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) load(false);
            }
        }, 1000);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    private void load(final boolean more) {
        // Without a channel there is no id to request.
        if (channel == null) return;

        if (universalAdapter != null) universalAdapter.setRefreshing(true);
        // Page 1 on refresh, otherwise the next page: after pages 1 and 2, more asks for 3. The
        // page advances only once the response carries data, so a failed page is asked again.
        final int requestPage = more ? page + 1 : 1;

        // The footer shows only while a next page loads; onFinish hides it again.
        if (more) universalAdapter.setShowFooter(true);
        MyHttp.with(ApiService.class).webChannelList(channel.getId(), channel.getTemplate(), BeanUser.get(getContext()).getTrainNo()
                , requestPage, Const.PAGE_SIZE, true, MyApk.getVersionName(getContext()), "android")
                .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ChannelWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ChannelWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                })
                .compose(MyHttp.<ResultObject<ListWrap<ChannelWrap>, Object>>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<ListWrap<ChannelWrap>, Object>>() {

                    @Override
                    public void onFinish() {
                        Logger.d("onFinish" + page);
                        super.onFinish();
                        if (universalAdapter != null) {
                            // Clears the refreshing state and the footer set before the request.
                            universalAdapter.setRefreshing(false);
                            universalAdapter.setShowFooter(false);
                        }
                    }

                    @Override
                    public void onSuccess(ResultObject<ListWrap<ChannelWrap>, Object> result) {
                        Log.i("woqu", new Gson().toJson(result));
                        // A reply without data leaves page, list and the all-loaded flag
                        // unchanged.
                        if (result != null && result.getData() != null && result.getData().getData() != null) {
                            page = requestPage;
                            // A refresh replaces the list; a next page keeps it and appends to it.
                            if (!more) {
                                list.clear();
                            }
                            // A page with fewer items than Const.PAGE_SIZE marks the end, so the
                            // scroll listener stops asking for more.
                            if (result.getData().getData().size() < Const.PAGE_SIZE) {
                                mHasAllLoadFlg = true;
                            } else {
                                mHasAllLoadFlg = false;
                            }
                            for (ChannelWrap channelWrap : result.getData().getData()) {
                                channelWrap.setFrom(0);

                                Channel c = channelWrap.toChannel();
                                //去重
                                c.setParentId(channel.getId());
                                // Scans the whole list by id, including items added from this same
                                // page, so an id repeated within a page or across pages is kept
                                // once.
                                boolean has = false;
                                for (int i = 0; i < list.size(); i++) {
                                    if (c.getId().equals(list.get(i).getId())) {
                                        has = true;
                                    }
                                }
                                if (!has) {
                                    list.add(c);
                                }
                            }
                            // Writes the whole merged list back under the same key that
                            // onCreateView reads.
                            FinalKit.putString(getContext(), channel.getId(), MyGson.get().toJson(list));
                            universalAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Called by NovelChannelFragment.load for the page on screen.
        load(false);
    }

    private boolean mHasAllLoadFlg = false;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);

            // Once the last page came back short, scrolling to the end only shows a toast.
            if (!mHasAllLoadFlg) {
                load(true);
            } else {
                Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    private String log_channelId = "";
    private String log_channelName = "";

}
