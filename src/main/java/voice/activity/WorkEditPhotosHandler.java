/*
 * Handles WorkEditPhotos handler messages: each first dismisses loading and hides loadingView,
 * then is dispatched by code to load photos, refresh the adapter, or finish with a toast and a
 * view refresh.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.network.NetUtils;

import java.util.ArrayList;

import voice.global.LogUtils;

final class WorkEditPhotosHandler extends Handler {

	WorkEditPhotosHandler(WorkEditPhotos activity){
		this.activity = activity;
	}
	
	final WorkEditPhotos activity;

	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		try{
			int what = msg.what;
			activity.dismissLoading();
			activity.loadingView.setVisibility(View.GONE);
			
			switch(what){
			case 20096:{
				ArrayList photos = (ArrayList)msg.obj;
				activity.onPhotosLoaded(photos);
				break;
			}
			case 5010:{
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case 20028:{
				activity.dismissProgress();
				activity.showToast(2131165367);
				activity.refreshView();
				break;
			}
			// Unlisted codes are logged with the text NetUtils derives from the code; the error
			// toast and progress dismissal happen only when hasError is set.
			default:
				if(activity.hasError){
					activity.dismissProgress();
					activity.showToast(2131165368);
				}
				LogUtils.logError(activity.tag, "mainHandler default -- " + NetUtils.getErrorMessage(activity, what));
			}
		}
		catch(Exception ex){
			LogUtils.logException(ex);
		}
	}
}
