/*
 * Handles WorkUserPhotos handler messages: each first hides the loading indicators, then by code
 * loads a photo list, refreshes the adapter or reports a removal; other codes are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.network.NetUtils;

import java.util.ArrayList;

import voice.global.LogUtils;

final class WorkUserPhotosHandler extends Handler {

	WorkUserPhotosHandler(WorkUserPhotos activity){
		this.activity = activity;
	}
	
	final WorkUserPhotos activity;

	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		try{
			int what = msg.what;
			activity.dismissLoading();
			activity.loadingView.setVisibility(View.GONE);			
			switch(what){
			case 20100:{
				ArrayList photos = (ArrayList)msg.obj;
				activity.onPhotosLoaded(photos);
				break;
			}
			case 5010:{
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case 20097:{
				// msg.obj is read through toString, so a value like "15" yields 15; non-numeric
				// text throws and is logged by the catch below.
				int workId = Integer.valueOf(msg.obj.toString());
				activity.onPhotoRemoved(workId);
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
