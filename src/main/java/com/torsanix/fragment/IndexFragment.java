package com.torsanix.fragment;

import com.torsanix.Const;

/**
 * The index channel's page: its banner at the index ad position, then its sections with their
 * first contents (see AppChannelFragment).
 */
public class IndexFragment extends AppChannelFragment {

    @Override
    protected String getAdPosition() {
        return Const.KEY_AD_INDEX;
    }
}
