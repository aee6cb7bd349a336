/*
 * Checks ProfileActivity against a HomeServer, with a signed-in user saved through BeanUser. setUp
 * registers the getUserInfo reply, and the screen is expected to show its name and gender. The
 * first test edits name, gender and birthday through the dialogs, checks the shown values and the
 * derived constellation, then saves and checks the updateUser form body and the stored user. The
 * second confirms sign-out and expects the token to be sent, the user to be signed out and sign-in
 * to open. The third expects the token of a user saved before App.onCreate to go as a request
 * header.
 */
package com.torsanix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.torsanix.App;
import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        // Saves a signed-in user with token tk; later checks expect this token on requests and
        // after the update.
        BeanUser.save(RuntimeEnvironment.getApplication(),
                "{\"id\":\"u1\",\"name\":\"小明\",\"phone\":\"13812345678\",\"accessToken\":\"tk\",\"login\":true}");
        // gender "1" is expected to show as 男 once this reply arrives.
        server.answer("/appFrontEnd/v2/user/getUserInfo",
                "{\"code\":0,\"data\":{\"id\":\"u1\",\"name\":\"小明\",\"phone\":\"13812345678\",\"gender\":\"1\"}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Depth-first search that includes the root itself. It returns the first view of the type, or
     * null if there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Takes the newest dialog, then runs the main looper's pending work before the test touches
     * its views.
     */
    private static AlertDialog latest() {
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) d;
    }

    /** Taps the dialog's OK; the dialog hands the tap on through the main looper. */
    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void nameGenderBirthdayEditedSentAndShown() throws Exception {
        // The update reply changes the name and sets gender 2.
        server.answer("/appFrontEnd/v2/user/updateUser",
                "{\"code\":0,\"data\":{\"id\":\"u1\",\"name\":\"小红\",\"phone\":\"13812345678\",\"gender\":\"2\"}}");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        final TextView gender = a.findViewById(R.id.gender);
        // The user info arrives asynchronously; the shown gender is the sign that it has been
        // applied.
        HomeServer.until(() -> "男".equals(gender.getText().toString()));
        assertEquals("小明", ((TextView) a.findViewById(R.id.name)).getText().toString());

        a.findViewById(R.id.name).performClick();
        AlertDialog nameDialog = latest();
        find(nameDialog.getWindow().getDecorView(), EditText.class).setText("小红");
        ok(nameDialog);

        a.findViewById(R.id.gender).performClick();
        AlertDialog genderDialog = latest();
        // Picker value 1 is expected to show 女 and to be sent as gender=2.
        find(genderDialog.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        ok(genderDialog);

        a.findViewById(R.id.birthday).performClick();
        AlertDialog dateDialog = latest();
        // DatePicker months start at 0, so month 4 is May: shown as 1990-05-20 and sent as
        // 19900520.
        find(dateDialog.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
        ok(dateDialog);

        assertEquals("小红", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("女", gender.getText().toString());
        assertEquals("1990-05-20", ((TextView) a.findViewById(R.id.birthday)).getText().toString());
        // The constellation is derived from the chosen date, 20 May, not entered by the user.
        assertEquals("金牛座", ((TextView) a.findViewById(R.id.constellation)).getText().toString());

        // bar_action saves: all edits go in one updateUser request.
        a.findViewById(R.id.bar_action).performClick();
        String body = URLDecoder.decode(server.take("/appFrontEnd/v2/user/updateUser").getBody().readUtf8(), "UTF-8");
        // The decoded body is the assertion message, so a failure shows all the fields that were
        // sent.
        assertTrue(body, body.contains("userName=小红") && body.contains("gender=2") && body.contains("birthDate=19900520")
                && body.contains("constellation=金牛座") && body.contains("mobile=13812345678"));
        // Waits until the stored user takes the name from the update reply.
        HomeServer.until(() -> "小红".equals(BeanUser.get(a).getName()));
        // The reply carries no token, yet the stored token tk must stay.
        assertEquals("tk", BeanUser.get(a).getAccessToken());
    }

    @Test
    public void signOutClearsTheUserAndOpensSignIn() throws Exception {
        // Sign-out calls this path; the reply code 0 lets the activity go on.
        server.answer("/authApi/logout", "{\"code\":0}");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        a.findViewById(R.id.logout).performClick();
        // The sign-out tap only opens a confirm dialog; OK sends the request.
        ok(latest());
        // The token is sent as the query parameter token.
        assertEquals("token=tk", server.take("/authApi/logout").getRequestUrl().encodedQuery());
        // Waits for finish before checking the stored user, since the reply is handled
        // asynchronously.
        HomeServer.until(a::isFinishing);
        assertFalse(BeanUser.isLogin(a));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterARestartTheSavedUsersTokenGoesWithTheRequests() throws Exception {
        // Replaces the user saved in setUp with one whose token is tk-saved.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk-saved\",\"login\":true}");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        Robolectric.buildActivity(ProfileActivity.class).setup();
        // The profile's user-info request must carry the saved token in the accessToken header.
        assertEquals("tk-saved", server.take("/wifiapps/appFrontEnd/v2/user/getUserInfo").getHeader("accessToken"));
    }
}
