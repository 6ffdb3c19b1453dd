/*
 * Handles the reply to a delete request. If the deleted item is found, it is removed from every
 * tab list and all three adapters are refreshed. Otherwise a failure toast is shown.
 */
package room.show;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import room.model.HistoryInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class DeleteHandler extends Handler {
    final HistoryPanel historyView;

    DeleteHandler(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Every message hides the loading view first, even an unrecognised code, so any reply
        // clears the spinner.
        historyView.loadingView.setVisibility(View.GONE);
        switch (message.what) {
            case 1040: {
                LogUtils.logInfo("HistoryView", "deleteHandler DELETE_BOX_WORK id: " + message.arg1);
                // The id in arg1 is searched for in the history list and then in the excellent
                // list. If neither holds it, a failure toast is shown and nothing is removed.
                HistoryInfo item = HistoryPanel.findItemById(historyView.historyList, message.arg1);
                if (item == null) {
                    item = HistoryPanel.findItemById(historyView.excellentList, message.arg1);
                    if (item == null) {
                        ToastUtil.showToastText(historyView.listenRoom, "删除失败");
                        break;
                    }
                }
                // The found object is removed from all six lists, both the shown ones and the
                // accumulated totals. This keeps the visible pages and the totals in step.
                HistoryPanel.removeItem(historyView.historyList, item);
                HistoryPanel.removeItem(historyView.excellentList, item);
                HistoryPanel.removeItem(historyView.chorusList, item);
                HistoryPanel.removeItem(historyView.historyTotalList, item);
                HistoryPanel.removeItem(historyView.excellentTotalList, item);
                HistoryPanel.removeItem(historyView.chorusTotalList, item);
                historyView.excellentAdapter.notifyDataSetChanged();
                historyView.historyAdapter.notifyDataSetChanged();
                historyView.chorusAdapter.notifyDataSetChanged();
                break;
            }
            case 9999:
                LogUtils.logInfo("HistoryView", "deleteHandler ErrorCodeDataError id: " + message.arg1);
                ToastUtil.showToastText(historyView.listenRoom, "删除失败");
                break;
        }
    }
}
