/*
 * Supplies the grid cells for a channel's contents: the count comes from the channel's list,
 * capped at max when limit is set, and each cell shows the item's title and cover and opens its
 * detail when tapped. The protected constructor lets a subclass choose the cap and the cell
 * layout; the public one uses 4 and the film cell.
 */
package com.torsanix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Content;

/**
 * Grid of a film channel's contents (cover and title); a tap opens the content's detail for this
 * channel. With limit set only the first 4 contents show; MoreActivity shows them all.
 */
public class FilmAdapter extends BaseAdapter {
    private final Channel channel;
    private final boolean limit;
    private final int max;
    private final int layout;

    public FilmAdapter(Channel channel, boolean limit) {
        this(channel, limit, 4, R.layout.i_film);
    }

    protected FilmAdapter(Channel channel, boolean limit, int max, int layout) {
        this.channel = channel;
        this.limit = limit;
        this.max = max;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // A channel without a contents list counts as empty; with limit set, 10 contents give
        // min(10, 4) = 4 cells and 2 give 2.
        int count = channel.getContents() == null ? 0 : channel.getContents().size();
        return limit ? Math.min(count, max) : count;
    }

    @Override
    public Content getItem(int position) {
        return channel.getContents().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New cells cache their cover and name views in a tag holder, so recycled cells skip
            // the lookups.
            convertView = View.inflate(parent.getContext(), layout, null);
            holder = new ViewHolder();
            holder.cover = convertView.findViewById(R.id.cover);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Content content = getItem(position);
        holder.name.setText(content.getTitle());
        Glide.with(parent.getContext()).load(content.getCover()).apply(App.getRequestOptions()).into(holder.cover);
        // The listener is replaced on every bind because the cell may be recycled for another
        // position; the final local makes it open this content.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.get().gotoDetail(content, channel.getId(), channel.getName());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView name;
    }
}
