/*
 * Hosts one reading channel: a banner carousel on top and a swipeable strip of child NovelFragment
 * lists below, all inside a pull-to-refresh frame. onViewCreated builds one child page and one tab
 * title for each NORMAL-type sub-channel, and keeps the ScrollableLayout pointed at the page on
 * screen. load runs on first visibility and on every pull. It fetches the banner list for the
 * BANNER-type sub-channel, rewrites the channel's banners and redraws the carousel, and it also
 * tells the current child page to refresh itself. The bound views can be gone by the time a
 * response arrives, so the callbacks check them for null before use.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyFragmentManager;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.activity.MainActivity;
import com.torsanix.adapter.MenuAdapter;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.Banner;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Content;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.ListWrap;
import com.torsanix.bean.ResMouthCard;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * Listens to page changes so the scrollable container follows the tab on screen, and to banner
 * clicks so the tapped item opens.
 */
public class NovelChannelFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdsBanner.OnItemClickListener {

    @BindView(R.id.ad_banner)
    AdsBanner adBanner;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;
    Unbinder unbinder;

    /**
     * Starts as an empty array and is replaced in onViewCreated by the NORMAL sub-channel names.
     * toArray allocates a new array of the right size because the empty one is too small, so three
     * names give length 3.
     */
    String[] titles = new String[]{};

    /**
     * Child list pages in the same order as titles, so a tab index, a page index and an index into
     * this list all refer to the same sub-channel.
     */
    ArrayList<NovelFragment> views = Lists.newArrayList();

    Channel channel;
    MenuAdapter menuAdapter;
    private boolean mIsVisibleToUser = false;    //记录Fragment是否对用户可见
    protected boolean isCreated = false;  //记录Fragment是否已经创建完成
    /**
     * Set by hasNovelCard from the server reply, together with the stored key_hasnovelcard flag.
     */
    private boolean hasNCard = false; //是否存在无忧阅读卡
    private boolean isShowCard = false; //是否显示阅读卡
    /**
     * Channel and banner ids and names kept for logging; null names from the server become empty
     * strings.
     */
    private String log_channelId = "";
    private String log_channelName = "";
    private String log_bannerId = "";
    private String log_bannerName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the layout root are not applied;
        // the fragment machinery attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_nesting, null);
        setUMengPageName("阅读");
        unbinder = ButterKnife.bind(this, view);

        // The arguments must hold a Parcelable channel under this key, because onViewCreated and
        // load read its sub-channels and banners.
        channel = this.getArguments().getParcelable("channel");

        if (channel != null) {
            setTitle(channel.getName());
            log_channelId = (channel.getId() == null) ? "" : channel.getId();
            log_channelName = (channel.getName() == null) ? "" : channel.getName();
        }
        // Set last, once the bound views and the channel are in place.
        isCreated = true;
        // Not registered with EventBus: it has no @Subscribe method, and EventBus refuses such a subscriber.
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the header shown while refreshing and ignores a pull when the finger moves
        // sideways, so swiping between tabs in the ViewPager does not start a refresh.
        pullView.setEnabledNextPtrAtOnce(true);
        pullView.setLastUpdateTimeRelateObject(this);
        pullView.setKeepHeaderWhenRefresh(true);
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Defers the decision to ScrollableLayout, whose current container is the page on
                // screen (see onPageSelected).
                return scrollableLayout.isCanPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout rame) {
                load();
            }
        });

        // Receives the child manager and the old child list before views.clear() below, so the
        // fragments from an earlier view are still in the list when it runs.
        MyFragmentManager.clearFragment(getChildFragmentManager(), views);

        adBanner.setOnItemClickListener(this);

        views.clear();
        List<String> titleList = Lists.newArrayList();
        // Only NORMAL sub-channels become tabs, and the type check ignores case; the BANNER
        // sub-channel is picked up by load instead.
        for (Channel c : channel.getChannels()) {
            if (ChannelType.NORMAL.getValue().equalsIgnoreCase(c.getType())) {
                titleList.add(c.getName());

                NovelFragment fragment = new NovelFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", c);
                fragment.setArguments(bundle);
                views.add(fragment);
            }
        }

        viewPager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(menuAdapter = new MenuAdapter(getChildFragmentManager(), (List) views, titles));

        // Runs after the adapter is created; the tab strip below is given this filled array
        // directly.
        titles = titleList.toArray(titles);

        // With no NORMAL sub-channel there is no page 0, so the scroll container and the tabs are
        // left unset.
        if (titles.length > 0) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(0));
            // titles[2] is read only when there are at least three titles.
            Log.e("TAG", "onViewCreated: " + titles[0] + (titles.length > 2 ? titles[2] : ""));
            tabLayout.setViewPager(viewPager, titles);

            //友盟数据统计
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {


                @Override
                public void onTabSelect(int i) {
                    // The tab index is appended to the event name, so tab 2 sends
                    // businesstravel_novel_tab2.
                    setUMengEvent("businesstravel_novel_tab" + i);
                }

                @Override
                public void onTabReselect(int i) {

                }
            });

        }
        // Shows the banners the channel arrived with, before load replaces them with the server's
        // list.
        initBannerView();
    }


    /**
     * Converts the channel's banners into ad beans. order ends as the sort value of the last
     * banner, so sorts 1, 4 and 2 give 2, and it stays 0 for an empty list.
     */
    private void initBannerView() {
        adBanner.initAdsBanner("0036");
        if (channel.getBanners() != null) {
            ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();
            int order = 0;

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
        // First visibility triggers the same load as a pull, so nothing is fetched until the user
        // sees the fragment.
        load();
    }

    private void load() {
        // Stays unknown when no BANNER sub-channel exists; when there are several, the last one
        // wins.
        String bannerId = "unknown";
        for (Channel c : channel.getChannels()) {
            if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                bannerId = c.getId();
                log_bannerId = bannerId;
                log_bannerName = (c.getName() == null) ? "" : c.getName();
            }
        }

        // onErrorReturn turns a failure into App's default response object, so the stream emits
        // that object instead of ending in an error.
        MyHttp.with(ApiService.class).webBannerList(bannerId, "32", BeanUser.get(getContext()).getTrainNo(), true)
                .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                })
                .compose(MyHttp.<ResultObject<ListWrap<ContentWrap>, Object>>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull animation once the request ends; pullView is null after
                        // the view is unbound.
                        if (pullView != null)
                            pullView.refreshComplete();

                    }

                    @Override
                    public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                        // The list is cleared before the result code is checked, so a failed or
                        // empty reply leaves the carousel with no banners.
                        channel.getBanners().clear();
                        if (result.getCode() == ResultCode.SUCCESS && result.getData() != null) {
                            if (result.getData().getData() != null) {
                                for (ContentWrap banner : result.getData().getData()) {
                                    // Every banner gets the shared image value from the wrapper;
                                    // the inner loop leaves it with the advertOrder of the last ad
                                    // position.
                                    banner.setImgurl(result.getData().getImgurl());
                                    for (ListWrap<ContentWrap>.AdPosition adPosition : result.getData().getAdPosition()) {
                                        banner.setAdvertOrder(adPosition.advertOrder);
                                    }
                                    channel.getBanners().add(banner.toBanner());
                                }
                            }
                        }
                        // adBanner is null after onDestroyView unbinds, so a late reply still
                        // updates the data but skips the redraw.
                        if (adBanner != null)
                            initBannerView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON) Log.e("SONG", "erorrrrrrrrr:" + e.getMessage());
                        super.onError(e);
                    }
                });
        // Separately from the banner request, the page on screen refreshes its own list. An
        // out-of-range current index falls back to page 0, and nothing happens when there are no
        // pages.
        if (viewPager != null && viewPager.getCurrentItem() < views.size()) {
            views.get(viewPager.getCurrentItem()).onRefresh();
        } else if (views.size() > 0) {
            views.get(0).onRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which is what the null checks in load's callbacks guard
        // against.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Emptied so that onViewCreated builds a fresh set of child pages for the next view.
        if (views != null) views.clear();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Points ScrollableLayout at the newly shown page, so scrolling and the pull check use
        // that page's RecyclerView.
        scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdsBeanBanner adsBeanBanner) {
        // Wraps the tapped ad as a Content and opens its detail page under this channel's id and
        // name.
        App.get().gotoDetail(new Content(adsBeanBanner), channel.getId(), channel.getName());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    //记录当前页面是否对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (!isCreated) {
        }
    }

    //网络请求无忧阅读卡
    private void hasNovelCard() {
        // Asked only for logged-in users. Status 0 with data means the card is active and status 0
        // with null data means it is not; any other status changes nothing.
        if (BeanUser.get(getContext()).isLogin()) {
            MyHttp.with(ApiService.class).QueryNovelVip()
                    .compose(MyHttp.<ResMouthCard>progress(false))
                    .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResMouthCard>() {
                        @Override
                        public void onSuccess(ResMouthCard resMouthCard) {
                            Log.i("LoginFragment", new Gson().toJson(resMouthCard));
                            if (resMouthCard.getStatus() == 0) {
                                ResMouthCard.DataBean data = resMouthCard.getData();
                                if (data == null) {
                                    hasNCard = false;
                                    FinalKit.putBoolean(getContext(), "key_hasnovelcard", false);
                                    Log.i("LoginFragment", "未开通状态");
                                } else {
                                    hasNCard = true;
                                    FinalKit.putBoolean(getContext(), "key_hasnovelcard", true);
                                    Log.i("LoginFragment", "开通状态");
                                }
                            }
                        }
                    });
        }
    }

    public void showFloatView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card status is requested again on every resume.
        hasNovelCard();
        //在主页面时仅当当前页为1且需显示时才显示无忧阅读卡
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            // Looks up the main tab fragment by the app_tab3 string. Inside MainActivity the float
            // view is shown only on page 1 when isShowCard is set; outside MainActivity it is
            // shown every time.
            MainFragment mainFragment = (MainFragment) mainActivity.tabFragments.get(getString(R.string.app_tab3));

            if (mainFragment.getCurPage() == 1 && isShowCard) {
                showFloatView();
            }
        } else {
            showFloatView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("NOVAL", "onpause" + getActivity());
    }


}
