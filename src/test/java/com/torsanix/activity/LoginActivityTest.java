/*
 * Covers the sign-in screen against SignInServer, which answers the paths the test names. In the
 * SMS test, asking for a code disables the button and starts a countdown, and the code is then
 * sent to the login path with type S. A good answer stores the token and expiry, finishes the
 * screen and starts MainActivity, and later calls carry the token in an accessToken header. A
 * second test has the home page's script start the sign-in app through the JS bridge, then signs
 * in by password. A third checks that an empty password is refused with a toast and a wrong one
 * leaves the user signed out.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.nebulacore.bridge.H5JsBridge;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.travel.HomeTabsTest;
import com.travel.activity.SubjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = new SignInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Only sets the field's text; unlike click, it does not run the main looper.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs whatever the click queued on the main looper, so the assertions
     * that follow see its effects.
     */
    private static void click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void signInBySmsCode() throws Exception {
        // The login answer carries token tok-1 and expireAt 99, which the assertions below read
        // back from the stored user.
        server.answer("/wifiapps/appFrontEnd/v2/user/verifySms", "{\"code\":0,\"data\":{\"expire\":60}}")
                .answer("/wifiapps/authApi/login", "{\"code\":0,\"data\":{\"token\":\"tok-1\",\"expireAt\":99,"
                        + "\"user\":{\"id\":\"u1\",\"name\":\"张三\",\"phone\":\"13812345678\"}}}")
                .answer("/wifiapps/appFrontEnd/v2/user/getUserInfo", "{\"code\":0}");
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(a, R.id.phone, "13812345678");
        click(a, R.id.get_code);
        final TextView getCode = a.findViewById(R.id.get_code);
        // The button is disabled right after the click, while the countdown text is awaited below.
        assertFalse(getCode.isEnabled());
        // Matched by pattern because the seconds shown depend on how much time has passed.
        SignInServer.until(() -> getCode.getText().toString().matches("重新获取\\(\\d+S\\)"));
        final TextView message = a.findViewById(R.id.message);
        SignInServer.until(() -> message.getText().toString().equals("验证码已发送至 13812345678"));
        // queryParameter decodes and reads the mobile parameter of the SMS request's URL.
        assertEquals("13812345678", server.take("/wifiapps/appFrontEnd/v2/user/verifySms").getRequestUrl().queryParameter("mobile"));

        type(a, R.id.code, "1234");
        click(a, R.id.submit);
        // The method reference serves as the Callable<Boolean>; until keeps running the looper
        // until the screen finishes.
        SignInServer.until(a::isFinishing);
        RecordedRequest login = server.take("/wifiapps/authApi/login");
        assertEquals("1234", login.getRequestUrl().queryParameter("verifyCode"));
        // Type S marks sign-in by SMS code; the password test expects P.
        assertEquals("S", login.getRequestUrl().queryParameter("type"));

        BeanUser user = BeanUser.get(a);
        assertTrue(BeanUser.isLogin(a));
        assertEquals("tok-1", user.getAccessToken());
        assertEquals(99, user.getExpireAt());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // HttpConfig.init ran after sign-in: later calls carry the token.
        MyHttp.with(ApiService.class).getUser().subscribe(MyHttp.get().new Callback<Object>());
        // The header is named accessToken and holds the token from the login answer.
        assertEquals("tok-1", server.take("/wifiapps/appFrontEnd/v2/user/getUserInfo").getHeader("accessToken"));
    }

    @Test
    public void theHomePageStartsTheSignInAppAndASignInOpensTheNativeHome() throws Exception {
        // This answer has no expireAt, only a token and a user id.
        server.answer("/wifiapps/authApi/login", "{\"code\":0,\"data\":{\"token\":\"tok-2\",\"user\":{\"id\":\"u2\"}}}");
        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        // The empty loop drains the activities the home screen started while being built, so the
        // next one read below is the one the bridge call causes.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        // the home page's script: AlipayJSBridge.call('startApp', {appId: '80000012', param: {}})
        ((H5JsBridge.NativeSide) shadowOf(HomeTabsTest.findWebView(home.getWindow().getDecorView()))
                .getJavascriptInterface(H5JsBridge.JS_INTERFACE)).call("startApp", "{\"appId\":\"80000012\",\"param\":{}}", "cb_1");
        // Runs any main-thread work the bridge call queued before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());

        // Building from the intent the bridge produced gives the screen the same extras.
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        // Switches the screen to password mode, in which the code field takes the password.
        click(a, R.id.login_userpwd_login_title);
        type(a, R.id.phone, "13812345678");
        type(a, R.id.code, "abc12345");
        click(a, R.id.submit);
        SignInServer.until(a::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordSignInStaysOnEmptyFieldOrWrongPassword() throws Exception {
        server.answer("/wifiapps/authApi/login", "{\"code\":1,\"msg\":\"密码错误\"}");
        // The "from" extra names a calling screen; the last assertion checks that a failed sign-in
        // starts nothing, including no return to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from", "NovelJuanChapterActivity");
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        final LoginActivity a = c.get();
        click(a, R.id.login_userpwd_login_title);
        // Password mode hides the get-code button.
        assertEquals(View.GONE, a.findViewById(R.id.get_code).getVisibility());

        type(a, R.id.phone, "13812345678");
        click(a, R.id.submit);
        // With the phone filled and the password field empty, submitting gives this toast.
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

        type(a, R.id.code, "abc12345");
        click(a, R.id.submit);
        // The server's msg text is shown as the toast, once the answer is handled.
        SignInServer.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest login = server.take("/wifiapps/authApi/login");
        assertEquals("P", login.getRequestUrl().queryParameter("type"));
        assertEquals("abc12345", login.getRequestUrl().queryParameter("password"));
        assertFalse(a.isFinishing());
        assertFalse(BeanUser.isLogin(a));
        // Nothing was started: no MainActivity and no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
