/*
 * Fragment whose view is an empty RelativeLayout created in code from the host activity, with no
 * XML layout and no child views.
 */
package com.travel.common.nav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() supplies the context, so the fragment must be attached when the view is
        // built; container and savedInstanceState are not used.
        RelativeLayout layout = new RelativeLayout(getActivity());

        return layout;
    }
}
