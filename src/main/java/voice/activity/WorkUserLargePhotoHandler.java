/*
 * Handles WorkUserLargePhoto handler messages: code 100 calls onLoaded, and any other code logs
 * the error text NetUtils gives for it. Exceptions thrown while handling are logged, not rethrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.network.NetUtils;

import voice.global.LogUtils;

final class WorkUserLargePhotoHandler extends Handler {

	WorkUserLargePhotoHandler(WorkUserLargePhoto activity){
		this.activity = activity;
	}

	final WorkUserLargePhoto activity;

	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		try{
			int what = msg.what;
			switch(what){
			case 100:{
				activity.onLoaded();
				break;
			}
			default:
				LogUtils.logError(activity.tag, "mainHandler default -- " + NetUtils.getErrorMessage(activity, what));
			}
		}
		catch(Exception ex){
			LogUtils.logException(ex);
		}
	}
}
