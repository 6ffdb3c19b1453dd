package voice.util;

import android.os.Handler;
import android.telephony.PhoneStateListener;

/**
 * Passes each phone call state change (TelephonyManager.CALL_STATE_IDLE, _RINGING, _OFFHOOK) to a
 * screen's handler as message MSG_CALL_STATE with the state in arg1, so the screen can pause its
 * playback during a call.
 */
public final class CallStateListener extends PhoneStateListener {
    public static final int MSG_CALL_STATE = 1238;
    private final Handler handler;

    public CallStateListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // incomingNumber is not passed on and arg2 is always 0, so receivers read only arg1.
        handler.sendMessage(handler.obtainMessage(MSG_CALL_STATE, state, 0));
    }
}
