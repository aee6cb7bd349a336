/*
 * Runs the phone-number login screen in one of two modes held in loginMode: "S" logs in with an
 * SMS code and "P" with a password. The mode sets the hint, input type and visible widgets, and
 * tells login2Param which parameter to send. One ButterKnife click handler, onViewClicked,
 * validates the phone and code fields, requests an SMS code while a 60-second countdown runs on
 * the button, or submits the login through one of two ApiService calls chosen by
 * BeanUser.isInTrain(). On a successful login the user is given its token and saved as JSON. The
 * game SDK, push alias and HTTP config are then refreshed, EventBus events are posted and the
 * activity finishes, going to a screen that depends on the "from" extra. Status text in mMessage
 * is hidden again by the handler five seconds after it is shown.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.fendator.base.event.EventToHotelOrder;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.event.HomeEvent;
import com.umeng.analytics.MobclickAgent;
import com.tallara.traingames.sdk.DBTGameSDK;
import com.tallara.traingames.sdk.DBTUserInfo;
import com.torsanix.ApiService;
import com.torsanix.HttpConfig;
import com.torsanix.R;
import com.torsanix.bean.LoginWrap;
import com.torsanix.bean.User;
import com.torsanix.service.WifiService;
import com.torsanix.util.PopupUtil;
import com.torsanix.util.T;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;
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
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Holds either the SMS code or the password, depending on loginMode; onViewClicked reads it as
     * `code` in both modes.
     */
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.checkbox)
    CheckedTextView mCheckbox;
    /**
     * Banner for SMS-send and login results; the handler hides it five seconds after each result,
     * and onDestroy hides it too.
     */
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.login_reg_title)
    TextView regTv;
    @BindView(R.id.login_msgpwd_login_title)
    TextView msgPwdTv;
    @BindView(R.id.login_userpwd_login_title)
    TextView userPwdTv;
    @BindView(R.id.login_alert_title)
    TextView alertTv;
    /**
     * The two underline views mark the active tab; each mode switch shows one and hides the other.
     */
    @BindView(R.id.login_userpwd_login_line)
    FrameLayout userPwdLine;
    @BindView(R.id.login_msgpwd_login_line)
    FrameLayout msgPwdLine;
    @BindView(R.id.login_forgetpwd_title)
    TextView forgetTv;
    /**
     * Row with the forgot-password and register links, shown only in password mode.
     */
    @BindView(R.id.login_forgetreg_ll)
    LinearLayout forgetRegLL;
    /**
     * Created lazily by onSubmit and reused for later attempts; the login callbacks dismiss it.
     */
    private CustomProgressDialog dialog;

    /**
     * Countdown length in seconds; the interval below takes countTime + 1 ticks, so the button
     * shows 60 down to 0.
     */
    int countTime = 60;
    /**
     * The running countdown; kept so stopCountDown and onDestroy can cancel it before it updates
     * the button again.
     */
    Subscription subscription;
    /**
     * "S" means SMS-code login and anything else means password login; the default "S" matches
     * onCreate selecting the SMS tab.
     */
    private String loginMode = "S";
    /**
     * Caller tag from the "from" intent extra; after a successful login it picks an extra event or
     * skips opening MainActivity.
     */
    private String from;

    /**
     * Cancels the countdown if it is still running and restores the get-code button; called when
     * the countdown completes and when an SMS request fails, so the user can ask again at once.
     */
    private void stopCountDown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        //计时结束，显示重新获取，标记恢复
        mGetCode.setText("获取验证码");
        mGetCode.setEnabled(true);
        mGetCode.setTextColor(getResources().getColor(R.color.theme));
        mGetCode.setBackgroundResource(R.drawable.bg_btn_reverse_selector);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUMengPageName("登录");
        // Views must be bound before the checkbox and mode setup below, since both use the
        // injected fields.
        ButterKnife.bind(this);
        mCheckbox.setChecked(true);
        from = getIntent().getStringExtra("from");

        // Acts like a tap on the SMS tab, so the screen starts in "S" mode with the numeric input
        // type and the SMS hint.
        onViewClicked(msgPwdTv);

        // Both fields drop typed spaces; see setEditTextInhibitInputSpace for what the filter
        // catches.
        setEditTextInhibitInputSpace(mPhone);
        setEditTextInhibitInputSpace(mCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown's onNext from writing to the button after the
        // activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mMessage.setVisibility(View.INVISIBLE);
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

    /**
     * One handler for every bound click; phone and code are read and trimmed first, and kept final
     * so the anonymous callbacks below can use phone.
     */
    @OnClick({R.id.submit, R.id.get_code,
            R.id.checkbox, R.id.login_reg_title, R.id.login_userpwd_login_title,
            R.id.login_msgpwd_login_title, R.id.agreement, R.id.login_forgetpwd_title})
    public void onViewClicked(View view) {
        final String phone = mPhone.getText().toString().trim();
        final String code = mCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.checkbox:
                // CheckedTextView does not toggle itself on click, so the checked state is flipped
                // here.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
            case R.id.submit: {
                setUMengEvent("login_submit");
                // Checks run in order: blank phone, phone that fails MyVerification.isMobileNO,
                // then a blank code with a message worded for the current mode; only the first
                // failure is shown and nothing is sent.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                } else if (!MyVerification.isMobileNO(phone)) {
                    T.showLong(getBaseContext(), "手机号不正确!");
                } else if (loginMode.equals("S") && StringUtils.isBlank(code)) {
                    T.showLong(getBaseContext(), "验证码不能为空!");
                } else if (loginMode.equals("P") && StringUtils.isBlank(code)) {
                    T.showLong(getBaseContext(), "密码不能为空!");
                }
                else {

                    //login
                    String url = "https://wifi.12306.cn/wifiapps/authApi/login";
                    // The same code field feeds both verifyCode and password; login2Param keeps
                    // only the one that matches type.
                    String loginName = phone == null ? "" : phone, verifyCode = code == null
                            ? ""
                            : code, password = code == null ? "" : code, regChannel = "3", type = loginMode, logType = "R-W";
                    boolean returnUser = true;

                    // Device details sent with the login: the train number from BeanUser, the
                    // device IP, the MAC in lower case and Build.MODEL as the device type.
                    String
                            logAddress = BeanUser.get(this).getTrainNo(),
                            devIp = MyDevice.getIp(this),
                            devMac = MyDevice.getMac(this).toLowerCase(),
                            devType = Build.MODEL,
                            param = login2Param(loginName, verifyCode, password, regChannel,
                                    type, String.valueOf(returnUser), logType, logAddress, devIp,
                                    devMac, devType);

                    //请加载中...
                    onSubmit();

                    // When in a train, the request goes through loginAgent with the URL-encoded
                    // param string and "POST"; otherwise newlogin sends the fields directly, with
                    // returnUser as a boolean.
                    boolean inTrain = BeanUser.isInTrain();
                    if (inTrain) {
                        MyHttp.with(ApiService.class)
                                .loginAgent(url, param, "POST")
                                .compose(MyHttp.progress(true, "正在登录中..."))
                                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<LoginWrap, Object>>() {

                                    @Override
                                    public void onSuccess(ResultObject<LoginWrap, Object> result) {

                                        // The progress dialog from onSubmit is dismissed before
                                        // the result code is checked, so it closes on both success
                                        // and failure codes.
                                        dialog.dismiss();

                                        // Any code other than SUCCESS only shows the server
                                        // message as a toast and leaves the user on this screen.
                                        if (result.getCode() == ResultCode.SUCCESS) {

                                            //初始化游戏 SDK
                                            initGameSDK(result);

                                            // The response user gets the login flag and token
                                            // before being saved, so the stored JSON carries the
                                            // token; this branch does not set expireAt.
                                            User user = result.getData().getUser();
                                            user.setLogin(true);
                                            user.setAccessToken(result.getData().getToken());

                                            MyLog.i(LoginActivity.this, "获登录token");

                                            BeanUser.save(getApplicationContext(), new Gson().toJson(user));

                                            //推送
                                            MyLog.i(this, "---------------6");
                                            // The push alias is the user id, with sequence 0.
                                            try {
                                                JPushInterface
                                                        .setAlias(LoginActivity.this, 0, user.getId());

                                            } catch (Exception e) {
                                                JPushInterface
                                                        .setAlias(LoginActivity.this, 0, user.getId());
                                                e.printStackTrace();
                                            }
                                            //友盟统计
                                            MobclickAgent.onProfileSignIn(user.getId());


                                            //重新初始化 http
                                            HttpConfig.init(getApplicationContext());

                                            // HomeEvent and UserEvent let other subscribed screens
                                            // refresh for the new user.
                                            EventBus.getDefault().post(new HomeEvent());

                                            EventBus.getDefault().post(new UserEvent());

                                            // A caller tagged "PopToMonthCardPlugin" also gets an
                                            // EventPopToMonthCardPlugin.
                                            if ("PopToMonthCardPlugin".equals(from)) {
                                                EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                            }

                                            // When opened from "NovelJuanChapterActivity" the
                                            // activity only finishes, which returns to that
                                            // screen; every other caller is sent to MainActivity
                                            // first.
                                            if ("NovelJuanChapterActivity".equals(from)) {
                                            } else {
                                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                            }

                                            finish();

                                        } else T.showLong(getBaseContext(), result.getMsg());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a network error the dialog closes and the banner
                                        // shows a failure message; it is hidden five seconds
                                        // later, and the base Callback handles the error after
                                        // that.
                                        dialog.dismiss();
                                        mMessage.setText("登录失败，网络出错，请检查网络！");
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        if (handler != null)
                                            handler.sendEmptyMessageDelayed(0, 5000);
                                        super.onError(e);
                                    }

                                });
                    } else {
                        // Path outside the train; success handling matches the branch above, but
                        // also stores expireAt, starts WifiService and routes the hotel-order
                        // caller.
                        MyHttp.with(ApiService.class)
                                .newlogin(url, loginName, verifyCode, password, regChannel,
                                        type, returnUser, logType)
                                .compose(MyHttp.progress(true))
                                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<LoginWrap, Object>>() {

                                    @Override
                                    public void onSuccess(ResultObject<LoginWrap, Object> result) {

                                        dialog.dismiss();

                                        if (result.getCode() == ResultCode.SUCCESS) {


                                            //初始化游戏 SDK
                                            initGameSDK(result);


                                            User user = result.getData().getUser();
                                            user.setLogin(true);
                                            // Only this branch copies the expiry time into the
                                            // saved user.
                                            user.setExpireAt(result.getData().getExpireAt());
                                            user.setAccessToken(result.getData().getToken());

                                            MyLog.i(LoginActivity.this, "获登录token");

                                            BeanUser.save(getApplicationContext(), new Gson().toJson(user));

                                            // WifiService is started only after a login made
                                            // outside the train.
                                            WifiService.start(LoginActivity.this);

                                            //推送
                                            MyLog.i(this, "---------------7");
                                            try {
                                                JPushInterface
                                                        .setAlias(LoginActivity.this, 0, user.getId());

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            //重新初始化 http
                                            HttpConfig.init(getApplicationContext());

                                            EventBus.getDefault().post(new HomeEvent());

                                            EventBus.getDefault().post(new UserEvent());

                                            if ("PopToMonthCardPlugin".equals(from)) {
                                                EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                            }


                                            // A "HotelOrderFragment" caller gets
                                            // EventToHotelOrder("1") and the activity finishes
                                            // without opening MainActivity.
                                            if ("HotelOrderFragment".equals(from)) {
                                                EventBus.getDefault().post(new EventToHotelOrder("1"));

                                                dialog.dismiss();
                                                finish();
                                            } else {
                                                if ("NovelJuanChapterActivity".equals(from)) {

                                                } else {
                                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                }
                                                dialog.dismiss();
                                                finish();
                                            }
                                        } else {
                                            T.showLong(getBaseContext(), result.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dialog.dismiss();
                                        mMessage.setText("登录失败，网络环境出错，请检查网络！");
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        if (handler != null)
                                            handler.sendEmptyMessageDelayed(0, 5000);
                                        super.onError(e);
                                    }

                                });
                    }


                }
                break;
            }

            // Password mode. The input type TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD masks
            // the text. The field is cleared so text typed as an SMS code is
            // not carried over as a password.
            case R.id.login_userpwd_login_title:
                loginMode = "P";

                userPwdTv.setTextColor(getResources().getColor(R.color.theme));
                userPwdLine.setVisibility(View.VISIBLE);
                msgPwdLine.setVisibility(View.INVISIBLE);
                msgPwdTv.setTextColor(getResources().getColor(R.color.gray));
                // No SMS is needed in password mode, so the get-code button is removed from the
                // layout.
                mGetCode.setVisibility(View.GONE);
                mCode.setHint("请输入登录密码");
                // The alert title and the forgot/register row are shown only in password mode.
                alertTv.setVisibility(View.VISIBLE);
                forgetRegLL.setVisibility(View.VISIBLE);
                mCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mCode.setText("");

                setUMengEvent("login_userpwd_login");
                break;

            case R.id.login_msgpwd_login_title:
                // Reverses every change the password tab makes, so the two tabs can be switched
                // any number of times.
                loginMode = "S";
                msgPwdTv.setTextColor(getResources().getColor(R.color.theme));
                msgPwdLine.setVisibility(View.VISIBLE);
                userPwdLine.setVisibility(View.INVISIBLE);
                userPwdTv.setTextColor(getResources().getColor(R.color.gray));
                mGetCode.setVisibility(View.VISIBLE);
                mCode.setHint("请输入短信验证码");
                alertTv.setVisibility(View.GONE);

                forgetRegLL.setVisibility(View.GONE);
                // Input type TYPE_CLASS_NUMBER for the numeric SMS code. Clearing the field
                // drops any typed password.
                mCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                mCode.setText("");

                setUMengEvent("login_msgcode_login");
                break;
            // Only a blank phone is rejected here; unlike submit, the mobile-number format is not
            // checked before the SMS request.
            case R.id.get_code: {
                // 获取验证码
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                } else {
                    setUMengEvent("login_getcode");
                    // The button is disabled and greyed before the countdown starts, so another
                    // tap cannot start a second subscription while one runs.
                    mGetCode.setEnabled(false);
                    mGetCode.setTextColor(getResources().getColor(R.color.gray));
                    mGetCode.setBackgroundResource(R.drawable.login_msg_get_selector);

                    // interval emits 0, 1, 2… once a second, starting at once; map turns each tick
                    // into countTime - tick, e.g. tick 0 gives 60 and tick 60 gives 0; take(61)
                    // then completes, and onCompleted calls stopCountDown.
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
                                    stopCountDown();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Integer integer) {
                                    // Shows the seconds left, e.g. "重新获取(42S)" eighteen seconds
                                    // after the tap.
                                    mGetCode.setText("重新获取(" + integer + "S)");
                                }
                            });

                    // The encoded param is used only by the in-train agent call; the other branch
                    // sends the phone directly.
                    String url = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms",
                            param = getcode2Param(phone);

                    BeanUser user = BeanUser.get(this);
                    boolean inTrain = user.isInTrain();
                    if (inTrain) {
                        MyHttp.with(ApiService.class)
                                .fromAgent(url, param, "POST")
                                .compose(MyHttp.progress(false))
                                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Map<String, Long>, Object>>() {

                                    @Override
                                    public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                        // On success the code field takes focus and the banner
                                        // names the phone the code went to; on a failure code the
                                        // countdown stops early and the server message is shown.
                                        // Either way the banner is hidden five seconds later.
                                        if (result.getCode() == ResultCode.SUCCESS) {
                                            if (mCode != null) {
                                                mCode.requestFocus();
                                            }
                                            mMessage.setVisibility(View.VISIBLE);
                                            mMessage.setText("验证码已发送至 " + phone);
                                            mMessage.setTextColor(Color.parseColor("#ffffff"));
                                            mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        } else {
                                            stopCountDown();
                                            mMessage.setText(result.getMsg());
                                            mMessage.setVisibility(View.VISIBLE);
                                            mMessage.setTextColor(Color.parseColor("#ffffff"));
                                            mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        }
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a network error the countdown stops so the button
                                        // works again, and the banner is hidden at once.
                                        stopCountDown();
                                        mMessage.setVisibility(View.INVISIBLE);
                                        super.onError(e);
                                    }

                                });
                    } else {
                        // Outside the train the same SMS endpoint is called with the phone as a
                        // direct argument.
                        MyHttp.with(ApiService.class)
                                .getCode("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms", phone)
                                .compose(MyHttp.progress(false))
                                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Map<String, Long>, Object>>() {

                                    @Override
                                    public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                        if (result.getCode() == ResultCode.SUCCESS) {
                                            if (mCode != null) {
                                                mCode.requestFocus();
                                            }
                                            mMessage.setVisibility(View.VISIBLE);
                                            mMessage.setText("验证码已发送至 " + phone);
                                            mMessage.setTextColor(Color.parseColor("#ffffff"));
                                            mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        } else {
                                            stopCountDown();
                                            mMessage.setText(result.getMsg());
                                            mMessage.setVisibility(View.VISIBLE);
                                            mMessage.setTextColor(Color.parseColor("#ffffff"));
                                            mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        }
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        stopCountDown();
                                        mMessage.setVisibility(View.INVISIBLE);
                                        super.onError(e);
                                    }

                                });
                    }


                }
                break;
            }
            // Registration and password recovery open their own activities; this screen stays
            // underneath.
            case R.id.login_reg_title: {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                setUMengEvent("login_register");
                break;
            }

            case R.id.login_forgetpwd_title: {
                startActivity(new Intent(LoginActivity.this, PassWordRetrieveActivity.class));
                setUMengEvent("login_forgetpwd");
                break;
            }

            // Shows the agreement in a centred popup: the layout is inflated, shown through
            // PopupUtil, and a WebView loads the bundled agreement.html.
            case R.id.agreement:
                View v = LayoutInflater.from(this).inflate(R.layout.v_agreement, null);
                PopupUtil.make(this)
                        .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                        .setGravity(Gravity.CENTER)
                        .setFillType(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setContentView(v)
                        .show();
                WebView webView = v.findViewById(R.id.web_view);
                webView.loadUrl("file:///android_asset/agreement.html");
                // Confirming the agreement checks the checkbox and closes the popup.
                v.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckbox.setChecked(true);
                        PopupUtil.close();
                    }
                });
                break;


        }
    }

    /**
     * Closes the popup PopupUtil is showing; it takes a View so it fits the shape of a click
     * handler.
     */
    public void onAgreementClose(View v) {
        PopupUtil.close();
    }

    /**
     * While WifiService reports the train Wi-Fi state flag, back asks for confirmation. Confirming
     * stops the service, posts EventExit, finishes and kills the process; otherwise back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {


        if (WifiService.wifiState.CRNeT_WiFi) {

            MyDialog dialog = new MyDialog(this);
            dialog.setMessage("高铁Wi-Fi环境不登录将无法使用APP，是否退出？");
            dialog.setOkListener(new MyDialog.OkListener() {
                @Override
                public void ok() {
                    WifiService.stop(LoginActivity.this);
                    // EventExit lets other subscribed screens finish before the process is killed.
                    EventBus.getDefault().post(new EventExit());
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finishes this screen when an EventExit is posted; ThreadMode.MAIN runs it on the UI thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }

    // 隐藏提示信息
    Handler handler = new Handler(new Handler.Callback() {
        // Every message hides the banner, whatever its what value; the callbacks post what 0 with
        // a 5000 ms delay, so each result shows for about five seconds.
        @Override
        public boolean handleMessage(Message msg) {
            mMessage.setVisibility(View.INVISIBLE);
            return true;
        }
    });


    /**
     * Called only after a SUCCESS code, so result.getData() is expected to hold the user. It
     * builds the SDK user info from the user id, token, expiry, name and avatar, initialises the
     * SDK with the application context, sets the resource base URLs, then calls updateUserInfo
     * with the same info.
     */
    private void initGameSDK(ResultObject<LoginWrap, Object> result) {

        DBTUserInfo dbtUserInfo = new DBTUserInfo(
                result.getData().getUser().getId(),
                result.getData().getToken(),
                result.getData().getExpireAt(),
                result.getData().getUser().getName(),
                result.getData().getUser().getAvatar()
        );
        DBTGameSDK.getInstance().initSDK(getApplication().getApplicationContext(), dbtUserInfo);


        // 设置游戏资源的本地地址和网络地址
        String localUrl = "http://portal.12306wifi.cn/cms/resources/games/";
        String netUrl = "https://eximages.12306.cn/wificloud/resources/public/12306app/games/";
        DBTGameSDK.getInstance().setGameUrl(localUrl, netUrl);

        /**
         * 登录成功后调用
         */
        DBTGameSDK.getInstance().updateUserInfo(dbtUserInfo);
    }


    /**
     * 更新个人信息
     */

    public static String profile2Param(String userName, String realName, int age, String gender, String birthday,
                                       String country, String constellation, String mobile, String email) {
        // Joins the values raw, with no URL encoding; string concatenation writes a null argument
        // as "null", and age 30 becomes "&age=30".
        final String param = "userName=" + userName + "&realName=" + realName + "&age=" + age + "&gender=" + gender + "&birthday=" + birthday +
                "&country=" + country + "&constellation=" + constellation + "&mobile=" + mobile + "&email=" + email;
        return param;
    }


    /**
     * 发表评论
     */
    public String comment2Param(String comment) {
        // Adds the fixed regChannel=3 after the comment text, which is not encoded.
        final String param =
                "comment=" + comment
                        + "&regChannel=3";
        return param;
    }

    /**
     * 退出登录
     */
    public static String logout2Param(String token) {
        // The token is appended as given, with no encoding.
        final String param = "token=" + token;
        return param;
    }


    // type: S 验证码登录，其他为密码登录
    public String login2Param(String loginName, String verifyCode, String password, String regChannel,
                              String type, String returnUser, String logType, String logAddress,
                              String devIp, String devMac, String devType) {
        // Both forms send the same fields in the same order, except that type "S" sends verifyCode
        // and any other type sends password. Each value goes through enc, so devType "ABC 1"
        // becomes "ABC+1", while "R-W" stays as it is because '-' is not encoded.
        String result;
        if (type.equals("S")) {
            result =
                    "loginName=" + enc(loginName)
                            + "&verifyCode=" + enc(verifyCode)
                            + "&regChannel=" + enc(regChannel)
                            + "&type=" + enc(type)
                            + "&returnUser=" + enc(returnUser)
                            + "&logType=" + enc(logType)
                            + "&logAddress=" + enc(logAddress)
                            + "&devIp=" + enc(devIp)
                            + "&devMac=" + enc(devMac)
                            + "&devType=" + enc(devType);
        } else {
            result =
                    "loginName=" + enc(loginName)
                            + "&password=" + enc(password)
                            + "&regChannel=" + enc(regChannel)
                            + "&type=" + enc(type)
                            + "&returnUser=" + enc(returnUser)
                            + "&logType=" + enc(logType)
                            + "&logAddress=" + enc(logAddress)
                            + "&devIp=" + enc(devIp)
                            + "&devMac=" + enc(devMac)
                            + "&devType=" + enc(devType);
        }
        return result;
    }

    /**
     * String.valueOf turns a null value into "null" before encoding; Java always supports UTF-8,
     * so the catch branch, which returns the raw value, should not run in practice.
     */
    public static String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The mobile number is appended without encoding.
     */
    public String getcode2Param(String mobile) {
        final String param =
                "mobile=" + mobile;
        return param;
    }


    /**
     * The dialog is created on first use and reused after that. A dim amount of 0 leaves the
     * screen behind it undarkened, and touches outside it do not dismiss it.
     */
    private void onSubmit() {
        if (dialog == null) dialog = CustomProgressDialog.createDialog(this);
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 设置EditText禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Rejects input only when the whole inserted text equals a single space; returning null
        // keeps the input as typed. A typed " " is dropped, but a pasted "a b" goes through with
        // its space.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };

        // setFilters replaces any filters the EditText already had, such as a length limit set in
        // the layout.
        editText.setFilters(new InputFilter[]{filter});
    }

}
