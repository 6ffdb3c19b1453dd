/*
 * Reads the saved alarm from the AppPrefs preferences each time the service is started and
 * schedules one wake-up broadcast to AlarmReceiver through AlarmManager. onStart reads the hour,
 * minute, repeat string, on/off flag and music file, then moves today's date to that clock time
 * with zero seconds. Only when the flag is "1" does it pick a fire time. The repeat string goes
 * through AppUtils.parseRepeatDays, and a result of "0" means a one-shot alarm. Otherwise the time
 * is today if still ahead, or today's clock time plus the day offset that AppUtils computes to a
 * later repeat weekday.
 */
package com.almefen.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.almefen.receiver.AlarmReceiver;

import java.util.Calendar;

import voice.util.AppUtils;

public class OpenAlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/* 启动服务 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// If the store holds no keys, the method returns without any AlarmManager call, so nothing
		// new is scheduled.
		SharedPreferences settings = getSharedPreferences("AppPrefs",
				Context.MODE_PRIVATE);
		/* 当前时间 */

		if (settings != null && settings.edit() != null) {
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(System.currentTimeMillis());

			String[] keys = settings.getAll().keySet().toArray(new String[0]);
			if (keys != null && keys.length > 0) {
				String result = "";
				int mHour = 0, mMinute = 0;
				String mMinute_s = "";
				String mHour_s = "";
				String isAlarm = "";
				String fileMusic = "";
				if (keys.length > 0) {
					/* 获取闹钟重复数 */
					result = settings.getString("ALARM_REPEAT", "");
					mHour_s = settings.getString("ALARM_HOUR", "");
					mMinute_s = settings.getString("ALARM_MINUTE", "");
					isAlarm = settings.getString("IS_ALARM", "");
					fileMusic = settings.getString("ALARM_FILE_MUSIC", "");
					// A missing or non-numeric hour or minute ends the method before any alarm is
					// set; isDigitsOnly also rejects a sign, so "-5" returns early.
					if (!TextUtils.isEmpty(mHour_s)
							&& TextUtils.isDigitsOnly(mHour_s)) {
						mHour = Integer.parseInt(mHour_s);
					} else {
						return;
					}
					if (!TextUtils.isEmpty(mMinute_s)
							&& TextUtils.isDigitsOnly(mMinute_s)) {
						mMinute = Integer.parseInt(mMinute_s);
					} else {
						return;
					}

				}
				// Keeps today's date and replaces only the clock time, so an alarm of 7:30 read at
				// 09:00 yields a time already past for today.
				now.set(Calendar.HOUR_OF_DAY, mHour);
				now.set(Calendar.MINUTE, mMinute);
				now.set(Calendar.SECOND, 0);
				now.set(Calendar.MILLISECOND, 0);
				// 判断闹钟为开启时发出闹钟
				if (isAlarm != null && "1".equals(isAlarm)) {
					result = AppUtils.parseRepeatDays(result);
					Intent intents = new Intent(OpenAlarmService.this,
							AlarmReceiver.class);
					intents.putExtra("RESULT", result);
					intents.putExtra("FILEMUSIC", fileMusic);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
					// run refreshes its extras and am.set replaces the alarm held for it instead
					// of adding another.
					PendingIntent sender = PendingIntent.getBroadcast(
							OpenAlarmService.this, 0, intents,
							PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager am;
					am = (AlarmManager) getSystemService(ALARM_SERVICE);
					int week = AppUtils.getDayOfWeek();
					// One-shot case: the alarm is set only if the time lies ahead; otherwise a
					// short toast is shown and nothing is scheduled.
					if (result.equals("0")) {/* 单次 */
						if (AppUtils.isAfterNow(now.getTimeInMillis())) {
							am.set(AlarmManager.RTC_WAKEUP,
									now.getTimeInMillis(), sender);
						} else {
							/* 小于当前时间 */
							Toast.makeText(OpenAlarmService.this, "选择的时间在当前时间前边了",
									Toast.LENGTH_SHORT).show();
						}
					} else {/* 重复响铃 */

						int day = 0;
						// The repeat string is split on commas into weekday numbers; id is the day
						// count from today to the next listed weekday, and 0 means today is one of
						// them.
						int[] vector = AppUtils.toIntArray(result.split(","));
						int id = AppUtils.daysBetween(week, AppUtils.nextWeekday(vector, week));
						/* 今天需要响铃 */
						if (id == 0) {
							if (AppUtils.isAfterNow(now.getTimeInMillis())) {/* 大于当前时间 */
								System.out.println("设置的时候大于当前时间");
								am.set(AlarmManager.RTC_WAKEUP,
										now.getTimeInMillis(), sender);
							} else {/* 小于当前时间 */
								System.out.println("设置的时间小于等于当前时间");
								// Today's time has passed, so the offset to the following repeat
								// weekday is used instead; an offset of 0 is replaced by seven
								// days so the alarm lands a week ahead.
								int parent = AppUtils.followingWeekday(vector, week);
								day = AppUtils.daysBetween(week, parent);
								if (day == 0) {
									// 一周后
									am.set(AlarmManager.RTC_WAKEUP,
											now.getTimeInMillis()
													+ AppUtils.daysToMillis(7), sender);
								} else {
									am.set(AlarmManager.RTC_WAKEUP,
											now.getTimeInMillis()
													+ AppUtils.daysToMillis(day), sender);
								}
							}
						} else {/* 之后某天响铃 */
							/* 下次 */
							long millis = now.getTimeInMillis();
							// A later repeat day: the alarm is today's clock time plus id whole
							// days, converted by daysToMillis.
							am.set(AlarmManager.RTC_WAKEUP, millis
									+ AppUtils.daysToMillis(id), sender);
						}
					}
				}
			}
		}
	}

}
