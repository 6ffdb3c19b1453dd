/*
 * Dispatches WorkShowPhoto handler messages by code: 100 calls onMessageTick, while 20095 and
 * 20098 carry an Integer count passed to onCoverSet or onSetCoverError. Unlisted codes hide
 * loadingView and log NetUtils' text for the code; exceptions, such as a non-Integer msg.obj, are
 * logged instead of thrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.network.NetUtils;

import voice.global.LogUtils;

final class WorkShowPhotoHandler extends Handler {
	
	WorkShowPhotoHandler(WorkShowPhoto activity){
		this.activity = activity;
	}
	
	final WorkShowPhoto activity;
	
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		try{
			int what = msg.what;
			switch(what){
			case 100:{
				activity.onMessageTick();
				break;
			}
			case 20095:{
				Integer count = (Integer)msg.obj;
				activity.onCoverSet(count);
				break;
			}
			case 20098:{
				Integer count = (Integer)msg.obj;
				activity.onSetCoverError(count);
				break;
			}
			default:{
				activity.loadingView.setVisibility(View.GONE);
				LogUtils.logError(activity.tag, "mainHandler default -- " + NetUtils.getErrorMessage(activity, what));
			}
			}
		}
		catch(Exception ex){
			LogUtils.logException(ex);
		}
	}
}
