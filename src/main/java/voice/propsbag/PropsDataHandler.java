/*
 * Receives the props request result for the floating button. A message with what 20236 and a
 * non-null PropsInfo turns the indicator icon on when the number of props reaches open_grid; a
 * null props list turns it off. Other messages are ignored.
 */
package voice.propsbag;

import android.os.Handler;
import android.os.Message;

import voice.entity.PropsInfo;

final class PropsDataHandler extends Handler {
    final FloatingBagButton owner;

    PropsDataHandler(FloatingBagButton button) {
        owner = button;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 20236:
                PropsInfo propsInfo = (PropsInfo) message.obj;
                if (propsInfo != null) {
                    if (propsInfo.propsList != null && propsInfo.open_grid <= propsInfo.propsList.size()) {
                        owner.setHasProps(true);
                    } else {
                        owner.setHasProps(false);
                    }
                    return;
                }
                break;
        }
    }
}
