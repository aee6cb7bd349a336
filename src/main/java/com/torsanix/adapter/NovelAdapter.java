package com.torsanix.adapter;

import com.torsanix.R;
import com.torsanix.bean.Channel;

/**
 * Grid of a novel channel's contents: the film grid with the novel row; with limit set only the
 * first 6 contents show.
 */
public class NovelAdapter extends FilmAdapter {

    public NovelAdapter(Channel channel, boolean limit) {
        super(channel, limit, 6, R.layout.i_novel);
    }
}
