package room.adapter;

import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

/**
 * What 20220 passes the vote result to the history panel; any other what shows a failure toast.
 */
final class ResultHandler extends Handler {
	final HistoryAdapter owner;
	ResultHandler(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 20220 :
				if (this.owner.room != null
				                && this.owner.room.historyPanel != null) {
					this.owner.room.historyPanel.updateVote(
						msg.arg1, msg.arg2);
				}
				break;
			default :
				if (this.owner.room == null) {
					return;
				}

				ToastUtil.showToastText(this.owner.room, "操作失败");
		}

	}

}
