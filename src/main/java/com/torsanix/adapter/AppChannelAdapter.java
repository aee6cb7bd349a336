/*
 * Feeds a RecyclerView for one channel: a few header rows, chosen from the channel's template and
 * children, then one row per list item. setChannel must run before rows are bound, because it
 * stores the channel, builds menuList from the NORMAL children and fills headers. getItemLayout
 * then maps header positions to header layouts and all other positions to a novel or default row
 * layout. onConvert fills each row by its layout id, and the ViewHolder turns banner, row and
 * retry clicks into detail navigation or the retry callback.
 */
package com.torsanix.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.common.collect.Lists;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyImageView;
import com.orhanobut.logger.Logger;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.base.adapter.SmartRecyclerAdapter;
import com.torsanix.bean.Banner;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Content;
import com.torsanix.bean.Template;
import com.torsanix.listener.OnRetryClickListener;
import com.torsanix.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class AppChannelAdapter extends SmartRecyclerAdapter<Channel, AppChannelAdapter.ViewHolder> {

    /**
     * Layout ids of the header rows in display order; both getHeaderCount and getItemLayout read
     * it.
     */
    private List<Integer> headers = Lists.newArrayList();
    private Channel channel;
    private List<Channel> menuList = Lists.newArrayList();
    private OnRetryClickListener onRetryClickListener;
    /**
     * Set by the holder whose layout contains an empty view, so that setRefreshing can reach it.
     */
    EmptyView emptyView;

    public void setRefreshing(boolean refreshing) {
        if (emptyView != null) {
            emptyView.setRefreshing(refreshing);
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public AppChannelAdapter(List<Channel> list) {
        super(0, list);
    }

    /**
     * Recomputes menuList and headers on every call and returns this so the call can be chained
     * after construction.
     */
    public AppChannelAdapter setChannel(Channel channel) {
        this.channel = channel;
        menuList.clear();

        // A channel with the APP template, or with no children, gets no menu entries.
        if (!Template.APP.getValue().equalsIgnoreCase(channel.getTemplate()) && channel.getChannels() != null) {
            for (Channel channel1 : channel.getChannels()) {
                if (ChannelType.NORMAL.getValue().equalsIgnoreCase(channel1.getType())) {
                    menuList.add(channel1);
                }

            }
        }



        // Header order is banner, menu, then empty view. Example: a NEWS channel with NORMAL
        // children and no items has two headers, v_menu then i_empty_view.
        headers.clear();
        if (!Template.NEWS.getValue().equalsIgnoreCase(channel.getTemplate())) {
            headers.add(R.layout.v_banner);
        }
        // The menu header shows menuList, so it appears only when some child is NORMAL.
        if (menuList.size() > 0) {
            headers.add(R.layout.v_menu);
        }

        // The empty-view header depends on the list as it is when setChannel runs; changing only
        // the list later does not recompute it.
        if (getList() == null || getList().size() == 0) {
            headers.add(R.layout.i_empty_view);
        }



        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getHeaderCount() {
        return headers.size();
    }



    /**
     * Positions count the headers first. For example, with headers v_banner and v_menu, position 1
     * returns v_menu and position 2 returns a row layout: i_novel for a NOVEL channel and
     * i_app_channel otherwise.
     */
    @Override
    public int getItemLayout(Channel item, int position) {
        int key = position;
        if (key < headers.size()) {
            return headers.get(key);
        }
        if (Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
            return R.layout.i_novel;
        }
        return R.layout.i_app_channel;
    }

    /**
     * Position and item are stored on the holder so its click handlers act on the row it was last
     * bound to. The case labels are layout ids, so this relies on the view type being the layout
     * that getItemLayout returns.
     */
    @Override
    public void onConvert(ViewHolder h, Channel item, int position) {
        h.position = position;
        h.item = item;

        switch (getItemViewType(position)) {
            case R.layout.i_app_channel:
                h.name.setText(item.getName());
                h.alias.setText(item.getAlias());
                h.contents.setAdapter(new AppAdapter(item));


                break;

            case R.layout.i_novel:
                h.name.setText(item.getName());
                Glide.with(getContext()).load(item.getCover()).apply(App.getRequestOptions()).into(h.cover);
                break;

            case R.layout.v_menu:
                // The menu header lays out menuList in a four-column grid.
                h.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                h.recyclerView.setAdapter(new UniversalAdapter(menuList, channel));
                break;

            case R.layout.v_banner:
                ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();

                // order ends up as the sort value of the last banner; for sorts 3, 1, 5 it is 5.
                // With no banners, the banner view gets no content.
                if(channel.getBanners() != null && channel.getBanners().size() > 0 ){
                    int order = 0;
                    for (Banner banner : channel.getBanners()) {
                        order = banner.getSort();
                        adBeans.add(banner.toAd());
                    }
                    Logger.d("order:%d",order);
                    h.adBanner.setBannerContent(order,adBeans);

                }
                break;
        }
    }

    @Override
    public ViewHolder onCreateHolder(View v, int type) {
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements AdsBanner.OnItemClickListener {
        int position;
        Channel item;
        @Nullable
        @BindView(R.id.ad_banner)
        AdsBanner adBanner;
        @Nullable
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @Nullable
        @BindView(R.id.name)
        TextView name;
        @Nullable
        @BindView(R.id.alias)
        TextView alias;
        @BindView(R.id.contents)
        @Nullable
        MyFullGridView contents;
        @Nullable
        @BindView(R.id.cover)
        MyImageView cover;
        @Nullable
        @BindView(R.id.empty_view)
        EmptyView emptyView;

        /**
         * A tapped banner is wrapped in a Content and opened as a detail page under the adapter's
         * current channel.
         */
        @Override
        public void onItemClick(AdsBeanBanner banner) {
            App.get().gotoDetail(new Content(banner), channel.getId(),channel.getName());
        }

        /**
         * Optional lets binding succeed for layouts that have no root or retry view.
         */
        @Optional
        @OnClick({R.id.root, R.id.retry})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.root:
                    App.get().gotoDetail(item, channel.getId(),channel.getName());
                    break;
                case R.id.retry:
                    if(onRetryClickListener != null){
                        onRetryClickListener.onRetryClick();
                    }
                    break;
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only holders whose layout contains the banner register the click listener and
            // initialize it.
            if (adBanner != null) {
                adBanner.setOnItemClickListener(this);
                adBanner.initAdsBanner("0037");
            }

            // Only a holder whose layout has an empty_view sets the adapter's reference.
            // setRefreshing checks for null.
            if (emptyView != null) {
                AppChannelAdapter.this.emptyView = emptyView;
            }
        }
    }
}
