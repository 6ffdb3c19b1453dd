/*
 * Reloads the gift panel's full list from its data manager on message 2990 or 2991, and, while the
 * global searching flag is set, rebuilds the preview and collapses the panel.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

import voice.global.GlobalState;

final class GiftMessageHandler extends Handler{
	
    final GiftView panel;

    GiftMessageHandler(GiftView panel) {
	super();
	this.panel = panel;
    }

    @Override
    public final void handleMessage(Message msg) {

	super.handleMessage(msg);
	switch (msg.what) {

	case 2990:
	case 2991:
		panel.allItems = panel.dataManager.getDisplayGifts();
		if (GlobalState.isSearching ) {
			panel.refreshPreview();
			panel.collapse();
		}
		break;
	default:
		break;
	}
    }
}
