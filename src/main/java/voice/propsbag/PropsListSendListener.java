/*
 * Sends the list dialog's checked props to the server as one batch task; the result arrives at the
 * dialog's handler.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.view.View;

import java.util.ArrayList;

import com.almefen.network.task.PropsBatchTask;

import voice.entity.Prop;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class PropsListSendListener implements View.OnClickListener {

	final PropsListDialog dialog;

	PropsListSendListener(PropsListDialog dialog_) {
		dialog = dialog_;
	}

	public final void onClick(View v) {
		ArrayList<Prop> l = dialog.adapter.getCheckedProps();
		// With nothing checked, a hint is shown and no task starts.
		if (l.isEmpty()) {
			ToastUtil.showToastRes(dialog.getContext(), R.string.props_lovedlist_nocheck);
		} else {
			ArrayList<String> ids = new ArrayList<String>();
			for (Prop p : l) {
				ids.add(""+p.props_id);
			}
			// Ids are joined into one string by LogUtils.joinStringList; the user and group come
			// from the last showGroup call.
			PropsBatchTask u = new PropsBatchTask(dialog.handler,
					dialog.user.userId, dialog.group.groupId,LogUtils.joinStringList(ids),
					dialog.group.groupType);
			u.execute();
		}
	}

}
