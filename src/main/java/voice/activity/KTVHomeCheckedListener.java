/*
 * Passes a newly checked menu button on KTVHome to switchMenu by its view id. Unchecks, and any
 * change made while the home's switching flag is set, do nothing.
 */
package voice.activity;

import android.widget.CompoundButton;

final class KTVHomeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final KTVHome home;

    KTVHomeCheckedListener(KTVHome param1KTVHome) {
        this.home = param1KTVHome;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (paramBoolean && !this.home.switching) {
            this.home.switchMenu(paramCompoundButton.getId());
        }
    }
}
