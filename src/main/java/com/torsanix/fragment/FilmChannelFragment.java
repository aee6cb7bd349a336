/*
 * Shows one channel as an ad banner above a tabbed pager of FilmFragment pages, all inside a
 * ScrollableLayout wrapped in a pull-to-refresh frame. onCreateView reads the "channel" argument,
 * and onViewCreated builds one FilmFragment per NORMAL sub-channel and wires the tabs to the
 * pager. The first time the fragment becomes visible, and on every pull-to-refresh, load() runs.
 * load() fetches banner contents for the BANNER sub-channel, rebuilds the channel's banner list,
 * redraws the banner, and refreshes the current page. The ScrollableLayout always follows the
 * selected page's scroll container, which is how the pull check knows whether refreshing is
 * allowed.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.common.collect.Lists;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.adapter.MenuAdapter;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.Banner;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Content;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.ListWrap;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class FilmChannelFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdsBanner.OnItemClickListener {


    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;
    @BindView(R.id.ad_banner)
    AdsBanner adBanner;

    Unbinder unbinder;

    /**
     * Comes from the "channel" argument; when it is null, no tabs are built and no banner request
     * is made.
     */
    Channel channel;

    MenuAdapter menuAdapter;

    /**
     * Starts as an empty array so that it can serve as the toArray target; afterwards it holds the
     * tab names in the same order as views.
     */
    String[] titles = new String[0];

    int page;

    /**
     * Holds one page per NORMAL sub-channel, so a pager position, a tab index and an index here
     * all refer to the same page.
     */
    ArrayList<FilmFragment> views = Lists.newArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nesting, null);
        unbinder = ButterKnife.bind(this, view);
        // Needs an arguments Bundle, since getArguments() returns null without one; a Bundle with
        // no "channel" entry only leaves channel null.
        channel = getArguments().getParcelable("channel");
        if (channel != null) {
            setTitle(channel.getName());
            // Null id and name are stored as empty strings.
            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullView.setEnabledNextPtrAtOnce(true);//快速响应滑动
        pullView.setLastUpdateTimeRelateObject(this);
        pullView.setKeepHeaderWhenRefresh(true);
        // Stops a horizontal swipe between pages from starting a pull.
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the scrollable layout reports that refreshing is
                // allowed.
                return scrollableLayout.isCanPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });

        adBanner.setOnItemClickListener(this);
        if (channel != null) {
            List<String> titleList = Lists.newArrayList();
            views.clear();
            // Assumes getChannels() is non-null whenever channel is set.
            for (Channel c : channel.getChannels()) {
                // Only NORMAL sub-channels become tabs; for example, [NORMAL A, BANNER B, NORMAL
                // C] gives titles A and C and two pages, while B is used later by load() as the
                // banner source.
                if (ChannelType.NORMAL.getValue().equalsIgnoreCase(c.getType())) {
                    titleList.add(c.getName());
                    FilmFragment fragment = new FilmFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("channel", c);
                    fragment.setArguments(bundle);
                    views.add(fragment);
                }
            }
            viewPager.addOnPageChangeListener(this);
            // The adapter shares the views list, so pager positions index it directly.
            viewPager.setAdapter(menuAdapter = new MenuAdapter(getChildFragmentManager(), views, titles));
            // toArray with a zero-length array returns a new array of the list's size, so titles
            // is replaced rather than filled in place.
            titles = titleList.toArray(titles);
            if (titles.length > 0) {
                // Makes the first page the scroll container; onPageSelected handles later pages.
                scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(0));
                tabLayout.setViewPager(viewPager, titles);
            }
        }
    }


    /**
     * Converts the channel's banners into ad beans and hands them to the banner view; the order
     * passed is the sort value of the last banner in the list.
     */
    private void initBannerView() {
        adBanner.initAdsBanner("0035");

        // With no banner list, the banner is still initialised but gets no content.
        if (channel.getBanners() != null) {
            int order = 0;
            ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();
            for (Banner banner : channel.getBanners()) {
                order = banner.getSort();
                adBeans.add(banner.toAd());
            }
            Logger.d("order:%d", order);
            adBanner.setBannerContent(order, adBeans);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // load() is started first; the banner is then drawn from the banners already in the
        // channel and redrawn when the response replaces them.
        load();
        if (channel != null) {
            initBannerView();
        }
    }

    /**
     * Requests the banner list for the channel's BANNER sub-channel and asks the current page to
     * reload; the two run independently of each other.
     */
    private void load() {

        BeanUser.isInTrain();
        String limit = "30";

        if (channel != null) {
            // 获取巨幕ID 和 位置Name
            String bannerId = "";
            // If more than one sub-channel is of BANNER type, the last one's id and name win.
            for (Channel c : channel.getChannels()) {
                if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                    bannerId = c.getId() == null ? "" : c.getId();
                    log_bannerlId = bannerId;
                    log_bannerlName = c.getName() == null ? "" : c.getName();
                }
            }
            MyHttp.with(ApiService.class).webBannerList(bannerId, limit, BeanUser.get(getContext()).getTrainNo(), true)
                    .onErrorReturn(new Func1() {
                        @Override
                        public Object call(Object throwable) {
                            return App.get().getDefaultResponse((Throwable) throwable);
                        }
                    })
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The view fields are nulled by unbind in onDestroyView, so a response
                            // that arrives after the view is gone must not touch them.
                            if (pullView != null) {
                                pullView.refreshComplete();
                            }
                        }

                        @Override
                        public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                            // Banners are cleared before the result code is checked, so a failed
                            // response leaves the banner list empty and the redraw below shows
                            // none.
                            channel.getBanners().clear();
                            if (result.getCode() == ResultCode.SUCCESS) {
                                if (result.getData() != null && result.getData().getData() != null) {
                                    for (ContentWrap banner : result.getData().getData()) {
                                        banner.setImgurl(result.getData().getImgurl());
                                        // Every banner ends up with the advertOrder of the last ad
                                        // position in the response.
                                        for (ListWrap.AdPosition adPosition : result.getData().getAdPosition()) {
                                            banner.setAdvertOrder(adPosition.advertOrder);
                                        }
                                        channel.getBanners().add(banner.toBanner());
                                    }
                                }
                            }
                            if (adBanner != null) {
                                initBannerView();
                            }
                        }
                    });
        }
        // Reloads the visible page; the bound check prevents an index error when there are no
        // NORMAL sub-channels and views is empty.
        if (viewPager.getCurrentItem() < views.size() ) {
            views.get(viewPager.getCurrentItem()).onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the scroll container to the newly selected page so that scrolling and the pull
        // check follow it.
        scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdsBeanBanner banner) {
        // Opens the clicked item's detail, passing the parent channel's id and name rather than
        // the sub-channel's.
        App.get().gotoDetail(new Content(banner), channel.getId(), channel.getName());
    }

    private String log_channelId = "";
    private String log_channelName = "";
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    private String log_bannerlId = "";
    private String log_bannerlName = "";

    private String log_secchannelId = "";
    private String log_secchannelName = "";
}
