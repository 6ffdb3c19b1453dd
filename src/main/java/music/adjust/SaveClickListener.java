/*
 * Forwards each click on the view it is attached to to the save method of the panel it was built
 * with.
 */
package music.adjust;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    final AdjustPanel panel;

    SaveClickListener(AdjustPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.save();
    }
}
