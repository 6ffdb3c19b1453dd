/*
 * Handles long presses on history row views tagged with their HistoryHolder by opening a delete
 * confirmation dialog wired to DeleteConfirmListener.
 */
package room.adapter;

import android.view.View;

import voice.util.DialogFactory;

import voice.global.LogUtils;

final class DeleteLongClickListener implements View.OnLongClickListener {
	final HistoryAdapter owner;
	
	DeleteLongClickListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}

	public final boolean onLongClick(View view) {
		HistoryHolder holder = (HistoryHolder) view.getTag();
		LogUtils.logDebug("HistoryAdapter", "deleteListener holder--"
							+ holder);
		if (holder != null) {
			// The dialog is kept on the holder so the confirm handler can cancel it.
			holder.deleteDialog =
				DialogFactory.showTitledDialog(holder.adapter.room,
					"删除", holder.adapter.room.getString(2131165235), "您要删除这首歌曲吗？",
					new DeleteConfirmListener(holder));
		}

		// Returning true consumes the long press, so the view's click listener does not also run.
		return true;
	}

}
