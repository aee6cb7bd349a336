// Stand-in for the indoor navigation SDK's root fragment (EvvaVio.getRootFragment): the shared map view with
// the SDK's pages stacked over it; the page on top is shown, the ones below are hidden.
package com.evvavio.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsanix.map.MapController;
import com.velsanix.map.interfaces.Command;
import com.velsanix.map.interfaces.CommandListener;

import java.util.ArrayList;
import java.util.List;

public class DXRootFragment extends Fragment {
    private final List<String> names = new ArrayList<String>();
    private final List<Fragment> pages = new ArrayList<Fragment>();
    private final List<Command> pendingCommands = new ArrayList<Command>();
    private FrameLayout root;
    private FrameLayout pageLayer;
    private int pageLayerId = View.generateViewId();
    private int shownPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        pageLayer = new FrameLayout(getActivity());
        pageLayer.setId(pageLayerId);
        attachMap();
        root.addView(pageLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sync();
    }

    private void attachMap() {
        MapController mc = DXMapApi.getInstance().getMapController();
        if (root == null || mc == null || mc.getMapView().getParent() == root) {
            return;
        }
        if (mc.getMapView().getParent() != null) {
            ((ViewGroup) mc.getMapView().getParent()).removeView(mc.getMapView());
        }
        root.addView(mc.getMapView(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean ready() {
        return isAdded() && getView() != null && !getChildFragmentManager().isStateSaved();
    }

    /** Adds the pages not yet added, shows the top one and hands over the commands that waited. */
    private void sync() {
        if (!ready()) {
            return;
        }
        attachMap();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = shownPages; i < pages.size(); i++) {
            ft.add(pageLayerId, pages.get(i));
        }
        for (int i = 0; i < pages.size(); i++) {
            if (i == pages.size() - 1) {
                ft.show(pages.get(i));
            } else {
                ft.hide(pages.get(i));
            }
        }
        ft.commitNow();
        shownPages = pages.size();
        List<Command> commands = new ArrayList<Command>(pendingCommands);
        pendingCommands.clear();
        for (Command c : commands) {
            deliver(c);
        }
    }

    public void pushPage(String name, Fragment page, Command command) {
        names.add(name);
        pages.add(page);
        if (command != null) {
            pendingCommands.add(command);
        }
        sync();
    }

    public void popPage() {
        if (pages.isEmpty()) {
            return;
        }
        Fragment top = pages.remove(pages.size() - 1);
        names.remove(names.size() - 1);
        if (shownPages > pages.size()) {
            shownPages = pages.size();
            if (ready()) {
                getChildFragmentManager().beginTransaction().remove(top).commitNow();
            }
        }
        sync();
    }

    public void clearPages() {
        while (!pages.isEmpty()) {
            popPage();
        }
    }

    /** Hands the command to the page on top, once it is on screen. */
    public void deliver(Command command) {
        if (!ready() || shownPages < pages.size()) {
            pendingCommands.add(command);
            return;
        }
        Fragment top = getTopPage();
        if (top instanceof CommandListener) {
            ((CommandListener) top).onCommand(command);
        }
    }

    public Fragment getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public String getTopPageName() {
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    public int getPageCount() {
        return pages.size();
    }
}
