/*
 * Drag and tap handling for the floating bag button, writing gesture state directly into
 * FloatingBagButton fields. DOWN records where inside the view the finger landed and arms the tap
 * flag. A MOVE past 12 pixels clears that flag and makes the window follow the finger. UP either
 * opens the props dialog, when no large move happened, or snaps the button to the nearer side, and
 * then always restarts the auto-hide timer.
 */
package voice.propsbag;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {
    final FloatingBagButton owner;

    private ButtonTouchListener(FloatingBagButton bagButton) {
        owner = bagButton;
    }

    /**
     * The byte argument is unused; it only gives a package-visible constructor alongside the
     * private one.
     */
    ButtonTouchListener(FloatingBagButton button, byte b) {
        this(button);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        owner.rawX = motionEvent.getRawX();
        // rawY is measured below the status bar, matching the window y offsets and the maxY that
        // PreDrawListener computes.
        owner.rawY = motionEvent.getRawY() - owner.statusBarHeight;
        switch (motionEvent.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                owner.downX = motionEvent.getX();
                owner.downY = motionEvent.getY();
                // dragging starts true and stays true unless a move exceeds the 12-pixel slop, so
                // on UP a true value means the gesture was a tap.
                owner.dragging = true;
                // While the button is not tucked to an edge, any pending auto-hide is cancelled so
                // the button cannot slide away mid-gesture.
                if (!owner.hidden) {
                    owner.hideHandler.removeMessages(owner.hideWhat);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (owner.dragging) {
                    owner.showDialog(-1L);
                } else {
                    // The side is chosen from the button's centre: with screenWidth 1080 and
                    // buttonSize 120, an offset of 400 gives a centre of 460, which is at most
                    // 540, so x becomes 0; an offset of 500 gives 560, so x becomes maxX.
                    boolean leftSide = (owner.rawX - owner.downX + owner.buttonSize / 2) <= owner.screenWidth / 2;
                    if (leftSide) {
                        owner.rawX = owner.downX;
                    } else {
                        owner.rawX = owner.downX + owner.maxX;
                    }
                    int x = (int) (owner.rawX - owner.downX);
                    int y = (int) (owner.rawY - owner.downY);
                    // Clamping to 0..maxX and 0..maxY keeps the whole button on screen.
                    if (x < 0) {
                        x = 0;
                    } else if (x > owner.maxX) {
                        x = owner.maxX;
                    }
                    if (y < 0) {
                        y = 0;
                    } else if (y > owner.maxY) {
                        y = owner.maxY;
                    }
                    owner.layoutParams.gravity = 51;
                    owner.layoutParams.x = x;
                    owner.layoutParams.y = y;
                    owner.windowManager.updateViewLayout(owner.bagView, owner.layoutParams);
                    // Snapping brings the button back out, so hidden is cleared and the
                    // scheduleAutoHide call below can arm again.
                    owner.hidden = false;
                }
                owner.scheduleAutoHide();
                owner.dragging = false;
                // Offsets are reset so a stale DOWN position is not reused by the next gesture.
                owner.downX = 0.0F;
                owner.downY = 0.0F;
                break;

            case MotionEvent.ACTION_MOVE:
                // Past 12 pixels from the DOWN point the gesture counts as a drag, and the window
                // follows the finger minus the grab offset.
                if ((Math.abs(motionEvent.getX() - owner.downX) > 12.0F || Math
                        .abs(motionEvent.getY() - owner.downY) > 12.0F)) {
                    owner.dragging = false;
                    int x = (int) (owner.rawX - owner.downX);
                    int y = (int) (owner.rawY - owner.downY);
                    if (x < 0) {
                        x = 0;
                    } else if (x > owner.maxX) {
                        x = owner.maxX;
                    }
                    if (y < 0) {
                        y = 0;
                    } else if (y > owner.maxY) {
                        y = owner.maxY;
                    }
                    owner.layoutParams.gravity = 51;
                    owner.layoutParams.x = x;
                    owner.layoutParams.y = y;
                    owner.windowManager.updateViewLayout(owner.bagView, owner.layoutParams);
                }
                break;
        }
        return true;
    }
}
