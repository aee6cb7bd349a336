// Stand-in for the indoor navigation SDK's search page ("openSearchPage"): a keyword field; searching sends
// "showPois" (outdoor search for arealType "outdoor", indoor otherwise).
package com.evvavio.api;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanix.map.interfaces.Command;

import java.util.HashMap;

public class DXSearchPageFragment extends Fragment {
    private final HashMap<String, Object> args = new HashMap<String, Object>();
    private EditText keywordView;

    public void setArgs(HashMap<String, Object> args) {
        this.args.putAll(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(getActivity());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DXMapApi.getInstance().goBack();
            }
        });
        keywordView = new EditText(getActivity());
        keywordView.setSingleLine(true);
        Object hint = args.get("keyword");
        keywordView.setHint(hint == null ? "" : hint.toString());
        TextView search = new TextView(getActivity());
        search.setText("搜索");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Command command = Command.create("showPois");
                command.put("keyword", keywordView.getText().toString().trim());
                command.put("dataType", "outdoor".equals(args.get("arealType")) ? "12" : "25");
                DXMapApi.getInstance().runCommand(command);
            }
        });
        layout.addView(back);
        layout.addView(keywordView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(search);
        return layout;
    }

    public EditText getKeywordView() {
        return keywordView;
    }
}
