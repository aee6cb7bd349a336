/*
 * Bottom-anchored dialog that tells the user the required app is missing and offers a button that
 * opens a download web page. An outside touch, the back key or a button click does not dismiss it
 * directly: each goes through dismissAnimation, which plays a slide-out and dismisses when it
 * ends. The isClick flag makes sure that exit starts only once per showing; onStart and dismiss
 * reset it.
 */
package com.cyleza.auth12306;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class PromptDialog extends Dialog implements View.OnClickListener {
    Button buttonDownlaod;
    /**
     * The context given to the constructor; it is used to start the download page activity.
     */
    private Context mContext;

    public PromptDialog(Context context) {
        super(context, R.style.bottomDialog);
        mContext = context;
        init();
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        //设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.prompt_dialog, null);
        setContentView(view);
        setCancelable(true);
        buttonDownlaod = (Button) findViewById(R.id.button_download);
        buttonDownlaod.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            //设置dialog在底部
            window.setGravity(Gravity.BOTTOM);
            //填充父窗口，即dialog的高度和宽度。不设置的话，默认是包裹其里面的view
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Fixed height of 160dp; at a density of 2.0 this is 320px.
            params.height = (int) dp2px(160);
            window.setAttributes(params);
        }
    }

    /**
     * True while an exit may still start; set false once the slide-out begins, so repeated taps or
     * back presses don't restart it.
     */
    private boolean isClick = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to ACTION_DOWN, and returns true for every touch, so touches are handled
        // here and not by the default outside-touch cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isClick) {
            if (isOutOfBounds(getContext(), event)) {
                isClick = false;
                dismissAnimation();
            }
        }
        return true;
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The slop widens the bounds; with a slop of 16 and a decor width of 1080, x=1090 counts
        // as inside and x=1097 as outside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        boolean isOutofBounds = false;
        if (getWindow() != null) {
            final View decorView = getWindow().getDecorView();
            isOutofBounds = (x < -slop) || (y < -slop)
                    || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
        }
        return isOutofBounds;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) starts the animated exit; returning false
        // leaves the key marked as unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isClick && isShowing()) {
                isClick = false;
                dismissAnimation();
            }
        }
        return false;
    }

    private static float dp2px(float value) {
        // Uses the system display metrics, not those of the dialog's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem()
                .getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms dismissal each time the dialog is shown again.
        isClick = true;
    }

    /**
     * 关闭动画
     **/
    private void dismissAnimation() {
        Animation dialogExit = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.push_bottom_out);
        // fillAfter keeps the view in its slid-out position until dismiss runs, so it doesn't jump
        // back first.
        dialogExit.setFillAfter(true);
        dialogExit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dialog is dismissed only after the exit animation finishes.
                PromptDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_dialog).startAnimation(dialogExit);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the layout is attached before the enter animation starts.
        Animation dialogEnter = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.push_bottom_in);
        findViewById(R.id.ll_dialog).startAnimation(dialogEnter);
    }

    @Override
    public void onClick(View view) {
        int clickViewId = view.getId();
        // A download click opens the page first; after that, any click starts the exit through the
        // same isClick guard.
        if (clickViewId == R.id.button_download) {
            toDownloadPage();
        }
        if (isClick) {
            isClick = false;
            dismissAnimation();
        }
    }

    private void toDownloadPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://mobile.12306.cn/otsmobile/h5/otsbussiness/downloadapp/downloadapp.html");
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    @Override
    public void dismiss() {
        // Resetting here also covers direct dismiss calls that skip the animation, so the next
        // showing can be dismissed.
        isClick = true;
        super.dismiss();
    }
}
