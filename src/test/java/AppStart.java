import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.mobile.quinox.LauncherActivity;
import com.travel.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the application, then the launcher activity), follows the activities it
 * starts and prints each screen reached: its class and visible texts (and the URL of each H5 page shown).
 * On the first-launch guide it taps the start button, as a user would.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false   (add -Dapp.log=true for the log)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        print(activity);
        for (int i = 0; i < 10; i++) {
            Intent next = nextScreen(activity);
            if (next == null) {
                break;
            }
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("-> " + next.getComponent().getClassName() + " (not in the build)");
                break;
            }
            activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
            if (activity instanceof GuideActivity) {
                View start = activity.findViewById(com.travel.R.id.guide_start);
                System.out.println("   tap \"" + ((TextView) start).getText() + "\"");
                start.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("   after 5 s:");
        print(activity);
    }

    /** The next activity the screen started (intents without a component, e.g. permission requests, skipped). */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<String>();
        Set<String> urls = new LinkedHashSet<String>();
        collect(activity.getWindow().getDecorView(), texts, urls);
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("   texts: " + texts);
        for (String url : urls) {
            System.out.println("   H5 page: " + url);
        }
    }

    private static void collect(View view, List<String> texts, Set<String> urls) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, urls);
            }
        }
    }
}
