/*
 * Checks ToolUtil's text helpers: the md5 hex digest, mm:ss durations from milliseconds, and
 * relative time labels chosen by age.
 */
package voice.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class ToolUtilTest {

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ToolUtil.md5("abc"));
	}

	@Test
	public void durationIsMinutesAndSecondsOfMillis() {
		assertEquals("00:00", ToolUtil.formatDuration(0));
		// 65999 ms is 65 whole seconds with the fraction dropped, so it reads 01:05. 4500000 ms is
		// 75 minutes, which do not roll over into hours.
		assertEquals("01:05", ToolUtil.formatDuration(65999));
		assertEquals("75:00", ToolUtil.formatDuration(4500000));
	}

	@Test
	public void relativeTimeByAge() {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		long now = System.currentTimeMillis();
		assertEquals("刚刚", ToolUtil.formatRelativeTime(now - 30000L, pattern));
		// Ages just past five minutes and three hours give 5分钟前 and 3小时前, and 30 seconds gives 刚刚.
		assertEquals("5分钟前", ToolUtil.formatRelativeTime(now - 5 * 60000L - 1000L, pattern));
		assertEquals("3小时前", ToolUtil.formatRelativeTime(now - 3 * 3600000L - 1000L, pattern));
		Calendar old = Calendar.getInstance();
		old.set(2010, Calendar.MARCH, 4, 5, 6, 7);
		String oldText = new SimpleDateFormat(pattern, Locale.US).format(old.getTime());
		// An old timestamp gives only its date as yyyy-MM-dd. Text that does not parse comes back
		// unchanged.
		assertEquals("2010-03-04", ToolUtil.formatRelativeTime(oldText, pattern));
		assertEquals("not a time", ToolUtil.formatRelativeTime("not a time", pattern));
	}
}
