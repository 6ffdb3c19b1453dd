/*
 * Plays a tapped feed entry. It sets the feed's works as the playlist at the tapped position, and
 * if the FeedWork holds a work, opens MiriVoActivity with it and records play source 0 and the
 * index.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.FeedWork;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

final class WorkItemClickListener2 implements AdapterView.OnItemClickListener {
	final UserSpace owner;

	WorkItemClickListener2(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppStatus.getInstance().setPlayList(owner.feedAdapter.getWorks(), position);
		WorkInfo worksInfo = ((FeedWork) parent.getItemAtPosition(position)).work;
		// An entry with no work opens nothing, but the playlist has already been replaced above.
		if (null != worksInfo) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("work", worksInfo);
			Intent intent = new Intent();
			intent.setClass(owner.context, MiriVoActivity.class);
			intent.putExtras(bundle);
			owner.startActivity(intent);

			AppStatus.playSource = 0;
			UserSpace.clearFromMiriVo(owner);
			AppStatus.playIndex = position;
		}
	}
}
