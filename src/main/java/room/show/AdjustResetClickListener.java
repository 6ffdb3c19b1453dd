/*
 * Click handler for the adjust screen's reset control. It calls AdjustActivity.resetAdjust first
 * and then updateAdjust(true, true), so the refresh shows the values after the reset.
 */
package room.show;

import android.view.View;

final class AdjustResetClickListener implements View.OnClickListener {
    final AdjustActivity adjustActivity;

    AdjustResetClickListener(AdjustActivity adjustActivity) {
        this.adjustActivity = adjustActivity;
    }

    @Override
    public final void onClick(View v) {
        AdjustActivity.resetAdjust(adjustActivity);
        adjustActivity.updateAdjust(true, true);
    }
}
