package com.torsanix.fragment;

import com.torsanix.Const;

/**
 * The news channel's page: its sections with their first news (see AppChannelFragment; the news
 * page shows no banner).
 */
public class NewsChannelFragment extends AppChannelFragment {

    @Override
    protected String getAdPosition() {
        return Const.KEY_AD_NEWS;
    }
}
