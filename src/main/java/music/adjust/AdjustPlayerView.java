/*
 * Drives a playback screen for an audio file and its accompaniment, with a panel for adjusting
 * voice effects. setup attaches the play and progress controls, creates an AdjustVoice settings
 * object and initialises it, and builds an AudioPlayer for the stored paths. Only when that player
 * exists does it build the adjustment panel and bind its seek bars and buttons. The player, the
 * panel and the listeners all share the AdjustVoice fields, and updateViews maps those fields back
 * onto the panel. setFilePaths and the public view fields must be set before setup, because
 * createPlayer reads the path and may disable two of those views.
 */
package music.adjust;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import music.player.AudioPlayer;
import voice.global.LogUtils;

public final class AdjustPlayerView {

    Activity activity;
    PlayerCallback callback;
    /**
     * Passed to AudioPlayer when it is created so the player can post messages back; PlayerHandler
     * is given this view.
     */
    Handler handler = new PlayerHandler(this);
    String logTag = "AdjustPlayerView";

    AudioPlayer player;
    String filePath;
    String accompPath;
    AdjustPanel panel;
    AdjustVoice adjustVoice;
    long lastPosition = 0;

    /**
     * Assigned by the owner before setup; createPlayer disables playButton and progressBar when
     * the file is missing, so at least those two must be non-null.
     */
    public TextView timeText;
    public TextView totalTimeText;
    public SeekBar progressBar;
    public ImageView playButton;

    private View panelView;

    public AdjustPlayerView(Activity activity, PlayerCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Maps the stored values onto the panel controls, whose ranges are set in setup. Delay
     * (-100..100) is negated and shifted onto 0..200, while volume and person (-10..10) are
     * shifted onto 0..20. For delay 5 the bar shows 95 and the label reports 50 ms; for volume -3
     * the bar and label show 7. The panel must already be built.
     */
    final void updateViews() {
        int delay = adjustVoice.delay;
        int pithど = -delay;
        int volue = adjustVoice.volume + 10;
        int offsetu = adjustVoice.person + 10;
        panel.views.delaySeekBar.setProgress(pithど + 100);
        panel.views.volumeSeekBar.setProgress(volue);
        panel.views.personSeekBar.setProgress(offsetu);
        // One delay step is 10 ms; the sign picks the direction wording, and zero shows the
        // no-shift label.
        if (delay > 0) {
            panel.views.delayText.setText("向前移动" + delay * 10 + "毫秒");
        } else if (delay < 0) {
            panel.views.delayText.setText("向后移动" + (-delay) * 10 + "毫秒");
        } else if (delay == 0) {
            panel.views.delayText.setText("无移动");
        }
        panel.views.volumeText.setText(String.valueOf(volue));
        panel.views.personText.setText(String.valueOf(offsetu));
    }

    /**
     * Converts whole seconds to mm:ss without wrapping minutes into hours: 125 gives 02:05 and
     * 3725 gives 62:05.
     */
    public static String formatTime(int seconds) {
        int mins = seconds / 60;
        int secs = seconds % 60;
        return String.format("%02d:%02d", mins, secs);
    }

    // Refreshes the panel, hands the delay (in ms) to the player and stops a running playback
    static void applyDelay(AdjustPlayerView view) {
        view.updateViews();
        if (view.player != null) {
            // Delay is kept in 10 ms steps, so a stored 12 is sent to the player as 120.
            view.player.setDelay(view.adjustVoice.delay * 10);
            if (view.player.getState() == 2) {
                view.player.stop();
                if (view.callback != null) {
                    view.callback.notifyState(2003);
                }
            }
        }
    }

    /**
     * The progress bar uses the same whole-second units as the time label, so any max the owner
     * gives it must also be in seconds.
     */
    final void updateProgress(int currentProcess) {
        timeText.setText(formatTime(currentProcess));
        progressBar.setProgress(currentProcess);
    }

    public final void setup() {
        if (playButton != null) {
            playButton.setOnClickListener(new PlayButtonClickListener(this));
        }

        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        }
        // A new AdjustVoice is created on each setup; init opens its engine handle and loads saved
        // settings before the player receives them.
        adjustVoice = new AdjustVoice();
        adjustVoice.init(activity);
        // createPlayer leaves player null if the file is missing or empty, and that skips the
        // whole panel block below.
        if (player == null) {
            createPlayer();
        }

        if (player != null) {
            player.setAdjustVoice(adjustVoice);
            player.setPerson(adjustVoice.person);
            player.setVolume(adjustVoice.volume);
            panelView = activity.findViewById(R.id.layout_panel_adjust);
            panel = new AdjustPanel(activity, panelView, 2,
                    false, adjustVoice);
            panel.views.presetList.setOnItemClickListener(new EffectItemClickListener(this));
            if (callback != null) {
                callback.notifyMixerBox(adjustVoice.mixerBox);
            }

            // These ranges match the offsets in updateViews and must be set before it runs;
            // otherwise a delay progress of up to 200 would be clamped to the SeekBar default max
            // of 100.
            panel.views.delaySeekBar.setMax(200);
            panel.views.volumeSeekBar.setMax(20);
            panel.views.personSeekBar.setMax(20);

            panel.views.delaySeekBar.setOnSeekBarChangeListener(new DelaySeekBarListener(this));
            panel.views.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
            panel.views.personSeekBar.setOnSeekBarChangeListener(new PitchSeekBarListener(this));
            panel.views.delayDecreaseButton.setOnClickListener(new DelayDecreaseClickListener(this));
            panel.views.delayIncreaseButton.setOnClickListener(new DelayIncreaseClickListener(this));
            panel.views.volumeButton.setOnClickListener(new VolumeClickListener(this));
            panel.views.personButton.setOnClickListener(new PersonClickListener(this));

            // The scroll task is posted to the row holding the delay buttons, so it runs later
            // from the UI thread queue, after setup returns.
            final View delayScrollView = (View) panel.views.delayDecreaseButton.getParent();
            delayScrollView.post(new ScrollPostRunnable(this, delayScrollView));

            final View volePersonScrollView = (View) panel.views.volumeButton.getParent();
            volePersonScrollView.post(new ScrollPostRunnable2(this, volePersonScrollView));

            panel.views.closeButton.setOnClickListener(new ClosePanelClickListener(this));

            // The seek bar listeners are already attached, so Android reports these programmatic
            // changes to them with fromUser false.
            updateViews();
        }
    }

    public final void setFilePaths(String filePath, String accompPath) {
        this.filePath = filePath;
        this.accompPath = accompPath;
    }

    /**
     * Closes the player and frees the engine handle; flag is passed to unInit and decides whether
     * the current settings are saved. adjustVoice is set to null, so a second call skips that
     * part.
     */
    public final void release(boolean flag) {
        if (player != null) {
            player.close();
        }
        if (adjustVoice != null) {
            adjustVoice.unInit(flag);
            adjustVoice = null;
        }
    }

    /**
     * setFilePaths must be called first, because new File(null) throws NullPointerException. An
     * absent or zero-length file disables the play button and progress bar and leaves player null.
     * Otherwise a single player is built once, with the handler for callbacks.
     */
    public final void createPlayer() {
        LogUtils.logInfo(logTag, "path: " + filePath);
        File f = new File(filePath);
        if (!f.exists() || f.length() <= 0) {
            playButton.setEnabled(false);
            progressBar.setEnabled(false);
            return;
        }
        // The logged size is in KiB, using integer division.
        LogUtils.logInfo(logTag, "f.length(): " + f.length() / 1024);
        if (player == null)
            player = new AudioPlayer(filePath, accompPath, handler, activity);
    }

    /**
     * pause, play and stop assume createPlayer succeeded; each acts only in the states it checks
     * and otherwise does nothing.
     */
    public final void pause() {
        if (player.getState() == 2) {
            player.pause();
            if (callback != null)
                callback.notifyState(2002);
        }
    }

    public final void play() {
        // Playback restarts only from state 3, and always from position 0 rather than
        // lastPosition.
        if (player.getState() == 3) {
            player.playFrom(0);
        }
    }

    public final void stop() {
        if (player.getState() != 2 && player.getState() != 3)
            return;
        player.stop();
    }

}
