/*
 * Feedback form: checks that the text is neither empty nor rejected by FinalKit.filter, then sends
 * it by one of two routes chosen by BeanUser.isInTrain. One route is a form-encoded POST through
 * fromAgent; the other is the submitComment call with channel "3". The submit button is disabled
 * while a request is in flight and re-enabled in each result callback. On a success code the text
 * is cleared and a confirmation popup opens, and closing it finishes the activity; any other code
 * shows the server message. An EventExit on the bus also finishes the screen.
 */
package com.torsanix.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.util.PopupUtil;
import com.torsanix.util.T;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseActivity implements
        MyTopBar.ActionClickListener {


    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.feedback_content)
    EditText mComment;
    @BindView(R.id.submit)
    Button mSubmit;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setUMengPageName("个人中心_反馈");

        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);
    }

    @Override
    public void onActionClick(View view, int id) {

    }

    @OnClick({R.id.submit, R.id.top_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Empty text only shows a prompt; onSubmit is not reached, so no request starts.
                if (mComment.getText().toString() == null || mComment.getText().toString().equals("")) {
                    com.torsanix.util.T.showLong(getBaseContext(),"请先留下您的宝贵建议~~谢谢~~~");
                    mSubmit.setEnabled(true);
                } else {
                    onSubmit();
                }
                break;

        }
    }

    private void onSubmit() {
        // Disabled up front so repeated taps cannot send the same comment again while validation
        // or the request is running.
        mSubmit.setEnabled(false);
        String comment = mComment.getText().toString();
        // A true result from filter means the text holds a forbidden character; the button comes
        // back and nothing is sent.
        if (FinalKit.filter(comment)) {
            T.showLong(getBaseContext(), "内容不能包含(空格,双引号,#,<,>,反斜杠,^,`,{,},|)等特殊字符");
            mSubmit.setEnabled(true);
        } else {
            BeanUser.get(this);
            // Picks the route: true sends through the agent endpoint, false through the direct
            // submitComment call.
            boolean isInCar = BeanUser.isInTrain();
            String url = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/postComment";
            // Built only for the agent route, which takes the whole body as one encoded string.
            String param = comment2Param(comment);
            if (isInCar) {
                // The agent call takes the address, the encoded body and the method as plain
                // strings.
                MyHttp.with(ApiService.class).fromAgent(url, param, "POST").compose(MyHttp.progress(true))
                        .subscribe(MyHttp.get().new Callback<ResultObject>() {

                            @Override
                            public void onSuccess(ResultObject resultObject) {
                                mSubmit.setEnabled(true);
                                // Only ResultCode.SUCCESS counts as accepted; any other code shows
                                // the server's message and keeps the text so it can be sent again.
                                if (resultObject.getCode() == ResultCode.SUCCESS) {
                                    mComment.setText("");

                                    // Closing the confirmation popup finishes the activity, so the
                                    // form stays open until the popup is dismissed.
                                    PopupUtil.make(FeedbackActivity.this)
                                            .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                                            .setGravity(Gravity.CENTER)
                                            .setFillType(ViewGroup.LayoutParams.WRAP_CONTENT)
                                            .setContentView(R.layout.v_submit_confirm, R.id.confirm_btn)
                                            .setOnCloseListener(new PopupUtil.OnCloseListener() {
                                                @Override
                                                public void onClose() {
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    T.showLong(getBaseContext(), resultObject.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Re-enables the button before the shared error handling runs, so
                                // a failed request can be retried.
                                mSubmit.setEnabled(true);
                                super.onError(e);
                            }
                        });
            } else {
                // The direct route sends the raw comment with channel "3", the same value the
                // agent body carries as regChannel.
                MyHttp.with(ApiService.class).submitComment(comment, "3")
                        .compose(MyHttp.progress(true))
                        .subscribe(MyHttp.get().new Callback<ResultObject>() {

                            @Override
                            public void onSuccess(ResultObject resultObject) {
                                mSubmit.setEnabled(true);
                                if (resultObject.getCode() == ResultCode.SUCCESS) {
                                    mComment.setText("");
                                    PopupUtil.make(FeedbackActivity.this)
                                            .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                                            .setGravity(Gravity.CENTER)
                                            .setFillType(ViewGroup.LayoutParams.WRAP_CONTENT)
                                            .setContentView(R.layout.v_submit_confirm, R.id.confirm_btn)
                                            .setOnCloseListener(new PopupUtil.OnCloseListener() {
                                                @Override
                                                public void onClose() {
                                                    finish();
                                                }
                                            })
                                            .show();
                                    mSubmit.setEnabled(true);
                                } else {
                                    T.showLong(getBaseContext(), resultObject.getMsg());
                                    mSubmit.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mSubmit.setEnabled(true);
                                super.onError(e);
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit event) {
        finish();
    }

    public String comment2Param(String comment) {
        // Uri.encode percent-encodes everything except letters, digits and a few marks, so "a+b"
        // becomes "comment=a%2Bb&regChannel=3" and the comment cannot split into extra form
        // fields.
        String param = "comment=" + Uri.encode(comment) + "&regChannel=3";
        return param;
    }

}
