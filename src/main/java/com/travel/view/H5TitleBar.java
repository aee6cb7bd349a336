/*
 * Builds the H5 container's title bar in code: a vertical layout holding a 48 dp row with back,
 * close, option-menu and title views, and a one-pixel divider under it. The container drives it
 * through the H5TitleView methods, which set the title and show or hide each button. Back and
 * close act on the context only when it is an Activity. While the bar is attached to a window, it
 * is registered with the default EventBus and hides or shows itself on visibility events from its
 * own activity.
 */
package com.travel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.travel.common.event.EventTitleBarVisibility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The title bar of an H5 page screen: back, the page title, close and the option menu in a row, a divider
 * below. Back steps back like the device's back key; close finishes the screen. While shown, the bar hides and
 * shows itself on the "hideTitlebar" / "showTitlebar" calls of its screen's pages (EventTitleBarVisibility).
 */
public class H5TitleBar implements H5TitleView {

    protected Context mContext;
    /** The whole bar. */
    protected LinearLayout contentView;
    /** The row the title sits in. */
    protected RelativeLayout h5TitleBarReLayout;
    private final TextView backButton;
    private final TextView mainTitle;
    private final TextView closeButton;
    private final TextView optionMenu;
    private final View divider;

    public H5TitleBar(Context context) {
        mContext = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        h5TitleBarReLayout = new RelativeLayout(context);
        // dp() converts with rounding, e.g. 48 dp at density 1.33 gives 64 px.
        contentView.addView(h5TitleBarReLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        backButton = button(context, "<");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        h5TitleBarReLayout.addView(backButton, lp);

        closeButton = button(context, "关闭");
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The close button sits to the right of the back button, which is why button() gives every
        // button a generated id; without one, RIGHT_OF would have no id to refer to.
        lp.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        h5TitleBarReLayout.addView(closeButton, lp);
        // Close and the option menu stay hidden until showCloseButton or showOptionMenu turns them
        // on.
        closeButton.setVisibility(View.GONE);

        optionMenu = button(context, "···");
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        h5TitleBarReLayout.addView(optionMenu, lp);
        optionMenu.setVisibility(View.GONE);

        mainTitle = new TextView(context);
        mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mainTitle.setTextColor(Color.BLACK);
        mainTitle.setGravity(Gravity.CENTER);
        mainTitle.setSingleLine(true);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The title is centred in the whole row, not in the space between the buttons.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        h5TitleBarReLayout.addView(mainTitle, lp);

        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // The 1 here is a height in pixels, not in dp.
        contentView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, back and close taps do nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Checked first because EventBus throws when an object is registered twice, and
                // the view may be attached more than once.
                if (!EventBus.getDefault().isRegistered(H5TitleBar.this)) {
                    EventBus.getDefault().register(H5TitleBar.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching unregisters the bar, so a bar that is not on screen receives no
                // visibility events.
                EventBus.getDefault().unregister(H5TitleBar.this);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        // View.generateViewId needs API 17 or later.
        view.setId(View.generateViewId());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    private int dp(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getMainTitleView() {
        return mainTitle;
    }

    @Override
    public void setTitle(String title) {
        mainTitle.setText(title);
    }

    @Override
    public void showBackButton(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloseButton(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOptionMenu(boolean visible) {
        optionMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Lets the page screen colour the status bar (API 21 and later). */
    @Override
    public void openTranslucentStatusBarSupport(int color) {
        // Ignored unless the H5 helper reports support and the context is an Activity.
        if (H5StatusBarUtils.isSupport() && mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity) mContext).getWindow().setStatusBarColor(color);
        }
    }

    /** A page of this bar's screen asked to hide or show the title bar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleBarVisibility(EventTitleBarVisibility event) {
        // The activity is compared by identity, so events from other screens' pages, and events
        // with no inner event, are ignored.
        if (event.getEvent() == null || event.getEvent().getActivity() != mContext) {
            return;
        }
        // Any other action leaves the visibility as it is.
        if ("hideTitlebar".equals(event.getEvent().getAction())) {
            contentView.setVisibility(View.GONE);
        } else if ("showTitlebar".equals(event.getEvent().getAction())) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
