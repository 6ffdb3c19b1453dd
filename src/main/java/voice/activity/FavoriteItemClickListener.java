/*
 * Plays a tapped favorite. It sets the whole favorite list as the playlist at the tapped position,
 * opens MiriVoActivity with that work, and then records play source 0 and the index.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.WorkInfo;
import voice.global.AppStatus;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final UserSpace owner;

	FavoriteItemClickListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppStatus.getInstance().setPlayList(owner.favAdapter.getItems(), position);
		// The playlist comes from the adapter's items, while the opened work comes from the
		// AdapterView at the same position.
		WorkInfo worksInfo = (WorkInfo) parent.getItemAtPosition(position);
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
