/*
 * Dialog button listener with an empty onClick body, for buttons that need no action of their own.
 */
package room.show;

import android.content.DialogInterface;

/**
 * 包私有空操作对话框监听器
 * 用于对话框的空响应
 */
final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final ListenRoomPanel panel;
	
	NoOpDialogClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
