package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.network.NetUtils;

import java.util.ArrayList;

import voice.global.AppStatus;
import voice.global.LogUtils;

/**
 * 20187 carries an ArrayList in obj, and 6001 redraws the adapter if it exists. Other codes log an
 * error message. Exceptions print only when AppStatus.isDebug is set.
 */
final class KTVMainHandler extends Handler {
    final KTVMain main;

    KTVMainHandler(KTVMain param1KTVMain) {
        this.main = param1KTVMain;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        try {
            String str;
            switch (paramMessage.what) {

                case 20187:
                    main.showTopics((ArrayList) paramMessage.obj);
                    return;

                case 6001:
                    // The adapter may not exist yet when 6001 arrives.
                    if (main.adapter != null)
                        main.adapter.notifyDataSetChanged();
                    return;

                default:
                    str = NetUtils.getErrorMessage(main, paramMessage.what);
                    LogUtils.logError(main.logTag, "mainHandler default -- " + str);
            }
        } catch (Exception exception) {
            if (AppStatus.isDebug)
                exception.printStackTrace();
        }
    }
}
