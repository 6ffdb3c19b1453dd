package voice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The song alarm's repeat days: which day it rings next, seen from a given weekday. */
public class AppUtilsTest {

    @Test
    public void alarmRepeatDaysGiveTheNextRingingDay() {
        // SetClockActivity stores Monday..Sunday flags; one-time alarms have none set.
        assertEquals("0", AppUtils.parseRepeatDays("0,0,0,0,0,0,0,"));
        // Days are numbered from Monday as 1 to Sunday as 7, so the first and third flags give
        // "1,3".
        String days = AppUtils.parseRepeatDays("1,0,1,0,0,0,0,");
        assertEquals("1,3", days);
        int[] vector = AppUtils.toIntArray(days.split(","));

        // From Tuesday (2): Wednesday is next, one day away.
        assertEquals(1, AppUtils.daysBetween(2, AppUtils.nextWeekday(vector, 2)));
        // On Wednesday itself it rings today; once today's time has passed, Monday (5 days on).
        assertEquals(0, AppUtils.daysBetween(3, AppUtils.nextWeekday(vector, 3)));
        // followingWeekday skips today: from Wednesday (3) the next is Monday (1), 7 - 3 + 1 = 5
        // days on.
        assertEquals(5, AppUtils.daysBetween(3, AppUtils.followingWeekday(vector, 3)));
        // From Sunday (7) it wraps to Monday.
        assertEquals(1, AppUtils.daysBetween(7, AppUtils.nextWeekday(vector, 7)));
        // Only Wednesday selected and already past: a week later (daysBetween 0 -> 7 days).
        int[] wednesday = {3};
        assertEquals(0, AppUtils.daysBetween(3, AppUtils.followingWeekday(wednesday, 3)));
    }
}
