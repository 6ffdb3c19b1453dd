/*
 * Turns refresh messages into notifyDataSetChanged calls on the work adapter or its banner and
 * recommend adapters, on the looper of the thread that created it; the codes match the work
 * adapter's message constants.
 */
package voice.adapter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
	final WorkAdapter2 owner;
	
	RefreshHandler(WorkAdapter2 o)
	{
		owner = o;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		switch (msg.what)
		{
			case 2015:
	    		owner.notifyDataSetChanged();
				break;
			case 2016:
				if (owner.bannerAdapter != null)
				{
					owner.bannerAdapter.notifyDataSetChanged();
				}
				break;
			case 2017:
				if (owner.recommendAdapter != null)
				{
					owner.recommendAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}
}
