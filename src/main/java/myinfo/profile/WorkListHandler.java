/*
 * Handles the work list's replies on the constructing thread. A list reply appends a page when
 * loading more; otherwise it replaces the list or shows the empty state. Three codes remove the
 * carried work from the adapter, and 12001 shows a message dialog. After any message, known or
 * not, the handler ends the refresh, clears the loading flag and hides the spinner.
 */
package myinfo.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.util.DialogFactory;

import voice.entity.WorkInfo;

final class WorkListHandler extends Handler {
    final WorkListView owner;

    WorkListHandler(WorkListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 20099:
                ArrayList<WorkInfo> works = (ArrayList<WorkInfo>) message.obj;
                // When loading more, a null or empty page leaves both the list and the empty state
                // unchanged.
                if (owner.loadingMore) {
                    if (works != null && works.size() != 0) {
                        owner.adapter.appendItems(works);
                    }
                } else {
                    if (works == null || works.size() == 0) {
                        owner.adapter.clearItems();
                        owner.showEmptyState(true);
                    } else {
                        owner.adapter.setItems(works);
                        owner.showEmptyState(false);
                    }
                }
                break;
            // Codes 20020, 20216 and 20220 each remove the carried work; a null work or a null
            // adapter is ignored.
            case 20020:
                WorkInfo workInfo = (WorkInfo) message.obj;
                if (owner.adapter != null && workInfo != null) {
                    owner.adapter.removeItem(workInfo);
                }
                break;
            case 20216:
                WorkInfo workInfoDelete = (WorkInfo) message.obj;
                if (owner.adapter != null && workInfoDelete != null) {
                    owner.adapter.removeItem(workInfoDelete);
                }
                break;
            case 20220:
                WorkInfo workInfoTop = (WorkInfo) message.obj;
                if (owner.adapter != null && workInfoTop != null) {
                    owner.adapter.removeItem(workInfoTop);
                }
                break;
            case 12001:
                DialogFactory.showMessageDialog(owner.activity, owner.activity.getString(2131165251));
                break;
            default:
                break;
        }

        // 刷新完成
        owner.refreshLayout.stopRefresh();
        owner.refreshLayout.stopLoadMore();

        // Clearing this flag lets loadData start the next request.
        owner.loading = false;
        // 隐藏data loading
        owner.loadingView.setVisibility(View.GONE);
    }
}
