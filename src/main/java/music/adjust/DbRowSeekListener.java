/*
 * One listener is shared by every AdjustRow seek bar. It finds the row through the bar's tag,
 * rounds the progress to a step, and forwards steps that changed to the panel along with their
 * EffectLevel. The row's value text is then updated from that EffectLevel.
 */
package music.adjust;

import android.widget.SeekBar;
import voice.global.LogUtils;

final class DbRowSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustVoiceHighPanel owner;

    DbRowSeekListener(AdjustVoiceHighPanel adjustVoiceHighPanel) {
        this.owner = adjustVoiceHighPanel;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean isFromUser) {
        // Only user drags act, so setProgress calls from bind and refresh never reach the engine.
        if (isFromUser) {
            AdjustRow row = (AdjustRow) seekBar.getTag();
            LogUtils.logDebug(row.panel.tag, "onProgressChanged progress: "
                    + progress);
            // Rounds to the nearest step, with ties going down. With scale 10, progress 26 gives 2
            // + 1 = 3, while 25 gives 2 + 0 = 2.
            progress = progress / row.panel.progressScale
                    + (progress % row.panel.progressScale > 0.5f * row.panel.progressScale ? 1 : 0);
            LogUtils.logInfo(row.panel.tag, "四舍五入后 progress: " + progress);
            LogUtils.logInfo(row.panel.tag, "isDBInfo: " + row.hasDbInfo + ", dbinfotype: " + row.dbType);
            // Movement within one step does nothing.
            if (row.currentLevel != progress) {
                row.currentLevel = progress;

                if (row.hasDbInfo) {
                    // dbType serves as the kind here, and step 0 yields NONE.
                    EffectLevel dt = EffectLevel.fromKindAndLevel(row.dbType, progress);
                    row.panel.applyRowValue(row.rowType, progress, dt);
                    row.valueText.setText(dt.label);

                } else {
                    row.panel.applyRowValue(row.rowType, progress, EffectLevel.NONE);
                }
            }
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
