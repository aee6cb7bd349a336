/*
 * Tests the pullUpKpAuth action with and without the package com.MobileTicket on the shadow
 * device. Without it, the action is expected to show a prompt whose download button starts an
 * intent for the download page, and to send the page no reply. With the package installed before
 * the page opens, the action is expected to start a com.12306 authLogin link carrying the app id
 * and this app's package name. The test then delivers the callback link to AuthCallbackActivity
 * and expects its data value back as code.
 */
package com.travel.common.plugins;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.cyleza.auth12306.AuthCallbackActivity;
import com.cyleza.auth12306.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullUpKpAuthPluginTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void without12306TheInstallPromptShows() {
        page = PageBridge.open();
        page.send("pullUpKpAuth", "{}");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.button_download).performClick();
        Intent download = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("https://mobile.12306.cn/otsmobile/h5/otsbussiness/downloadapp/downloadapp.html", download.getDataString());
        // Clicking download is expected to leave the page's callback unanswered.
        assertNull(page.reply());
    }

    @Test
    public void with12306ItsAuthIsOpenedAndTheCodeComesBack() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.MobileTicket";
        // Installed before PageBridge.open, so the action's check for the package finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        page = PageBridge.open();
        page.send("pullUpKpAuth", "{}");
        Uri auth = shadowOf(page.activity).getNextStartedActivity().getData();
        assertEquals("com.12306", auth.getScheme());
        assertEquals("/authLogin", auth.getPath());
        assertEquals("YOUR_AUTH_APP_ID", auth.getQueryParameter("authAppId"));
        assertEquals("com.torsanix", auth.getQueryParameter("packageName"));
        Robolectric.buildActivity(AuthCallbackActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("torsanix://auth12306?data=CODE-9"))).setup();
        JSONObject reply = page.reply();
        assertEquals("true", reply.getString("success"));
        assertEquals("CODE-9", reply.getString("code"));
    }
}
