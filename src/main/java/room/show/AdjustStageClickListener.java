/*
 * Click handler that reapplies the activity's current progress value through applyProgress,
 * passing true as the second flag.
 */
package room.show;

import android.view.View;

final class AdjustStageClickListener implements View.OnClickListener {
    final AdjustActivity adjustActivity;

    AdjustStageClickListener(AdjustActivity adjustActivity) {
        this.adjustActivity = adjustActivity;
    }

    @Override
    public final void onClick(View v) {
        adjustActivity.applyProgress(adjustActivity.progress, true);
    }
}
