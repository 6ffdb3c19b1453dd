/*
 * Applies room details delivered to the menu's handler, which show() passes to BoxInfoTask.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.BoxInfo;

final class MenuHandler extends Handler {
    final RoomMenuPopup menu;

    MenuHandler(RoomMenuPopup menuPopup) {
        this.menu = menuPopup;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 20125:
                // Without a payload, the roomInfo already held stays in place.
                if (message.obj != null) {
                    this.menu.roomInfo = (BoxInfo) message.obj;
                }
                if (this.menu.roomInfo != null) {
                    // roomType and roomLevelName are copied for handleMenuItem, which forwards
                    // them to the upgrade screen.
                    this.menu.roomType = this.menu.roomInfo.roomType;
                    this.menu.roomLevelName = this.menu.roomInfo.roomLevelName;
                    // For a type 3 room, the first entry with code 2 (UPGRADE_ROOM) is dropped and
                    // the grid is refreshed, matching show(), which adds that entry only for
                    // roomType below 3. The break ends the loop right after the removal, so no
                    // index shifts under it.
                    if (this.menu.roomInfo.roomType == 3 && this.menu.menuItems != null && !this.menu.menuItems.isEmpty()) {
                        for (int i = 0; i < this.menu.menuItems.size(); i++) {
                            if (this.menu.menuItems.get(i).code == 2) {
                                this.menu.menuItems.remove(i);
                                if (this.menu.adapter != null) {
                                    this.menu.adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
        }
    }
}
