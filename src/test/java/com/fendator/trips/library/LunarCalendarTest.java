package com.fendator.trips.library;

import com.fendator.trips.library.util.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The lunar text of the trip screens' date line: festivals (lunar first, New Year's Eve from the
 * next day), else the lunar month and day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LunarCalendarTest {

    @Test
    public void festivalsAndLunarDays() {
        assertEquals("春节", LunarCalendar.getLunarString(2024, 2, 10));
        assertEquals("除夕", LunarCalendar.getLunarString(2024, 2, 9));
        assertEquals("腊八节", LunarCalendar.getLunarString(2024, 1, 18));
        assertEquals("中秋节", LunarCalendar.getLunarString(2024, 9, 17));
        assertEquals("国庆节", LunarCalendar.getLunarString(2024, 10, 1));
        assertEquals("正月廿一", LunarCalendar.getLunarString(2024, 3, 1));
        assertEquals("二月初十", LunarCalendar.getLunarString(2024, 3, 19));
    }
}
