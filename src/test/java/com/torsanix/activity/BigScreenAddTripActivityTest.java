/*
 * Checks trip adding from a train's stop list, and the coach plan screen. The first test passes
 * four stops to the add-trip screen, taps a start tile and an end tile, and submits. The screen
 * must then send the picked codes and the train to /travel/addTravel and finish once the server
 * answers status 0. The second test resolves the coach detail action through the manifest and
 * checks what the coach plan screen shows from the type info it is given.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.DetailBean;
import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BigScreenAddTripActivityTest {
    private BoardServer server;

    @Before
    public void setUp() throws Exception {
        server = new BoardServer().answer("/travel/addTravel", "{'status':0}");
        // Stores a signed-in user, with an id and an access token, before each test.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk\",\"login\":true}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds one stop as the screen receives it in the "choose" extra: name, code and a four-digit
     * time.
     */
    private static ChooseStandBean stop(String name, String code, String time) {
        ChooseStandBean b = new ChooseStandBean();
        b.setStationname(name);
        b.setStationcode(code);
        b.setTime(time);
        return b;
    }

    /**
     * Finds the tile whose text begins with the stop name, since a tile may show more after the
     * name. It scans only rows already laid out and fails the test if none matches.
     */
    private static View tile(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.item_tv);
            if (tv.getText().toString().startsWith(name)) return tv;
        }
        throw new AssertionError("no stop " + name);
    }

    @Test
    public void pickStartAndEndStopThenAddTheTrip() throws Exception {
        ArrayList<ChooseStandBean> stops = new ArrayList<>();
        stops.add(stop("北京南", "VNP", "0900"));
        stops.add(stop("天津南", "TIP", "0935"));
        stops.add(stop("济南西", "JGK", "1032"));
        stops.add(stop("南京南", "NKH", "1225"));
        Intent intent = new Intent().putExtra("train", "G1").putExtra("date", "20261217").putExtra("choose", stops);
        BigScreenAddTripActivity a = Robolectric.buildActivity(BigScreenAddTripActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.add_trains_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView address = a.findViewById(R.id.tv_address);

        // A first tap sets the start stop, so the address line asks for the end stop until a
        // second tap picks one.
        tile(rv, "天津南").performClick();
        assertEquals("请选择终点站", address.getText().toString());
        tile(rv, "南京南").performClick();
        assertEquals("天津南 至 南京南", address.getText().toString());
        // The bottom bar is expected to become visible once both ends are chosen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());

        a.findViewById(R.id.submit).performClick();
        // Waits on the main looper until the screen finishes, which here follows the server's
        // status 0 answer.
        BoardServer.until(a::isFinishing);
        HttpUrl sent = server.requests("/travel/addTravel").get(0).getRequestUrl();
        assertEquals("TIP", sent.queryParameter("fromStationCode"));
        assertEquals("NKH", sent.queryParameter("toStationCode"));
        assertEquals("G1", sent.queryParameter("trainCode"));
    }

    @Test
    public void coachDetailActionShowsTheCoachPlan() {
        DetailBean.DataBean.TrainsetTypeInfoBean info = new DetailBean.DataBean.TrainsetTypeInfoBean();
        info.setTrainsetTypeName("CRH380A");
        DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean coach = new DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean();
        coach.setSeatType("一等座");
        coach.setCoachImageUrl("http://127.0.0.1:1/coach1.png");
        info.setFirst(Collections.singletonList(coach));
        // as the trip detail opens it
        Intent i = new Intent("com.torsanix.activity.CoachDetailActivity").putExtra("train", "G1").putExtra("data", info);
        // The implicit action is resolved through the package manager, so the test fails if the
        // manifest maps it to any activity other than CoachPlanActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        assertEquals(CoachPlanActivity.class.getName(), target.activityInfo.name);
        CoachPlanActivity a = Robolectric.buildActivity(CoachPlanActivity.class, i).setup().get();
        // The type name is shown with 型 appended, and the first coach's seat type fills the number
        // line.
        assertEquals("CRH380A型", ((TextView) a.findViewById(R.id.coachplan_type_tv)).getText().toString());
        assertEquals("一等座", ((TextView) a.findViewById(R.id.coachplan_num_tv)).getText().toString());
        assertTrue(a.findViewById(R.id.coachplan_img_ll).getVisibility() == View.VISIBLE);
    }
}
