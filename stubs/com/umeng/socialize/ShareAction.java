// Stand-in for the UMeng share SDK (com.umeng.socialize.ShareAction). open() shows a share board (a bottom dialog with
// one button per platform of the display list) and hands the tapped one to the ShareBoardlistener. share() sends the
// web page (title, description, URL as text) to the platform's app with ACTION_SEND when that app is installed and
// reports onStart/onResult; without the app it reports onError, as the SDK does. SMS, e-mail and "more" go to the
// system's own chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private Dialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * A plain row of text buttons takes the place of UMeng's share board, which shows platform
     * icons.
     */
    public void open() {
        close();
        final Dialog dlg = new Dialog(activity);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (final SHARE_MEDIA media : displayList) {
            TextView button = new TextView(activity);
            button.setText(media.getShowWord());
            button.setPadding(24, 24, 24, 24);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(new SnsPlatform(media), media);
                    } else {
                        setPlatform(media).share();
                    }
                }
            });
            buttons.addView(button);
        }
        dlg.setContentView(buttons);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.show();
        board = dlg;
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
        board = null;
    }

    public void share() {
        if (platform == null) {
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) {
                body.append(web.getTitle()).append('\n');
            }
            if (web.getDescription() != null) {
                body.append(web.getDescription()).append('\n');
            }
            body.append(web.toUrl());
        }
        // Only text is sent through ACTION_SEND; UMeng hands the UMWeb to the platform's own SDK
        // as a web link message.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        String pkg = platform.getPackageName();
        if (pkg != null && !installed(activity, platform)) {
            if (callback != null) {
                callback.onError(platform, new Throwable("没有安装应用 " + pkg));
            }
            return;
        }
        try {
            if (pkg != null) {
                send.setPackage(pkg);
                activity.startActivity(send);
            } else {
                activity.startActivity(Intent.createChooser(send, platform.getShowWord()));
            }
            // This is reported as soon as the target activity starts, whereas UMeng calls onResult
            // only once the platform reports the share done, so backing out of the target app
            // still counts as a result here.
            if (callback != null) {
                callback.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }

    static boolean installed(Context context, SHARE_MEDIA platform) {
        String pkg = platform.getPackageName();
        if (pkg == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
