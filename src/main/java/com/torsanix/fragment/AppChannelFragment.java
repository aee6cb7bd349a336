/*
 * The cached sections are read back in onCreateView and shown at once. Network loading starts only
 * on first visibility: the banner request and the channel list request are sent side by side. A
 * good list replaces the sections and sends one content request per section. Each answer fills its
 * own section and rewrites the cache. The sections list is shared by reference with the adapter,
 * so every change is made in place and followed by an adapter notify.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.Const;
import com.torsanix.R;
import com.torsanix.adapter.AppChannelAdapter;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.ChannelWrap;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.IndexCache;
import com.torsanix.bean.ListWrap;
import com.torsanix.listener.OnRetryClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * One channel page of sections: the channel's banner (its BANNER sub-channel's contents at the
 * page's ad position), then each sub-channel of the public server with its first contents. The
 * sections are cached (Const.KEY_CACHE_INDEX + the channel id) and shown until the server answers.
 */
public class AppChannelFragment extends BaseFragment {

    /**
     * Each section's content request asks for page 1 with this many items, so only the first 8
     * contents appear.
     */
    private static final int SECTION_SIZE = 8;

    RecyclerView recyclerView;
    AppChannelAdapter adapter;
    Channel channel;
    /**
     * The adapter holds this same list. It is final and only cleared and refilled, so the adapter
     * always sees the current sections.
     */
    final List<Channel> sections = Lists.newArrayList();

    /** The ad position of this page's banner. */
    protected String getAdPosition() {
        // IndexFragment overrides this. loadBanner sends whatever it returns to webBannerList.
        return Const.KEY_AD_APP;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_test, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // channel must be set before cacheKey() is called just below, because the key is built
        // from its id.
        channel = getArguments().getParcelable("channel");
        // The field outlives a rebuilt view, so it is cleared to stop the cached sections from
        // being added twice.
        sections.clear();
        // The "[]" default makes a first run parse to an empty list. The page then stays empty
        // until load() answers.
        List<IndexCache> caches = MyGson.get().fromJson(FinalKit.fetchString(getContext(), cacheKey(), "[]"),
                new TypeToken<List<IndexCache>>() {
                }.getType());
        for (IndexCache cache : caches) {
            // IndexCache stores contents beside the channel, so they are put back onto the channel
            // before it is shown.
            cache.getChannel().setContents(cache.getContentList());
            sections.add(cache.getChannel());
        }
        setTitle(channel.getName());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new AppChannelAdapter(sections).setChannel(channel));
        adapter.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                load();
            }
        });
        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading waits for first visibility rather than view creation, so until then only the
        // cache is on screen.
        load();
    }

    private String cacheKey() {
        return Const.KEY_CACHE_INDEX + channel.getId();
    }

    void load() {
        // Only the channel list's onFinish turns refreshing off. The banner and content requests
        // never touch it.
        adapter.setRefreshing(true);
        // The banner request runs on its own, and its answer may arrive before or after the
        // section list.
        loadBanner();
        MyHttp.with(ApiService.class).webChannelList(channel.getId(), channel.getTemplate(), BeanUser.get(getContext()).getTrainNo(),
                1, Const.PAGE_SIZE, true, MyApk.getVersionName(getContext()), "android")
                .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ChannelWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ChannelWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                })
                .compose(MyHttp.<ResultObject<ListWrap<ChannelWrap>, Object>>progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ChannelWrap>, Object>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adapter.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(ResultObject<ListWrap<ChannelWrap>, Object> result) {
                        // A failed or empty reply returns before anything is cleared, so the
                        // cached or earlier sections stay on screen.
                        if (result.getCode() != ResultCode.SUCCESS || result.getData() == null || result.getData().getData() == null) {
                            return;
                        }
                        sections.clear();
                        for (ChannelWrap wrap : result.getData().getData()) {
                            wrap.setFrom(0);
                            Channel section = wrap.toChannel();
                            // The BANNER sub-channel is skipped here because loadBanner shows it.
                            // For example, a reply of [BANNER, A, B] gives sections A and B.
                            if (ChannelType.BANNER.getValue().equalsIgnoreCase(section.getType())) continue;
                            section.setParentId(channel.getId());
                            sections.add(section);
                            // Each section fires its own request at once. Answers arrive in any
                            // order, and each one saves the whole cache again.
                            loadContents(section);
                        }
                        adapter.setChannel(channel);
                        // Saving here caches the new section list even if some content requests
                        // fail later. Those sections are stored with whatever contents they hold.
                        save();
                    }
                });
    }

    private void loadContents(final Channel section) {
        MyHttp.with(ApiService.class).webContentList(section.getId(), BeanUser.get(getContext()).getTrainNo(), true, 1,
                SECTION_SIZE, MyApk.getVersionName(getContext()))
                .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                })
                .compose(MyHttp.<ResultObject<ListWrap<ContentWrap>, Object>>progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                        if (result.getCode() != ResultCode.SUCCESS || result.getData() == null || result.getData().getData() == null) {
                            return;
                        }
                        // section is the same object held in sections, so filling it here is what
                        // save() writes out.
                        section.getContents().clear();
                        for (ContentWrap wrap : result.getData().getData()) {
                            // The reply-level imgurl is copied onto every item, and the node id
                            // ties each content to its section.
                            wrap.setImgurl(result.getData().getImgurl());
                            wrap.setNodeId(section.getId());
                            section.getContents().add(wrap.toContent());
                        }
                        adapter.notifyDataSetChanged();
                        save();
                    }
                });
    }

    private void loadBanner() {
        String bannerId = "";
        for (Channel c : channel.getChannels()) {
            // The loop does not stop at a match, so if there are several BANNER sub-channels the
            // last one's id is used. If there is none, bannerId keeps its starting value.
            if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                bannerId = c.getId();
            }
        }
        MyHttp.with(ApiService.class).webBannerList(bannerId, getAdPosition(), BeanUser.get(getContext()).getTrainNo(), true)
                .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                })
                .compose(MyHttp.<ResultObject<ListWrap<ContentWrap>, Object>>progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                        if (result.getCode() != ResultCode.SUCCESS || result.getData() == null || result.getData().getData() == null) {
                            return;
                        }
                        channel.getBanners().clear();
                        for (ContentWrap banner : result.getData().getData()) {
                            banner.setImgurl(result.getData().getImgurl());
                            if (result.getData().getAdPosition() != null) {
                                // Each banner is given every position's advertOrder in turn and
                                // keeps the last one. For example, positions with orders 1 and 2
                                // leave every banner at 2.
                                for (ListWrap.AdPosition adPosition : result.getData().getAdPosition()) {
                                    banner.setAdvertOrder(adPosition.advertOrder);
                                }
                            }
                            channel.getBanners().add(banner.toBanner());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void save() {
        // A reply can arrive after the fragment is detached. Without a context there is no storage
        // to write to.
        if (getContext() == null) return;
        List<IndexCache> caches = new ArrayList<>();
        for (Channel section : sections) {
            // Each section is stored with its contents beside it, the same shape onCreateView
            // reads back.
            caches.add(new IndexCache(section, section.getContents()));
        }
        FinalKit.putString(getContext(), cacheKey(), MyGson.get().toJson(caches));
    }
}
