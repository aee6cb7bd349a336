/*
 * Adds a search bar over the map page after the base setup. initView calls super first, so
 * buildLayout has already run, then creates the bar with the shared searchViewId. Back sends
 * goBack. Both open actions send the same openSearchPage command, so whether a keyword is shown
 * makes no difference here.
 */
package com.evvavio.views;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evvavio.api.DXMapApi;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.UiStyle;
import com.evvavio.views.component.DXSearchView;
import com.evvavio.views.component.DXSearchViewListener;
import com.velsanix.map.interfaces.Command;

/**
 * Map page with a search bar naming the building; tapping the bar opens the search page.
 */
public class PoiFragment extends BaseMapFragment {
    DXSearchView searchView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // super runs buildLayout first, so the search bar is added after whatever that put into
        // container.
        super.initView(savedInstanceState);
        searchView = new DXSearchView(getActivity());
        searchView.setId(searchViewId);
        searchView.setListener(new DXSearchViewListener() {
            @Override
            public void onBack() {
                DXMapApi.getInstance().runCommand(Command.create("goBack"));
            }

            @Override
            public void onOpenSearchWithHint() {
                openSearch();
            }

            @Override
            public void onOpenSearch() {
                openSearch();
            }
        });
        // With no current building, the title stays hidden, because DXSearchView shows it only
        // after a non-empty setTitle.
        if (EvvaVio.getInstance().getCurrentBuilding() != null) {
            searchView.setTitle(EvvaVio.getInstance().getCurrentBuilding().getCn_name());
        }
        container.addView(searchView, UiStyle.createRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    void openSearch() {
        Command command = Command.create("openSearchPage");
        // Asks for an indoor search and passes the bar's own hint text as the keyword.
        command.put("arealType", "indoor");
        command.put("keyword", "请输入要查询目的地");
        DXMapApi.getInstance().runCommand(command);
    }
}
