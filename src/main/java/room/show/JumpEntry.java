package room.show;

import com.mobile.ktv.chang.R;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.network.task.EnterRoomTask;
import com.almefen.network.task2.GetWorkDetailTask;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;

/**
 * Entry of an opened link (an ACTION_VIEW intent): a link with the query parameter "roomid" opens
 * that room, one with "workid" that work; JumpHandler goes on to the room, the work or Home.
 */
public class JumpEntry extends BaseActivity {
	/**
	 * Gets the result of either task, and of message 0 when the link has nothing to open.
	 */
	private Handler handler = new JumpHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_jumpentry);
		Uri data = getIntent().getData();
		String roomId = data == null ? null : data.getQueryParameter("roomid");
		String workId = data == null ? null : data.getQueryParameter("workid");
		// A roomid wins over a workid when both are present; the digit check is what lets
		// parseLong run on the text.
		if (!TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId)) {
			new EnterRoomTask(handler, LocalUsers.getCurrentUserId(), Long.parseLong(roomId)).execute();
		} else if (!TextUtils.isEmpty(workId) && TextUtils.isDigitsOnly(workId)) {
			// The work id stays text here, and the user id goes as a string too.
			new GetWorkDetailTask(handler, LocalUsers.getCurrentUserIdString(), workId).execute();
		} else {
			// Nothing to open: the handler's fallback starts Home.
			handler.sendEmptyMessage(0);
		}
	}
}
