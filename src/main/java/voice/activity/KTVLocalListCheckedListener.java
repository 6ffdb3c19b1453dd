/*
 * Passes a newly checked tab on KTVLocalList to onTabChecked by its view id. Unchecking, and any
 * change made while the list's checking flag is set, does nothing.
 */
package voice.activity;

import android.widget.CompoundButton;

final class KTVLocalListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final KTVLocalList localList;

    KTVLocalListCheckedListener(KTVLocalList param1KTVLocalList) {
        this.localList = param1KTVLocalList;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (paramBoolean && !this.localList.checking) {
            this.localList.onTabChecked(paramCompoundButton.getId());
        }
    }
}
