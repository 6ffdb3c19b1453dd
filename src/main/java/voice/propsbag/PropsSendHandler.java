/*
 * Shows user-search results for the send dialog: code 20237 carries a list that becomes an
 * IdAdapter in the suggestion popup under the id input.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.adapter.IdAdapter;
import voice.util.ToastUtil;

final class PropsSendHandler extends Handler {

	final PropsSendDialog dialog;

	PropsSendHandler(PropsSendDialog dialog_) {
		dialog = dialog_;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 20237:
			ArrayList data = (ArrayList) msg.obj;
			if (dialog != null && dialog.isShowing()) {
				// A null or empty list shows a no-user toast instead of the popup.
				if (data != null && data.size() != 0) {
					dialog.userAdapter = new IdAdapter(dialog.getContext(),
							data);
					dialog.suggestionList.setAdapter(dialog.userAdapter);
					dialog.suggestionPopup.showAsDropDown(dialog.idInput, 0, 0);
				} else {
					ToastUtil.showToastRes(dialog.getContext(), R.string.props_id_none);
				}
			}
			break;
		// Any other code is treated as a failed search.
		default:
			ToastUtil.showToastRes(dialog.getContext(), R.string.props_search_fail);
		}
		// Every message, whatever its code, clears the loading overlay.
		dialog.setLoading(false);
	}
}
