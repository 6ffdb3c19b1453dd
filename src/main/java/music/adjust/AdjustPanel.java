package music.adjust;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import voice.adapter.RoomTypeAdapter;

/**
 * The tuning panel inside a screen's layout: the room-type presets (boxGrid), the voice delay and
 * volume bars with their step buttons, and the confirm button, which saves the settings. Mode 2
 * (mixing a recording) shows the delay row; other modes hide it.
 */
public final class AdjustPanel {
    Activity activity;
    View rootView;
    public AdjustVoice adjustVoice;
    private final boolean hideOnSave;

    RoomTypeAdapter adapter;
    public GridView boxGrid;
    public SeekBar delaySeekBar;
    public SeekBar volumeSeekBar;
    public TextView delayText;
    public TextView volumeText;
    public View delayDownButton;
    public View delayUpButton;
    public View volumeDownButton;
    public View volumeUpButton;
    public View confirmButton;

    /** Without settings a new AdjustVoice is made and read from storage. */
    public AdjustPanel(Activity activity, View rootView, int mode, boolean hideOnSave, AdjustVoice adjustVoice) {
        this.activity = activity;
        this.rootView = rootView;
        this.hideOnSave = hideOnSave;
        // With null, the panel owns fresh settings read from storage. Otherwise it edits the
        // caller's object in place.
        if (adjustVoice == null) {
            adjustVoice = new AdjustVoice();
            adjustVoice.init(activity);
        }
        this.adjustVoice = adjustVoice;

        boxGrid = (GridView) rootView.findViewById(R.id.adjust_box_grid);
        delaySeekBar = (SeekBar) rootView.findViewById(R.id.adjust_delay_seekbar);
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.adjust_volume_seekbar);
        delayText = (TextView) rootView.findViewById(R.id.adjust_delay_text);
        volumeText = (TextView) rootView.findViewById(R.id.adjust_volume_text);
        // The delay buttons' parent is the delay row, which is shown only in mode 2.
        delayDownButton = rootView.findViewById(R.id.adjust_delay_down);
        delayUpButton = rootView.findViewById(R.id.adjust_delay_up);
        volumeDownButton = rootView.findViewById(R.id.adjust_volume_down);
        volumeUpButton = rootView.findViewById(R.id.adjust_volume_up);
        confirmButton = rootView.findViewById(R.id.adjust_confirm);

        adapter = new RoomTypeAdapter(activity);
        // The grid shows the preset in mixerBox, and setEffectConfig repeats this whenever the
        // settings object changes.
        adapter.selectById(adjustVoice.mixerBox);
        boxGrid.setAdapter(adapter);
        boxGrid.setOnItemClickListener(new PresetItemClickListener(this));
        confirmButton.setOnClickListener(new SaveClickListener(this));
        ((View) delayDownButton.getParent()).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    /** Shows and edits other settings, e.g. the room's once it has a new audio link. */
    public final void setEffectConfig(AdjustVoice adjustVoice) {
        // Only the grid's selection follows the new settings; the bars and texts are not touched
        // here.
        this.adjustVoice = adjustVoice;
        adapter.selectById(adjustVoice.mixerBox);
    }

    /** Applies and stores the settings; a panel made with hideOnSave then closes. */
    final void save() {
        // Applies first, then stores. Both act on the current adjustVoice, which setEffectConfig
        // may have swapped.
        adjustVoice.setParams();
        adjustVoice.writeInstance();
        if (hideOnSave) {
            rootView.setVisibility(View.GONE);
        }
    }
}
