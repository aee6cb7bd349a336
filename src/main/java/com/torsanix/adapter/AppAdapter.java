package com.torsanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendator.base.view.MyImageView;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Content;

/**
 * The grid of a channel's contents (an icon and a title each); a tap opens the content's detail.
 * Limited, it shows at most two rows of four (a section of a channel page); otherwise all of them
 * (the "more" screen).
 */
public class AppAdapter extends BaseAdapter {

    private static final int LIMIT = 8;

    private final Channel channel;
    private final boolean limit;

    public AppAdapter(Channel channel) {
        this(channel, true);
    }

    public AppAdapter(Channel channel, boolean limit) {
        this.channel = channel;
        this.limit = limit;
    }

    @Override
    public int getCount() {
        int size = channel.getContents().size();
        return limit ? Math.min(size, LIMIT) : size;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_app, parent, false);
        }
        final Content content = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(content.getTitle());
        Glide.with(parent.getContext()).load(content.getCover()).apply(App.getRequestOptions())
                .into((MyImageView) convertView.findViewById(R.id.cover));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.get().gotoDetail(content, channel.getId(), channel.getName());
            }
        });
        return convertView;
    }
}
