/*
 * Sets up an alarm that plays a chosen song: its time, which weekdays it repeats on, and whether
 * it is on. onCreate reads the song from the intent extras, then loadAlarmSettings restores the
 * last saved state from the "AppPrefs" shared preferences or fills in defaults. Clicks on the
 * time, repeat and switch views edit fields held on the activity. saveAlarm, run by the back
 * button and by any key press, writes those fields to preferences, starts the alarm service when
 * the switch is on, and closes the screen. Repeat days are stored as seven comma-separated 1/0
 * flags, Monday first.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.almefen.receiver.AlarmReceiver;
import com.almefen.service.OpenAlarmService;

import java.util.ArrayList;
import java.util.Calendar;

import voice.activity.BaseActivity;
import voice.util.DialogFactory;

public class SetClockActivity extends BaseActivity implements OnClickListener {
	private TextView titleText;
	private RelativeLayout backButton;

	// button
	private TextView clockButton;
	/**
	 * Shows the repeat summary from formatRepeatDays. Clicking it opens the weekday dialog.
	 */
	TextView repeatText;
	/**
	 * Shows alarmTime followed by three spaces. Clicking it opens the time picker dialog.
	 */
	TextView timeText;
	private TextView songText;
	/**
	 * On/off image for the alarm. Its drawable follows isAlarmOn.
	 */
	private ImageView alarmSwitch;

	// layout
	private LinearLayout alarmOptionsLayout;

	private RelativeLayout hiddenLayout;

	// 闹钟设置变量
	String alarmTime;
	/**
	 * Seven 1/0 flags, Monday first, as saved under ALARM_REPEAT. For example, "1,1,1,1,1,0,0"
	 * means weekdays only. After a dialog edit the string carries a trailing comma.
	 */
	String repeatDays;
	/**
	 * Set to the current time when the screen is created and saved unchanged as ALARM_SETTIME.
	 */
	long setTime;
	String alarmMinute;
	String alarmHour;
	/**
	 * Chosen hour, 0 to 23, and minute. They start at the current time and are overwritten by
	 * saved or picked values.
	 */
	int hour;
	int minute;
	/**
	 * Display name and file of the song from the launching intent. Either can be null when the
	 * extra is absent.
	 */
	private String songName = null;
	private String songFileName = null;
	Calendar calendar;

	// 闹钟标志
	String isAlarmOn; // 是否开启闹钟

	/**
	 * Keys present in the preference file. Used only to tell a first run, with no keys at all,
	 * from a later one.
	 */
	String[] allPrefKeys;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Shared buffer rebuilt on each repeat-dialog confirm to produce repeatDays.
	 */
	StringBuilder tempBuilder;
	StringBuilder repeatBuilder;

	// 星期数组
	final String[] weekdayNames = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	// 定义星期选择状态
	final boolean[] repeatFlags = { true, true, true, true, true, false, false };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_button:
			// Saves and finishes, so leaving by the on-screen back button always persists the
			// current choices.
			saveAlarm();
			break;
		// 重复
		case R.id.repeat:
			showRepeatDialog();
			break;
		// 时间
		case R.id.time: {
			// 添加一个TimePicker 控件
			final AlertDialog dlg = new AlertDialog.Builder(SetClockActivity.this).create();
			dlg.setCancelable(false);
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.set_clock_timepicker_dialog);
			// 设置当前默认时间
			Calendar c = Calendar.getInstance();
			int h = c.get(Calendar.HOUR_OF_DAY);
			int m = c.get(Calendar.MINUTE);
			final TimePicker tp = (TimePicker) window.findViewById(R.id.time_picker);
			// 设置时间只有24h显示
			tp.setIs24HourView(true);
			// The picker opens at the current clock time, not at the saved alarm time.
			tp.setCurrentHour(h);
			tp.setCurrentMinute(m);

			TextView dialogTitleText = (TextView) window.findViewById(R.id.dialog_title);
			TextView submitButton = (TextView) window.findViewById(R.id.dialog_button_yes);
			TextView cancelButton = (TextView) window.findViewById(R.id.dialog_button_no);

			dialogTitleText.setText("请选择时间");

			submitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hour = tp.getCurrentHour();
					minute = tp.getCurrentMinute();
					// For example, 7 and 5 give "07:05". The new time is kept only in memory until
					// saveAlarm runs.
					alarmTime = padTwoDigits(hour) + ":" + padTwoDigits(minute);
					timeText.setText(alarmTime + "   ");
					dlg.cancel();
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}
			break;

		case R.id.alarm: {
			// Flips the stored "1"/"0" flag. Any other value, such as null, leaves the switch
			// unchanged but still writes IS_ALARM.
			if ("0".equals(isAlarmOn)) {
				isAlarmOn = "1";
				showNoticeDialog();
				alarmSwitch.setImageResource(R.drawable.clock_on_icon);
				alarmOptionsLayout.setVisibility(LinearLayout.VISIBLE);
			} else if ("1".equals(isAlarmOn)) {
				isAlarmOn = "0";
				alarmSwitch.setImageResource(R.drawable.clock_off_icon);
				alarmOptionsLayout.setVisibility(LinearLayout.INVISIBLE);
				// 关闭开关时取消已设置的闹钟
				PendingIntent broadcast = PendingIntent.getBroadcast(this, 0,
						new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
				((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
			}
			// Unlike the other fields, the switch state is committed right away, even if the
			// screen is left without saving.
			prefsEditor.putString("IS_ALARM", isAlarmOn);
			prefsEditor.commit();
		}
			break;

		}
	}

	// 功能：分钟/小时补0
	public static String padTwoDigits(int i) {
		String str = String.valueOf(i);
		// Only 0 to 9 get a leading zero, so 5 gives "05" and 12 stays "12". Negative values are
		// not padded.
		if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9) {
			str = "0" + str;
		}
		return str;
	}

	// 功能：点击重复之后，选择需要重复的时间时，需要格式化数据
	public static String formatRepeatDays(String repeatDays) {
		StringBuilder tempBuilder = new StringBuilder();
		String s[] = repeatDays.split(",");
		int weekEnd = 0;
		int workDay = 0;
		for (int i = 0; i < s.length; i++) {
			if ("周一".equals(s[i])) {
				workDay += 1;
				tempBuilder.append(s[i] + ",");
			} else if ("周二".equals(s[i])) {
				workDay += 1;
				tempBuilder.append(s[i] + ",");
			} else if ("周三".equals(s[i])) {
				workDay += 1;
				tempBuilder.append(s[i] + ",");
			} else if ("周四".equals(s[i])) {
				workDay += 1;
				tempBuilder.append(s[i] + ",");
			} else if ("周五".equals(s[i])) {
				workDay += 1;
				tempBuilder.append(s[i] + ",");
			} else if ("周六".equals(s[i])) {
				weekEnd += 2;
				tempBuilder.append(s[i] + ",");
			} else if ("周日".equals(s[i])) {
				weekEnd += 2;
				tempBuilder.append(s[i] + ",");
			}
		}
		if (workDay == 5 && weekEnd == 4) {
			return "每天";
		} else if (workDay == 5 && weekEnd == 0) {
			return "工作日";
		} else if (weekEnd == 4 && workDay == 0) {
			return "周末";
		} else if ((workDay + weekEnd) == 0) {
			return "无重复";
		} else {
			return tempBuilder.toString();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_clock);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			songName = bundle.getString("miriVoName");
			songFileName = bundle.getString("miriVoFileName");
		}

		Calendar c = Calendar.getInstance();
		setTime = System.currentTimeMillis();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		titleText = (TextView) findViewById(R.id.title);

		// 所有布局的Id
		clockButton = (TextView) findViewById(R.id.clock_button);
		repeatText = (TextView) findViewById(R.id.repeat);
		timeText = (TextView) findViewById(R.id.time);
		songText = (TextView) findViewById(R.id.song);
		alarmSwitch = (ImageView) findViewById(R.id.alarm);
		alarmOptionsLayout = (LinearLayout) findViewById(R.id.alarm_options_layout);
		hiddenLayout = (RelativeLayout) findViewById(R.id.hidden_layout);
		backButton = (RelativeLayout) findViewById(R.id.back_button);

		hiddenLayout.setVisibility(View.GONE);

		clockButton.setOnClickListener(this);
		repeatText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		songText.setOnClickListener(this);
		alarmSwitch.setOnClickListener(this);
		backButton.setOnClickListener(this);

		tempBuilder = new StringBuilder();
		repeatBuilder = new StringBuilder();
		// 加载预设闹钟设置信息
		loadAlarmSettings();
	}

	// 加载预设闹钟设置信息
	private void loadAlarmSettings() {
		// Reads the "AppPrefs" file. The editor kept here is reused by onClick and saveAlarm, so
		// they depend on this having run.
		prefs = this.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
		if (prefs != null) {
			prefsEditor = prefs.edit();
		} else {
			return;
		}
		if (prefsEditor != null) {

			allPrefKeys = prefs.getAll().keySet()
					.toArray(new String[0]);
			int keyCount = 0;
			if (allPrefKeys != null && allPrefKeys.length > 0) {
				keyCount = allPrefKeys.length;
			}
			// Any key at all in the file counts as previously saved. Missing alarm keys then load
			// as empty strings rather than defaults.
			if (keyCount > 0) {
				alarmTime = prefs.getString("ALARM_TIME", "");
				repeatDays = prefs.getString("ALARM_REPEAT", "");
				alarmHour = prefs.getString("ALARM_HOUR", "");
				alarmMinute = prefs.getString("ALARM_MINUTE", "");
				isAlarmOn = prefs.getString("IS_ALARM", "");
				// Saved hour and minute override the current-time values only when both are
				// present.
				if (!"".equals(alarmHour) && !"".equals(alarmMinute)) {
					hour = Integer.parseInt(alarmHour);
					minute = Integer.parseInt(alarmMinute);
				}

				// An empty repeatDays splits to a single empty entry, which is skipped. Entries
				// past the stored list keep their current flags, and the empty entry after a
				// trailing comma is dropped by split.
				String temp[] = repeatDays.split(",");
				// Walks at most seven entries, one per weekday. A "0" clears the day, and any
				// other non-empty value sets it and adds the day's name for the summary. For
				// example, "1,0,1,0,0,0,0," marks Monday and Wednesday and builds "周一,周三,".
				for (int i = 0; i < 7 && i < temp.length; i++) {
					if (temp[i] == null || temp[i].equals("")) {
						continue;
					} else if ("0".equals(temp[i])) {
						repeatFlags[i] = false;
						continue;
					} else {
						repeatFlags[i] = true;
						repeatBuilder.append(weekdayNames[i] + ",");
						continue;
					}
				}
				String temp2 = formatRepeatDays(repeatBuilder.toString());
				repeatText.setText(temp2 + "   ");
				timeText.setText(alarmTime + "   ");
				songText.setText(songName);

				if ("1".equals(isAlarmOn)) {
					titleText.setText("修改闹钟");
					alarmSwitch.setImageResource(R.drawable.clock_on_icon);
					alarmSwitch.setImageResource(R.drawable.clock_on_icon);
					showNoticeDialog();
				} else {
					titleText.setText("设置为闹钟");
					alarmSwitch.setImageResource(R.drawable.clock_off_icon);
					isAlarmOn = "0";
					alarmOptionsLayout.setVisibility(LinearLayout.INVISIBLE);
				}
			} else {
				showNoticeDialog();
				alarmSwitch.setImageResource(R.drawable.clock_on_icon);
				isAlarmOn = "1";
				titleText.setText("设置为闹钟");
				repeatText.setText("工作日   ");
				timeText.setText(padTwoDigits(hour) + ":" + padTwoDigits(minute) + "   ");
				songText.setText(songName);
				repeatDays = "1,1,1,1,1,0,0";
				alarmTime = padTwoDigits(hour) + ":" + padTwoDigits(minute);
			}

			calendar = Calendar.getInstance();
		}
	}

	// 保存闹钟设置信息
	private void saveAlarm() {
		// Writes every alarm field, including hour and minute as decimal strings.
		// loadAlarmSettings parses those strings back with Integer.parseInt.
		prefsEditor.putString("IS_ALARM", isAlarmOn);
		prefsEditor.putString("ALARM_REPEAT", repeatDays);
		prefsEditor.putLong("ALARM_SETTIME", setTime);
		prefsEditor.putString("ALARM_TIME", alarmTime);
		prefsEditor.putString("ALARM_MUSIC", songName);
		prefsEditor.putString("ALARM_FILE_MUSIC", songFileName);
		prefsEditor.putString("ALARM_HOUR", String.valueOf(hour));
		prefsEditor.putString("ALARM_MINUTE", String.valueOf(minute));
		// commit writes synchronously, so the values are stored before the service is started and
		// the activity finishes.
		prefsEditor.commit();// 必须要提交不然的话设置不成功

		// 闹钟开关打开时启动闹钟服务
		if ("1".equals(isAlarmOn)) {
			Intent intent = new Intent(SetClockActivity.this, OpenAlarmService.class);
			startService(intent);
		}

		finish();
	}

	// 重复平的选择覆盖层
	private void showRepeatDialog() {
		// 拿到每个checkbox 和其状态,每次在重新修改之前，重置是否被选中的标志
		final AlertDialog dlg = new AlertDialog.Builder(SetClockActivity.this).create();
		dlg.setCancelable(false);
		dlg.show();
		// 加载一个对话框窗口，显示重复选择列表
		Window window = dlg.getWindow();
		window.setContentView(R.layout.set_clock_repeat_dialog);
		// 标题，取消，确定
		TextView dialogTitleText = (TextView) window.findViewById(R.id.dialog_title);
		TextView dialogButtonYesText = (TextView) window.findViewById(R.id.dialog_button_yes);
		TextView dialogButtonNoText = (TextView) window.findViewById(R.id.dialog_button_no);
		// 星期选择框架
		RelativeLayout subLayoutOne = (RelativeLayout) window.findViewById(R.id.repeat_list_option_one);
		RelativeLayout subLayoutTwo = (RelativeLayout) window.findViewById(R.id.repeat_list_option_two);
		RelativeLayout subLayoutThree = (RelativeLayout) window.findViewById(R.id.repeat_list_option_three);
		RelativeLayout subLayoutFour = (RelativeLayout) window.findViewById(R.id.repeat_list_option_four);
		RelativeLayout subLayoutFive = (RelativeLayout) window.findViewById(R.id.repeat_list_option_five);
		RelativeLayout subLayoutSix = (RelativeLayout) window.findViewById(R.id.repeat_list_option_six);
		RelativeLayout subLayoutSeven = (RelativeLayout) window.findViewById(R.id.repeat_list_option_seven);
		// 星期选择图片
		ImageView checkBoxOne = (ImageView) window.findViewById(R.id.repeat_checkbox_option_one);
		ImageView checkBoxTwo = (ImageView) window.findViewById(R.id.repeat_checkbox_option_two);
		ImageView checkBoxThree = (ImageView) window.findViewById(R.id.repeat_checkbox_option_three);
		ImageView checkBoxFour = (ImageView) window.findViewById(R.id.repeat_checkbox_option_four);
		ImageView checkBoxFive = (ImageView) window.findViewById(R.id.repeat_checkbox_option_five);
		ImageView checkBoxSix = (ImageView) window.findViewById(R.id.repeat_checkbox_option_six);
		ImageView checkBoxSeven = (ImageView) window.findViewById(R.id.repeat_checkbox_option_seven);
		// 星期选择框
		ArrayList<RelativeLayout> subLayouts = new ArrayList<RelativeLayout>();
		subLayouts.add(subLayoutOne);
		subLayouts.add(subLayoutTwo);
		subLayouts.add(subLayoutThree);
		subLayouts.add(subLayoutFour);
		subLayouts.add(subLayoutFive);
		subLayouts.add(subLayoutSix);
		subLayouts.add(subLayoutSeven);
		// 星期图片框
		ArrayList<ImageView> checkBoxes = new ArrayList<ImageView>();
		checkBoxes.add(checkBoxOne);
		checkBoxes.add(checkBoxTwo);
		checkBoxes.add(checkBoxThree);
		checkBoxes.add(checkBoxFour);
		checkBoxes.add(checkBoxFive);
		checkBoxes.add(checkBoxSix);
		checkBoxes.add(checkBoxSeven);

		// Working copy of repeatFlags. Edits made in the dialog reach repeatFlags only on confirm,
		// so cancel discards them.
		final boolean[] newBooleans = { true, true, true, true, true, false, false };
		// 重复星期选择情况
		for (int i = 0; i < 7; i++) {
			newBooleans[i] = repeatFlags[i];
		}

		// 设置标题，取消，确定
		dialogTitleText.setText("重复设置");
		// 遍历7个选项
		for (int j = 0; j < 7; j++) {
			final RelativeLayout layout = subLayouts.get(j);
			final ImageView checkbox = checkBoxes.get(j);
			// 初始值，给每个按钮定义状态初始值

			if (newBooleans[j]) {
				layout.setBackgroundResource(R.drawable.dialog_check_on_bg);
				checkbox.setVisibility(View.VISIBLE);
			} else {
				layout.setBackgroundResource(R.drawable.dialog_check_off_bg);
				checkbox.setVisibility(View.INVISIBLE);
			}
			// 点击每个按钮，出现相应的选择状态
			final int temp = j;
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (newBooleans[temp]) {
						layout.setBackgroundResource(R.drawable.dialog_check_off_bg);
						checkbox.setVisibility(View.INVISIBLE);
						newBooleans[temp] = false;
					} else {
						layout.setBackgroundResource(R.drawable.dialog_check_on_bg);
						checkbox.setVisibility(View.VISIBLE);
						newBooleans[temp] = true;
					}
				}
			});
		}
		// 确认选择
		dialogButtonYesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm copies the working flags back, then rebuilds repeatDays as seven 1/0
				// flags with a trailing comma. For example, Monday and Wednesday give
				// "1,0,1,0,0,0,0,".
				for (int k = 0; k < 7; k++) {
					repeatFlags[k] = newBooleans[k];
				}
				// 以 1/0 记录每天是否重复，保存时写入
				SetClockActivity.this.tempBuilder.setLength(0);
				for (int i = 0; i < 7; i++) {
					SetClockActivity.this.tempBuilder.append((repeatFlags[i] ? "1" : "0") + ",");
				}
				repeatDays = SetClockActivity.this.tempBuilder.toString();
				// This local builder shadows the field and collects day names for
				// formatRepeatDays, separate from the 1/0 string above.
				StringBuilder tempBuilder = new StringBuilder();
				for (int i = 0; i < 7; i++) {
					if (newBooleans[i]) {
						tempBuilder.append(weekdayNames[i] + ",");
					}
				}
				String temp = formatRepeatDays(tempBuilder.toString());
				repeatText.setText(temp + "   ");
				dlg.cancel();
			}

		});
		// 取消选择
		dialogButtonNoText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	/**
	 * Warning dialog shown whenever the alarm is turned on or opened already on.
	 */
	private void showNoticeDialog() {
		DialogFactory.showDialogWithSubtitle(this, "特别注意",
				"以下情况，闹钟将失效\n1）后台强行杀掉［欢唱］应用\n2）设置=>通知，［欢唱］不在通知中心\n3）音量被调至静音\n在播放器界面的[更多]里修改，关闭闹钟。");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key press, not only back. Each one saves the settings and finishes the
		// screen before the default key handling.
		saveAlarm();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the song name is replaced. songFileName and the displayed songText keep their
		// earlier values.
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			songName = bundle.getString("miriVoName");
		}
	}
}
