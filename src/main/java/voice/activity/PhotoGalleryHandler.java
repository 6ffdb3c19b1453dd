/*
 * Main-thread dispatcher for PhotoGallery results: codes 20043, 20094 and 20093 hand an Integer
 * payload to the matching static PhotoGallery method, code 100 calls updateGallery, and any other
 * code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class PhotoGalleryHandler extends Handler
{
	final PhotoGallery gallery;

	PhotoGalleryHandler(PhotoGallery photoGallery)
	{
		gallery = photoGallery;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			int what = msg.what;
			if (what == 20043)
				PhotoGallery.handlePhotoResult(this.gallery, (Integer)msg.obj);
			else if (what == 20094)
				PhotoGallery.removeJoin(this.gallery, (Integer)msg.obj);
			else if (what == 20093)
				PhotoGallery.handleJoinResult(this.gallery, (Integer)msg.obj);
			else if (what == 100)
				PhotoGallery.updateGallery(this.gallery);
			else
				ToastUtil.showErrorToast(this.gallery, what);
		}
		catch (Exception exception)
		{
			// Exceptions, including a payload of the wrong type, are logged and not rethrown.
			LogUtils.logException(exception);
		}
	}
}
