/*
 * Builds a TestAdapter from two JSON lists, news and questions, then checks the row views it
 * returns and what a tap in each column starts. Each row pairs the news item at its position
 * (text) with the question at the same position (text1). When one list is shorter, rows past its
 * end show nothing from it, and a tap there opens nothing. Every test hosts the adapter in a plain
 * BaseActivity and reads the started intent from that activity's shadow.
 */
package com.torsanix.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanix.R;
import com.torsanix.activity.BaseActivity;
import com.torsanix.bean.CiXunBean;
import com.torsanix.bean.ProblemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help list: news beside questions; a question without its own page opens the help page by id and type. */
@RunWith(RobolectricTestRunner.class)
public class TestAdapterTest {

    @Test
    public void aQuestionWithoutAPageOpensTheHelpPage() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The first question has an empty detailsPageUrl and itemType 2, so its tap must build the
        // help page URL. Only the question column is tapped, so the news turnUrl is not exercised.
        TestAdapter adapter = adapter(activity, "[{\"firstTitle\":\"列车时刻调整\",\"turnUrl\":\"http://news/1\"},{\"firstTitle\":\"新线开通\"}]",
                "[{\"id\":\"q1\",\"itemType\":\"2\",\"itemTitle\":\"如何连网\",\"detailsPageUrl\":\"\"},{\"id\":\"q2\",\"itemTitle\":\"流量\"}]");
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("列车时刻调整", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("如何连网", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        row.findViewById(R.id.text1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String url = intent.getStringExtra("url");
        // Only the prefix and suffix are checked, so the test does not depend on whatever value
        // the adapter puts after appVer=.
        assertTrue(url, url.startsWith("https://apphelp.example/help/index.html?appName=zhongtiexing&appVer="));
        // helpItemId and helpItemType come from the question's id q1 and itemType 2, and flag=1
        // ends the query.
        assertTrue(url, url.endsWith("&devOs=0&helpItemId=q1&helpItemType=2&flag=1"));
    }
    @Test
    public void theLastQuestionRowOpensThatQuestion() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TestAdapter adapter = adapter(activity, "[{\"firstTitle\":\"列车时刻调整\"},{\"firstTitle\":\"新线开通\"}]",
                "[{\"id\":\"q1\",\"itemTitle\":\"如何连网\"},{\"id\":\"q2\",\"itemTitle\":\"流量\"}]");
        FrameLayout parent = new FrameLayout(activity);
        // Row 0 is requested first, the way a list lays out its rows, and then row 1 is built with
        // a fresh view.
        adapter.getView(0, null, parent);
        adapter.getView(1, null, parent).findViewById(R.id.text1).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // With two news items and two questions, row 1 is the last row, and its text1 tap carries
        // the second question's id, q2.
        assertTrue(url, url.contains("&helpItemId=q2&"));
    }

    @Test
    public void aNewsFillerRowOpensNothing() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TestAdapter adapter = adapter(activity, "[{\"firstTitle\":\"列车时刻调整\"}]",
                "[{\"id\":\"q1\",\"itemTitle\":\"如何连网\"},{\"id\":\"q2\",\"itemTitle\":\"流量\"}]");
        FrameLayout parent = new FrameLayout(activity);
        adapter.getView(0, null, parent);
        // One news item against two questions makes two rows. Row 1 has no news item, so a tap on
        // its text column must start no activity.
        adapter.getView(1, null, parent).findViewById(R.id.text).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyListLeavesItsColumnBlank() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter(activity, "[{\"firstTitle\":\"列车时刻调整\"}]", "[]").getView(0, null, parent);
        assertEquals("列车时刻调整", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // An empty question list gives row 0 an empty text1, and a tap there starts nothing. The
        // second adapter swaps which list is empty and shows the news column blanked the same way.
        assertEquals("", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        row.findViewById(R.id.text1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row = adapter(activity, "[]", "[{\"id\":\"q1\",\"itemTitle\":\"如何连网\"}]").getView(0, null, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("如何连网", ((TextView) row.findViewById(R.id.text1)).getText().toString());
    }

    private static TestAdapter adapter(BaseActivity activity, String newsJson, String questionsJson) {
        TestAdapter adapter = new TestAdapter(activity);
        List<CiXunBean.DataBean> news = new Gson().fromJson(newsJson, new TypeToken<List<CiXunBean.DataBean>>() {}.getType());
        // Gson fills the beans from the JSON keys, so any field an object lacks, such as q2's
        // itemType, keeps its default value.
        List<ProblemBean.DataBean> questions = new Gson().fromJson(questionsJson, new TypeToken<List<ProblemBean.DataBean>>() {}.getType());
        adapter.setList(news, questions);
        return adapter;
    }
}
