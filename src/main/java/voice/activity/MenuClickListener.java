package voice.activity;

import android.view.View;

/**
 * Opens the popup menu under the menu button, or closes it when it is open.
 */
final class MenuClickListener implements View.OnClickListener {
    final KTVRecord record;

    MenuClickListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.record.menuPopup.isShowing()) {
            this.record.menuPopup.dismiss();
        } else {
            // The popup is shifted left by popupOffset pixels from the button's left edge.
            this.record.menuPopup.showAsDropDown(paramView, -this.record.popupOffset, 0);
        }
    }
}
