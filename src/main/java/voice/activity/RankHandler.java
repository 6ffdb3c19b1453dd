/*
 * Main-thread handler for ranking results. 20001 and 20003 show a list through showRankList with a
 * true or false flag, 20002 appends rows, and 10008 refreshes whichever adapters exist. Any other
 * code shows an error toast and reveals the empty view when neither adapter exists yet.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.util.ToastUtil;

final class RankHandler extends Handler
{
    final RankActivity activity;

    RankHandler(RankActivity rankActivity)
    {
        activity = rankActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            if ((activity.adapter == null) && (activity.adapter2 == null))
                activity.emptyView.setVisibility(View.VISIBLE);
            ToastUtil.showErrorToast(activity, message.what);
            break;
        case 20003:
            activity.showRankList((ArrayList)message.obj, false);
            break;
        case 20001:
            activity.showRankList((ArrayList)message.obj, true);
            break;
        case 20002:
            activity.appendRankList((ArrayList)message.obj);
            break;
        case 10008:
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            if (activity.adapter2 != null)
                activity.adapter2.notifyDataSetChanged();
            break;
        }
        // Runs for every message, so a pending pull-to-refresh ends and the loading state updates
        // even after an error.
        if (activity.refreshing)
        {
            activity.loader.onComplete();
            activity.refreshing = false;
        }
        activity.updateLoading();
    }
}
