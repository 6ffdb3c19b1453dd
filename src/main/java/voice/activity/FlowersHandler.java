/*
 * Main-thread message handler for the Myflowers screen. Code 20039 passes an Integer payload to
 * Myflowers.handleFlowerResult, code 4 shows the Bitmap payload in imageView, and any other code
 * becomes an error toast.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class FlowersHandler extends Handler
{
	final Myflowers flowers;

	FlowersHandler(Myflowers myflowers)
	{
		flowers = myflowers;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			int what = msg.what;
			if (what == 20039)
				Myflowers.handleFlowerResult(flowers, (Integer)msg.obj);
			else if (what == 4)
				flowers.imageView.setImageBitmap((Bitmap)msg.obj);
			else
				ToastUtil.showErrorToast(flowers, what);
		}
		catch (Exception exception)
		{
			// A payload of the wrong type, such as a non-Integer obj for 20039, throws here and is
			// only logged.
			LogUtils.logException(exception);
		}
	}
}
