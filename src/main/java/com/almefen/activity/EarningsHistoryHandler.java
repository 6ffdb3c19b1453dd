/*
 * Main-thread handler that routes earnings history results to the owning activity's display
 * methods, then hides the loading view. Code 20178 carries a RoomInfo, shown as an owner or
 * visitor record depending on isOwner. Code 6002 redraws the records the activity already holds.
 * Any other code shows an empty visitor record, and only for non-owners.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.model.RoomInfo;

final class EarningsHistoryHandler extends Handler {
		final BoxEarningsHistoryActivity owner;
		EarningsHistoryHandler(final BoxEarningsHistoryActivity activity) {
			owner = activity;
		}
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 20178:
            	RoomInfo result = (RoomInfo)msg.obj;
            	if (owner.isOwner) {
            		BoxEarningsHistoryActivity.showOwnerRecord(owner, result);
            	} else {
            		BoxEarningsHistoryActivity.showVisitorRecord(owner, result);
            	}
            	break;
            case 6002:
            	BoxEarningsHistoryActivity.showRecords(owner, owner.records);
            	break;
            default:
            	if (!owner.isOwner) {
            		BoxEarningsHistoryActivity.showVisitorRecord(owner, null);
            	}
            	break;
            }
            // Runs after every message code, so the loading view is cleared on success and failure
            // alike.
            if (owner.loadingView.isShown()) {
				owner.loadingView.setVisibility(View.GONE);
			}
        }
    }
