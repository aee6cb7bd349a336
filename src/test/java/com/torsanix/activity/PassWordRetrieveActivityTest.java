/*
 * Runs the two-step password reset of PassWordRetrieveActivity against a SignInServer. Step one
 * sends the phone and SMS code to resultVerifySms; once that request succeeds, the second form
 * becomes visible. Step two first checks that a mismatched repeat is refused with a toast. It then
 * sends the password to resetPassword, expects a success message, and after two seconds of
 * main-looper time expects the activity to finish and open LoginActivity. The form bodies of both
 * requests are checked exactly, including field order.
 */
package com.torsanix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassWordRetrieveActivityTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = new SignInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void resetPasswordInTwoSteps() throws Exception {
        // answer returns the server, so both replies are registered in one chain before the
        // activity starts.
        server.answer("/wifiapps/appFrontEnd/v2/user/resultVerifySms", "{\"status\":0}")
                .answer("/wifiapps/appFrontEnd/v2/user/resetPassword", "{\"status\":0}");
        final PassWordRetrieveActivity a = Robolectric.buildActivity(PassWordRetrieveActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.retrirve_phone)).setText("13812345678");
        ((EditText) a.findViewById(R.id.retrirve_code)).setText("2468");
        a.findViewById(R.id.retrirve_submit).performClick();
        // The second form is expected to become visible only after the verify reply arrives.
        final View second = a.findViewById(R.id.pass_word_linealayout);
        SignInServer.until(() -> second.getVisibility() == View.VISIBLE);
        // The body is form-encoded in a fixed field order: loginName, then verifyCode.
        assertEquals("loginName=13812345678&verifyCode=2468",
                server.take("/wifiapps/appFrontEnd/v2/user/resultVerifySms").getBody().readUtf8());

        ((EditText) a.findViewById(R.id.password)).setText("abc12345");
        ((EditText) a.findViewById(R.id.password_code)).setText("abc12346");
        a.findViewById(R.id.pass_word_submit).performClick();
        // The repeat differs in its last character, so the form is refused with a toast.
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.password_code)).setText("abc12345");
        // With matching passwords, the same button now sends the reset request.
        a.findViewById(R.id.pass_word_submit).performClick();
        final TextView message = a.findViewById(R.id.retrirve_message);
        SignInServer.until(() -> message.getText().toString().equals("密码修改成功即将跳转登录页面"));
        // The reset body repeats the phone and code from step one, then adds the password.
        assertEquals("loginName=13812345678&verifyCode=2468&password=abc12345",
                server.take("/wifiapps/appFrontEnd/v2/user/resetPassword").getBody().readUtf8());
        // Advances the main clock 2 s so the delayed jump to the sign-in page can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
