/*
 * Updates the horn screen from three message codes: 20171 sets the count text from an Integer,
 * 20203 passes the horn list to the activity, and 20257 sets the name text. Other codes are
 * ignored.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class OpenLabaHandler extends Handler {
    final OpenLabaActivity activity;

    OpenLabaHandler(OpenLabaActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      switch (paramMessage.what)
      {
      case 20171:
        // Concatenating with "" turns the Integer into text; a null obj would show "null".
        activity.countView.setText("" + (Integer)paramMessage.obj);
        break;
      case 20203:
        OpenLabaActivity.setHornList(activity, (ArrayList)paramMessage.obj);
        break;
      case 20257:
        activity.nameView.setText((String)paramMessage.obj);
        break;
      default:
        break;
      }
    }
}
