/*
 * Registration screen: the user enters a phone number, requests an SMS code, types the code and a
 * password, accepts the agreement, and submits. Clicks on the code button, the agreement link, the
 * submit button and the checkbox all go to onViewClicked, which dispatches on the view id.
 * Requesting a code starts a 60-second RxJava countdown held in subscription. stopCountDown
 * cancels that countdown and restores the button; it runs when the countdown ends or when the
 * request fails. A status banner (mMessage) reports results and is hidden by handler five seconds
 * later, while submit validates the input, shows a progress dialog through onSubmit and opens
 * RegisterSuccessActivity on success.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.service.WifiService;
import com.torsanix.util.PopupUtil;
import com.torsanix.util.T;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Code request button; onViewClicked and stopCountDown switch its text, enabled state, colour
     * and background between the countdown look and the idle look.
     */
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.pwd)
    EditText mPwd;
    @BindView(R.id.checkbox)
    CheckedTextView mCheckbox;
    /**
     * Status banner above the form; each place that makes it visible also posts a delayed message
     * to handler that hides it again.
     */
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.phone_title)
    TextView phoneTitleTv;
    @BindView(R.id.submit)
    TextView mSubmit;

    /**
     * Running countdown, or null before the first code request; stopCountDown and onDestroy check
     * it before cancelling it.
     */
    Subscription subscription;
    /**
     * Countdown length in seconds; it also sets how many ticks are taken (countTime + 1).
     */
    int countTime = 60;
    /**
     * Hides the banner for any message it receives; callers post message 0x00 with a 5000 ms
     * delay, so a banner stays up for about five seconds.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mMessage.setVisibility(View.INVISIBLE);
            return true;
        }
    });

    /**
     * Cancels the countdown if it is still running and puts the code button back into its
     * clickable idle look, so the user can ask for a new code.
     */
    private void stopCountDown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mGetCode.setText("获取验证码");
        mGetCode.setEnabled(true);
        mGetCode.setTextColor(getResources().getColor(R.color.theme));
        mGetCode.setBackgroundResource(R.drawable.bg_btn_reverse_selector);
    }

    /**
     * Progress dialog for the register request; onSubmit creates it once and reuses it, and both
     * register callbacks cancel it.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setUMengPageName("注册");

        // Binding has to come after setContentView so the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        // The agreement box starts checked, so submit passes the agreement check unless the user
        // unticks it.
        mCheckbox.setChecked(true);
        // Each field gets a filter that drops a single typed space; see
        // setEditTextInhibitInputSpace.
        setEditTextInhibitInputSpace(mPhone);
        setEditTextInhibitInputSpace(mCode);
        setEditTextInhibitInputSpace(mPwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMessage.setVisibility(View.INVISIBLE);
        // Stopping the countdown here keeps its ticks and onCompleted from updating mGetCode after
        // the activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The code request callbacks null-check mCode, so a response that arrives after destroy
        // skips requestFocus.
        mPhone = null;
        mCode = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.get_code, R.id.agreement, R.id.submit, R.id.checkbox})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed up front; each case uses only the ones it needs.
        final String phone = mPhone.getText().toString().trim();
        final String code = mCode.getText().toString().trim();
        final String pwd = mPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_code:
                // Only a blank check happens here; the MyVerification format check runs only on
                // submit.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                    return;
                }

                setUMengEvent("register_getcode");

                // 进入60秒读秒
                mGetCode.setEnabled(false);
                // The button is disabled and greyed out before the request so it cannot be tapped
                // again during the countdown.
                mGetCode.setTextColor(getResources().getColor(R.color.gray));
                mGetCode.setBackgroundResource(R.drawable.login_msg_get_selector);
                // interval(0, 1s) emits 0, 1, 2, ... starting at once, and map turns each n into
                // countTime - n, so the label reads 60S, 59S, ... 0S; take(61) stops after the 0
                // tick, which triggers onCompleted.
                subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long aLong) {
                                return countTime - aLong.intValue();
                            }
                        })
                        .take(countTime + 1)
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // The countdown ran out, so the button is re-enabled for another
                                // request.
                                stopCountDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer secondsLeft) {
                                mGetCode.setText("重新获取(" + secondsLeft + "S)");
                            }
                        });

                // BeanUser.get(this) is called before isInTrain decides which endpoint call is
                // used.
                BeanUser.get(this);
                if (BeanUser.isInTrain()) {
                    // This branch posts through fromAgent with a form-style body built by
                    // getcode2Param, e.g. mobile=123 for phone 123.
                    MyHttp.with(ApiService.class)
                            .fromAgent(getcodeUrl, getcode2Param(phone), "POST")
                            .compose(MyHttp.<ResultObject<Map<String, Long>, Object>>progress(false))
                            .subscribe(MyHttp.get()
                                    .new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> msg) {
                                    // On success the code field gets focus and the banner confirms
                                    // the number. On a server-side failure the countdown is
                                    // stopped early so the user can retry at once, and the
                                    // server's message is shown instead.
                                    if (msg.getCode() == ResultCode.SUCCESS) {
                                        if (mCode != null) {
                                            mCode.requestFocus();
                                        }
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    } else {
                                        stopCountDown();
                                        mMessage.setText(msg.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    }

                                    // The banner is hidden five seconds later in either outcome.
                                    handler.sendEmptyMessageDelayed(0x00, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the countdown ends and the banner is hidden
                                    // before the base callback's onError runs.
                                    stopCountDown();
                                    mMessage.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                } else {
                    // Otherwise the phone number goes straight to getCode; the callbacks below
                    // behave the same as the ones in the branch above.
                    MyHttp.with(ApiService.class)
                            .getCode(getcodeUrl, phone)
                            .compose(MyHttp.<ResultObject<Map<String, Long>, Object>>progress(false))
                            .subscribe(MyHttp.get()
                                    .new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> msg) {
                                    if (msg.getCode() == ResultCode.SUCCESS) {
                                        if (mCode != null) {
                                            mCode.requestFocus();
                                        }
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    } else {
                                        stopCountDown();
                                        mMessage.setText(msg.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));

                                    }

                                    handler.sendEmptyMessageDelayed(0x00, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    stopCountDown();
                                    mMessage.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                }

                break;

            case R.id.agreement:
                setUMengEvent("register_agreement");
                // The layout is inflated with no parent; the popup becomes its container through
                // setContentView.
                final View v = LayoutInflater.from(this).inflate(R.layout.v_agreement, null);
                PopupUtil.make(this)
                        .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                        .setGravity(Gravity.CENTER)
                        .setFillType(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setContentView(v)
                        .show();
                // The WebView is looked up inside the popup's view and loads the agreement page
                // bundled in the app's assets.
                WebView webView = v.findViewById(R.id.web_view);
                webView.loadUrl("file:///android_asset/agreement.html");
                // Confirming the agreement ticks the checkbox as well as closing the popup.
                v.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckbox.setChecked(true);
                        PopupUtil.close();
                    }
                });
                break;

            case R.id.submit:
                // Checks run in order and stop at the first failure, each with its own toast:
                // blank phone, phone format, blank code, blank password, password length, then
                // agreement.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                    return;
                }

                if (!MyVerification.isMobileNO(phone)) {
                    T.showLong(getBaseContext(), "手机号不正确!");
                    return;
                }

                if (StringUtils.isBlank(code)) {
                    T.showLong(getBaseContext(), "验证码不能为空!");
                    return;
                }
                if (StringUtils.isBlank(pwd)) {
                    T.showLong(getBaseContext(), "密码不能为空!");
                    return;
                }

                // The allowed length is 8 to 14 inclusive, counted after trimming: 8 and 14 pass,
                // 7 and 15 are rejected.
                if (pwd.length() < 8 || pwd.length() > 14) {
                    T.showLong(getBaseContext(), "密码长度不能少于8位大于14位!");
                    return;
                }

                if (!mCheckbox.isChecked()) {
                    T.showLong(getBaseContext(), "请先同意我们的\n《软件使用须知和免责声明》");
                    return;
                }

                setUMengEvent("register_submit");
                // The blocking progress dialog is shown before the request; both callbacks cancel
                // it.
                onSubmit();
                MyHttp.with(ApiService.class)
                        .register(registerUrl, phone == null?"":phone, code == null?"":code, pwd == null?"":pwd)
                        .compose(MyHttp.<ResultObject<Object, Object>>progress(true))
                        .subscribe(MyHttp.get().new Callback<ResultObject<Object, Object>>() {
                            @Override
                            public void onSuccess(ResultObject<Object, Object> msg) {
                                dialog.cancel();
                                // On success the success screen opens and this one finishes, so
                                // back does not return to the form; otherwise the server message
                                // is shown as a toast and the form stays.
                                if (msg.getCode() == ResultCode.SUCCESS) {
                                    startActivity(new Intent(RegisterActivity.this, RegisterSuccessActivity.class));
                                    finish();
                                } else {
                                    T.showLong(getBaseContext(), msg.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error is shown as a network-error banner that hides after
                                // five seconds, and then the base callback handles it.
                                dialog.cancel();
                                mMessage.setText("注册失败，网络环境出错，请检查网络！");
                                mMessage.setVisibility(View.VISIBLE);
                                mMessage.setTextColor(Color.parseColor("#ffffff"));
                                mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                if(handler != null) {
                                    handler.sendEmptyMessageDelayed(0x00, 5000);
                                }
                                super.onError(e);
                            }
                        });
                break;
            case R.id.checkbox:
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
        }
    }

    /**
     * Closes the agreement popup through the same PopupUtil that showed it.
     */
    public void onAgreementClose(View view) {
        PopupUtil.close();
    }

    // 高铁Wi-Fi环境下返回时确认是否退出程序
    @Override
    public void onBackPressed() {
        // When this flag is set, a dialog asks before leaving; otherwise back behaves normally.
        if (WifiService.wifiState.CRNeT_WiFi) {
            final MyDialog dialog = new MyDialog(this);
            dialog.setMessage("高铁Wi-Fi环境不登录将无法使用APP，是否退出？");
            dialog.setOkListener(new MyDialog.OkListener() {
                @Override
                public void ok() {
                    // The service stops, EventExit is posted so subscribed screens finish, this
                    // screen finishes, and the process is killed last.
                    WifiService.stop(RegisterActivity.this);
                    EventBus.getDefault().post(new EventExit());
                    finish();
                    Process.killProcess(Process.myPid());
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    //获取验证码的url
    String getcodeUrl = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms";

    //注册接口
    String registerUrl = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/register";

    /**
     * 接口退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventExit(EventExit eventExit) {
        // The annotation runs this on the main thread, so finish is called from the UI thread
        // whenever an EventExit is posted.
        finish();
    }

    /**
     * Builds the request body for the fromAgent path; the phone number is appended as it is, e.g.
     * 123 gives mobile=123.
     */
    public String getcode2Param(String phone) {
        String param = "";
        param += "mobile=" + phone;
        return param;
    }


    private void onSubmit() {
        // The dialog is created once and reused on later submits; its message, zero dim and
        // outside-touch lock are set again before every show.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    // 设置禁止空格输入
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // An insertion is dropped only when the inserted text is exactly one space, and returning
        // null keeps the input unchanged, so text such as a pasted "a b" still gets through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    // 禁止输入空格
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set earlier on this
        // field is dropped.
        editText.setFilters(new InputFilter[] { filter });
    }


}
