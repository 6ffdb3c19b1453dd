/*
 * Builds an AlertDialog with a custom layout that holds a title and two text buttons, and counts
 * down on those buttons through a CountdownHandler that reads and writes these fields.
 * startCountdown gives the left button 10 seconds, and each tick rewrites its label. At zero the
 * right button is clicked if it is enabled. cancel stops the ticks and cancels the dialog.
 */
package room.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Two-button dialog whose button labels count down in seconds and which clicks a button when the time is up.
 */
public final class CountdownDialog {
    int secondsLeftB;
    int secondsLeftC;
    TextView titleView;
    TextView leftButton;
    TextView rightButton;
    AlertDialog dialog;
    boolean cancelled;
    Context context;
    private Handler handler;

    public CountdownDialog(Context context) {

        this.secondsLeftB = 0;
        this.secondsLeftC = 0;
        this.dialog = null;
        this.cancelled = false;
        this.handler = new CountdownHandler(this);
        this.context = context;
        // The dialog is shown before its window content is set and its views are looked up, so the
        // constructor already leaves a visible dialog on screen.
        this.dialog = new AlertDialog.Builder(context).create();
        this.dialog.show();
        Window window=this.dialog.getWindow();
        window.setContentView(2130903223);
        this.titleView = (TextView) window.findViewById(2131362795);
        this.leftButton = (TextView) window.findViewById(2131362821);
        this.rightButton = (TextView) window.findViewById(2131362822);
        ((ImageView) window.findViewById(2131362819)).setVisibility(View.GONE);
    }

    public final void resetTitle() {
        if (this.context != null) {
            this.titleView.setText(this.context.getString(2131165937));
        }
    }

    public final void show() {
        this.dialog.show();
    }

    public final void startCountdown() {
        this.secondsLeftB = 10;
        // The first tick comes after 200 ms and subtracts one, so the label first reads 9 seconds.
        // Later ticks follow every second, so zero is reached about 9.2 s after this call.
        this.handler.sendEmptyMessageDelayed(-1, 200L);
    }

    public final void cancel() {
        // Setting cancelled keeps a tick that is already running from posting the next one, and
        // removing all messages drops any tick still pending.
        this.cancelled = true;
        this.handler.removeCallbacksAndMessages(null);
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }



}
