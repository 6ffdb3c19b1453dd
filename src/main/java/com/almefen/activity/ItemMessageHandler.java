/*
 * Handler for ShowItemMessageActivity that forwards a reply to showMessage. Code 20141 passes
 * msg.obj cast to Message2, and every other code passes null, so showMessage must accept null.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.Message2;

final class ItemMessageHandler extends Handler {
    final ShowItemMessageActivity activity;

    ItemMessageHandler(ShowItemMessageActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		 super.handleMessage(msg);

	     switch (msg.what) {	                                  

	       case 20141:
	    	   activity.showMessage((Message2)msg.obj);
	         break;
	       default:
	    	   activity.showMessage(null);
	        break;
	     }  
	}
}
