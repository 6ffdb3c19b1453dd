/*
 * Runs the panel's host views on message 3000, which RoomPanel.bindRoom sends. Low-level or
 * low-memory devices get all four views hidden and marked hidden. Other devices get them shown and
 * animated, each with its own bar index.
 */
package room.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.activity.Start;

final class HostVisibilityHandler extends Handler {
    final RoomPanel owner;

    HostVisibilityHandler(RoomPanel roomPanel) {
        owner = roomPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3000:
                // host animations only on capable devices with enough free memory
                if (Start.deviceLevel <= 1 || RoomTopController.memUnused < 30720L) {
                    // With hostsHidden set, RoomPanel.updateHostsState ignores voice updates until
                    // this handler shows the views again.
                    owner.hostsHidden = true;
                    owner.hostView1.setVisibility(View.GONE);
                    owner.hostView2.setVisibility(View.GONE);
                    owner.hostView3.setVisibility(View.GONE);
                    owner.hostView4.setVisibility(View.GONE);
                    return;
                } else {
                    owner.hostsHidden = false;
                    owner.hostView1.setVisibility(View.VISIBLE);
                    owner.hostView2.setVisibility(View.VISIBLE);
                    owner.hostView3.setVisibility(View.VISIBLE);
                    owner.hostView4.setVisibility(View.VISIBLE);
                    owner.hostView1.setAnimating(true);
                    owner.hostView2.setAnimating(true);
                    owner.hostView3.setAnimating(true);
                    owner.hostView4.setAnimating(true);
                    owner.hostView1.setBarIndex(5);
                    owner.hostView2.setBarIndex(6);
                    owner.hostView3.setBarIndex(7);
                    owner.hostView4.setBarIndex(8);
                    return;
                }
            default:
                return;
        }
    }
}
