/*
 * Checks the base library's static helpers: date parsing and formatting, phone, password and
 * e-mail checks, the stored signed-in user, the click guards, two text caches, and the JSON result
 * wrapper. The tests run under Robolectric with a plain Application, so the storage helpers use
 * the test sandbox's context. Each test stands alone except the click guards, whose static
 * last-click times are cleared first. The click-guard test also sleeps on the real clock.
 */
package com.fendator.base;

import android.content.Context;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.cache.Database;
import com.fendator.base.utils.MyCLick;
import com.fendator.base.utils.MyCache;
import com.fendator.base.utils.NoFastClickUtils;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.YUtils;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The base library's rules the sign-in and booking jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRulesTest {

    @Test
    public void datesFormatParseAndDiffer() {
        // The time is 23:30, so the date fields below must still read 28 February in the default
        // time zone.
        long t = MyDate.getStringToDate("2024-02-28 23:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("20240228", MyDate.getDateToString(t, "yyyyMMdd"));
        assertEquals("周三", MyDate.getWeek(t));
        // A single-digit month and day with a trailing dash is expected to come back zero-padded
        // as yyyy-MM-dd.
        assertEquals("2024-03-05", MyDate.getCurDate("2024-3-5-"));
        // 2024 is a leap year, so February has 29 days; 2023 is not, so it has 28.
        assertEquals(29, MyDate.MaxDayFromDay_OF_MONTH(2024, 2));
        assertEquals(28, MyDate.MaxDayFromDay_OF_MONTH(2023, 2));
        long next = MyDate.getStringToDate("2024-03-02", "yyyy-MM-dd");
        // From 29 February to 2 March 2024 is two days, so the millisecond difference must convert
        // to 2.
        assertEquals(2, MyDate.getDay(next - MyDate.getStringToDate("2024-02-29", "yyyy-MM-dd")));
        assertEquals("02月28日", MyDate.times(MyDate.dataOne("2024-02-28")));
        assertEquals("18:00", MyDate.cancels(MyDate.cancel("2024-02-28 18:00:00")));
        // Unparsable text yields 0 rather than an exception.
        assertEquals(0, MyDate.getStringToDate("not a date", "yyyy-MM-dd"));
        assertEquals(30, MyDate.get7date().size());
    }

    @Test
    public void phonePasswordAndEmailChecks() {
        assertTrue(MyVerification.isMobileNO("13812345678"));
        // Rejected for its 128 prefix; the next number is rejected for having only 10 digits.
        assertFalse(MyVerification.isMobileNO("12812345678"));
        assertFalse(MyVerification.isMobileNO("1381234567"));
        // A password passes with both letters and digits; all digits, all letters, or the
        // four-character "ab12" fail.
        assertTrue(MyVerification.isPassMobileNO("abc12345"));
        assertFalse(MyVerification.isPassMobileNO("12345678"));
        assertFalse(MyVerification.isPassMobileNO("abcdefgh"));
        assertFalse(MyVerification.isPassMobileNO("ab12"));
        assertTrue(YUtils.checkEmail("a.b@example.com"));
        assertFalse(YUtils.checkEmail("a.b@"));
        assertTrue(FinalKit.filter("a b"));
        assertFalse(FinalKit.filter("张三"));
    }

    @Test
    public void userIsKeptSignedInAndOut() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so no user is stored at first.
        assertFalse(BeanUser.isLogin(context));
        BeanUser.save(context, "{\"id\":\"7\",\"login\":true,\"accessToken\":\"tok\",\"trainNo\":\"G1\"}");
        assertTrue(BeanUser.isLogin(context));
        assertEquals("tok", BeanUser.get(context).getAccessToken());
        // isInTrain takes no context, yet it follows the trainNo saved just before: "G1" gives
        // true, an empty string gives false.
        assertTrue(BeanUser.isInTrain());
        BeanUser user = BeanUser.get(context);
        user.setLogin(false);
        user.setAccessToken("");
        user.setTrainNo("");
        // Saving the modified user as JSON signs it out but keeps its id.
        BeanUser.save(context, MyGson.get().toJson(user));
        assertFalse(BeanUser.isLogin(context));
        assertFalse(BeanUser.isInTrain());
        assertEquals("7", BeanUser.get(context).getId());
    }

    @Test
    public void clickGuardsKeepTheirPolarity() throws Exception {
        // Clearing the static last-click times makes the first call of each guard count as a fresh
        // click.
        for (Class<?> guard : new Class<?>[]{UtilsClick.class, NoFastClickUtils.class, MyCLick.class}) {
            java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        // The guards differ in polarity: UtilsClick returns true when a click may proceed, while
        // NoFastClickUtils and MyCLick return true when a click is too fast.
        assertTrue(UtilsClick.isClickAllowed());          // true: the click may go on
        assertFalse(UtilsClick.isClickAllowed());
        assertFalse(NoFastClickUtils.isFastClick());   // true: the click came too fast
        assertTrue(NoFastClickUtils.isFastClick());
        // A 200 ms window, so the second call right after is too fast.
        assertFalse(MyCLick.isFastClick(200));
        assertTrue(MyCLick.isFastClick(200));
        Thread.sleep(1100); // the guards read the wall clock
        assertTrue(UtilsClick.isClickAllowed());
        assertFalse(NoFastClickUtils.isFastClick());
        assertFalse(MyCLick.isFastClick(200));
    }

    @Test
    public void cachedTextsSurviveAndMissingOnesAreNull() {
        Context context = RuntimeEnvironment.getApplication();
        // A key that was never stored reads as null in both caches.
        assertNull(MyCache.get(context).getAsString("push_msgs"));
        MyCache.get(context).put("push_msgs", "[{\"title\":\"到站\"}]");
        assertEquals("[{\"title\":\"到站\"}]", MyCache.get(context).getAsString("push_msgs"));
        assertNull(Database.getString(context, "juan7"));
        Database.putString(context, "juan7", "{}");
        assertEquals("{}", Database.getString(context, "juan7"));
    }

    @Test
    public void resultObjectSuccessAndEmpty() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the list
        // for data.
        ResultObject<List<String>, Object> ok = MyGson.get().fromJson("{\"code\":0,\"msg\":\"ok\",\"data\":[]}",
                new TypeToken<ResultObject<List<String>, Object>>() {}.getType());
        assertEquals(ResultCode.SUCCESS, ok.getCode());
        // Code 0 maps to SUCCESS, and an empty data list counts as empty.
        assertTrue(ok.isEmpty());
        ResultObject<List<String>, Object> bad = MyGson.get().fromJson("{\"code\":1,\"msg\":\"no\",\"data\":[\"x\"]}",
                new TypeToken<ResultObject<List<String>, Object>>() {}.getType());
        // Code 1 is not SUCCESS, and one data element makes the result non-empty.
        assertFalse(bad.getCode() == ResultCode.SUCCESS);
        assertFalse(bad.isEmpty());
        assertEquals("no", bad.getMsg());
    }
}
