/*
 * Checks the feedback screen for a signed-in user. Submitting an empty comment shows a toast. A
 * filled comment is posted form-encoded together with a channel field, the text box is cleared
 * once the answer is handled, and a popup appears whose confirm button finishes the screen.
 */
package com.torsanix.activity;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        // Saves a signed-in user with an access token before any screen is built.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk\",\"login\":true}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void feedbackIsSentThenConfirmed() throws Exception {
        server.answer("/appFrontEnd/v2/user/postComment", "{\"code\":0}");
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        assertEquals("请先留下您的宝贵建议~~谢谢~~~", ShadowToast.getTextOfLatestToast());
        // Drains the main looper before the text is typed, so any work queued by the first click
        // has run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        final EditText comment = a.findViewById(R.id.feedback_content);
        comment.setText("座位太挤");
        a.findViewById(R.id.submit).performClick();
        // The body is URL-decoded before comparing, so the Chinese text is compared as typed
        // rather than percent-encoded. The whole string is compared, so field order matters.
        assertEquals("comment=座位太挤&regChannel=3", URLDecoder.decode(
                server.take("/appFrontEnd/v2/user/postComment").getBody().readUtf8(), "UTF-8"));
        // A cleared text box marks that the answer was handled; until runs the main looper while
        // it waits, for up to 30 seconds.
        HomeServer.until(() -> comment.getText().length() == 0);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.confirm_btn).performClick();
        assertTrue(a.isFinishing());
    }
}
