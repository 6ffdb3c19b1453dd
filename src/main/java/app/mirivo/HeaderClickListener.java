/*
 * Header tap on a SongListView: sends the view's callback an empty message whose what is the
 * view's list type, if a callback is set.
 */
package app.mirivo;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final SongListView owner;

    HeaderClickListener(SongListView owner0) {
        owner = owner0;
    }

    public void onClick(View paramView) {
        if (owner.callback != null) {
            owner.callback.sendEmptyMessage(owner.listType);
        }
    }
}
