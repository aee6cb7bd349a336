// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNaviView): the guidance screen. It draws no map; it shows
// the distance and time left that the engine reports, the arrival, and an exit button that tells the view listener
// onNaviCancel. It follows the activity's lifecycle calls.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviInfo;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;
    private TextView info;
    private Button exit;

    public AMapNaviView(Context context) {
        super(context);
        build();
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        build();
    }

    private void build() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        info = new TextView(getContext());
        info.setText("路线规划中");
        exit = new Button(getContext());
        exit.setText("退出导航");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviCancel();
                }
            }
        });
        panel.addView(info);
        panel.addView(exit);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).addView(this);
        if (listener != null) {
            listener.onNaviViewLoaded();
        }
    }

    /**
     * Empty in this stub, as are onPause and onSaveInstanceState; in the AMap SDK these pass the
     * activity's lifecycle on to the map that the view draws.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).removeView(this);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void showProgress(NaviInfo naviInfo) {
        info.setText("剩余" + naviInfo.getPathRetainDistance() + "米 约" + Math.max(1, (naviInfo.getPathRetainTime() + 59) / 60) + "分钟");
    }

    void showArrived() {
        info.setText("已到达目的地");
    }
}
