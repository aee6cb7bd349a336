/*
 * Covers the red-hat channel, opened through FragmentToActivity against a SignInServer. setUp
 * caches a menu in which channel 31 uses the smallRedHat template. open starts the activity with
 * that hotalId and idles the main looper so fragment transactions commit. The channel fragment's
 * child manager holds the sign-in fragment (tag "login") or the booking fragment (in
 * R.id.fragment). Signing in with an SMS code is expected to save the token, open MainActivity and
 * switch to the booking, and a second open then shows the booking at once. The second test sets
 * the static train-WiFi flag and expects no MyDialog after signing in.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.utils.FinalKit;
import com.torsanix.R;
import com.torsanix.fragment.LoginSmallRedHatFragment;
import com.torsanix.fragment.SmallHatPayFragment;
import com.torsanix.service.WifiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red-hat channel: signed out it shows the red-hat sign-in, signed in the red-hat booking. */
@RunWith(RobolectricTestRunner.class)
public class RedHatChannelTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = new SignInServer();
        // The one menu entry has id 31, the same value open passes as hotalId.
        FinalKit.putString(RuntimeEnvironment.getApplication(), "key_cache_menu", "[{\"id\":\"31\",\"name\":\"小红帽\",\"template\":\"smallRedHat\"}]");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Each call builds a new activity; idling lets its fragment transactions run before the test
     * looks up fragments.
     */
    private static FragmentToActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentToActivity.class).putExtra("title", "小红帽").putExtra("hotalId", "31");
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The channel fragment's own manager: it holds the sign-in and the booking. */
    private static FragmentManager channel(FragmentToActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.layout).getChildFragmentManager();
    }

    /**
     * Clicks, then idles so work posted by the click runs before the next step.
     */
    private static void click(FragmentToActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutTheRedHatChannelSignsInThenShowsTheBooking() throws Exception {
        // The login reply carries token tok-3, which must end up on the stored user.
        server.answer("/wifiapps/appFrontEnd/v2/user/verifySms", "{\"code\":0,\"data\":{\"expire\":60}}")
                .answer("/wifiapps/authApi/login", "{\"code\":0,\"data\":{\"token\":\"tok-3\",\"expireAt\":99,\"user\":{\"id\":\"u3\",\"name\":\"王五\"}}}");
        final FragmentToActivity a = open();
        // Signed out, the channel shows the sign-in fragment under the tag "login".
        assertTrue(channel(a).findFragmentByTag("login") instanceof LoginSmallRedHatFragment);

        ((EditText) a.findViewById(R.id.phone)).setText("13812345678");
        click(a, R.id.get_code);
        // Getting a code sends the phone as the mobile query parameter.
        assertEquals("13812345678", server.take("/wifiapps/appFrontEnd/v2/user/verifySms").getRequestUrl().queryParameter("mobile"));
        ((EditText) a.findViewById(R.id.code)).setText("1234");
        // Both sign-in tests tick the checkbox before submitting.
        click(a, R.id.checkbox);
        click(a, R.id.submit);
        // Sign-in is asynchronous; the booking fragment replacing it is the sign that it has
        // finished.
        SignInServer.until(() -> channel(a).findFragmentById(R.id.fragment) instanceof SmallHatPayFragment);
        assertEquals("tok-3", BeanUser.get(a).getAccessToken());
        // Sign-in also starts MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A new activity for the same channel now goes straight to the booking, because the user
        // is already signed in.
        Fragment shown = channel(open()).findFragmentById(R.id.fragment);
        assertTrue(shown instanceof SmallHatPayFragment);
    }
    @Test
    public void signingInOnTheTrainWifiAsksNotToExit() throws Exception {
        // Only login is answered: this test types a code without asking for one, so no verifySms
        // request is made.
        server.answer("/wifiapps/authApi/login", "{\"code\":0,\"data\":{\"token\":\"tok-4\",\"expireAt\":99,\"user\":{\"id\":\"u4\"}}}");
        // Static state, so it is reset in finally even if an assertion fails; otherwise later
        // tests would see it.
        WifiService.wifiState.CRNeT_WiFi = true;
        try {
            final FragmentToActivity a = open();
            ((EditText) a.findViewById(R.id.phone)).setText("13812345678");
            ((EditText) a.findViewById(R.id.code)).setText("1234");
            click(a, R.id.checkbox);
            click(a, R.id.submit);
            SignInServer.until(() -> channel(a).findFragmentById(R.id.fragment) instanceof SmallHatPayFragment);
            // Only the latest dialog is checked; it must not be a MyDialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
        } finally {
            WifiService.wifiState.CRNeT_WiFi = false;
        }
    }
}
