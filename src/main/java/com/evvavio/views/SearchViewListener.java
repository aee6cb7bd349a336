/*
 * Turns search bar actions into commands sent through DXMapApi. Back sends "goBack", and both open
 * actions send the same "openSearchPage" command with area type "outdoor" and a fixed prompt text
 * as the keyword.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.Command;
import com.evvavio.api.DXMapApi;
import com.evvavio.views.component.DXSearchViewListener;

class SearchViewListener implements DXSearchViewListener {
    private final PoiSearchFragment owner;

    SearchViewListener(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBack() {
        Command command = new Command();
        command.name = "goBack";
        DXMapApi.getInstance().runCommand(command);
    }

    /**
     * Builds the same payload as onOpenSearch, so both actions open the search page identically.
     */
    @Override
    public void onOpenSearchWithHint() {
        Command command = new Command();
        command.name = "openSearchPage";

        command.put("arealType", (Object) "outdoor");
        command.put("keyword", (Object) "请输入要查询目的地");
        DXMapApi.getInstance().runCommand(command);
    }

    @Override
    public void onOpenSearch() {
        Command command = new Command();
        command.name = "openSearchPage";

        command.put("arealType", (Object) "outdoor");
        command.put("keyword", (Object) "请输入要查询目的地");
        DXMapApi.getInstance().runCommand(command);
    }
}
