/*
 * onCreateView finds the header views, routes every click through this class and registers with
 * EventBus. onDestroyView removes that registration. The header is redrawn by showUser on
 * onResume, on UserEvent and after EventExit. showUser reads the login state from BeanUser each
 * time and keeps no user data in fields. Signing out only posts EventExit, and the redraw that
 * follows comes back through onExit.
 */
package com.torsanix.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.UserEvent;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.activity.DetailsActivity;
import com.torsanix.activity.FeedbackActivity;
import com.torsanix.activity.LoginActivity;
import com.torsanix.activity.MessageNewActivity;
import com.torsanix.activity.OrderActivity;
import com.torsanix.activity.ProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" tab. Signed out, its header offers sign-in; signed in, it shows the user's name, phone
 * and avatar and leads to the profile, orders, messages, feedback, about and sign-out. Orders,
 * feedback and the profile ask for sign-in first.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private View tvLogout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        setUMengPageName("个人中心");
        ivAvatar = view.findViewById(R.id.iv_me_avatar);
        tvName = view.findViewById(R.id.tv_me_name);
        tvPhone = view.findViewById(R.id.tv_me_phone);
        tvLogout = view.findViewById(R.id.tv_me_logout);
        view.findViewById(R.id.ll_me_user).setOnClickListener(this);
        view.findViewById(R.id.ll_me_order).setOnClickListener(this);
        view.findViewById(R.id.ll_me_message).setOnClickListener(this);
        view.findViewById(R.id.ll_me_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_me_about).setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        // Registration is paired with the unregister in onDestroyView, so a recreated view
        // registers again cleanly. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume shows changes made on the sign-in or profile screens without
        // needing an event.
        showUser();
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes first because both subscribers touch the header views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void showUser() {
        if (BeanUser.isLogin(getContext())) {
            BeanUser user = BeanUser.get(getContext());
            // A null or empty name falls back to the placeholder text, and a null phone shows as
            // blank.
            tvName.setText(user.getName() == null || user.getName().isEmpty() ? "未设置昵称" : user.getName());
            tvPhone.setText(user.getPhone() == null ? "" : user.getPhone());
            tvPhone.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the image request to this fragment's lifecycle.
            Glide.with(this).load(user.getAvatar()).apply(App.getRequestOptions()).into(ivAvatar);
        } else {
            tvName.setText("点击登录");
            tvPhone.setText("");
            tvPhone.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
            // The default avatar replaces any image Glide loaded before sign-out.
            ivAvatar.setImageResource(R.drawable.avatar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Messages and about are open to everyone, so they are checked before the sign-in gate.
        // Every later branch runs only when signed in.
        if (id == R.id.ll_me_message) {
            startActivity(new Intent(getContext(), MessageNewActivity.class));
            setUMengEvent("me_message");
        } else if (id == R.id.ll_me_about) {
            startActivity(new Intent(getContext(), DetailsActivity.class));
            setUMengEvent("me_about");
        } else if (!BeanUser.isLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else if (id == R.id.ll_me_user) {
            startActivity(new Intent(getContext(), ProfileActivity.class));
            setUMengEvent("me_profile");
        } else if (id == R.id.ll_me_order) {
            Intent intent = new Intent(getContext(), OrderActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
            setUMengEvent("me_order");
        } else if (id == R.id.ll_me_feedback) {
            startActivity(new Intent(getContext(), FeedbackActivity.class));
            setUMengEvent("me_feedback");
        } else if (id == R.id.tv_me_logout) {
            new AlertDialog.Builder(getContext()).setMessage("确认退出登录?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button posts EventExit. This fragment receives it
                            // too, through onExit.
                            EventBus.getDefault().post(new EventExit());
                        }
                    }).show();
        }
    }

    /**
     * ThreadMode.MAIN keeps the view updates on the main thread wherever UserEvent is posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(UserEvent event) {
        showUser();
    }

    /** MainActivity clears the user on EventExit; the header is shown again after it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExit(EventExit event) {
        // Posting delays showUser until this event's delivery has finished, so a subscriber that
        // clears the user on the same event has already run.
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    // The view is checked again because it can be destroyed between posting and
                    // running.
                    if (getView() != null) showUser();
                }
            });
        }
    }
}
