/*
 * Logs a user in with a phone number and an SMS verification code, then hands the screen over to
 * SmallHatPayFragment. Tapping get_code starts a 60-second countdown on the button and requests a
 * code, while submit checks the inputs and the agreement checkbox and then sends the login
 * request. Both requests go through an agent call when BeanUser.isInTrain() is true and through a
 * direct ApiService call otherwise. The shared handler hides the mMessage banner five seconds
 * after each result, subscription holds the running countdown, and loginDone tells onDestroyView
 * whether to show the exit dialog. onViewCreated must run before any click, because it reads the
 * "from" extra that decides what happens after login.
 */
package com.torsanix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.tallara.traingames.sdk.DBTGameSDK;
import com.tallara.traingames.sdk.DBTUserInfo;
import com.torsanix.ApiService;
import com.torsanix.HttpConfig;
import com.torsanix.R;
import com.torsanix.activity.LoginActivity;
import com.torsanix.activity.MainActivity;
import com.torsanix.bean.LoginWrap;
import com.torsanix.bean.User;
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

public class LoginSmallRedHatFragment extends MyBaseFragment {


    /**
     * Records whether the user accepted the usage agreement. It is cleared in onViewCreated,
     * flipped by tapping it, and set to true by the agreement popup's ok button, and submit
     * refuses to log in while it is unchecked.
     */
    @BindView(R.id.checkbox)
    CheckedTextView mCheckbox;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.get_code)
    TextView mGetCode;
    /**
     * Status banner under the inputs. One color pair marks a sent code and another marks an error,
     * and each time it is shown a delayed handler message is queued to hide it again.
     */
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.submit)
    TextView mSubmit;
    private View rootView;
    Unbinder unbinder;
    //倒计时计数
    int countTime = 60;
    //倒计时订阅器
    Subscription subscription;
    /**
     * The launching activity's "from" intent extra. It is null when the extra is absent, in which
     * case neither equals check after login matches, MainActivity is started and no
     * EventPopToMonthCardPlugin is posted.
     */
    private String from;
    // Set once a login succeeds, so the view teardown that follows shows no exit dialog.
    private boolean loginDone;

    //收到延时消息后，用来隐藏messageTV
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mMessage.setVisibility(View.INVISIBLE);
            return true;
        }
    });

    /**
     * Ends a countdown early or at its normal end and gives the button back its original label and
     * clickable state. Request failures call it so the user can ask for a new code at once instead
     * of waiting out the 60 seconds.
     */
    private void stopCountDown() {
        //中断订阅器
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mGetCode.setText("获取验证码");
        mGetCode.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_smallredhat_login, null);
        // Binds the @BindView fields and the @OnClick handler to the inflated views, so none of
        // them can be used before onCreateView has run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Returns 0 and initView does nothing, because this fragment inflates and binds its layout
     * directly in onCreateView.
     */
    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The checkbox is reset each time the view is created, so the agreement must be accepted
        // again after the view is rebuilt.
        mCheckbox.setChecked(false);
        from = getActivity().getIntent().getStringExtra("from");
        // EventBus throws at register time when a class has no @Subscribe method, which is why the
        // empty eventExit subscriber exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still ticking, so later ticks and onCompleted do not write
        // to the get_code view after the fragment is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mMessage.setVisibility(View.INVISIBLE);
        mPhone = null;
        mCode = null;
    }

    /**
     * A single handler serves four views. The phone and code fields are read and trimmed on every
     * click, including checkbox and agreement clicks that do not use them.
     */
    @OnClick({R.id.checkbox, R.id.get_code, R.id.submit,R.id.agreement})
    public void onViewClicked(View view) {

        //拿到用户输入的手机号和验证码，去掉两边空格
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.checkbox:
                //记得要setChecked(!isChecked())，否则被坑
                mCheckbox.setChecked(!mCheckbox.isChecked());

                break;

            // A blank phone shows a toast and returns without disabling the button or starting the
            // countdown. Otherwise the countdown starts before the request is sent and is stopped
            // again if the request fails.
            case R.id.get_code:
                //判断提交的号码是否为空，为空就提示"手机号不能为空！"
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getContext(), "手机号不能为空!");
                    break;
                }
                //获取验证码就不再可用了
                mGetCode.setEnabled(false);

                //利用RxJava开启倒计时，1s/次，UI线程中运行，显示为“重新获取(xxS)”
                subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long time) {
                                return countTime - time.intValue();
                            }
                        })
                        .take(countTime + 1)
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // Runs after the value 0 has been shown and restores the button to
                                // its original label.
                                stopCountDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer integer) {
                                mGetCode.setText("重新获取(" + (integer) + "S)");
                            }
                        });

                String url = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms";
                // Only the agent branch uses this body string; the direct branch passes the phone
                // number as a separate argument.
                String param = getcode2Param(phone);

                //判断如果在车厢内
                if( BeanUser.isInTrain() ){
                    //走agent方式获取验证码
                    MyHttp.with(ApiService.class)
                            .fromAgent(url, param ,"POST")
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    // On success, focus moves to the code field and the banner
                                    // names the number the code was sent to. Any other result code
                                    // stops the countdown and shows the server's message instead.
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        mCode.requestFocus();
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#BEA064"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FFF6D6"));

                                    } else {
                                        stopCountDown();
                                        mMessage.setText(result.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#D45862"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    }

                                    // Queued after both the success and the failure branch, so
                                    // either banner is hidden five seconds later.
                                    handler.sendEmptyMessageDelayed(0, 5 * 1000);
                                }

                                @Override
                                public void onError(Throwable e) {

                                    // A network error stops the countdown and hides the banner,
                                    // and then the error is passed on to the base Callback.
                                    stopCountDown();
                                    mMessage.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });

                }else{
                    //走正常流程获取验证码
                    MyHttp.with(ApiService.class)
                            .getCode("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms", phone)
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        mCode.requestFocus();
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#BEA064"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FFF6D6"));

                                    } else {
                                        stopCountDown();
                                        mMessage.setText(result.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#D45862"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    }

                                    handler.sendEmptyMessageDelayed(0, 5 * 1000);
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

            // The checks run in a fixed order: phone, then code, then the agreement checkbox. The
            // first one that fails shows a toast and ends the click, so no request is sent.
            case R.id.submit:
                //首先判断用户是否填写了手机和验证码
                if (StringUtils.isBlank(phone)) {

                    T.showLong(getContext(), "手机号不能为空!");
                    break;
                }
                if (StringUtils.isBlank(code)) {
                    T.showLong(getContext(), "验证码不能为空!");
                    break;
                }

                //如果复选框没勾，提示选择软件使用前须知和免责声明
                if (!mCheckbox.isChecked()) {
                    T.showLong(getContext(), "请先同意我们的\n《软件使用须知和免责声明》");
                    break;
                }
                MyHttp.addHeader("accessToken","");
                String url2 = "https://wifi.12306.cn/wifiapps/authApi/login";

                String loginName = (phone == null ? "" : phone);
                String verifyCode = (code == null ? "" : code);
                String password = "123456";
                String regChannel = "3"; //注册渠道
                String type = "S"; //验证码短信登陆
                boolean returnUser = true; //是否需要返回用户的基本信息
                String logType = "R-W";
                // Adds the train number stored in BeanUser as the login location parameter.
                String logAddress = BeanUser.get(getContext()).getTrainNo(); //添加车厢码登陆参数

                // Each device lookup runs twice, once for the null test and once for the value. A
                // null result becomes an empty string, and the MAC address is lowercased.
                String devIp =(MyDevice.getIp(getContext())==null?"":MyDevice.getIp(getContext()));
                String devMac = (MyDevice.getMac(getContext())==null?"":MyDevice.getMac(getContext()).toLowerCase());
                String devType = Build.MODEL;

                //字符串参数
                String param2 = login2Param(loginName,verifyCode,password,regChannel,type,
                String.valueOf(returnUser),logType,logAddress,devIp,devMac,devType);
                //判断如果在车厢内
                if( BeanUser.isInTrain() ){
                    //走agent方式登陆
                    MyHttp.with(ApiService.class)
                            .loginAgent(url2, param2 ,"POST")
                            .compose(MyHttp.progress(true, "正在登录中..."))
                            .subscribe(MyHttp.get().new Callback<ResultObject<LoginWrap, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<LoginWrap, Object> result) {

                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        //游戏初始化
                                        initGameSDK(result);

                                        // The saved user is the server's user object, marked as
                                        // logged in and given the response's expiry time and
                                        // token. It is stored as JSON through BeanUser.save.
                                        User user = result.getData().getUser();
                                        user.setLogin(true);
                                        user.setExpireAt(result.getData().getExpireAt());
                                        user.setAccessToken(result.getData().getToken());

                                        MyLog.i("demosetToken","003");
                                        BeanUser.save(getContext(), new Gson().toJson(user));
                                        // HttpConfig.init and the UserEvent post come after the
                                        // save, so both run with the new user already stored.
                                        HttpConfig.init(getContext());
                                        EventBus.getDefault().post(new UserEvent());
                                        // Only a screen opened with "from" set to
                                        // "PopToMonthCardPlugin" gets this extra event, in
                                        // addition to the UserEvent every login posts.
                                        if ("PopToMonthCardPlugin".equals(from)) {
                                            EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                        }

                                        // A login started from NovelJuanChapterActivity does not
                                        // open MainActivity, while every other value of from,
                                        // including null, does.
                                        if(!"NovelJuanChapterActivity".equals(from)){
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                        }
                                        // Must be set before the replace below, because the
                                        // replace tears down this fragment's view and
                                        // onDestroyView reads this flag to skip the exit dialog.
                                        loginDone = true;
                                        // getFragmentManager returns null once the fragment is
                                        // detached. In that case the pay fragment is not shown,
                                        // although the user has already been saved.
                                        if (getFragmentManager() != null) {
                                            Fragment fragment = new SmallHatPayFragment();
                                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.fragment, fragment);
                                            fragmentTransaction.commit();
                                        }

                                    } else {

                                        // A non-success result code leaves the inputs, the
                                        // countdown and the banner unchanged and only shows the
                                        // server message as a toast.
                                        T.showLong(getContext(), result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed login request shows the network-error banner,
                                    // queues its removal after five seconds and then passes the
                                    // error to the base Callback.
                                    mMessage.setText("登录失败，网络出错，请检查网络！");
                                    mMessage.setVisibility(View.VISIBLE);
                                    mMessage.setTextColor(Color.parseColor("#D45862"));
                                    mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    if (handler != null) {
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }
                                    super.onError(e);
                                }
                            });
                }else {
                    //走正常流程登陆
                    MyHttp.with(ApiService.class)
                            .login(url2, loginName , verifyCode, password, regChannel, type,returnUser,logType,logAddress,devIp,devMac,devType)
                            .compose(MyHttp.progress(true))
                            .subscribe(MyHttp.get().new Callback<ResultObject<LoginWrap, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<LoginWrap, Object> result) {

                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        //游戏初始化
                                        initGameSDK(result);

                                        User user = result.getData().getUser();
                                        user.setLogin(true);
                                        user.setExpireAt(result.getData().getExpireAt());

                                        MyLog.i("demosetToken","002");
                                        user.setAccessToken(result.getData().getToken());

                                        BeanUser.save(getContext(), new Gson().toJson(user));
                                        HttpConfig.init(getContext());
                                        EventBus.getDefault().post(new UserEvent());
                                        if ("PopToMonthCardPlugin".equals(from)) {
                                            EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                        }
                                        if(!"NovelJuanChapterActivity".equals(from)){
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                        }
                                        // Only the direct login branch starts the Wi-Fi service
                                        // after saving the user.
                                        WifiService.start(getContext());

                                        loginDone = true;
                                        if (getFragmentManager() != null) {
                                            Fragment fragment = new SmallHatPayFragment();
                                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.fragment, fragment);
                                            fragmentTransaction.commit();
                                        }

                                    } else {

                                        T.showLong(getContext(), result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mMessage.setText("登录失败，网络环境出错，请检查网络！");
                                    mMessage.setVisibility(View.VISIBLE);
                                    mMessage.setTextColor(Color.parseColor("#D45862"));
                                    mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    if (handler != null) {
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }
                                    super.onError(e);
                                }
                            });
                }
                break;
            // Shows the agreement popup with its page loaded from the app's assets. Its ok button
            // checks the agreement box and closes the popup, which is the only path other than
            // tapping the checkbox that sets it.
            case R.id.agreement:
                View v = LayoutInflater.from(getContext()).inflate(R.layout.v_agreement, null);

                PopupUtil.make(getActivity())
                        .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                        .setGravity(Gravity.CENTER)
                        .setFillType(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setContentView(v)
                        .show();

                WebView webView = (WebView) v.findViewById(R.id.web_view);
                webView.loadUrl("file:///android_asset/agreement.html");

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
     * Closes the agreement popup without changing the checkbox, unlike the popup's ok button.
     */
    public void onAgreementClose(View view) {
        PopupUtil.close();
    }


    /**
     * Runs whenever this fragment's view is destroyed. When the Wi-Fi state flag CRNeT_WiFi is set
     * and no login has completed, it asks whether to quit the app.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, including the replace to SmallHatPayFragment after a
        // successful login, but the exit dialog is skipped then.
        if (WifiService.wifiState.CRNeT_WiFi && !loginDone) {

            MyDialog dialog = new MyDialog(getContext());
            dialog.setMessage("高铁Wi-Fi环境不登录将无法使用APP，是否退出？");
            dialog.setOkListener(new MyDialog.OkListener() {
                @Override
                public void ok() {
                    // On confirmation, the Wi-Fi service is stopped and EventExit is posted before
                    // the process is killed. killProcess ends the app right away, so anything
                    // after it in the exit path does not run.
                    WifiService.stop(getContext());
                    EventBus.getDefault().post(new EventExit());
                    Process.killProcess(Process.myPid());
                }
            });
            dialog.show();

        } else {
            super.onDestroyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
    }

    /**
     * Builds a DBTUserInfo from the login response's user id, token, expiry, name and avatar, and
     * initializes the game SDK with the application context. It then sets the two game base
     * addresses, one over plain HTTP and one over HTTPS, and passes the same user info to
     * updateUserInfo after initialization.
     */
    private void initGameSDK(ResultObject<LoginWrap, Object> result) {
        DBTUserInfo dbtUserInfo = new DBTUserInfo(result.getData().getUser().getId(),
                result.getData().getToken(),
                result.getData().getExpireAt(),result.getData().getUser().getName(),result.getData().getUser().getAvatar());
        DBTGameSDK.getInstance().initSDK(getActivity().getApplication().getApplicationContext(), dbtUserInfo);
        String localUrl = "http://portal.12306wifi.cn/cms/resources/games/";
        String netUrl = "https://eximages.12306.cn/wificloud/resources/public/12306app/games/";
        DBTGameSDK.getInstance().setGameUrl(localUrl, netUrl);

        DBTGameSDK.getInstance().updateUserInfo(dbtUserInfo);
    }

    //字符串拼接参数--登陆接口
    public String login2Param(String loginName, String verifyCode, String password, String regChannel,
                              String type,String returnUser,String logType,String logAddress,
                              String devIp,String devMac,String devType) {
        // Values are URL-encoded, and a null argument becomes the text "null". For example,
        // loginName "13800000000" and verifyCode "1234" make the string start
        // "loginName=13800000000&verifyCode=1234&password=".
        String result = ""
                + "loginName=" + LoginActivity.enc(loginName)
                + "&verifyCode=" + LoginActivity.enc(verifyCode)
                + "&password=" + LoginActivity.enc(password)
                + "&regChannel=" + LoginActivity.enc(regChannel)
                + "&type=" + LoginActivity.enc(type)
                + "&returnUser=" + LoginActivity.enc(returnUser)
                + "&logType=" + LoginActivity.enc(logType)
                + "&logAddress=" + LoginActivity.enc(logAddress)
                + "&devIp=" + LoginActivity.enc(devIp)
                + "&devMac=" + LoginActivity.enc(devMac)
                + "&devType=" + LoginActivity.enc(devType);

        return result;
    }

    //字符串拼接参数--短信接口
    public String getcode2Param(String mobile) {
        // Unlike login2Param, the number is appended without encoding, so phone "13800000000"
        // gives "mobile=13800000000" and any other characters in the input pass through unchanged.
        String result = ""
                + "mobile=" + mobile;
        return result;
    }

}
