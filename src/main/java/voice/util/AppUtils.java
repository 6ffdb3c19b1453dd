package voice.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small app-wide helpers: the language sent to the web pages, e-mail checks, process checks, and
 * the song alarm's weekday arithmetic.
 *
 * Alarm weekdays run 1 (Monday) to 7 (Sunday), the order of SetClockActivity's ALARM_REPEAT flags
 * ("1,1,1,1,1,0,0," = working days).
 */
public final class AppUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** The device language code (e.g. "zh"), passed to the server's web pages. */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isValidEmail(String email) {
        // null gives false.
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as no match.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Calling equals on processName means a null name in the system list cannot throw.
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns the stored repeat flags ("1,0,1,0,0,0,0,") into the weekdays they select ("1,3"), or
     * "0" when no day repeats (a one-time alarm).
     */
    public static String parseRepeatDays(String flags) {
        StringBuilder days = new StringBuilder();
        // String.split drops the trailing empty part after the last comma. Flags beyond the
        // seventh are ignored.
        String[] parts = flags.split(",");
        for (int i = 0; i < parts.length && i < 7; i++) {
            if ("1".equals(parts[i].trim())) {
                if (days.length() > 0) {
                    days.append(',');
                }
                // Position i is weekday i + 1, so index 0 is Monday. "1,0,1,0,0,0,0," gives "1,3".
                days.append(i + 1);
            }
        }
        return days.length() > 0 ? days.toString() : "0";
    }

    /** Today as 1 (Monday) to 7 (Sunday). */
    public static int getDayOfWeek() {
        // Calendar counts Sunday 1 to Saturday 7. Subtracting 1 makes Monday 1 and Sunday 0, and 0
        // is mapped to 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    public static boolean isAfterNow(long millis) {
        return millis > System.currentTimeMillis();
    }

    public static int[] toIntArray(String[] values) {
        int[] ints = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Entries that are not numbers, such as an empty string, throw NumberFormatException.
            // The "0" from parseRepeatDays gives {0}.
            ints[i] = Integer.parseInt(values[i].trim());
        }
        return ints;
    }

    /** Days from weekday {@code from} forward to weekday {@code to}: 0 to 6. */
    public static int daysBetween(int from, int to) {
        // Adding 7 keeps the value non-negative before the %. From 6 to 2 gives (2 - 6 + 7) % 7 =
        // 3.
        return (to - from + 7) % 7;
    }

    /** The first selected weekday from today on (today included), wrapping into next week. */
    public static int nextWeekday(int[] days, int today) {
        return firstDayFrom(days, today);
    }

    /** The first selected weekday after today, wrapping into next week (today itself if only it). */
    public static int followingWeekday(int[] days, int today) {
        // today + 1 may be 8, which the modulo in firstDayFrom treats like Monday (1).
        return firstDayFrom(days, today + 1);
    }

    private static int firstDayFrom(int[] days, int start) {
        int best = -1;
        // 8 is larger than any distance (0 to 6), so the first day always replaces it. Empty days
        // returns -1. A day of 0 lands at the same distance as Sunday (7).
        int bestDistance = 8;
        for (int day : days) {
            int distance = (day - start + 7) % 7;
            // Strict < keeps the earlier entry on a tie, and only a repeated day can tie.
            if (distance < bestDistance) {
                best = day;
                bestDistance = distance;
            }
        }
        return best;
    }

    public static long daysToMillis(int days) {
        // 24L makes the product long, because 30 days is 2,592,000,000 ms, which exceeds
        // Integer.MAX_VALUE.
        return days * 24L * 60 * 60 * 1000;
    }
}
