/*
 * Opens the message list from KTVHome and clears the unread pop count, both on the activity and in
 * GlobalState storage under popNewMessageKey. It then hides the message dot if it is visible.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.MessageListActivity;

import voice.global.GlobalState;

final class KTVHomeMessageClickListener implements View.OnClickListener {
    final KTVHome home;

    KTVHomeMessageClickListener(KTVHome param1KTVHome) {
        this.home = param1KTVHome;
    }

    @Override
    public final void onClick(View paramView) {
        Intent intent = new Intent(this.home, MessageListActivity.class);
        this.home.startActivity(intent);
        // The count is zeroed before it is saved, so the stored value is 0 after every tap.
        this.home.popCount = 0;
        GlobalState.savePopCount(this.home.popCount, GlobalState.popNewMessageKey);
        if (this.home.messageDot.getVisibility() == View.VISIBLE) {
            this.home.messageDot.setVisibility(View.INVISIBLE);
        }
    }
}
