/*
 * Main-thread handler for rank list results. Every message first hides the loading view and stops
 * any refresh or load-more animation. Code 20112 then hands its BoxInfo list to the activity. When
 * arg1 is zero, or the current-rank flag is off, the list goes to updateRankList; otherwise
 * showFilteredRanks displays it.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.model.BoxInfo;

import java.util.List;

import voice.global.LogUtils;

final class RankHandler extends Handler {
	final BoxRankActivity owner;
	RankHandler(final BoxRankActivity activity) {
		owner = activity;
	}
    @SuppressWarnings("unchecked")
	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception, including a failed cast of msg.obj, is logged and swallowed, so the
        // handler never rethrows.
        try {
        	int what = msg.what;
        	if (owner.loadingView.getVisibility() == View.VISIBLE) {
    			owner.loadingView.setVisibility(View.GONE);
    		}
        	owner.refreshLayout.stopRefresh();
        	owner.refreshLayout.stopLoadMore();
            switch (what) {
            case 20112:
            	if (msg.arg1 == 0) {
            		BoxRankActivity.updateRankList(owner, (List<BoxInfo>)msg.obj);
				} else {
					if (owner.isCurrentRank) {
						owner.showFilteredRanks((List<BoxInfo>)msg.obj);
					} else {
						BoxRankActivity.updateRankList(owner, (List<BoxInfo>)msg.obj);
					}
				}
            	break;
            }
        } catch (Exception ex) {
        	LogUtils.logException(ex);
        }
    }
}
