/*
 * Starting micro-app 80000012 through the framework's application context must make the
 * Robolectric application start LoginActivity. Only the component of the next started intent is
 * checked.
 */
package com.travel.application;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.torsanix.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginApplicationTest {

    @Test
    public void startingTheSignInAppOpensTheSignInScreen() {
        // 80000012 is LoginApplication's id in assets/metainfo.xml.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "80000012", null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
