/*
 * Feeds a recycler grid for one channel page through the SmartRecyclerAdapter base, which asks it
 * for header and footer counts and a layout per position, and binds rows in onConvert. An empty
 * list adds one header row holding the empty view; setShowFooter adds a load-more row. One
 * ViewHolder class serves the content/channel cells, the empty view and the footer by finding
 * whichever views each layout has.
 */
package com.torsanix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendator.base.utils.MyGson;
import com.fendator.base.view.MyImageView;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.base.adapter.SmartRecyclerAdapter;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Content;
import com.torsanix.bean.Template;
import com.torsanix.listener.OnRetryClickListener;
import com.torsanix.view.EmptyView;

import java.util.List;
import java.util.Map;

/**
 * The grid of one channel page: its sub-channels and contents (a cover and a name each; novels
 * as book covers), the empty view with retry while there are none, and the load-more footer.
 * Items read back from a cache as plain maps are shown as the Content (has a title) or Channel
 * they were. A tap opens the item's detail.
 */
public class UniversalAdapter extends SmartRecyclerAdapter<Object, UniversalAdapter.ViewHolder> {

    private final Channel channel;
    private boolean showFooter;
    /**
     * Kept so an empty view bound after setRefreshing still gets the current state.
     */
    private boolean refreshing;
    private EmptyView emptyView;
    private OnRetryClickListener onRetryClickListener;

    public UniversalAdapter(List list, Channel channel) {
        super(0, list);
        this.channel = channel;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (emptyView != null) {
            emptyView.setRefreshing(refreshing);
        }
    }

    public void setShowFooter(boolean showFooter) {
        // The grid is redrawn only when the flag actually changes, so repeated calls cost nothing.
        if (this.showFooter != showFooter) {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getHeaderCount() {
        // A null list counts as empty; as soon as one item arrives the header row goes away.
        return getList() == null || getList().size() == 0 ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        return showFooter ? 1 : 0;
    }

    @Override
    public int getItemLayout(Object item, int position) {
        if (position < getHeaderCount()) {
            return R.layout.i_empty_view;
        }
        // Past the header a null item is taken as the footer row.
        if (item == null) {
            return R.layout.i_load_more;
        }
        // Novel channels use the book-cover cell; the template comparison ignores case.
        if (Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
            return R.layout.i_novel;
        }
        return R.layout.i_film;
    }

    @Override
    public ViewHolder onCreateHolder(View v, int type) {
        return new ViewHolder(v);
    }

    @Override
    public void onConvert(ViewHolder h, Object item, int position) {
        // The empty-view row keeps its view in emptyView so setRefreshing can reach it later.
        if (h.emptyView != null) {
            emptyView = h.emptyView;
            emptyView.setRefreshing(refreshing);
            return;
        }
        // Rows whose layout has no name view get no binding.
        if (h.name == null) {
            return;
        }
        // Storing the converted item in the holder lets its click open the same object that was
        // shown.
        h.item = itemOf(item);
        String cover;
        if (h.item instanceof Content) {
            h.name.setText(((Content) h.item).getTitle());
            cover = ((Content) h.item).getCover();
        } else {
            h.name.setText(((Channel) h.item).getName());
            cover = ((Channel) h.item).getCover();
        }
        Glide.with(h.itemView.getContext()).load(cover).apply(App.getRequestOptions()).into(h.cover);
    }

    private static Object itemOf(Object item) {
        if (item instanceof Map) {
            String json = MyGson.get().toJson(item);
            // A map is turned back into JSON and parsed again; a title key picks Content, else
            // Channel, so a cached map with a title and other fields becomes a Content.
            return ((Map) item).containsKey("title") ? MyGson.get().fromJson(json, Content.class) : MyGson.get().fromJson(json, Channel.class);
        }
        return item;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Object item;
        TextView name;
        MyImageView cover;
        EmptyView emptyView;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            cover = (MyImageView) itemView.findViewById(R.id.cover);
            emptyView = (EmptyView) itemView.findViewById(R.id.empty_view);
            View retry = itemView.findViewById(R.id.retry);
            if (retry != null) {
                retry.setOnClickListener(this);
            }
            View root = itemView.findViewById(R.id.root);
            if (root != null) {
                root.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The tapped view's id selects the action; a root tap before any item is bound does
            // nothing.
            if (v.getId() == R.id.retry && onRetryClickListener != null) {
                onRetryClickListener.onRetryClick();
            } else if (v.getId() == R.id.root && item != null) {
                App.get().gotoDetail(item, channel.getId(), channel.getName());
            }
        }
    }
}
