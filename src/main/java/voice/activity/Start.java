package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.network.task.LoginBySelfTask;

import apk.update.UpdateManager;

import voice.entity.LocalUsers;
import voice.entity.MyServers;
import voice.entity.UserAccounts;
import voice.global.AppConfig;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.SystemInfo;
import voice.util.ToolUtil;

/**
 * The launcher: rates the device, counts the launch, signs the saved own account in again, reads
 * the start-up config (server lists) and then opens Home. A push that started the app hands its
 * target on through the extras fromNotice, type, id and link.
 */
public class Start extends BaseActivity {
	/** 1 to 3 from the memory the system gives the app (32 MB or less, up to 64 MB, more). */
	public static int deviceLevel = 1;
	/** 1 to 3 from the CPU cores (1, 2 or 3, 4 and more). */
	public static int performanceLevel = 1;
	/** How many times the app was started, this start included. */
	public static int launchCount = 0;
	/** 0 while starting, 1 once the config is read, 2 once Home is open. */
	public static int stage = 0;
	/** The server lists of the last start-up config; null when it could not be read. */
	public static MyServers servers;

	Handler handler = new StartHandler(this);
	private boolean homeOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_start_other);
		// The static stage survives in the process, so each launch resets it.
		stage = 0;
		rateDevice();
		SharedPreferences prefs = getSharedPreferences("start", Context.MODE_PRIVATE);
		// First launch reads 0 and stores 1; commit() writes at once, before start-up goes on.
		launchCount = prefs.getInt("launchCount", 0) + 1;
		prefs.edit().putInt("launchCount", launchCount).commit();
		// The push target is stored before any request, so Home can find it.
		readNotice(getIntent());
		if (LocalUsers.isLoggedIn()) {
			// Message 1 goes to StartHandler and runs alongside the config request.
			handler.sendEmptyMessage(1);
		}
		new ConfigTask(this).execute();
	}

	private void rateDevice() {
		int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// E.g. 48 MB gives 2 and 128 MB gives 3.
		deviceLevel = memoryClass <= 32 ? 1 : (memoryClass <= 64 ? 2 : 3);
		int cores = SystemInfo.getCpuCount();
		// 0 or 1 cores give 1.
		performanceLevel = cores <= 1 ? 1 : (cores == 2 ? 2 : 3);
	}

	/** A push's target: a box (type 1) or a work (type 9) opens from Home, a web page (7) too. */
	private void readNotice(Intent intent) {
		if (intent == null || !intent.getBooleanExtra("fromNotice", false)) {
			return;
		}
		int type = intent.getIntExtra("type", 0);
		long id = intent.getLongExtra("id", 0L);
		AppStatus.pushType = type;
		if (type == 1) {
			AppStatus.pendingRoomId = (int) id;
		} else if (type == 9) {
			AppStatus.pendingWorkId = id;
		} else if (type == 7) {
			// Only the flag is set here; openHome passes the "link" extra on when it is set.
			AppConfig.linkOpenFlag = 1;
		}
	}

	/** Signs the saved own account (type 3) in again with its name and password. */
	final void authWeibo() {
		UserAccounts user = LocalUsers.getInstance().currentUser;
		// Only own accounts (type 3) are signed in again; with no user, nothing happens.
		if (user == null || user.accounttypeid != 3) {
			return;
		}
		new LoginBySelfTask(this, handler, user.login_name, user.pwd, "3456",
				ToolUtil.getDeviceId2(this), 1).execute();
	}

	final void onConfigLoaded(MyServers result) {
		servers = result;
		stage = 1;
		// Ping only with a config; Home opens even when it could not be read.
		if (result != null) {
			result.pingAudioServers();
		}
		UpdateManager.getInstance(null).checkUpdate(getApplicationContext());
		openHome();
	}

	final void openHome() {
		// Home opens at most once, and never from an activity already finishing.
		if (homeOpened || isFinishing()) {
			return;
		}
		homeOpened = true;
		Intent intent = new Intent(this, Home.class);
		String link = getIntent().getStringExtra("link");
		if (AppConfig.linkOpenFlag == 1 && link != null) {
			intent.putExtra("link", link);
		}
		startActivity(intent);
		stage = 2;
		finish();
	}

	/** Reads the start-up config; its "result" object holds the server lists. */
	static final class ConfigTask extends AsyncTask<Object, Object, MyServers> {
		private final Start owner;

		ConfigTask(Start owner) {
			this.owner = owner;
		}

		@Override
		protected MyServers doInBackground(Object... params) {
			String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getConfigInfoPath,
					"?deviceid=" + NetUtils.encode(ToolUtil.getDeviceId2(owner)));
			JSONObject json = NetUtils.parseJson(HttpRequest.create(url).execute());
			// A failed request or a non-ok errorcode gives null, so servers stays null and
			// start-up still goes on.
			if (json == null || !"00000:ok".equals(json.optString("errorcode"))) {
				LogUtils.logError("Start", "start-up config not read: " + json);
				return null;
			}
			return new MyServers(json.optJSONObject("result"));
		}

		@Override
		protected void onPostExecute(MyServers result) {
			// onPostExecute runs on the UI thread.
			owner.onConfigLoaded(result);
		}
	}
}
