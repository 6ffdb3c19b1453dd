/*
 * Handles messages for the prop list dialog: image refreshes, batch send success, batch failure
 * and any other result.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

final class PropsListHandler extends Handler {

	final PropsListDialog dialog;

	PropsListHandler(PropsListDialog dialog_) {
		dialog = dialog_;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 60002:
			dialog.adapter.notifyDataSetChanged();
			break;
		// On success it clears the checks, stores the new state from arg2, refreshes the activity,
		// then closes the dialog.
		case 20263:
			dialog.adapter.uncheckProps();
			dialog.group.state = msg.arg2;
			dialog.activity.refreshProps();
			ToastUtil.showToastRes(dialog.getContext(), R.string.props_lovedlist_success);
			dialog.dismiss();
			break;
		case 13002:
			ToastUtil.showToastRes(dialog.getContext(), R.string.props_lovedlist_fail);
			break;
		// Any unmatched code shows the generic error toast.
		default:
			ToastUtil.showToastRes(dialog.getContext(), R.string.props_lovedlist_error);
		}
	}
}
