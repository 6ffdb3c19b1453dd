package voice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.image.ImageManager;
import app.mirivo.MiriVoPagerController;
import app.mirivo.MiriVoPanel;
import app.mirivo.MiriVoPanel2;
import app.mirivo.MiriVoPlayerManager;
import app.mirivo.MusicListManager;
import app.mirivo.PlayNotification;
import app.mirivo.PlayViewController;
import app.mirivo.SingerInfoPanel;
import com.almefen.service.MusicPlayerService;
import com.mobile.ktv.chang.R;
import voice.entity.Song;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.util.NetworkState;
import voice.util.ToolUtil;

/**
 * The work player: lyrics and singer page, comment page, transport controls and the action bar.
 * Playback itself runs in the player service, so it goes on after this screen closes.
 */
public class MiriVoActivity extends BaseActivity {
	/** Set while a favourite or singer-info request runs; cleared by its handler. */
	public static boolean requestInFlight;
	/** Set while a ticket is being sent. */
	public static boolean giftSending;
	/** Set when a work starts loading; cleared by the first player-view message. */
	public static boolean isLoading;
	/** Set while a follow request runs. */
	public static boolean requesting;

	public MiriVoPagerController panel;
	public PlayViewController playerPanel;
	public MiriVoPanel titlePanel;
	public MiriVoPanel2 actionPanel;
	public SingerInfoPanel singerPanel;
	public MusicListManager listManager;
	public MiriVoPlayerManager playerManager;
	public View titleLayout;
	public View titleBar;
	public ImageManager imageLoader;
	public boolean favorite;
	/** Set by the more menu's close item before it finishes the screen. */
	public boolean finishFromDialog;

	/**
	 * Messages from the player manager and the player bar.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1016:
				// Opened from the notification: there is no screen below, so back goes to Home.
				startActivity(new Intent(MiriVoActivity.this, Home.class));
				finish();
				break;
			case 7002:
				// The service has taken the work.
				AppStatus.isPaused = false;
				playerPanel.setPlayIcon(true);
				break;
			}
		}
	};

	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1017:
				// Flower and reply lead to the comment page.
				panel.showPage(1);
				break;
			case 7005:
				// A ticket was sent.
				singerPanel.addGift();
				break;
			}
		}
	};

	/** States of the player service, sent as play_what broadcasts. */
	private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// play_what is 0 when absent, and no case matches 0.
			switch (intent.getIntExtra("play_what", 0)) {
			case 1066:
				// Prepared: play_param1 is the duration in ms. The work has loaded.
				isLoading = false;
				playerPanel.setDuration(intent.getIntExtra("play_param1", 0));
				playerPanel.setPlayIcon(true);
				break;
			case 1068:
				// The play position in ms: the seek bar, the time and the lyric follow it.
				playerPanel.setCurrentPosition(intent.getIntExtra("play_param1", 0));
				break;
			case 1070:
				// The service went on to another work of the list: a skip stops the player and leaves
				// the new work to this screen; at the end of a work the service plays the next itself.
				WorkInfo next = (WorkInfo) intent.getSerializableExtra("work");
				// A null work goes to showWork, so no playback is started for it.
				if (intent.getBooleanExtra("playing", false) || next == null) {
					showWork(next, null);
				} else {
					// setWorkAndSong sets isLoading again until the next 1066.
					setWorkAndSong(next, next.song);
				}
				break;
			case 1065:
			case 1071:
			case 1077:
				// Error, stop or end of the work.
				AppStatus.isPaused = true;
				playerPanel.setPlayIcon(false);
				break;
			}
		}
	};

	public static void start(Activity from, WorkInfo work) {
		Intent intent = new Intent(from, MiriVoActivity.class);
		intent.putExtra("work", work);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_listen_song);
		Intent intent = getIntent();
		WorkInfo work = (WorkInfo) intent.getSerializableExtra("work");
		// favorite is false when there is no work.
		favorite = work != null && work.favorite;
		imageLoader = ImageManager.getInstance(this);
		titleLayout = findViewById(R.id.listen_title_layout);
		titleBar = findViewById(R.id.listen_title_bar);

		playerManager = new MiriVoPlayerManager(this);
		playerManager.setHandler(handler);
		playerManager.setLocalRecord(intent.hasExtra("record"));
		// Built before singerPanel and listManager, which both take panel.playerPage.
		panel = new MiriVoPagerController(this);
		titlePanel = new MiriVoPanel(this);
		actionPanel = new MiriVoPanel2(this, findViewById(R.id.listen_action_bar));
		actionPanel.setHandler(uiHandler);
		singerPanel = new SingerInfoPanel(this, panel.playerPage);
		listManager = new MusicListManager(this, panel.playerPage);
		playerPanel = new PlayViewController(this, findViewById(R.id.listen_player_bar), handler);

		// onDestroy unregisters this receiver.
		registerReceiver(playerReceiver, new IntentFilter("com.mobile.ktv.chang.MusicPlayerNotification"));

		if (AppStatus.notificationMode == 1) {
			// The screen is back: the playback notification goes until it is left again.
			ToolUtil.cancelNotification(this);
			AppStatus.notificationMode = 0;
		}
		if (intent.getBooleanExtra("backgroundPlaying", false)) {
			// The service is already playing this work: only the views are filled.
			panel.type = 0;
			showWork(work, null);
		} else if (work != null) {
			setWorkAndSong(work, work.song);
		}
	}

	/** Plays the work and shows it on every panel. */
	public final void setWorkAndSong(WorkInfo work, Song song) {
		// isLoading is set before the service starts and is cleared by its 1066 broadcast.
		showWork(work, song);
		isLoading = true;
		playerManager.startPlayService(work, song);
	}

	private void showWork(WorkInfo work, Song song) {
		// The song defaults to the work's own song.
		if (song == null && work != null) {
			song = work.song;
		}
		panel.currentWork = work;
		panel.locked = work != null && work.locked;
		titlePanel.setSongInfo(work, work == null ? null : work.user, song);
		actionPanel.setWork(work);
		singerPanel.bindSinger(work);
		playerPanel.bindSong(work);
		panel.lyrics.requestLyrics(work);
		listManager.updateSong(work);
		// The comment list is filled only while its page is showing; otherwise it is left as it
		// was.
		if (panel.currentPage == 1) {
			panel.commentPanel.setWork(work);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(playerReceiver);
		// When paused, and not closed from the menu, neither branch runs: the service keeps its
		// state and no notification is shown.
		if (!AppStatus.isPaused && !finishFromDialog && panel.currentWork != null) {
			// Left while playing: the service plays on, and its notification opens this screen
			// again (mode 1 makes the service show the next work in it).
			Intent back = new Intent();
			back.putExtra("work", panel.currentWork);
			PlayNotification.getInstance().show(this, panel.currentWork, true, back);
			AppStatus.notificationMode = 1;
		} else if (finishFromDialog) {
			// Closed from the more menu: playback stops with the screen.
			Intent stop = new Intent(this, MusicPlayerService.class);
			stop.putExtra("action", 80004);
			startService(stop);
		}
	}

	/** A work is still loading. */
	public final boolean isBusy() {
		// isLoading is static, so it reflects the last work started by any instance of this
		// screen.
		return isLoading;
	}

	/** Server requests are pointless without a network. */
	public final boolean isBlocked() {
		// True whenever no network is available.
		return !NetworkState.isNetworkAvailable(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 90 && resultCode == RESULT_OK) {
			// A comment was published: show the list again.
			panel.commentPanel.setWork(panel.currentWork);
		} else if (requestCode == 1015) {
			// The work's photos may have changed.
			singerPanel.bindSinger(panel.currentWork);
		}
	}
}
