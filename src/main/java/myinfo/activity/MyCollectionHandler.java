package myinfo.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.WorkInfo;
import voice.util.ToastUtil;

/** Shows the collected works (20091); any other code is an error toast. */
final class MyCollectionHandler extends Handler {
	final MyCollectionActivity owner;

	MyCollectionHandler(MyCollectionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20091) {
			// For 20091, msg.obj must be a list of WorkInfo; a null obj makes showWorks throw.
			owner.showWorks((ArrayList<WorkInfo>) msg.obj);
		} else {
			// Every other code gets the error toast, including any unexpected success code.
			ToastUtil.showErrorToast(owner, msg.what);
		}
	}
}
