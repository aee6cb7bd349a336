/*
 * Inflates the shared fragment_blank layout and overwrites the first text view's text with a fixed
 * string. A tap on that view opens MpaaSTestActivity, and no other view is wired.
 */
package com.travel.fragment.fodularfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.travel.R;
import com.travel.activity.MpaaSTestActivity;

public class MyFragmemt extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        TextView textView = (TextView) view.findViewById(R.id.content_tv);
        // The fixed text replaces whatever the layout defines for content_tv.
        textView.setText("dsdss");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MpaaSTestActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}
