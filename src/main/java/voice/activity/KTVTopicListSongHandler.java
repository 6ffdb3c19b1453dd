/*
 * Passes topic-screen replies to the owning KTVTopicListSong: the topic header, its song lists, an
 * adapter refresh for 20061 and 20062, and, for any other code, a hidden loading view plus an
 * error toast.
 */
package voice.activity;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.entity.TopicInfo;
import voice.util.ToastUtil;

/** Topic replies: 20189 the featured topic's header, 20188 its songs, others an error. */
final class KTVTopicListSongHandler extends Handler {
	final KTVTopicListSong owner;

	KTVTopicListSongHandler(KTVTopicListSong owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20189:
			// A null topic leaves the header as it is.
			if (msg.obj != null) {
				owner.showTopic((TopicInfo) msg.obj);
			}
			break;
		case 20188:
			owner.showSongs((ArrayList<ArrayList<?>>) msg.obj);
			break;
		case 20061:
		case 20062:
			owner.adapter.notifyDataSetChanged();
			break;
		default:
			owner.loadingView.setVisibility(View.GONE);
			ToastUtil.showErrorToast(owner, msg.what);
			break;
		}
	}
}
