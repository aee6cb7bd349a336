/*
 * Drives registration end to end against a SignInServer. A six-character password is refused on
 * the device, and an eight-character one reaches the register path with the phone and password as
 * query parameters. The success screen's button then leads on to MainActivity. A fresh server is
 * built before each test and stopped after it, which also clears the app.server property it set.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.widget.EditText;

import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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
    public void registerThenTheSuccessScreenLeadsHome() throws Exception {
        // The answer is registered before the activity exists, because the dispatcher matches
        // exact encoded paths and returns 404 for any path it was not given.
        server.answer("/wifiapps/appFrontEnd/v2/user/register", "{\"code\":0}");
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("13812345678");
        ((EditText) a.findViewById(R.id.code)).setText("5678");
        ((EditText) a.findViewById(R.id.pwd)).setText("abc123");
        a.findViewById(R.id.submit).performClick();
        // "abc123" has 6 characters, below the 8 the toast demands, so the click ends in the toast
        // and the activity stays open.
        assertEquals("密码长度不能少于8位大于14位!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.pwd)).setText("abc12345");
        // Drains queued main-looper work so the second click is handled after the new password
        // text is in place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.submit).performClick();
        // The server answers on another thread, so the test polls the main looper until the
        // activity finishes instead of asserting at once.
        SignInServer.until(a::isFinishing);
        // take drops requests to other paths until one to the register path arrives.
        RecordedRequest r = server.take("/wifiapps/appFrontEnd/v2/user/register");
        assertEquals("13812345678", r.getRequestUrl().queryParameter("loginName"));
        assertEquals("abc12345", r.getRequestUrl().queryParameter("password"));
        // The success screen is built from this same intent, so it receives whatever extras
        // registration put on it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());

        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        done.findViewById(R.id.submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Its submit button finishes the success screen and starts MainActivity.
        assertTrue(done.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
