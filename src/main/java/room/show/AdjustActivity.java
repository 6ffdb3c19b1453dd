package room.show;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import music.adjust.AdjustVoice;
import voice.activity.BaseActivity;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.HeadsetController;
import voice.util.ToastUtil;

/**
 * Voice tuning before singing: the voice volume (bar progress 0..20 for volume -10..10), save,
 * reset, a recorded voice test with preview, and the start of a test sing in KTVHome. Extras:
 * "fromBox" (opened from a room), "isFromHome", "isTestSing". Earphones are watched; pulling
 * them out stops the voice test and asks for them again.
 */
public class AdjustActivity extends BaseActivity {
	public AdjustVoice adjustVoice;
	int progress;
	VoiceTestRecorder recorder = new VoiceTestRecorder();
	boolean isTestSing;
	boolean earphonePlugged;
	Dialog earphoneDialog;
	boolean fromRoom;
	boolean fromHome;
	private SeekBar volumeBar;
	private TextView volumeText;
	private Handler handler = new EarphoneHandler(this);
	private HeadsetController headsetController;

	/** KTVHome opened for a test sing shows as a song picker. */
	static void prepareTestSing() {
		// This is a static field, so it stays 1 after this screen closes until other code changes
		// it.
		GlobalState.layoutMode = 1;
	}

	/** Puts the tuning back to its defaults and stores them. */
	static void resetAdjust(AdjustActivity activity) {
		activity.adjustVoice.intialBox(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_room_adjust_voice);
		fromRoom = getIntent().getBooleanExtra("fromBox", false);
		fromHome = getIntent().getBooleanExtra("isFromHome", false);
		isTestSing = getIntent().getBooleanExtra("isTestSing", false);
		adjustVoice = new AdjustVoice();
		adjustVoice.init(this);

		volumeBar = (SeekBar) findViewById(R.id.adjust_volume_seekbar);
		volumeText = (TextView) findViewById(R.id.adjust_volume_text);
		// Max 20 with an offset of 10 maps progress 0..20 to volume -10..10; progress 15 is volume
		// 5.
		volumeBar.setMax(20);
		volumeBar.setOnSeekBarChangeListener(new AdjustSeekListener(this));
		findViewById(R.id.adjust_save).setOnClickListener(new AdjustStageClickListener(this));
		findViewById(R.id.adjust_reset).setOnClickListener(new AdjustResetClickListener(this));
		findViewById(R.id.adjust_voice_test).setOnClickListener(new VoiceTestClickListener(this));
		findViewById(R.id.adjust_test_sing).setOnClickListener(new KtvStartClickListener(this));
		// This only refreshes: the stored settings are shown but not applied again.
		updateAdjust(true, false);

		// The plug state is read once here; later changes arrive through HeadsetController
		// messages.
		earphonePlugged = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
		headsetController = new HeadsetController(this, handler);
	}

	@Override
	protected void onDestroy() {
		headsetController.stopListening();
		recorder.skipRecord();
		adjustVoice.unInit(false);
		super.onDestroy();
	}

	/** Shows the stored volume on the bar (refresh) and hands the settings to the effects (apply). */
	final void updateAdjust(boolean refresh, boolean apply) {
		if (refresh) {
			// SeekBar clamps the progress to 0..20, but the text shows the stored volume as it is.
			progress = adjustVoice.volume + 10;
			volumeBar.setProgress(progress);
			volumeText.setText(String.valueOf(adjustVoice.volume));
		}
		if (apply) {
			adjustVoice.setParams();
		}
	}

	/** Sets the voice volume from the bar's progress; save also stores it. */
	final void applyProgress(int progress, boolean save) {
		this.progress = progress;
		// This is the inverse of the mapping in updateAdjust: progress 3 gives volume -7.
		adjustVoice.volume = progress - 10;
		volumeText.setText(String.valueOf(adjustVoice.volume));
		// The volume is applied on every move, and only stored when save is true.
		adjustVoice.setParams();
		if (save) {
			adjustVoice.writeInstance();
			ToastUtil.showToastText(this, getString(R.string.adjust_saved));
		}
	}

	/** Earphones pulled out: the voice test stops and the user is asked to plug them in. */
	final void onEarphoneUnplugged() {
		earphonePlugged = false;
		// The voice test stops before the dialog is shown.
		recorder.skipRecord();
		earphoneDialog = DialogFactory.showMessageDialog(this, getString(R.string.adjust_plug_earphone));
	}
}
