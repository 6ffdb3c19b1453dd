/*
 * Handles search replies for SearchPerson: code 20102 carries a list of UserInfo for
 * processSearchResults, any other code shows an error toast for that code.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.UserInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class SearchHandler extends Handler {
	final SearchPerson owner;

	SearchHandler(SearchPerson owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int nCommand = msg.what;
			LogUtils.logVerbose(owner.logTag, "suggest.nCommand-->" + nCommand);
			switch (nCommand) {
			case 20102:
				// A wrong type in msg.obj throws here and is only logged by the catch.
				owner.processSearchResults((ArrayList<UserInfo>)msg.obj);
				break;
			default:
				ToastUtil.showErrorToast(owner, nCommand);
				break;

			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

}
