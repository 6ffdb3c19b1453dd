/*
 * Routes background results into PropsDialog. Code 20236 passes a PropsInfo to refreshPages with
 * image preload, 1001 stores the cache key, and 6002, the image download code, redraws every grid
 * while the dialog is showing. Every other case, unknown codes included, ends by hiding the
 * progress view; 1001 returns before that.
 */
package voice.propsbag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.adapter.PropsAdapter3;
import voice.entity.PropsInfo;
import voice.view.GridViewWithOutScroller;

final class PropsDialogHandler extends Handler {
    final PropsDialog owner;

    PropsDialogHandler(PropsDialog dialog) {
        owner = dialog;
    }

    @Override  public final void handleMessage(Message message) {
        int size;
        int page;
        switch (message.what) {
        case 20236:
            owner.refreshPages((PropsInfo) message.obj, true);
            break;

        case 1001:
            owner.cacheKey = message.obj.toString();
            return;

        case 6002:
            if (owner.isShowing() && owner.gridViews != null) {
                size = owner.gridViews.size();
                for (page = 0; page < size; page++) {
                    GridViewWithOutScroller gridView = owner.gridViews.get(page);
                    ((PropsAdapter3) gridView.getAdapter()).notifyDataSetChanged();
                }

            }
            break;
        }
        owner.emptyView.setVisibility(View.GONE);
    }
}
