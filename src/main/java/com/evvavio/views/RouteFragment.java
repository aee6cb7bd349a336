/*
 * Bottom panel for route planning and guidance. buildLayout picks the mode from args. Without
 * routeState it shows start and simulate, which send startNavigation or startSimulate with
 * routeState 3. With routeState it parses that value, shows pause and exit, and names the target.
 * A takeToThere command hands the target to the route manager, plans the route, and reports
 * progress, totals or failure in the hint. finishRoute passes the stored routeState on with
 * onRouteFinished.
 */
package com.evvavio.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvavio.api.DXMapApi;
import com.evvavio.core.RouteManager;
import com.evvavio.core.RoutePlanListener;
import com.evvavio.overlay.RouteOverlay;
import com.evvavio.utlis.UiStyle;
import com.velsanix.foundation.utils.GeoPoint;
import com.velsanix.map.interfaces.Command;

/**
 * Route page. Opened by "takeToThere" it plans the route to the target and offers real or simulated
 * navigation; opened for a navigation (args hold "routeState") it offers pause/continue and exit instead.
 * routeState bit 2 set means the route closes when it is walked to its end.
 */
public class RouteFragment extends BaseMapFragment {
    /**
     * Bit flags read from args in guidance mode; stays 0 on the planning page.
     */
    protected int routeState = 0;
    TextView hintView;
    TextView startButton;
    TextView simulateButton;
    TextView pauseButton;
    TextView exitButton;
    /**
     * Pause state of the pause button, flipped by each tap and independent of the fragment
     * lifecycle.
     */
    private boolean suspended = false;

    boolean isGuidancePage() {
        // Only the key's presence decides the mode; buildLayout parses its value afterwards.
        return args.containsKey("routeState");
    }

    /**
     * Every button gets blue 18sp text and 10dp padding on all sides and is appended to the bar,
     * so the order of the calls below is the buttons' left-to-right order.
     */
    private TextView addButton(LinearLayout bar, String text, View.OnClickListener l) {
        TextView b = new TextView(getActivity());
        b.setText(text);
        b.setTextColor(UiStyle.colorBlue);
        b.setTextSize(18);
        b.setPadding(UiStyle.dpToPx(10), UiStyle.dpToPx(10), UiStyle.dpToPx(10), UiStyle.dpToPx(10));
        b.setOnClickListener(l);
        bar.addView(b);
        return b;
    }

    @Override
    protected void buildLayout() {
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(UiStyle.colorWhite);
        panel.setId(layoutId);
        hintView = new TextView(getActivity());
        hintView.setTextColor(UiStyle.colorDarkText);
        hintView.setTextSize(16);
        panel.addView(hintView);
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(bar);
        // All four buttons are always created, so the fields are never null. The visibility
        // settings below show only two of them.
        startButton = addButton(bar, "开始导航", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGuidance("startNavigation");
            }
        });
        simulateButton = addButton(bar, "模拟导航", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGuidance("startSimulate");
            }
        });
        pauseButton = addButton(bar, "暂停", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips suspended and the label: the first tap pauses through onSuspend,
                // the next resumes through onResumeSimulation.
                if (suspended) {
                    suspended = false;
                    pauseButton.setText("暂停");
                    onResumeSimulation();
                } else {
                    suspended = true;
                    pauseButton.setText("继续");
                    onSuspend();
                }
            }
        });
        exitButton = addButton(bar, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route manager is stopped before the page is left.
                onStopSimulation();
                DXMapApi.getInstance().runCommand(Command.create("goBack"));
            }
        });
        // Example: args {routeState: 3} hide start and simulate, show pause and exit, and set
        // routeState to 3. Empty args leave routeState at 0 and show start and simulate.
        boolean guiding = isGuidancePage();
        startButton.setVisibility(guiding ? View.GONE : View.VISIBLE);
        simulateButton.setVisibility(guiding ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(guiding ? View.VISIBLE : View.GONE);
        exitButton.setVisibility(guiding ? View.VISIBLE : View.GONE);
        if (guiding) {
            // toString followed by parseInt accepts either the Integer that startGuidance puts or
            // a numeric String.
            routeState = Integer.parseInt(args.get("routeState").toString());
            hintView.setText("正在前往" + RouteManager.getInstance().getTargetName());
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(panel, params);
    }

    void startGuidance(String commandName) {
        Command command = Command.create(commandName);
        // Both bits: guidance runs and the route closes at its end.
        command.put("routeState", Integer.valueOf(3));
        DXMapApi.getInstance().runCommand(command);
    }

    @Override
    public void onCommand(Command command) {
        // Only takeToThere is handled; other commands leave the panel untouched.
        if (command.name.equals("takeToThere")) {
            Object lon = command.get("targetLon");
            Object lat = command.get("targetLat");
            // Both coordinates are needed. If either is missing, the hint says no destination is
            // set and no route is planned.
            if (lon == null || lat == null) {
                hintView.setText("没有设置目的地");
                return;
            }
            // String.valueOf turns a missing name into the text "null" instead of failing.
            final String name = String.valueOf(command.get("targetName"));
            // Longitude is passed first to GeoPoint. Both coordinates go through toString, so
            // Double and String values both parse. A missing floor id becomes an empty string.
            RouteManager.getInstance().setTarget(new GeoPoint(Double.parseDouble(lon.toString()), Double.parseDouble(lat.toString())),
                    name, command.get("targetFloorId") == null ? "" : command.get("targetFloorId").toString());
            // Shown until the planner calls back; each onRouteMessage replaces it.
            hintView.setText("正在规划路线…");
            RouteManager.getInstance().planRoute(new RoutePlanListener() {
                @Override
                public void onRouteMessage(String message) {
                    hintView.setText(message);
                }

                @Override
                public void onRouteCreated(RouteOverlay route, int index) {
                }

                @Override
                public void onRouteRefresh(RouteOverlay route, int index) {
                }

                @Override
                public void onRouteEnded(RouteOverlay route, int index) {
                    // The hint names the target with the route's total distance and duration, both
                    // formatted by UiStyle.
                    hintView.setText("到" + name + " 全程" + UiStyle.formatDistance(route.getDistance())
                            + " 约" + UiStyle.formatDuration(route.getDuration()));
                }

                @Override
                public void onRouteChanged(RouteOverlay route, int index) {
                }

                @Override
                public void onRouteFailed(RouteOverlay route, int index) {
                    // On failure only the two start buttons are disabled; the hint keeps the last
                    // message shown.
                    startButton.setEnabled(false);
                    simulateButton.setEnabled(false);
                }

                @Override
                public void onRouteCancelled(RouteOverlay route, int index) {
                }
            });
        }
    }

    protected void clearRoute() {
        RouteManager.getInstance().clearRoute();
    }

    /** The route has been walked to its end: the end-of-navigation page follows. */
    protected void finishRoute() {
        // routeState is passed on unchanged, so the next page can see whether the route closes at
        // its end.
        Command command = Command.create("onRouteFinished");
        command.put("routeState", Integer.valueOf(routeState));
        DXMapApi.getInstance().runCommand(command);
    }

    protected void onSuspend() {
    }

    protected void onStopSimulation() {
        RouteManager.getInstance().stop();
    }

    protected void onResumeSimulation() {
    }
}
