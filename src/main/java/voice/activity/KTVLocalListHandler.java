/*
 * Main-thread handler for KTVLocalList. Code 1 switches to tab 6, and code 2 reads the local song
 * folder, shows its songs and hides the scan progress. Code 20075 shows the ArrayList in obj.
 * Other codes are ignored, and exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.LogUtils;

final class KTVLocalListHandler extends Handler {
    final KTVLocalList localList;

    KTVLocalListHandler(KTVLocalList param1KTVLocalList) {
        localList = param1KTVLocalList;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
    	super.handleMessage(paramMessage);
        try {
            switch (paramMessage.what) {
                case 1:
                    localList.switchTab(6);
                    return;

                case 2:
                	localList.readFolder("/happychang/localsong");
                	localList.showFolderSongs();
                    localList.scanProgress.setVisibility(View.GONE);
                    return;

                case 20075:
                    localList.showSongs((ArrayList) paramMessage.obj);
                    return;
            }
        } catch (Exception exception) {
            LogUtils.logException(exception);
            return;
        }
    }
}
