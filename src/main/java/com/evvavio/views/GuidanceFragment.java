/*
 * Bottom panel shown when navigation nears its end. buildLayout creates the hint and finish button
 * through prepare and pins the panel to the container's bottom. Every command received rewrites
 * the hint with the target name from the route manager. Tapping finish calls the onStopNavigation
 * hook and then sends goBack. onPause and onResume drive the onSuspend and onResumeNavigation
 * hooks, which are empty here and meant for subclasses.
 */
package com.evvavio.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvavio.api.DXMapApi;
import com.evvavio.core.RouteManager;
import com.evvavio.utlis.UiStyle;
import com.velsanix.map.interfaces.Command;

/**
 * Guidance end page: a hint naming the destination and a button that ends the navigation. Leaving the
 * screen suspends it; coming back resumes it.
 */
public class GuidanceFragment extends BaseMapFragment {
    TextView hintView;
    TextView finishButton;
    /**
     * Set by onPause, so onResume calls onResumeNavigation only after a pause and not on the first
     * resume.
     */
    private boolean suspended = false;

    protected void prepare() {
        hintView = new TextView(getActivity());
        finishButton = new TextView(getActivity());
    }

    @Override
    protected void buildLayout() {
        // prepare must run first, since the views it creates are styled below; a subclass can
        // override it to supply other TextViews.
        prepare();
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(UiStyle.colorWhite);
        panel.setId(layoutId);
        hintView.setTextColor(UiStyle.colorDarkText);
        hintView.setTextSize(18);
        panel.addView(hintView);
        finishButton.setText("结束导航");
        finishButton.setTextColor(UiStyle.colorBlue);
        finishButton.setTextSize(18);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop hook runs before goBack, so a subclass can end navigation while this
                // page is still shown.
                onStopNavigation();
                finishNavigation();
            }
        });
        panel.addView(finishButton);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(panel, params);
    }

    @Override
    public void onCommand(Command command) {
        // The command's name and content are ignored: any command sets the arrival text for the
        // current target.
        hintView.setText("已到达" + RouteManager.getInstance().getTargetName() + "附近");
    }

    public void finishNavigation() {
        // The page change goes through the map API's command runner, like the other page changes
        // in this package.
        DXMapApi.getInstance().runCommand(Command.create("goBack"));
    }

    protected void onSuspend() {
    }

    protected void onStopNavigation() {
    }

    protected void onResumeNavigation() {
    }

    @Override
    public void onPause() {
        super.onPause();
        suspended = true;
        onSuspend();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the hook so that one pause gives exactly one onResumeNavigation call.
        if (suspended) {
            suspended = false;
            onResumeNavigation();
        }
    }
}
