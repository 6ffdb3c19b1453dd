package voice.global;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import voice.entity.Work;
import voice.entity.WorkInfo;

/**
 * App-wide state: the open activities (found by simple class name), the application context, the
 * play list and play state, ids a push or link left to open, and the push and settings switches.
 */
public final class AppStatus {

	/** Push switches of the Remind, PushNewWork and PushRecommendList screens and their two sub-options each, 0 or 1. */
	public static final class PushSwitches {
		/**
		 * These all start at 0 (off), unlike PushSettings and Settings, whose switches start at 1.
		 */
		public int remindPush, remindOptionTwo, remindOptionOne, newWorkPush, newWorkOptionOne, newWorkOptionTwo,
				recommendListPush, recommendListOptionOne, recommendListOptionTwo;
	}

	/** The push settings screen's switches, 0 or 1. */
	public static final class PushSettings {
		public int messagePush = 1, commentPush = 1, followPush = 1, likePush = 1, visitPush = 1;
	}

	/** The settings screen's switches, 0 or 1. */
	public static final class Settings {
		public int notifyEnabled = 1, soundEnabled = 1, autoPlayEnabled = 1;
	}

	/**
	 * Created lazily in getInstance. It holds the play lists, which are not static.
	 */
	private static AppStatus instance;
	/**
	 * Set on each activity creation, so it stays null until the first activity is created.
	 */
	private static Context appContext;

	/** Open activities, oldest first. */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	/** The last resumed activity that is still open. */
	public static Activity currentActivity;

	public static boolean isDebug;
	public static boolean isTestServer;
	public static boolean writeLog;
	public static boolean showLog;
	/** The log writer runs while this is set. */
	public static boolean running;
	public static boolean sendEnabled = true;

	/** Player: shown, paused, lyric hidden, play mode (0 in order, 1 loop), list mode, source list and index. */
	public static boolean playerVisible;
	public static boolean isPaused;
	public static boolean lyricHidden;
	public static boolean listenActive;
	public static int playMode;
	public static int listMode;
	public static int listenState;
	public static int playSource;
	public static int playIndex;
	/** Playback position in milliseconds kept on pause. */
	public static int playPosition;
	public static int notificationMode;
	public static int viewMode;
	public static int audioType;
	/** Room server line: 0 uses one address, anything else the other. */
	public static int lineType;

	/** What a push or link left to open once the home screen is up. */
	public static int pushType;
	public static long pendingRoomId;
	public static long pendingUserId;
	public static long pendingWorkId;
	public static String searchKeyword;
	public static long lastMobileNetPromptTime;

	public static final PushSwitches pushSwitches = new PushSwitches();
	public static final PushSettings pushSettings = new PushSettings();
	public static final Settings settings = new Settings();

	/** The works being listened to; the index is playIndex. */
	public List<WorkInfo> playlist = new ArrayList<WorkInfo>();
	/** The player service's list and its index. */
	public List<Work> workList = new ArrayList<Work>();
	/**
	 * An index into workList, kept apart from the static playIndex.
	 */
	public int currentWorkIndex;

	/**
	 * synchronized, so two threads cannot each create their own instance.
	 */
	public static synchronized AppStatus getInstance() {
		if (instance == null) {
			instance = new AppStatus();
		}
		return instance;
	}

	public void setPlayList(List<WorkInfo> works, int index) {
		// The list is copied, so later changes to works do not alter the playlist. index is stored
		// without a check and should lie within works.
		playlist = new ArrayList<WorkInfo>(works);
		playIndex = index;
	}

	/** The app's own files folder. */
	public File getStorageDir() {
		// Throws NullPointerException before any activity has been created, because appContext is
		// still null then.
		return getAppContext().getFilesDir();
	}

	public static Context getAppContext() {
		return appContext;
	}

	/** The open activity whose simple class name is name, the newest if several; null if none. */
	public static Activity getActivity(String name) {
		// Scans from the newest, so when a screen is open twice the latest instance is returned.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().getSimpleName().equals(name)) {
				return activity;
			}
		}
		return null;
	}

	public static void onActivityCreated(Activity activity) {
		// The application context is kept, not the activity, so the static field does not hold on
		// to a screen.
		appContext = activity.getApplicationContext();
		activities.add(activity);
		// A new activity counts as current even before its onResume.
		currentActivity = activity;
	}

	public static void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	public static void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
		if (currentActivity == activity) {
			// Falls back to the newest remaining activity, whether or not it has resumed.
			currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		}
	}
}
