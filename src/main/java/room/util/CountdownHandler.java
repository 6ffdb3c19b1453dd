/*
 * Runs the per-second countdown of CountdownDialog through the dialog's counters and buttons.
 * Message -1 counts secondsLeftB down on the left button's label and, at zero, clicks the right
 * button. Message -2 does the mirror image with secondsLeftC, the right label and the left button.
 * Each tick reposts itself after one second until its count reaches zero or the dialog is
 * cancelled.
 */
package room.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

final class CountdownHandler extends Handler {
    final CountdownDialog owner;

    CountdownHandler(CountdownDialog countdownDialog) {
        this.owner = countdownDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -2:
                // Each tick subtracts one before the label is drawn, so a count that starts at n
                // shows n-1 first.
                this.owner.secondsLeftC = this.owner.secondsLeftC - 1;
                if (this.owner.rightButton != null) {
                    String text = this.owner.rightButton.getText().toString();
               TextView   textview = this.owner.rightButton;

                    String pos;
                    int loc;
                    pos = text;
                    // Replace any previous "(n秒)" suffix with the remaining seconds
                    if (text != null && text.length() > 0 && this.owner.secondsLeftC > 0) {
                        // Only a "(" after the first character counts as an old suffix. For
                        // example, "上麦(9秒)" with 8 seconds left becomes "上麦(8秒)", while a plain
                        // "上麦" gains the suffix. At zero the label keeps its last "(1秒)".
                        loc = text.indexOf("(");
                        if (loc > 0) {
                            pos = text.substring(0, loc);
                            pos = pos + "(" + this.owner.secondsLeftC + "秒)";
                        } else {
                            pos = text + "(" + this.owner.secondsLeftC + "秒)";
                        }
                    }
                    textview.setText(pos);

                }
                // At zero the other button is clicked and the dialog dismissed only if that button
                // is enabled. Otherwise the button is only enabled, and the countdown ends without
                // a click.
                if (this.owner.secondsLeftC <= 0) {
                    if (this.owner.leftButton != null) {
                        if (this.owner.leftButton.isEnabled()) {
                            this.owner.leftButton.performClick();
                            this.owner.dialog.dismiss();
                            return;
                        }
                        this.owner.leftButton.setEnabled(true);
                        return;
                    }
                    return;
                } else if (!this.owner.cancelled) {
                    sendEmptyMessageDelayed(-2, 1000L);
                    return;
                } else {
                    return;
                }
            case -1:
                this.owner.secondsLeftB = this.owner.secondsLeftB - 1;
                if (this.owner.leftButton != null) {
                    String text = this.owner.leftButton.getText().toString();
                    TextView textView = this.owner.leftButton;

                    String pos;
                    int loc;
                    pos = text;
                    if (text != null && text.length() > 0 && this.owner.secondsLeftB > 0) {
                        loc = text.indexOf("(");
                        if (loc > 0) {
                            pos = text.substring(0, loc);
                            pos = pos + "(" + this.owner.secondsLeftB + "秒)";
                        } else {
                            pos = text + "(" + this.owner.secondsLeftB + "秒)";
                        }
                        
                    }
                    textView.setText(pos);
                    
                }
                // This is the same ending as for message -2, but it clicks the right button and
                // also logs a timeout analytics event.
                if (this.owner.secondsLeftB <= 0) {
                    if (this.owner.rightButton != null) {
                        if (this.owner.rightButton.isEnabled()) {
                            this.owner.rightButton.performClick();
                            this.owner.dialog.dismiss();
                            MobclickAgent.onEvent(this.owner.context, "box_onmic", "超时");
                            return;
                        }
                        this.owner.rightButton.setEnabled(true);
                        return;
                    }
                    return;
                } else if (!this.owner.cancelled) {
                    sendEmptyMessageDelayed(-1, 1000L);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
