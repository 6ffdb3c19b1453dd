package voice.activity;

import android.view.View;

/**
 * First item of the popup menu: pauses the recording and shows the original singer's track
 * (downloading it first when needed), then closes the menu.
 */
final class ShareItemClickListener implements View.OnClickListener {
    final KTVRecord record;

    ShareItemClickListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        // Asks KTVRecord for the original singer's track before the menu is closed.
        this.record.loadOriginalSong(true);
        this.record.menuPopup.dismiss();
    }
}
