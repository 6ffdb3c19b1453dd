/*
 * Main-thread handler that turns KTVList worker results into UI changes. Song-list codes hide the
 * loading view and show the ArrayList in obj, and refresh codes redraw the adapter. Code 20061
 * starts a refresh only when the network is available. Any other code hides the loading view, logs
 * the message for that code, and reloads once if needRefresh is set.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.network.NetUtils;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.NetworkState;

final class KTVListHandler extends Handler {
    final KTVList list;

    KTVListHandler(KTVList param1KTVList)
    {
        this.list = param1KTVList;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        try {
            switch (paramMessage.what) {
                case 20088:
                case 20089:
                case 20254:
                    // The loading view hides before the result is shown.
                    this.list.loadingView.setVisibility(View.GONE);
                    // The cast is unchecked. If obj is not an ArrayList, the exception is caught
                    // and logged below.
                    this.list.showSongs((ArrayList) paramMessage.obj);
                    return;

                case 20013:
                    this.list.loadingView.setVisibility(View.GONE);
                    this.list.showSongs((ArrayList) paramMessage.obj);
                    return;

                case 20063:
                    // KTVListRefreshTask posts 20063 once no download is active, so updateView
                    // also runs. The 20062 case, posted while downloads are still active, only
                    // redraws the adapter.
                    this.list.adapter.notifyDataSetChanged();
                    this.list.updateView();
                    return;

                case 20062:
                    this.list.adapter.notifyDataSetChanged();
                    return;

                case 20061:
                    if (NetworkState.isNetworkAvailable(this.list)) {
                        this.list.startRefresh();
                    }
                    return;

                default:
                    this.list.loadingView.setVisibility(View.GONE);
                    LogUtils.logError(this.list.logTag, "mainHandler default -- " + NetUtils.getErrorMessage(this.list, paramMessage.what));
                    // needRefresh is cleared before reloadList, so each time the flag is set, this
                    // branch reloads only once.
                    if (this.list.needRefresh) {
                        this.list.needRefresh = false;
                        this.list.reloadList();
                    }
                    return;
            }
        } catch (Exception exception) {
            LogUtils.logException(exception);
            return;
        }
    }
}
