/*
 * Drives a two-step password reset. Step one checks a phone number, requests an SMS code with a
 * 60-second resend countdown, and posts the phone and entered code; on status 0 it hides the first
 * layout and shows the new-password layout. Step two checks the new password against its
 * confirmation and posts it together with the phone and code saved in step one; on success a
 * delayed handler message opens LoginActivity. Network callbacks show the status banner and
 * delayed handler messages hide it again, while onDestroy cancels the countdown and drops pending
 * messages.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.bean.PassWordBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All four clickable views share this instance as listener, and onClick routes them by view id, so
 * each step's logic lives in one switch case.
 */
public class PassWordRetrieveActivity extends BaseActivity implements View.OnClickListener {

    private ImageView car_return;
    private TextView settint_name;
    private MyTopBar top_bar;
    private TextView retrirve_message;
    /**
     * password holds the new password and password_code its confirmation; both are only read in
     * the second step.
     */
    private EditText retrirve_phone, retrirve_code, password, password_code;
    private TextView retrirve_get_code, retrirve_submit,pass_word_submit;
    /**
     * Filled when step one is submitted and reused unchanged by the step-two request, so step two
     * always sends the phone and code that passed verification last.
     */
    private String phone1, code;
    /**
     * Exactly one of these two layouts is meant to be visible: the first for phone and code, the
     * second for the new password.
     */
    private LinearLayout retrieve_linearlayout, pass_word_linealayout;
    /**
     * Created lazily by onSubmit and reused for every later request.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView, because every findViewById there looks up
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_retrieve);
        initView();
        setUMengPageName("找回密码");

        // The extra defaults to 0, so only an explicit 1 prefills the stored user's phone and
        // retitles the screen; any other value leaves the field empty and keeps the original
        // title.
        int index = getIntent().getIntExtra("index", 0);
        if (index==1){
            String phone = BeanUser.get(this).getPhone();
            retrirve_phone.setText(phone);
            settint_name.setText("修改密码");
        }
    }

    /**
     * Looks up every view the click handlers and callbacks touch and registers this activity for
     * the back, get-code and two submit views.
     */
    private void initView() {
        settint_name = (TextView) findViewById(R.id.settint_name);
        car_return = (ImageView) findViewById(R.id.car_return);
        top_bar = (MyTopBar) findViewById(R.id.top_bar);
        retrirve_message = (TextView) findViewById(R.id.retrirve_message);
        retrirve_phone = (EditText) findViewById(R.id.retrirve_phone);
        retrirve_get_code = (TextView) findViewById(R.id.retrirve_get_code);
        retrirve_code = (EditText) findViewById(R.id.retrirve_code);
        retrirve_submit = (TextView) findViewById(R.id.retrirve_submit);
        password = (EditText) findViewById(R.id.password);
        password_code = (EditText) findViewById(R.id.password_code);
        pass_word_submit = (TextView) findViewById(R.id.pass_word_submit);
        retrieve_linearlayout = (LinearLayout)findViewById(R.id.retrieve_linearlayout);
        pass_word_linealayout = (LinearLayout)findViewById(R.id.pass_word_linealayout);

        car_return.setOnClickListener(this);
        retrirve_get_code.setOnClickListener(this);
        retrirve_submit.setOnClickListener(this);
        pass_word_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_return:
                // In step two, back returns to step one and clears both fields, so the code must
                // be entered and verified again; in step one it closes the screen.
                if (pass_word_linealayout.getVisibility() == View.VISIBLE) {
                    retrirve_phone.setText("");
                    retrirve_code.setText("");
                    retrieve_linearlayout.setVisibility(View.VISIBLE);
                    pass_word_linealayout.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.retrirve_get_code:
                setUMengEvent("pwdretri_getcode");
                String phone = retrirve_phone.getText().toString().trim();
                boolean mobileNO = MyVerification.isMobileNO(phone);
                // An invalid number stops here, before the button is disabled, the countdown
                // starts or any request is sent.
                if (!mobileNO) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The button stays disabled until stopCountDown re-enables it, so a new code
                    // cannot be requested while the countdown runs.
                    retrirve_get_code.setEnabled(false);
                    retrirve_get_code.setTextColor(getResources().getColor(R.color.gray));
                    retrirve_get_code.setBackgroundResource(R.drawable.login_msg_get_selector);
                }

                // Starts the countdown before the request is sent; the request callbacks stop it
                // early if the server refuses or the call fails.
                subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long aLong) {
                                // Turns the tick index into seconds left: tick 0 shows 60, tick 59
                                // shows 1 and tick 60 shows 0.
                                return countTime - aLong.intValue();
                            }
                        })
                        .take(countTime + 1)
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // Completion after the last tick is what restores the button once
                                // the full countdown has elapsed.
                                stopCountDown();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                retrirve_get_code.setText("重新获取(" + integer + "S)");
                            }
                        });
                String url = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms";
                // Builds the form body for the agent request, for example "mobile=123" for input
                // 123.
                String param = getcode2Param(phone);
                BeanUser beanUser = BeanUser.get(this);
                boolean inTrain = beanUser.isInTrain();
                // The stored user's in-train flag picks the transport: inside the train the
                // request goes through fromAgent as a POST with the form body, otherwise getCode
                // receives the URL and phone directly.
                if (inTrain) {
                    MyHttp.with(ApiService.class)
                            .fromAgent(url, param, "POST")
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    // On success the cursor moves to the code field and the banner
                                    // confirms the number the code was sent to.
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        retrirve_code.requestFocus();
                                        retrirve_message.setVisibility(View.VISIBLE);
                                        retrirve_message.setText("验证码已发送至 " + phone);
                                        retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                        retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    } else {
                                        // A refused request ends the countdown at once so the user
                                        // can retry, and the banner shows the server's message.
                                        stopCountDown();
                                        retrirve_message.setText(result.getMsg());
                                        retrirve_message.setVisibility(View.VISIBLE);
                                        retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                        retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    }
                                    // Message 0 only hides the banner, so whatever it shows
                                    // disappears five seconds later.
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a failed call the countdown is stopped and the banner
                                    // hidden before the Callback's own error handling runs.
                                    stopCountDown();
                                    retrirve_message.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                } else {
                    // Same endpoint as the agent branch; the success and error handling below
                    // repeat the agent callback line for line.
                    MyHttp.with(ApiService.class)
                            .getCode("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms", phone)
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        retrirve_code.requestFocus();
                                        retrirve_message.setVisibility(View.VISIBLE);
                                        retrirve_message.setText("验证码已发送至 " + phone);
                                        retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                        retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    } else {
                                        stopCountDown();
                                        retrirve_message.setText(result.getMsg());
                                        retrirve_message.setVisibility(View.VISIBLE);
                                        retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                        retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    }
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    stopCountDown();
                                    retrirve_message.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                }
                break;
            case R.id.retrirve_submit:
                setUMengEvent("pwdretri_next_submit");
                // Saved in fields rather than locals because the step-two request needs both
                // values later.
                phone1 = retrirve_phone.getText().toString().trim();
                code = retrirve_code.getText().toString().trim();
                if (!MyVerification.isMobileNO(phone1)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty code is rejected before any dialog or request; a non-empty one is
                // checked only by the server.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                } else {        //验证验证码
                    // Shows the progress dialog first; every onNext and onError path below
                    // dismisses it.
                    onSubmit();
                    MyHttp.with(ApiService.class)
                            .PostPassWord(phone1, code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<PassWordBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("TAG", "onError: " + e.toString());
                                    dialog.dismiss();
                                    Toast.makeText(PassWordRetrieveActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(PassWordBean passWordBean) {
                                    int status = passWordBean.getStatus();
                                    // Status 0 means the code was accepted, so the screen moves to
                                    // step two and the step-one fields lose focus; any other
                                    // status keeps step one and shows the server error.
                                    if (status == 0) {
                                        retrieve_linearlayout.setVisibility(View.GONE);
                                        pass_word_linealayout.setVisibility(View.VISIBLE);
                                        retrirve_phone.clearFocus();
                                        retrirve_code.clearFocus();
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        // Concatenating with the empty string turns a null error
                                        // into the text "null" instead of failing.
                                        Toast.makeText(PassWordRetrieveActivity.this, "" + passWordBean.getError(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
            case R.id.pass_word_submit:
                setUMengEvent("pwdretri_submit");
                String passwordString = password.getText().toString().trim();
                String confirmation = password_code.getText().toString().trim();
                // Both values are checked with the same rule, and the rejection toast further down
                // asks for 8 to 14 mixed digits and letters.
                boolean passwordValid = MyVerification.isPassMobileNO(passwordString);
                boolean confirmationValid = MyVerification.isPassMobileNO(confirmation);

                // Checks run in order: empty password, empty confirmation, rule check on both,
                // then equality; only the first failing check shows its toast.
                if (TextUtils.isEmpty(passwordString)){
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(confirmation)){
                    Toast.makeText(this, "确认新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordValid&&confirmationValid){
                    if (passwordString.equals(confirmation)){//确认密码一致
                        onSubmit();
                        // Sends the phone and code saved in step one together with the new
                        // password.
                        MyHttp.with(ApiService.class)
                                .PostConfirmPassWord(phone1, code, passwordString)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<PassWordBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed call only logs and closes the dialog; the user
                                        // sees no message and stays in step two.
                                        MyLog.e("确认密码",e.toString());
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNext(PassWordBean passWordBean) {
                                        int status = passWordBean.getStatus();
                                        if (status == 0) {
                                            dialog.dismiss();
                                            retrirve_message.setVisibility(View.VISIBLE);
                                            retrirve_message.setText("密码修改成功即将跳转登录页面");
                                            retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                            retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                            // Message 1 is queued once the change succeeds. Two
                                            // seconds later the handler opens LoginActivity and finishes this screen.
                                            handler.sendEmptyMessageDelayed(1, 2000);
                                        }else {
                                            dialog.dismiss();
                                            // A refused change keeps the user in step two and
                                            // hides the failure banner after five seconds through
                                            // message 0.
                                            retrirve_message.setText("密码修改失败");
                                            retrirve_message.setVisibility(View.VISIBLE);
                                            retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                            retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                            handler.sendEmptyMessageDelayed(0, 5000);
                                        }
                                    }
                                });
                    }else {
                        Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请输入8到14位数字与字母混合", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Length of the resend countdown in seconds; it sets both the start value of the map and the
     * tick count passed to take.
     */
    int countTime = 60;

    /**
     * Cancels the countdown if it is still running and restores the button's label, enabled state
     * and theme colours; after normal completion the subscription is already ended, so only the
     * reset happens.
     */
    private void stopCountDown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        retrirve_get_code.setText("获取验证码");
        retrirve_get_code.setEnabled(true);
        retrirve_get_code.setEnabled(true);
        retrirve_get_code.setTextColor(getResources().getColor(R.color.theme));
        retrirve_get_code.setBackgroundResource(R.drawable.bg_btn_reverse_selector);
    }

    /**
     * Holds only the countdown subscription; tapping get-code replaces it, and stopCountDown and
     * onDestroy cancel it.
     */
    Subscription subscription;

    /**
     * Joins the key and value without URL-encoding, so the value is sent exactly as typed after
     * trimming.
     */
    public String getcode2Param(String mobileVal) {
        StringBuilder sb = new StringBuilder();
        sb.append("mobile");
        sb.append("=");
        sb.append(mobileVal);
        return sb.toString();
    }

    /**
     * Built when the activity is constructed, so it runs on the main thread's looper and can touch
     * views directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message hides the banner first; 0 needs nothing more, while 1 also leaves this
            // screen.
            retrirve_message.setVisibility(View.INVISIBLE);
            switch (msg.what) {
                // Sent only after a successful password change; it opens the login screen and
                // finishes this one, so back does not return here.
                case 1:
                    retrirve_message.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(PassWordRetrieveActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
            return true;
        }
    });

    /**
     * Reuses one dialog across requests; it cannot be dismissed by touching outside it, so it
     * closes only when a callback dismisses it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Ending the countdown here stops its ticks from updating views after the activity is
        // gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Dropping pending messages keeps a queued message 1 from opening LoginActivity after this
        // screen was destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
