/*
 * Settings page fragment that inflates its buttons once, shows the player panel and keeps the view
 * in step with the global logging flag and the update config. Debug logging follows a cycle:
 * LogToggleClickListener asks first, enableLogging turns it on and opens the problem panel, and
 * UploadClickListener passes the typed text to uploadLog. UploadResultHandler or the back key then
 * end logging through disableLogging. The version codes filled in by refreshView drive both the
 * new-version badge and CheckUpdateClickListener. Static helpers measure a directory's size,
 * format a byte count and delete a directory's files.
 */
package com.almefen.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ktv.chang.R;
import com.almefen.download.PlayerPanel;
import com.almefen.network.UploadLogTask;
import com.almefen.service.WorkService;

import java.io.File;
import java.math.BigDecimal;

import apk.update.UpdateManager;
import voice.activity.Home;
import voice.entity.LocalUsers;
import voice.fragment.BaseFragment;
import voice.fragment.FragmentCallbacks;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.login.LoginUtil;

public class SettingsFragment extends BaseFragment implements FragmentCallbacks {

	private TextView titleText;
	private Button cacheButton;
	private Button logButton;
	private Button feedbackButton;
	private Button shareButton;
	private Button upgradeButton;
	private Button debugButton;
	private Button clearButton;
	private Button updateCheckButton;
	private TextView updateBadge;

	private Button logToggleButton;
	private ImageView logSwitchIcon;
	private RelativeLayout loadingLayout;
	private LinearLayout logPanel;
	private TextView logHint;
	EditText problemInput;
	/**
	 * Created lazily by LogToggleClickListener and then reused; null until logging is first asked
	 * to turn on.
	 */
	Dialog tipDialog;
	/**
	 * Set in onCreateView; while it is null, handleActivityResult reports results as unhandled.
	 */
	LoginUtil logUploader;

	private UpdateManager updater;
	/**
	 * Filled by refreshView and compared by CheckUpdateClickListener; both stay 0 until a local
	 * update config is read.
	 */
	int currentVersionCode = 0;
	int latestVersionCode = 0;

	/**
	 * Passed to LoginUtil; its messages are handled by SettingsMessageHandler.
	 */
	Handler messageHandler = new SettingsMessageHandler(this);

	/**
	 * 计算已使用空间
	 * 
	 * @return 已使用空间
	 */
	public static long directorySize(File f) {
		// Sums file lengths recursively. If listFiles returns null, the loop throws, the exception
		// is caught and that call returns the sum so far (0), while the caller goes on with its
		// other entries.
		long size = 0;
		try {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + directorySize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return size;

	}

	/**
	 * 格式化单位
	 */
	public static String formatSize(double size) {

		// Divides by 1024 per unit and uses the first unit whose value is below 1, rounding half
		// up to two places. For example, 1536 gives 1.5 KB, printed as 1.50KB. Below 1024 the raw
		// double is printed, so 500 becomes 500.0Byte(s).
		double kiloByte = size / 1024;
		String strTmp = "";
		if (kiloByte < 1) {
			strTmp = size + "Byte(s)";
		} else {
			BigDecimal result1;
			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				result1 = new BigDecimal(Double.toString(kiloByte));
				strTmp = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.toPlainString() + "KB";
			} else {
				double gigaByte = megaByte / 1024;
				if (gigaByte < 1) {
					result1 = new BigDecimal(Double.toString(megaByte));
					strTmp = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
							.toPlainString() + "MB";
				} else {
					double teraByte = gigaByte / 1024;
					if (teraByte < 1) {
						result1 = new BigDecimal(Double.toString(gigaByte));
						strTmp = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString() + "GB";
					} else {
						result1 = new BigDecimal(teraByte);
						strTmp = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString() + "TB";
					}
				}
			}
		}
		return strTmp;
	}

	/**
	 * 删除目录下的文件
	 */
	static void deleteFiles(File dir) {
		// Deletes only the direct children. File.delete returns false on a non-empty subdirectory,
		// and that result is ignored.
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : dir.listFiles()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Called on creation, on every resume and by SettingsMessageHandler. The upgrade button is
	 * shown only to guests, and the log switch icon and panel follow AppStatus.writeLog.
	 */
	final void refreshView() {
		loadingLayout.setVisibility(View.GONE);
		titleText.setText(getString(R.string.settings_page_title));

		if (LocalUsers.isLoggedIn()) {
			upgradeButton.setVisibility(View.GONE);
		} else {
			upgradeButton.setVisibility(View.VISIBLE);
		}

		logSwitchIcon
				.setImageResource(AppStatus.writeLog ? R.drawable.switch_on
						: R.drawable.switch_off);
		logPanel.setVisibility(AppStatus.writeLog ? View.VISIBLE : View.GONE);

		// 判断是否有新版本更新
		if (updater != null && updater.readLocalConfig(context)) {
			// Runs only when the update manager reads its local config; otherwise both version
			// codes keep their earlier values.
			latestVersionCode = updater.content.latestVer;
			try {
				currentVersionCode = context.getPackageManager()
						.getPackageInfo(
								context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Log.d("ver", "latest is " + latestVersionCode + "; old is "
					+ currentVersionCode);
			Log.d("ver", updater.content.toString());
		}
		// The badge is set here and never cleared, so once shown it stays on this view. If
		// getPackageInfo fails, the current code keeps its earlier value (0 at first), so any
		// positive latest version shows the badge.
		if (latestVersionCode > currentVersionCode) {
			updateBadge.setText(R.string.new_version);
		}
	}

	private void saveLogPreferences() {
		// Writes both flags to the private push_preferences file; commit writes synchronously on
		// the calling thread.
		SharedPreferences settings = context.getSharedPreferences(
				"push_preferences",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putBoolean("writeLog", AppStatus.writeLog);
		localEditor.putBoolean("showLog", AppStatus.showLog);
		localEditor.commit();
	}

	/**
	 * Called from the tip dialog's confirm button. It starts WorkService with action 90020 and
	 * shows the panel where the problem text is entered.
	 */
	final void enableLogging() {
		AppStatus.writeLog = true;
		AppStatus.showLog = true;
		logSwitchIcon.setImageResource(R.drawable.switch_on);
		logLevel = Log.DEBUG;
		saveLogPreferences();
		Intent localIntent = new Intent(context, WorkService.class);
		localIntent.putExtra("action", 90020);
		context.startService(localIntent);
		logPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Used by the toggle, the back key and upload results. It also dismisses any running upload's
	 * dialog and drops the task, which is what stops onKeyDown from consuming back.
	 */
	final void disableLogging() {
		AppStatus.writeLog = false;
		AppStatus.showLog = false;
		logSwitchIcon.setImageResource(R.drawable.switch_off);
		logPanel.setVisibility(View.GONE);
		saveLogPreferences();
		if (uploadTask != null) {
			uploadTask.dismissDialog();
			uploadTask = null;
		}
	}

	/**
	 * Null text does nothing. Otherwise it turns the flags and icon off but leaves the log panel
	 * visible and the upload task set. UploadResultHandler later calls disableLogging on full
	 * success or failure, but not on partial success.
	 */
	final void uploadLog(Editable editable) {
		if (editable != null) {
			String description = editable.toString();

			AppStatus.writeLog = false;
			AppStatus.showLog = false;
			logSwitchIcon.setImageResource(R.drawable.switch_off);
			saveLogPreferences();

			uploadTask = new UploadLogTask(context, LocalUsers
					.getCurrentUserIdString(), uploadHandler, description);
			uploadTask.execute();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// While an upload task is held, back ends logging and is consumed; with no task, back
		// returns false without reaching the superclass. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (uploadTask != null) {
				disableLogging();
				return true;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		boolean handled = false;
		// Results are forwarded to LoginUtil once it exists and are then reported as handled.
		if (logUploader != null) {
			handled = true;
			logUploader.onActivityResult(requestCode, resultCode, data);
		}
		return handled;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logInfo(
				logTag, "onCreateView.");

		// Views and listeners are set up only on the first call; later calls return the cached
		// rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.setting_page, container,
					false);

			titleText = (TextView) rootView.findViewById(R.id.title);
			cacheButton = (Button) rootView.findViewById(R.id.cache);
			feedbackButton = (Button) rootView.findViewById(R.id.feedback);
			logButton = (Button) rootView.findViewById(R.id.log);
			debugButton = (Button) rootView.findViewById(R.id.help);
			shareButton = (Button) rootView.findViewById(R.id.share);
			upgradeButton = (Button) rootView.findViewById(R.id.upgrade);
			clearButton = (Button) rootView.findViewById(R.id.clear);
			updateBadge = (TextView) rootView
					.findViewById(R.id.update_prompt);
			updateCheckButton = (Button) rootView
					.findViewById(R.id.check_update);
			logToggleButton = (Button) rootView
					.findViewById(R.id.btn_debug_toggle);
			logSwitchIcon = (ImageView) rootView
					.findViewById(R.id.debug_switch);
			loadingLayout = (RelativeLayout) rootView
					.findViewById(R.id.loading_layout);
			logPanel = (LinearLayout) rootView.findViewById(R.id.debug_panel);
			logHint = (TextView) rootView.findViewById(R.id.debug_hint);
			problemInput = (EditText) rootView
					.findViewById(R.id.problem_input);

			updater = UpdateManager.getInstance(null);
			playerPanel = new PlayerPanel(context, rootView);
			if (AppStatus.playerVisible) {
				playerPanel.show();
			} else {
				playerPanel.hide();
			}
			refreshView();

			logUploader = new LoginUtil(getActivity(), messageHandler);

			cacheButton.setOnClickListener(new SearchPersonClickListener(this));
			feedbackButton
					.setOnClickListener(new InviteFriendsClickListener(this));
			logButton.setOnClickListener(new FeedbackClickListener(this));
			debugButton.setOnClickListener(new HelpCenterClickListener(this));
			shareButton.setOnClickListener(new AboutClickListener(this));
			upgradeButton.setOnClickListener(new RetryClickListener(this));
			clearButton.setOnClickListener(new ClearCacheClickListener(this));
			updateCheckButton.setOnClickListener(new CheckUpdateClickListener(this));
			logToggleButton
					.setOnClickListener(new LogToggleClickListener(this));
			logHint.setOnClickListener(new UploadClickListener(this));
			afterCreateView();
		}

		// Registers this fragment as Home.roomFragment each time a view is requested while a
		// context exists.
		if (context != null) {
			Home.roomFragment = this;
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		refreshView();
		// The player panel follows AppStatus.playerVisible on every resume, as it does at
		// creation.
		if (AppStatus.playerVisible) {
			playerPanel.show();
		} else {
			playerPanel.hide();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	int logLevel = Log.DEBUG;

	/**
	 * Non-null from uploadLog until disableLogging runs; onKeyDown checks it.
	 */
	UploadLogTask uploadTask;
	/**
	 * Receives the UploadLogTask result codes that UploadResultHandler interprets.
	 */
	Handler uploadHandler = new UploadResultHandler(this);
}
