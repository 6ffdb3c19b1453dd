/*
 * Close control for KTVList; a click only finishes the activity.
 */
package voice.activity;

import android.view.View;

final class KTVListCloseListener implements View.OnClickListener {
    final KTVList list;

    KTVListCloseListener(KTVList param1KTVList) {
        this.list = param1KTVList;
    }

    @Override
    public final void onClick(View paramView) {
        this.list.finish();
    }
}
