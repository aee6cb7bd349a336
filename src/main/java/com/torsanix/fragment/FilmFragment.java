/*
 * Shows the sub-channels and contents of one channel as a two-column grid, acting as one page of
 * the parent channel's pager. Items cached as JSON under the channel id are shown at once, and
 * then load() fetches page 1 from the server. A successful response replaces the list (page 1) or
 * appends to it (later pages), and the whole list is then written back to the cache. Reaching the
 * end of the list calls load(true), while retry and the parent's onRefresh call load(false). The
 * RecyclerView is exposed as the scroll container for the parent's ScrollableLayout.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.scrollablelayout.ScrollableHelper;
import com.torsanix.ApiService;
import com.torsanix.Const;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.adapter.UniversalAdapter;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelWrap;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.Template;
import com.torsanix.listener.EndlessRecyclerOnScrollListener;
import com.torsanix.listener.OnRefreshListener;
import com.torsanix.listener.OnRetryClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class FilmFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, OnRefreshListener {
    /**
     * Shared with the adapter; it holds objects decoded from the cache as well as Channel and
     * Content objects built from responses.
     */
    ArrayList list = Lists.newArrayList();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    UniversalAdapter universalAdapter;


    Unbinder unbinder;

    Channel channel;

    /**
     * Number of the last page requested, counted from 1.
     */
    int page;

    /**
     * Asks for the next page when the listener reports that the end of the list has been reached.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            load(true);
        }
    };

    @Override
    public View getScrollableView() {
        // The parent's ScrollableLayout uses this view to decide whether the header or the list
        // should scroll.
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sub_test, container, false);
        unbinder = ButterKnife.bind(this, layout);

        channel = getArguments().getParcelable("channel");
        if (channel != null) {
            list.clear();
            // The cache is keyed by channel id; the "[]" default gives an empty list on first use.
            String json = FinalKit.fetchString(getContext(), channel.getId(), "[]");
            // The JSON is decoded with a List<Object> type, so cached entries are not typed as
            // Channel or Content.
            ArrayList<Object> contents = MyGson.get().fromJson(json, new TypeToken<List<Object>>() {
            }.getType());
            if (contents.size() > 0) {
                list.addAll(contents);
            }

            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();

            log_secChannelId = channel.getId() == null ? "" : channel.getId();
            log_secChannelName = channel.getName() == null ? "" : channel.getName();
        }


        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // The load-more footer and the empty view take both columns; any other item takes one. For
        // example, three contents followed by the footer give the rows [0,1], [2] and a full-width
        // footer.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int layoutId = universalAdapter.getItemViewType(position);
                switch (layoutId) {
                    case R.layout.i_load_more:
                    case R.layout.i_empty_view:
                        return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        //去掉滑动到底部和顶部时候的波纹
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (channel != null) {
            recyclerView.setAdapter(universalAdapter = new UniversalAdapter(list, channel));
            universalAdapter.setOnRetryClickListener(new OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    if (channel != null ) {
                        load(false);
                    }
                }
            });
        }
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Loading starts as soon as the view is created, not on first visibility.
        load(false);
        return layout;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    /**
     * Fetches one page for this channel; more=true appends the next page, and more=false reloads
     * from page 1.
     */
    private void load(final boolean more) {
        if (universalAdapter != null) {
            // For example, after page 2 has loaded, a load-more asks for 3, while a refresh goes
            // back to 1; page only changes once the adapter exists.
            page = more ? page + 1 : 1;
            universalAdapter.setRefreshing(true);
            if (more) {
                // The footer is shown only for load-more; onFinish hides it again.
                universalAdapter.setShowFooter(true);
            }
        }

        if (channel != null) {
            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();
            MyHttp.with(ApiService.class).trainChannelOrContentList(channel.getId(), page, Const.PAGE_SIZE)
                    .onErrorReturn(new Func1() {
                        @Override
                        public Object call(Object throwable) {
                            return App.get().getDefaultResponse((Throwable) throwable);
                        }
                    })
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<ResultObject<Object, Object>>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Clears the refreshing state and the footer whether the request
                            // succeeded or failed.
                            if (universalAdapter != null) {
                                universalAdapter.setRefreshing(false);
                                universalAdapter.setShowFooter(false);
                            }
                        }

                        @Override
                        public void onSuccess(ResultObject<Object, Object> result) {
                            if (result.getCode() == ResultCode.SUCCESS ) {
                                if (result.getAttributes() != null) {
                                    // The list is cleared only on a successful page-1 response
                                    // that has attributes, so cached or older items stay visible
                                    // until then.
                                    if (!more) {
                                        list.clear();
                                    }
                                    // Attributes are read as a map; only the first inner list of
                                    // "nodePairs" is used, and each entry's "node" and "pair" maps
                                    // become one sub-channel item with the MOVIE template.
                                    List<List<LinkedTreeMap>> nodes = (List<List<LinkedTreeMap>>) ((Map) result.getAttributes()).get("nodePairs");
                                    if (nodes != null && nodes.size() > 0) {
                                        List<LinkedTreeMap> nodePairList = nodes.get(0);
                                        for (LinkedTreeMap nodePair : nodePairList) {
                                            ChannelWrap cw = new ChannelWrap((LinkedTreeMap) nodePair.get("node"), (LinkedTreeMap) nodePair.get("pair"), Template.MOVIE.getValue());
                                            cw.setFrom(1);
                                            list.add(cw.toChannel());
                                        }
                                    }

                                    List<List<LinkedTreeMap>> infos = (List<List<LinkedTreeMap>>) ((Map) result.getAttributes()).get("infoPairs");
                                    if (infos != null && infos.size() > 0) {
                                        List<LinkedTreeMap> infoPairList = infos.get(0);
                                        for (LinkedTreeMap infoPair : infoPairList) {
                                            ContentWrap cw = new ContentWrap((LinkedTreeMap) infoPair.get("info"), (LinkedTreeMap) infoPair.get("pair"), Template.MOVIE.getValue());
                                            // Contents are added only when the channel has a
                                            // non-empty id, since that id is stored on each one as
                                            // its node id.
                                            if (channel.getId() != null && !channel.getId().equals("")) {
                                                cw.setNodeId(channel.getId());
                                                cw.setFrom(1);
                                                list.add(cw.toContent());
                                            }
                                        }
                                    }

                                    // The whole list is cached, including pages added by earlier
                                    // load-more calls, so the next creation shows all of them.
                                    if (channel.getId() != null && !channel.getId().equals("")) {
                                        String json = MyGson.get().toJson(list);
                                        FinalKit.putString(getContext(), channel.getId(), json);
                                    }

                                    universalAdapter.notifyDataSetChanged();
                                }
                            } else if (more) {
                                // A failed load-more rolls the page back, so the next scroll asks
                                // for the same page again; for example, if page 3 fails, page
                                // becomes 2 and the next attempt requests 3.
                                page--;
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // The parent fragment calls this on its current page when it loads or is pulled to
        // refresh.
        load(false);
    }

    private String log_channelId = "";
    private String log_channelName = "";
    private String log_secChannelId = "";
    private String log_secChannelName = "";


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The visibility log is written only when App.TagON is set.
        if (App.TagON) {
            Log.e("SONG", "Film onFragmentVisibleChange: " + isVisible);
        }
    }
}
