/*
 * Handles earphone plug messages for AdjustActivity on the looper of the thread that created it. A
 * plug message acts only on a change from unplugged: it sets the flag, dismisses the earphone
 * prompt and, unless a test sing is running, tells the recorder to skip recording. An unplug
 * message reaches onEarphoneUnplugged only while the flag is set. Any exception is logged, not
 * rethrown.
 */
package room.show;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import voice.global.LogUtils;

final class EarphoneHandler extends Handler {
    final AdjustActivity activity;

    EarphoneHandler(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 20173: // 插上耳机
                    LogUtils.logVerbose(this.activity.logTag, "插上耳机 isTestSing:" + this.activity.isTestSing);
                    // Checking the flag makes repeated plug messages harmless; only the first one
                    // after an unplug does anything.
                    if (this.activity.earphonePlugged == false) {
                        this.activity.earphonePlugged = true;
                        if (this.activity.earphoneDialog != null) {
                            this.activity.earphoneDialog.dismiss();
                        }
                        // 测试试唱时跳过
                        if (this.activity.recorder != null && this.activity.isTestSing == false) {
                            Log.d("skipRecorder", "coming");
                            this.activity.recorder.skipRecord();
                        }
                    }
                    break;
                case 20174: // 拔下耳机
                    LogUtils.logVerbose(this.activity.logTag, "拔下耳机");
                    if (this.activity.earphonePlugged == true) {
                        this.activity.onEarphoneUnplugged();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
