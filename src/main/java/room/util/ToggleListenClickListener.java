/*
 * Toggles the side panels when the background switcher is clicked, with the behaviour chosen by
 * the controller's current mode. In modes 0, 2 and 3 it flips the right info panel, swapping it
 * with the lyric in mode 0 and with scoreText in mode 3, and then flips the left top bar; mode 1
 * only hides the info panel and lyric. Visibility is read fresh from the views each time, so the
 * two panels can flip out of step.
 */
package room.util;

import android.view.View;
import voice.activity.Start;
import voice.util.AnimationUtil;

final class ToggleListenClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ToggleListenClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                // A shorter 600 ms throttle, but on the same lastClickTime the 1000 ms listeners
                // use, so each click resets the window for the others.
                if (System.currentTimeMillis() - owner.lastClickTime > 600) {
                        owner.lastClickTime = System.currentTimeMillis();

                        // 按当前模式切换右侧面板
                        switch (owner.currentMode) {
                        case 0:
                                if (owner.isRightHidden()) {
                                        owner.showRightPanel();
                                        // While the info panel is shown the lyric is INVISIBLE and
                                        // keeps its space; hiding the panel makes the lyric
                                        // VISIBLE and invalidates it so it redraws.
                                        owner.ui.musicLyric.setVisibility(View.INVISIBLE);
                                        
                                } else {
                                        // Slides out only above three times memThreshold with
                                        // deviceLevel above 2; below that the panel simply goes.
                                        if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                                                AnimationUtil.translateView(0, 1, owner.ui.infoLayout);
                                        }
                                        owner.ui.infoLayout.setVisibility(View.GONE);

                                        owner.ui.musicLyric.setVisibility(View.VISIBLE);
                                        owner.ui.musicLyric.invalidate();
                                }
                                break;
                        case 1:
                                // Mode 1 hides without animation and never shows the panel again,
                                // and the left bar is left alone below.
                                owner.ui.infoLayout.setVisibility(View.GONE);
                                owner.ui.musicLyric.setVisibility(View.GONE);
                                break;
                        case 2:
                                if (owner.isRightHidden()) {
                                        owner.showRightPanel();
                                        
                                } else {
                                        if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                                                AnimationUtil.translateView(0, 1, owner.ui.infoLayout);
                                        }
                                        owner.ui.infoLayout.setVisibility(View.GONE);
                                }
                                break;
                        case 3:
                                if (owner.isRightHidden()) {
                                        owner.showRightPanel();
                                        // scoreText and the info panel alternate: one is GONE
                                        // whenever the other is shown.
                                        owner.ui.scoreText.setVisibility(View.GONE);
                                        
                                } else {
                                        if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                                                AnimationUtil.translateView(0, 1, owner.ui.infoLayout);
                                        }
                                        owner.ui.infoLayout.setVisibility(View.GONE);
                                        owner.ui.scoreText.setVisibility(View.VISIBLE);
                                }
                                break;
                        default:
                                break;
                        }
                        // The left bar flips on its own, whatever the right panel's new state. For
                        // example, with the top bar hidden and the info panel shown in mode 2, one
                        // click hides the info panel and shows the top bar.
                        if (owner.currentMode != 1) {
                                if (owner.isLeftHidden()) {
                                        owner.showLeftPanel();
                                } else {
                                        if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                                                AnimationUtil.translateView(0, -1, owner.ui.topBar);
                                        }
                                        owner.ui.topBar.setVisibility(View.GONE);
                                }
                        }
                }
        }
}
