/*
 * View listener that calls panel.refreshPanel on every tap, with no debounce, login or null check.
 */
package room.show;

import android.view.View;

/**
 * 包私有刷新点击监听器
 * 用于刷新面板显示
 */
final class RefreshClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	RefreshClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

    @Override
	public final void onClick(View v) {
    	panel.refreshPanel();
	}
}
