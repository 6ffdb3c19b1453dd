package voice.util;

import android.telephony.PhoneStateListener;

/**
 * 电话状态变化消息接收器，由 PhoneListenerController 注册和注销
 */
final class PhoneCallListener extends PhoneStateListener {
}
