/*
 * Close control for KTVLocalList; a click finishes the activity and does nothing else.
 */
package voice.activity;

import android.view.View;

final class KTVLocalListCloseListener implements View.OnClickListener {
    final KTVLocalList localList;

    KTVLocalListCloseListener(KTVLocalList param1KTVLocalList) {
        this.localList = param1KTVLocalList;
    }

    @Override
    public final void onClick(View paramView) {
        this.localList.finish();
    }
}
